/* A small stand-in for DBFlow (com.raizlabs.android.dbflow), written for this app's calls over Android SQLite. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A WHERE fragment; its values go to args, in order, for the fragment's placeholders. */
public interface SQLCondition {
    String toSql(List<String> args);
}
