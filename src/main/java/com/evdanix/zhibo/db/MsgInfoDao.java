/*
 * Stores, updates and reads MsgInfo rows, with column names fixed per method. Most methods
 * delegate to the shared DbHelper. findAllBySkuId opens its own DAO because it needs two
 * conditions, following the same get-helper, query, closeSingle-in-finally pattern.
 */
package com.evdanix.zhibo.db;

import android.content.ContentValues;
import android.content.Context;

import com.evdanix.zhibo.httpretrofit.MsgInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MsgInfoDao {


    private static MsgInfoDao instance;

    public static MsgInfoDao getInstance() {
        if (instance == null) {
            instance = new MsgInfoDao();
        }
        return instance;
    }

    public int add(MsgInfo msgInfo, Context context) {
        return DbHelper.getInstance().create(msgInfo,context);
    }

    public int deleteBySkuId(int skuId,Context context) {
        return DbHelper.getInstance().remove(MsgInfo.class, "skuId", skuId,context);
    }

    public int deleteByMsgId(int MsgID,Context context) {
        return DbHelper.getInstance().remove(MsgInfo.class, "msgId", MsgID,context);
    }

    /**
     * Applies values to every row for skuId. If values sets hasClean to true, those rows stop
     * appearing in findAllBySkuId, which only returns rows whose hasClean is false.
     */
    public int cleanBySkuId(int skuId, ContentValues values,Context context){
        return DbHelper.getInstance().update(MsgInfo.class,values,"skuId",skuId,context);
    }

    public int update(int MsgID, ContentValues values,Context context){
        return DbHelper.getInstance().update(MsgInfo.class,values,"msgId",MsgID,context);
    }

    public List<MsgInfo> findAllBySkuId(String skuId,Context context) {
        SQLiteHelperOrm sqLiteHelperOrm = SQLiteHelperOrm.getHelper(context);
        try {
            Dao<MsgInfo,?> dao = sqLiteHelperOrm.getDao(MsgInfo.class);
            QueryBuilder<MsgInfo, ?> builder = dao.queryBuilder();
            // Both conditions must hold: skuId equals the given String and hasClean is false.
            // Results come highest publishTime first, or as an empty list on SQLException.
            builder.where().eq("skuId",skuId).and().eq("hasClean",false);
            return builder.orderBy("publishTime", false).query();

        } catch (SQLException e) {

        } finally {
            if (sqLiteHelperOrm != null) {
                sqLiteHelperOrm.closeSingle(MsgInfo.class);
            }
        }
        return new ArrayList<MsgInfo>();
    }

    public boolean isExist(int MsgID,Context context) {
        List<MsgInfo> msgInfoList = DbHelper.getInstance().queryForEq(MsgInfo.class, "msgId", MsgID,context);
        return msgInfoList.size() > 0;
    }
}
