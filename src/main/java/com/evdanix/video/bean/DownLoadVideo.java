/*
 * ORMLite row for a single download: setters fill its course, chapter, path and id fields before
 * it is saved, and getters read them back when listing or playing. The chapter and user fields can
 * be written but have no getters here.
 */
package com.evdanix.video.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One video of the video module's download list: its course (sku, diccode, course), where it is
 * kept, and its LeTV ids (uu, vu). Kept in the DownLoadVideo table; downloadState is "false" while
 * it downloads and "true" once done.
 */
@DatabaseTable(tableName = "DownLoadVideo")
public class DownLoadVideo {

	/**
	 * Generated key assigned on insert; it has no accessor, so code here can tell rows apart only
	 * by their other columns.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private int diccodeId;
	@DatabaseField
	private int courseId;
	@DatabaseField
	private String diccodeName;
	@DatabaseField
	private int skuId;
	/**
	 * Kept as text rather than a boolean, so checks have to compare strings; a new object holds
	 * null until setDownloadState runs.
	 */
	@DatabaseField
	private String downloadState;
	@DatabaseField
	private int duiaId;
	@DatabaseField
	private String filePath;
	/**
	 * Read through getIsSavedSD rather than an is-prefixed getter; false on a new object.
	 */
	@DatabaseField
	private boolean isSavedSD;
	@DatabaseField
	private String lecturePath;
	@DatabaseField
	private String title;
	@DatabaseField
	private String videoPath;
	/**
	 * The size is stored as text, so any arithmetic on it needs parsing first.
	 */
	@DatabaseField
	private String videoSize;
	@DatabaseField
	private String uu;
	@DatabaseField
	private String vu;
	/**
	 * userId, chapterId, chapterName and myChapterId have setters only; their stored values can be
	 * read back only through column queries or reflection.
	 */
	@DatabaseField
	private int userId;
	@DatabaseField
	private int chapterId;
	@DatabaseField
	private String chapterName;
	@DatabaseField
	private int myChapterId;
	/**
	 * Per-video column for the course picture, separate from DownLoadCourse.picpath; nothing here
	 * keeps the two in step.
	 */
	@DatabaseField
	private String coursePicPath;

	public int getDiccodeId() {
		return diccodeId;
	}

	public void setDiccodeId(int diccodeId) {
		this.diccodeId = diccodeId;
	}

	public int getCourseId() {
		return courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public String getDiccodeName() {
		return diccodeName;
	}

	public void setDiccodeName(String diccodeName) {
		this.diccodeName = diccodeName;
	}

	public int getSkuId() {
		return skuId;
	}

	public void setSkuId(int skuId) {
		this.skuId = skuId;
	}

	public String getDownloadState() {
		return downloadState;
	}

	public void setDownloadState(String downloadState) {
		this.downloadState = downloadState;
	}

	public int getDuiaId() {
		return duiaId;
	}

	public void setDuiaId(int duiaId) {
		this.duiaId = duiaId;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public boolean getIsSavedSD() {
		return isSavedSD;
	}

	public void setIsSavedSD(boolean isSavedSD) {
		this.isSavedSD = isSavedSD;
	}

	public String getLecturePath() {
		return lecturePath;
	}

	public void setLecturePath(String lecturePath) {
		this.lecturePath = lecturePath;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public String getVideoSize() {
		return videoSize;
	}

	public void setVideoSize(String videoSize) {
		this.videoSize = videoSize;
	}

	public String getUu() {
		return uu;
	}

	public void setUu(String uu) {
		this.uu = uu;
	}

	public String getVu() {
		return vu;
	}

	public void setVu(String vu) {
		this.vu = vu;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setChapterId(int chapterId) {
		this.chapterId = chapterId;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public void setMyChapterId(int myChapterId) {
		this.myChapterId = myChapterId;
	}

	public String getCoursePicPath() {
		return coursePicPath;
	}

	public void setCoursePicPath(String coursePicPath) {
		this.coursePicPath = coursePicPath;
	}
}
