/*
 * Paper storage for online homework overrides Paper_Dao so lookups use the shared home-work
 * database, and it adds single and batch saves into that database.
 */
package com.evdanix.online_qbank.db;

import android.content.Context;

import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.db.Paper_Dao;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 试卷数据库
 */
public class OnlinePaper_Dao extends Paper_Dao {


	public OnlinePaper_Dao(Context mContext) {
		super(mContext);
	}

	/**
	 * 保存技能下的试卷
	 * @param paper
	 * @return
	 */
	public boolean saveHomeWorkPaper(Paper paper) {
		boolean isSave = false;
		try {
			// saveOrUpdate overwrites the row with the same id; OnlineHomeWorkSubjectDao relies on
			// this to store a changed need_getpaper flag.
			OnlineHomeWorkDB.getHomeWorkDB(Cache.getContext()).saveOrUpdate(paper);
			isSave = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return isSave;
	}

	/**
	 * 保存技能下的试卷s
	 * @return
	 */
	public boolean saveHomeWorkPapers(List<Paper> papers) {
		boolean isSave = false;
		try {
			OnlineHomeWorkDB.getHomeWorkDB(Cache.getContext()).saveOrUpdateAll(papers);
			isSave = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return isSave;
	}

	/**
	 * 通过主键查找试卷
	 * @param id
	 * @return
	 */
	@Override
	public Paper findBy_id(int id) {
		Paper paper = null;
		try {
			// SQLite treats == as equality, so this matches the row whose id equals the argument;
			// null if none or the query fails.
			paper = OnlineHomeWorkDB.getHomeWorkDB(Cache.getContext()).findFirst(
					Selector.from(Paper.class).where("id", "==", id));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return paper;
	}
	/**
	 * 查找当前sku下type为1的所有试卷
	 * @return
	 */
	public List<Paper> getHomeWorkPaperList(int subject_code) {
		List<Paper> paperList = null;
		try {
			// Filters on the cached sku code and type 1, sorted by id ascending; a failed query
			// gives an empty list.
			paperList = OnlineHomeWorkDB.getHomeWorkDB(Cache.getContext()).findAll(
					Selector.from(Paper.class)
							.where("sku_code", "=", Cache.getVersion().getSkuCode())
							.and("type","=",1)
							.orderBy("id"));
		} catch (DbException e) {
			e.printStackTrace();
		}
		if(null==paperList){
			paperList = new ArrayList<>();
		}
		return paperList;
	}

}
