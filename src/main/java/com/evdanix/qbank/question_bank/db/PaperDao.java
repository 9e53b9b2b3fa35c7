/*
 * Reads Paper rows from the database that QBankConfig names, either one by id or the whole table;
 * both methods catch DbException and then return null.
 */
package com.evdanix.qbank.question_bank.db;

import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.evdanix.qbank.question_bank.bean.Paper;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.List;

public class PaperDao {

	public PaperDao() {
		// 仅引用 AntilazyLoad，不会执行
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	public Paper getPaper(int id) {
		Paper paper = null;
		try {
			// findFirst returns null when no paper has this id, the same value returned after a
			// caught DbException.
			paper = DB.getDB(QBankConfig.getDbName()).findFirst(Selector.from(Paper.class).where("id", "=", id));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return paper;
	}

	public List<Paper> getPaperList() {
		List<Paper> paperList = null;
		try {
			// Returns every paper with no filter and no ordering, so the rows come back in
			// whatever order SQLite gives.
			paperList = DB.getDB(QBankConfig.getDbName()).findAll(Paper.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return paperList;
	}
}
