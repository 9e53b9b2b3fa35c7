/*
 * Its setter names and types match ShareContentConfig's setTitle, setContent, setUrl, setIconRes
 * and setCallback, though the two share no type. Accessors do no checks, so unset strings and the
 * callback stay null and iconRes stays 0.
 */
package com.evdanix.library.share.selfshare;

/**
 * What to share: title, text, link, the app's icon as the picture, and the per-platform callback.
 */
public class ShareContentBean {
    private String title;
    private String content;
    private String url;
    private int iconRes;
    private ShareContentCallback callback;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public ShareContentCallback getCallback() {
        return callback;
    }

    public void setCallback(ShareContentCallback callback) {
        this.callback = callback;
    }
}
