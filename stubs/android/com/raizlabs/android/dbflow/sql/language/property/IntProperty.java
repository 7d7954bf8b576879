/* A small stand-in for DBFlow (com.raizlabs.android.dbflow), written for this app's calls over Android SQLite. */
package com.raizlabs.android.dbflow.sql.language.property;

public class IntProperty extends BaseProperty<Integer> {

    public IntProperty(Class<?> table, String name) {
        super(table, name);
    }
}
