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
 * Maps SavedAddr to its table. The field addrId is stored in the column `id`.
 */
public final class SavedAddr_Adapter extends ModelAdapter<SavedAddr> {
  public SavedAddr_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SavedAddr> a() {
    return SavedAddr.class;
  }

  @Override
  public final String b() {
    return "`SavedAddr`";
  }

  @Override
  public final IProperty[] d() {
    return SavedAddr_Table.allColumns();
  }

  @Override
  public final String e() {
    // id is left out so that AUTOINCREMENT assigns it. Bind positions 1 to 4 follow this column
    // order.
    return "INSERT INTO `SavedAddr`(`lat`,`lon`,`name`,`near`) VALUES (?,?,?,?)";
  }

  @Override
  public final String f() {
    // Variant with an explicit id first, so the other values shift to positions 2 to 5.
    return "INSERT INTO `SavedAddr`(`id`,`lat`,`lon`,`name`,`near`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String g() {
    // Column order and types here must stay in step with the INSERT strings, bind code and cursor
    // reads.
    return "CREATE TABLE IF NOT EXISTS `SavedAddr`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`lat` REAL,`lon` REAL,`name` TEXT,`near` TEXT);";
  }

  @Override
  public final BaseProperty a(String name) {
    return SavedAddr_Table.findColumn(name);
  }

  @Override
  public final String c() {
    return "id";
  }

  @Override
  public final Number a_(SavedAddr model) {
    return model.addrId;
  }

  @Override
  public boolean a(SavedAddr model, DatabaseWrapper wrapper) {
    // Ids of 0 or less count as absent without touching the database. Otherwise the rows with this
    // id are counted.
    return model.addrId > 0 && new Select(Method.b()).from(SavedAddr.class).where(b(model)).c(wrapper) > 0;
  }

  @Override
  public ConditionGroup b(SavedAddr model) {
    ConditionGroup clause = ConditionGroup.i();
    clause.c(SavedAddr_Table.idColumn.b(model.addrId));
    return clause;
  }

  @Override
  public void a(DatabaseStatement statement, SavedAddr model, int start) {
    statement.a(start + 1,model.lat);
    statement.a(start + 2,model.lon);
    if (model.name != null) {
      statement.a(start + 3,model.name);
    } else {
      statement.a(start + 3);
    }
    if (model.near != null) {
      statement.a(start + 4,model.near);
    } else {
      statement.a(start + 4);
    }
  }

  @Override
  public void a(DatabaseStatement statement, SavedAddr model) {
    // id takes position 1, so the other columns are bound from start 1.
    statement.a(1,model.addrId);
    a(statement, model, 1);
  }

  @Override
  public void a(final SavedAddr model, final Number id) {
    // Writes the generated key back. intValue keeps only the low 32 bits of a larger key.
    model.addrId= id.intValue();
  }

  @Override
  public void a(ContentValues values, final SavedAddr model) {
    values.put(SavedAddr_Table.latColumn.g(),model.lat);
    values.put(SavedAddr_Table.lonColumn.g(),model.lon);
    if (model.name != null) {
      values.put(SavedAddr_Table.nameColumn.g(),model.name);
    } else {
      values.putNull(SavedAddr_Table.nameColumn.g());
    }
    if (model.near != null) {
      values.put(SavedAddr_Table.nearColumn.g(),model.near);
    } else {
      values.putNull(SavedAddr_Table.nearColumn.g());
    }
  }

  @Override
  public void b(ContentValues values, final SavedAddr model) {
    values.put(SavedAddr_Table.idColumn.g(),model.addrId);
    a(values, model);
  }

  @Override
  public void a(Cursor cursor, final SavedAddr model) {
    // Missing or NULL columns reset the field to 0 or null, so a reused model keeps no earlier
    // values.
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
  public SavedAddr i() {
    return new SavedAddr();
  }
}
