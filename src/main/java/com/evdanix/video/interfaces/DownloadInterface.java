/*
 * Callback interface through which download code reports a video id.
 */
package com.evdanix.video.interfaces;

public interface DownloadInterface {
	public void callBackByDownload(String videoId);
}
