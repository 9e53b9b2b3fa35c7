/*
 * Plain holder for one downloaded-video row: a database id, title, size, video and lecture paths,
 * and status values, with getters, setters and a toString for logging.
 */
package duia.com.ssx.bean;

/**
 * 类描述:视频下载的显示类
 */
public class CachedShow {

	/**
	 * The only int field; every other field is a String.
	 */
	private int db_video_id; //数据库保存id
	private String title;
	private String size;
	private String videoPath;
	private String lecturePath; //讲座路径
	/**
	 * Stored as a string, like downloadState and is_save_sd, so callers compare text values rather
	 * than booleans.
	 */
	private String is_newpath;
	private String downloadState;
	private String is_save_sd; //是否保存在sd卡

	public String getIs_save_sd() {
		return is_save_sd;
	}

	public void setIs_save_sd(String is_save_sd) {
		this.is_save_sd = is_save_sd;
	}

	public int getDb_video_id() {
		return db_video_id;
	}

	public void setDb_video_id(int db_video_id) {
		this.db_video_id = db_video_id;
	}

    public String getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(String downloadState) {
        this.downloadState = downloadState;
    }

    public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public String getLecturePath() {
		return lecturePath;
	}

	public void setLecturePath(String lecturePath) {
		this.lecturePath = lecturePath;
	}

	public String getIs_newpath() {
		return is_newpath;
	}

	public void setIs_newpath(String is_newpath) {
		this.is_newpath = is_newpath;
	}

	@Override
	public String toString() {
		// Builds a single-line dump of the fields for logging; null fields print as null.
		return "CachedShow{" +
				"db_video_id=" + db_video_id +
				", title='" + title + '\'' +
				", size='" + size + '\'' +
				", videoPath='" + videoPath + '\'' +
				", lecturePath='" + lecturePath + '\'' +
				", downloadState='" + downloadState + '\'' +
				", is_save_sd='" + is_save_sd + '\'' +
				'}';
	}
}
