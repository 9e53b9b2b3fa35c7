// Stand-in for xUtils 2 (written from the app's calls): a WHERE clause whose values are bound as parameters.
package com.lidroid.xutils.db.sqlite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<Object> bindArgs = new ArrayList<>();

    private WhereBuilder() {
    }

    /**
     * Package-private here, while WhereBuilder.b() is public in xUtils 2.
     */
    static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append("OR", columnName, op, value);
    }

    WhereBuilder and(WhereBuilder where) {
        sql.append(sql.length() == 0 ? "(" : " AND (").append(where.sql).append(')');
        bindArgs.addAll(where.bindArgs);
        return this;
    }

    boolean isEmpty() {
        return sql.length() == 0;
    }

    /** The clause with '?' in place of each value. */
    @Override
    public String toString() {
        return sql.toString();
    }

    public List<Object> getBindArgs() {
        return bindArgs;
    }

    /**
     * xUtils 2 writes the values into the SQL text itself rather than binding them as '?'
     * parameters.
     */
    private WhereBuilder append(String conj, String columnName, String op, Object value) {
        if (sql.length() > 0 && conj != null) sql.append(' ').append(conj).append(' ');
        sql.append(columnName);
        if ("!=".equals(op)) op = "<>";
        else if ("==".equals(op)) op = "=";
        if (value == null) {
            // A null value compares with IS NULL / IS NOT NULL, as xUtils writes it.
            sql.append("=".equals(op) ? " IS NULL" : "<>".equals(op) ? " IS NOT NULL" : " " + op + " NULL");
        } else if ("IN".equalsIgnoreCase(op) || "NOT IN".equalsIgnoreCase(op)) {
            List<Object> items = new ArrayList<>();
            if (value instanceof Iterable) {
                for (Object item : (Iterable<?>) value) items.add(item);
            } else if (value.getClass().isArray()) {
                for (int i = 0; i < Array.getLength(value); i++) items.add(Array.get(value, i));
            } else {
                // A value that is neither Iterable nor array is taken as one item here, while
                // xUtils 2 throws IllegalArgumentException.
                items.add(value);
            }
            sql.append(' ').append(op).append(" (");
            for (int i = 0; i < items.size(); i++) {
                sql.append(i == 0 ? "?" : ",?");
                bindArgs.add(SqlInfo.toDbValue(items.get(i)));
            }
            sql.append(')');
        } else {
            sql.append(' ').append(op).append(" ?");
            bindArgs.add(SqlInfo.toDbValue(value));
        }
        return this;
    }
}
