/*
 * Maps one course chapter onto the xUtils table SSXLecture, storing every column as a String,
 * including id and chapterOrder, with getters, setters and a toString over all ten fields. It
 * carries the same chapter data as Video.Chapters, but flattened. Here lectures is one String,
 * where Video.Chapters holds a List of Lecture objects, and chapterOrder, courseId and id are ints
 * there. Copying between the two types therefore needs explicit conversion.
 */
package duia.com.ssx.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import io.github.bunnyblue.droidfix.AntilazyLoad;

/**
* 课程章节信息视频
*/
@Table(name="SSXLecture")
public class SSXLecture {

    /**
     * 类型
     */
    @Column(column="type")
    private String type;

    /**
     * 课程id
     */
    @Column(column="courseId")
    private String courseId;

    /**
     * 章节
     */
    @Column(column="lectures")
    private String lectures;

    /**
     * PPT地址
     */
    @Column(column="pptUrl")
    private String pptUrl;

    /**
     * 讲数
     */
    @Column(column="lectureNum")
    private String lectureNum;

    /**
     * 章节描述
     */
    @Column(column="chapterDesc")
    private String chapterDesc;

    /**
     * 题包ID
     */
    @Column(column="questions")
    private String questions;

    /**
     * id is text here while Video.Chapters.id is an int. Copying one over takes String.valueOf,
     * and reading back takes Integer.parseInt, which throws on null or non-numeric text.
     */
    @Column(column="id")
    private String id;

    /**
     * 章节排序
     */
    @Column(column="chapterOrder")
    private String chapterOrder;

    /**
     * 章节名字
     */
    @Column(column="chapterName")
    private String chapterName;

    /**
     * Boolean.FALSE unboxes to false, so the println never runs; the block only leaves a reference
     * to AntilazyLoad in the bytecode.
     */
    public SSXLecture() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getLectures() {
        return lectures;
    }

    public void setLectures(String lectures) {
        this.lectures = lectures;
    }

    /**
     * Ordering by this String value with compareTo is lexical, so '10' sorts before '2'; parse to
     * int first when numeric order matters.
     */
    public String getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(String chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getPptUrl() {
        return pptUrl;
    }

    public void setPptUrl(String pptUrl) {
        this.pptUrl = pptUrl;
    }

    public String getLectureNum() {
        return lectureNum;
    }

    public void setLectureNum(String lectureNum) {
        this.lectureNum = lectureNum;
    }

    public String getChapterDesc() {
        return chapterDesc;
    }

    public void setChapterDesc(String chapterDesc) {
        this.chapterDesc = chapterDesc;
    }

    public String getQuestions() {
        return questions;
    }

    public void setQuestions(String questions) {
        this.questions = questions;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Lists fields in a different order from their declarations, with chapterOrder and chapterName
     * before pptUrl. All values are quoted, for example id='12'.
     */
    @Override
    public String toString() {
        return "SSXLecture{" +
                "type='" + type + '\'' +
                ", courseId='" + courseId + '\'' +
                ", lectures='" + lectures + '\'' +
                ", chapterOrder='" + chapterOrder + '\'' +
                ", chapterName='" + chapterName + '\'' +
                ", pptUrl='" + pptUrl + '\'' +
                ", lectureNum='" + lectureNum + '\'' +
                ", chapterDesc='" + chapterDesc + '\'' +
                ", questions='" + questions + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
