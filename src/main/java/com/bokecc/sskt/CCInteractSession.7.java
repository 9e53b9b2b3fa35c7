package com.bokecc.sskt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bokecc.sskt.base.CCAtlasCallBack;
import com.bokecc.sskt.base.CCStream;
import com.bokecc.sskt.base.ConnectionStatsWrapper;
import com.bokecc.sskt.base.socket.SocketEvent;
import com.bokecc.sskt.bean.Ballot;
import com.bokecc.sskt.bean.BallotResult;
import com.bokecc.sskt.bean.BrainStom;
import com.bokecc.sskt.bean.CCInteractBean;
import com.bokecc.sskt.bean.NamedInfo;
import com.bokecc.sskt.bean.RoomContext;
import com.bokecc.sskt.bean.User;
import com.bokecc.sskt.exception.ChatMsgIllegalException;
import com.bokecc.sskt.util.LogUtil;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CC互动课堂会话
 */

public class CCInteractSession extends SocketEvent {

    private final static String TAG = CCInteractSession.class.getSimpleName();

    /**
     * 上下文对象
     */
    private Context mContext;

    private String roomId;
    private String roomId2;
    /**
     * 房间上下文，提供在线用户列表
     */
    private RoomContext roomContext;
    /**
     * 禁言用户列表
     */
    private ArrayList<String> gagUserIds;
    /**
     * 当前用户及房间信息
     */
    private CCInteractBean interactBean;
    /**
     * 当前用户角色
     */
    private int role;

    /**
     * 签到相关信息
     */
    private NamedInfo namedInfo;
    /**
     * 已签到的用户集合
     */
    private ArrayList<String> answeredUserIds = new ArrayList<>();

    private boolean isClassStarted = false;

    private OnInterWramMediaListener interWramMediaListener;
    private OnPageChangeListener pageChangeListener;
    private OnBrainStomListener brainStomListener;
    private OnBallotListener ballotListener;
    private OnGagOneListener gagOneListener;
    private OnSetupTeacherListener setupTeacherListener;
    private OnVideoListener videoListener;

    public interface OnPageChangeListener {
        void onPageChange(int viewHeight, boolean isFromWeb);
    }

    public interface OnInterWramMediaListener {
        void onInterWram(Object object);
    }

    public interface OnBrainStomListener {

        void onStart(BrainStom bstm);

        void onStop(String publisher);

    }

    public interface OnBallotListener {

        void onStart(Ballot bll);

        void onResult(BallotResult bllResult);

        void onStop(String publisher);
    }

    public interface AtlasCallBack<Result> {
        void onSuccess(Result value);

        void onFailure(String error);
    }

//-----------------------------------CallBack-----------------------------------------------//

    private final class ConnectionStatsCallback implements CCAtlasCallBack {
        private AtlasCallBack<ConnectionStatsWrapper> callback;

        ConnectionStatsCallback(AtlasCallBack<ConnectionStatsWrapper> callback) {
            this.callback = callback;
        }


        /**
         * The CCAtlasCallBack result is expected to be a ConnectionStatsWrapper. Any other type
         * fails the cast.
         */
        @Override
        public void onSuccess(Object value) {
            ConnectionStatsWrapper connectionStatsWrapper = (ConnectionStatsWrapper) value;
            notifySuccess(connectionStatsWrapper);
        }

        public void notifySuccess(ConnectionStatsWrapper wrapper) {
            if (callback != null) {
                callback.onSuccess(wrapper);
            }
        }

        /**
         * Only the message is passed on. The numeric error code is dropped.
         */
        @Override
        public void onFailure(int code, String message) {
            if (callback != null) {
                callback.onFailure(message);
            }
        }
    }

