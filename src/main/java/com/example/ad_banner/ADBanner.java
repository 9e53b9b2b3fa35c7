package com.example.ad_banner;

/**
 * An ad banner: where it sends a tap.
 */
public class ADBanner {
    private int id;
    private String image;
    private int jumpType;
    private String jumpParam;
}
