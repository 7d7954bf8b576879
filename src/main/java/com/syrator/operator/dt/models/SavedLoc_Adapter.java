/*
 * Maps SavedLoc objects to the SavedLoc table for DBFlow. It supplies the table name and the
 * creation and insert SQL, binds fields to parameters and to ContentValues, and reads rows back
 * from cursors. The time field is stored in the column named t, and accuracy is a REAL column. The
 * id is autoincrement, so plain inserts leave it out and updateAutoIncrement copies the new key
 * into locId.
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

public final class SavedLoc_Adapter extends ModelAdapter<SavedLoc> {
  public SavedLoc_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SavedLoc> getModelClass() {
    return SavedLoc.class;
  }

  @Override
  public final String getTableName() {
    return "`SavedLoc`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return SavedLoc_Table.allColumns();
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves id to SQLite; parameters 1 to 4 are lat, lon, acc and t.
    return "INSERT INTO `SavedLoc`(`lat`,`lon`,`acc`,`t`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `SavedLoc`(`id`,`lat`,`lon`,`acc`,`t`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `SavedLoc`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`lat` REAL,`lon` REAL,`acc` REAL,`t` INTEGER);";
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return SavedLoc_Table.findColumn(name);
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final Number getAutoIncrementingId(SavedLoc model) {
    return model.locId;
  }

  @Override
  public boolean exists(SavedLoc model, DatabaseWrapper wrapper) {
    // A locId of 0 or below counts as unsaved with no query; otherwise a count on the id decides.
    return model.locId > 0 && new Select(Method.count()).from(SavedLoc.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public ConditionGroup getPrimaryConditionClause(SavedLoc model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(SavedLoc_Table.idColumn.eq(model.locId));
    return clause;
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, SavedLoc model, int start) {
    // With start 0, the four values fill parameters 1 to 4; bindToStatement passes 1, so they fill
    // 2 to 5 after the id. No null checks are needed because every field is a primitive.
    statement.bindDouble(start + 1,model.lat);
    statement.bindDouble(start + 2,model.lon);
    // The float accuracy widens to double for binding and is read back with getFloat, so it
    // returns as the same float.
    statement.bindDouble(start + 3,model.acc);
    statement.bindLong(start + 4,model.time);
  }

  @Override
  public void bindToStatement(DatabaseStatement statement, SavedLoc model) {
    statement.bindLong(1,model.locId);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public void updateAutoIncrement(final SavedLoc model, final Number id) {
    // intValue narrows the new key to fit the int field.
    model.locId= id.intValue();
  }

  @Override
  public void bindToInsertValues(ContentValues values, final SavedLoc model) {
    values.put(SavedLoc_Table.latColumn.getCursorKey(),model.lat);
    values.put(SavedLoc_Table.lonColumn.getCursorKey(),model.lon);
    values.put(SavedLoc_Table.accColumn.getCursorKey(),model.acc);
    values.put(SavedLoc_Table.timeColumn.getCursorKey(),model.time);
  }

  @Override
  public void bindToContentValues(ContentValues values, final SavedLoc model) {
    // Adds id on top of the insert values, so this form carries all five columns.
    values.put(SavedLoc_Table.idColumn.getCursorKey(),model.locId);
    bindToInsertValues(values, model);
  }

  @Override
  public void loadFromCursor(Cursor cursor, final SavedLoc model) {
    // A column missing from the cursor (index -1) or holding NULL resets the field to 0, so a
    // reused model keeps no stale values. The time field is read from column t.
    int index_locId = cursor.getColumnIndex("id");
    if (index_locId != -1 && !cursor.isNull(index_locId)) {
      model.locId = cursor.getInt(index_locId);
    } else {
      model.locId = 0;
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

    int index_acc = cursor.getColumnIndex("acc");
    if (index_acc != -1 && !cursor.isNull(index_acc)) {
      model.acc = cursor.getFloat(index_acc);
    } else {
      model.acc = 0;
    }

    int index_time = cursor.getColumnIndex("t");
    if (index_time != -1 && !cursor.isNull(index_time)) {
      model.time = cursor.getLong(index_time);
    } else {
      model.time = 0;
    }
  }

  @Override
  public SavedLoc newInstance() {
    // Returns an empty model for loadFromCursor to fill.
    return new SavedLoc();
  }
}
