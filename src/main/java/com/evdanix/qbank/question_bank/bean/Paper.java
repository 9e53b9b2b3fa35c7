/*
 * Holds one paper's data for the xUtils table Paper. It covers course, class and video details,
 * scores, counts and paging figures kept as text, review fields with dates, and a group of
 * chapter-exercise fields at the end that carry no @Column, one of them renamed for Gson by
 * @SerializedName. Apart from toString, every method is a plain accessor with no checks and no
 * shared state, so fields can be set in any order. Nothing keeps related values in step: an object
 * field and its matching int _id field, or a text id and an int code for the same thing, change
 * only through their own setters.
 */
package com.evdanix.qbank.question_bank.bean;

import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.Date;
import java.util.List;

/**
 * 封装本地所下载的试卷列表试题的的实体
 */
@Table(name="Paper")
public class Paper {

    /**
     * A nested object of this same class, kept in its own column. paper_id beside it is a separate
     * int that nothing here derives from the nested object, so setting one never updates the
     * other.
     */
    @Column(column = "paper")
    private Paper paper;
    @Column(column  ="paper_id")
    private int  paper_id;

    /** 授课老师 */
    @Column(column  ="teacherId")
    private String teacherId;
    /**
     * A second teacher identifier, independent of teacherId. Either can be set while the other
     * stays null.
     */
    @Column(column  ="teacherUserId")
    private String teacherUserId;

    /** 课次日期 */
    @Column(column  ="classDate")
    private String classDate;
    /** 课次 */
    @Column(column  ="classOrder")
    private String classOrder;
    /** 课程名称 */
    @Column(column  ="courseName")
    private String courseName;
    /** 课件地址 */
    @Column(column  ="pptUrl")
    private String pptUrl;
    /** 视频Id */
    @Column(column  ="videoId")
    private String videoId;
    /** 视频状态(进度)  */
    @Column(column  ="videoStatus")
    private String videoStatus;
    /** 课件时间 */
    @Column(column  ="pptDate")
    private String pptDate;
    /** 视频时间 */
    @Column(column  ="videoDate")
    private String videoDate;

    /**
     * A text chapter id. chapterCode further down is a separate int column and chapterName a third
     * field, and none is computed from another.
     */
    @Column(column = "chapterId")
    private String chapterId;

    /**
     * A text value that is independent of the int skuCode further down. Setting one leaves the
     * other unchanged.
     */
    @Column(column = "sku")
    private String sku;

    /**
     * Follows the same object-plus-int pairing as paper and paper_id. userPaperId further down is
     * yet another, text, field for the same kind of link, and all three are set separately.
     */
    @Column(column = "userPaper")
    private UserPaper userPaper;
    @Column(column = "userPaper_id")
    private int userPaper_id;

    /**
     * Another object-plus-int pair: staticPaper_id changes only through setStaticPaper_id, never
     * when staticPaper is replaced.
     */
    @Column(column = "staticPaper")
    private StaticPaper staticPaper;
    @Column(column = "staticPaper_id")
    private int staticPaper_id;

    /**
     * Class and schedule identifiers are plain strings with no format check. Null and any text are
     * both accepted.
     */
    @Column(column = "classId")
    private String classId;

    @Column(column = "classScheduleId")
    private String classScheduleId;

    @Column(column = "scheduleName")
    private String scheduleName;

    @Column(column = "week")
    private String week;

    /** 自定义课次排序字段 */
    @Column(column  ="sortData")
    private String sortData;

    /**
     * An int column that reads 0 until set. It is separate from id, which serves as the row key.
     */
    @Column(column = "myid2")
    private  int myid2;

