/* A small stand-in for DBFlow (com.raizlabs.android.dbflow), written for this app's calls over Android SQLite. */
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class BaseContentProvider {

    public interface PropertyConverter {
        IProperty fromName(String columnName);
    }
}
