package com.bokecc.sskt;

import android.content.Context;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bokecc.sskt.base.CCAtlasCallBack;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.CCStream;
import com.bokecc.sskt.base.ConnectionStatsWrapper;
import com.bokecc.sskt.base.LocalStreamConfig;
import com.bokecc.sskt.base.exception.StreamException;
import com.bokecc.sskt.base.renderer.CCSurfaceRenderer;
import com.bokecc.sskt.base.socket.SocketEvent;
import com.bokecc.sskt.base.socket.SocketManager;
import com.bokecc.sskt.bean.CCInteractBean;
import com.bokecc.sskt.bean.RoomContext;
import com.bokecc.sskt.bean.User;
import com.bokecc.sskt.bean.UserSettingResult;
import com.bokecc.sskt.exception.InitializeException;
import com.bokecc.sskt.net.NetStatusReceive;
import com.bokecc.sskt.net.Observer;
import com.bokecc.sskt.util.LogUtil;
import com.intel.webrtc.base.LocalCameraStreamParameters;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.webrtc.EglBase;

/**
 * Holds one interactive room session: the Atlas client, the local camera stream and the remote
 * stream lists. resetSession2 clears all of them.
 */
public class CCInteractSession extends SocketEvent {

    private static final String TAG = CCInteractSession.class.getSimpleName();

    private Context mContext;
    //方法操作状态：执行某个操作时标记为true，完成时标记为false
    private boolean isVideoOn = false;
    private boolean isMuted = false;
    private boolean applyingAudio = false;

    //view
    private IDocView docView;
    private CCAtlasClient atlasClient;
    private EglBase eglBase;

    private LocalCameraStreamParameters.CameraType cameraType = LocalCameraStreamParameters.CameraType.FRONT;
    /**
     * setFps keeps this in 15..30, and setResolution keeps resolution at 0 or 1. resetSession2
     * restores both defaults.
     */
    private int fps = 15;
    private int resolution = 1;

    private String roomId;
    private String roomId2;
    private String appKey;
    private String loginToken;
    private CCInteractBean interactBean;
    private CCStream localStream;// local stream
    private RoomContext roomContext;
    private int role;
    private long lastTimestamp;

    private CopyOnWriteArrayList<CCStream> allStreams;
    private CopyOnWriteArrayList<CCStream> remoteStreams;
    private CopyOnWriteArrayList<CCStream> removedStreams;
    /**
     * addStream always puts new entries into lianmaiStreams, but into subscribeStreams only when
     * notifyStreamListener is set.
     */
    private CopyOnWriteArrayList<SubscribeRemoteStream> subscribeStreams;
    private CopyOnWriteArrayList<SubscribeRemoteStream> lianmaiStreams;
    private ArrayList<String> gagUserIds;

    private ActionHandler controlHandler;

    private NetStatusReceive netStatusReceiver;
    private boolean isDisconnecting = false;
    private boolean isRecording = false;
    /**
     * Reports disconnect code 1 to serverListener each time the network receiver notifies it.
     * Nothing is torn down here.
     */
    private Observer disconnectObserver =
            new Observer() {

                @Override
                public void update() {
                    if (serverListener != null) {
                        serverListener.onDisconnect(1);
                    }
                }
            };

    private OnServerListener serverListener;
    private OnNotifyStreamListener notifyStreamListener;
    private OnAudioListener audioListener;
    private OnVideoListener videoListener;
    private OnSetupTeacherListener setupTeacherListener;
    private OnGagOneListener gagOneListener;


    /**
     * Result callback for the public async calls. Failures carry only a message.
     */
    public interface AtlasCallBack<Result> {

        void onSuccess(Result result);

        void onFailure(String reason);
    }


    /**
     * Gives callers the stats typed by casting o to ConnectionStatsWrapper. Failures pass on only
     * the message and drop the error code. A null callback ignores both.
     */
    private final class StatsCallback implements CCAtlasCallBack {

        private AtlasCallBack<ConnectionStatsWrapper> callback;

        @Override
        public void onSuccess(Object o) {
            handleStats((ConnectionStatsWrapper) o);
        }

        StatsCallback(AtlasCallBack<ConnectionStatsWrapper> callback) {
            this.callback = callback;
        }

