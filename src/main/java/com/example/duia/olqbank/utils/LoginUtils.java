/*
 * Keeps login state consistent across four places: an "is_login" preference flag, the local Users
 * table, the app Cache, and the Cache of the kjb package. Login fills the app Cache, then initKJB
 * copies the stored user into the kjb Cache before a push alias is bound. Logout clears the flag,
 * the table, both caches and the kjb-side tables. initKJB stores the context in the kjb Cache, and
 * isLogin, getUser and initLogin later read that same context back.
 */
package com.example.duia.olqbank.utils;

import android.content.Context;

import com.evdanix.kj.kjb.db.MyCollectDao;
import com.evdanix.kj.kjb.db.MyTopicDao;
import com.evdanix.kj.kjb.db.UserDao;
import com.evdanix.kj.kjb.entity.User;
import com.evdanix.kj.kjb.util.KJBUtils;
import com.evdanix.kj.kjb.util.SharePreferenceTools;
import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.Users;
import com.example.duia.olqbank.db.UserInfo_DB;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginUtils {
    //是否登录
     public static boolean isLogin(Context context) {
        // The preference flag alone decides login state here; its default of false covers a device
        // where it was never written.
        boolean is_login = SharePreUtil.getBooleanData(context,
                "is_login", false);
        return is_login;
    }

    /**
     * 退出登录
     */
    public static void quitLogin(Context context) {
        // The flag is cleared first. A DbException while deleting users is only printed, so both
        // caches are still reset and quitKJB still runs.
        SharePreUtil.saveBooleanData(context, "is_login", false);
        try {
            UserInfo_DB.getDB(context).deleteAll(Users.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        Cache.setUserid(0);
        Cache.setUser(null);
        quitKJB(context);
    }

    /**
     * 退出登录时清除KJB中的登录信息
     */

    public static void quitKJB(Context context) {
        //删除绑定数据表
        KJBUtils.deleteJpushBind(context);
        UserDao.deleteAllUser(context);
        // 0 is the "no user" id, the same value used for the app Cache.
        com.evdanix.kj.kjb.api.Cache.setUserId(0);
        //删除我提出的帖子
        MyTopicDao.deleteAllMyTopic();
        MyCollectDao.deleteAll();
        // Resets the isReceverReplyMe setting to false in the preference store named "shareName".
        Map<String, Object> isReceverReplyPushMap = new HashMap<String, Object>();
        isReceverReplyPushMap.put("isReceverReplyMe", false);
        SharePreferenceTools spt = new SharePreferenceTools(context);
        spt.writeSharedPreference("shareName", isReceverReplyPushMap);
    }

    /**
     * 将登陆获取到的user存入缓存，然后同步到KJB并绑定极光别名
     */
    public static void QbankLogion(Users user, Context context) {
        // initKJB does not use the user passed in here. It reads the is_login flag and the first
        // stored Users row, so the kjb user is set only if both are already in place.
        Cache.setUserid(user.getId());
        Cache.setUser(user);
        initKJB(context);
        // The alias is bound with this user's id, using the context that initKJB has just placed
        // in the kjb Cache.
        KJBUtils.bindJpushAlias(com.evdanix.kj.kjb.api.Cache.getContext(),user.getId());
    }

    public static void initLogin() {
        // Rebuilds the app Cache from the stored flag and the first stored user. When logged out,
        // it uses id 0 and a null user.
        if (isLogin(com.evdanix.kj.kjb.api.Cache.getContext())) {
            Users user = getUser();
            Cache.setUserid(user.getId());
            Cache.setUser(user);
        } else {
            Cache.setUserid(0);
            Cache.setUser(null);
        }
    }

    public static void initKJB(Context context) {
        // The context is stored first because every later step in this method, including isLogin
        // and getUser, reads it back from the kjb Cache.
        com.evdanix.kj.kjb.api.Cache.setContext(context);
        /**
         * 先判断版本
         */
        if(Cache.getVersion().getSkuCode()==1){
            KJBUtils.initVersion(false, 1, com.evdanix.kj.kjb.api.Cache.getContext());
        }else if(Cache.getVersion().getSkuCode()==8){
            KJBUtils.initVersion(false, 2, com.evdanix.kj.kjb.api.Cache.getContext());
        }else if(Cache.getVersion().getSkuCode()==133) {
            KJBUtils.initVersion(false, 10, com.evdanix.kj.kjb.api.Cache.getContext());
        } else if (Cache.getVersion().getSkuCode() == 118) {
            KJBUtils.initVersion(false, 7, com.evdanix.kj.kjb.api.Cache.getContext());
        }else if (Cache.getVersion().getSkuCode() == 200) {
            KJBUtils.initVersion(false, 8, com.evdanix.kj.kjb.api.Cache.getContext());
        }else if (Cache.getVersion().getSkuCode() == 201) {
            KJBUtils.initVersion(false, 9, com.evdanix.kj.kjb.api.Cache.getContext());
        }else {
            KJBUtils.initVersion(false, 1, com.evdanix.kj.kjb.api.Cache.getContext());
        }
        boolean islogin = isLogin(com.evdanix.kj.kjb.api.Cache.getContext());
        if (islogin) {
            Users user = getUser();
            // A true flag with no stored row is treated as logged out. Both kjb cache fields are
            // cleared and the flag is reset, so later isLogin calls return false.
            if(user!=null){
                com.evdanix.kj.kjb.api.Cache.setUserId(user.getId());
                // The kjb-side user is built from the stored user's fields and marked alive with
                // 1.
                User kjbUser = new User();
                kjbUser.setId(user.getId());
                kjbUser.setAlive(1);
                kjbUser.setEmail(user.getEmail());
                kjbUser.setPassword(user.getPassword());
                kjbUser.setUsername(user.getUsername());
                kjbUser.setPicUrl(user.getPicUrl());
                // A NullPointerException from setUser is swallowed; the kjb user id set above
                // stays in place.
                try {
                    com.evdanix.kj.kjb.api.Cache.setUser(kjbUser);
                }catch (NullPointerException n){

                }
            }else {
                com.evdanix.kj.kjb.api.Cache.setUserId(0);
                com.evdanix.kj.kjb.api.Cache.setUser(null);
                SharePreUtil.saveBooleanData(com.evdanix.kj.kjb.api.Cache.getContext(), "is_login", false);
            }

        } else {
            // When logged out, only the kjb user id is reset here. The kjb user object is left
            // untouched.
            com.evdanix.kj.kjb.api.Cache.setUserId(0);
        }
    }
    /**
     * 获取用户
     */
    public static Users getUser() {
        // Returns the first row of the Users table. It returns null when the table is empty or
        // when the query throws a DbException, which is printed. A found row is logged in full.
        Users users = null;

        try {
            users = UserInfo_DB.getDB(com.evdanix.kj.kjb.api.Cache.getContext()).findFirst(
                    Selector.from(Users.class));
            if (users != null) {
                LogUtils.e("用户信息：" + users.toString());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return users;
    }
}
