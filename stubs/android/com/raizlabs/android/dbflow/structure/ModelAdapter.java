/* A small stand-in for DBFlow (com.raizlabs.android.dbflow), written for this app's calls over Android SQLite. */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps one model class to its table. The subclasses (the app's *_Adapter classes) supply the
 * abstract members below; save, delete and the queries call them.
 */
public abstract class ModelAdapter<T extends Model> {
    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    /** The model class. */
    public abstract Class<T> getModelClass();

    /** The table name, back-quoted. */
    public abstract String getTableName();

    /** Every column. */
    public abstract IProperty[] getAllColumnProperties();

    /** INSERT without the autoincrement id, bound by bindToInsertStatement(statement, model, 0). */
    public abstract String getInsertStatementQuery();

    /** INSERT with the id first, bound by bindToStatement(statement, model). */
    public abstract String getCompiledStatementQuery();

    /** CREATE TABLE. */
    public abstract String getCreationQuery();

    /** The column of this name. */
    public abstract BaseProperty getProperty(String name);

    /** The autoincrement column name. */
    public abstract String getAutoIncrementingColumnName();

    /** The autoincrement id of a model. */
    public abstract Number getAutoIncrementingId(T model);

    /** Whether the model's row exists. */
    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    /** The condition that picks the model's row. */
    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    /** Writes the id SQLite assigned back to the model. */
    public abstract void updateAutoIncrement(T model, Number id);

    /** The column values without the id. */
    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract T newInstance();

    public DatabaseWrapper getDatabase() {
        return databaseDefinition.getWritableDatabase();
    }

    /**
     * Package-private here, unlike DBFlow's public save. When the row exists, this runs only an
     * UPDATE and does not insert if it changed nothing, and it never sends a change notice;
     * DBFlow's saver falls back to an insert and notifies model changes.
     */
    void save(T model) {
        DatabaseWrapper database = getDatabase();
        if (exists(model, database)) {
            ContentValues values = new ContentValues();
            bindToInsertValues(values, model);
            List<String> args = new ArrayList<>();
            database.update(getTableName(), values, getPrimaryConditionClause(model).toSql(args), args.toArray(new String[0]));
        } else {
            DatabaseStatement statement = database.compileStatement(getInsertStatementQuery());
            try {
                bindToInsertStatement(statement, model, 0);
                // The row id is written back without a check; DBFlow writes it back only when it
                // is above -1.
                updateAutoIncrement(model, statement.executeInsert());
            } finally {
                statement.close();
            }
        }
    }

    void delete(T model) {
        List<String> args = new ArrayList<>();
        getDatabase().delete(getTableName(), getPrimaryConditionClause(model).toSql(args), args.toArray(new String[0]));
    }
}