        public void handleStats(ConnectionStatsWrapper wrapper) {
            if (callback != null) {
                callback.onSuccess(wrapper);
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            if (callback != null) {
                callback.onFailure(errorMessage);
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
        public void onSuccess(Object o) {
            handleSubscribed((Void) o);
        }

        /**
         * On success the stream moves out of allStreams into a new lianmaiStreams entry that
         * carries only the remote stream. No user fields are copied onto it, and it is not added
         * to subscribeStreams.
         */
        public void handleSubscribed(Void obj) {
            allStreams.remove(stream);
            SubscribeRemoteStream remoteStream = new SubscribeRemoteStream();
            remoteStream.setRemoteStream(stream);
            lianmaiStreams.add(remoteStream);
            if (callback != null) {
                callback.onSuccess(obj);
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            if (callback != null) {
                callback.onFailure(errorMessage);
            }
        }

    }

    private boolean isReady = false;

    // 为true时不因已存在相同流而跳过添加
    private boolean allowDuplicateStreams = false;

    /**
     * isRecording keeps the same receiver from being registered twice, and unregisterNetReceiver
     * pairs with it. The receiver listens for connectivity and Wi-Fi state broadcasts.
     */
    private void registerNetReceiver() {
        if (!isRecording) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            filter.addAction("android.net.wifi.STATE_CHANGE");
            netStatusReceiver = new NetStatusReceive();
            netStatusReceiver.registerNetStatusReceiver(disconnectObserver);
            mContext.registerReceiver(netStatusReceiver, filter);
            isRecording = true;
        }
    }

    private void unregisterNetReceiver() {
        if (isRecording) {
            mContext.unregisterReceiver(netStatusReceiver);
            netStatusReceiver.unregisterNetStatusReceiver(disconnectObserver);
            netStatusReceiver = null;
            isRecording = false;
        }
    }

    /**
     * 释放资源
     */
    public void releaseAll() {
        // The camera stream is closed while atlasClient still exists, then leave is sent with no
        // callback and the client is dropped. resetSession2 runs whether or not a client existed.
        if (atlasClient != null) {
            closeLocalCameraStream();
            atlasClient.leave(null);
            atlasClient = null;
        }
        resetSession2();
    }

    /**
     * The first call creates the client, registers atlasClientObserver and takes its EglBase.
     * Later calls reuse the client, so the observer is registered once per client. The join itself
     * is queued to controlHandler and completes after this call returns.
     */
    public void joinRoom(AtlasCallBack callback) {
        if (atlasClient != null) {
            atlasClient.setServiceDomain();
            sendJoinMessage(callback);
        } else {
            atlasClient = new CCAtlasClient(mContext);
            atlasClient.addAtlasObserver(atlasClientObserver);
            atlasClient.setServiceDomain();
            eglBase = atlasClient.getEglBase();
            sendJoinMessage(callback);
        }
        isDisconnecting = false;
    }

    /**
     * isDisconnecting is raised first. The leave request is only queued on controlHandler, and
     * resetSession2 runs right after without waiting for it.
     */
    public void leaveRoom(AtlasCallBack callback) {
        isDisconnecting = true;
        if (atlasClient != null) {
            sendLeaveMessage(callback);
        }
        resetSession2();
    }

    /**
     * Order matters here. unregisterNetReceiver checks isRecording, so it must run before
     * isRecording is cleared below, or the receiver stays registered with the Context. The values
     * restored at the end match the field initializers: 15 fps, front camera, resolution 1.
     */
    private void resetSession2() {
        closeLocalCameraStream();
        releaseClient();
        unregisterNetReceiver();
        gagUserIds.clear();
        subscribeStreams.clear();
        allStreams.clear();
        removedStreams.clear();
        lianmaiStreams.clear();
        remoteStreams.clear();
        roomContext = null;
        interactBean = null;
        docView = null;
        lastTimestamp = -1L;
        isRecording = false;
        isReady = false;
        fps = 15;
        cameraType = LocalCameraStreamParameters.CameraType.FRONT;
        resolution = 1;
    }

    /**
     * 发送加入请求
     */
    private void sendJoinMessage(AtlasCallBack obj) {
        // controlHandler dispatches on what, and obj carries the caller's callback. The work runs
        // when the handler processes the message, not inside this call.
        Message msg = new Message();
        msg.what = 4096;
        msg.obj = obj;
        controlHandler.sendMessage(msg);
    }

    /**
     * 发送离开请求
     */
    private void sendLeaveMessage(AtlasCallBack obj) {
        Message msg = new Message();
        msg.what = 4103;
        msg.obj = obj;
        controlHandler.sendMessage(msg);
    }

    /**
     * 移除已下线用户的流
     */
    private void removeOfflineStreams(ArrayList<User> users) {
        // Handles only users missing from the online list whose lianmai status is 3. Their first
        // subscribeStreams entry by user id is removed and announced.
        if (roomContext != null && roomContext.getOnLineUsers() != null) {
            if (users != null && users.size() > 0) {
                for (User user : users) {
                    if (!roomContext.getOnLineUsers().contains(user)) {
                        if (user.getLianmaiStatus() == 3) {
                            for (SubscribeRemoteStream stream : subscribeStreams) {
                                if (stream.getUserId().equals(user.getUserId())) {
                                    subscribeStreams.remove(stream);
                                    if (notifyStreamListener != null) {
                                        notifyStreamListener.onStreamRemoved(stream);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Consumes the isVideoOn flag that enableAudio and disableAudio set. The first audio setting
     * that arrives for our own user after such a call is dropped entirely, and the flag is
     * cleared. The local stream and audioListener are left untouched. The flag is set even when
     * send is false, so that event is dropped whatever value it carries.
     */
    private void onAudioSettingChanged(UserSettingResult settingResult, boolean send) {
        if (interactBean.getUserId().equals(settingResult.getUserId())) {
            if (isVideoOn) {
                isVideoOn = false;
                return;
            }
            if (localStream != null) {
                if (settingResult.getUserSetting().isAllowAudio()) {
                    localStream.enableAudio();
                } else {
                    localStream.disableAudio();
                }
            }
        }
        if(audioListener != null){
            audioListener.onAudio(settingResult.getUserId(), settingResult.getUserSetting().isAllowAudio(), send);
        }
    }

    /**
     * Same rule for video, using the isMuted flag that enableVideo and disableVideo set. Settings
     * for other users skip the flag and go straight to videoListener.
     */
    private void onVideoSettingChanged(UserSettingResult settingResult, boolean send) {
        if (interactBean.getUserId().equals(settingResult.getUserId())) {
            if (isMuted) {
                isMuted = false;
                return;
            }
            if (localStream != null) {
                if (settingResult.getUserSetting().isAllowVideo()) {
                    localStream.enableVideo();
                } else {
                    localStream.disableVideo();
                }
            }
        }
        if(videoListener != null){
            videoListener.onVideo(settingResult.getUserId(), settingResult.getUserSetting().isAllowVideo(), send);
        }
    }

    /**
     * With streamState 0, entries are matched by stream id. Any other value looks up the user's
     * entry in subscribeStreams by user id, then removes the stream id it held from remoteStreams
     * and lianmaiStreams. If no entry matches the user, nothing is removed. Synchronized on this
     * together with addStream and subscribe, so those cannot change the lists midway.
     */
    private synchronized void removeStream(int streamState, CCStream stream, User user) {
        if (streamState == 0) {
            // Each index loop stops right after remove(i), since removal shifts later entries
            // down. Only the first match in each list is removed.
            for (int i = 0; i < remoteStreams.size(); i++) {
                if (remoteStreams.get(i).getStreamId().equals(stream.getStreamId())) {
                    remoteStreams.remove(i);
                    break;
                }
            }
            for (int i = 0; i < lianmaiStreams.size(); i++) {
                if (stream.getStreamId()
                        .equals(lianmaiStreams.get(i).getRemoteStream().getStreamId())) {
                    lianmaiStreams.remove(i);
                    break;
                }
            }
            for (int i = 0; i < subscribeStreams.size(); i++) {
                SubscribeRemoteStream sStream = subscribeStreams.get(i);
                if (sStream.getRemoteStream().getStreamId().equals(stream.getStreamId())) {
                    // The entry leaves subscribeStreams only when a listener is registered;
                    // without one it stays in the list.
                    if (notifyStreamListener != null) {
                        subscribeStreams.remove(i);
                        notifyStreamListener.onStreamRemoved(sStream);
                    }
                    break;
                }
            }
        } else {
            String toRemove = null;
            // Removing from a CopyOnWriteArrayList during for-each does not throw, because the
            // iterator walks a snapshot. The break stops at the first entry for this user.
            for (SubscribeRemoteStream subscribeRemoteStream : subscribeStreams) {
                if (subscribeRemoteStream.getUserId().equals(user.getUserId())) {
                    if (notifyStreamListener != null) {
                        subscribeStreams.remove(subscribeRemoteStream);
                        notifyStreamListener.onStreamRemoved(subscribeRemoteStream);
                    }
                    toRemove = subscribeRemoteStream.getRemoteStream().getStreamId();
                    break;
                }
            }
            if (!TextUtils.isEmpty(toRemove)) {
                for (int i = 0; i < remoteStreams.size(); i++) {
                    if (remoteStreams.get(i).getStreamId().equals(toRemove)) {
                        remoteStreams.remove(i);
                        break;
                    }
                }
                for (int i = 0; i < lianmaiStreams.size(); i++) {
                    if (toRemove
                            .equals(lianmaiStreams.get(i).getRemoteStream().getStreamId())) {
                        lianmaiStreams.remove(i);
                        break;
                    }
                }
            }
        }
    }


    /**
     * Nothing happens until roomContext holds an online user list. A stream whose id is already in
     * subscribeStreams is skipped unless allowDuplicateStreams is true.
     */
    private synchronized void addStream(int streamState, CCStream stream, User user) {
        if (roomContext != null && roomContext.getOnLineUsers() != null) {
            new Timer();

            // Stream-driven path: the stream is paired with every online user whose non-empty
            // stream id equals its own. Each pairing copies that user's role, name, settings and
            // lock state.
            if (streamState == 0) {
                for (SubscribeRemoteStream subscribeRemoteStream : subscribeStreams) {
                    if (!allowDuplicateStreams
                            && subscribeRemoteStream.getRemoteStream().getStreamId()
                            .equals(stream.getStreamId())) {
                        return;
                    }
                }
                for (User user1 : roomContext.getOnLineUsers()) {
                    if (!TextUtils.isEmpty(user1.getStreamId())) {
                        if (stream.getStreamId().equals(user1.getStreamId())) {
                            SubscribeRemoteStream subscribeRemoteStream = new SubscribeRemoteStream();
                            subscribeRemoteStream.setRemoteStream(stream);
                            subscribeRemoteStream.setUserRole(user1.getUserRole());
                            subscribeRemoteStream.setUserId(user1.getUserId());
                            subscribeRemoteStream.setUserName(user1.getUserName());
                            subscribeRemoteStream.setAllowVideo(user1.getUserSetting().isAllowVideo());
                            subscribeRemoteStream.setAllowAudio(user1.getUserSetting().isAllowAudio());
                            subscribeRemoteStream.setAllowDraw(user1.getUserSetting().isAllowDraw());
                            subscribeRemoteStream
                                    .setSetupTeacher(user1.getUserSetting().isSetupTeacher());
                            subscribeRemoteStream
                                    .setSetupTeacher(user1.getUserSetting().isSetupTeacher());
                            subscribeRemoteStream.setLock(user1.isLock());
                            // Every pairing goes into lianmaiStreams. It is added to
                            // subscribeStreams and announced only when a listener is registered.
                            lianmaiStreams.add(subscribeRemoteStream);
                            if (notifyStreamListener != null) {
                                LogUtil.i(TAG, "notify from atlas");
                                subscribeStreams.add(subscribeRemoteStream);
                                notifyStreamListener.onStreamAdded(subscribeRemoteStream);
                            }
                        }
                    }
                }
            } else {
                // User-driven path: a user with an empty stream id is ignored. Otherwise the
                // user's stream id is looked up among remoteStreams, so the stream must already be
                // there for anything to be added.
                if (!TextUtils.isEmpty(user.getStreamId())) {
                    for (SubscribeRemoteStream subscribeRemoteStream : subscribeStreams) {
                        if (!allowDuplicateStreams
                                && subscribeRemoteStream.getRemoteStream().getStreamId()
                                .equals(user.getStreamId())) {
                            return;
                        }
                    }
                    for (CCStream remoteStream : remoteStreams) {
                        if (user.getStreamId()
                                .equals(remoteStream.getStreamId())) {
                            SubscribeRemoteStream subscribeRemoteStream = new SubscribeRemoteStream();
                            subscribeRemoteStream.setRemoteStream(remoteStream);
                            subscribeRemoteStream.setUserRole(user.getUserRole());
                            subscribeRemoteStream.setUserId(user.getUserId());
                            subscribeRemoteStream.setUserName(user.getUserName());
                            subscribeRemoteStream.setAllowVideo(user.getUserSetting().isAllowVideo());
                            subscribeRemoteStream.setAllowAudio(user.getUserSetting().isAllowAudio());
                            subscribeRemoteStream.setAllowDraw(user.getUserSetting().isAllowDraw());
                            subscribeRemoteStream
                                    .setSetupTeacher(user.getUserSetting().isSetupTeacher());
                            subscribeRemoteStream.setLock(user.isLock());
                            lianmaiStreams.add(subscribeRemoteStream);
                            if (notifyStreamListener != null) {
                                LogUtil.i(TAG, "notify from pusher");
                                subscribeStreams.add(subscribeRemoteStream);
                                notifyStreamListener.onStreamAdded(subscribeRemoteStream);
                            }
                        }
                    }
                }

            }
        }
    }

    private void setDisconnectListener() {
        new SocketManager.OnDisconnectListener() {
            @Override
            public void onDisconnect() {
                if (serverListener != null) {
                    serverListener.onDisconnect(3);
                }
            }
        };
    }

    /**
     * The result has the form <chatURL>/<roomId2>?sessionid=<user session
     * id>&platform=2&terminal=1. The values are concatenated without URL encoding.
     */
    private String buildChatUrl() {
        return interactBean.getChatURL() + "/" + roomId2 + "?sessionid=" + interactBean
                .getUserSessionId() + "&platform=2&terminal=1";
    }

    private void reconnect(String roomId) {
        LogUtil.e(TAG, roomId);
        setDisconnectListener();
        init(roomId, role);
    }

    private void releaseClient() {
        release();
    }

    /**
     * isMuted is set even when send is false, so the next video setting event for our own user is
     * ignored either way. With send, the local setting and listeners are updated before the server
     * is told. A JSONException from setVideoAllowed is dropped after the local change has already
     * taken effect.
     */
    public void disableVideo(boolean send) {
        if (localStream != null) {
            isMuted = true;
            localStream.disableVideo();
            if (send) {
                setLocalMediaState(false, 1);
                try {
                    setVideoAllowed(false, interactBean.getUserId());
                } catch (JSONException e) {
                    //ignore
                }
            }
        }
    }

    /**
     * isVideoOn is the audio counterpart of isMuted. It makes onAudioSettingChanged skip the next
     * audio event for our own user.
     */
    public void disableAudio(boolean send) {
        if (localStream != null) {
            isVideoOn = true;
            localStream.disableAudio();
            if (send) {
                setLocalMediaState(false, 0);
                try {
                    setAudioAllowed(false, interactBean.getUserId());
                } catch (JSONException e) {
                    //ignore
                }
            }
        }
    }

    /**
     * Returns 0 until joinRoom has set interactBean.
     */
    public int getshowExit() {
        int exitShow = 0;
        if (interactBean != null) {
            exitShow = interactBean.getShowExit();
        }
        return exitShow;
    }


    /**
     * Returns the id of the online user whose stream id equals the room's zoom stream id. Returns
     * null when that id is empty, when roomContext or its user list is missing, or when no user
     * matches.
     */
    public String getVideoZoom() {
        checkSdkInitialized();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        String streamId = interactBean.getVideZoom();
        if (roomContext != null && roomContext.getOnLineUsers() != null) {
            if (!Objects.equals(streamId, "")) {
                for (User user : roomContext.getOnLineUsers()) {
                    if (user.getStreamId().equals(streamId)) {
                        return user.getUserId();
                    }
                }
            }
        }
        return null;
    }


    /**
     * Sets the same isMuted flag as disableVideo, so enabling also swallows the next own video
     * event.
     */
    public void enableVideo(boolean send) {
        if (localStream != null) {
            isMuted = true;
            localStream.enableVideo();
            if (send) {
                setLocalMediaState(true, 1);
                try {
                    setVideoAllowed(true, interactBean.getUserId());
                } catch (JSONException e) {
                    //ignore
                }
            }
        }
    }

    public void enableAudio(boolean send) {
        if (localStream != null) {
            isVideoOn = true;
            localStream.enableAudio();
            if (send) {
                setLocalMediaState(true, 0);
                try {
                    setAudioAllowed(true, interactBean.getUserId());
                } catch (JSONException e) {
                    //ignore
                }
            }
        }
    }

    /**
     * Affects only allStreams and the local stream. Streams moved into lianmaiStreams by a
     * successful subscribe are no longer in allStreams and are left as they are.
     */
    public void setSubStreamAudio(boolean enable) {
        if (enable) {
            for (int i = 0; i < allStreams.size(); i++) {
                allStreams.get(i).enableAudio();
            }
            if (localStream != null) {
                localStream.enableAudio();
            }
        } else {
            for (int i = 0; i < allStreams.size(); i++) {
                allStreams.get(i).disableAudio();
            }
            if (localStream != null) {
                localStream.disableAudio();
            }
        }

    }

    /**
     * A null subscribeStream is ignored without calling callback. atlasClient must exist, which
     * joinRoom ensures. pauseVideo and playAudio follow the same rules.
     */
    public void pauseAudio(SubscribeRemoteStream subscribeStream, final AtlasCallBack<Void> callback) {
        if (subscribeStream != null) {
            final CCAtlasCallBack atlasCallBack = new CCAtlasCallBack() {
                @Override
                public void onSuccess(Object o) {
                    handleSuccess((Void) o);
                }

                public void handleSuccess(Void obj) {
                    if (callback != null) {
                        callback.onSuccess(obj);
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onFailure(errorMessage);
                    }
                }

            };
            atlasClient.pauseAudio(subscribeStream.getRemoteStream(), atlasCallBack);
        }
    }

    public void pauseVideo(SubscribeRemoteStream subscribeStream, final AtlasCallBack<Void> callback) {
        if (subscribeStream != null) {
            final CCAtlasCallBack atlasCallBack = new CCAtlasCallBack() {
                @Override
                public void onSuccess(Object o) {
                    handleSuccess((Void) o);
                }

                public void handleSuccess(Void obj) {
                    if (callback != null) {
                        callback.onSuccess(obj);
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onFailure(errorMessage);
                    }
                }

            };
            atlasClient.pauseVideo(subscribeStream.getRemoteStream(), atlasCallBack);
        }
    }

    public void playAudio(SubscribeRemoteStream subscribeStream, final AtlasCallBack<Void> callback) {
        if (subscribeStream != null) {
            final CCAtlasCallBack atlasCallBack = new CCAtlasCallBack() {
                @Override
                public void onSuccess(Object o) {
                    handleSuccess((Void) o);
                }

                public void handleSuccess(Void obj) {
                    if (callback != null) {
                        callback.onSuccess(obj);
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onFailure(errorMessage);
                    }
                }

            };
            atlasClient.playAudio(subscribeStream.getRemoteStream(), atlasCallBack);
        }
    }

    // mediaType: 0-音频，其他-视频
    private void setLocalMediaState(boolean enable, int mediaType) {
        // Updates our cached setting and our own entry in the online user list, then tells the
        // matching listener. The send flag passed on is the inverse of applyingAudio for both
        // media. interactBean must be set.
        if (mediaType == 0) {
            interactBean.getUserSetting().setAllowAudio(enable);
            if (audioListener != null) {
                audioListener.onAudio(interactBean.getUserId(), enable, !applyingAudio);
            }
        } else {
            interactBean.getUserSetting().setAllowVideo(enable);
            if (videoListener != null) {
                videoListener.onVideo(interactBean.getUserId(), enable, !applyingAudio);
            }
        }
        if (this.roomContext != null && this.roomContext.getOnLineUsers() != null) {
            for (User user : roomContext.getOnLineUsers()) {
                if (user.getUserId().equals(interactBean.getUserId())) {
                    if (mediaType == 0) {
                        user.getUserSetting().setAllowAudio(enable);
                    } else {
                        user.getUserSetting().setAllowVideo(enable);
                    }
                    break;
                }
            }
        }
    }

    public void setCameraType(LocalCameraStreamParameters.CameraType camera) {
        cameraType = camera;
    }

    /**
     * Does nothing, and never calls callback, when there is no local stream. The success value is
     * whether the front camera is now active. It sets the renderer mirror and cameraType, so a
     * later initCameraStream opens the same camera.
     */
    public void switchCamera(@Nullable final CCSurfaceRenderer renderer, final AtlasCallBack<Void> callback) {
        if (localStream != null) {
            CCAtlasCallBack atlasCallBack = new CCAtlasCallBack() {
                @Override
                public void onSuccess(Object o) {
                    onCameraSwitched((Boolean) o);
                }

                public void onCameraSwitched(Boolean front) {
                    if (renderer != null) {
                        renderer.setMirror(front);
                    }
                    cameraType =
                            front
                                    ? LocalCameraStreamParameters.CameraType.FRONT
                                    : LocalCameraStreamParameters.CameraType.BACK;
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onFailure(errorMessage);
                    }
                }

            };
            atlasClient.switchCamera(atlasCallBack);
        }
    }

    /**
     * Clamps to 15..30. For example, 10 becomes 15, 60 becomes 30, and 24 stays 24. Takes effect
     * at the next initCameraStream.
     */
    public void setFps(int fpsInput) {
        if (fpsInput < 15) {
            fps = 15;
        } else if (fpsInput > 30) {
            fps = 30;
        } else {
            fps = fpsInput;
        }
    }

    /**
     * Only 0 and 1 are kept; anything else, such as 2 or -1, falls back to 1.
     */
    public void setResolution(int resolution) {
        if (resolution == 0 || resolution == 1) {
            this.resolution = resolution;
        } else {
            this.resolution = 1;
        }
    }

    /**
     * Requires joinRoom first. Uses the current fps, camera and resolution, mapping FRONT to 0 and
     * BACK to 1. Role 0 takes getPresenterBitrate; every other role takes getTalkerBitrate.
     */
    public void initCameraStream(int type) throws StreamException {
        if (interactBean == null) {
            throw new StreamException("please call CCInteractSession.joinRoom()");
        }
        LocalStreamConfig streamConfig = new LocalStreamConfig.LocalStreamConfigBuilder()
                .fps(fps)
                .cameraType(cameraType == LocalCameraStreamParameters.CameraType.FRONT ? 0 : 1)
                .resolution(resolution)
                .videoBitrate(role == 0 ? interactBean.getPresenterBitrate() : interactBean.getTalkerBitrate())
                .build();
        localStream = atlasClient.createLocalStream(streamConfig);

        // For role 1, type 0 starts with video off and reports that. Unlike disableVideo, isMuted
        // is not set, so the next own video setting event is applied rather than dropped.
        if (role == 1 && type == 0) {
            localStream.disableVideo();
            setLocalMediaState(false, 1);
            try {
                setVideoAllowed(false, interactBean.getUserId());
            } catch (JSONException e) {
                //ignore
            }
        }

        // Role 1 also starts muted when interactBean says audio is not allowed for everyone.
        // isVideoOn is not set here either.
        if (role == 1 && !interactBean.isAllAllowAudio()) {
            localStream.disableAudio();
            setLocalMediaState(false, 0);
            try {
                setAudioAllowed(false, interactBean.getUserId());
            } catch (JSONException e) {
                //ignore
            }
        }
    }

    @Nullable
    public Camera.Parameters getCameraParameters() {
        return localStream == null ? null : localStream.getCameraParameters();
    }

    /**
     * The annotation is not enforced at runtime, hence the explicit check. localStream must exist,
     * so call initCameraStream first.
     */
    public void setCameraParameters(@NonNull Camera.Parameters parameters) {
        if (parameters == null) {
            throw new NullPointerException("parameters == null");
        }
        localStream.setCameraParameters(parameters);
    }

    /**
     * No-op before joinRoom has set both the client and interactBean.
     */
    private void sendAtlasMessage(long seqNum) {
        if (atlasClient != null && interactBean != null) {
            atlasClient
                    .CCAtlasSendMessage(interactBean.getUserId(), seqNum, null);
        }
    }

    private void sendDocSync(String pageId, String step, long seqNum) {
        if (atlasClient != null) {
            atlasClient.CCAtlasSendDocSync(pageId, step, seqNum);
        }
    }

    /**
     * Checks run in this order: SDK initialized, room joined, stream non-null, not in allStreams,
     * not in removedStreams. Synchronized with addStream and removeStream.
     */
    public synchronized void subscribe(SubscribeRemoteStream subscribeStream, final AtlasCallBack<SubscribeRemoteStream> callback)
            throws StreamException {
        checkSdkInitialized();
        if (interactBean == null) {
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        }
        if (subscribeStream == null) {
            throw new StreamException("remoteStream is null");
        }
        if (allStreams.contains(subscribeStream.getRemoteStream())) {
            throw new StreamException("Can not subscribe to a stream that has been subscribed");
        }
        if (removedStreams.contains(subscribeStream.getRemoteStream())) {
            throw new StreamException("Can not subscribe to a stream that has been removed");
        }

        subscribeStream(subscribeStream, callback);
    }

}
