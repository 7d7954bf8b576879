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
 * one-letter members below; save, delete and the queries call them.
 */
public abstract class ModelAdapter<T extends Model> {
    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    /** The model class. */
    public abstract Class<T> a();

    /** The table name, back-quoted. */
    public abstract String b();

    /** Every column. */
    public abstract IProperty[] d();

    /** INSERT without the autoincrement id, bound by a(statement, model, 0). */
    public abstract String e();

    /** INSERT with the id first, bound by a(statement, model). */
    public abstract String f();

    /** CREATE TABLE. */
    public abstract String g();

    /** The column of this name. */
    public abstract BaseProperty a(String name);

    /** The autoincrement column name. */
    public abstract String c();

    /** The autoincrement id of a model. */
    public abstract Number a_(T model);

    /** Whether the model's row exists. */
    public abstract boolean a(T model, DatabaseWrapper wrapper);

    /** The condition that picks the model's row. */
    public abstract ConditionGroup b(T model);

    public abstract void a(DatabaseStatement statement, T model, int start);

    public abstract void a(DatabaseStatement statement, T model);

    /** Writes the id SQLite assigned back to the model. */
    public abstract void a(T model, Number id);

    /** The column values without the id. */
    public abstract void a(ContentValues values, T model);

    public abstract void b(ContentValues values, T model);

    public abstract void a(Cursor cursor, T model);

    public abstract T i();

    public DatabaseWrapper getDatabase() {
        return databaseDefinition.getWritableDatabase();
    }

    void save(T model) {
        DatabaseWrapper database = getDatabase();
        if (a(model, database)) {
            ContentValues values = new ContentValues();
            a(values, model);
            List<String> args = new ArrayList<>();
            database.update(b(), values, b(model).toSql(args), args.toArray(new String[0]));
        } else {
            DatabaseStatement statement = database.compileStatement(e());
            try {
                a(statement, model, 0);
                a(model, statement.executeInsert());
            } finally {
                statement.close();
            }
        }
    }

    void delete(T model) {
        List<String> args = new ArrayList<>();
        getDatabase().delete(b(), b(model).toSql(args), args.toArray(new String[0]));
    }
}
