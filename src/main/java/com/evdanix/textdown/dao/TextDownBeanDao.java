/*
 * Maps TextDownBean to the TEXT_DOWN_BEAN table for greenDAO. createTable makes the table, and the
 * two bindValues methods write an entity's fields into a statement. readKey and the readEntity
 * pair rebuild an entity from a cursor row. The key methods tie the entity's downloadId to
 * SQLite's row id.
 */
package com.evdanix.textdown.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.textdown.TextDownBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO's DAO of TextDownBean (table TEXT_DOWN_BEAN).
 */
public class TextDownBeanDao extends AbstractDao<TextDownBean, Long> {

    public static final String TABLENAME = "TEXT_DOWN_BEAN";

    /**
     * These ordinals (0 to 7) must match the column order in createTable and the cursor offsets in
     * readEntity; each statement bind index is the ordinal plus one.
     */
    public static class Properties {
        /**
         * downloadId is the primary key, stored as _id, and it is nullable so that a new entity
         * can leave it empty.
         */
        public final static Property DownloadId = new Property(0, Long.class, "downloadId", true, "_id");
        public final static Property TextId = new Property(1, long.class, "textId", false, "TEXT_ID");
        public final static Property ClassId = new Property(2, int.class, "classId", false, "CLASS_ID");
        public final static Property DownType = new Property(3, int.class, "downType", false, "DOWN_TYPE");
        public final static Property DownUrl = new Property(4, String.class, "downUrl", false, "DOWN_URL");
        public final static Property FileName = new Property(5, String.class, "fileName", false, "FILE_NAME");
        public final static Property FilePath = new Property(6, String.class, "filePath", false, "FILE_PATH");
        public final static Property DownloadState = new Property(7, int.class, "downloadState", false, "DOWNLOAD_STATE");
    }

    public TextDownBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Passing true for ifNotExists adds IF NOT EXISTS, so creating over an existing table does not
     * fail.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEXT_DOWN_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TEXT_ID\" INTEGER NOT NULL ," +
                "\"CLASS_ID\" INTEGER NOT NULL ," +
                "\"DOWN_TYPE\" INTEGER NOT NULL ," +
                "\"DOWN_URL\" TEXT," +
                "\"FILE_NAME\" TEXT," +
                "\"FILE_PATH\" TEXT," +
                "\"DOWNLOAD_STATE\" INTEGER NOT NULL );");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TextDownBean entity) {
        // clearBindings sets every parameter to NULL, so a field skipped below is written as NULL
        // rather than keeping a value bound by an earlier use of the statement.
        stmt.clearBindings();
        Long downloadId = entity.getDownloadId();
        // A null id stays unbound, so on insert the INTEGER PRIMARY KEY receives NULL and SQLite
        // assigns the next row id, which updateKeyAfterInsert copies back.
        if (downloadId != null) {
            stmt.bindLong(1, downloadId);
        }
        stmt.bindLong(2, entity.getTextId());
        stmt.bindLong(3, entity.getClassId());
        stmt.bindLong(4, entity.getDownType());
        bindText(stmt, 5, entity.getDownUrl());
        bindText(stmt, 6, entity.getFileName());
        bindText(stmt, 7, entity.getFilePath());
        stmt.bindLong(8, entity.getDownloadState());
    }

    /**
     * Skips null strings, which leaves their column NULL after clearBindings.
     */
    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /**
     * Holds the same bindings as the DatabaseStatement version, for the platform SQLiteStatement,
     * so the two must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TextDownBean entity) {
        stmt.clearBindings();
        Long downloadId = entity.getDownloadId();
        if (downloadId != null) {
            stmt.bindLong(1, downloadId);
        }
        stmt.bindLong(2, entity.getTextId());
        stmt.bindLong(3, entity.getClassId());
        stmt.bindLong(4, entity.getDownType());
        if (entity.getDownUrl() != null) {
            stmt.bindString(5, entity.getDownUrl());
        }
        if (entity.getFileName() != null) {
            stmt.bindString(6, entity.getFileName());
        }
        if (entity.getFilePath() != null) {
            stmt.bindString(7, entity.getFilePath());
        }
        stmt.bindLong(8, entity.getDownloadState());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is in the column at offset, and NULL reads as a null key rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public TextDownBean readEntity(Cursor cursor, int offset) {
        TextDownBean entity = new TextDownBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TextDownBean entity, int offset) {
        // Each property is read at offset plus its Properties ordinal; DOWN_TYPE, for example, is
        // at offset + 3.
        entity.setDownloadId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setTextId(cursor.getLong(offset + 1));
        entity.setClassId(cursor.getInt(offset + 2));
        entity.setDownType(cursor.getInt(offset + 3));
        // Text columns turn NULL back into null, while the NOT NULL number columns are read
        // directly.
        entity.setDownUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFilePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDownloadState(cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(TextDownBean entity, long rowId) {
        // Copies SQLite's new row id into the entity, so that a later update or delete of the same
        // object finds its row.
        entity.setDownloadId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TextDownBean entity) {
        return entity != null ? entity.getDownloadId() : null;
    }

    @Override
    public boolean hasKey(TextDownBean entity) {
        // An entity with no downloadId counts as not yet stored.
        return entity.getDownloadId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
