/* A small stand-in for DBFlow (com.raizlabs.android.dbflow), written for this app's calls over Android SQLite. */
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/** A query on one table; values in conditions and the limit go as parameters. */
public class From<T> {
    private final String columns;
    private final ModelAdapter adapter;
    private final ConditionGroup where = ConditionGroup.clause();
    private String orderBy;
    private Integer limit;

    From(String columns, Class<T> table) {
        this.columns = columns;
        this.adapter = FlowManager.getModelAdapter(table);
    }

    public From<T> where(SQLCondition... conditions) {
        for (SQLCondition condition : conditions)
            where.and(condition);
        return this;
    }

    public From<T> orderBy(IProperty property, boolean ascending) {
        // Each call replaces the ordering set before it, so only the last orderBy reaches the SQL.
        // DBFlow instead adds every orderBy call as one more ORDER BY term.
        orderBy = property.getQuery() + (ascending ? " ASC" : " DESC");
        return this;
    }

    public From<T> limit(int count) {
        limit = count;
        return this;
    }

    private Cursor query(DatabaseWrapper database) {
        List<String> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT ").append(columns).append(" FROM ").append(adapter.getTableName());
        String condition = where.toSql(args);
        if (condition.length() > 0)
            sql.append(" WHERE ").append(condition);
        if (orderBy != null)
            sql.append(" ORDER BY ").append(orderBy);
        if (limit != null) {
            sql.append(" LIMIT ?");
            args.add(String.valueOf(limit));
        }
        return database.rawQuery(sql.toString(), args.toArray(new String[0]));
    }

    @SuppressWarnings("unchecked")
    public List<T> queryList() {
        List<T> list = new ArrayList<>();
        Cursor cursor = query(adapter.getDatabase());
        try {
            while (cursor.moveToNext()) {
                Model model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add((T) model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The first column of the first row as a number, as for a COUNT(*) select. */
    public long count(DatabaseWrapper database) {
        Cursor cursor = query(database);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