    private final class DrawHandler extends Handler {
        DrawHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (docView != null) {
                if (msg.obj instanceof JSONObject) {
                    docView.drawContent((JSONObject) msg.obj);
                } else if (msg.obj instanceof JSONArray) {
                    docView.drawContent((JSONArray) msg.obj);
                }
            }
        }
    }

    private final class SubscribeCallback implements CCAtlasCallBack {
        private CCStream stream;
        private AtlasCallBack<Void> callback;

        SubscribeCallback(CCStream stream, AtlasCallBack<Void> callback) {
            this.stream = stream;
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object value) {
            handleSubscribed((Void) value);
        }

        /**
         * The stream moves from allStreams into lianmaiStreams, wrapped in a
         * SubscribeRemoteStream, so it is not held as both unsubscribed and subscribed. On failure
         * it stays in allStreams.
         */
        public void handleSubscribed(Void result) {
            allStreams.remove(stream);
            SubscribeRemoteStream subscribeRemoteStream = new SubscribeRemoteStream();
            subscribeRemoteStream.setRemoteStream(stream);
            lianmaiStreams.add(subscribeRemoteStream);
            // 通知应用层订阅成功
            if (callback != null) {
                callback.onSuccess(result);
            }
        }

        /**
         * On failure the stream is not moved and stays in allStreams.
         */
        @Override
        public void onFailure(int code, String message) {
            if (callback != null) {
                callback.onFailure(message);
            }
        }
    }

