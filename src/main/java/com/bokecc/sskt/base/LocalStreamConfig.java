/*
 * Holds immutable settings for a local audio/video stream, built only through
 * LocalStreamConfigBuilder because the constructor is package-private. The builder starts from
 * defaults: front camera, audio and video on, 15 fps, audio bitrate 100, video bitrate 200 and
 * 720P. Each setter validates or clamps its argument and returns the builder for chaining, and
 * build() copies the current values into a new config.
 */
package com.bokecc.sskt.base;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LocalStreamConfig {
	/**
	 * These IntDef annotations with SOURCE retention only let lint flag arguments outside the
	 * listed constants; they have no runtime effect, which is why the setters check the values
	 * again.
	 */
	@IntDef({CAMERA_FRONT, CAMERA_BACK})
	@Retention(RetentionPolicy.SOURCE)
	public @interface CameraType {}
	@IntDef({Resolution_480P, Resolution_720P})
	@Retention(RetentionPolicy.SOURCE)
	public @interface Resolution {}
	public static final int CAMERA_FRONT = 0;
	public static final int CAMERA_BACK = 1;
	public static final int Resolution_480P = 0;
	public static final int Resolution_720P = 1;
	public final int cameraType;
	public final boolean hasAudio;
	public final boolean hasVideo;
	public final int fps;
	public final int audioBitrate;
	public final int videoBitrate;
	public final int resolution;

	LocalStreamConfig(int cameraType, boolean hasAudio, boolean hasVideo,
			int fps, int audioBitrate, int videoBitrate, int resolution) {
		this.cameraType = cameraType;
		this.hasAudio = hasAudio;
		this.hasVideo = hasVideo;
		this.fps = fps;
		this.audioBitrate = audioBitrate;
		this.videoBitrate = videoBitrate;
		this.resolution = resolution;
	}

	public final static class LocalStreamConfigBuilder {
		private int cameraType = 0;
		private boolean hasAudio = true;
		private boolean hasVideo = true;
		private int fps = 15;
		private int audioBitrate = 100;
		private int videoBitrate = 200;
		/**
		 * A value of 1 is Resolution_720P, so a config built without calling resolution() asks for
		 * 720P.
		 */
		private int resolution = 1;

		public LocalStreamConfigBuilder cameraType(@CameraType int cameraType) {
			if (cameraType != CAMERA_BACK && cameraType != CAMERA_FRONT) {
				throw new IllegalArgumentException("cameraType is illegal");
			}
			this.cameraType = cameraType;
			return this;
		}
		public LocalStreamConfigBuilder hasAudio(boolean hasAudio) {
			this.hasAudio = hasAudio;
			return this;
		}
		public LocalStreamConfigBuilder hasVideo(boolean hasVideo) {
			this.hasVideo = hasVideo;
			return this;
		}
		public LocalStreamConfigBuilder fps(int fps) {
			// Out-of-range values are clamped, not rejected: 10 becomes 15, 60 becomes 30, and 24
			// is kept.
			if (fps < 15) {
				fps = 15;
			}
			if (fps > 30) {
				fps = 30;
			}
			this.fps = fps;
			return this;
		}
		public LocalStreamConfigBuilder audioBitrate(int audioBitrate) {
			// Zero is accepted; only negative values are rejected.
			if (audioBitrate < 0) {
				throw new IllegalArgumentException("bitrate is illegal");
			}
			this.audioBitrate = audioBitrate;
			return this;
		}
		public LocalStreamConfigBuilder videoBitrate(int videoBitrate) {
			if (videoBitrate < 0) {
				throw new IllegalArgumentException("bitrate is illegal");
			}
			this.videoBitrate = videoBitrate;
			return this;
		}
		public LocalStreamConfigBuilder resolution (@Resolution int resolution) {
			if (resolution != Resolution_480P && resolution != Resolution_720P) {
				throw new IllegalArgumentException("resolution is illegal");
			}
			this.resolution = resolution;
			return this;
		}

		public LocalStreamConfig build() {
			// This is the one rule that spans two fields, so it is checked at build time rather
			// than in the setters: at least one of audio or video must stay enabled.
			if (!hasAudio && !hasVideo) {
				throw new IllegalArgumentException("video and audio for stream parameters are set to false, " +
						"actually, it needs set at least one parameter as true!");
			}
			return new LocalStreamConfig(cameraType, hasAudio, hasVideo, fps, audioBitrate, videoBitrate, resolution);
		}
	}



}
