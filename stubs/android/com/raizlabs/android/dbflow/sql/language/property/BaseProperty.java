/* A small stand-in for DBFlow (com.raizlabs.android.dbflow), written for this app's calls over Android SQLite. */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

/** A column of a model's table. */
public class BaseProperty<T> implements IProperty {
    private final String name;

    public BaseProperty(Class<?> table, String name) {
        this.name = name;
    }

    /** The column name, unquoted. */
    public String getCursorKey() {
        return name;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(name);
    }

    /** column = value */
    public Operator eq(T value) {
        return new Operator(getQuery(), "=", value);
    }

    public Operator greaterThan(T value) {
        return new Operator(getQuery(), ">", value);
    }
}
