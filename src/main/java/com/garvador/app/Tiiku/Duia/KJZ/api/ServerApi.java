/*
 * Wraps the app's account, video, live-class and membership HTTP calls. Each one builds form
 * parameters, resolves a URL through HttpAsyncUtil and posts asynchronously with a
 * MyRequestCallBack. Each method creates its own Message and Bundle. Most callbacks parse the JSON
 * reply, copy state, stateInfo and any payload into the Bundle, and send the Message to the
 * caller's Handler, which tells replies apart by msg.what. Login, third-party login and profile
 * completion store the returned user through LoginUtils and then chain into getVipSku. getVipSku
 * records membership in shared preferences and sets push tags. The class keeps no fields, so its
 * methods share state only through LoginUtils, ShareUtil and SoftApplication.
 */
package com.garvador.app.Tiiku.Duia.KJZ.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.video.utils.VideoUtils;
import com.evdanix.zhibo.httpretrofit.VedioList;
import com.evdanix.zhibo.zhibo_util.ZhiBoUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;
import duia.com.ssx.application.SoftApplication;
import duia.com.ssx.bean.User;
import com.garvador.app.Tiiku.Duia.KJZ.http.HttpAsyncUtil;
import com.garvador.app.Tiiku.Duia.KJZ.http.MyRequestCallBack;
import com.garvador.app.Tiiku.Duia.KJZ.http.ResponseCons1;
import com.garvador.app.Tiiku.Duia.KJZ.utils.LoginUtils;
import com.garvador.app.Tiiku.Duia.KJZ.utils.ShareUtil;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * 封装访问服务器端的接口
 */

public class ServerApi {

	//登陆接口
	public void loginUser(final String email,final String password,final Handler handler){
		// Posts email and password to the login URL, and the reply reaches the handler with what
		// 2. A successful login also triggers getVipSku, so the same handler later receives a
		// second message, with what 273, from that call.
		RequestParams params = new RequestParams();
		params.addBodyParameter("email",email);
		params.addBodyParameter("password",password);
		LogUtils.e("--------------------------------"+email);
		// Message and Bundle are final so the anonymous callback can fill and send them. They are
		// also handed to the MyRequestCallBack constructor.
		final Message msg = new Message();
		final Bundle data = new Bundle();
		msg.what = 2;
		String loginUrlTX =HttpAsyncUtil.newInstance().getUrl("login");
		MyRequestCallBack callback = new MyRequestCallBack(msg,data,handler){
			@Override
			public void onSuccess(ResponseInfo<String> json) {
				String result = json.result;
				LogUtils.e("登陆......"+result);
				// id stays 0 unless a user object is parsed from resInfo, and 0 is the value that
				// skips the membership lookup below.
				int id = 0;
				if(!TextUtils.isEmpty(result)){
					JSONObject response = null;
					// A malformed body is swallowed here and leaves response null, so the handler
					// still gets the message but with no state key in the Bundle.
					try{
						response = JSON.parseObject(json.result);
					}catch(JSONException e){
					}
					if(response!=null){
						// getInteger returns a boxed value that is unboxed into int here, so a
						// parsed reply is expected to always carry state.
						int state = response.getInteger("state");
						String stateInfo = response.getString("stateInfo");
						data.putInt("state", state);
						data.putString("stateInfo", stateInfo);
						if(state==ResponseCons1.STATE_SUCCESS){
							if(response.containsKey("resInfo")){
								String resInfo = response.getString("resInfo");
								if(!TextUtils.isEmpty(resInfo)){
									LogUtils.e("user----------------------------------"+resInfo);
									// The typed password is put back on the parsed user before
									// LoginUtils.SSXLogion stores it. The typed email is used only
									// when the server returned none.
									User user = JSONArray.parseObject(resInfo, User.class);
									user.setPassword(password);
									if(user.getEmail()==null){
										user.setEmail(email);
									}
									LoginUtils.SSXLogion(user);
									id = user.getId();
								}
							}
						}
					}
				}
				// The login result is delivered before getVipSku starts, so the handler sees the
				// login reply first. The membership request runs only when a user id was parsed
				// and LoginUtils reports a logged-in state.
				msg.setData(data);
				handler.sendMessage(msg);
				if(id!=0 && LoginUtils.isLogin()){
					getVipSku(id, handler);
				}
			}
		};
		HttpAsyncUtil.newInstance().post(loginUrlTX, params, callback);
	}

