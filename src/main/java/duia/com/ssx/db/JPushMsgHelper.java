/*
 * Creates and versions the SQLite file behind JPushMsgDao. A fresh install runs onCreate and gets
 * both tables. A database opened at version 1 runs onUpgrade, which creates only the message table
 * and leaves the id table and its rows as they are.
 */
package duia.com.ssx.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class JPushMsgHelper extends SQLiteOpenHelper {
    /**
     * onUpgrade acts only on the 1 to 2 step, so raising this value without a new branch changes
     * no schema.
     */
    private static final int VERSION = 2;
    private static final String DB_NAME = "jpushMsg.db";

    public static final String INFO_TABLE = "com_jpush_msginfo";
    public static final String MESSAGE_TABLE = "messagetable";
    public JPushMsgHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String jpushTabeSQL = "create table "+INFO_TABLE+" (id integer primary key " +
                "autoincrement, msgID integer)";
        db.execSQL(jpushTabeSQL);
        String messageTabeSQL = "create table "+MESSAGE_TABLE+" (id integer primary key " +
                "autoincrement, msgID integer,sku integer,title TEXT,publishTime TEXT)";
        db.execSQL(messageTabeSQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(oldVersion==1&&newVersion==2){
            String messageTabeSQL = "create table "+MESSAGE_TABLE+" (id integer primary key " +
                    "autoincrement, msgID integer,sku integer,title TEXT,publishTime TEXT)";
            db.execSQL(messageTabeSQL);
        }
    }
}
