/* A small stand-in for DBFlow (com.raizlabs.android.dbflow), written for this app's calls over Android SQLite. */
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.Map;

public class DatabaseHolder {
    private final Map<Class<?>, DatabaseDefinition> tables = new HashMap<>();
    private final Map<String, DatabaseDefinition> names = new HashMap<>();

    public void putDatabaseForTable(Class<?> table, DatabaseDefinition definition) {
        tables.put(table, definition);
        names.put(definition.getDatabaseName(), definition);
    }

    DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return tables.get(table);
    }

    DatabaseDefinition getDatabase(String name) {
        return names.get(name);
    }
}
