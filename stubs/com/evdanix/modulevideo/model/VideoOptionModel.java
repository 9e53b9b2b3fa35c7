// Stand-in for GSYVideoPlayer (shipped as com.evdanix.modulevideo): one player option (category, name, value).
package com.evdanix.modulevideo.model;

/**
 * Holds one player option as a category, a name and a text value; the long constructor stores its
 * number as decimal text, so 1024 is kept as "1024".
 */
public class VideoOptionModel {
    private final int category;
    private final String name;
    private final String value;

    public VideoOptionModel(int category, String name, long value) {
        this(category, name, String.valueOf(value));
    }

    public VideoOptionModel(int category, String name, String value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    public int getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
