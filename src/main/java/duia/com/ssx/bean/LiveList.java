/*
 * Holds one live-session record as plain mutable fields, with a getter and setter pair for each
 * field and a toString that renders them all on one line. No method reads another field or
 * validates input, so any value, including null, is stored and returned unchanged. The int fields
 * states, teacherId and id read as 0 until they are set.
 */
package duia.com.ssx.bean;

import io.github.bunnyblue.droidfix.AntilazyLoad;

/**
 * 直播列表实体
 */
public class LiveList {
	
	 	//实体类id
	 	private int id;
	 
		/*直播类型 */
		private String type;	    
		/*直播简介 */
		private String description;	    
		/*开始时间 */
	    private String startTime;	    
		/*结束时间 */
	    private String endTime;	    
		/*课程Id */
	    private String courseId;	    
		/*标题*/
	    private String title;	    
		/*直播状态*/
	    private int states;	    
		/*老师id */
	    private int teacherId;	    
	    /**
	     * Kept as raw text with no parsing; toString prints it between single quotes, so a null
	     * shows as rightDate='null'.
	     */
	    private String rightDate;	  
	    
		/*直播id */
	    private String liveId;
	    
	    /*讲师名字 */
	    private String teacherName;
	    
	    /*课程名字 */
	    private String skuName;
	    
		/*班级id */
	    private String classesId;
	    
	    /**
	     * Stored and returned as text exactly as set; nothing here derives it from startTime or
	     * any other field.
	     */
	    private String tomorrow;
	    
		/*小图 */
	    private String picMin;
	    
		/*大图 */
	    private String picMax;
	    
		/*老师图片 */
	    private String picTeacher;
	    
	    /**
	     * Boolean.FALSE unboxes to false at run time, so the println never executes. The block's
	     * only effect is that this class's bytecode refers to AntilazyLoad, and deleting it
	     * removes that reference. Each class in these files repeats the same block in its
	     * constructors.
	     */
	    public LiveList() {
	    	if (Boolean.FALSE) {
	    		System.out.println(AntilazyLoad.class);
	    	}
	    }
	    
	    public int getTeacherId() {
			return teacherId;
		}
		public void setTeacherId(int teacherId) {
			this.teacherId = teacherId;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public String getDescription() {
			return description;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public String getStartTime() {
			return startTime;
		}
		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}
		public String getEndTime() {
			return endTime;
		}
		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}
		public String getCourseId() {
			return courseId;
		}
		public void setCourseId(String courseId) {
			this.courseId = courseId;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		/**
		 * states is a bare int with no range check; toString prints it unquoted, for example
		 * states=2.
		 */
		public int getStates() {
			return states;
		}
		public void setStates(int states) {
			this.states = states;
		}
	
		public String getRightDate() {
			return rightDate;
		}
		public void setRightDate(String rightDate) {
			this.rightDate = rightDate;
		}
		
		
		public String getLiveId() {
			return liveId;
		}
		public void setLiveId(String liveId) {
			this.liveId = liveId;
		}
		public String getTeacherName() {
			return teacherName;
		}
		public void setTeacherName(String teacherName) {
			this.teacherName = teacherName;
		}
		public String getSkuName() {
			return skuName;
		}
		public void setSkuName(String skuName) {
			this.skuName = skuName;
		}
		
		public String getClassesId() {
			return classesId;
		}
		public void setClassesId(String classesId) {
			this.classesId = classesId;
		}
		
		public String getTomorrow() {
			return tomorrow;
		}
		public void setTomorrow(String tomorrow) {
			this.tomorrow = tomorrow;
		}
		
		
		
		public String getPicMin() {
			return picMin;
		}
		public void setPicMin(String picMin) {
			this.picMin = picMin;
		}
		public String getPicMax() {
			return picMax;
		}
		public void setPicMax(String picMax) {
			this.picMax = picMax;
		}
		public String getPicTeacher() {
			return picTeacher;
		}
		public void setPicTeacher(String picTeacher) {
			this.picTeacher = picTeacher;
		}
		
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		
		/**
		 * Concatenates the fields in declaration order except id, which comes last and is wrapped
		 * in quotes although it is an int, so an id of 7 prints as id='7'. Null String fields
		 * print as the word null.
		 */
		@Override
		public String toString() {
			return "LiveList{" +
					"type='" + type + '\'' +
					", description='" + description + '\'' +
					", startTime='" + startTime + '\'' +
					", endTime='" + endTime + '\'' +
					", courseId='" + courseId + '\'' +
					", title='" + title + '\'' +
					", states=" + states +
					", teacherId=" + teacherId +
					", rightDate='" + rightDate + '\'' +
					", liveId='" + liveId + '\'' +
					", teacherName='" + teacherName + '\'' +
					", skuName='" + skuName + '\'' +
					", classesId='" + classesId + '\'' +
					", tomorrow='" + tomorrow + '\'' +
					", picMin='" + picMin + '\'' +
					", picMax='" + picMax + '\'' +
					", picTeacher='" + picTeacher + '\'' +
					", id='" + id + '\'' +
					'}';
		}

}
