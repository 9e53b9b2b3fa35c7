package com.bokecc.sskt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bokecc.sskt.base.CCAtlasCallBack;
import com.bokecc.sskt.base.CCStream;
import com.bokecc.sskt.base.ConnectionStatsWrapper;
import com.bokecc.sskt.base.exception.StreamException;
import com.bokecc.sskt.base.renderer.CCSurfaceRenderer;
import com.bokecc.sskt.base.socket.SocketEvent;
import com.bokecc.sskt.bean.Announcement;
import com.bokecc.sskt.bean.CCInteractBean;
import com.bokecc.sskt.bean.ChatMsg;
import com.bokecc.sskt.bean.PicToken;
import com.bokecc.sskt.bean.Room;
import com.bokecc.sskt.bean.SpeakRotate;
import com.bokecc.sskt.bean.User;
import com.bokecc.sskt.doc.DocInfo;
import com.bokecc.sskt.doc.LinePoint;
import com.bokecc.sskt.exception.ChatMsgIllegalException;
import com.bokecc.sskt.exception.InitializeException;
import com.intel.webrtc.base.LocalCameraStreamParameters;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CCInteractSession extends SocketEvent {

    private OnMediaModeUpdateListener mediaModeListener;
    private OnLianmaiModeUpdateListener lianmaiModeListener;
    private OnQueueMaiUpdateListener queueMaiListener;
    private OnNotifyMaiStatusLisnter notifyMaiStatusListener;
    private OnNotifyStreamListener notifyStreamListener;
    private OnClassStatusListener classStatusListener;
    private OnNotifyInviteListener notifyInviteListener;
    private int role;
    /**
     * Compared against the timestamp captured in scheduleDataRefresh to decide whether a delayed
     * fetch still runs.
     */
    private long lastTimestamp;
    private String roomId;
    private String roomId2;
    private DocInfo docInfo;
    private OnChatListener chatListener;
    private OnAnnouncementListener announcementListener;
    private OnUserListUpdateListener userListListener;
    private OnUserCountUpdateListener userCountListener;
    private OnGagOneListener gagOneListener;
    private OnHandupListener handupListener;
    private OnLockListener lockListener;
    private OnAuthDrawListener authDrawListener;
    private OnSetupTeacherListener setupTeacherListener;
    private OnTeacherSetupTeacherListener teacherSetupTeacherListener;
    private OnAudioListener audioListener;
    private OnVideoListener videoListener;
    private OnGagAllListener gagAllListener;
    private OnKickOutListener kickOutListener;
    private Context mContext;

    /**
     * Schedules a single delayed room-data fetch on a new Timer, 3000 ms later. The task and the
     * network callback run off the caller's thread. Each call creates its own Timer.
     */
    private void scheduleDataRefresh(final long timestamp) {
        Timer sheduledTimer = new Timer();
        sheduledTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // The fetch runs only if lastTimestamp is still below the timestamp captured when
                // the refresh was scheduled. For example, a refresh scheduled with 100 is skipped
                // if lastTimestamp reaches 100 or more within the 3000 ms delay.
                if (lastTimestamp < timestamp) {
                    InteractApi.fetchRoomData(mContext, roomId2, roomId, new InteractApi.InteractApiCallBack() {

                        @Override
                        public void onSuccess(Object t) {
                            String res = (String) t;
                            try {
                                JSONObject response = new JSONObject(res);
                                // A missing "data" object throws JSONException, so
                                // refreshOnLineUsers is skipped. The "data" object is passed on
                                // re-serialized as a string, not as the raw response.
                                JSONObject data = response.getJSONObject("data");
                                refreshOnLineUsers(data.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(String error) {
                        }
                    });
                }
            }
        }, 3000);
    }

    /**
     * Delivers drawing data to docView on the Looper passed in, so drawContent runs on that
     * thread.
     */
    private final class DrawHandler extends Handler {
        DrawHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drawing messages that arrive while docView is null are dropped, not queued. Payloads
            // other than JSONObject or JSONArray are ignored.
            if (docView != null) {
                if (msg.obj instanceof JSONObject)
                    docView.drawContent((JSONObject) msg.obj);
                else if (msg.obj instanceof JSONArray)
                    docView.drawContent((JSONArray) msg.obj);
            }
        }
    }

    public interface OnChatListener extends ErrorListener {
        void onReceived(User user, ChatMsg msg, boolean isPlayBack);
    }

    public interface OnAnnouncementListener extends ErrorListener {
        void onAnnouncement(Announcement announcement);
    }

    public interface OnUserCountUpdateListener {
        void onUpdate(int total, int current);
    }

    public interface OnUserListUpdateListener {
        void onUpdate(ArrayList<User> users);
    }

    public interface OnGagOneListener {
        void onGagOne(String target, boolean isGag);
    }

    public interface OnHandupListener {
        void onHandup(String target, boolean isHandup);
    }

    public interface OnLockListener {
        void onLock(String from, boolean isLock);
    }

    public interface OnAuthDrawListener {
        void onAuth(String target, boolean isAuth);
    }

    public interface OnTeacherSetupTeacherListener {
        void onTeacherSetupTeacher(int page);
    }

    public interface OnSetupTeacherListener {
        void onSetupTeacher(String target, boolean isSetup);

        void onDocChange(DocInfo info, int pageId);

        void onChangePage(DocInfo info, int pageId);
    }

    public interface OnAudioListener {
        void onAudio(String from, boolean allow, boolean all);
    }

    public interface OnVideoListener {
        void onVideo(String from, boolean allow, boolean all);
    }

    public interface OnGagAllListener {
        void onGag(boolean isGag);
    }

    public interface OnKickOutListener {
        void onKickOut();
    }

    public interface OnQueueMaiUpdateListener {
        void onUpdate(ArrayList<User> list);
    }

    /**
     * 视频连麦监听
     */
    public interface OnNotifyMaiStatusLisnter {
        void onUpMai(int streamType);

        void onDownMai();
    }

    public interface OnNotifyStreamListener {

        void onStreamAdded(SubscribeRemoteStream subscribeRemoteStream);

        void onStreamRemoved(SubscribeRemoteStream subscribeRemoteStream);

        void onStreamError();
    }

    public interface OnClassStatusListener {
        void onStart();

        void onStop();
    }

    public interface OnNotifyInviteListener {
        void onInvite();

        void onCancel();
    }

    /**
     * 模版切换监听
     */
    public interface OnMediaModeUpdateListener {
        void onUpdate(int mode);
    }

    /**
     * 设置连麦过程中模版切换
     */
    public interface OnLianmaiModeUpdateListener {
        void onUpdate(int mode);
    }

    public void setOnChatListener(OnChatListener l) {
        chatListener = l;
    }

    public void setOnAnnouncementListener(OnAnnouncementListener l) {
        announcementListener = l;
    }

    public void setOnUserCountUpdateListener(OnUserCountUpdateListener l) {
        userCountListener = l;
    }

    public void setOnUserListUpdateListener(OnUserListUpdateListener l) {
        userListListener = l;
    }

    public void setOnGagOneListener(OnGagOneListener l) {
        gagOneListener = l;
    }

    public void setOnHandupListener(OnHandupListener l) {
        handupListener = l;
    }

    public void setOnLockListener(OnLockListener l) {
        lockListener = l;
    }

    public void setOnAuthDrawListener(OnAuthDrawListener l) {
        authDrawListener = l;
    }

    public void setOnTeacherSetupPageListener(OnTeacherSetupTeacherListener l) {
        teacherSetupTeacherListener = l;
    }

    public void setOnSetupTeacher(OnSetupTeacherListener l) {
        setupTeacherListener = l;
    }

    public void setOnAudioListener(OnAudioListener l) {
        audioListener = l;
    }

    public void setOnVideoListener(OnVideoListener l) {
        videoListener = l;
    }

    public void setOnGagAllListener(OnGagAllListener l) {
        gagAllListener = l;
    }

    public void setOnKickOutListener(OnKickOutListener l) {
        kickOutListener = l;
    }

    public void setOnQueueMaiUpdateListener(OnQueueMaiUpdateListener l) {
        queueMaiListener = l;
    }

    public void setOnNotifyMaiStatusLisnter(OnNotifyMaiStatusLisnter l) {
        notifyMaiStatusListener = l;
    }

    public void setOnNotifyStreamListener(OnNotifyStreamListener l) {
        notifyStreamListener = l;
    }

    public void setOnClassStatusListener(OnClassStatusListener l) {
        classStatusListener = l;
    }

    public void setOnNotifyInviteListener(OnNotifyInviteListener l) {
        notifyInviteListener = l;
    }

    public void setOnMediaModeUpdateListener(OnMediaModeUpdateListener l) {
        mediaModeListener = l;
    }

    public void setOnLianmaiModeUpdateListener(OnLianmaiModeUpdateListener l) {
        lianmaiModeListener = l;
    }

    public void setOnFollowUpdateListener(OnFollowUpdateListener l) {
        followListener = l;
    }

    public void setOnTemplateTypeUpdateListener(OnTemplateTypeUpdateListener l) {
        templateTypeListener = l;
    }

    public void setOnAnswerNamedListener(OnAnswerNamedListener l) {
        answerNamedListener = l;
    }

    public void setOnTeacherDownListener(OnTeacherDownListener l) {
        teacherDownListener = l;
    }

    public void setOnRoomTimerListener(OnRoomTimerListener l) {
        roomTimerListener = l;
    }

    public void setOnRollCallListener(OnRollCallListener l) {
        rollCallListener = l;
    }

    public void setOnReceiveNamedListener(OnReceiveNamedListener l) {
        receiveNamedListener = l;
    }

    public void setOnStartNamedListener(OnStartNamedListener l) {
        startNamedListener = l;
    }

    public void setOnServerListener(OnServerListener l) {
        serverListener = l;
    }

    public void setOnRecivePublishError(OnRecivePublishError l) {
        publishErrorListener = l;
    }

    /**
     * 房间音视频控制相关监听
     */
    public void setOnVideoControlListener(OnVideoControlListener l) {
        videoControlListener = l;
    }

    /**
     * 监听插播
     */
    public void setOnInterludeMediaListener(OnInterludeMediaListener l) {
        interludeMediaListener = l;
    }

    /**
     * 监听连麦端断流
     */
    public void setOnInterruptPublishListener(OnPublishBeakOffListener l) {
        publishBeakOffListener = l;
    }

    /**
     * Like the other room getters, this requires an initialized SDK and a completed joinRoom().
     * Otherwise InitializeException is thrown.
     */
    public CCInteractBean getInteractBean() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        return interactBean;
    }

    public Room getRoom() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        return interactBean.getRoom();
    }

    public String getPushUrl() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        return interactBean.getPushUrl();
    }

    /**
     * 进教室userName
     */
    public String getUserName() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        return interactBean.getUserName();
    }

    public String getUserIdInPusher() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        return interactBean.getUserId();
    }

    public long getInitStartTime() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        return interactBean.getStartTime();
    }

    public long getInitLastTime() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        return interactBean.getLastTime();
    }

    public String isAreaCode() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        return interactBean.getAreaCode();

    }

    /**
     * 是否允许音频
     */
    public boolean isAllowAudio() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");

        return interactBean.getUserSetting().isAllowAudio();
    }

    /**
     * 是否允许视频
     */
    public boolean isAllowVideo() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");

        return interactBean.getUserSetting().isAllowVideo();
    }

    /**
     * 是否允许画笔
     */
    public boolean isAllowDraw() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        return interactBean.getUserSetting().isAllowDraw();
    }

    public boolean isSetupTeacher() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");

        return interactBean.getUserSetting().isSetupTeacher();
    }

    public boolean isLock() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");

        return interactBean.isLock();
    }

    public boolean isRoomGag() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");

        // The bean stores the opposite flag (chat allowed), so its value is negated here.
        return !interactBean.isAollowChat();
    }

    /**
     * 获取主播轮转
     */
    public SpeakRotate getSpeakRotate() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");

        return interactBean.getSpeakRotate();
    }

    /**
     * 全体音频是否允许
     *
     * @return yes-允许音频，no-不允许音频
     */
    public boolean isAllAllowAudio() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        return interactBean.isAllAllowAudio();
    }

    /**
     * 获取是否被禁言
     */
    public boolean isGag() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        // Role 0 is never reported as gagged, whatever its user setting says.
        return role != 0 && !interactBean.getUserSetting().isAllowChat();
    }

    /**
     * No initialization check; this only tests membership in gagUserIds.
     */
    public boolean isAuditorGag(String userId) {
        return gagUserIds.contains(userId);
    }

    public boolean isRoomLive() {
        // Only a liveStatus of exactly 1 counts as live.
        return liveStatus == 1;
    }

    /**
     * 解除绑定
     */
    public void detachLocalCameraStram(CCSurfaceRenderer renderer) throws StreamException {
        if (localStream != null) {
            localStream.detach(renderer);
        }
    }

    public void getConnectionStats(SubscribeRemoteStream stream,
                                   AtlasCallBack<ConnectionStatsWrapper> callBack) {
        // If the stream or atlasClient is null, nothing happens and the callback is never invoked.
        // Callers must not wait on it in that case.
        if (stream != null && atlasClient != null) {
            atlasClient.getConnectionStats(stream.getRemoteStream(),
                    new ConnectionStatsCallback(callBack));
        }
    }


    /**
     * 绑定
     */
    public void attachLocalCameraStram(CCSurfaceRenderer renderer) throws StreamException {
        if (localStream != null) {
            // Mirroring is chosen from the camera type at attach time. Switching the camera later
            // does not update an already attached renderer. With no local stream, the renderer is
            // neither mirrored nor attached.
            boolean isFront = LocalCameraStreamParameters.CameraType.FRONT == cameraType;
            renderer.setMirror(isFront);
            localStream.attach(renderer);
        }
    }

    public void closeLocalCameraStream() {
        // localStream is cleared only when atlasClient exists. Without a client the stream
        // reference stays set.
        if (localStream != null && atlasClient != null) {
            atlasClient.destoryLocalStream();
            localStream = null;
        }
    }

    private final class SubscribeCallback implements CCAtlasCallBack<Void> {

        private CCStream stream;
        private AtlasCallBack<Void> callback;

        SubscribeCallback(CCStream stream, AtlasCallBack<Void> callback) {
            this.stream = stream;
            this.callback = callback;
        }

        /**
         * On success the stream moves from allStreams into lianmaiStreams, wrapped in a new
         * SubscribeRemoteStream. On failure allStreams is left unchanged.
         */
        public void handleSubscribed(Void param) {
            // 连麦成功，删除掉allStream的关联记录
            allStreams.remove(stream);
            // 添加入订阅stream
            SubscribeRemoteStream subscribeStream = new SubscribeRemoteStream();
            subscribeStream.setRemoteStream(stream);
            lianmaiStreams.add(subscribeStream);

            if (callback != null) {
                callback.onSuccess(param);
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            if (callback != null) {
                callback.onFailure(msg);
            }
        }

        @Override
        public void onSuccess(Void param) {
            handleSubscribed(param);
        }
    }

    private final class ConnectionStatsCallback implements
            CCAtlasCallBack<ConnectionStatsWrapper> {

        private AtlasCallBack<ConnectionStatsWrapper> callback;

        ConnectionStatsCallback(AtlasCallBack<ConnectionStatsWrapper> callback) {
            this.callback = callback;
        }

        public void handleSuccess(ConnectionStatsWrapper param) {
            if (callback != null) {
                callback.onSuccess(param);
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            if (callback != null) {
                callback.onFailure(msg);
            }
        }

        @Override
        public void onSuccess(ConnectionStatsWrapper param) {
            handleSuccess(param);
        }
    }

    public int getTemplate() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        return interactBean.getTemplate();
    }

    /**
     * 房间连麦人数
     */
    public int getRoomMaxStreams() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        return interactBean.getRoomMaxMaiCount();
    }

    /**
     * 房间成员数
     */
    public int getRoomMaxMemberCount() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        return interactBean.getVunionCount();
    }

    /**
     * 发言者比特率
     */
    public int getTalkerBitrate() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        return interactBean.getTalkerBitrate();
    }

    /**
     * 主讲比特率
     */
    public int getPresenterBitrate() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        return interactBean.getPresenterBitrate();
    }

    public int getMediaMode() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        return interactBean.getMediaMode();
    }

    public int getLianmaiMode() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        return interactBean.getLianmaiMode();
    }

    private void checkChatAllowed() throws ChatMsgIllegalException {
        // Only role 1 is checked. Other roles can send even while the room is gagged. For role 1,
        // isRoomGag() and isGag() throw InitializeException before joinRoom(). That exception is
        // not a ChatMsgIllegalException, so it is not caught by sendMsg or sendPic.
        if (role == 1 && (isRoomGag() || isGag())) {
            throw new ChatMsgIllegalException("当前用户被禁言或者直播间处于禁言状态");
        }
    }

    public void getUserCount() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        // Nothing is returned here; the count is obtained through requestUserCount.
        requestUserCount();
    }

    @Nullable
    public ArrayList<User> getUserList() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");

        // Returns null when there is no room context yet, even after joinRoom().
        return roomContext == null ? null : roomContext.getOnLineUsers();
    }

    public CopyOnWriteArrayList<SubscribeRemoteStream> getSubscribeRemoteStreams() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        // Returns the live list, not a copy. CopyOnWriteArrayList lets callers iterate while
        // subscriptions add entries concurrently.
        return lianmaiStreams;
    }

    public boolean docPageChange(String docId, String docName, int pageId, String docSource, boolean docChange,
                                 int pageWidth, int pageHeight, int pageContentWidth, int pageContentHeight) {
        // Invalid input returns true without sending anything. So true does not mean a page change
        // was sent; false only means building the JSON failed.
        if (docId == null || pageId < 0 || docSource == null)
            return true;
        try {
            sendPageChange(docId, docName, pageId, docSource, docChange,
                    pageWidth, pageHeight, pageContentWidth, pageContentHeight);
            return true;
        } catch (JSONException e) {
            // Only a JSONException from sendPageChange leads to a false result.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * ppt动画同步需要的
     */
    public boolean pptAnimationChange(String docId, int pageId, int step) {
        try {
            // The timestamp comes from the local device clock at the moment of the call.
            sendAnimationChange(docId, pageId, step, System.currentTimeMillis());
            return true;
        } catch (JSONException e) {
            // Returns false only when building the animation message fails.
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 老师跟随的用户ID
     */
    public String teacherFollowUserID() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        return interactBean.getFollowId();
    }

    /**
     * 切换讲师在单视频模版时主屏的视频流
     *
     * @param stream 视频流id
     */
    public void changeMainStreamInSigleTemplate(String stream, final AtlasCallBack<Void> callBack) {
        // Proceeds when role is 0 or the template is 2. Any other combination returns without
        // calling the callback.
        if (role != 0 && interactBean.getTemplate() != 2) {
            return;
        }

        // A null or empty stream id is sent as "".
        InteractApi.changeMainStream(mContext, roomId, roomId2, TextUtils.isEmpty(stream) ? "" : stream,
                new InteractApi.InteractApiCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        handleSuccess((Void) t);
                    }

                    @Override
                    public void onFailed(String error) {
                        if (callBack != null) {
                            callBack.onFailure(error);
                        }
                    }

                    public void handleSuccess(Void t) {
                        if (callBack != null) {
                            callBack.onSuccess(t);
                        }
                    }
                }
        );
    }

    public void setRegion(String streamId) {
        // Role 1 cannot change the region. Only the first lianmai stream whose id matches is
        // affected, and an unknown id does nothing.
        if (role == 1) {
            return;
        }

        for (SubscribeRemoteStream stream : lianmaiStreams) {
            if (stream.getRemoteStream().getStreamId().equals(streamId)) {
                atlasClient.setRegion(stream.getRemoteStream(), null);
                break;
            }
        }

    }

    public void getPicUploadToken(final AtlasCallBack<PicToken> callBack) {
        // Reads the user id from interactBean directly, without the joinRoom() check the getters
        // perform.
        InteractApi.requestPicToken(mContext, interactBean.getUserId(), roomId2,
                new InteractApi.InteractApiCallBack<PicToken>() {
            @Override
            public void onFailed(String error) {
                if (callBack != null) {
                    callBack.onFailure(error);
                }
            }

            @Override
            public void onSuccess(PicToken token) {
                if (callBack != null) {
                    callBack.onSuccess(token);
                }
            }
        });
    }

    public void sendPic(String url) {
        try {
            // The permission check runs before the image is built. Any rejection or JSON error
            // goes to chatListener.onError instead of being thrown, and is silently lost when no
            // chat listener is set.
            checkChatAllowed();
            sendImage(url);
        } catch (ChatMsgIllegalException | JSONException e) {
            if (chatListener != null) {
                chatListener.onError(e.getMessage());
            }
        }
    }


    void sendImage(String url) throws ChatMsgIllegalException, JSONException {
        // A null or empty url is rejected before anything is emitted.
        if (TextUtils.isEmpty(url)) {
            throw new ChatMsgIllegalException("禁止发送空消息");
        }
        JSONObject msgObj = new JSONObject();
        msgObj.put("type", "img");
        msgObj.put("content", url);
        // Sent on "media_chat" as a string payload of the form {"type":"img","content":url}.
        emit("media_chat", msgObj.toString());
    }

    public void sendMsg(String msg) {
        try {
            checkChatAllowed();
            // Only ChatMsgIllegalException is reported to the chat listener here. Unlike sendPic,
            // this path has no JSONException to catch.
            sendChatMessage(msg);
        } catch (ChatMsgIllegalException e) {
            if (chatListener != null) {
                chatListener.onError(e.getMessage());
            }
        }
    }

    public void sendLine(String docId, int pageId, String docSource, int strokeType, int alpha, String strokeColor
            , float lineWidth, ArrayList<LinePoint> list, String shapeId) {

        try {
            // Sender name, id and live time all come from interactBean. A JSON error is only
            // printed, so the stroke is lost without notice to the caller.
            sendFreehandDraw(interactBean.getUserName(), interactBean.getUserId(), docId, pageId, docSource,
                    strokeType, alpha, strokeColor, lineWidth, list, shapeId, interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void undo(String docId, int pageId, String docSource, String shapeId) {
        try {
            // As with sendLine, a JSON failure is only printed and nothing is reported back.
            sendDrawData(interactBean.getUserId(), docId, pageId, docSource, shapeId, interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void clear(String docId, int pageId, String docSource, String viewBoxWidth) {
        try {
            // As with sendLine, a JSON failure is only printed and nothing is reported back.
            eraseDraw(interactBean.getUserId(), docId, pageId, docSource, viewBoxWidth, interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
