/*
 * Holds one list row's download state, watch state and whether the file is on the SD card; the
 * flag's setter is named setIsSaveSD while its getter is isSaveSD.
 */
package duia.com.ssx.bean;

public class ListViewState {
	private String downloadState;
	private String watchSatet;
	private boolean isSaveSD;

	public String getDownloadState() {
		return downloadState;
	}

	public void setDownloadState(String downloadState) {
		this.downloadState = downloadState;
	}

	public String getWatchSatet() {
		return watchSatet;
	}

	public void setWatchSatet(String watchSatet) {
		this.watchSatet = watchSatet;
	}

	public boolean isSaveSD() {
		return isSaveSD;
	}

	public void setIsSaveSD(boolean isSaveOn) {
		this.isSaveSD = isSaveOn;
	}

	@Override
	public String toString() {
		return "ListViewState{" +
				"downloadState='" + downloadState + '\'' +
				", watchSatet='" + watchSatet + '\'' +
				", isSaveSD=" + isSaveSD +
				'}';
	}
}
