/*
 * Keeps track of pushed messages in a local SQLite database opened through JPushMsgHelper, using
 * two tables. One table only records which message ids have been seen, and the other stores each
 * message's id, sku, title and publish time for listing. Every method first calls getDB, which
 * reopens the shared db field if an earlier call closed it, then runs its query on that field. The
 * single-row methods close the connection when done, while the list and bulk methods leave it
 * open, so the next call must go through getDB again.
 */
package duia.com.ssx.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import duia.com.ssx.bean.MessageCache;
import duia.com.ssx.bean.PushMessageInfo;

import java.util.ArrayList;
import java.util.List;

public class JPushMsgDao {

    /**
     * Only closeDB locks on this object; reads and writes run without it.
     */
    private Object dbLock;
    private JPushMsgHelper msgHelper;
    private SQLiteDatabase db;


    public JPushMsgDao(Context context) {
        dbLock = new Object();
        msgHelper = new JPushMsgHelper(context);
        db = msgHelper.getWritableDatabase();
    }


    /**
     * Callers ignore the return value and use the db field directly, so this must run before each
     * use to replace a connection that closeDB has closed.
     */
    public SQLiteDatabase getDB() {
        if(db == null || !db.isOpen()) {
            db = msgHelper.getWritableDatabase();
        }
        return db;
    }
    //关闭数据库
    public synchronized void closeDB(){
        // The isOpen check makes a second close a no-op; the next getDB call opens a fresh
        // connection.
        synchronized (dbLock) {
            if(db.isOpen())
                db.close();
        }
    }

    /**
     * 通过id删除对应的数据
     *
     * @param msgID
     */
    public boolean deleteOne(int msgID) {
        getDB();
        // The id is an int, so the concatenated clause is always a plain number comparison; every
        // row with that id is removed.
        int n = db.delete(JPushMsgHelper.INFO_TABLE, "msgID=" + msgID, null);
        closeDB();
        return n > 0 ? true : false;
    }
    /**
     * 通过id判断当前消息是否被存储过
     *
     * @param msgID
     */
    public boolean isExits(int msgID) {
        getDB();
        boolean flag = false;
        Cursor cursor = db.query(JPushMsgHelper.INFO_TABLE, null, "msgID=" + msgID, null, null, null, null);
        // The loop stops at the first row, so the flag is true as soon as one row matches.
        while (cursor.moveToNext()) {
            flag = true;
            break;
        }
        cursor.close();
        closeDB();
        return flag;
    }
    /**
     * 通过id获取消息对象
     *
     * @param msgID
     */
    public PushMessageInfo getMsgInfo(int msgID) {
        getDB();
        // An object is returned even when no row matches; its id then keeps whatever default
        // PushMessageInfo gives it.
        PushMessageInfo m = new PushMessageInfo();
        Cursor cursor = db.query(JPushMsgHelper.INFO_TABLE, null, "msgID=" + msgID, null, null, null, null);
        if (cursor.moveToFirst()) {
            m.setId(cursor.getInt(cursor.getColumnIndex("msgID")));
        }
        cursor.close();
        closeDB();
        return m;
    }
    /**
     * 添加消息对象
     *
     * @param msgID
     */
    public boolean addMsgInfo(int msgID) {
        // isExits closes the connection, so getDB has to reopen it before the insert; false means
        // either the id is already stored or the insert returned -1.
        if (!isExits(msgID)) {
            getDB();
            ContentValues cv = new ContentValues();
            cv.put("msgID", msgID);
            long row = db.insert(JPushMsgHelper.INFO_TABLE, null, cv);
            closeDB();
            return row == -1 ? false : true;
        }
        return false;
    }


    /**
     * 通过id判断当前消息是否被存储过
     *
     * @param msgID
     */
    public boolean isadded(int msgID) {
        getDB();
        boolean flag = false;
        Cursor cursor = db.query(JPushMsgHelper.MESSAGE_TABLE, null, "msgID=" + msgID, null, null, null, null);
        while (cursor.moveToNext()) {
            flag = true;
            break;
        }
        cursor.close();
        closeDB();
        return flag;
    }

    /**
     * 添加消息对象
     *
     * @param msgid
     */
    public boolean addMsg(int msgid,int sku,String title,long time) {

        // Same check-then-insert order as addMsgInfo, against the message table; isadded closes
        // the connection first.
        if (!isadded(msgid)) {
            getDB();
            ContentValues cv = new ContentValues();
            cv.put("msgID", msgid);
            cv.put("sku", sku);
            cv.put("title", title);
            // The time goes in as decimal text, and findData parses it back with Long.valueOf.
            cv.put("publishTime", String.valueOf(time));
            long row = db.insert(JPushMsgHelper.MESSAGE_TABLE, null, cv);
            closeDB();
            return row == -1 ? false : true;
        }
        return false;
    }

    /**
     * 查询指定sku的消息列表
     *
     * @param sku
     */
    public List<MessageCache> findData(int sku) {
        getDB();
        List<MessageCache> list = new ArrayList();
        // Rows stored with sku 0 are returned for every sku. publishTime has TEXT affinity, so
        // DESC compares digit strings: "90" comes before "100".
        Cursor cursor = db.query(JPushMsgHelper.MESSAGE_TABLE, null, "sku="+sku+" or sku=0", null, null, null, "publishTime DESC", null);
        while (cursor.moveToNext()) {
            int msgid = cursor.getInt(cursor.getColumnIndex("msgID"));
            int rowSku = cursor.getInt(cursor.getColumnIndex("sku"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String publishTime=cursor.getString(cursor.getColumnIndex("publishTime"));
            MessageCache messageCache=new MessageCache();
            messageCache.setMessageid(msgid);
            messageCache.setSku(rowSku);
            messageCache.setTitle(title);
            messageCache.setPublishtime(Long.valueOf(publishTime));
            list.add(messageCache);
        }
        cursor.close();
        return list;
    }


    /**
     * 通过sku删除对应的数据
     *
     * @param sku
     */
    public boolean deleData(int sku) {
        getDB();
        // Deletes the given sku's rows together with all sku 0 rows; the connection is left open.
        int n = db.delete(JPushMsgHelper.MESSAGE_TABLE, "sku=? or sku=0",new String[]{String.valueOf(sku)});
        return n > 0 ? true : false;
    }
    /**
     * 通过msgId删除对应的数据
     *
     * @param msgIds
     */
    public void deleteDataById(ArrayList<Integer> msgIds) {
        getDB();
        // Runs one delete per id; an empty list deletes nothing, and a null list or null element
        // throws NullPointerException.
        for (int msgId : msgIds) {
            db.delete(JPushMsgHelper.MESSAGE_TABLE, "msgID=?", new String[]{String.valueOf(msgId)});
        }
    }


    /**
     * 获取id列表
     */
    public ArrayList<Integer> getAllId() {
        getDB();
        ArrayList<Integer> ids=new ArrayList<>();
        // Returns the id of every message row, in the same text-ordered publishTime DESC order as
        // findData.
        Cursor cursor = db.query(JPushMsgHelper.MESSAGE_TABLE, null,null,null,null, null, "publishTime DESC", null);
        while (cursor.moveToNext()) {
            int msgid = cursor.getInt(cursor.getColumnIndex("msgID"));
            ids.add(msgid);
        }
        cursor.close();
        return ids;
    }

}
