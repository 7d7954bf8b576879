/* A small stand-in for DBFlow (com.raizlabs.android.dbflow), written for this app's calls over Android SQLite. */
package com.raizlabs.android.dbflow.structure;

/**
 * Declares no methods here, unlike DBFlow's Model, which declares save, delete, insert, update and
 * exists.
 */
public interface Model {
}
