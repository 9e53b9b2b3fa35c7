/*
 * Holds one static tag string, small_video; the field is not final.
 */
package app.video;

public class VideoConstants {
	public static String smallVideoTag = "small_video";
}