	//第三方登陆的接口
	public void otherLogin(final Context ctx,final String key,final String userName,final String userIconUrl,final String emil,final Handler handler){
		// loginType is fixed and the user name is trimmed, so userName must not be null or trim
		// throws before any request is made.
		RequestParams params = new RequestParams();
		params.addBodyParameter("key",key);
		params.addBodyParameter("loginType","100");
		params.addBodyParameter("userName",userName.trim());
		params.addBodyParameter("picUrl",userIconUrl);
		LogUtils.e("------------key--------------"+key);
		LogUtils.e("----------------picUrl----------------"+userIconUrl);
		LogUtils.e("----------------userName----------------"+userName);
		final Message msg = new Message();
		final Bundle data = new Bundle();
		msg.what = 153;
		String loginUrlTX =HttpAsyncUtil.newInstance().getUrlDuia("otherLogin");
		MyRequestCallBack callback = new MyRequestCallBack(msg,data,handler){
			@Override
			public void onSuccess(ResponseInfo<String> json) {
				// The base onSuccess runs first, then this method parses the same body.
				super.onSuccess(json);
				JSONObject response = null;
				try{
					// Any exception from parsing is caught and printed here, not only
					// JSONException as in the other methods.
					response = JSON.parseObject(json.result);
				}catch(Exception e){
					e.printStackTrace();
				}
				if(response!=null){
					LogUtils.e("-----------------otherLogin-----------"+json.result);
					int state = response.getInteger("state");
					String stateInfo = response.getString("stateInfo");
					data.putInt("state", state);
					data.putString("stateInfo", stateInfo);
					if(state==ResponseCons1.STATE_SUCCESS){
						if(response.containsKey("resInfo")){
							
							String resInfo = response.getString("resInfo");
							if(!TextUtils.isEmpty(resInfo)){
								LogUtils.e("user----------------------------------"+resInfo);
								// A third-party user gets an empty password and the other-login
								// flag before being stored. The email argument fills in only a
								// missing email.
								User user = JSONArray.parseObject(resInfo,User.class);
								user.setPassword("");
								if(user.getEmail()==null){
									user.setEmail(emil);
								}
								user.setOtherLogin(true);
								LoginUtils.SSXLogion(user);
								
								// Unlike loginUser, the membership lookup starts before this
								// call's own message is sent, though its reply still arrives
								// asynchronously afterwards.
								int id = user.getId();
								if(LoginUtils.isLogin()){
									getVipSku(id, handler);
								}
							}
						} 
					}
				}
				// Sent even when parsing failed, so every successful HTTP response produces a what
				// 153 message.
				msg.setData(data);
				handler.sendMessage(msg);
			}
		};
		HttpAsyncUtil.newInstance().post(loginUrlTX, params, callback);
	}

	//注册
	public void registUser(final String username,final String email,final String password,final Handler handler){
		// Registration only reports state and stateInfo back. Nothing is stored locally on
		// success, so a user object exists only after a later login.
		RequestParams params = new RequestParams();
		params.addBodyParameter("username",username);
		params.addBodyParameter("email",email);
		params.addBodyParameter("password",password);
		params.addBodyParameter("loginType","100");
		LogUtils.e("注册--------------------------------"+username+"---"+email);
		final Message msg = new Message();
		final Bundle data = new Bundle();
		msg.what = 1;
		String registerUrlTX =HttpAsyncUtil.newInstance().getUrl("regist");
		MyRequestCallBack callback = new MyRequestCallBack(msg,data,handler){
			@Override
			public void onSuccess(ResponseInfo<String> json) {
				String result = json.result;
				LogUtils.e(""+result);
				if(!TextUtils.isEmpty(result)){
					JSONObject response = null;
					try{
						response = JSON.parseObject(json.result);
					}catch(JSONException e){
					}
					if(response!=null){
						int state = response.getInteger("state");
						String stateInfo = response.getString("stateInfo");
						data.putInt("state", state);
						data.putString("stateInfo", stateInfo);
						if(state==ResponseCons1.STATE_SUCCESS){
							LogUtils.e("注册服务器返回数据:-----------------------------"+username+"---"+email);
						}
					}
				}
				msg.setData(data);
				handler.sendMessage(msg);
			}
		};
		HttpAsyncUtil.newInstance().post(registerUrlTX, params, callback);
	}


