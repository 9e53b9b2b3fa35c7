/*
 * Wraps one ORMLite Dao for the DownLoadCourse table, obtained once in the constructor, and runs
 * existence checks, inserts, full listings, deletes and single-column updates against it, nearly
 * all keyed on the "diccodeId" column. SQLExceptions are printed and turned into false, null or an
 * empty list. The two update methods report success only when at least one row changed.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.DownLoadCourse;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DownLoadCourseDao {
	private SQLiteHelperOrm helper;
	/**
	 * Shared by every method of this instance and not closed anywhere in this class.
	 */
	private Dao<DownLoadCourse, Integer> downLoadCourseDao;
	private Context context;
	
	/**
	 * 传入context 获得DownLoadCourseDao  这里的dao用来操作DownLoadCourse对应的Table
	 * @param context
	 */
	public DownLoadCourseDao (Context context) { 
		this.context = context;
		try {
			// The helper and its Dao are fetched once here, not per call as DbHelper does.
			helper = SQLiteHelperOrm.getHelper(context);
			downLoadCourseDao = helper.getDao(DownLoadCourse.class);
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 判断表中是否存在该大类 传入diccodeId  如果存在返回true 不存在则返回false
	 * @param diccodeId
	 * @return
	 */
	public boolean findBoolean(int diccodeId){
		List<DownLoadCourse> downLoadCourses = null;
		try {
			QueryBuilder<DownLoadCourse, Integer> queryBuilder = downLoadCourseDao.queryBuilder();
			queryBuilder.where().eq("diccodeId", diccodeId);
			downLoadCourses = queryBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// A failed query leaves the list null, so an error also reads as not found.
		if (downLoadCourses != null && downLoadCourses.size() > 0 ) {
			return true;
		}
		return false;
	}
	
	/**
	 * 往表中增加大类对象 传入DownLoadCourse 返回true表示增加成功 返回false 表示表中已经存在此对象
	 * @param downLoadCourse
	 * @return
	 */
	public boolean add(DownLoadCourse downLoadCourse){
		int re = 0;
		try {
			// create returns the number of rows inserted; re stays 0 when it throws, so failure
			// also yields false.
			re = downLoadCourseDao.create(downLoadCourse);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (re > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * 查找表中的所有大类对象 如果创建成功返回所有大类的集合 如果创建成功 但是表中没有大类 返回所有大类的空集合new ArrayList<DownLoadCourse>()
	 * @return
	 */
	public List<DownLoadCourse> findAll(){
		List<DownLoadCourse> downLoadCourses = null;
		try {
			QueryBuilder<DownLoadCourse, Integer> queryBuilder = downLoadCourseDao.queryBuilder();
			downLoadCourses = queryBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Null only when the query threw, so callers always get a list.
		if (downLoadCourses == null) {
			downLoadCourses = new ArrayList<DownLoadCourse>();
		}
		return downLoadCourses;
	}

	
	/**
	 * 根据diccodeId 删除表中的大类 返回true表示删除成功 即表中有此大类对象 并且删除成功 false 表示表中没有此大类对象
	 * @return
	 */
	public boolean deletebyDiccodeId (int diccodeId){
		int re = 0;
		try {
			DeleteBuilder<DownLoadCourse, Integer> deleteBuilder = downLoadCourseDao.deleteBuilder();
			deleteBuilder.where().eq("diccodeId", diccodeId);
			// Removes every row with this diccodeId, so the count can exceed 1; true whenever at
			// least one row went.
			re = deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (re > 0) {
			return true;
		}
		return false;
		
	}
	
	
	/**
	 * 通过diccodeId 查找业余课对应的hasRestore属性 
	 * 如果表中有此科目 返回该科目的hasRestore 
	 * 第一种情况 返回true表示此科目真是还原下载列表 false 表示不是还原下载列表 是自己下载的
	 * 第二种情况 就是表中没有此科目 直接返回false 
	 * 
	 * @param diccodeId
	 * @return
	 */
	public boolean  findIsRestore(int diccodeId){
		List<DownLoadCourse> downLoadCourses = null;
		try {
			QueryBuilder<DownLoadCourse, Integer> queryBuilder = downLoadCourseDao.queryBuilder();
			queryBuilder.where().eq("diccodeId", diccodeId);
			downLoadCourses =  queryBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (downLoadCourses != null && downLoadCourses.size() > 0 ) {
			// When several rows share this diccodeId, only the first row's flag counts.
			return downLoadCourses.get(0).isHasrestore();
		}
		return false;
	}
	
	
	
	/**
	 * 设置hasRestore属性   用于刚开始的数据库同步时的设置
	 * @param diccodeId
	 * @param hasrestore
	 * @return
	 */
	public boolean setRestore(int diccodeId ,boolean hasrestore) {
		// Changes the "hasrestore" column on every row with this diccodeId; an unknown diccodeId
		// changes 0 rows and gives false.
		UpdateBuilder< DownLoadCourse,Integer> updateBuilder = downLoadCourseDao.updateBuilder();
		int re = 0;
		try {
			updateBuilder.where().eq("diccodeId", diccodeId);
			updateBuilder.updateColumnValue("hasrestore", hasrestore);
			re = updateBuilder.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (re > 0)
			return true;
		return false;
	}

	/**
	 * 通过dicCode 查找大类
	 * @param diccodeId
	 * @return
	 */
	public DownLoadCourse findByDiccode(int diccodeId){
		List<DownLoadCourse> list = null;
		try {
			QueryBuilder<DownLoadCourse, Integer> queryBuilder = downLoadCourseDao.queryBuilder();
			queryBuilder.where().eq("diccodeId", diccodeId);
			list =  queryBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (list != null && list.size() > 0) {
			// First row in query order when more than one matches.
			return list.get(0);
		}
		return null;
	}
	
	/**
	 * 设置图片
	 * @param diccodeId
	 * @param picpath
	 * @return
	 */
	public boolean setPic(int diccodeId, String picpath){
		// Sets the "picpath" column on every row with this diccodeId; true only when at least one
		// row changed.
		UpdateBuilder< DownLoadCourse,Integer> updateBuilder = downLoadCourseDao.updateBuilder();
		int re = 0;
		try {
			updateBuilder.where().eq("diccodeId", diccodeId);
			updateBuilder.updateColumnValue("picpath", picpath);
			re = updateBuilder.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (re > 0)
			return true;
		return false;
	}
}
