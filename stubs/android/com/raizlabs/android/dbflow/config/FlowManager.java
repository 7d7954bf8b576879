/* A small stand-in for DBFlow (com.raizlabs.android.dbflow), written for this app's calls over Android SQLite. */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class FlowManager {
    private static Context context;
    private static DatabaseHolder holder;

    private FlowManager() {
    }

    /** Registers the app's database definition, opens its database and creates its tables. */
    public static synchronized void init(FlowConfig config) {
        context = config.context;
        holder = new DatabaseHolder();
        // Opens the database at once, where the library by default waits for first use.
        new LocDbHandlercheetax_Database(holder).getWritableDatabase();
    }

    static Context getContext() {
        return context;
    }

    public static DatabaseDefinition getDatabase(String name) {
        return holder.getDatabase(name);
    }

    public static ModelAdapter getModelAdapter(Class<?> table) {
        return holder.getDatabaseForTable(table).modelAdapters.get(table);
    }
}