	//忘记密码第一步
	public void sendEmail(final String email_text, final Handler handler){
		// First step of password recovery: the handler receives what 1 carrying only state and
		// stateInfo.
		RequestParams params = new RequestParams();
		params.addBodyParameter("email",email_text);
		LogUtils.e("email:----------------------------------"+email_text);
		final Message msg = new Message();
		final Bundle data = new Bundle();
		msg.what = 1;
		String sendEmailUrl =HttpAsyncUtil.newInstance().getUrl("sendEmail");
		MyRequestCallBack callback = new MyRequestCallBack(msg,data,handler){
			@Override
			public void onSuccess(ResponseInfo<String> json) {
				String result = json.result;
				LogUtils.e("forget1++++++++++++++++++++++++++++"+result);
				if(!TextUtils.isEmpty(result)){
					JSONObject response = null;
					try{
						response = JSON.parseObject(json.result);
					}catch(JSONException e){
					}
					if(response!=null){
						// Only state and stateInfo are copied. An empty or unparsable body sends
						// the message with an empty Bundle.
						int state = response.getInteger("state");
						String stateInfo = response.getString("stateInfo");
						data.putInt("state", state);
						data.putString("stateInfo", stateInfo);
					}
				}
				msg.setData(data);
				handler.sendMessage(msg);
			}
		};
		HttpAsyncUtil.newInstance().post(sendEmailUrl, params, callback);
	}

	/**
	 * 忘记密码第================二================步   
	 * @param code验证码
	 * @param email邮箱
	 * @param newPassword新密码
	 * @param handler
	 */
	public void checkCode(String code, String email, String newPassword,int type, final Handler handler){
		// newPassword is left out of the request when null. type is sent as its decimal string, so
		// 2 becomes "2".
		RequestParams params = new RequestParams();
		params.addBodyParameter("code", code);
		params.addBodyParameter("email", email);
		if(newPassword!=null){
			params.addBodyParameter("newPassword", newPassword);
		}
		params.addBodyParameter("type", String.valueOf(type));
		final Message msg = new Message();
		final Bundle data = new Bundle();
		msg.what = 2;
		String forgetUrl =HttpAsyncUtil.newInstance().getUrl("checkCode");
		// The callback is passed inline here instead of through a local variable, with the same
		// parsing as sendEmail.
		HttpAsyncUtil.newInstance().post(forgetUrl, params, new MyRequestCallBack(msg, data, handler){
			@Override
			public void onSuccess(ResponseInfo<String> json) {
				String result = json.result;
				LogUtils.e(""+result);
				if(!TextUtils.isEmpty(result)){
					JSONObject response = null;
					try{
						response = JSON.parseObject(json.result);
					}catch(JSONException e){
					}
					if(response!=null){
						int state = response.getInteger("state");
						String stateInfo = response.getString("stateInfo");
						data.putInt("state", state);
						data.putString("stateInfo", stateInfo);
					}
				}
				msg.setData(data);
				handler.sendMessage(msg);
			}
		});
	}
	/**
	 * 完善资料
	 * @param handler
     */
	public void wanShan(int userId,String email,String nickname,String password,String photoUrl,final Handler handler){
		LogUtils.e("更改信息:"+email+"-"+nickname);
		// On success resInfo is handled like a login reply: the user is stored with the password
		// passed in, and the membership lookup follows the handler message, as in loginUser.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId",""+userId);
		params.addBodyParameter("email", email);
		params.addBodyParameter("password", password);
		params.addBodyParameter("nickname", nickname);
		params.addBodyParameter("photoUrl", photoUrl);

		final Message msg = new Message();
		final Bundle data = new Bundle();
		msg.what = 1;
		String otherWanShanUrl =HttpAsyncUtil.newInstance().getUrl("otherUptUser");

		MyRequestCallBack callback = new MyRequestCallBack(msg,data,handler){
			@Override
			public void onSuccess(ResponseInfo<String> json) {
				String result = json.result;
				int id = 0;
				LogUtils.e("登陆......"+result);
				if(!TextUtils.isEmpty(result)){
					JSONObject response = null;
					try{
						response = JSON.parseObject(json.result);
					}catch(JSONException e){
					}
					if(response!=null){
						int state = response.getInteger("state");
						String stateInfo = response.getString("stateInfo");
						data.putInt("state", state);
						data.putString("stateInfo", stateInfo);
						if(state==ResponseCons1.STATE_SUCCESS){
							if(response.containsKey("resInfo")){
								String resInfo = response.getString("resInfo");
								if(!TextUtils.isEmpty(resInfo)){
									LogUtils.e("user----------------------------------"+resInfo);
									User user = JSONArray.parseObject(resInfo, User.class);
									user.setPassword(password);
									if(user.getEmail()==null){
										user.setEmail(email);
									}
									LoginUtils.SSXLogion(user);
									id = user.getId();
								}
							}
						}
					}
				}
				msg.setData(data);
				handler.sendMessage(msg);
				if(id!=0 && LoginUtils.isLogin()){
					getVipSku(id, handler);
				}
			}
		};
		HttpAsyncUtil.newInstance().post(otherWanShanUrl, params, callback);
	}


