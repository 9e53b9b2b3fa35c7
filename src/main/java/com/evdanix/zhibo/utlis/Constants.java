/*
 * Holds the broadcast action strings that NotifyUtils puts on alarm intents, plus the action
 * ZhiBoUtil returns when no live-room action is stored.
 */
package com.evdanix.zhibo.utlis;

public class Constants {
	/**
	 * 常量定义
	 */
	public static String LIVING_RECEIVER="com.garvador.kjssx.living.receiver";
    //有预约的通知
    public static String LIVING_YUYUE="aayuyue";
    //未登录直播名单
    public static String EXANME="kaoshi";
    //无预约的通知
    public static String LIVING_WEIYUYUE="aanoyuyue";
    //本地定时发送广播的静态接收器intent名字
    public static String LOCALPUSHSTATICRECEIVER="localpushreceiver";
}
