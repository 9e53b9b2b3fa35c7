/*
 * Holds a state, its text and a list of chapter records; ResInfo is an inner class, so each
 * instance needs an enclosing BigLecture.
 */
package duia.com.ssx.bean;

import java.util.List;

public class BigLecture  {
	public List<ResInfo> resInfo;
	public String stateInfo;
	public int state;

	public class ResInfo {
		public String chapterDesc;
		public int chapterOrder;
		public int id;
		public String chapterName;
		public String questions;
		public String lectures;
		public String lectureNum;
		public String pptUrl;
		public int courseId;
	}
}
