/*
 * Registers three model classes (SavedLoc, SavedAddr, ServiceStatus) with one database definition
 * and reports that database's fixed settings. The constructor first maps each model class to this
 * definition in the shared DatabaseHolder. It then records each model in the inherited models
 * list, in the table-name-to-class map and in the class-to-adapter map. The name comes from a
 * literal, and the version is read from LocDbHandler.DB_VERSION.
 */
package com.raizlabs.android.dbflow.config;

public final class LocDbHandlercheetax_Database
        extends DatabaseDefinition {
    public LocDbHandlercheetax_Database(DatabaseHolder databaseHolder) {
        // The inherited collections filled below are used straight after super() returns, so they
        // must exist by then.
        super();
        {
            // Pointing each table class at this definition lets a lookup by model class through
            // the holder find this database.
            databaseHolder.putDatabaseForTable(com.syrator.operator.dt.models.SavedLoc.class,
                    this);
            databaseHolder.putDatabaseForTable(com.syrator.operator.dt.models.SavedAddr.class,
                    this);
            databaseHolder.putDatabaseForTable(com.syrator.operator.dt.models.ServiceStatus.class,
                    this);
        }
        {
            // Each model needs all three entries, in models, modelTableNames and modelAdapters; a
            // model added with only some of them would be registered only partly.
            models.add(com.syrator.operator.dt.models.SavedLoc.class);
            modelTableNames.put("SavedLoc",
                    com.syrator.operator.dt.models.SavedLoc.class);
            // Each adapter is built while the constructor is still running, so at that moment this
            // definition holds only the models registered before it.
            modelAdapters.put(com.syrator.operator.dt.models.SavedLoc.class,
                    new com.syrator.operator.dt.models.SavedLoc_Adapter(databaseHolder,
                            this));
        }
        {
            models.add(com.syrator.operator.dt.models.SavedAddr.class);
            modelTableNames.put("SavedAddr",
                    com.syrator.operator.dt.models.SavedAddr.class);
            modelAdapters.put(com.syrator.operator.dt.models.SavedAddr.class,
                    new com.syrator.operator.dt.models.SavedAddr_Adapter(databaseHolder,
                            this));
        }
        {
            models.add(com.syrator.operator.dt.models.ServiceStatus.class);
            modelTableNames.put("ServiceStatus",
                    com.syrator.operator.dt.models.ServiceStatus.class);
            modelAdapters.put(com.syrator.operator.dt.models.ServiceStatus.class,
                    new com.syrator.operator.dt.models.ServiceStatus_Adapter(databaseHolder,
                            this));
        }
    }

    /**
     * Every override returns a fixed constant. Of the four boolean ones, only backupEnabled() returns true.
     */
    @Override
    public final boolean isForeignKeysSupported() {
        return false;
    }

    @Override
    public final boolean isInMemory() {
        return false;
    }

    @Override
    public final boolean backupEnabled() {
        return true;
    }

    @Override
    public final boolean areConsistencyChecksEnabled() {
        return false;
    }

    @Override
    public final Class getAssociatedDatabaseClassFile() {
        // Ties this definition back to the LocDbHandler class that declares the database.
        return com.syrator.operator.tBox.loc.LocDbHandler.class;
    }

    @Override
    public final String getDatabaseName() {
        return "syrator";
    }

    @Override
    public final int getDatabaseVersion() {
        // Changing LocDbHandler.DB_VERSION changes the version reported here with no edit to this
        // class.
        return com.syrator.operator.tBox.loc.LocDbHandler.DB_VERSION;
    }
}