    /**
     * Boolean.FALSE unboxes to false, so the print is never reached, but the constructor still
     * names AntilazyLoad and removing the block drops that reference. Beyond that, fields keep
     * their declared defaults: name starts as "", boxed and object fields as null, and int fields
     * as 0.
     */
    public Paper() {
        // 仅为热修复加载引用 AntilazyLoad，永不执行
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public Paper getPaper() {
        return paper;
    }

    public void setPaper(Paper paper) {
        this.paper = paper;
    }

    public int getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(int paper_id) {
        this.paper_id = paper_id;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getPptUrl() {
        return pptUrl;
    }

    public void setPptUrl(String pptUrl) {
        this.pptUrl = pptUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getPptDate() {
        return pptDate;
    }

    public void setPptDate(String pptDate) {
        this.pptDate = pptDate;
    }

    public String getVideoDate() {
        return videoDate;
    }

    public void setVideoDate(String videoDate) {
        this.videoDate = videoDate;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public UserPaper getUserPaper() {
        return userPaper;
    }

    public void setUserPaper(UserPaper userPaper) {
        this.userPaper = userPaper;
    }

    public int getUserPaper_id() {
        return userPaper_id;
    }

    public void setUserPaper_id(int userPaper_id) {
        this.userPaper_id = userPaper_id;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassScheduleId() {
        return classScheduleId;
    }

    public void setClassScheduleId(String classScheduleId) {
        this.classScheduleId = classScheduleId;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getMyid2() {
        return myid2;
    }

    public void setMyid2(int myid2) {
        this.myid2 = myid2;
    }


    public String getTeacherUserId() {
        return teacherUserId;
    }

    public void setTeacherUserId(String teacherUserId) {
        this.teacherUserId = teacherUserId;
    }


    /**
     * A boxed Double, so it stays null until setMyscore is called, unlike the int columns, which
     * read 0. A fresh object prints myscore=null in toString.
     */
    @Column(column  ="myscore")
    private Double myscore;

    /**
     * Kept as text, so ordering by this value with String.compareTo puts "10" before "9".
     * Zero-padded values or a numeric parse are needed for numeric order.
     */
    public String getSortData() {
        return sortData;
    }

    public void setSortData(String sortData) {
        this.sortData = sortData;
    }

    public StaticPaper getStaticPaper() {
        return staticPaper;
    }

    public void setStaticPaper(StaticPaper staticPaper) {
        this.staticPaper = staticPaper;
    }

    public int getStaticPaper_id() {
        return staticPaper_id;
    }

    public void setStaticPaper_id(int staticPaper_id) {
        this.staticPaper_id = staticPaper_id;
    }

    public String getClassOrder() {
        return classOrder;
    }

    public void setClassOrder(String classOrder) {
        this.classOrder = classOrder;
    }
    public String getClassDate() {
        return classDate;
    }

    public void setClassDate(String classDate) {
        this.classDate = classDate;
    }
    public String getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
    }

    /** liveroomId */
    @Column(column = "liveRoomId")
    private String liveRoomId;

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    /**
     *作业类型
     * */
    @Column(column = "paperType")
    private int paperType;

    /**
     * A count held as text, for example "35". It needs parsing before any arithmetic, and it can
     * be null because no default is set.
     */
    @Column(column = "totalStudent")
    private  String totalStudent;

    public String getTotalStudent() {
        return totalStudent;
    }

    public void setTotalStudent(String totalStudent) {
        this.totalStudent = totalStudent;
    }

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Column(column = "id")
    @NoAutoIncrement
    private int id;

    /**
     * A text paper id, kept apart from the int paper_id and the nested paper object. No conversion
     * between them happens here.
     */
    @Column(column = "paperId")
    private String paperId;
    @Column(column = "userPaperId")
    private String userPaperId;
    @Column(column = "chapterName")
    private String chapterName;

    @Column(column = "userId")
    private String userId;
    /**
     * This is not recordName. getPaperName reads this column, while getPapername, with a
     * lower-case n, reads recordName. Java method names are case-sensitive, so the two never share
     * a value.
     */
    @Column(column = "paperName")
    private String paperName;

    /** 表示试题试卷的平均得分 */
    @Column(column  ="avgScore")
    private String avgScore;

    /**
     * 关联的试卷的平均分
     */
    @Column(column  ="relateScore")
    private String relateScore;
    /**
     * 表明做试题的人数
     */
    @Column(column  ="donePaperNum")
    private String donePaperNum;
    /**
     * 表示已经做了的题目的数量
     */
    @Column(column  ="doneNum")
    private String doneNum;
    /**
     * 表示试题试卷的总数
     */
    @Column(column  ="totalRecords")
    private String totalRecords;
    /**
     * All paging figures are text, and none is checked against another. For example, totalRecords
     * "45" with pageSize "20" implies three pages (45/20 rounded up), but totalPages holds only
     * what its setter was given.
     */
    @Column(column  ="pageSize")
    private String pageSize;
    @Column(column  ="totalPages")
    private String totalPages;
    @Column(column  ="pageNo")
    private String pageNo;
    @Column(column  ="firstPageNo")
    private String firstPageNo;
    /**
     * 最后的页数
     */
    @Column(column  ="lastPageNo")
    private String lastPageNo;
    @Column(column  ="previousPageNo")
    private String previousPageNo;
    /**
     * 下一页
     */
    @Column(column  ="nextPageNo")
    private String nextPageNo;
    @Column(column  ="firstIndex")
    private String firstIndex;

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(String userPaperId) {
        this.userPaperId = userPaperId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }

    public String getRelateScore() {
        return relateScore;
    }

    public void setRelateScore(String relateScore) {
        this.relateScore = relateScore;
    }

    public String getDonePaperNum() {
        return donePaperNum;
    }

    public void setDonePaperNum(String donePaperNum) {
        this.donePaperNum = donePaperNum;
    }

    public String getDoneNum() {
        return doneNum;
    }

    public void setDoneNum(String doneNum) {
        this.doneNum = doneNum;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getFirstPageNo() {
        return firstPageNo;
    }

    public void setFirstPageNo(String firstPageNo) {
        this.firstPageNo = firstPageNo;
    }

    public String getLastPageNo() {
        return lastPageNo;
    }

    public void setLastPageNo(String lastPageNo) {
        this.lastPageNo = lastPageNo;
    }

    public String getPreviousPageNo() {
        return previousPageNo;
    }

    public void setPreviousPageNo(String previousPageNo) {
        this.previousPageNo = previousPageNo;
    }

    public String getNextPageNo() {
        return nextPageNo;
    }

    public void setNextPageNo(String nextPageNo) {
        this.nextPageNo = nextPageNo;
    }

    public String getFirstIndex() {
        return firstIndex;
    }

    public void setFirstIndex(String firstIndex) {
        this.firstIndex = firstIndex;
    }

    /**
     * 表示从服务端请求下来的静态试卷的类型
     */
    @Column(column  ="typeCode")
    private int typeCode;
    /**
     * Text like the other counts. Parse it before comparing, since "9" sorts after "10" as a
     * string.
     */
    @Column(column  ="exceedNum")
    private String exceedNum;

    public String getExceedNum() {
        return exceedNum;
    }

    public void setExceedNum(String exceedNum) {
        this.exceedNum = exceedNum;
    }

    /**
     * The field is named getScore, so its accessors become getGetScore and setGetScore, and
     * toString labels it getScore.
     */
    @Column(column  ="getScore")
    private String getScore;

    public String getGetScore() {
        return getScore;
    }

    public void setGetScore(String getScore) {
        this.getScore = getScore;
    }

    public String getTitleCount() {
        return titleCount;
    }

    public void setTitleCount(String titleCount) {
        this.titleCount = titleCount;
    }

    /**
     *
     * 总的题目的记录
     */
    @Column(column  ="titleCount")
    private String titleCount;

    /**
     * Scores here are strings, so comparing totalScore and maxScore as text is not numeric order.
     * Both need parsing, for example Double.parseDouble("87.5") gives 87.5.
     */
    @Column(column  ="totalScore")
    private String totalScore;



    /**
     * 总的分数
     */
    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * 消耗的时间
     */
    @Column(column  ="spendTime")
    private String spendTime;

    /** 最大分数 */
    @Column(column  ="maxScore")
    private String maxScore;

    public String getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(String maxScore) {
        this.maxScore = maxScore;
    }

    /** 状态 */
    @Column(column  ="paperStatus")
    private String paperStatus;

    /**
     * A text status column. The status field further down is a separate nullable Integer, and the
     * two are set independently.
     */
    public String getPaperStatus() {
        return paperStatus;
    }

    public void setPaperStatus(String paperStatus) {
        this.paperStatus = paperStatus;
    }

    public String getSpendTime() {
        return spendTime;
    }

    public void setSpendTime(String spendTime) {
        this.spendTime = spendTime;
    }

    /**
     * 数量用完
     */
    @Column(column  ="usrdNum")
    private String usrdNum;

    /** 结束时间 */
    @Column(column  ="endTime")
    private String endTime;


    /**
     * endTime is text while startTime is a Date, so comparing the two needs one of them converted
     * first.
     */
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * A text column, read and written as given with no parsing.
     */
    public String getUsrdNum() {
        return usrdNum;
    }

    public void setUsrdNum(String usrdNum) {
        this.usrdNum = usrdNum;
    }

    /**
     * An int, so it is 0 until setTypeCode runs. A stored 0 and a never-set value look the same.
     */
    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    /* Paper 属性 */
    /**
     * 表示试题的名字
     */
    @Column(column = "name")
    private String name = "";

    /**
     * The Integer fields (type, status, duibaGroupId, answerDate, totalCount) can be null when
     * unset. The int fields (skuCode, subjectCode, updator, chapterCode, checker) read 0 instead.
     * Assigning a null Integer getter result to an int throws NullPointerException.
     */
    @Column(column = "type")
    private  Integer type;

    /**
     * Date fields are kept by reference: each getter returns the same Date object its setter
     * received, so changing that object elsewhere changes this paper too.
     */
    @Column(column = "startTime")
    private  Date startTime;

    @Column(column  ="status")
    private  Integer status;

    @Column(column ="updateTime")
    private  Date updateTime;
    @Column(column = "duibaGroupId")
    private  Integer duibaGroupId;
    @Column(column ="skuCode")
    private  int skuCode;
    @Column(column ="subjectCode")
    private  int subjectCode;
    @Column(column ="answerDate")
    private  Integer answerDate;
    @Column(column ="updator")
    private  int  updator;
    @Column(column ="answerTime")
    private  Date answerTime;
    @Column(column ="chapterCode")
    private  int chapterCode;
    @Column(column = "checker")
    private  int  checker;
    @Column(column = "checkTime")
    private  Date checkTime;
    @Column(column = "updatorUserName")
    private  String updatorUserName;
    @Column(column ="checkerUserName")
    private  String  checkerUserName;
    @Column(column ="totalCount")
    private  Integer totalCount;

    /**
     * Returns "" on a new object, because name is the only field with an initial value.
     * setName(null) can still make it null.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getDuibaGroupId() {
        return duibaGroupId;
    }

    public void setDuibaGroupId(Integer duibaGroupId) {
        this.duibaGroupId = duibaGroupId;
    }

    public int getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(int skuCode) {
        this.skuCode = skuCode;
    }

    public int getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(int subjectCode) {
        this.subjectCode = subjectCode;
    }

    public Integer getAnswerDate() {
        return answerDate;
    }

    public void setAnswerDate(Integer answerDate) {
        this.answerDate = answerDate;
    }

    public int getUpdator() {
        return updator;
    }

    public void setUpdator(int updator) {
        this.updator = updator;
    }

    public Date getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(Date answerTime) {
        this.answerTime = answerTime;
    }

    public int getChapterCode() {
        return chapterCode;
    }

    public void setChapterCode(int chapterCode) {
        this.chapterCode = chapterCode;
    }

    public int getChecker() {
        return checker;
    }

    public void setChecker(int checker) {
        this.checker = checker;
    }

    public Date getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(Date checkTime) {
        this.checkTime = checkTime;
    }

    public String getUpdatorUserName() {
        return updatorUserName;
    }

    public void setUpdatorUserName(String updatorUserName) {
        this.updatorUserName = updatorUserName;
    }

    public String getCheckerUserName() {
        return checkerUserName;
    }

    public void setCheckerUserName(String checkerUserName) {
        this.checkerUserName = checkerUserName;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * A chapter exercise (or a chapter's record) as a paper: the chapter's name (or id), the counts of choice and
     * judge titles asked, the full mark, and per attempt the choice and judge results.
     */
    @SerializedName("papername")
    private String recordName;
    private String parentId;
    private int userchoicetype;
    private int userjudgetype;
    private int totalmark;
    /**
     * The list given to setChoice or setJudge is stored as is, so later changes to the caller's
     * list show through the getter.
     */
    private List<String> choice;
    private List<String> judge;
    private List<String> chapter;

    public String getPapername() {
        return recordName;
    }

    public void setPapername(String papername) {
        this.recordName = papername;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setUserchoicetype(int userchoicetype) {
        this.userchoicetype = userchoicetype;
    }

    public void setUserjudgetype(int userjudgetype) {
        this.userjudgetype = userjudgetype;
    }

    public void setTotalmark(int totalmark) {
        this.totalmark = totalmark;
    }

    public List<String> getChoice() {
        return choice;
    }

    public void setChoice(List<String> choice) {
        this.choice = choice;
    }

    public List<String> getJudge() {
        return judge;
    }

    public void setJudge(List<String> judge) {
        this.judge = judge;
    }

    public void setChapter(List<String> chapter) {
        this.chapter = chapter;
    }

    public Double getMyscore() {
        return myscore;
    }

    public void setMyscore(Double myscore) {
        this.myscore = myscore;
    }


    @Override
    public String toString() {
        // Prints only part of the fields, starting with myscore. String values are wrapped in
        // single quotes, so a null exceedNum shows as exceedNum='null' and the default name as
        // name=''. The nested paper, userPaper and staticPaper objects, the course, class and
        // video fields, endTime and the fields without @Column are left out, so printing never
        // walks into nested papers.
        return "Paper{" +
                "myscore=" + myscore +
                ", paperType=" + paperType +
                ", myid2=" + myid2 +
                ", typeCode=" + typeCode +
                ", exceedNum='" + exceedNum + '\'' +
                ", getScore='" + getScore + '\'' +
                ", titleCount='" + titleCount + '\'' +
                ", totalScore='" + totalScore + '\'' +
                ", spendTime='" + spendTime + '\'' +
                ", maxScore='" + maxScore + '\'' +
                ", paperStatus='" + paperStatus + '\'' +
                ", usrdNum='" + usrdNum + '\'' +
                ", paperId='" + paperId + '\'' +
                ", userPaperId='" + userPaperId + '\'' +
                ", chapterName='" + chapterName + '\'' +
                ", userId='" + userId + '\'' +
                ", paperName='" + paperName + '\'' +
                ", avgScore='" + avgScore + '\'' +
                ", relateScore='" + relateScore + '\'' +
                ", donePaperNum='" + donePaperNum + '\'' +
                ", doneNum='" + doneNum + '\'' +
                ", totalRecords='" + totalRecords + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", totalPages='" + totalPages + '\'' +
                ", pageNo='" + pageNo + '\'' +
                ", firstPageNo='" + firstPageNo + '\'' +
                ", lastPageNo='" + lastPageNo + '\'' +
                ", previousPageNo='" + previousPageNo + '\'' +
                ", nextPageNo='" + nextPageNo + '\'' +
                ", firstIndex='" + firstIndex + '\'' +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", startTime=" + startTime +
                ", status=" + status +
                ", updateTime=" + updateTime +
                ", duibaGroupId=" + duibaGroupId +
                ", skuCode=" + skuCode +
                ", subjectCode=" + subjectCode +
                ", answerDate=" + answerDate +
                ", updator=" + updator +
                ", answerTime=" + answerTime +
                ", chapterCode=" + chapterCode +
                ", checker=" + checker +
                ", checkTime=" + checkTime +
                ", updatorUserName='" + updatorUserName + '\'' +
                ", checkerUserName='" + checkerUserName + '\'' +
                ", totalCount=" + totalCount +
                '}';
    }




}
