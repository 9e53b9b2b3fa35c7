/*
 * Stores per-question answer records (Wrong_PaperAnswer) for a user's attempt, keyed by
 * userPaperId and titleId. It also works out which questions of a paper were not answered right.
 * Every method prints DbException and falls back to null, 0 or false. selectWrongtitle joins two
 * queries in memory: it loads the paper's Titles of the chosen type codes, then drops each title
 * that has a Wrong_PaperAnswer with isRight "1" for the attempt.
 */
package com.evdanix.qbank.question_bank.db;

import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.evdanix.qbank.question_bank.bean.Titles;
import com.evdanix.qbank.question_bank.bean.Wrong_PaperAnswer;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.List;

/**
 * 用户已做每道题目的记录信息
 *
 */
public class Wrong_PaperAnswerDao {

	public Wrong_PaperAnswerDao() {
		// 引用AntilazyLoad，防止类被打上预校验标记（热修复）
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}
	
	/**
	 * 查找一道试题的用户做题信息
	 */
	public Wrong_PaperAnswer selectUserSCPAnswerByQuestionId(int answeritemId, int titleId){

		Wrong_PaperAnswer userPA = null;
		try {
			// The query filters on titleId alone, so the first matching row from any attempt is
			// returned.
			userPA =  (Wrong_PaperAnswer)DB.getDB(QBankConfig.getContext()).findFirst(Selector.from(Wrong_PaperAnswer.class).where("titleId","=",titleId));
			
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		return userPA;
	}
	
	/**
	 * 查询数据库中存在的id最小值
	 */
	public int selectUserAnswerOrderByMin(){
		List<Wrong_PaperAnswer> userPapersList =null;
		try {
			userPapersList = DB.getDB(QBankConfig.getContext()).findAll(Selector.from(Wrong_PaperAnswer.class).orderBy("id", false));
			if(userPapersList !=null && userPapersList.size()>0){
				// Ascending order puts the smallest id first, and unlike the other DAOs the result
				// is not capped: ids {4, 9} give 4. An empty table gives 0.
				int min = userPapersList.get(0).getId();
				return min;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * 保存用户做每道题目的记录
	 */
	public boolean saveUserPaperAnswer(Wrong_PaperAnswer userPA){
		boolean is = false;
		try {
			// true once save returns, false after a DbException.
			DB.getDB(QBankConfig.getContext()).save(userPA);
			is = true;
		} catch (DbException e) {
			is = false;
			e.printStackTrace();
		}
		return is;
	}
	
	/**
	 * 更新
	 */
	public void saveOrUpdateUserPaperAnswer(Wrong_PaperAnswer userTitle){
		try {
			DB.getDB(QBankConfig.getContext()).saveOrUpdate(userTitle);
		} catch (DbException e) {
			e.printStackTrace();
		}
	} 
	
	/**
	 * 保存用户做每道题目的记录
	 */
	public boolean saveWrong_PaperAnswer(Wrong_PaperAnswer userPA){
		boolean is = false;
		try {
			DB.getDB(QBankConfig.getContext()).save(userPA);
			is = true;
		} catch (DbException e) {
			is = false;
			e.printStackTrace();
		}
		return is;
	}
	
	/**
	 * 更新
	 */
	public void saveOrUpdateWrong_PaperAnswer(Wrong_PaperAnswer userTitle){
		try {
			DB.getDB(QBankConfig.getContext()).saveOrUpdate(userTitle);
		} catch (DbException e) {
			e.printStackTrace();
		}
	} 
	
	/**
	 * 查询某试题类型的用户做题数
	 */
	public List<Wrong_PaperAnswer> selectUserAnswerByQIdOrTp(int userPaperId,int TpNum){

		List<Wrong_PaperAnswer> userPA = null;
		// A userPaperId of 0 returns null without a query.
		if(userPaperId!=0){
			try {
				userPA = DB.getDB(QBankConfig.getContext()).findAll(Selector.from(Wrong_PaperAnswer.class).where("userPaperId","=",userPaperId).and("titleType", "=", TpNum));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return userPA;
	}	
	/**
	 * 查询用户某套试卷的所有用户做题信息
	 */
	public List<Wrong_PaperAnswer> selectUserAnswer(int userPaperId){

		List<Wrong_PaperAnswer> userPA = null;
		if(userPaperId!=0){
			try {
				userPA = DB.getDB(QBankConfig.getContext()).findAll(Selector.from(Wrong_PaperAnswer.class).where("userPaperId","=",userPaperId));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return userPA;
	}
	
	
	/**
	 * 单独删除错题
	 */
	public void deleteUPAbyId(int userPaperId){
		try {
			// Deletes the one row whose primary key equals the argument, not the rows whose
			// userPaperId column matches it.
			DB.getDB(QBankConfig.getContext()).deleteById(Wrong_PaperAnswer.class, userPaperId);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除所有
	 */
	public void deleteWrong_PaperAnswer(){
		try {
			// Loads every row, then deletes them all in one deleteAll call.
			List<Wrong_PaperAnswer> list = DB.getDB(QBankConfig.getContext()).findAll(Wrong_PaperAnswer.class);
			DB.getDB(QBankConfig.getContext()).deleteAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取当前试卷中未答对的题目
	 */
	public List<Titles> selectWrongtitle(int paperId,int userpaperid){
		List<Wrong_PaperAnswer> userPA = null;
		List<Titles> Title= null;
		// A userpaperid of 0 returns null with no query.
		if(userpaperid!=0){
		try {
				
				// Only titles whose typeCode is in the listed set are candidates.
				Title = DB.getDB(QBankConfig.getContext()).
									findAll(Selector.from(Titles.class)
											.where("paperId","=",paperId)
											.and("typeCode", "in", 
													new int[]{1, 2, 3, 6, 7, 8, 9, 10, 13}));
				// A row with isRight "1" counts as a correct answer.
				userPA = DB.getDB(QBankConfig.getContext()).findAll(Selector.from(Wrong_PaperAnswer.class).where("userPaperId","=",userpaperid).and("isRight", "=", "1"));
				// 去掉已答对的题目
				for(int k=0;userPA!=null&&Title!=null&&k<userPA.size();k++){
					// For each correct answer, the first title with that id is removed and the
					// inner loop stops. For example, titles [11, 12, 13] with a correct answer for
					// 12 leave [11, 13]. The outer loop condition also guards against either list
					// being null.
					for(int j=0;j<Title.size();j++){
						if(Title.get(j).getId()==userPA.get(k).getTitleId()){
							Title.remove(j);
							break;
						}
					}
				}
				
			} catch (DbException e) {
				e.printStackTrace();
			}

		}else{
			Title=null;
		}
		return Title;
	}
	
}
