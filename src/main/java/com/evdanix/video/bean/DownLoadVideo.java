package com.evdanix.video.bean;

/**
 * One video of the video module's download list: its course (sku, diccode, course), where it is
 * kept, and its LeTV ids (uu, vu).
 */
public class DownLoadVideo {

	private int diccodeId;
	private int courseId;
	private String diccodeName;
	private int skuId;
	private String downloadState;
	private int duiaId;
	private String filePath;
	private boolean isSavedSD;
	private String lecturePath;
	private String title;
	private String videoPath;
	private String videoSize;
	private String uu;
	private String vu;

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
}
