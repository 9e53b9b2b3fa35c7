// Stand-in for xUtils 2 (written from the app's calls): a grouped SELECT of chosen columns, read as DbModel rows.
package com.lidroid.xutils.db.sqlite;

import android.text.TextUtils;

import com.lidroid.xutils.exception.DbException;

public class DbModelSelector {
    private final Selector selector;
    private final String groupBy;
    private String columns;

    DbModelSelector(Selector selector, String groupBy) {
        this.selector = selector;
        this.groupBy = groupBy;
        this.columns = groupBy;
    }

    public DbModelSelector select(String... columnExpressions) {
        columns = TextUtils.join(",", columnExpressions);
        return this;
    }

    public Class<?> getEntityType() {
        return selector.getEntityType();
    }

    public SqlInfo toSqlInfo() throws DbException {
        return selector.build(columns, groupBy);
    }
}
