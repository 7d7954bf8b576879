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

/**
 * Maps SavedLoc to its table. The field locId is stored in `id` and the field time in `t`.
 */
public final class SavedLoc_Adapter extends ModelAdapter<SavedLoc> {
  public SavedLoc_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SavedLoc> a() {
    return SavedLoc.class;
  }

  @Override
  public final String b() {
    return "`SavedLoc`";
  }

  @Override
  public final IProperty[] d() {
    return SavedLoc_Table.allColumns();
  }

  @Override
  public final String e() {
    // id is left out so that AUTOINCREMENT assigns it. Bind positions 1 to 4 follow this column
    // order.
    return "INSERT INTO `SavedLoc`(`lat`,`lon`,`acc`,`t`) VALUES (?,?,?,?)";
  }

  @Override
  public final String f() {
    // Variant with an explicit id first, so the other values shift to positions 2 to 5.
    return "INSERT INTO `SavedLoc`(`id`,`lat`,`lon`,`acc`,`t`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String g() {
    // acc is a float and t a long. Order and types must match the INSERT strings and the bind and
    // cursor code.
    return "CREATE TABLE IF NOT EXISTS `SavedLoc`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`lat` REAL,`lon` REAL,`acc` REAL,`t` INTEGER);";
  }

  @Override
  public final BaseProperty a(String name) {
    return SavedLoc_Table.findColumn(name);
  }

  @Override
  public final String c() {
    return "id";
  }

  @Override
  public final Number a_(SavedLoc model) {
    return model.locId;
  }

  @Override
  public boolean a(SavedLoc model, DatabaseWrapper wrapper) {
    // Ids of 0 or less count as absent without a query. Otherwise the rows with this id are
    // counted.
    return model.locId > 0 && new Select(Method.b()).from(SavedLoc.class).where(b(model)).c(wrapper) > 0;
  }

  @Override
  public ConditionGroup b(SavedLoc model) {
    ConditionGroup clause = ConditionGroup.i();
    clause.c(SavedLoc_Table.idColumn.b(model.locId));
    return clause;
  }

  @Override
  public void a(DatabaseStatement statement, SavedLoc model, int start) {
    statement.a(start + 1,model.lat);
    statement.a(start + 2,model.lon);
    statement.a(start + 3,model.acc);
    statement.a(start + 4,model.time);
  }

  @Override
  public void a(DatabaseStatement statement, SavedLoc model) {
    // id takes position 1, so the other columns are bound from start 1.
    statement.a(1,model.locId);
    a(statement, model, 1);
  }

  @Override
  public void a(final SavedLoc model, final Number id) {
    // Writes the generated key back. intValue keeps only the low 32 bits of a larger key.
    model.locId= id.intValue();
  }

  @Override
  public void a(ContentValues values, final SavedLoc model) {
    values.put(SavedLoc_Table.latColumn.g(),model.lat);
    values.put(SavedLoc_Table.lonColumn.g(),model.lon);
    values.put(SavedLoc_Table.accColumn.g(),model.acc);
    values.put(SavedLoc_Table.timeColumn.g(),model.time);
  }

  @Override
  public void b(ContentValues values, final SavedLoc model) {
    values.put(SavedLoc_Table.idColumn.g(),model.locId);
    a(values, model);
  }

  @Override
  public void a(Cursor cursor, final SavedLoc model) {
    // Missing or NULL columns reset the field to 0, so a reused model keeps no earlier values.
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
  public SavedLoc i() {
    return new SavedLoc();
  }
}
