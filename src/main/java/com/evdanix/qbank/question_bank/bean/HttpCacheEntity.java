/*
 * Records one HTTP request as an xUtils row in the table HttpCacheEntity: its URL, a date string,
 * a version string and a flag for whether the request has been made. Callers use the accessors,
 * and requestUrl can also be reached as a public field.
 */
package com.evdanix.qbank.question_bank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import io.github.bunnyblue.droidfix.AntilazyLoad;

@Table(name = "HttpCacheEntity")
public class HttpCacheEntity {
    @Column(column = "id")
        private int id;
        /** 请求url*/
        @Column(column = "requestUrl")
        public String requestUrl;
        /** 缓存时间*/
        @Column(column = "date")
        private String date;
        /** 是否已经请求*/
        @Column(column = "isRequested")
        private boolean isRequested;

        @Column(column = "version")
        private String version;

        public HttpCacheEntity() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRequestUrl() {
            return requestUrl;
        }

        public void setRequestUrl(String requestUrl) {
            this.requestUrl = requestUrl;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        /**
         * The flag uses the isRequested/setRequested accessor pair and reads false until it is
         * set.
         */
        public boolean isRequested() {
            return isRequested;
        }

        public void setRequested(boolean isRequested) {
            this.isRequested = isRequested;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
}
