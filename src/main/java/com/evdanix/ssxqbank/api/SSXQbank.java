/*
 * Sets up shared question-bank state through the static Cache. initialize stores the context and
 * copies the local database, and should run first because initUser reads that context back through
 * Cache.getContext(). initUser replaces the stored user and mirrors it into Cache, initSku writes
 * into Cache.getVersion(), and initServerCode pushes one index into three Constants classes.
 */
package com.evdanix.ssxqbank.api;

import android.content.Context;

import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.Users;
import com.example.duia.olqbank.db.Read_TikuDB;
import com.example.duia.olqbank.db.UserInfo_DB;
import com.lidroid.xutils.exception.DbException;

public class SSXQbank {

    public final static int SERVER_CODE_test=1;//测试
    public final static int SERVER_CODE_yu=2;//预发布
    public final static int SERVER_CODE_zhengShi=3;//正式

    public static void initialize(Context context) {
        Cache.setContext(context);
		/*将本地数据库保存到sd卡上*/
        try {
            // A failed copy is only printed, so initialize returns normally; the context is
            // already in Cache by then.
            Read_TikuDB.copyExtDB(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initUser(int userid,String isVip){
        Users u=new Users();
        u.setId(userid);
        u.setVip(isVip);
        try {
            // Deleting every Users row before saving leaves a single stored user. A DbException
            // skips the rest of the try block, but Cache is still set below.
            UserInfo_DB.getDB(Cache.getContext()).deleteAll(Users.class);
            UserInfo_DB.getDB(Cache.getContext()).saveOrUpdate(u);
        } catch (DbException e) {
            e.printStackTrace();
        }
        Cache.setUserid(u.getId());
        Cache.setUser(u);
    }
    public static void initSku(int skuId,String skuName,int subject){
        Cache.getVersion().setSkuCode(skuId);
        Cache.getVersion().setSkuName(skuName);
        Cache.getVersion().setSubjectCode(subject);
    }
    public static void initServerCode(int index){
        // The same index reaches all three classes. It is not checked, so a value outside 1 to 3
        // is stored as given.
        com.evdanix.online_qbank.api.Constants.SERVER_CODE=index;
        Constants.SERVER_CODE=index;
        com.example.duia.olqbank.api.Constants.SERVER_CODE=index;
    }
}
