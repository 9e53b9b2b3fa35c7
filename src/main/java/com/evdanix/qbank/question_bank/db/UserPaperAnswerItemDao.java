/*
 * Stores and reads answer-grid rows (UserPaperAnswerItem) through the xUtils database that
 * DB.getDB returns for the QBankConfig context. Every method catches DbException, prints it and
 * falls back to null or -1 instead of throwing. Negative ids form their own group.
 * selectUserAnswerItemOrderByMin reports the smallest id, never above -1. xiaoyuo lists the rows
 * below zero, and synUSerpaperAnseritem moves a row from one id to another.
 */
package com.evdanix.qbank.question_bank.db;

import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.evdanix.qbank.question_bank.bean.UserPaperAnswerItem;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.List;

/**
 * 用户试卷答案格
 *
 */
public class UserPaperAnswerItemDao {

	public UserPaperAnswerItemDao() {
		// 引用AntilazyLoad，防止类被打上预校验标记（热修复）
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	/**
	 * 查询某答案下的所有试题答案行
	 */
	public List<UserPaperAnswerItem> getUPAIByAnswerId(int answerId){
		List<UserPaperAnswerItem> userpaperAnswerItemList = null;
		try {
			// Rows come back ascending by titleOrder, since a false second argument to orderBy
			// means not descending. On DbException the method returns null rather than an empty
			// list.
			userpaperAnswerItemList =  DB.getDB(QBankConfig.getContext()).findAll(Selector.from(UserPaperAnswerItem.class).where("answerId", "=", answerId).orderBy("titleOrder", false));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return userpaperAnswerItemList;
	}
	/**
	 * 查找数据库已存在的试卷答案格id最小值
	 */
	public int selectUserAnswerItemOrderByMin(){
		List<UserPaperAnswerItem> userPaperItemList =null;
		try {
			userPaperItemList = DB.getDB(QBankConfig.getContext()).findAll(Selector.from(UserPaperAnswerItem.class).orderBy("id", false));
			if(userPaperItemList !=null && userPaperItemList.size()>0){
				int min=userPaperItemList.get(0).getId();
				// The result is never above -1: ids {3, 7} give -1 and ids {-4, 2} give -4. An
				// empty table or a DbException also gives -1.
				if(min>0){
					min=-1;
				}
				return min;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return -1;
	}
	/**
	 * 保存或更新答案行信息
	 */
	public void saveOrUpdateUPAT(UserPaperAnswerItem answerItem){
		try {
			if(answerItem !=null)
				DB.getDB(QBankConfig.getContext()).saveOrUpdate(answerItem);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/** 
	 * 删除答案格
	 */
	public void deleteAllUPAI(List<UserPaperAnswerItem> answeritems){
		try {
			if(answeritems !=null && answeritems.size()>0){
				DB.getDB(QBankConfig.getContext()).deleteAll(answeritems);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 同步成功后，更新UserPaperAnswerItem表中的id
	 *
	 * */
	public void synUSerpaperAnseritem(int originalId, int newId){
		try {
			UserPaperAnswerItem item=DB.getDB(QBankConfig.getContext()).findFirst(Selector.from(UserPaperAnswerItem.class).where("id", "=", originalId));
			if(item == null){
				return;
			}
			// The row is removed under originalId and inserted again carrying newId. If no row has
			// originalId, nothing changes.
			DB.getDB(QBankConfig.getContext()).deleteById(UserPaperAnswerItem.class, originalId);
			item.setId(newId);
			DB.getDB(QBankConfig.getContext()).save(item);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查找所有id小于0的试卷答题格
	 */
	public List<UserPaperAnswerItem> xiaoyuo(){
		List<UserPaperAnswerItem> netItemLists=null;
		try {
			netItemLists = DB.getDB(QBankConfig.getContext()).findAll(Selector.from(UserPaperAnswerItem.class).where("id","<","0"));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return netItemLists;
	}
}
