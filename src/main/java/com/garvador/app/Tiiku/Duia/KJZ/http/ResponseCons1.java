package com.garvador.app.Tiiku.Duia.KJZ.http;

/**
 * 返回常量
 */
public class ResponseCons1 {

	/**
	 * 用户反馈接口
	 */
	public static final String ADD_OPINION_POST_URL = "addAppOpinion";

	/**
	 * 上报错误信息
	 */
	public static final String REPORT_ERRORS_POST_URL = "reportErrors";

	/**
	 * 返回参数类型标识：1
	 */
	public static final String RESINFO = "resInfo";

	/**
	 * 返回参数类型标识：1
	 */
	public static final String STATEINFO = "stateInfo";

	/**
	 * 返回应答状态标识
	 */
	public static final String STATE = "state";

	/**
	 * 返回状态码 0
	 */
	public static final int STATE_SUCCESS = 0;
	/**
	 * 返回状态码 1
	 */
	public static final int STATE_FAIL = 1;
	/**
	 * 返回状态码 -1 连接异常
	 */
	public static final int STATE_EXCEPTION = -1;

	/**
	 * 返回参数状态 标识experience
	 */
	public static final String STATEINFO_SUCCESS = "success";
	/**
	 * 返回参数状态 标识experience
	 */
	public static final String STATEINFO_FAIL = "failure";

	/**
	 * 请求参数
	 */
	public static final String SERIALIZABLE_VALUE_01 = "serializableVelue";

	/**
	 * 请求参数
	 */
	public static final String SERIALIZABLE_VALUE_02 = "serializableVelue02";

	/**
	 * 请求参数
	 */
	public static final String SERIALIZABLE_ARRAY_VALUE_01 = "serializableArrayVelue";

	/**
	 * 请求参数
	 */
	public static final String SERIALIZABLE_ARRAY_VALUE_02 = "serializableArrayVelue02";

	/**
	 * 请求参数
	 */
	public static final String INT_VALUE = "int";

	/**
	 * 请求参数
	 */
	public static final String STRING_ARRAY = "strArray";

	/**
	 * 内容标题：1
	 */
	public static final String TADAY_STATE = "state";

}
