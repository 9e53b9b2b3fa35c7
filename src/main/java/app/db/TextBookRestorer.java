/*
 * Copies downloaded text-book records from a legacy SQLite database into the current TextDownBean
 * table, guarded by the app flag "TEXT_J". restoreTextBooks reads the flag and, when it is unset,
 * starts updateDownloadRecords on an io thread. The observer sets the flag on the main thread when
 * that run completes or fails. Records are joined to the given book list by download id and
 * enriched with the course data passed in, and hasTable lets the migration skip a database that
 * has no legacy table.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evdanix.ai_class.entity.TextBookEntity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.CommonPrefs;
import com.evdanix.tool_core.utils.LogUtils;

import app.dao.DaoManager;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TextBookRestorer {

    /**
     * 恢复文本书的下载记录
     *
     * @param bookDetails 文本书列表
     */
    public static boolean restoreTextBooks(List<TextBookEntity> bookDetails, int id, int courseCode, String imgUrl,
                                                 String diKeyId) {
        // The flag defaults to false, meaning no migration run has ended yet.
        boolean sp2Db =
                CommonPrefs.isAppFlag(AppContextHolder.getContext(), "TEXT_J", false);



        // The migration is only started here. The returned value is the flag as it was read before
        // that, so the first call returns false while the copy is still running.
        if (!sp2Db) {
            updateTextBook(bookDetails, id, courseCode, imgUrl, diKeyId);
        }

        return sp2Db;
    }

    /**
     * 检测表是否在数据当中
     *
     * @param tableName 表名
     * @return 是否存在
     */
    public static boolean hasTable(SQLiteDatabase db, String tableName) {
        // A null name returns false without querying.
        if (null == tableName) {
            return false;
        }
        boolean result = false;
        try {
            // sqlite_master lists every schema object; filtering by type 'table' and the exact,
            // trimmed name gives a count of 1 when the table exists and 0 otherwise.
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name = ? ";
            Cursor cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }

        } catch (Exception e) {

        }
        return result;
    }


    private static void updateTextBook(List<TextBookEntity> bookDetails, int id, int courseCode, String imgUrl,
                                       String diKeyId) {
        // fromCallable runs the copy on Schedulers.io and the result is observed on the main
        // thread; the Boolean value itself is ignored.
        Observable
                .fromCallable(() -> updateDownloadRecords(bookDetails, id, courseCode, imgUrl, diKeyId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.TagLogger.debug("NIMBO_DB", "updateTextBook error" + throwable.getMessage());
                        // The flag is set even on error, e.g. a NumberFormatException from a
                        // malformed uid, so a failed migration is not started again.
                        CommonPrefs.setAppFlag(AppContextHolder.getContext(), "TEXT_J", true);
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.TagLogger.debug("NIMBO_DB", "updateTextBook onComplete");
                        // After a normal run, including one that copied nothing, the flag stops
                        // later calls from starting the migration.
                        CommonPrefs.setAppFlag(AppContextHolder.getContext(), "TEXT_J", true);
                    }
                });
    }

    /**
     * 更新下载记录_兼容旧版本,将旧版本的下载记录更新到新版本的下载记录表里面
     *
     */
    private static boolean updateDownloadRecords(List<TextBookEntity> bookDetails,
                                                 int id,
                                                 int courseCode,
                                                 String imgUrl,
                                                 String diKeyId) {
        // Name and version of the legacy database, handed to LegacyDbHelper before reading.
        final String DUIA_APP_DB = "duiaApp.db";
        final int DATABASE_VERSION = 20;
        final String TABLE_NAME = "BookDownBean";
        SQLiteDatabase db = null;


        db = new LegacyDbHelper(AppContextHolder.getContext(), DUIA_APP_DB, null, DATABASE_VERSION).getReadableDatabase();
        List<TextDownBean> textDownBeans = new ArrayList<>();
        List<TextDownBean> downBeans = new ArrayList<>();
        LogUtils.debug("----------------------------");
        if (hasTable(db, TABLE_NAME)) {

            // Only rows whose stored downloadState is the text "true" and whose ftype is "1" are
            // read; both values are compared as strings.
            Cursor cursor = db.query(TABLE_NAME, null, "downloadState = ? and ftype = ? ",
                    new String[]{"true", "1"}, null, null,
                    null);

            while (cursor.moveToNext()) {
                TextDownBean item = new TextDownBean();

                String uid = cursor.getString(cursor.getColumnIndex("uid"));
                String readNum = cursor.getString(cursor.getColumnIndex("readNum"));
                LogUtils.debug("----------------------------" + uid + readNum);
                // Rows lacking uid or readNum are skipped because both are parsed to numbers
                // below; a non-numeric value still throws and ends the run through onError.
                if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(readNum)) {
                    continue;
                }
                item.setDownloadId(Long.parseLong(uid));
                // Migrated entries get download state 5, and the legacy read count is used as both
                // the current and the history read page.
                item.setDownloadState(5);
                item.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
                item.setFileName(cursor.getString(cursor.getColumnIndex("title")));
                item.setFileUrl(cursor.getString(cursor.getColumnIndex("fileUrl")));
                item.setReadPage(Integer.parseInt(readNum));
                item.setHistoryReadPage(Integer.parseInt(readNum));

                textDownBeans.add(item);
            }
            LogUtils.debug("----------------------------" + textDownBeans);
            cursor.close();

            if (!textDownBeans.isEmpty()) {
                for (TextDownBean downBean : textDownBeans) {
                    // Each legacy entry is matched to the first book whose id equals its download
                    // id; entries with no match are dropped and not inserted.
                    for (TextBookEntity bookDetail : bookDetails) {
                        // 根据下载Id
                        if (downBean.getDownloadId() == bookDetail.getId()) {
                            downBean.setCourseId(id);
                            downBean.setCourseCode(courseCode);
                            downBean.setImgUrl(imgUrl);
                            downBean.setDiKeyId(diKeyId);
                            // 添加书本Imgurl;
                            downBean.setCoverUrl(bookDetail.getCoverUrl());
                            // 添加编辑
                            downBean.setChiefEditor(bookDetail.getChiefEditor());
                            // 添加名字
                            downBean.setTitle(bookDetail.getTitle());
                            // 添加文件类型
                            downBean.setFileType(1);
                            downBean.setPackId(bookDetail.getPackId());
                            downBeans.add(downBean);
                            break;
                        }
                    }
                }

                // All matched entries are inserted in one transaction through the DAO session.
                DaoManager.getInstance()
                        .getDaoSession()
                        .getTextDownBeanDao()
                        .insertInTx(downBeans);
            }

            LogUtils.debug("----" + downBeans);
        } else {
            return false;
        }
        // Returns true only when at least one entry was inserted; a missing table returns false.
        return !downBeans.isEmpty();
    }
}
