/*
 * Reads and writes UserPaper rows, each linking a paper id and a user id with a status and begin
 * and end times, through the xUtils database from DB.getDB. Lookups split a user's attempts on a
 * paper by whether status equals QuestionTypeCode.END_STATUS. Several queries take the user id
 * from QBankConfig.getUser, which must return a user. Each call prints any DbException and returns
 * null or 0 instead.
 */
package com.evdanix.qbank.question_bank.db;

import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.evdanix.qbank.question_bank.constant.QuestionTypeCode;
import com.evdanix.qbank.question_bank.bean.UserPaper;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.List;

public class UserPaperDao {

	public UserPaperDao() {
		// 引用AntilazyLoad，防止类被打上预校验标记（热修复）
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}
	
	public UserPaper selectUserAnswerByPIdUidNotEndStatus(int paperid , int userId){
		UserPaper userPA = null;
		// A paperid of 0 skips the query and returns null. Otherwise the first attempt whose
		// status differs from END_STATUS is returned.
		if(paperid!=0){
			try {
				 userPA =  (UserPaper) DB.getDB(QBankConfig.getContext()).findFirst(Selector.from(UserPaper.class).where("paperId","=",paperid).and("userid", "=", userId)
						 .and("status", "!=", QuestionTypeCode.END_STATUS));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return userPA;
	}
	
	/**
	 * 查询一个
	 */
	public UserPaper selectone(int userpaperId ){
		UserPaper userPA = null;
		try {
			userPA =  (UserPaper) DB.getDB(QBankConfig.getContext()).findFirst(Selector.from(UserPaper.class).where("id", "=", userpaperId));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return userPA;
	}
	
	/**
	 * 查询用户已结束状态的试卷
	 */
	public UserPaper selectUserAnswerByPIdUid(int paperid , int userId){
		UserPaper userPA = null;
		// Works like the lookup above but keeps only attempts whose status equals END_STATUS; a
		// paperid of 0 returns null.
		if(paperid!=0){
			try {
				 userPA =  (UserPaper) DB.getDB(QBankConfig.getContext()).findFirst(Selector.from(UserPaper.class).where("paperId","=",paperid).and("userid", "=", userId)
						 .and("status", "=", QuestionTypeCode.END_STATUS));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return userPA;
	}
	/**
	 * 查询数据库已存在的userPaperId最小值
	 * */
	public int selectUserAnswerOrderByMin(){
		List<UserPaper> userPapersList =null;
		try {
			userPapersList = DB.getDB(QBankConfig.getContext()).findAll(Selector.from(UserPaper.class).orderBy("id", false));
			if(userPapersList !=null && userPapersList.size()>0){
				int min = userPapersList.get(0).getId();
				// Ids come back ascending, so the first is the smallest, and the result is capped
				// at 0: ids {5, 9} give 0, ids {-3, 5} give -3, and an empty table gives 0.
				if(min>0){
					min=0;
				}
				return min;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * 获取当前用户所有试卷
	 */
	public List<UserPaper> selectAllUserAnswer(){
		List<UserPaper> userPA=null;
		
		try {
			userPA = DB.getDB(QBankConfig.getContext()).findAll(Selector.from(UserPaper.class).where("userid", "=", QBankConfig.getUser().getId()));
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		return userPA;
	}
	
	/**
	 * 保存个用户试卷
	 */
	public void saveUserPaper(UserPaper userPaper){
		try {
			// save inserts. saveorUpdateUserPaper below uses saveOrUpdate instead, so it updates a
			// row whose id already exists.
			DB.getDB(QBankConfig.getContext()).save(userPaper);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 更新用户试卷
	 */
	public void saveorUpdateUserPaper(UserPaper userPaper){
		try {
			DB.getDB(QBankConfig.getContext()).saveOrUpdate(userPaper);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public UserPaper getFristUserPaper(int paperId){
		try {
			// Sorted descending by beginTime, so the attempt that began last is returned. The
			// result is null when the user has no attempt on this paper.
			List<UserPaper> paperList =  DB.getDB(QBankConfig.getContext()).findAll(Selector.from(UserPaper.class).where("paperId", "=", paperId)
					.and("userid", "=", QBankConfig.getUser().getId()).orderBy("beginTime", true));
			if(paperList!=null && paperList.size()>0){
				return paperList.get(0);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	public UserPaper getLatestEndedUserPaper(int paperId){
		try {
			// No status filter applies here. Of this user's attempts on the paper, the one with
			// the greatest endTime is returned.
			List<UserPaper> paperList =  DB.getDB(QBankConfig.getContext()).findAll(Selector.from(UserPaper.class).where("paperId", "=", paperId)
					.and("userid", "=", QBankConfig.getUser().getId()).orderBy("endTime", true));
			if(paperList!=null && paperList.size()>0){
				return paperList.get(0);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public List<UserPaper> syncselectAll(UserPaper userPaper){
		List<UserPaper> userpapers = null;
		try {
			// Collects this user's rows that have a negative id and status "3". It then appends
			// the given paper only when that paper's id is positive.
			userpapers = DB.getDB(QBankConfig.getContext())
					.findAll(Selector
							.from(UserPaper.class)
							.where("id", "<", 0)
							.and("status", "=", "3")
							.and(WhereBuilder.b(
									"userid",
									"=",
									QBankConfig.getUser().getId())));
			if(userPaper.getId()>0){
				userpapers.add(userPaper);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return userpapers;
	}
	
	public List<UserPaper> getuserpaperId(int userpaperId ){
		List<UserPaper> userPapers =null;
		try {
			userPapers = DB.getDB(QBankConfig.getContext()).findAll(Selector.from(UserPaper.class).where("id", "=", userpaperId));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return userPapers;
	}
	public List<UserPaper> deleteuserpaperId(int userpaperId ){
		try {
			// Deletes by primary key. The return value is null in every case.
			DB.getDB(QBankConfig.getContext()).deleteById(UserPaper.class, userpaperId);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}
}
