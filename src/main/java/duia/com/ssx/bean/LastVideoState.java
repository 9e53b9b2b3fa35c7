/*
 * Serializable snapshot of the last video a user watched: user id, a string videoId and an int
 * vId, length, played length, name, SKU, lsVideoId and lsUuId, each with a getter and setter.
 */
package duia.com.ssx.bean;

import java.io.Serializable;

public class LastVideoState implements Serializable{
	
	/**
	 * Fixed at 1L; changing it makes previously serialized instances unreadable by this class.
	 */
	private static final long serialVersionUID = 1L;
	private String userId;
	private String videoId;
	private int vId;
    /**
     * Length is a string while the played length below is an int, so comparing them needs a
     * conversion.
     */
    private String videoLength;
    private int videoPlayLength;
    private String videoName;
    private String videoSKU;
    private String lsVideoId;
    private String lsUuId;
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userID) {
		this.userId = userID;
	}
	public String getVideoId() {
		return videoId;
	}
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public int getvId() {
		return vId;
	}
	public void setvId(int vId) {
		this.vId = vId;
	}
	public String getVideoLength() {
		return videoLength;
	}
	public void setVideoLength(String videoLength) {
		this.videoLength = videoLength;
	}
	public int getVideoPlayLength() {
		return videoPlayLength;
	}
	public void setVideoPlayLength(int videoPlayLength) {
		this.videoPlayLength = videoPlayLength;
	}
	
	public String getVideoName() {
		return videoName;
	}
	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}
	public String getVideoSKU() {
		return videoSKU;
	}
	public void setVideoSKU(String videoSKU) {
		this.videoSKU = videoSKU;
	}
	public String getLsVideoId() {
		return lsVideoId;
	}
	public void setLsVideoId(String lsVideoId) {
		this.lsVideoId = lsVideoId;
	}
	public String getLsUuId() {
		return lsUuId;
	}
	public void setLsUuId(String lsUuId) {
		this.lsUuId = lsUuId;
	}
	@Override
	public String toString() {
		// Prints every field inside quotes, the int fields included.
		return "LastVideoState{" +
				"userId='" + userId + '\'' +
				", videoId='" + videoId + '\'' +
				", vId='" + vId + '\'' +
				", videoLength='" + videoLength + '\'' +
				", videoPlayLength='" + videoPlayLength + '\'' +
				", videoName='" + videoName + '\'' +
				", videoSKU='" + videoSKU + '\'' +
				", lsVideoId='" + lsVideoId + '\'' +
				", lsUuId='" + lsUuId + '\'' +
				'}';
	}
}
