/*
 * Declares the typed column properties for the `ServiceStatus` table and a name lookup over them.
 * DBFlow queries use these properties. ServiceStatus_Adapter uses them for column keys and
 * primary-key conditions, and the content-provider converter resolves names through findProperty.
 */
package com.syrator.operator.dt.models;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

public final class ServiceStatus_Table {
     /**
      * Lets a BaseContentProvider turn a column name into its property, and throws like
      * findProperty on an unknown name.
      */
     public static final BaseContentProvider.PropertyConverter propertyConverter = new  BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String columnName) {
              return ServiceStatus_Table.findProperty(columnName);
        }
    };
    /**
     * Column names here must stay in step with the CREATE TABLE and INSERT strings in
     * ServiceStatus_Adapter.
     */
    public static final IntProperty idProperty = new IntProperty(ServiceStatus.class,"id");
    public static final LongProperty timeProperty = new LongProperty(ServiceStatus.class,"t");
    public static final IntProperty distanceProperty = new IntProperty(ServiceStatus.class,"g");
    public static final LongProperty latencyProperty = new LongProperty(ServiceStatus.class,"n");

    /**
     * Quotes the name before matching, so both "t" and "`t`" resolve to timeProperty. Any other
     * name throws IllegalArgumentException rather than returning null.
     */
    public static BaseProperty findProperty(String columnName) {
          BaseProperty property;
          switch(QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":property = idProperty; break;
            case "`t`":property = timeProperty; break;
            case "`g`":property = distanceProperty; break;
            case "`n`":property = latencyProperty; break;
            default: throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
        return property;
    }

    /**
     * Builds a new array on each call, in table column order: id, t, g, n.
     */
    public static final IProperty[] allProperties(){
          return new IProperty[]{idProperty,timeProperty,distanceProperty,latencyProperty};
    }
}
