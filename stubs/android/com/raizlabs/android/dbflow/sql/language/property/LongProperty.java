/* A small stand-in for DBFlow (com.raizlabs.android.dbflow), written for this app's calls over Android SQLite. */
package com.raizlabs.android.dbflow.sql.language.property;

public class LongProperty extends BaseProperty<Long> {

    public LongProperty(Class<?> table, String name) {
        super(table, name);
    }
}
