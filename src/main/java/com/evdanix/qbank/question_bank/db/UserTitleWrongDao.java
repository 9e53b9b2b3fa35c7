/*
 * Stores wrong-answer records (UserTitleWrong) in the local xUtils database. Negative ids form
 * their own group. minUserTitleWrongId reports the smallest id capped at 0, xiaoyu lists the rows
 * below zero, and nosYnwrongtitles lists rows with isSyn 0 and status -1. synUserTitleWrong moves
 * a row to a new id by going through deleteWrongTitle and saveWrongTitle.
 */
package com.evdanix.qbank.question_bank.db;

import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.evdanix.qbank.question_bank.bean.UserTitleWrong;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.List;

/**
 *  考题错题表
 */
public class UserTitleWrongDao {

	public UserTitleWrongDao() {
		// 引用AntilazyLoad，防止类被打上预校验标记（热修复）
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}
	
	/**
	 * 保存错题信息
	 */
	public void saveWrongTitle(UserTitleWrong userTitleWrong){
		try {
			// A null record is ignored. Otherwise saveOrUpdate inserts the row or replaces it by
			// id.
			if(userTitleWrong != null){
				DB.getDB(QBankConfig.getContext()).saveOrUpdate(userTitleWrong);
				List<UserTitleWrong> l=DB.getDB(QBankConfig.getContext()).findAll(Selector.from(UserTitleWrong.class).where("id", "<", "0"));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除错题
	 */
	public void deleteWrongTitle(UserTitleWrong userTitleWrong){
		try {
			if(userTitleWrong != null){
				DB.getDB(QBankConfig.getContext()).delete(userTitleWrong);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 查询数据库已经存在的最小错误id
	 */
	public int minUserTitleWrongId(){
		try{
			List<UserTitleWrong> userTitleWrongList = DB.getDB(QBankConfig.getContext()).findAll(Selector.from(UserTitleWrong.class).orderBy("id", false));
			if(userTitleWrongList !=null && userTitleWrongList.size() > 0){
				int min = userTitleWrongList.get(0).getId();
				// Ascending ids put the smallest first, and a positive minimum becomes 0: ids {4,
				// 8} give 0 and ids {-2, 4} give -2. An empty table also gives 0.
				if(min>0 ){
					min=0;
				}
				return min;
			}
		}catch(DbException e){
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * 查询试题对应的错题记录
	 * @param titleId
	 * @return
	 */
	public List<UserTitleWrong> TitleWrongList(int titleId){
		List<UserTitleWrong> titleList = null;
		try {
			// Matches titleId alone, whatever the status.
			titleList = DB.getDB(QBankConfig.getContext()).findAll(Selector.from(UserTitleWrong.class).where("titleId", "=", titleId));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return titleList;
	}
	
	
	/**
	 * 查询试题对应的状态为1的错题记录
	 * @param titleId
	 * @return
	 */
	public List<UserTitleWrong> TitleWrongListnochanger(int titleId){
		List<UserTitleWrong> titleList = null;
		try {
			titleList = DB.getDB(QBankConfig.getContext()).findAll(Selector.from(UserTitleWrong.class).where("titleId", "=", titleId).and("status", "=", "1"));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return titleList;
	}
	
	/**
	 * 查找数据库中所有id小于0的错题集
	 */
	public List<UserTitleWrong> xiaoyu(){
		List<UserTitleWrong> NetWrongs=null;
		try {
			NetWrongs = DB.getDB(QBankConfig.getContext()).findAll(Selector.from(UserTitleWrong.class).where("id","<","0"));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return NetWrongs;
	}
	
	/**
	 * 查找数据库中所有未同步（isSyn为0）且status为-1的错题
	 */
	public List<UserTitleWrong> nosYnwrongtitles(){
		List<UserTitleWrong> NynWrongs=null;
		try {
			// Both conditions must hold, compared against the strings "0" and "-1".
			NynWrongs = DB.getDB(QBankConfig.getContext()).findAll(Selector.from(UserTitleWrong.class).where("isSyn","=","0").and("status","=","-1"));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return NynWrongs;
	}

	/**
	 * 同步成功后，更新UserTitleWrong中的id
	 *
	 * */
	public void synUserTitleWrong(int originalTypeId, int newTypeId){
		try {
			UserTitleWrong wrong=DB.getDB(QBankConfig.getContext()).findFirst(Selector.from(UserTitleWrong.class).where("id", "=", originalTypeId));
			if(wrong == null){
				return;
			}
			// The row is deleted and saved again under newTypeId. isSyn is set to 1 only when
			// originalTypeId is positive. So moving -3 to 120 leaves isSyn as it was, while moving
			// 50 to 120 sets it to 1.
			deleteWrongTitle(wrong);
			wrong.setId(newTypeId);
			if(originalTypeId>0){
				wrong.setIsSyn(1);
			}
			saveWrongTitle(wrong);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
}
