/*
 * Holds typed DBFlow column properties for the SavedLoc table and resolves a column name to its
 * property, either directly or through a content-provider converter.
 */
package com.syrator.operator.dt.models;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

public final class SavedLoc_Table {
  /**
   * Returns a new array on each call, in the column order id, lat, lon, acc, t.
   */
  public static final IProperty[] allColumns() {
    return new IProperty[] {idColumn, latColumn, lonColumn, accColumn, timeColumn};
  }

  public static final BaseProperty findColumn(String columnName) {
    // The name is backtick-quoted when needed before matching, so "t" and "`t`" both resolve to
    // timeColumn; any other name throws IllegalArgumentException.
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
      case "`acc`": {
        return accColumn;
      }
      case "`t`": {
        return timeColumn;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * Delegates to findColumn, so an unknown name throws here as well.
   */
  public static final BaseContentProvider.PropertyConverter converter = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return SavedLoc_Table.findColumn(columnName);
    }
  };

  public static final IntProperty idColumn = new IntProperty(SavedLoc.class, "id");

  public static final DoubleProperty latColumn = new DoubleProperty(SavedLoc.class, "lat");

  public static final DoubleProperty lonColumn = new DoubleProperty(SavedLoc.class, "lon");

  public static final FloatProperty accColumn = new FloatProperty(SavedLoc.class, "acc");

  /**
   * The time field is exposed under the short column name t, the same name the adapter reads and
   * writes.
   */
  public static final LongProperty timeColumn = new LongProperty(SavedLoc.class, "t");
}