//--------------------------------------------------------------------------------//

    void sendChatMessage(String msg) throws ChatMsgIllegalException {
        // dealWithMsg runs first and may throw ChatMsgIllegalException, in which case nothing is
        // emitted.
        dealWithMsg(msg);
        emit("chat_message", msg);
    }

    void sendDrawData(String dswData, String fileName, int currentShowPage, String docId,
            String drawId, String drawTime) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("action", "draw");
        // drawTime is a millisecond timestamp held as a string, and a non-numeric value throws
        // NumberFormatException here. The elapsed time is sent in whole seconds, truncated by
        // integer division: now 1000005500 minus drawTime 1000000000 gives 5500 ms, which is sent
        // as 5.
        long time = System.currentTimeMillis() - Long.valueOf(drawTime);
        time = time / 1000;
        object.put("time", time);
        JSONObject valueObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        dataObj.put("drawid", drawId);
        dataObj.put("viewername", interactBean.getUserName());
        dataObj.put("viewerid", dswData);
        dataObj.put("docid", docId);
        dataObj.put("page", currentShowPage);
        dataObj.put("type", 9);
        valueObj.put("fileName", fileName);
        valueObj.put("page", currentShowPage);
        valueObj.put("data", dataObj);
        object.put("value", valueObj);
        emit("draw", object.toString());
    }

    public void sendVoteSelected(String id, String publisher, boolean single,
            ArrayList<Integer> array) {
        // An empty string is rejected with NullPointerException just as null is. A single-choice
        // vote must carry exactly one answer.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(publisher) || array == null || array
                .size() == 0) {
            throw new NullPointerException("请检查参数");
        }
        if (single && array.size() != 1) {
            throw new IllegalArgumentException("单选不允许提交多个答案");
        }
        // A JSONException while building the reply is only printed. The caller gets no signal that
        // nothing was sent.
        try {
            replyVote(id, publisher, interactBean.getUserName(), single, array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交脑暴数据
     */
    public void sendBrainStomData(String id, String content, String picUrl) {
        // id and content are required. picUrl is passed on unchecked.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(content)) {
            throw new NullPointerException("请检查参数");
        }
        try {
            replyBrainstorm(id, interactBean.getUserId(), content, interactBean
                    .getUserName(), picUrl, interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 提交投票数据
     */
    public void sendBallotData(String id, ArrayList<Integer> array, String picUrl) {
        // Only id is checked here. array and picUrl go to sendVoteReply as given.
        if (TextUtils.isEmpty(id)) {
            throw new NullPointerException("请检查参数");
        }
        try {
            sendVoteReply(id, interactBean.getUserId(), array, interactBean.getUserName(), picUrl,
                    interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void applyMediaMode(final int mediaMode, final AtlasCallBack<Void> back) {
        InteractApi.updateMediaMode(mContext, roomId, roomId2, mediaMode, new InteractApi
                .InteractApiCallBack() {

            @Override
            public void onSuccessed(Object entry) {
                if (back != null) {
                    back.onSuccess(null);
                }
            }

            @Override
            public void onFailed(String reason) {
                if (back != null) {
                    back.onFailure(reason);
                }
            }
        });
    }

    // =================== Api接口 ====================//

    private void applyLianmaiMode(final int lianmaiMode, final AtlasCallBack<Void> back) {
        InteractApi.updateLianmaiMode(mContext, roomId, roomId2, lianmaiMode, new InteractApi.InteractApiCallBack() {

            @Override
            public void onSuccessed(Object entry) {
                if (back != null) {
                    back.onSuccess(null);
                }
            }

            @Override
            public void onFailed(String reason) {
                if (back != null) {
                    back.onFailure(reason);
                }
            }
        });
    }

    private void applyTalkerBitrate(final int bitrate, final AtlasCallBack<Void> back) {
        InteractApi.updateTalkerBitrate(mContext, roomId, roomId2, bitrate, new InteractApi.InteractApiCallBack() {

            @Override
            public void onSuccessed(Object entry) {
                // The cached bitrate changes only after the server accepts it, so a failed request
                // leaves the old value in interactBean.
                interactBean.setTalkerBitrate(bitrate);
                if (back != null) {
                    back.onSuccess((Void) entry);
                }
            }

            @Override
            public void onFailed(String reason) {
                if (back != null) {
                    back.onFailure(reason);
                }
            }
        });
    }

    private void applyPresenterBitrate(final int bitrate, final AtlasCallBack<Void> back) {
        InteractApi.updatePresenterBitrate(mContext, roomId, roomId2, bitrate, new InteractApi.InteractApiCallBack() {

            @Override
            public void onSuccessed(Object entry) {
                // As with the student bitrate, the cached presenter bitrate is written only after
                // the request succeeds.
                interactBean.setPresenterBitrate(bitrate);
                if (back != null) {
                    back.onSuccess((Void) entry);
                }
            }

            @Override
            public void onFailed(String reason) {
                if (back != null) {
                    back.onFailure(reason);
                }
            }
        });
    }

    private void applyTemplateMode(final int mode, final AtlasCallBack<Void> back) {
        InteractApi.updateTemplateMode(mContext, roomId, roomId2, mode, new InteractApi.InteractApiCallBack() {

            @Override
            public void onSuccessed(Object entry) {
                if (back != null) {
                    back.onSuccess((Void) entry);
                }
            }

            @Override
            public void onFailed(String reason) {
                if (back != null) {
                    back.onFailure(reason);
                }
            }
        });
    }


    /**
     * Only roomId is sent with this request, not roomId2. The result string is cast and handed to
     * back unchanged.
     */
    private void queryRoomString(String method, String managerId, final AtlasCallBack<String> back) {
        InteractApi.requestRoomString(mContext, roomId, method, managerId, new InteractApi.InteractApiCallBack() {

            @Override
            public void onSuccessed(Object entry) {
                if (back != null) {
                    back.onSuccess((String) entry);
                }
            }

            @Override
            public void onFailed(String reason) {
                if (back != null) {
                    back.onFailure(reason);
                }
            }
        });
    }

    // =============== 老师/助教可用Api接口 ===================//

    /**
     * 切换媒体模式
     */
    public boolean setMediaMode(int mode, AtlasCallBack<Void> back) {
        // The return value only says whether the request was sent. The server's answer arrives
        // later through back. Live rooms and roles other than 0 and 4 return false and call
        // back.onFailure at once.
        boolean rtn = true;
        if (isRoomLive()) {
            rtn = false;
            if (back != null) {
                back.onFailure("直播中不支持该操作");
            }
        } else {
            if (role == 0 || role == 4) {
                applyMediaMode(mode, back);
            } else {
                rtn = false;
                if (back != null) {
                    back.onFailure("没有权限");
                }
            }
        }
        return rtn;
    }

    /**
     * Same contract as setMediaMode: true means the request was dispatched, not that the mode
     * changed.
     */
    public boolean setLianmaiMode(int mode, AtlasCallBack<Void> back) {
        boolean rtn = false;
        if (isRoomLive()) {
            rtn = false;
            if (back != null) {
                back.onFailure("直播中不支持该操作");
            }
        } else {
            if (role == 0 || role == 4) {
                applyLianmaiMode(mode, back);
                rtn = true;
            } else {
                rtn = false;
                if (back != null) {
                    back.onFailure("没有权限");
                }
            }
        }
        return rtn;
    }

    /**
     * 改变学生码率
     */
    public void changeRoomStudentBitrate(int bitrate, AtlasCallBack<Void> back) {
        // A live room rejects the change before the role is checked, so even roles 0 and 4 get
        // "直播中不支持该操作".
        if (isRoomLive()) {
            if (back != null) {
                back.onFailure("直播中不支持该操作");
            }
        } else {
            if (role == 0 || role == 4) {
                applyTalkerBitrate(bitrate, back);
            } else {
                if (back != null) {
                    back.onFailure("没有权限");
                }
            }
        }
    }

    /**
     * 改变老师码率
     */
    public void changeRoomTeacherBitrate(int bitrate, AtlasCallBack<Void> back) {
        if (isRoomLive()) {
            if (back != null) {
                back.onFailure("直播中不支持该操作");
            }
        } else {
            if (role == 0 || role == 4) {
                applyPresenterBitrate(bitrate, back);
            } else {
                if (back != null) {
                    back.onFailure("没有权限");
                }
            }
        }
    }

    /**
     * 锁定屏幕
     */
    public void rotateLockUser(String userId, final AtlasCallBack<Void> back) {
        // Only role 1 is refused. Every other role may lock or unlock a user's screen rotation.
        if (role == 1) {
            if (back != null) {
                back.onFailure("没有权限");
            }
        } else {
            InteractApi.updateRotateLock(mContext, userId, roomId2, true, new InteractApi.InteractApiCallBack() {

                @Override
                public void onSuccessed(Object entry) {
                    if (back != null) {
                        back.onSuccess((Void) entry);
                    }
                }

                @Override
                public void onFailed(String reason) {
                    if (back != null) {
                        back.onFailure(reason);
                    }
                }
            });
        }
    }

    /**
     * 解锁屏幕
     */
    public void rotateUnLockUser(String userId, final AtlasCallBack<Void> back) {
        if (role == 1) {
            if (back != null) {
                back.onFailure("没有权限");
            }
        } else {
            InteractApi.updateRotateLock(mContext, userId, roomId2, false, new InteractApi.InteractApiCallBack() {

                @Override
                public void onSuccessed(Object entry) {
                    if (back != null) {
                        back.onSuccess((Void) entry);
                    }
                }

                @Override
                public void onFailed(String reason) {
                    if (back != null) {
                        back.onFailure(reason);
                    }
                }
            });
        }
    }

    /**
     * 改变模版
     */
    public void changeRoomTemplateMode(int mode, AtlasCallBack<Void> back) {
        // Unlike the bitrate and media-mode setters, the template can be changed while the room is
        // live. Only roles 0 and 4 may do it.
        if (role == 0 || role == 4) {
            applyTemplateMode(mode, back);
        } else {
            if (back != null) {
                back.onFailure("没有权限");
            }
        }
    }

    /**
     * 设置房间名
     */
    public void setRoomName(@NonNull final String roomName, final AtlasCallBack<Void> back) {
        InteractApi.updateRoomName(mContext, roomId, roomId2, roomName, new InteractApi.InteractApiCallBack() {

            @Override
            public void onSuccessed(Object entry) {
                // The local room name is updated only on success. No role or live-state check is
                // made before the request.
                interactBean.getRoom().setRoomName(roomName);
                if (back != null) {
                    back.onSuccess((Void) entry);
                }
            }

            @Override
            public void onFailed(String reason) {
                if (back != null) {
                    back.onFailure(reason);
                }
            }
        });
    }

    /**
     * 设置房间描述
     */
    public void setRoomDesc(@NonNull final String roomDesc, final AtlasCallBack<Void> back) {
        InteractApi.updateRoomDesc(mContext, roomId, roomId2, roomDesc, new InteractApi.InteractApiCallBack() {

            @Override
            public void onSuccessed(Object entry) {
                // The local description is updated only on success. No role or live-state check is
                // made before the request.
                interactBean.getRoom().setRoomDesc(roomDesc);
                if (back != null) {
                    back.onSuccess((Void) entry);
                }
            }

            @Override
            public void onFailed(String reason) {
                if (back != null) {
                    back.onFailure(reason);
                }
            }
        });
    }


    /**
     * 全体禁言
     */
    public void gagAll(AtlasCallBack<Void> back) {
        // The flag passed on means "audio allowed", so muting everyone sends false and lifting the
        // mute sends true.
        setAllGag(false, back);
    }

    /**
     * 全体取消禁言
     */
    public void cancelGagAll(AtlasCallBack<Void> back) {
        setAllGag(true, back);
    }

    /**
     * Only roles 0 and 4 may change the room-wide mute. Other roles get "没有权限" through back and no
     * request is sent.
     */
    private void setAllGag(final boolean allowedAudio, final AtlasCallBack<Void> back) {
        if (role != 0 && role != 4) {
            if (back != null) {
                back.onFailure("没有权限");
            }
        } else {
            InteractApi.updateAllGag(mContext, roomId, roomId2, allowedAudio, new InteractApi.InteractApiCallBack() {

                @Override
                public void onSuccessed(Object entry) {
                    if (back != null) {
                        back.onSuccess((Void) entry);
                    }
                }

                @Override
                public void onFailed(String reason) {
                    if (back != null) {
                        back.onFailure(reason);
                    }
                }
            });
        }
    }

    /**
     * Returns false without notifying anyone when the role is not 0 or 4, userId is empty, the
     * online list is unavailable, or building the message throws JSONException.
     */
    private boolean setUserDrawAuth(boolean isAuth, @NonNull String userId) {
        boolean rtn = false;
        if (role != 0 && role != 4) {
            rtn = false;
        } else if (TextUtils.isEmpty(userId)) {
            rtn = false;
        } else if (roomContext == null || roomContext.getOnLineUsers() == null) {
            rtn = false;
        } else {
            // 用户在线时按talker处理，否则按audience处理
            String userRole = "audience";
            for (User user : roomContext.getOnLineUsers()) {
                if (user.getUserId().equals(userId)) {
                    userRole = "talker";
                }
            }
            try {
                switchAuthDraw(isAuth, userId, userRole);
                rtn = true;
            } catch (JSONException e) {
            }
        }
        return rtn;
    }

    /**
     * 授权某用户画板功能
     */
    public boolean authUserDraw(@NonNull String userId) {
        return setUserDrawAuth(true, userId);
    }

    /**
     * 取消某用户画板功能
     */
    public boolean cancleAuthUserDraw(@NonNull String userId) {
        return setUserDrawAuth(false, userId);
    }

    /**
     * 某用户设置为老师代言人
     */
    private boolean setUserTeacherAuth(boolean isAuth, @NonNull String userId) {
        // isClassStarted is set from isAuth before any permission or argument check runs.
        isClassStarted = isAuth;
        boolean rtn = false;
        if (role != 0 && role != 4) {
            rtn = false;
        } else if (TextUtils.isEmpty(userId)) {
            rtn = false;
        } else if (roomContext == null || roomContext.getOnLineUsers() == null) {
            rtn = false;
        } else {
            String userRole = "audience";
            for (User user : roomContext.getOnLineUsers()) {
                if (user.getUserId().equals(userId)) {
                    userRole = "talker";
                }
            }
            try {
                SetupTeacher(isAuth, userId, userRole);
                rtn = true;
            } catch (JSONException e) {
            }
        }
        return rtn;
    }

    public boolean SetupTeacher(@NonNull String userId) {
        return setUserTeacherAuth(true, userId);
    }

    public boolean cancleSetupTeacher(@NonNull String userId) {
        return setUserTeacherAuth(false, userId);
    }

    /**
     * 禁言某人
     */
    public boolean gagOne(boolean isGag, @NonNull String userId) {
        boolean rtn = false;
        try {
            if (role != 0 && role != 4) {
                rtn = false;
            } else {
                String userRole = "audience";
                if (roomContext == null || roomContext.getOnLineUsers() == null) {
                    rtn = false;
                } else {
                    for (User user : roomContext.getOnLineUsers()) {
                        if (user.getUserId().equals(userId)) {
                            userRole = "talker";
                        }
                    }
                    setAudioAllowed(!isGag, userId, userRole);
                    if (isGag) {
                        gagUserIds.add(userId);
                    } else {
                        gagUserIds.remove(userId);
                    }
                    rtn = true;
                }
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, e.getMessage());
            rtn = false;
        }
        return rtn;
    }

    /**
     * 踢人
     */
    public boolean kickUserFromRoom(@NonNull String userId) {
        boolean rtn = false;
        // Returns true once the kick message is built and emitted. Roles other than 0 and 4 get
        // false with nothing sent.
        if (role == 0 || role == 4) {
            try {
                kickUser(userId);
                rtn = true;
            } catch (JSONException e) {
                LogUtil.e(TAG, e.getMessage());
                rtn = false;
            }
        }
        return rtn;
    }

    /**
     * 相应用戶開關麥克風
     */
    public boolean toggleAudio(boolean isOpen, @NonNull String userId) {
        boolean rtn = false;
        // Roles 0 and 4 only. A JSONException is logged and reported as false.
        if (role == 0 || role == 4) {
            try {
                toggleUserAudio(isOpen, userId);
                rtn = true;
            } catch (JSONException e) {
                LogUtil.e(TAG, e.getMessage());
                rtn = false;
            }
        }

        return rtn;
    }

    /**
     * 相应用戶開關摄像头
     */
    public boolean toggleVideo(boolean isOpen, @NonNull String userId) {
        boolean rtn = false;
        // Role 0 may always switch a user's camera. Role 4 may do so only when the media mode is
        // not 0.
        if (role == 0 || (role == 4 && getMediaMode() != 0)) {
            try {
                setVideoAllowed(isOpen, userId);
                rtn = true;
            } catch (JSONException e) {
                LogUtil.e(TAG, e.getMessage());
                rtn = false;
            }
        }
        return rtn;
    }

    /**
     * 发起签到
     */
    public boolean startNamed(long ms) {
        boolean rtn = false;
        // The roll call is published under the current user's id. ms is passed through to
        // startRollcall unchanged.
        if (role == 0 || role == 4) {
            try {
                startRollcall(interactBean.getUserId(), ms);
                rtn = true;
            } catch (JSONException e) {
                LogUtil.e(TAG, e.getMessage());
                rtn = false;
            }
        }
        return rtn;
    }

    /**
     * 回答签到
     */
    public boolean studentNamed() {
        boolean rtn = true;
        // Only role 1 can answer, and only after a roll call has set namedInfo. Otherwise this
        // returns false and nothing is sent.
        if (role == 1 && namedInfo != null) {
            try {
                answerRollcall(namedInfo.getPublisherId(), namedInfo.getRollcallId(),
                        interactBean.getUserId(), interactBean.getUserName());
            } catch (JSONException e) {
                LogUtil.e(TAG, e.getMessage());
                rtn = false;
            }
        } else {
            rtn = false;
        }
        return rtn;
    }

    /**
     * 获取已签到人员列表
     */
    public ArrayList<String> getStudentNamedList() {
        // This returns the live list, not a copy, so changes made by the caller affect the
        // session's own record.
        return answeredUserIds;
    }

    /**
     * 全体下麦
     */
    public void allKickDownMai(final AtlasCallBack<Void> back) {
        // No role check is made here. Any session can send the request, and the outcome arrives
        // only through back.
        InteractApi.kickAllDownMai(mContext, roomId, roomId2, new InteractApi.InteractApiCallBack() {

            @Override
            public void onSuccessed(Object entry) {
                if (back != null) {
                    back.onSuccess((Void) entry);
                }
            }

            @Override
            public void onFailed(String reason) {
                if (back != null) {
                    back.onFailure(reason);
                }
            }
        });
    }

    public void changeRoomAudioState(final boolean isOpen, final AtlasCallBack<Void> back) {
        InteractApi.updateRoomAudioState(mContext, roomId, roomId2, isOpen, new InteractApi.InteractApiCallBack() {

            @Override
            public void onSuccessed(Object entry) {
                if (back != null) {
                    back.onSuccess((Void) entry);
                }
                // The cached flag is updated only after the callback returns, so code inside
                // back.onSuccess still reads the old all-allow-audio value. A failed request
                // leaves it unchanged.
                interactBean.setAllAllowAudio(isOpen);
            }

            @Override
            public void onFailed(String reason) {
                if (back != null) {
                    back.onFailure(reason);
                }
            }
        });
    }


    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setOnInterWramMediaListener(OnInterWramMediaListener listener) {
        this.interWramMediaListener = listener;
    }

    public void setOnBrainStomListener(OnBrainStomListener listener) {
        this.brainStomListener = listener;
    }

    public void setOnBallotListener(OnBallotListener listener) {
        this.ballotListener = listener;
    }
}
