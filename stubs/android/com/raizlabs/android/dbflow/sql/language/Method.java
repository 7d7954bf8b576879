/* A small stand-in for DBFlow (com.raizlabs.android.dbflow), written for this app's calls over Android SQLite. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Method {

    /** COUNT(*), for a select that counts rows. */
    public static IProperty count() {
        return new IProperty() {
            @Override
            public String getQuery() {
                return "COUNT(*)";
            }
        };
    }
}
