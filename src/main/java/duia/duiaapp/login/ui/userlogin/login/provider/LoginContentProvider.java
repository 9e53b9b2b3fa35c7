/*
 * Exposes the usersLogin table of the login database to other components through a
 * ContentProvider. A static UriMatcher maps "usersLogin" to code 1 for the whole table and
 * "usersLogin/#" to code 2 for one row by _id; query and getType switch on these codes. query and
 * insert get the database from the LoginDatabaseManager singleton on each call. insert notifies
 * the new row's URI, and cursors from query watch their request URI, so open cursors can refresh
 * after inserts.
 */
package duia.duiaapp.login.ui.userlogin.login.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import gi.LoginDatabaseManager;
import gi.LoginProviderConfig;

import java.util.HashMap;

/**
 * 内容提供者
 */

public class LoginContentProvider extends ContentProvider {


    //URIMatcher 是匹配URI的工具类对象
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    //表和字段需要映射
    public static HashMap<String, String> projectionMap;

    //添加URL和字段映射
    static {
        // The codes registered here must match the case labels in query and getType. "#" matches
        // only a numeric segment, so usersLogin/abc matches nothing.
        String authority = LoginProviderConfig.AUTHORITY;
        uriMatcher.addURI(authority, "usersLogin", 1);
        uriMatcher.addURI(authority, "usersLogin/#", 2);
        // Each column maps to itself. With this map set on SQLiteQueryBuilder, a requested column
        // that is not listed here makes the query throw IllegalArgumentException.
        projectionMap = new HashMap<>();
        projectionMap.put("_id", "_id");
        projectionMap.put("mobile", "mobile");
        projectionMap.put("userId", "userId");
        projectionMap.put("password", "password");
        projectionMap.put("picUrl", "picUrl");
        projectionMap.put("qqNumber", "qqNumber");
        projectionMap.put("sex", "sex");
        projectionMap.put("name", "name");
        projectionMap.put("email", "email");
        projectionMap.put("registDate", "registDate");
        projectionMap.put("VIP", "VIP");
        projectionMap.put("profession", "profession");
        projectionMap.put("userAddress", "userAddress");
        projectionMap.put("birthday", "birthday");
        projectionMap.put("studentId", "studentId");
        projectionMap.put("studentName", "studentName");
        projectionMap.put("adminId", "adminId");
        projectionMap.put("vipEntity", "vipEntity");
        projectionMap.put("user_type", "user_type");
        projectionMap.put("login_token", "login_token");
    }

    @Override
    public boolean onCreate() {

        Log.i("LoginContentProvider","内容提供者：onCreate");

        // Returning true reports a successful start; the database is opened only later, in query
        // or insert.
        return true;
    }

    /**
     * @param projection    标识要查询的字段
     * @param selection     查询的条件
     * @param selectionArgs 查询的参数
     * @param sortOrder     排序
     * @return 返回游标   有数据更改会自动进行回调更新
     */

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Log.i("LoginContentProvider","内容提供者：query"+uri.toString());
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();//用来操作数据库

        switch (uriMatcher.match(uri)) {
            case 1:
                queryBuilder.setTables("usersLogin");
                queryBuilder.setProjectionMap(projectionMap);   //设置projection映射技术
                break;
            case 2:
                queryBuilder.setTables("usersLogin");
                queryBuilder.setProjectionMap(projectionMap);
                queryBuilder.appendWhere("_id=" + uri.getPathSegments().get(1));    //添加条件  _id  ：uri的第二个
                break;
        }

        TextUtils.isEmpty(sortOrder);


        LoginDatabaseManager dbManager = LoginDatabaseManager.getInstance();
        // The writable database is requested even though this method only reads.
        SQLiteDatabase db = dbManager.getDatabaseHelper().getWritableDatabase(); //通过一个单例构造出数据库对象   可写的

        Cursor c = queryBuilder.query(
                db,//数据库源
                projection,//想要返回的列
                selection,//查询的条件
                selectionArgs,    //查询调教的填充值
                null,
                null,
                sortOrder);

        // Cursor.setNotificationUri watches descendants too, so a cursor opened on the table URI
        // is told about the row URI that insert notifies.
        c.setNotificationUri(getContext().getContentResolver(), uri);  //可以维护uri的回调
        return c;

    }


    /**
     * 插入新数据
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Log.i("LoginContentProvider","内容提供者：insert"+uri.toString());
        LoginDatabaseManager dbManager = LoginDatabaseManager.getInstance();
        SQLiteDatabase db = dbManager.getDatabaseHelper().getWritableDatabase();

        // The table is always usersLogin whatever the uri matches. SQLiteDatabase.insert returns
        // -1 on failure, which fails the rowId > 0 test.
        long rowId = db.insert("usersLogin", null, values);
        if (rowId > 0) {//返回新生成的id
            // The returned URI is built from LoginProviderConfig's CONTENT_URI plus the new row
            // id, not from the uri passed in.
            Uri newUri = ContentUris.withAppendedId(LoginProviderConfig.LoginContentUris.CONTENT_URI, rowId);
            getContext().getContentResolver().notifyChange(newUri, null);
            return newUri;
        }

        // Reached when the insert did not produce a row id.
        throw new SQLException("Failed to insert row into" + uri);    //如果插入异常   就抛出sql的异常
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Log.i("LoginContentProvider","内容提供者：delete"+uri.toString());
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Log.i("LoginContentProvider","内容提供者：update"+uri.toString());
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        Log.i("LoginContentProvider","内容提供者：getType"+uri.toString());
        // Code 1 gets a directory MIME type and code 2 a single-item type; any other URI throws
        // IllegalArgumentException.
        switch (uriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/vnd.loginProvider.usersLogin";
            case 2:
                return "vnd.android.cursor.item/vnd.loginProvider.usersLogin";
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }
}
