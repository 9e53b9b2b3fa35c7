/*
 * Creates duiassx.db with its single duiassx table the first time the database is opened. Only the
 * two id columns are integers; downloadState and the is_ flags are TEXT, so they come back as
 * strings.
 */
package duia.com.ssx.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of the old download list (table duiassx), one row per video title.
 */
public class MyDownloadHelper extends SQLiteOpenHelper {

	/**
	 * onCreate runs only when the file does not exist yet. Raising VERSION runs onUpgrade on
	 * databases that already exist instead.
	 */
	private static final int VERSION = 1;
	private static final String DB_NAME = "duiassx.db";

	public MyDownloadHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table duiassx (id integer primary key autoincrement, db_video_id integer,"
				+ " title TEXT, size TEXT, videoPath TEXT, lecturePath TEXT, downloadState TEXT,"
				+ " is_save_sd TEXT, is_newpath TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
