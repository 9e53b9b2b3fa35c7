/*
 * A plain holder for one download record: where the file goes (fileName, fileSavePath), where it
 * comes from (downloadUrl, uu, vu) and how far it has got (progress against fileLength). The int
 * fields state, downloadState, retryCount, autoResume and autoRename carry their values unchanged,
 * since no getter or setter checks or converts anything.
 */
package duia.com.ssx.db;

/**
 * One row of the LeTV download table of LecloudDownload.db (see LeDownloadHelper).
 */
public class LeDownloadInfo {

	private String fileName;
	private String fileSavePath;
	private String downloadUrl;
	private String uu;
	private String vu;
	private int state;
	private int downloadState;
	private int retryCount;
	private int autoResume;
	private int autoRename;
	/**
	 * Both are long, so values beyond the int range fit. fileLength stays 0 until it is set, so
	 * any progress ratio has to check for zero before dividing.
	 */
	private long progress;
	private long fileLength;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSavePath() {
		return fileSavePath;
	}

	public void setFileSavePath(String fileSavePath) {
		this.fileSavePath = fileSavePath;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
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

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getDownloadState() {
		return downloadState;
	}

	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public int getAutoResume() {
		return autoResume;
	}

	public void setAutoResume(int autoResume) {
		this.autoResume = autoResume;
	}

	public int getAutoRename() {
		return autoRename;
	}

	public void setAutoRename(int autoRename) {
		this.autoRename = autoRename;
	}

	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}
}
