/* A small stand-in for DBFlow (com.raizlabs.android.dbflow), written for this app's calls over Android SQLite. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** column, operator, and one value taken as a parameter. */
public class Operator implements SQLCondition {
    private final String column;
    private final String operation;
    private final Object value;

    public Operator(String column, String operation, Object value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public String toSql(List<String> args) {
        args.add(String.valueOf(value));
        return column + operation + "?";
    }
}
