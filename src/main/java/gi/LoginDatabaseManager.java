/*
 * Keeps the signed-in user in one SQLite table. The lazily created singleton owns the open helper
 * used for updates and deletes. queryUserInfo reads the newest row through the content resolver,
 * maps each column onto a UserInfoEntity and parses the stored VIP JSON with Gson. Updates match
 * rows by userId.
 */
package gi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.google.gson.Gson;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

/**
 * The login database: one table usersLogin holding the signed-in user. Reads go through
 * LoginContentProvider; the helper below is what the provider writes to.
 */
public class LoginDatabaseManager {
    public static final String TABLE = "usersLogin";
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile LoginDatabaseManager instance;
    private final LoginDbHelper helper;

    private LoginDatabaseManager(Context context) {
        helper = new LoginDbHelper(context);
    }

    public static LoginDatabaseManager getInstance() {
        if (instance == null) {
            synchronized (LoginDatabaseManager.class) {
                // The second check stops two threads that both saw null from each building an
                // instance.
                if (instance == null) instance = new LoginDatabaseManager(AppContextHolder.getContext());
            }
        }
        return instance;
    }

    public SQLiteOpenHelper getDatabaseHelper() {
        return helper;
    }

    /**
     * The stored user, read through the provider; an empty user (id 0) when none is stored.
     */
    public static UserInfoEntity queryUserInfo(Context context) {
        UserInfoEntity user = new UserInfoEntity();
        if (context == null) return user;
        // Sorting by _id descending makes moveToFirst pick the most recently inserted row when
        // several exist.
        Cursor c = context.getContentResolver().query(LoginProviderConfig.LoginContentUris.CONTENT_URI, null, null, null, "_id DESC");
        // A null cursor is treated the same as no stored user.
        if (c == null) return user;
        try {
            if (c.moveToFirst()) {
                // getColumnIndexOrThrow makes a missing column throw rather than read a wrong
                // index; the finally block still closes the cursor.
                user.id = c.getInt(c.getColumnIndexOrThrow("userId"));
                user.mobile = c.getString(c.getColumnIndexOrThrow("mobile"));
                user.password = c.getString(c.getColumnIndexOrThrow("password"));
                user.picUrl = c.getString(c.getColumnIndexOrThrow("picUrl"));
                user.qqNum = c.getString(c.getColumnIndexOrThrow("qqNumber"));
                user.sex = c.getInt(c.getColumnIndexOrThrow("sex"));
                user.username = c.getString(c.getColumnIndexOrThrow("name"));
                user.email = c.getString(c.getColumnIndexOrThrow("email"));
                user.registDate = c.getLong(c.getColumnIndexOrThrow("registDate"));
                user.vip = c.getInt(c.getColumnIndexOrThrow("VIP"));
                user.profession = c.getString(c.getColumnIndexOrThrow("profession"));
                user.userAddress = c.getString(c.getColumnIndexOrThrow("userAddress"));
                user.birthday = c.getString(c.getColumnIndexOrThrow("birthday"));
                user.studentId = c.getInt(c.getColumnIndexOrThrow("studentId"));
                user.studentName = c.getString(c.getColumnIndexOrThrow("studentName"));
                user.adminId = c.getInt(c.getColumnIndexOrThrow("adminId"));
                user.userType = c.getInt(c.getColumnIndexOrThrow("user_type"));
                user.loginToken = c.getString(c.getColumnIndexOrThrow("login_token"));
                String vip = c.getString(c.getColumnIndexOrThrow("vipEntity"));
                // VIP details are stored as JSON text; a null or empty value leaves userVipEntity
                // at the entity's default.
                if (vip != null && !vip.isEmpty()) user.userVipEntity = new Gson().fromJson(vip, UserVipEntity.class);
            }
        } finally {
            c.close();
        }
        return user;
    }

    public void updateUserInfo(ContentValues values, int userId) {
        // Updates only rows whose userId matches; when nothing matches, nothing changes and no row
        // is added.
        helper.getWritableDatabase().update(TABLE, values, "userId=?", new String[]{String.valueOf(userId)});
    }

    public void updateVipInfo(String vipJson, int userId) {
        ContentValues values = new ContentValues();
        values.put("vipEntity", vipJson);
        // Writes only the vipEntity column and leaves the rest of the row as it is.
        updateUserInfo(values, userId);
    }

    public void deleteAll() {
        // Empties the whole table, so queryUserInfo returns the empty user afterwards.
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    static class LoginDbHelper extends SQLiteOpenHelper {
        LoginDbHelper(Context context) {
            // Version 1 of the file duia_login.db; onCreate runs only when the database does not
            // exist yet.
            super(context, "duia_login.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // These column names must match the ones queryUserInfo reads, since it looks them up
            // by name.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, mobile TEXT, userId INTEGER,"
                    + " password TEXT, picUrl TEXT, qqNumber TEXT, sex INTEGER, name TEXT, email TEXT, registDate INTEGER,"
                    + " VIP INTEGER, profession TEXT, userAddress TEXT, birthday TEXT, studentId INTEGER, studentName TEXT,"
                    + " adminId INTEGER, vipEntity TEXT, user_type INTEGER, login_token TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
