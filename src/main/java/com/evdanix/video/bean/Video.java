/*
 * Holds one video course as parsed data, a Course plus its Chapters each with its Lectures, and
 * defines those three as ORMLite tables. Video itself has no table annotation, and the lists that
 * link course to chapters and chapters to lectures are not database fields. Loading from the
 * database therefore returns flat rows, and rebuilding the tree means regrouping them by courseId
 * and chapterId.
 */
package com.evdanix.video.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * 一门视频课：课程、它的章节，每章下的讲（getStudyCourse 的返回，也按表存在本地）
 */
public class Video {
    /**
     * Public fields with no annotations; course has no accessor, while chapters can also be
     * reached through getChapters and setChapters.
     */
    public Course course;
    public List<Chapters> chapters;

    public List<Chapters> getChapters() {
        return chapters;
    }

    public void setChapters(List<Chapters> chapters) {
        this.chapters = chapters;
    }

    /** 课程：type 为 1 是收费课程 */
    @DatabaseTable(tableName = "Course")
    public static class Course {
        /**
         * Supplied primary key kept apart from the courseId column; nothing here ties the two
         * together.
         */
        @DatabaseField(id = true)
        public int id;
        @DatabaseField
        public int courseId;
        @DatabaseField
        public int dicCodeId;
        @DatabaseField
        public String title;
        @DatabaseField
        public String image;
        @DatabaseField
        public int type;
        /**
         * The setter for allowDownLoad is named setIsAllowDownLoad and its getter isAllowDownLoad;
         * both download flags start false.
         */
        @DatabaseField
        public boolean allowDownLoad;
        @DatabaseField
        public boolean loginOfDownload;

        public int getId() {
            return id;
        }

        public int getDicCodeId() {
            return dicCodeId;
        }

        public void setDicCodeId(int dicCodeId) {
            this.dicCodeId = dicCodeId;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public int getType() {
            return type;
        }

        public boolean isAllowDownLoad() {
            return allowDownLoad;
        }

        public void setIsAllowDownLoad(boolean allowDownLoad) {
            this.allowDownLoad = allowDownLoad;
        }

        public boolean isLoginOfDownload() {
            return loginOfDownload;
        }

        public void setLoginOfDownload(boolean loginOfDownload) {
            this.loginOfDownload = loginOfDownload;
        }
    }

    /** 章 */
    @DatabaseTable(tableName = "Chapters")
    public static class Chapters {
        /**
         * The chapter id is the primary key, and Lecture.chapterId values point at it.
         */
        @DatabaseField(id = true)
        public int id;
        @DatabaseField
        public int courseId;
        @DatabaseField
        public int dicCodeId;
        @DatabaseField
        public String chapterName;
        /**
         * Not annotated, so ORMLite neither saves nor loads the lectures; after a database read
         * the list is null until setLectures fills it.
         */
        public List<Lecture> lectures;

        public int getId() {
            return id;
        }

        public String getChapterName() {
            return chapterName;
        }

        public void setDicCodeId(int dicCodeId) {
            this.dicCodeId = dicCodeId;
        }

        public void setLectures(List<Lecture> lectures) {
            this.lectures = lectures;
        }
    }

    /** 讲：一个视频；lsUuId / lsVideoId 为乐视的视频标识，videoPosition 为本次播放到的位置 */
    @DatabaseTable(tableName = "Lecture")
    public static class Lecture {
        /**
         * The lecture id is the primary key and, unlike the Chapters and Course keys, it has a
         * setter, so callers can assign it before a save.
         */
        @DatabaseField(id = true)
        public int id;
        @DatabaseField
        public int courseId;
        @DatabaseField
        public int chapterId;
        @DatabaseField
        public int dicCodeId;
        @DatabaseField
        public String lectureName;
        @DatabaseField
        public String lsUuId;
        @DatabaseField
        public String lsVideoId;
        /**
         * videoUrl and videoSize are stored but have no accessors, so they are set only through
         * the public fields or reflection.
         */
        @DatabaseField
        public String videoUrl;
        @DatabaseField
        public String videoSize;
        /**
         * Not annotated, so the position is never saved; a lecture loaded from the database starts
         * at 0.
         */
        public long videoPosition;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public int getChapterId() {
            return chapterId;
        }

        public int getDicCodeId() {
            return dicCodeId;
        }

        public void setDicCodeId(int dicCodeId) {
            this.dicCodeId = dicCodeId;
        }

        public String getLectureName() {
            return lectureName;
        }

        public void setLectureName(String lectureName) {
            this.lectureName = lectureName;
        }

        public String getLsUuId() {
            return lsUuId;
        }

        public void setLsUuId(String lsUuId) {
            this.lsUuId = lsUuId;
        }

        public String getLsVideoId() {
            return lsVideoId;
        }

        public void setLsVideoId(String lsVideoId) {
            this.lsVideoId = lsVideoId;
        }
    }
}
