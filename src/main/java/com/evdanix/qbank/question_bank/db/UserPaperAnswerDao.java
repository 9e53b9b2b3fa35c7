/*
 * Stores and queries a user's per-question answers in the UserPaperAnswer table, linked to an
 * attempt by userPaperId and to a question by titleId. Answers are saved one at a time, read back
 * by attempt, type or question, and checked against Titles to list questions not answered
 * correctly. Rows with negative ids are the ones that need syncing to the server;
 * synuserpaperAnswer moves one answer and its UserPaperAnswerItem options from one id to another,
 * and selecAllAnswer moves a whole attempt to a new userPaperId. Each method catches DbException,
 * prints it and returns null, false, 0 or nothing.
 */
package com.evdanix.qbank.question_bank.db;

import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.evdanix.qbank.question_bank.bean.Titles;
import com.evdanix.qbank.question_bank.bean.UserPaperAnswer;
import com.evdanix.qbank.question_bank.bean.UserPaperAnswerItem;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.List;

public class UserPaperAnswerDao {
	public UserPaperAnswerDao() {
		// 仅引用 AntilazyLoad，不会执行
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	public UserPaperAnswer selectUserSCPAnswerByQuestionId(int UserQuestionId,int titleId){
		UserPaperAnswer paperAnswer=null;
		// A userPaperId of 0 counts as no attempt and returns null without querying.
		if (UserQuestionId!=0) {
			try {
				paperAnswer=DB.getDB(QBankConfig.getDbName()).findFirst(Selector.from(UserPaperAnswer.class)
						.where("userPaperId", "=", UserQuestionId)
						.and("titleId", "=", titleId));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		return paperAnswer;
	}
	/**
	 * 获取错题集题目答案
	 * @param titleId
	 * @return
     */
	public UserPaperAnswer selectUserWrongQuestion(int titleId){
		UserPaperAnswer paperAnswer = null ;
			try {
				// Keeps the answers to this question whose isRight is not 1 or is null, newest
				// beginTime first, so get(0) is the latest wrong or ungraded answer across all
				// attempts.
				List<UserPaperAnswer> paperAnswers=DB.getDB(QBankConfig.getDbName()).findAll(Selector.from(UserPaperAnswer.class)
						.where("titleId", "=", titleId)
						.and(WhereBuilder.b("isRight", "!=", 1).
								or("isRight", "=", null)).orderBy("beginTime",true));
				if (paperAnswers != null && !paperAnswers.isEmpty()) {
					paperAnswer = paperAnswers.get(0);
				}

			} catch (DbException e) {
				e.printStackTrace();
			}
		return paperAnswer;
	}

	public int selectUserAnswerOrderByMin(){
		int id = 0;
		List<UserPaperAnswer> list = null;
		try {
			// Sorts by id in ascending order, so get(0) holds the smallest id.
			list = DB.getDB(QBankConfig.getDbName()).findAll(Selector.from(UserPaperAnswer.class).orderBy("id",false));
			if(list!=null && list.size()>0){
				int max = list.get(0).getId();
				// A positive smallest id is clamped to 0: ids {-3, 2, 5} give -3, ids {4, 7} give
				// 0, and an empty table also gives 0.
				if(max>0){
					max = 0;
				}
				return max;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return id;
	}
	
	/**
	 * 存答案小题
	 */
	public boolean saveUserPaperAnswer(UserPaperAnswer answer){
		try {
			// save inserts a new row, so an answer whose id is already stored takes the
			// DbException path and returns false; saveOrUpdateUserPaperAnswer overwrites instead.
			DB.getDB(QBankConfig.getDbName()).save(answer);
			return true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 存答案小题
	 */
	public void saveOrUpdateUserPaperAnswer(UserPaperAnswer answer){
		try {
			DB.getDB(QBankConfig.getDbName()).saveOrUpdate(answer);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 按题型获取用户答题集合
	 */
	public List<UserPaperAnswer> selectUserAnswerByQIdOrTp(int userPaperId,int typeCode){
		List<UserPaperAnswer> answers=null;
		if (userPaperId!=0) {
			try {
				// Filters on the titleType column, which holds the question type code; a
				// userPaperId of 0 returns null without querying.
				answers=DB.getDB(QBankConfig.getDbName()).findAll(Selector.from(UserPaperAnswer.class)
						.where("userPaperId", "=", userPaperId).and("titleType", "=", typeCode));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return answers;
	}
	/**
	 * 获取用户考试集合数据（先删除单选、多选、判断题中答案为空的记录）
	 */
	public List<UserPaperAnswer> selectUserAnswer(int userPaperId){
		List<UserPaperAnswer> answers=null;
		if (userPaperId!=0) {
			try {
				DbUtils db = DB.getDB(QBankConfig.getDbName());
				// This delete is not limited to userPaperId: blank answers of types 1, 2 and 3 are
				// removed for every attempt before this attempt's rows are read.
				db.delete(UserPaperAnswer.class, WhereBuilder.b("answer", "=", "").and("titleType", "in",new int[]{1,2,3}));

				answers=DB.getDB(QBankConfig.getDbName()).findAll(Selector.from(UserPaperAnswer.class).where("userPaperId", "=", userPaperId));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return answers;
	}
	
	
	/**
	 *删除userPaperAnswer表数据
	 */
	public void deleteUPAbyId(int id){
		try {
			DB.getDB(QBankConfig.getDbName()).deleteById(UserPaperAnswer.class, id);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 查找做错的题目
	 */
	public List<Titles> selectWrongtitle(int paperId,int userPaperId){
		List<Titles> titles=null;

		if (userPaperId!=0) {
			try {
				// Starts from every title of the paper whose type is in the listed set, which
				// leaves out types 4, 5, 11, 12 and -1.
				titles=DB.getDB(QBankConfig.getDbName()).findAll(
						Selector.from(Titles.class)
						.where("paperId", "=", paperId)
						.and("typeCode", "in", new int[]{1,2,3,6,7,8,9,10,13}));

				// isRight is compared with the string "1".
				List<UserPaperAnswer> paperAnswers=DB.getDB(QBankConfig.getDbName()).findAll(
						Selector.from(UserPaperAnswer.class)
							.where("userPaperId", "=", userPaperId)
							.and("isRight", "=", "1"));
				
				// For each correct answer, the first title with the same id is removed and the
				// inner loop stops, so the titles left are those answered wrongly or not at all;
				// for example, titles 11, 12 and 13 with a correct answer only for 12 leave 11 and
				// 13.
				for (int i=0;paperAnswers!=null && titles!=null && i<paperAnswers.size();i++) {
					for (int j=0;j<titles.size();j++) {
						if (titles.get(j).getId()==paperAnswers.get(i).getTitleId()) {
							titles.remove(j);
							break;
						}
					}
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return titles;
	}
	/**
	 * 获取全部的答题记录，并改为新的userPaperId保存
	 */
	public List<UserPaperAnswer> selecAllAnswer(int userPaperId,int newUserPaperId){
		List<UserPaperAnswer> answers=null;
		try {
			// Each row is given newUserPaperId and saved with saveOrUpdate, which updates it in
			// place by id, so the old attempt keeps no answers and the returned list already
			// carries the new id.
			answers=DB.getDB(QBankConfig.getDbName()).findAll(Selector.from(UserPaperAnswer.class).where("userPaperId", "=", userPaperId));
			for (int i = 0; i < answers.size(); i++) {
				UserPaperAnswer userPaperAnswer=answers.get(i);
				userPaperAnswer.setUserPaperId(newUserPaperId);
				DB.getDB(QBankConfig.getDbName()).saveOrUpdate(userPaperAnswer);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return answers;
	}
	/**
	 * 同步userpaper和userpaperAnswer表
	 */
	public void synuserpaperAnswer(int onlineid,int  localId){
		try {
			UserPaperAnswer userPaperAnswer = DB.getDB(QBankConfig.getDbName()).findFirst(
					Selector.from(UserPaperAnswer.class)
							.where("id", "=", onlineid));
			// The id is the key, so the answer is deleted under onlineid and saved again under
			// localId; deleting first means both ids never exist at the same time.
			if (userPaperAnswer != null) {
				deleteUPAbyId(userPaperAnswer.getId());
				userPaperAnswer.setId(localId);
				DB.getDB(QBankConfig.getDbName()).save(userPaperAnswer);
			}

		   List<Object> paperAnswers = DB.getDB(QBankConfig.getDbName()).findAll(
					Selector.from(UserPaperAnswer.class)
							.where("id", "=", onlineid));
			// The options are found by answerId, deleted, relinked to localId and saved again, and
			// deleteAll runs before saveAll so that the options, which keep their own ids, can be
			// inserted again; the cast holds because this query selects UserPaperAnswerItem rows.
			paperAnswers = DB.getDB(QBankConfig.getDbName()).findAll(
					Selector.from(UserPaperAnswerItem.class)
							.where("answerId", "=", onlineid));
			DB.getDB(QBankConfig.getDbName()).deleteAll(paperAnswers);
			if(paperAnswers!=null && paperAnswers.size()>0){
				for (int i = 0; i < paperAnswers.size(); i++) {
					UserPaperAnswerItem item = (UserPaperAnswerItem) paperAnswers.get(i);
					item.setAnswerId(localId);
				}
				DB.getDB(QBankConfig.getDbName()).saveAll(paperAnswers);
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取负数id 需要同步到服务器的答题信息
	 * @return
	 */
	public List<UserPaperAnswer> xiaoyuo(){
		List<UserPaperAnswer> answers =null;
		try {
			// Selects the answers with negative ids, with the bound passed as the string "0".
			answers = DB.getDB(QBankConfig.getDbName()).findAll(Selector.from(UserPaperAnswer.class).where("id","<",0+""));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return answers;
	}
}
