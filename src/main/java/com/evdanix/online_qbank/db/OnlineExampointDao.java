/*
 * Knowledge-point (Exampoint) queries for the online question bank override ExampointDao so
 * lookups read Read_TikuDB, filtered by the sku code and subject code held in Cache.getVersion().
 * Top-level points have parent_id 0, and second-level points reference them through parent_id.
 * Both list queries keep only points where at least one difficulty-level column is above zero,
 * sorted by serial ascending. The collect and wrong-question variants first ask
 * OnlineUserTitleCollect_Dao or UserTitleWrong_Dao for id lists, then load the matching points by
 * id. saveHomeWorkExampoint is the one write, and it goes to the home-work database.
 */
package com.evdanix.online_qbank.db;

import android.content.Context;

import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.Exampoint;
import com.example.duia.olqbank.db.ExampointDao;
import com.example.duia.olqbank.db.Read_TikuDB;
import com.example.duia.olqbank.db.UserTitleWrong_Dao;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class OnlineExampointDao extends ExampointDao {
	public OnlineExampointDao(Context mContext) {
		super(mContext);
	}

	/**
	 * 从数据库中查询知识点列表
	 *
	 * @return
	 */
	@Override
	public List<Exampoint> getExampointBySubjectAndDifficulty() {
		List<Exampoint> exampoints = null;
		try {
			// The OR group is wrapped in one WhereBuilder so it is bracketed as a single
			// condition; without it the ORs would combine with the surrounding ANDs and admit
			// points from other skus or subjects.
			exampoints = Read_TikuDB.getDB(Cache.getContext()).findAll(
					Selector.from(Exampoint.class)
							.where("sku_id", "=", Cache.getVersion().getSkuCode())
							.and("subject_code", "=",Cache.getVersion().getSubjectCode())
							.and("parent_id","=", 0)
							.and(WhereBuilder.b("diffculty_level_2", ">", 0).or("diffculty_level_1", ">", 0).or("diffculty_level_3", ">", 0))
							.orderBy("serial", false));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return exampoints;
	}

	/**
	 * 通过一级知识点id获取二级知识点个数
	 * @param parentid
	 * @return
	 */
	@Override
	public int getSecondExampointNumByParentid(int parentid) {
		List<Exampoint> exampoints = getExampointByParentid(parentid);
		// A null list from a failed query counts as zero; for example a parent with three
		// qualifying children gives 3.
		return exampoints == null ? 0 : exampoints.size();
	}
	/**
	 * 通过parentid取得知识点
	 *
	 * @param parentid
	 * @return
	 */
	@Override
	public List<Exampoint> getExampointByParentid(int parentid) {
		List<Exampoint> exampoints = null;
		try {
			exampoints = Read_TikuDB.getDB(Cache.getContext()).findAll(
					Selector.from(Exampoint.class)
							.where("sku_id", "=", Cache.getVersion().getSkuCode())
							.and("subject_code", "=",Cache.getVersion().getSubjectCode())
							.and("parent_id","=", parentid)
							.and(WhereBuilder.b("diffculty_level_2", ">", 0).or("diffculty_level_1", ">", 0).or("diffculty_level_3", ">", 0))
							.orderBy("serial", false));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return exampoints;
	}
	/**
	 * 通过sonid获得parentid
	 * @param sonId
     * @return
     */
	@Override
	public int getParentIdBySonId(int sonId) {
		int parentid = 0;
		try {
			Exampoint exampoint = Read_TikuDB.getDB(Cache.getContext()).findFirst(
					Selector.from(Exampoint.class)
							.where("id","=",sonId));
			// An unknown son id yields 0, the same value a top-level point stores as parent_id, so
			// callers cannot tell the two apart from the result.
			if(exampoint!=null){
				parentid = exampoint.getParent_id();
			}else{
				parentid = 0;
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
		return parentid;
	}
	/**
	 * 通过用户收藏表中的试题id来通过唯一知识点查找一级知识点的标准
	 * @return
	 */
	@Override
	public List<Exampoint> getFirstExampoint() {
		List<Exampoint> FirstExampointList = null;

		try {
			OnlineUserTitleCollect_Dao OnlineUserTitleCollect_Dao = new OnlineUserTitleCollect_Dao(mContext);
			List<Integer> firstExampointId = OnlineUserTitleCollect_Dao.getFirstExampointId();
			// With no collected ids the query is skipped and the method returns the empty list
			// built below.
			if(null!=firstExampointId&&firstExampointId.size()>0){
				FirstExampointList = Read_TikuDB.getDB(Cache.getContext()).findAll(
						Selector.from(Exampoint.class)
								.where("id","in", firstExampointId.toArray())
								.orderBy("serial", false)
				);
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
		if(null==FirstExampointList){
			FirstExampointList = new ArrayList<>();
		}
		return FirstExampointList;
	}
	/**
	 * !!!这是查询二级知识点，二级知识点的id(parentid)在另一个集合当中
	 * @return
	 */

	@Override
	public List<ArrayList<Exampoint>> getSecondExampoint() {
		// Builds one list of points per id group, in the order getSecondExampointId returns the
		// groups, so index i of the result matches index i of the id lists.
		List<ArrayList<Exampoint>> secondExampointLists = new ArrayList<ArrayList<Exampoint>>();
		try {
			OnlineUserTitleCollect_Dao onlineUserTitleCollect_Dao = new OnlineUserTitleCollect_Dao(mContext);
			List<ArrayList<Integer>> secondExampointIdLists = onlineUserTitleCollect_Dao.getSecondExampointId();
			if(null!=secondExampointIdLists&&secondExampointIdLists.size()>0){
				for(int i = 0; i<secondExampointIdLists.size(); i++){
					ArrayList<Exampoint> list = new ArrayList<Exampoint>();
					list = (ArrayList<Exampoint>) Read_TikuDB.getDB(Cache.getContext()).findAll(
							Selector.from(Exampoint.class)
									.where("id", "in", secondExampointIdLists.get(i).toArray())
					);
					secondExampointLists.add(list);
				}
			}else{
				// No id groups gives null rather than an empty list, unlike getFirstExampoint, so
				// callers must check for null.
				secondExampointLists = null;
			}

		}catch (DbException e) {
			e.printStackTrace();
		}
		return secondExampointLists;
	}
	/**
	 * 通过用户错题表中的试题id来通过唯一知识点查找一级知识点的标准
	 * @return
	 */
	@Override
	public List<Exampoint> getFirstExampointByWrong() {
		List<Exampoint> FirstExampointList = null;

		try {
			UserTitleWrong_Dao UserTitleWrong_Dao = new UserTitleWrong_Dao(mContext);
			List<Integer> firstExampointId = UserTitleWrong_Dao.getFirstExampointId();
			// Unlike getFirstExampoint, this orders by id instead of serial and returns null, not
			// an empty list, when there are no wrong-question ids or the query fails.
			if(null!=firstExampointId&&firstExampointId.size()>0){
				FirstExampointList = Read_TikuDB.getDB(Cache.getContext()).findAll(
						Selector.from(Exampoint.class)
								.where("id","in", firstExampointId.toArray())
								.orderBy("id")
				);
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
		return FirstExampointList;
	}

	/**
	 * 通过用户错题表中的试题id查找二级知识点
	 * @return
	 */
	@Override
	public List<ArrayList<Exampoint>> getSecondExampointByWrong() {
		List<ArrayList<Exampoint>> secondExampointLists = new ArrayList<ArrayList<Exampoint>>();
		try {
			UserTitleWrong_Dao userTitleWrong_Dao = new UserTitleWrong_Dao(mContext);
			// Same grouping as getSecondExampoint, with ids from the wrong-question table; a null
			// or empty id list again returns null.
			List<ArrayList<Integer>> secondExampointIdLists = userTitleWrong_Dao.getSecondExampointId();
			if(null!=secondExampointIdLists&&secondExampointIdLists.size()>0){
				for(int i = 0; i<secondExampointIdLists.size(); i++){
					ArrayList<Exampoint> list = new ArrayList<Exampoint>();
					list = (ArrayList<Exampoint>) Read_TikuDB.getDB(Cache.getContext()).findAll(
							Selector.from(Exampoint.class)
									.where("id", "in", secondExampointIdLists.get(i).toArray())
					);
					secondExampointLists.add(list);
				}
			}else{
				secondExampointLists = null;
			}

		}catch (DbException e) {
			e.printStackTrace();
		}
		return secondExampointLists;
	}

	/**
	 * 通过id取得知识点
	 *
	 * @param exampointId
	 * @return
	 */
	@Override
	public Exampoint getExampoint(int exampointId) {
		Exampoint exampoint = null;
		try {
			// Reads Read_TikuDB, so points written by saveHomeWorkExampoint into the home-work
			// database are not found here.
			exampoint = Read_TikuDB.getDB(Cache.getContext()).findFirst(
					Selector.from(Exampoint.class)
							.where("id","=",exampointId));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return exampoint;
	}

	public boolean saveHomeWorkExampoint(List<Exampoint> exampointList){
		boolean boo = false;
		try {
			// Rows with an existing id are overwritten and others inserted; false means the
			// library threw.
			OnlineHomeWorkDB.getHomeWorkDB(Cache.getContext()).saveOrUpdateAll(exampointList);
			boo = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return boo;
	}

}
