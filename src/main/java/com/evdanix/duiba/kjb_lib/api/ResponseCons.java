/*
 * Holds the text a server response carries on success.
 */
package com.evdanix.duiba.kjb_lib.api;

public class ResponseCons {

	//以下为网络返回的信息
	public static final String STATEINFO_SUCCESS = "success";//成功

}
