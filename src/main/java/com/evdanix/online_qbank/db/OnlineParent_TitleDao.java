/*
 * Stores question-group (ParentTitle) rows in the shared home-work database and reads one back by
 * id, overriding the lookup inherited from Parent_TitleDao.
 */
package com.evdanix.online_qbank.db;

import android.content.Context;

import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.ParentTitle;
import com.example.duia.olqbank.db.Parent_TitleDao;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class OnlineParent_TitleDao extends Parent_TitleDao {
	public OnlineParent_TitleDao(Context mContext) {
		super(mContext);
	}

	/**
	 * 保存题目大题
	 * @param parentTitleList
	 * @return
	 */
	public boolean saveHomeWorkParentTitle(List<ParentTitle> parentTitleList){
		boolean boo = false;
		try {
			// Rows are inserted or overwritten by id; false only when the library throws
			// DbException.
			OnlineHomeWorkDB.getHomeWorkDB(Cache.getContext()).saveOrUpdateAll(parentTitleList);
			boo = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return boo;
	}

	/**
	 * 通过大题id 查找大题内容
	 *
	 * @param title_parent_id
	 * @return
	 */
	@Override
	public ParentTitle getTitl_parentBytId(int title_parent_id) {
		ParentTitle title_items = null;
		try {

			// Returns null when no row has this id or the query fails.
			title_items = OnlineHomeWorkDB.getHomeWorkDB(Cache.getContext()).findFirst(
					Selector.from(ParentTitle.class).where("id", "=", title_parent_id));
		} catch (DbException e) {
			e.printStackTrace();
		}

		return title_items;
	}
}
