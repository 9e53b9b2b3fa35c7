/*
 * A poster as the poster server returns it: id, image address, jump type and parameter, title and
 * content, each with a getter and a setter.
 */
package com.evdanix.posters.model;

public class PosterBean {
    private int id;
    /**
     * PosterBannerView parses this as an image URI, with null treated as an empty string.
     */
    private String image;
    private int jumpType;
    private String jumpParam;
    /**
     * Together with content, this fills the notice dialog that PosterNoticeHelper builds.
     */
    private String title;
    private String content;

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

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpParam() {
        return jumpParam;
    }

    public void setJumpParam(String jumpParam) {
        this.jumpParam = jumpParam;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
