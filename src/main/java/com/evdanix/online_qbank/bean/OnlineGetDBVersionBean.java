/*
 * Holds a status reply whose payload describes one downloadable database. state and stateInfo give
 * the outcome; resInfo gives the sku, data path, version string, update time and file size. Every
 * field starts at its Java default (0, 0.0 or null) until its setter is called.
 */
package com.evdanix.online_qbank.bean;

import io.github.bunnyblue.droidfix.AntilazyLoad;

public class OnlineGetDBVersionBean {

    private int state;
    private String stateInfo;
    /**
     * resInfo is null until setResInfo runs, so callers that read the payload must check it first.
     */
    private ResInfoEntity resInfo;

    public OnlineGetDBVersionBean() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public void setResInfo(ResInfoEntity resInfo) {
        this.resInfo = resInfo;
    }

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public ResInfoEntity getResInfo() {
        return resInfo;
    }

    /**
     * Being static and nested, it can be created without an outer instance. version and updtime
     * are kept as Strings, so any ordering of versions is up to the caller.
     */
    public static class ResInfoEntity {

        private int id;
        private int sku_id;
        private String data_path;
        private String version;
        private String updtime;
        /**
         * file_size is a double; this class fixes no unit for it.
         */
        private double file_size;

        public ResInfoEntity() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSku_id(int sku_id) {
            this.sku_id = sku_id;
        }

        public void setData_path(String data_path) {
            this.data_path = data_path;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setUpdtime(String updtime) {
            this.updtime = updtime;
        }

        public int getId() {
            return id;
        }

        public int getSku_id() {
            return sku_id;
        }

        public String getData_path() {
            return data_path;
        }

        public String getVersion() {
            return version;
        }

        public String getUpdtime() {
            return updtime;
        }

        public double getFile_size() {
            return file_size;
        }

        public void setFile_size(double file_size) {
            this.file_size = file_size;
        }
    }
}
