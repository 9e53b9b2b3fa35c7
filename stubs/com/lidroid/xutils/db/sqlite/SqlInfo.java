// Stand-in for xUtils 2 (written from the app's calls): one SQL statement with its bound values.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SqlInfo {
    private String sql;
    private final List<Object> bindArgs = new ArrayList<>();

    public SqlInfo() {
    }

    public SqlInfo(String sql) {
        this.sql = sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public String getSql() {
        return sql;
    }

    public void addBindArg(Object arg) {
        bindArgs.add(toDbValue(arg));
    }

    public void addBindArgs(List<Object> args) {
        for (Object arg : args) addBindArg(arg);
    }

    public Object[] getBindArgs() {
        return bindArgs.toArray();
    }

    /** Dates are stored as epoch milliseconds and booleans as 1/0, as xUtils stores them. */
    public static Object toDbValue(Object value) {
        if (value instanceof Date) return ((Date) value).getTime();
        if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
        return value;
    }
}
