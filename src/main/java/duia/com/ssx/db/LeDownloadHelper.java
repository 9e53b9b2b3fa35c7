/*
 * Opens the download database file and creates its single table the first time the file is made;
 * onUpgrade is empty, so raising the version leaves the schema unchanged.
 */
package duia.com.ssx.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 乐视视频的下载存储数据库
 */
public class LeDownloadHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;
    private static final String DB_NAME = "LecloudDownload.db";
    public static final String INFO_TABLE = "com_lecloud_download_info_LeDownloadInfo";
    /**
     * SQLite gives integer affinity to any declared type containing "INT", including "interger";
     * the column names are the keys LeDownloadDao writes.
     */
    private static final String FIST_SQL = "create table "+INFO_TABLE+" (id integer primary key " +
            "autoincrement,retryCount interger,autoResume interger,fileName TEXT,vu TEXT," +
            "fileSavePath TEXT,progress interger," +
            "autoRename interger,downloadUrl TEXT,state interger,downloadState interger," +
            "uu TEXT,fileLength interger)";


    public LeDownloadHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(FIST_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
