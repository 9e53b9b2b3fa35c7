package com.evdanix.zhibo.httppost;

/**
 *
 * Constants.java
 * 常量配置类
 * *
 * */
public class Constants {

    //正式环境
    public static final String API_SERVER_URL = "http://api.example/";
    //测试环境
    public static final String API_SERVER_TEST_URL = "http://api.test.example/";
    //预上线环境
    public static final String API_SERVER_READY_URL = "http://api.ready.example/";

    // 会计证面授班免费报班模块topicId
    public static final int TOPIC_ID_KJCY_BAOBAN = 6645;

}
