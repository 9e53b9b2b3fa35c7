/*
 * Read-only holder of one message (id, title, image, sku and creation time), with getters and no
 * setters.
 */
package com.evdanix.zhibo.httpretrofit;

/**
 * 广告位消息
 */
public class Msgdesc {
    private int id;
    private String title;
    private String image;
    private int sku;
    private long createTime;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getSku() {
        return sku;
    }

    public long getCreateTime() {
        return createTime;
    }
}
