/*
 * Returns the writable DBFlow database registered under DB_NAME, looking it up again through
 * FlowManager on every call.
 */
package com.syrator.operator.tBox.loc;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class LocDbHandler {
    public static final String DB_NAME = "syrator";
    public static final int DB_VERSION = 3;

    public DatabaseWrapper getDatabase(){
        return FlowManager.getDatabase(DB_NAME).getWritableDatabase();
    }
}
