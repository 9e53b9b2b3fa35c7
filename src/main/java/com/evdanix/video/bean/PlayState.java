/*
 * Groups two ORMLite tables of per-user watch state, one row per chapter and one per lecture. The
 * outer class has no table annotation and holds only the two nested static classes. Each row is
 * keyed by its chapter or lecture id and carries userId, dicCodeId, courseId and isSeeFinish, and
 * the lecture row also points to its chapter.
 */
package com.evdanix.video.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 用户的观看状态：每讲一条、每章一条，isSeeFinish 为 1 表示看完
 */
public class PlayState {

    /** 一章的观看状态，id 为章 id */
    @DatabaseTable(tableName = "PlayStateChapterByUser")
    public static class PlayStateChapterByUser {
        /**
         * The key is the chapter id alone, so userId is a plain column and two users cannot hold
         * separate rows for the same chapter id.
         */
        @DatabaseField(id = true)
        private int id;
        @DatabaseField
        private int userId;
        @DatabaseField
        private int dicCodeId;
        @DatabaseField
        private int courseId;
        /**
         * Stored as an int, so values other than the finished value are possible; a new object
         * holds 0.
         */
        @DatabaseField
        private int isSeeFinish;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setDicCodeId(int dicCodeId) {
            this.dicCodeId = dicCodeId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public int getIsSeeFinish() {
            return isSeeFinish;
        }

        public void setIsSeeFinish(int isSeeFinish) {
            this.isSeeFinish = isSeeFinish;
        }
    }

    /** 一讲的观看状态，id 为讲 id */
    @DatabaseTable(tableName = "PlayStateLectureByUser")
    public static class PlayStateLectureByUser {
        @DatabaseField(id = true)
        private int id;
        @DatabaseField
        private int userId;
        @DatabaseField
        private int dicCodeId;
        @DatabaseField
        private int courseId;
        /**
         * Links a lecture row to the chapter row whose id equals this value.
         */
        @DatabaseField
        private int chapterId;
        @DatabaseField
        private int isSeeFinish;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setDicCodeId(int dicCodeId) {
            this.dicCodeId = dicCodeId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public int getChapterId() {
            return chapterId;
        }

        public void setChapterId(int chapterId) {
            this.chapterId = chapterId;
        }

        public int getIsSeeFinish() {
            return isSeeFinish;
        }

        public void setIsSeeFinish(int isSeeFinish) {
            this.isSeeFinish = isSeeFinish;
        }
    }
}
