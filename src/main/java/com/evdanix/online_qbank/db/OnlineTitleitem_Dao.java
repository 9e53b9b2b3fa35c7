/*
 * Saves question options into the homework database and reads back one question's options in
 * ascending id order. A DbException is printed and turns into false or a null list.
 */
package com.evdanix.online_qbank.db;

import android.content.Context;

import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.Title_item;
import com.example.duia.olqbank.db.Titleitem_Dao;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 *  description: 试题子选项数据表的操作的dao
 */
public class OnlineTitleitem_Dao extends Titleitem_Dao {
    public OnlineTitleitem_Dao(Context mContext) {
        super(mContext);
    }

    /**
     * Returns true only when saveOrUpdateAll finishes; options whose id already exists are updated
     * in place.
     */
    public boolean saveHomeWorkTitleItem(List<Title_item> titleitemlist) {
        boolean isSaveSuccess = false;
        try {
            OnlineHomeWorkDB.getHomeWorkDB(Cache.getContext()).saveOrUpdateAll(titleitemlist);
            isSaveSuccess = true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return isSaveSuccess;
    }
    /**
     * 根据试题id获取子选项
     *
     * @param titleid
     * @return
     */
    @Override
    public List<Title_item> getTitlitemBytId(int titleid) {
        List<Title_item> title_items = null;
        try {
            // Options are looked up by title_id in the homework database, not the question bank,
            // so only saved homework questions have options here.
            title_items = OnlineHomeWorkDB.getHomeWorkDB(Cache.getContext()).findAll(Selector.from(Title_item.class).where("title_id", "=", titleid).orderBy("id", false));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return title_items;
    }
}
