/*
 * Returns the first Users row from the user-info database, or null when the table is empty or the
 * query throws.
 */
package com.evdanix.online_qbank.db;

import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.Users;
import com.example.duia.olqbank.db.UserInfo_DB;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

/**
 * description: 用户数据表的操作dao
 */
public class OnlineUserInfoDao {

    /**
     * 获取用户信息
     *
     * @return
     */
    public Users getUser() {
        Users user = null;
        try {
            user = UserInfo_DB.getDB(Cache.getContext()).findFirst(Selector.from(Users.class));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return user;
    }
}
