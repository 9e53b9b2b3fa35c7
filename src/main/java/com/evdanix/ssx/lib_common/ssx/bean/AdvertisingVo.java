/*
 * Holds the data of one banner or ad entry: an id, an image, an int type and a typeContent string,
 * each with a getter and setter. The banner requests in SsxApi return lists of it.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

public class AdvertisingVo {
    private int id;
    private String image;
    private int type;
    private String typeContent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeContent() {
        return typeContent;
    }

    public void setTypeContent(String typeContent) {
        this.typeContent = typeContent;
    }
}
