// Stand-in for xUtils 2 (written from the app's calls): maps an entity class to its table by reflection.
package com.lidroid.xutils.db.table;

import android.database.Cursor;
import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * As in xUtils: every non-static, non-transient field of a storable type is a column (named by
 * {@link Column} or the field name), the field named "id" or "_id" is the primary key, and an
 * int/long key is AUTOINCREMENT unless marked {@link NoAutoIncrement}. Fields of other types are not stored.
 */
public final class Table {
    /**
     * Keyed by entity class only, while xUtils 2 keys its table cache by database name and class.
     */
    private static final Map<Class<?>, Table> TABLES = new ConcurrentHashMap<>();

    public final String name;
    public final String idColumn;
    public final boolean autoIncrement;
    private final Class<?> type;
    private final Field id;
    /** Column name -> field, without the id. */
    private final Map<String, Field> columns = new LinkedHashMap<>();

    public static Table get(Class<?> entityType) throws DbException {
        Table table = TABLES.get(entityType);
        if (table == null) {
            table = new Table(entityType);
            TABLES.put(entityType, table);
        }
        return table;
    }

    private Table(Class<?> type) throws DbException {
        this.type = type;
        com.lidroid.xutils.db.annotation.Table annotation = type.getAnnotation(com.lidroid.xutils.db.annotation.Table.class);
        name = annotation != null && !TextUtils.isEmpty(annotation.name()) ? annotation.name() : type.getName().replace('.', '_');
        Field idField = null;
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || sqlType(field.getType()) == null) continue;
                field.setAccessible(true);
                // Only the field name picks the key here, while xUtils 2 first looks for a field
                // marked @Id.
                if (idField == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                    idField = field;
                } else if (!columns.containsKey(columnName(field))) {
                    columns.put(columnName(field), field);
                }
            }
        }
        if (idField == null) throw new DbException("no id field (\"id\" or \"_id\") in " + type.getName());
        id = idField;
        idColumn = columnName(idField);
        columns.remove(idColumn);
        Class<?> idType = idField.getType();
        autoIncrement = idField.getAnnotation(NoAutoIncrement.class) == null
                && (idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class);
    }

    public String createTableSql() {
        // No UNIQUE, NOT NULL or CHECK constraints are written here, while xUtils 2 adds them from
        // @Unique, @NotNull and @Check.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" ( \"").append(idColumn)
                .append(autoIncrement ? "\" INTEGER PRIMARY KEY AUTOINCREMENT" : "\" " + sqlType(id.getType()) + " PRIMARY KEY");
        for (Map.Entry<String, Field> column : columns.entrySet()) {
            sql.append(", \"").append(column.getKey()).append("\" ").append(sqlType(column.getValue().getType()));
        }
        return sql.append(" )").toString();
    }

    /** The id, or null when it is unset (null, or 0 for an AUTOINCREMENT key). */
    public Object getId(Object entity) throws DbException {
        Object value = get(entity, id);
        if (autoIncrement && value instanceof Number && ((Number) value).longValue() == 0) return null;
        return value;
    }

    public void setId(Object entity, long rowId) throws DbException {
        try {
            Class<?> idType = id.getType();
            id.set(entity, idType == int.class || idType == Integer.class ? (Object) (int) rowId : (Object) rowId);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** INSERT (or REPLACE) of the entity; the id is left to SQLite when it is AUTOINCREMENT. */
    public SqlInfo insertSql(Object entity, String verb) throws DbException {
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        SqlInfo info = new SqlInfo();
        if (!autoIncrement) {
            names.append('"').append(idColumn).append('"');
            marks.append('?');
            info.addBindArg(get(entity, id));
        }
        for (Map.Entry<String, Field> column : columns.entrySet()) {
            names.append(names.length() == 0 ? "\"" : ",\"").append(column.getKey()).append('"');
            marks.append(marks.length() == 0 ? "?" : ",?");
            info.addBindArg(get(entity, column.getValue()));
        }
        info.setSql(verb + " INTO \"" + name + "\" (" + names + ") VALUES (" + marks + ")");
        return info;
    }

    /** "UPDATE table SET ..." for the given columns (all when none are given); the caller appends WHERE. */
    public SqlInfo updateSql(Object entity, String... columnNames) throws DbException {
        StringBuilder sql = new StringBuilder("UPDATE \"").append(name).append("\" SET ");
        SqlInfo info = new SqlInfo();
        boolean first = true;
        for (Map.Entry<String, Field> column : columns.entrySet()) {
            if (columnNames != null && columnNames.length > 0 && !contains(columnNames, column.getKey())) continue;
            sql.append(first ? "\"" : ",\"").append(column.getKey()).append("\"=?");
            info.addBindArg(get(entity, column.getValue()));
            first = false;
        }
        info.setSql(sql.toString());
        return info;
    }

    /** A new entity filled from the cursor's current row; columns the row lacks or holds NULL keep the field's value. */
    public Object newEntity(Cursor cursor) throws DbException {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object entity = constructor.newInstance();
            read(entity, id, idColumn, cursor);
            for (Map.Entry<String, Field> column : columns.entrySet()) {
                read(entity, column.getValue(), column.getKey(), cursor);
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    private static void read(Object entity, Field field, String columnName, Cursor cursor) throws IllegalAccessException {
        int index = cursor.getColumnIndex(columnName);
        if (index < 0 || cursor.isNull(index)) return;
        Class<?> t = field.getType();
        Object value;
        if (t == String.class) value = cursor.getString(index);
        else if (t == int.class || t == Integer.class) value = cursor.getInt(index);
        else if (t == long.class || t == Long.class) value = cursor.getLong(index);
        else if (t == short.class || t == Short.class) value = cursor.getShort(index);
        else if (t == boolean.class || t == Boolean.class) value = cursor.getInt(index) == 1;
        else if (t == double.class || t == Double.class) value = cursor.getDouble(index);
        else if (t == float.class || t == Float.class) value = cursor.getFloat(index);
        else if (t == Date.class) value = new Date(cursor.getLong(index));
        else value = cursor.getBlob(index);
        field.set(entity, value);
    }

    private static Object get(Object entity, Field field) throws DbException {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static String columnName(Field field) {
        Column column = field.getAnnotation(Column.class);
        return column != null && !TextUtils.isEmpty(column.column()) ? column.column() : field.getName();
    }

    /**
     * char, byte and java.sql.Date get no type here, so such fields are not stored, while xUtils 2
     * has column converters for them.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class || t == Short.class
                || t == boolean.class || t == Boolean.class || t == Date.class) return "INTEGER";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        if (t == byte[].class) return "BLOB";
        return null;
    }

    private static boolean contains(String[] names, String name) {
        for (String n : names) if (name.equals(n)) return true;
        return false;
    }
}
