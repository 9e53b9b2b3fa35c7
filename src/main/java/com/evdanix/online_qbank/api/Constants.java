/*
 * Shared constants for this module: base URLs for each environment, the active server code,
 * preference keys for sync times, sync type codes and collect-category keys.
 */
package com.evdanix.online_qbank.api;

public class Constants {

	public static final String URL = "http://api.qbank.example/";
	public static final String URL_YU = "http://api-pre.qbank.example/";
	public static final String URL_TEST = "http://api-test.qbank.example/";

	public static final int SERVER_CODE_test = 1;
	public static final int SERVER_CODE_yu = 2;
	public static final int SERVER_CODE_zhengShi = 3;
	
	/**
	 * Not final: it defaults to production and is overwritten through BuildApi.initServerCode.
	 */
	public static  int SERVER_CODE = SERVER_CODE_zhengShi;
	
	public static final String DB_VERSION = "DBVersion";
	public static final String PAPER_SYNC_TIME = "PaperSyncTime";
	public static final String COLLECT_SYNC_TIME = "CollectSyncTime";
	public static final String WRONG_SYNC_TIME = "WrongSyncTime";
	
	public static final String SYNC_TYPE = "sync_type";
	/**
	 * Values BuildApi passes to ServiceHelper.startService to pick which data to sync.
	 */
	public static final int PAPER_SYNC = 1;
	public static final int COLLECT_SYNC = 2;
	public static final int WRONG_SYNC = 3;
	
	public static final String HOME_WORK = "4";
	public static final String TOPIC_COLLECT = "TOPIC_COLLECT";
	public static final String CHAPTER_COLLECT = "CHAPTER_COLLECT";
	public static final String TESTING_COLLECT = "TESTING_COLLECT";
	/**
	 * Built from HOME_WORK, so this key is "4_xiaomiewrong" and HOMEWORK_COLLECT is "4_COLLECT".
	 */
	public static final String HOME_WORKXIAOMIEWRONG = HOME_WORK+"_xiaomiewrong";//小灭错题
	public static final String HOMEWORK_COLLECT = HOME_WORK+"_COLLECT";
}
