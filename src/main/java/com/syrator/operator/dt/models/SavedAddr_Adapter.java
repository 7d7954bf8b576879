/*
 * Maps SavedAddr objects to the SavedAddr table for DBFlow. It supplies the table name and the
 * creation and insert SQL, binds model fields to statement parameters and to ContentValues, and
 * fills models back from cursors. The id column is autoincrement, so the plain insert query leaves
 * it out and lets SQLite choose the key, and updateAutoIncrement then writes that key into addrId.
 * Column lookups go through SavedAddr_Table.
 */
package com.syrator.operator.dt.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class SavedAddr_Adapter extends ModelAdapter<SavedAddr> {
  public SavedAddr_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SavedAddr> getModelClass() {
    return SavedAddr.class;
  }

  @Override
  public final String getTableName() {
    return "`SavedAddr`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return SavedAddr_Table.allColumns();
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves id to SQLite; parameters 1 to 4 are lat, lon, name and near.
    return "INSERT INTO `SavedAddr`(`lat`,`lon`,`name`,`near`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes id, for statements bound through bindToStatement.
    return "INSERT INTO `SavedAddr`(`id`,`lat`,`lon`,`name`,`near`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `SavedAddr`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`lat` REAL,`lon` REAL,`name` TEXT,`near` TEXT);";
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return SavedAddr_Table.findColumn(name);
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final Number getAutoIncrementingId(SavedAddr model) {
    return model.addrId;
  }

  @Override
  public boolean exists(SavedAddr model, DatabaseWrapper wrapper) {
    // A model whose addrId is 0 or below counts as unsaved with no database access; otherwise a
    // count query on its id decides.
    return model.addrId > 0 && new Select(Method.count()).from(SavedAddr.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public ConditionGroup getPrimaryConditionClause(SavedAddr model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(SavedAddr_Table.idColumn.eq(model.addrId));
    return clause;
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, SavedAddr model, int start) {
    // Parameters are 1-based and offset by start. With start 0, lat goes to parameter 1 and near
    // to 4, matching the insert query; with start 1 they shift to 2 through 5.
    statement.bindDouble(start + 1,model.lat);
    statement.bindDouble(start + 2,model.lon);
    // A null string is bound as SQL NULL explicitly rather than being passed to bindString.
    if (model.name != null) {
      statement.bindString(start + 3,model.name);
    } else {
      statement.bindNull(start + 3);
    }
    if (model.near != null) {
      statement.bindString(start + 4,model.near);
    } else {
      statement.bindNull(start + 4);
    }
  }

  @Override
  public void bindToStatement(DatabaseStatement statement, SavedAddr model) {
    // The id takes parameter 1, and passing start 1 moves the other four fields to parameters 2 to
    // 5 of the compiled query.
    statement.bindLong(1,model.addrId);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public void updateAutoIncrement(final SavedAddr model, final Number id) {
    // intValue narrows the new key to fit the int field.
    model.addrId= id.intValue();
  }

  @Override
  public void bindToInsertValues(ContentValues values, final SavedAddr model) {
    // Column keys come from the SavedAddr_Table properties, so they follow any change made there.
    values.put(SavedAddr_Table.latColumn.getCursorKey(),model.lat);
    values.put(SavedAddr_Table.lonColumn.getCursorKey(),model.lon);
    if (model.name != null) {
      values.put(SavedAddr_Table.nameColumn.getCursorKey(),model.name);
    } else {
      values.putNull(SavedAddr_Table.nameColumn.getCursorKey());
    }
    if (model.near != null) {
      values.put(SavedAddr_Table.nearColumn.getCursorKey(),model.near);
    } else {
      values.putNull(SavedAddr_Table.nearColumn.getCursorKey());
    }
  }

  @Override
  public void bindToContentValues(ContentValues values, final SavedAddr model) {
    // Adds id on top of the insert values, so this form carries all five columns.
    values.put(SavedAddr_Table.idColumn.getCursorKey(),model.addrId);
    bindToInsertValues(values, model);
  }

  @Override
  public void loadFromCursor(Cursor cursor, final SavedAddr model) {
    // Each column is looked up by name. A column missing from the cursor (index -1) or holding
    // NULL resets the field to 0 or null, so a reused model keeps no stale values.
    int index_addrId = cursor.getColumnIndex("id");
    if (index_addrId != -1 && !cursor.isNull(index_addrId)) {
      model.addrId = cursor.getInt(index_addrId);
    } else {
      model.addrId = 0;
    }

    int index_lat = cursor.getColumnIndex("lat");
    if (index_lat != -1 && !cursor.isNull(index_lat)) {
      model.lat = cursor.getDouble(index_lat);
    } else {
      model.lat = 0;
    }

    int index_lon = cursor.getColumnIndex("lon");
    if (index_lon != -1 && !cursor.isNull(index_lon)) {
      model.lon = cursor.getDouble(index_lon);
    } else {
      model.lon = 0;
    }

    int index_name = cursor.getColumnIndex("name");
    if (index_name != -1 && !cursor.isNull(index_name)) {
      model.name = cursor.getString(index_name);
    } else {
      model.name = null;
    }

    int index_near = cursor.getColumnIndex("near");
    if (index_near != -1 && !cursor.isNull(index_near)) {
      model.near = cursor.getString(index_near);
    } else {
      model.near = null;
    }
  }

  @Override
  public SavedAddr newInstance() {
    // Returns an empty model for loadFromCursor to fill.
    return new SavedAddr();
  }
}
