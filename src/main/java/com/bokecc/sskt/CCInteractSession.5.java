package com.bokecc.sskt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bokecc.sskt.InteractApi.InteractApiCallBack;
import com.bokecc.sskt.base.CCAtlasCallBack;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.CCStream;
import com.bokecc.sskt.base.ConnectionStatsWrapper;
import com.bokecc.sskt.base.exception.StreamException;
import com.bokecc.sskt.base.socket.SocketEvent;
import com.bokecc.sskt.bean.CCInteractBean;
import com.bokecc.sskt.bean.RoomContext;
import com.bokecc.sskt.bean.User;
import com.bokecc.sskt.exception.InitializeException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CCInteractSession extends SocketEvent {

	public interface AtlasCallBack<Result> {
		public void onSuccess(Result result);

		public void onFailure(String errMsg);
	}

	
    private final class DrawHandler extends Handler {
    	  
        DrawHandler(Looper looper) {  
            super(looper);  
        }  
  
        @Override  
        public void handleMessage(Message msg) {  
        	// Messages are dropped while docView is null. Payloads other than JSONObject or
        	// JSONArray are ignored.
        	if (docView != null) {
        		if (msg.obj instanceof JSONObject)
        			docView.drawContent((JSONObject) msg.obj);
        		else if (msg.obj instanceof JSONArray)
        			docView.drawContent((JSONArray) msg.obj);
        	}
        }  
    }
	
	private String roomId2;
	private CCAtlasClient atlasClient;
	private Context mContext;
	private CCInteractBean interactBean;

	private String roomId;
	private AtlasCallBack<Void> publishCallBack;
	private AtlasCallBack<Void> addOutputCallBack;
	private AtlasCallBack<Void> removeExternalOutputCallBack;
    private int publishState = PUBLISH_STATUS_NONE;
    private CCStream localStream;
	private RoomContext roomContext;
    private int assistantSpeaking = ASSISTANT_STATUS_NONE;
    private int liveStatus;

	private OnSetupTeacherListener setupTeacherListener;

	private ActionHandler controlHandler;

	private OnGagOneListener gagOneListener;

	private OnVideoListener videoListener;
	
	private OnChatListener chatListener;
	//角色
	private int role;
	
	private static final int PUBLISH_STATUS_NONE = 0;
	private static final int PUBLISH_STATUS_STOP = 2;
	
	private static final int ASSISTANT_STATUS_NONE = 0;
	private static final int ASSISTANT_STATUS_START = 1;
	
    private static final int UPDATE_STATUS_ACCEPT = 1;

	
	private final class ConnectionStatsCallback implements CCAtlasCallBack {
		private AtlasCallBack<ConnectionStatsWrapper> callback;
		
		ConnectionStatsCallback(AtlasCallBack<ConnectionStatsWrapper> callback) {
			this.callback = callback;
		}
		
		@Override
		public void onSuccess(Object result) {
			// The result is expected to be a ConnectionStatsWrapper. Any other type throws
			// ClassCastException here.
			notifySuccess((ConnectionStatsWrapper) result);
		}

		@Override
		public void onFailure(int errorCode, String errorMessage) {
			if (callback != null)
				callback.onFailure(errorMessage);
		}

		public void notifySuccess(ConnectionStatsWrapper result) {
			if (callback != null)
				callback.onSuccess(result);
		}
	}

	private final class UnsubscribeCallback implements CCAtlasCallBack {

		private CCStream stream;
		private AtlasCallBack<Void> callback;
		
        UnsubscribeCallback(CCStream stream, AtlasCallBack<Void> callback) {
			this.stream = stream;
			this.callback = callback;
		}

		@Override
		public void onSuccess(Object result) {
			handleSubscribed((Void) result);
		}

		@Override
		public void onFailure(int errorCode,  String errorMessage) {
			if (callback != null)
				callback.onFailure(errorMessage);
		}

		/**
		 * On success the stream moves out of allStreams and into lianmaiStreams, wrapped in a new
		 * SubscribeRemoteStream. On failure both lists stay as they are.
		 */
		public void handleSubscribed(Void result) {
			allStreams.remove(stream);
			SubscribeRemoteStream remoteStream = new SubscribeRemoteStream();
			remoteStream.setRemoteStream(stream);
			lianmaiStreams.add(remoteStream);
			if (callback != null)
				callback.onSuccess(result);
		}
	}

	private void subscribeStream(SubscribeRemoteStream remoteStream, AtlasCallBack<SubscribeRemoteStream> callback) {
		atlasClient.subscribe(remoteStream.getRemoteStream(), new SubscribeCallBack(callback));
	}

	private void unsubscribeStream(SubscribeRemoteStream remoteStream, AtlasCallBack<Void> callback) {
		atlasClient.unsubcribe(remoteStream.getRemoteStream(), new UnsubscribeCallback(remoteStream.getRemoteStream(), callback));
	}

	/**
	 * Throws InitializeException before joinRoom and StreamException for a null stream. Results of
	 * the unsubscribe arrive through callback.
	 */
	public synchronized void unsubscribe(SubscribeRemoteStream remoteStream, AtlasCallBack<Void> callback) throws StreamException {
		checkSdkInitialized();
		if (interactBean == null)
			throw new InitializeException("please call CCInteractSession.joinRoom()");
		if (remoteStream == null) {
			throw new StreamException("remoteStream is null");
		}

		unsubscribeStream(remoteStream, callback);
	}
	

	public synchronized void publish(final AtlasCallBack<Void> callback) {
		checkSdkInitialized();
		if (interactBean == null)
			throw new InitializeException("please call CCInteractSession.joinRoom()");
		
		// Roles other than 0 and 4 post 4097 at once. Roles 0 and 4 post it only after startLive
		// succeeds, and a startLive failure never reaches the handler.
		if (role != 0 && role != 4) {
			// A single field holds the callback, so a second publish before 4097 is handled
			// replaces the first caller's callback.
			this.publishCallBack = callback;
			Message message = new Message();
			message.what = 4097;
			controlHandler.sendMessage(message);
			return;
		}
		// 先开启直播，成功后再推流
		atlasClient.startLive(new CCAtlasCallBack() {

			@Override
			public void onSuccess(Object result) {
				handleSuccess((Void) result);
			}

			public void handleSuccess(Void result) {
				publishCallBack = callback;
				Message message = new Message();
				message.what = 4097;
				controlHandler.sendMessage(message);
			}

			@Override
			public void onFailure(int errorCode, String errMsg) {
				if (callback != null)
					callback.onFailure(errMsg);
			}
		});
	}

	public void addExternalOutput(String serverUrl, AtlasCallBack<Void> callBack) {
		checkSdkInitialized();
		if (interactBean == null)
			throw new InitializeException("please call CCInteractSession.joinRoom()");
		
		// The URL must be non-empty, start with "rtmp" and equal the room's push URL exactly. The
		// room id is then appended, so "rtmp-a" with roomId2 "r1" gives "rtmp-a/r1".
		if (TextUtils.isEmpty(serverUrl) || !serverUrl.startsWith("rtmp") 
				|| !serverUrl.equals(interactBean.getPushUrl())) {
			if (callBack != null)
				callBack.onFailure("serverUrl is wrong");
			return;
		}
		addOutputCallBack = callBack;
		Message message = new Message();
		message.obj = serverUrl + "/" + roomId2;
		message.what = 4101;
		controlHandler.sendMessage(message);
	}

	public void removeExternalOutput(String serverUrl, AtlasCallBack<Void> callBack) {
		checkSdkInitialized();
		if (interactBean == null)
			throw new InitializeException("please call CCInteractSession.joinRoom()");
		
		// Unlike addExternalOutput, the URL here is not checked against the push URL, only for
		// emptiness and the "rtmp" prefix.
		if (TextUtils.isEmpty(serverUrl) || !serverUrl.startsWith("rtmp")) {
			if (callBack != null)
				callBack.onFailure("serverUrl is wrong");
			return;
		}
		removeExternalOutputCallBack = callBack;
		Message message = new Message();
		message.obj = serverUrl + "/" + roomId2;
		message.what = 4102;
		controlHandler.sendMessage(message);
	}

	public void sendStopCommand(final AtlasCallBack<Void> callback) {
		// interactBean must be set, since its user id is read before the request.
		InteractApi.stopLive(mContext, roomId2, roomId, interactBean.getUserId(),
				new InteractApiCallBack() {

					@Override
					public void onSuccess(Object result) {
						handleSuccess((Void) result);
					}

					@Override
					public void onFailed(String errMsg) {
						if (callback != null)
							callback.onFailure(errMsg);
					}

					public void handleSuccess(Void result) {
						// liveStatus is cleared only after the server confirms. After a failure it
						// stays non-zero, so a later unpublish by role 0 sends the stop again.
						liveStatus = 0;
						if (callback != null)
							callback.onSuccess(result);
					}

				});
	}

	public void unpublish(final AtlasCallBack callback) {
		checkSdkInitialized();
		if (interactBean == null)
			throw new InitializeException("please call CCInteractSession.joinRoom()");
		
		// Role 0 decides on liveStatus and role 4 decides on isRoomLive(). Either sends a stop
		// command first when live and posts 4098 only after it succeeds. Other roles post 4098
		// directly and leave publishState unchanged.
		if (role == 0) {
			publishState = PUBLISH_STATUS_STOP;
			if (liveStatus != 0) {
				sendStopCommand(new AtlasCallBack<Void>() {
					
					@Override
					public void onSuccess(Void result) {
						Message message = new Message();
						message.what = 4098;
						// Here the callback travels in message.obj instead of a field, so each
						// unpublish keeps its own callback.
						message.obj = callback;
						controlHandler.sendMessage(message);
					}
					
					@Override
					public void onFailure(String errMsg) {
						if (callback != null)
							callback.onFailure(errMsg);
					}
				});
			} else {
				Message message = new Message();
				message.what = 4098;
				message.obj = callback;
				controlHandler.sendMessage(message);
			}
		} else if (role == 4) {
			publishState = PUBLISH_STATUS_STOP;
			if (!isRoomLive()) {
				Message message = new Message();
				message.what = 4098;
				message.obj = callback;
				controlHandler.sendMessage(message);
				return;
			}
			sendStopCommand(new AtlasCallBack<Void>() {
				
				@Override
				public void onSuccess(Void result) {
					Message message = new Message();
					message.what = 4098;
					message.obj = callback;
					controlHandler.sendMessage(message);
				}
				
				@Override
				public void onFailure(String errMsg) {
					if (callback != null)
						callback.onFailure(errMsg);
				}
			});
		} else {
			Message message = new Message();
			message.what = 4098;
			message.obj = callback;
			controlHandler.sendMessage(message);
		}
	}


	void updateLianMaiStatus(final String status, String userId, final AtlasCallBack<Void> callback, final String tipMsg) {
        InteractApi.updateLianMaiStatus(mContext, roomId2, interactBean.getUserId(), 
				status, userId, new InteractApiCallBack() {
		    public void handleSuccess(Void result) {
		        // The status string is compared with "1", built from UPDATE_STATUS_ACCEPT. A
		        // successful "1" reports success, a successful "0" reports failure with tipMsg,
		        // and any other status leaves the callback uncalled.
		        if (("" + UPDATE_STATUS_ACCEPT).equals(status)) {
		        	if (callback != null)
		        		callback.onSuccess(result);
		    	}
		        if ("0".equals(status)) {
		        	if (callback != null)
		        		callback.onFailure(tipMsg);
		    	}
		    }

			@Override
			public void onSuccess(Object result) {
				handleSuccess((Void) result);
			}

			@Override
			public void onFailed(String errMsg) {
				if (callback != null)
					callback.onFailure(errMsg);
		        // When an accept request fails while a local stream exists, publishing is undone
		        // with no callback. The caller has already been told of the failure above.
		        if (("" + UPDATE_STATUS_ACCEPT).equals(status) && localStream != null) {
		        	//上麦失败，取消推流
		        	atlasClient.unpublish(null);
		        }
			}
		});
	}
	
    void updateUserStatus(final int status, String userId, final AtlasCallBack<Void> callback, final String tipMsg) {
        InteractApi.updateMediaStatus(mContext, interactBean.getUserId(), roomId2, status, userId, new InteractApiCallBack() {
		    public void handleSuccess(Void result) {
		        // This matches updateLianMaiStatus but takes an int. Status 1 reports success,
		        // status 0 reports tipMsg as a failure, and other values leave the callback
		        // uncalled.
		        if (status == UPDATE_STATUS_ACCEPT) {
		        	if (callback != null)
		        		callback.onSuccess(result);
		    	}
		        if (status == 0) {
		        	if (callback != null)
		        		callback.onFailure(tipMsg);
		    	}
		    }

			@Override
			public void onSuccess(Object result) {
				handleSuccess((Void) result);
			}

			@Override
			public void onFailed(String errMsg) {
				if (callback != null)
					callback.onFailure(errMsg);
		        if (status == UPDATE_STATUS_ACCEPT && localStream != null) {
		        	//上麦失败，取消推流
		        	atlasClient.unpublish(null);
		        }
			}
		});
	}
    

    public void assistantDownSpeakStatus(String userId, final AtlasCallBack<Void> callback) {
    	// The flag is set before the request and reset only on failure, so it reads START while
    	// the request is pending.
    	assistantSpeaking = ASSISTANT_STATUS_START;
        // A null userId targets the current user.
        InteractApi.setAssistantSpeak(mContext, userId == null 
        		? interactBean.getUserId() : userId, roomId2, new InteractApiCallBack() {
			
			@Override
			public void onSuccess(Object result) {
				handleSuccess((Void) result);
			}
			
			@Override
			public void onFailed(String errMsg) {
				assistantSpeaking = ASSISTANT_STATUS_NONE;
				if (callback != null)
					callback.onFailure(errMsg);
			}
			
			public void handleSuccess(Void result) {
				if (callback != null) {
					callback.onSuccess(result);
					atlasClient.unpublish(null);
				}
			}
        	
        });
    }

    public void teacherKickOutAssist(String userId, final AtlasCallBack<Void> callback) {
        InteractApi.setAssistantSpeak(mContext, userId, roomId2, new InteractApiCallBack() {
        	
			public void handleSuccess(Void result) {
				if (callback != null)
		    		callback.onSuccess(result);
		    }

			@Override
			public void onSuccess(Object result) {
				handleSuccess((Void) result);
			}

			@Override
			public void onFailed(String errMsg) {
				if (callback != null)
					callback.onFailure(errMsg);
			}
        	
        });
    }

	
	public String getLocalStreamId() {
		// Returns an empty string, not null, when there is no local stream.
		return localStream == null ? "" : localStream.getStreamId();
	}

	public void inviteUserLianMai(String userId, final AtlasCallBack<Void> callback) {
		// Mode 0 rejects this first, then role 1, then a room that is not live. The same order is
		// used by the other invite and hand-up methods.
		if (interactBean.getLianmaiMode() == 0) {
			if (callback != null)
				callback.onFailure("当前模式不支持该操作");
			return;
		}
		if (role == 1) {
			if (callback != null)
				callback.onFailure("没有权限");
			return;
		}
		if (!isRoomLive()) {
			if (callback != null)
				callback.onFailure("直播未开始");
			return;
		}
		InteractApi.inviteLianMai(mContext, roomId2, interactBean.getUserId(), userId, new InteractApiCallBack() {
			
			public void handleSuccess(Void result) {
				if (callback != null)
					callback.onSuccess(result);
			}
			
			@Override
			public void onSuccess(Object result) {
				handleSuccess((Void) result);
			}

			@Override
			public void onFailed(String errMsg) {
				if (callback != null)
					callback.onFailure(errMsg);
			}
			
			
		});
	}

	public void cancleInviteUserLianMai(String userId, AtlasCallBack<Void> callback) {
		if (interactBean.getLianmaiMode() == 0) {
			if (callback != null)
				callback.onFailure("当前模式不支持该操作");
			return;
		}
		if (role == 1) {
			if (callback != null)
				callback.onFailure("没有权限");
			return;
		}
		if (!isRoomLive()) {
			if (callback != null)
				callback.onFailure("直播未开始");
			return;
		}
		cancelLianMaiInvite(userId, callback);
	}

	public void handup(boolean handup, AtlasCallBack<Void> callback) {
		if (role == 0) {
			if (callback != null)
				callback.onFailure("没有权限");
			return;
		}
		// Raising a hand is accepted only in mode 3 and is refused to role 0.
		if (interactBean.getLianmaiMode() != 3) {
			if (callback != null)
    			callback.onFailure("当前模式不支持该操作");
			return;
		}
		if (!isRoomLive()) {
			if (callback != null)
				callback.onFailure("直播未开始");
			return;
		}
		// Success is reported as soon as setHandUp returns, with no server round trip. Only a
		// JSONException while building the message is reported as a failure.
		try {
			setHandUp(handup, interactBean.getUserId());
			if (callback != null)
				callback.onSuccess(null);
		} catch (JSONException e) {
			if (callback != null)
				callback.onFailure(e.getMessage());
		}
	}

	public void certainHandup(String userId, final AtlasCallBack<Void> callback) {
		if (interactBean.getLianmaiMode() == 0) {
			if (callback != null)
				callback.onFailure("当前模式不支持该操作");
			return;
		}
		if (role == 1) {
			if (callback != null)
				callback.onFailure("没有权限");
			return;
		}
		if (!isRoomLive()) {
			if (callback != null)
				callback.onFailure("直播未开始");
			return;
		}
		InteractApi.confirmHandup(mContext, roomId2, interactBean.getUserId(), 
				userId, new InteractApiCallBack() {
			
			public void handleSuccess(Void result) {
				if (callback != null)
					callback.onSuccess(result);
			}
			
			@Override
			public void onSuccess(Object result) {
				handleSuccess((Void) result);
			}

			@Override
			public void onFailed(String errMsg) {
				if (callback != null)
					callback.onFailure(errMsg);
			}
			
			
		});
	}

	public void refuseTeacherInvite(AtlasCallBack<Void> callback) {
		if (interactBean.getLianmaiMode() == 0) {
			if (callback != null)
				callback.onFailure("当前模式不支持该操作");
			return;
		}
		if (role == 0) {
			if (callback != null)
				callback.onFailure("没有权限");
			return;
		}
		if (!isRoomLive()) {
			if (callback != null)
				callback.onFailure("直播未开始");
			return;
		}
		cancelLianMaiInvite(interactBean.getUserId(), callback);
	}

	public void acceptTeacherInvite(final AtlasCallBack<Void> callback) {
		if (interactBean.getLianmaiMode() == 0) {
			if (callback != null)
				callback.onFailure("当前模式不支持该操作");
			return;
		}
		if (role == 0) {
			if (callback != null)
				callback.onFailure("没有权限");
			return;
		}
		if (!isRoomLive()) {
			if (callback != null)
				callback.onFailure("直播未开始");
			return;
		}
		InteractApi.acceptInvite(mContext, roomId2, interactBean.getUserId(), 
				new InteractApiCallBack() {
			
			public void handleSuccess(Void result) {
				if (callback != null)
					callback.onSuccess(result);
			}
			
			@Override
			public void onSuccess(Object result) {
				handleSuccess((Void) result);
			}

			@Override
			public void onFailed(String errMsg) {
				if (callback != null)
					callback.onFailure(errMsg);
			}
			
			
		});
	}
	

	public void requestLianMai(final AtlasCallBack<Void> callback) {
		if (role != 1) {
			if (callback != null)
				callback.onFailure("没有权限");
			return;
		}
		if (!isRoomLive()) {
			if (callback != null)
				callback.onFailure("直播未开始");
			return;
		}
		// A maximum of 1 or less counts as mic linking switched off.
		if (interactBean.getRoomMaxMaiCount() <= 1) {
			if (callback != null)
				callback.onFailure("老师已关闭连麦功能");
			return;
		}
		InteractApi.requestLianMai(mContext, roomId2, interactBean.getUserId(),
				new InteractApiCallBack() {
			
            public void handleSuccess(Void result) {
            	if (callback != null)
					callback.onSuccess(result);
            }
            
			@Override
			public void onSuccess(Object result) {
				handleSuccess((Void) result);
			}

			@Override
			public void onFailed(String errMsg) {
				if (callback != null)
					callback.onFailure(errMsg);
				//请求连麦失败，取消连麦请求
				InteractApi.cancelInvite(mContext, roomId2, interactBean.getUserId(), null);
			}
        });
	}

	public void cancleLianMai(final AtlasCallBack<Void> callback) {
		// With no room context or no online user list, nothing is sent and the callback is never
		// invoked.
		if (roomContext != null && roomContext.getOnLineUsers() != null) {
			for (User user : roomContext.getOnLineUsers()) {
				if (user.getUserId().equals(getUserIdInPusher())) {
					// Statuses 2 and 3 of the current user block cancelling. Any other status, or
					// no matching user, goes on to cancel.
					if (user.getLianmaiStatus() == 2) {
						if (callback != null)
							callback.onFailure("正在上麦");
						return;
					}
					if (user.getLianmaiStatus() == 3) {
						if (callback != null)
							callback.onFailure("已经上麦成功");
						return;
					}
				}
			}
			cancelLianMaiInvite(interactBean.getUserId(), callback);
		}
	}

	private void cancelLianMaiInvite(String userId, final AtlasCallBack<Void> callback) {
		InteractApi.cancelInvite(mContext, roomId2,
				userId, new InteractApiCallBack() {
			
            public void handleSuccess(Void result) {
            	if (callback != null)
					callback.onSuccess(result);
            }
            
			@Override
			public void onSuccess(Object result) {
				handleSuccess((Void) result);
			}

			@Override
			public void onFailed(String errMsg) {
				if (callback != null)
					callback.onFailure(errMsg);
			}
        });
	}

	public void kickUserFromLianmai(@NonNull String userId, AtlasCallBack<Void> callback) {
		// Only roles 0 and 4 may remove another user.
		if (role != 0 && role != 4) {
			if (callback != null)
				callback.onFailure("没有权限");
			return;
		}
		stopUserLianMai(userId, callback);
	}

	public void stopLianMai(AtlasCallBack<Void> callback) {
		// Role 4 returns without calling the callback.
		if (role == 4) {
			return;
		}
		stopUserLianMai(interactBean.getUserId(), callback);
	}

	private void stopUserLianMai(String userId, final AtlasCallBack<Void> callback) {
		InteractApi.kickLianMai(mContext, roomId2, userId,
				new InteractApiCallBack() {

			public void handleSuccess(Void result) {
				if (callback != null)
					callback.onSuccess(result);
			}

			@Override
			public void onSuccess(Object result) {
				handleSuccess((Void) result);
			}

			@Override
			public void onFailed(String errMsg) {
				if (callback != null)
					callback.onFailure(errMsg);
			}
		});
	}


	public void releaseAnnouncement(@NonNull String draw, final AtlasCallBack<Void> callback) {
		// Only role 0 may publish an announcement.
		if (role != 0) {
			if (callback != null)
				callback.onFailure("没有权限");
			return;
		}
		InteractApi.releaseAnnouncement(mContext, roomId2, roomId, draw,
				new InteractApiCallBack() {
			
            public void handleSuccess(Void result) {
            	if (callback != null)
					callback.onSuccess(result);
            }
            
			@Override
			public void onSuccess(Object result) {
				handleSuccess((Void) result);
			}

			@Override
			public void onFailed(String errMsg) {
				if (callback != null)
					callback.onFailure(errMsg);
			}
        });
	}
	

	public void removeAnnouncement(final AtlasCallBack<Void> callback) {
		// Only role 0 may remove the announcement.
		if (role != 0) {
			if (callback != null)
				callback.onFailure("没有权限");
			return;
		}
		InteractApi.removeAnnouncement(mContext, roomId2, roomId,
				new InteractApiCallBack() {
			
            public void handleSuccess(Void result) {
            	if (callback != null)
					callback.onSuccess(result);
            }
            
			@Override
			public void onSuccess(Object result) {
				handleSuccess((Void) result);
			}

			@Override
			public void onFailed(String errMsg) {
				if (callback != null)
					callback.onFailure(errMsg);
			}
        });
	}

}
