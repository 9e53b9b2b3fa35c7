/*
 * Lists three server environment codes and three base URLs as constants.
 */
package com.evdanix.ssxqbank.api;

public class Constants {

    public final static int SERVER_CODE_test=1;//测试
    public final static int SERVER_CODE_yu=2;//预发布
    public final static int SERVER_CODE_zhengShi=3;//正式

    public final static String URL_TEST="http://api.sectest.qbank.example/";
    public final static String URL_YU="http://api.rd.qbank.example/";
    public final static String URL="http://api.qbank.example/";


    /**
     * 请替换自己的服务器Id
     */
    public static int SERVER_CODE=SERVER_CODE_zhengShi;//三个环境设置


}
