package com.evdanix.tongji.api;

public class Constants {
    public static final String URL_TEST="http://stats-test.example/";//测试
    public static final String URL_YU="http://stats-pre.example/";//预发布地址
    public static final String URL="http://stats.example/";//正式地址

    /**
     * Not final, so it can be switched at run time; keep it to one of the three codes below.
     */
    public static int SERVER_CODE=3;//3是正式  2是预发布 1是测试
    public static final int SERVER_CODE_test=1;//3是正式  2是预发布 1是测试
    public static final int SERVER_CODE_yu=2;//3是正式  2是预发布 1是测试
    public static final int SERVER_CODE_zhengShi=3;//3是正式  2是预发布 1是测试

    /**
     * Empty until assigned; every tracking call appends it to SOURCE.
     */
    public static  String APP_NAME="";
    public static  final String SOURCE="ANDRIOD_";
}
