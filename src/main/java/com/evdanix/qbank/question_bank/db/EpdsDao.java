/*
 * Fetches Epds rows by id from the question-bank database and returns null instead of a list when
 * the query throws.
 */
package com.evdanix.qbank.question_bank.db;

import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.evdanix.qbank.question_bank.bean.Epds;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.List;

public class EpdsDao {
	public EpdsDao() {
		// 仅引用 AntilazyLoad，不会执行
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	public List<Epds> getEpds(int id) {
		List<Epds> list = null;
		try {
			DB.getDB(QBankConfig.getDbName()).findAll(Epds.class);
			// The list stays null if a DbException is caught, so callers must check for null as
			// well as for an empty list.
			list = DB.getDB(QBankConfig.getDbName()).findAll(Selector.from(Epds.class).where("id", "=", id));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}
}
