package com.example.duia.olqbank.bean;

/**
 * The play address LeTV cloud gives for a video (code 0 when found).
 */
public class LeTVPlayUrlBean {
    private int code;
    private String message;
}
