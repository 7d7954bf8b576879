/* A small stand-in for DBFlow (com.raizlabs.android.dbflow), written for this app's calls over Android SQLite. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/** Conditions joined with AND. */
public class ConditionGroup implements SQLCondition {
    private final List<SQLCondition> conditions = new ArrayList<>();

    /** A new, empty group. */
    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    /** Adds a condition with AND. */
    public ConditionGroup and(SQLCondition condition) {
        conditions.add(condition);
        return this;
    }

    @Override
    public String toSql(List<String> args) {
        StringBuilder sql = new StringBuilder();
        for (SQLCondition condition : conditions) {
            if (sql.length() > 0)
                sql.append(" AND ");
            sql.append('(').append(condition.toSql(args)).append(')');
        }
        return sql.toString();
    }
}
