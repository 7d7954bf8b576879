/*
 * Holds the DBFlow column properties for the SavedAddr table and resolves column names to them,
 * either directly or through a converter used for content-provider lookups.
 */
package com.syrator.operator.dt.models;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class SavedAddr_Table {
  /**
   * Returns a new array on each call, in table column order.
   */
  public static final IProperty[] allColumns() {
    return new IProperty[] {idColumn, latColumn, lonColumn, nameColumn, nearColumn};
  }

  public static final BaseProperty findColumn(String columnName) {
    // The name is backtick-quoted when needed before matching, so "lat" and "`lat`" both resolve
    // to latColumn; any other name throws IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`": {
        return idColumn;
      }
      case "`lat`": {
        return latColumn;
      }
      case "`lon`": {
        return lonColumn;
      }
      case "`name`": {
        return nameColumn;
      }
      case "`near`": {
        return nearColumn;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * Delegates to findColumn, so an unknown name throws here too.
   */
  public static final BaseContentProvider.PropertyConverter converter = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return SavedAddr_Table.findColumn(columnName);
    }
  };

  public static final IntProperty idColumn = new IntProperty(SavedAddr.class, "id");

  public static final DoubleProperty latColumn = new DoubleProperty(SavedAddr.class, "lat");

  public static final DoubleProperty lonColumn = new DoubleProperty(SavedAddr.class, "lon");

  public static final Property<String> nameColumn = new Property<String>(SavedAddr.class, "name");

  public static final Property<String> nearColumn = new Property<String>(SavedAddr.class, "near");
}