	/**
	 * 完善资料
	 * @param handler
     */
	public void uptUserInfo(final String email_new,final String password_new,final String username_new,final Handler handler){
		LogUtils.e("更改信息:"+email_new+"-"+username_new);
		//获取sp里的数据
		String user_username = ShareUtil.getStringData(SoftApplication.instance, "User_username", "");
		String user_password = ShareUtil.getStringData(SoftApplication.instance, "User_password", "");
		String user_id = ShareUtil.getStringData(SoftApplication.instance, "User_id", "");
		String user_email = ShareUtil.getStringData(SoftApplication.instance, "User_email", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId",user_id);
		params.addBodyParameter("email", user_email);
		params.addBodyParameter("password", user_password);
		params.addBodyParameter("username", user_username);

		// The stored values and the new ones travel together in one request, under separate
		// parameter names.
		params.addBodyParameter("email_new", email_new);
		params.addBodyParameter("password_new", password_new);
		params.addBodyParameter("username_new", username_new);
		final Message msg = new Message();
		final Bundle data = new Bundle();
		msg.what = 1;
		String updateUserInfoUrl =HttpAsyncUtil.newInstance().getUrl("updateUserInfo");

		MyRequestCallBack callback = new MyRequestCallBack(msg,data,handler){
			@Override
			public void onSuccess(ResponseInfo<String> json) {
				String result = json.result;
				LogUtils.e("更新用户++++++++++++"+result);
				if(!TextUtils.isEmpty(result)){
					JSONObject response = null;
					try{
						response = JSON.parseObject(json.result);
					}catch(JSONException e){
					}
					if(response!=null){
						int state = response.getInteger("state");
						String stateInfo = response.getString("stateInfo");
						data.putInt("state", state);
						data.putString("stateInfo", stateInfo);
						// On success the stored username and password are overwritten
						// unconditionally, while the email is replaced only when a non-empty one
						// was given. For example, email_new "" keeps the old stored email.
						if(state==ResponseCons1.STATE_SUCCESS){
							//修改sp数据
							ShareUtil.saveStringData(SoftApplication.instance, "User_username", username_new);
							ShareUtil.saveStringData(SoftApplication.instance, "User_password", password_new);
							if(!TextUtils.isEmpty(email_new)){
								ShareUtil.saveStringData(SoftApplication.instance, "User_email", email_new);
							}

						}
					}
				}
				msg.setData(data);
				handler.sendMessage(msg);
			}
		};
		HttpAsyncUtil.newInstance().post(updateUserInfoUrl, params, callback);
	}

	/**
	 * 上传头像
	 * @param userId
	 * @param file
	 * @param handler
     */

	public void uploadPic(int userId, File file,final Handler handler){
		final Message msg = new Message();
		final Bundle data = new Bundle();
		msg.what = 1;
		// The file is sent as the inputStream body part and is also passed separately to putFile,
		// with the file type fixed to jpg.
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", String.valueOf(userId));
		params.addBodyParameter("inputStream", file);
		params.addBodyParameter("fileType", "jpg");
		String uploadPicUrl =HttpAsyncUtil.newInstance().getUrl("uploadPic");
		HttpAsyncUtil.newInstance().putFile(uploadPicUrl, file, params, new MyRequestCallBack(msg,data,handler){
			@Override
			public void onSuccess(ResponseInfo<String> json) {
				User uServer = null;
				String result = json.result;
				LogUtils.e(""+result);
				if(!TextUtils.isEmpty(result)){
					JSONObject response = null;
					try{
						response = JSON.parseObject(json.result);
					}catch(JSONException e){
					}
					if(response!=null){
						int state = response.getInteger("state");
						String stateInfo = response.getString("stateInfo");
						data.putInt("state", state);
						data.putString("stateInfo", stateInfo);
						if(state==ResponseCons1.STATE_SUCCESS){
							if(response.containsKey("resInfo")){
								String resInfo = response.getString("resInfo");
								if(!TextUtils.isEmpty(resInfo)){
									LogUtils.e("-------------------photo---------------------"+resInfo);
									// The returned user replaces the current user in
									// SoftApplication. Its three picture URLs are saved under
									// separate preference keys, so readers of those keys see the
									// new avatar without another request.
									uServer = JSON.parseObject(resInfo, User.class);
									LogUtils.e("************上传用户头像***************"+uServer.toString());
									//保存用户数据到全局
									SoftApplication.instance.setCurrentUser(uServer);
									//更改sp存储所对应的头像数据
									ShareUtil.saveStringData(SoftApplication.instance, "User_uri_head_pic", uServer.getPicUrl());
									ShareUtil.saveStringData(SoftApplication.instance, "User_uri_head_mid", uServer.getPicUrlMid());
									ShareUtil.saveStringData(SoftApplication.instance, "User_uri_head_min", uServer.getPicUrlMin());
								}
							}
						}
					}
				}
				msg.setData(data);
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 获取直播列表中的
	 * @param sku
	 * @param type
	 * @param handler
     */
	public void getRecentlyLiveList(int sku,int type,final Handler handler){
		// sku and type go as decimal strings, and the URL comes from getUrlDuia rather than
		// getUrl.
		RequestParams params = new RequestParams();
		params.addBodyParameter("sku", String.valueOf(sku));
		params.addBodyParameter("type", String.valueOf(type));
		final Message msg = new Message();
		final Bundle data = new Bundle();
		msg.what = 1;
		String liveUrl =HttpAsyncUtil.newInstance().getUrlDuia("getRecentlyLiveList");
		HttpAsyncUtil.newInstance().post(liveUrl, params, new MyRequestCallBack(msg,data,handler){
			@Override
			public void onSuccess(ResponseInfo<String> json) {
				String result = json.result;
				if(!TextUtils.isEmpty(result)){
					JSONObject response = null;
					try{
						response = JSON.parseObject(json.result);
					}catch(JSONException e){
					}
					if(response!=null){
						int state = response.getInteger("state");
						String stateInfo = response.getString("stateInfo");
						data.putInt("state", state);
						data.putString("stateInfo", stateInfo);
						if(state==ResponseCons1.STATE_SUCCESS){
						// An empty-string resInfo stores "" under resInfoArray. This lets the
						// handler tell an empty list from a failed call, where the key is absent.
						String resInfo_str = 	response.getString("resInfo");

							if("".equals(resInfo_str)){
								data.putString("resInfoArray", "");
							}else {
								// Otherwise resInfo is read as an object, and the array under one
								// fixed subject key is kept as raw JSON text. It is first parsed
								// as VedioList, so malformed array text throws before anything is
								// stored.
								JSONObject resInfoObject = response.getJSONObject("resInfo");

								String resInfoArray = resInfoObject.getString("会计从业资格");
								JSON.parseArray(resInfoArray,VedioList.class);
								data.putString("resInfoArray", resInfoArray);
							}

						}
					}
				}
				msg.setData(data);
				handler.sendMessage(msg);
			}
		});
	}


	/**
	 * 获取正在直播的课程
	 * @param type
	 * @param handler
	 */
	public void getLiveListSp(String type,final Handler handler){
		// The raw resInfo text is passed back under resInfo for the handler to parse, and what 2
		// marks this reply.
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", type);
		final Message msg = new Message();
		final Bundle data = new Bundle();
		msg.what = 2;
		String liveUrl =HttpAsyncUtil.newInstance().getUrlDuia("getLiveListSp");
		HttpAsyncUtil.newInstance().post(liveUrl, params, new MyRequestCallBack(msg,data,handler){
			@Override
			public void onSuccess(ResponseInfo<String> json) {
				String result = json.result;
				LogUtils.e("=========正在直播的课程========="+result);
				if(!TextUtils.isEmpty(result)){
					JSONObject response = null;
					try{
						response = JSON.parseObject(json.result);
					}catch(JSONException e){
					}
					if(response!=null){
						int state = response.getInteger("state");
						String stateInfo = response.getString("stateInfo");
						data.putInt("state", state);
						data.putString("stateInfo", stateInfo);
						if(state==ResponseCons1.STATE_SUCCESS){
							String resInfo = response.getString("resInfo");
							data.putString("resInfo", resInfo);
						}
					}
				}
				msg.setData(data);
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 获取全部视频
	 * @param dicCode
	 * @param handler
	 */
	public void getStudyCourse(String dicCode,final Handler handler){
		// On success the whole response body, not just resInfo, is handed back under result, so
		// parsing is left to the handler.
		RequestParams params = new RequestParams();
		params.addBodyParameter("dicCode", dicCode);
		final Message msg = new Message();
		final Bundle data = new Bundle();
		msg.what = 1;
		String studyCourseUrl =HttpAsyncUtil.newInstance().getUrlDuia("getStudyCourse");

		HttpAsyncUtil.newInstance().post(studyCourseUrl, params, new MyRequestCallBack(msg,data,handler){
			@Override
			public void onSuccess(ResponseInfo<String> json) {
				String result = json.result;
				LogUtils.e("=========全部视频\ue576========="+result);
				if(!TextUtils.isEmpty(result)){
					JSONObject response = null;
					try{
						response = JSON.parseObject(json.result);
					}catch(JSONException e){
					}
					if(response!=null){
						int state = response.getInteger("state");
						String stateInfo = response.getString("stateInfo");
						data.putInt("state", state);
						data.putString("stateInfo", stateInfo);
						if(state==ResponseCons1.STATE_SUCCESS){
							data.putString("result", json.result);
						}
					}
				}
				msg.setData(data);
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 统计错误情况
	 * @param userId
	 * @param videoId
	 * @param errorType 题目错误类型（例：1,2,3,4   1讲太多,2没有中心,3板书不详细,4无互动）
	 * @param handler
	 */
	public void reportErrors(int userId, int videoId,int[] errorType, final Handler handler){
		RequestParams params = new RequestParams();
		// A userId of -1 leaves the parameter out. fromType is fixed.
		if(userId!=-1){
			params.addBodyParameter("userId", String.valueOf(userId));
		}
		params.addBodyParameter("videoId", String.valueOf(videoId));
		params.addBodyParameter("fromType", "107");
		
		// Builds a comma list of the 1-based positions whose flag is 1. For example, {1,0,1,1}
		// gives "1,3,4,", and the trailing comma is then cut to "1,3,4". Only indexes 0 to 3 are
		// read, so the array needs at least four entries. All zeros send an empty errorCodes.
		String errorCodes = "";
		for(int i=0;i<4;i++){
			if(errorType[i]==1){
				errorCodes += (i+1)+",";
			}
		}
		if(errorCodes.endsWith(",")){
			errorCodes = errorCodes.substring(0, errorCodes.length()-1);
		}
		params.addBodyParameter("errorCodes", errorCodes);
		LogUtils.e("------------errorCodes--------:"+errorCodes+ "----userID-----:"+userId+"-----videoID-----:"+videoId);
		
		final Message msg = new Message();
		final Bundle data = new Bundle();
		msg.what = 17;
		String reportUrl =HttpAsyncUtil.newInstance().getUrl("reportErrors");
		HttpAsyncUtil.newInstance().post(reportUrl, params, new MyRequestCallBack(msg,data,handler){
			@Override
			public void onSuccess(ResponseInfo<String> json) {
				String result = json.result;
				LogUtils.e(""+result);
				if(!TextUtils.isEmpty(result)){
					JSONObject response = null;
					try{
						response = JSON.parseObject(json.result);
					}catch(JSONException e){
					}
					if(response!=null){
						LogUtils.e("----------reportErrors success------------");
						int state = response.getInteger("state");
						String stateInfo = response.getString("stateInfo");
						data.putInt("state", state);
						data.putString("stateInfo", stateInfo);
						if(state==ResponseCons1.STATE_SUCCESS){
							if(response.containsKey("resInfo")){
								String resInfo = response.getString("resInfo");
								if(!TextUtils.isEmpty(resInfo)){
									LogUtils.e("-------------------"+resInfo);
								}
							}
						}
					}
				}
				msg.setData(data);
				handler.sendMessage(msg);
			}
		});
	}
	/**
	 * 获取全部讲义
	 * @param dicCode
	 * @param handler
	 */
	public void getStudyCoursePpt(String dicCode,final Handler handler){
		// Same pattern as getStudyCourse, but the full body goes back under result_lecture with
		// what 2, so one handler can receive both lists.
		RequestParams params = new RequestParams();
		params.addBodyParameter("dicCode", dicCode);
		final Message msg = new Message();
		final Bundle data = new Bundle();
		msg.what = 2;
		String studyCoursePptUrl =HttpAsyncUtil.newInstance().getUrlDuia("getStudyCoursePpt");

		HttpAsyncUtil.newInstance().post(studyCoursePptUrl, params, new MyRequestCallBack(msg,data,handler){
			@Override
			public void onSuccess(ResponseInfo<String> json) {
				String result_lecture = json.result;
				LogUtils.e("=========全部讲义========="+result_lecture);
				if(!TextUtils.isEmpty(result_lecture)){
					JSONObject response = null;
					try{
						response = JSON.parseObject(json.result);
					}catch(JSONException e){
					}
					if(response!=null){
						int state = response.getInteger("state");
						String stateInfo = response.getString("stateInfo");
						data.putInt("state", state);
						data.putString("stateInfo", stateInfo);
						if(state==ResponseCons1.STATE_SUCCESS){
							data.putString("result_lecture", json.result);
						}
					}
				}
				msg.setData(data);
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 用户进视频页面记录学习人数
	 * @param userId
	 * @param courseId
	 * @param lectureId
	 * @param studyState
	 * @param handler
	 */
	public void addStudyCount(int userId, int courseId, int lectureId,int studyState, final Handler handler){
		// The URL comes from addStudyCounts. The reply is only logged and the Bundle is sent empty
		// with what 5, so callers get no state back.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", String.valueOf(userId));
		params.addBodyParameter("courseId", String.valueOf(courseId));
		params.addBodyParameter("lectureId", String.valueOf(lectureId));
		params.addBodyParameter("studyState", String.valueOf(studyState));

		final Message msg = new Message();
		final Bundle data = new Bundle();
		msg.what = 5;

		String studyCountUrl =HttpAsyncUtil.newInstance().addStudyCounts("studyCourseLecture");
		HttpAsyncUtil.newInstance().post(studyCountUrl, params, new MyRequestCallBack(msg,data,handler){
			@Override
			public void onSuccess(ResponseInfo<String> json) {
				String result = json.result;
				LogUtils.e("观看视频记录时学习人数+++++++++++++++++++++++++++"+result);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		});
	}
	/**
	 * 面试专区roomid列表接口
	 * @param skuId
	 * @param appType
	 * @param handler
     */
	public void getMsgBySkuIdAndAppType(int skuId,int appType,final Handler handler){
		// The URL comes from getMessageUrl. Any parse exception is caught and printed, and resInfo
		// is passed back as text under resInfo with what 175.
		RequestParams params = new RequestParams();
		params.addBodyParameter("skuId", String.valueOf(skuId));
		params.addBodyParameter("appType", String.valueOf(appType));
		final Message msg = new Message();
		final Bundle data = new Bundle();
		msg.what = 175;
		String interViewUrl =HttpAsyncUtil.newInstance().getMessageUrl("getMsgBySkuIdAndAppType");
		HttpAsyncUtil.newInstance().post(interViewUrl, params, new MyRequestCallBack(msg,data,handler){
			@Override
			public void onSuccess(ResponseInfo<String> json) {
				JSONObject response = null;
				String result = json.result;
				LogUtils.e("=========面试专区列表接口范湖参数========="+result);
				if(!TextUtils.isEmpty(result)){
					try{
						response = JSON.parseObject(json.result);
					}catch(Exception e){
						e.printStackTrace();
					}
					if(response!=null){
						int state = response.getInteger("state");
						String stateInfo = response.getString("stateInfo");
						data.putInt("state", state);
						data.putString("stateInfo", stateInfo);
						if(state==ResponseCons1.STATE_SUCCESS){
							String resInfo = response.getString("resInfo");
							data.putString("resInfo", resInfo);
						}
					}
				}
				msg.setData(data);
				handler.sendMessage(msg); 
			}
		});
	}
	
	public void appZiXun(int msgid,final Handler handler){
		// The message id is appended to the URL path instead of being sent as a parameter, so
		// params stays empty.
		RequestParams params = new RequestParams();
		final Message msg = new Message();
		final Bundle data = new Bundle();
		msg.what = 819;
		String url = "";
		// 环境类型：1 测试，2 预发布，3 正式
		switch (3) {
		case 1:
			url = "http://api.test.edu-app.example/appMsg/appZixun/"+msgid;
			break;
		case 2:
			url = "http://api.rd.edu-app.example/appMsg/appZixun/"+msgid;
			break;
		case 3:
			url = "http://api.edu-app.example/appMsg/appZixun/"+msgid;
			break;
		default:
			url = "http://api.edu-app.example/appMsg/appZixun/"+msgid;
			break;
		}
		HttpAsyncUtil.newInstance().post(url, params, new MyRequestCallBack(msg,data,handler){
			@Override
			public void onSuccess(ResponseInfo<String> json) {
			
			}
		});
		
	}
	
	/**
	 * Looks up the user's membership SKUs, saves a member flag and sets push tags. It is called by
	 * the login paths after a user has been stored.
	 */
	public void getVipSku(int id,final Handler handler){
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", String.valueOf(id));
		final Message msg = new Message();
		final Bundle data = new Bundle();
		msg.what = 273;
		String url = "";
		
		// 环境类型：1 测试，2 预发布，3 正式
		switch (3) {
		case 1:
			url = "http://api.test.edu-app.example/eduApp/findVipSkusByUserId";
			break;
		case 2:
			url = "http://api.rd.edu-app.example/eduApp/findVipSkusByUserId";
			break;
		case 3:
			url = "http://api.edu-app.example/eduApp/findVipSkusByUserId";
			break;
		default:
			url = "http://api.edu-app.example/eduApp/findVipSkusByUserId";
			break;
		}
		HttpAsyncUtil.newInstance().post(url, params, new MyRequestCallBack(msg,data,handler){
			@Override
			public void onSuccess(ResponseInfo<String> json) {
				String result = json.result;
				if(!TextUtils.isEmpty(result)){
					JSONObject response = null;
					try{
						response = JSON.parseObject(json.result);
					}catch(JSONException e){
					}
					if(response!=null){
						int state = response.getInteger("state");
						boolean isvip = false;
						if(state==ResponseCons1.STATE_SUCCESS){
							// isvip becomes true when any entry of resInfo equals 1. For example,
							// [3,1] gives true and [] gives false. Entries are cast to Integer, so
							// a non-integer entry throws ClassCastException. A missing array
							// leaves isvip false, and false is still saved.
							JSONArray jsonarray = response.getJSONArray("resInfo");
							if(state==ResponseCons1.STATE_SUCCESS && jsonarray!=null){
								for(int i=0;i<jsonarray.size();i++){
									int skuid = (Integer) jsonarray.get(i);
									if(skuid==1){
										isvip = true;
									}
								}
							}
							// The flag is saved and passed to the live module only when state is
							// success. Any other reply leaves the previously stored flag in place.
							ShareUtil.saveBooleanData(SoftApplication.instance, "isvip", isvip);
							ZhiBoUtil.setIsSkuVipToZhiBoListMoudle(SoftApplication.instance, isvip);
						}
					}
				}
				// The tag set always contains SYSMSG plus one pair: SYSMSG_VIP and SYSMSG_VIP_1
				// for members, or SYSMSG_VIP0 and SYSMSG_VIP0_1 otherwise.
				Set<String> set = new HashSet<String>();
				set.add("SYSMSG");
				// The flag is read back from preferences, not from the local variable. After a
				// failed or unparsed reply, the last saved value, or false, decides the tags.
				boolean isvip = ShareUtil.getBooleanData(SoftApplication.instance, "isvip", false);
				if(isvip){
					set.add("SYSMSG_VIP_1");
					set.add("SYSMSG_VIP");
				}else{
					set.add("SYSMSG_VIP0_1");
					set.add("SYSMSG_VIP0");
				}
				// The video module gets the user id and member flag before the tags are sent. The
				// tag callback ignores its result, and the handler receives what 273 with an empty
				// Bundle.
				VideoUtils.getInstence().setLogin(SoftApplication.instance, id, isvip);
				JPushInterface.setTags(SoftApplication.instance, set, new TagAliasCallback() {
					//JPush 打标签
					@Override
					public void gotResult(int responseCode, String alias, Set<String> tags) {

					}
				});
				msg.setData(data);
				handler.sendMessage(msg);
			}
		});
		
		
	}
}
