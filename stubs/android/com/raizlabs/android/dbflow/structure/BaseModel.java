/* A small stand-in for DBFlow (com.raizlabs.android.dbflow), written for this app's calls over Android SQLite. */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/** A row that stores itself through the adapter registered for its class. */
public class BaseModel implements Model {

    private ModelAdapter adapter() {
        return FlowManager.getModelAdapter(getClass());
    }

    public void save() {
        adapter().save(this);
    }

    public void delete() {
        adapter().delete(this);
    }

    public boolean exists() {
        ModelAdapter adapter = adapter();
        return adapter.exists(this, adapter.getDatabase());
    }
}
