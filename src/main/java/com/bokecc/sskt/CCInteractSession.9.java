package com.bokecc.sskt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bokecc.sskt.base.CCAtlasCallBack;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.CCStream;
import com.bokecc.sskt.base.ConnectionStatsWrapper;
import com.bokecc.sskt.base.bean.CCBaseBean;
import com.bokecc.sskt.base.bean.CCPublicStream;
import com.bokecc.sskt.base.socket.SocketEvent;
import com.bokecc.sskt.bean.Announcement;
import com.bokecc.sskt.bean.Ballot;
import com.bokecc.sskt.bean.BallotResult;
import com.bokecc.sskt.bean.BrainStom;
import com.bokecc.sskt.bean.CCInteractBean;
import com.bokecc.sskt.bean.ChatMsg;
import com.bokecc.sskt.bean.RoomContext;
import com.bokecc.sskt.bean.SendReward;
import com.bokecc.sskt.bean.User;
import com.bokecc.sskt.bean.Vote;
import com.bokecc.sskt.bean.VoteResult;
import com.bokecc.sskt.doc.DocInfo;
import com.bokecc.sskt.exception.ApiException;
import com.bokecc.sskt.util.JsonUtil;
import com.bokecc.sskt.util.LogUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CCInteractSession extends SocketEvent {

    private final static String TAG = CCInteractSession.class.getSimpleName();

    @Retention(RetentionPolicy.SOURCE)
    public @interface BitrateLevel {
    }

    /*加入房间时的平台*/
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlatForm {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Role {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MediaMode {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LianmaiStatus {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LianmaiMode {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RotateStatus {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Template {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DisconnectSrc {
    }

    /*回调接口定义*/

    /*重连监听*/
    public interface OnServerListener {
        //连接成功
        void onConnect();

        //断开连接
        void onDisconnect(int src);

        //重连成功
        void onReconnect();

        //重连中
        void onReconnecting();
    }

    /*公告改变回调*/
    public interface OnAnnouncementListener extends ErrorListener {
        void onAnnouncement(Announcement announcement);
    }

    /*聊天改变回调*/
    public interface OnChatListener extends ErrorListener {
        void onReceived(User user, ChatMsg msg, boolean isDelete);
    }

    /*用户列表改变回调*/
    public interface OnUserListUpdateListener {
        void onUpdate(ArrayList<User> users);
    }

    /*用用户允许视频回调*/
    public interface OnVideoListener {
        void onVideo(String userId, boolean audio, boolean send);
    }

    /*用用户允许音频回调*/
    public interface OnAudioListener {
        void onAudio(String userId, boolean draw, boolean send);
    }

    /*允许他人授权回调*/
    public interface OnAuthDrawListener {
        void onAuth(String userId, boolean isAuth);
    }

    /*允许指定用户举手回调*/
    public interface OnHandupListener {
        void onHandup(String userId, boolean isHandup);
    }

    /*允许指定用户聊天回调*/
    public interface OnGagOneListener {
        void onGagOne(String userId, boolean isGag);
    }

    /*允许全员聊天回调*/
    public interface OnGagAllListener {
        void onGag(boolean isGag);
    }

    /*教室模板回调*/
    public interface OnTemplateTypeUpdateListener {
        void onTemplateUpdate(int type);
    }

    /*老师身份回调*/
    public interface OnSetupTeacherListener {
        void onSetupTeacher(String userId, boolean isTeacher);

        void onDocChange(DocInfo docInfo, int width);

        void onChangePage(DocInfo docInfo, int pageNum);
    }

    /*老师身份回调*/
    public interface OnTeacherSetupTeacherListener {
        void onTeacherSetupTeacher(int userNumber);
    }

    /*跟随老师改变文档*/
    public interface OnFollowUpdateListener {
        void onFollow(String content);
    }

    /*用户数量改变*/
    public interface OnUserCountUpdateListener {
        void onUpdate(int isLocked, int count);
    }

    /*锁定*/
    public interface OnLockListener {
        void onLock(String userId, boolean isLocked);
    }

    /*允许用户踢人功能*/
    public interface OnKickOutListener {
        void onKickOut();
    }

    /*老师点赞回调*/
    public interface OnsendCupListener {
        void onSendCup(SendReward reward);
    }

    /*老师送花回调*/
    public interface OnsendFlowerListener {
        void onSendFlower(SendReward reward);
    }

    /*课堂状态监听*/
    public interface OnClassStatusListener {

        void onStart();

        void onStop();
    }

    /*邀请上麦信息通知*/
    public interface OnNotifyInviteListener {

        void onInvite();

        void onCancel();
    }

    /*连麦模式更新回调*/
    public interface OnLianmaiModeUpdateListener {
        void onUpdate(int mode);
    }

    /*服务用户连麦状态更新*/
    public interface OnNotifyMaiStatusLisnter {

        void onUpMai(int role);

        void onDownMai();

    }

    /*媒体模式更新回调*/
    public interface OnMediaModeUpdateListener {
        void onUpdate(int mediaMode);
    }

    /*启动分组广播*/
    public interface OnStartNamedListener {
        void onStartNamedResult(boolean sendRedHat, ArrayList<String> groupArray);
    }

    /*抢答结束广播*/
    public interface OnAnswerNamedListener {
        void onAnswered(String userId, ArrayList<String> groupArray);
    }

    /*抽中用户广播*/
    public interface OnReceiveNamedListener {
        void onReceived(int userNumber);
    }

    /*开始视频进入广播*/
    public interface OnVideoControlListener {
        void OnVideoControl(String content, String userId);
    }

    /**
     * The callback type for the public API: results are typed, and failures carry only a message
     * string.
     */
    public interface AtlasCallBack<Result> {
        void onSuccess(Result result);

        void onFailure(String error);
    }

    public interface ErrorListener {
        void onError(String message);
    }

    /*监听Atlas连接状态*/
    public interface OnLoginStatusListener {
        void onSuccess();

        void onFailed(String error);
    }

    /*换页回调*/
    public interface OnPageChangeListener {
        void onPageChange(int pageNum, boolean isContiPPT);
    }

    /*流信息统计回调*/
    public interface OnStreamStatsListener {
        void OnStreamStats(CCPublicStream publicStream);
    }

    /*流的增加，删除*/
    public interface OnNotifyStreamListener {

        void onStreamAdded(SubscribeRemoteStream remoteStream);

        void onStreamRemoved(SubscribeRemoteStream remoteStream);

        void onStreamError();

    }

    /*监听推流失败*/
    public interface OnRecivePublishError {

        void onError(String errcode, String message);

    }

    /*监听连麦列表更新*/
    public interface OnQueueMaiUpdateListener {

        void onUpdate(ArrayList<User> list);

    }

    /*监听投票*/
    public interface OnBallotListener {
        void onStart(Ballot ballot);

        void onStop(String ballotId);

        void onResult(BallotResult ballotResult);
    }

    //广播信息开启
    public interface OnBrainStomListener {

        void onStart(BrainStom brainStom);

        void onStop(String brainstormId);
    }

    public interface OnRollCallListener {

        void onStart(Vote vote);

        void onStop(String callId);

        void onResult(VoteResult voteResult);
    }

    // 媒体播放时间回调
    public interface OnInterludeMediaListener {

        void onInterlude(JSONObject media);
    }

    // 对应的媒体信息回调
    public interface OnInterWramMediaListener {

        void onInterWram(Object msgData);
    }

    //计时器监听
    public interface OnRoomTimerListener {

        void onTimer(long currentTime, long timerTime);

        void onStop();
    }

    //老师举牌信息回调
    public interface OnPublishBeakOffListener {
        void onNotifyPublish(String userId, String width);

        void onPublishBeakOff(JSONObject json);
    }

    public interface OnTeacherDownListener {//老师下麦
        void onTeacherDown();
    }

    private Context mContext;
    private CCAtlasClient atlasClient;//atlas请求类
    private CCInteractBean interactBean;//atlas登录请求返回数据

    private String roomId;

    private String roomId2;

    private String appKey;

    private String loginToken;

    private CCStream localStream;

    private IDocView docView;
    private RoomContext roomContext;
    /**
     * This list holds streams that are subscribed and accepted. Streams of type 3 are never added.
     */
    private CopyOnWriteArrayList<CCStream> allStreams;
    private CopyOnWriteArrayList<CCStream> remoteStreams;
    /**
     * Stream ids in this list are refused when a subscribe completes.
     */
    private CopyOnWriteArrayList<CCStream> removedStreams;
    private CopyOnWriteArrayList<SubscribeRemoteStream> subscribeStreams;
    /**
     * Wrappers for streams that are waiting to be subscribed. A successful subscribe takes them
     * out, and an unsubscribe puts them back.
     */
    private CopyOnWriteArrayList<SubscribeRemoteStream> lianmaiStreams;


    //回调
    private OnUserListUpdateListener userListListener;
    private OnGagOneListener gagOneListener;
    private OnSetupTeacherListener setupTeacherListener;
    private OnVideoListener videoListener;
    private OnNotifyMaiStatusLisnter notifyMaiStatusListener;


    /**
     * The shown code sets 1 after a publish and 3 after a failed unpublish, for roles 0 and 4
     * only.
     */
    private int publishState = 0;

    private AtlasCallBack<Void> publishCallBack;
    private AtlasCallBack<Void> addOutputCallBack;
    private AtlasCallBack<Void> removeExternalOutputCallBack;

    private boolean isLocalLianmai = false;
    private int role;
    private long lastListSyncTime;

    private int liveStatus;//当前直播间状态

    private boolean isPublishing;

    /**
     * Starts false and is set true once the session rejoins after a subscribe server error.
     * Nothing here sets it back.
     */
    private boolean allowDuplicateStreams = false;


    /**
     * Wraps an unsubscribe. On success the stream leaves allStreams and goes back into
     * lianmaiStreams as a fresh wrapper, so it can be subscribed again later.
     */
    private final class UnsubscribeCallback implements CCAtlasCallBack {
        private CCStream stream;
        private AtlasCallBack<Void> callback;

        UnsubscribeCallback(CCStream stream, AtlasCallBack<Void> callback) {
            this.stream = stream;
            this.callback = callback;
        }


        @Override
        public void onSuccess(Object o) {
            handleUnsubscribed((Void) o);
        }

        public void handleUnsubscribed(Void unsubscribedStream) {
            // The stream is removed before it is queued again, so it never sits in both lists at
            // once.
            allStreams.remove(stream);
            //放回待订阅列表
            SubscribeRemoteStream subscribeRemoteStream = new SubscribeRemoteStream();
            subscribeRemoteStream.setRemoteStream(stream);
            lianmaiStreams.add(subscribeRemoteStream);

            if (null != callback) {
                callback.onSuccess(unsubscribedStream);
            }

        }

        /**
         * The integer code from the atlas client is dropped; AtlasCallBack callers only ever see
         * the message text.
         */
        @Override
        public void onFailure(int code, String error) {
            if (null != callback) {
                callback.onFailure(error);
            }
        }
    }

    /**
     * Checks each newly subscribed stream against the room state. It passes the matching pending
     * wrapper to the caller, or unsubscribes again and reports why.
     */
    private final class SubscribeCallBack implements CCAtlasCallBack {
        private AtlasCallBack<SubscribeRemoteStream> callback;

        SubscribeCallBack(AtlasCallBack<SubscribeRemoteStream> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object o) {
            onStreamSubscribed((CCStream) o);
        }

        public void onStreamSubscribed(final CCStream stream) {
            //订阅成功
            LogUtil.i(TAG, "subscribe remotestream success -  | " + stream.getStreamId());

            // Streams of type 3 skip the online-user, lianmai-status and removed-stream checks,
            // and are never added to allStreams. If no pending entry matches, the callback is not
            // called at all.
            if (stream.getStreamType() == 3) {
                for (int i = 0; i < lianmaiStreams.size(); i++) {
                    if (stream.getStreamId().equals(lianmaiStreams.get(i).getRemoteStream().getStreamId())) {
                        if (null != callback) {
                            // remove(i) both hands the pending wrapper to the callback and takes
                            // it off the list. The return that follows stops the loop before the
                            // shifted indexes are read.
                            callback.onSuccess(lianmaiStreams.remove(i));
                        }
                        return;
                    }

                }
            } else {
                ArrayList<User> users = roomContext.getOnLineUsers();
                User user = null;
                for (User oneUser : users) {
                    if (stream.getStreamId().equals(oneUser.getStreamId())) {
                        user = oneUser;
                        break;
                    }
                }
                // Each rejected stream is unsubscribed with a null callback, so it is not left
                // subscribed after its caller has been told of the failure.
                if (user == null) {
                    if (null != callback) {
                        callback.onFailure("没有找到该用户");
                    }
                    atlasClient.unsubcribe(stream, null);
                    return;
                }

                if (user.getLianmaiStatus() != 3) {
                    if (null != callback) {
                        callback.onFailure("该用户没有连麦");
                    }
                    atlasClient.unsubcribe(stream, null);
                    return;
                }
                //流已被移除时取消订阅
                for (CCStream streamOut : removedStreams) {
                    if (streamOut.getStreamId().equals(stream.getStreamId())) {
                        if (null != callback) {
                            callback.onFailure("该用户流已经被移除");
                        }
                        atlasClient.unsubcribe(stream, null);
                        return;
                    }
                }

                // break stops after the first match because remove(i) shifts the later indexes. If
                // nothing matches, the callback is not called, yet the stream is still added to
                // allStreams below.
                for (int i = 0; i < lianmaiStreams.size(); i++) {
                    if (stream.getStreamId().equals(lianmaiStreams.get(i).getRemoteStream().getStreamId())) {
                        if (null != callback) {
                            callback.onSuccess(lianmaiStreams.remove(i));
                        }
                        break;
                    }
                }

                allStreams.add(stream);
            }

        }

        @Override
        public void onFailure(int code, String error) {
            LogUtil.i(TAG, "subscribe failed [ " + error + " ]");
            // Only a failure whose text contains this exact phrase starts a full rejoin: leave,
            // clear every stream list, create a new token and re-request lianmai. On that path the
            // caller's callback is never answered. Any other failure goes straight to the caller.
            if (error.contains("Server replied with error message")) {
                atlasClient.leave(new CCAtlasCallBack() {

                    @Override
                    public void onSuccess(Object o) {
                        handleCleared((Void) o);
                    }

                    public void handleCleared(Void aVoid) {
                        // All five lists are cleared before a new token is requested, so entries
                        // from the old connection cannot match stream ids after the rejoin.
                        subscribeStreams.clear();
                        allStreams.clear();
                        removedStreams.clear();
                        lianmaiStreams.clear();
                        remoteStreams.clear();

                        atlasClient.createToken(appKey, role, new CCAtlasCallBack() {

                            @Override
                            public void onSuccess(Object o) {
                                handleTokenCreated((CCBaseBean) o);
                            }

                            public void handleTokenCreated(CCBaseBean loginTokenBean) {
                                // This is set as soon as the token arrives, whatever the lianmai
                                // mode, and set again once requestLianMai succeeds.
                                allowDuplicateStreams = true;

                                //申请连麦
                                if (getLianmaiMode() == 3) {
                                    requestLianMai(new AtlasCallBack<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            ArrayList<User> users = roomContext.getOnLineUsers();
                                            for (User onLineUser : users) {
                                                // Only the entry whose id matches the logged-in user
                                                // and whose role is non-zero is considered. onUpMai
                                                // gets the previous lianmai status, and only if that
                                                // user is not already up.
                                                if (onLineUser.getUserRole() != 0 && onLineUser.getUserId().equals(interactBean.getUserId())) {
                                                    if (onLineUser.getLianmaiStatusPre() == 0 || onLineUser.getLianmaiStatusPre() == 1 || onLineUser.getLianmaiStatusPre() == 4 || onLineUser.getLianmaiStatusPre() == 2) {
                                                        if (notifyMaiStatusListener != null && !onLineUser.isUpmai()) {
                                                            notifyMaiStatusListener.onUpMai(onLineUser.getLianmaiStatusPre());
                                                        }
                                                    }
                                                }
                                                // This runs on every pass of the loop, matched user
                                                // or not, so it is true after any successful
                                                // request.
                                                allowDuplicateStreams = true;
                                            }
                                        }

                                        @Override
                                        public void onFailure(String error) {

                                        }
                                    });
                                }
                            }

                            // Failures of leave, createToken and requestLianMai are all ignored
                            // here, so the lists can stay empty with no report to anyone.
                            @Override
                            public void onFailure(int code, String error) {

                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String error) {

                    }
                });

            } else {
                if (null != callback) {
                    callback.onFailure(error);
                }
            }
        }
    }

    /**
     * A null userId means the logged-in user, read from interactBean, so this must not run before
     * login has filled it.
     */
    public void teacherDownSpeak(String userId, final AtlasCallBack<Void> aVoid) {
        if (userId == null) {
            userId = interactBean.getUserId();
        }
        InteractApi.teacherDownSpeak(mContext, userId, roomId2, new InteractApi.InteractApiCallBack<Void>() {
            @Override
            public void onSuccess(Void o) {
                if (null != aVoid) {
                    aVoid.onSuccess(o);
                    // After the caller is told of success, the local stream is unpublished with no
                    // callback of its own.
                    atlasClient.unpublish(null);
                }
            }

            @Override
            public void onFailed(String error) {
                if (null != aVoid) {
                    aVoid.onFailure(error);
                }
            }
        });
    }

    /*************************************************************
     ****************************handler部分**********************
     *************************************************************/

    private final class ActionHandler extends Handler {
        ActionHandler(Looper looper) {
            super(looper);
        }

        /**
         * When atlasClient is null, every case here returns without calling the callback carried
         * by the message.
         */
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //登录atlas，并获取拉取视频的url
                case 0x1000:
                    {
                        if (null != atlasClient) {
                            final AtlasCallBack videoUrlCallBack = (AtlasCallBack) msg.obj;
                            // Order matters here. The server domain is switched first, then the
                            // room is joined, the login is parsed, the chat socket reconnects with
                            // the new bean, and only then is the play URL queried.
                            changeServerDomain(getSeverUrl(), appKey, roomId2, roomId, new AtlasCallBack<String>() {

                                @Override
                                public void onSuccess(String o) {
                                    atlasClient.join(loginToken, roomId, appKey, new CCAtlasCallBack() {
                                        @Override
                                        public void onSuccess(Object o) {
                                            handleLogin((CCBaseBean) o);
                                        }

                                        public void handleLogin(CCBaseBean loginBean) {
                                            //连接成功
                                            try {
                                                // A parse failure here is swallowed, so
                                                // videoUrlCallBack never hears back, even though the
                                                // join itself succeeded.
                                                interactBean = JsonUtil.parseLogin(loginBean.getBaseJson());
                                                String url= buildChatUrl();

                                                // The chat URL is built from the bean parsed just
                                                // above, so this line cannot move above the parse.
                                                reconnect(url);

                                                liveStatus = interactBean.getLiveStatus();

                                                String id = interactBean.getVideoId();
                                                int videoModel = interactBean.getMediaType();
                                                //获取奖励记录
                                                getRewardHistory(null);
                                                queryRoomString(id, videoModel + "", new AtlasCallBack<String>() {

                                                    @Override
                                                    public void onSuccess(String result) {

                                                        try {
                                                            // A reply without data.app_playurl is only printed,
                                                            // and the callback is not answered.
                                                            JSONObject json = new JSONObject(result);
                                                            JSONObject data = json.getJSONObject("data");
                                                            String url = data.getString("app_playurl");
                                                            if (null != videoUrlCallBack) {
                                                                videoUrlCallBack.onSuccess(url);
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }

                                                    }

                                                    @Override
                                                    public void onFailure(String error) {
                                                        videoUrlCallBack.onFailure(error);
                                                    }
                                                });
                                            } catch (JSONException e) {

                                            } catch (ApiException e) {

                                            }
                                        }

                                        @Override
                                        public void onFailure(int code, String error) {
                                            // When a join fails, the client is released before the
                                            // caller hears of it.
                                            releaseClient();
                                            if (null != videoUrlCallBack) {
                                                videoUrlCallBack.onFailure(error);
                                            }

                                        }

                                    });
                                }

                                // If the domain change fails, nothing is joined and the caller is
                                // not notified.
                                @Override
                                public void onFailure(String error) {

                                }
                            });
                        }

                        break;
                    }
                case 0x1001: {
                    //推流
                    if (null != atlasClient) {
                        // msg.obj is not read here; the result goes to the publishCallBack field,
                        // and on success that callback is not called at all.
                        atlasClient.publish(new CCAtlasCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                handlePublished((Void) o);
                            }

                            public void handlePublished(Void aVoid) {
                                // publishState is only moved for roles 0 and 4, so other roles
                                // keep their previous value.
                                if (role == 0 || role == 4) {
                                    publishState = 1;
                                }
                                isLocalLianmai = false;

                                isPublishing = true;
                                // The time of the last successful publish is stored here.
                                lastListSyncTime = System.currentTimeMillis();
                            }

                            @Override
                            public void onFailure(int code, String error) {
                                //推流失败，重置连麦状态
                                if (role == 1 && interactBean != null) {
                                    updateLianMaiStatus("0", "", publishCallBack, error);
                                } else if (publishCallBack != null) {
                                    publishCallBack.onFailure(error);
                                }
                            }
                        });
                    }
                    break;
                }
                case 0x1002: {
                    //取消推流
                    final AtlasCallBack unpublishCallBack = (AtlasCallBack) msg.obj;
                    // With no local stream, nothing is unpublished and the callback from msg.obj
                    // is never answered.
                    if (localStream != null && null != atlasClient) {
                        atlasClient.unpublish(new CCAtlasCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                handleUnpublished((Void) o);
                            }

                            public void handleUnpublished(Void aVoid) {
                                isLocalLianmai = true;
                                if (unpublishCallBack != null) {
                                    unpublishCallBack.onSuccess(aVoid);
                                }
                            }

                            @Override
                            public void onFailure(int code, String error) {
                                // A failed unpublish sets publishState to 3 for roles 0 and 4. A
                                // successful one leaves publishState as it was and only sets
                                // isLocalLianmai.
                                if (role == 0 || role == 4) {
                                    publishState = 3;
                                }
                                if (unpublishCallBack != null) {
                                    unpublishCallBack.onFailure(error);
                                }
                            }
                        });
                    }

                    break;
                }

                case 0x1007: {
                    //退出房间
                    final AtlasCallBack callBack = (AtlasCallBack) msg.obj;
                    if (null != atlasClient) {
                        atlasClient.leave(new CCAtlasCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                handleLeft((Void) o);
                            }

                            public void handleLeft(Void aVoid) {
                                if (null != callBack) {
                                    callBack.onSuccess(aVoid);
                                }
                            }

                            @Override
                            public void onFailure(int code, String error) {
                                if (null != callBack) {
                                    callBack.onFailure(error);
                                }
                            }
                        });
                    }

                    break;
                }
                case 0x1005: {
                    //增加外部推流CDN
                    if (null != atlasClient) {
                        // msg.obj must be the output address as a String. The result goes to the
                        // addOutputCallBack field, so that field must be set before the message is
                        // sent.
                        atlasClient.addExternalOutput((String) msg.obj, new CCAtlasCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                handleOutputAdded((Void) o);
                            }

                            public void handleOutputAdded(Void aVoid) {
                                if (null != addOutputCallBack) {
                                    addOutputCallBack.onSuccess(aVoid);
                                }

                            }

                            @Override
                            public void onFailure(int code, String error) {
                                if (null != addOutputCallBack) {
                                    addOutputCallBack.onFailure(error);
                                }
                            }
                        });
                    }


                    break;
                }
                case 0x1006: {
                    //移除外部推流CDN
                    if (null != atlasClient) {
                        // As with adding, msg.obj is the address String, and the
                        // removeExternalOutputCallBack field must be set before the message is
                        // sent.
                        atlasClient.removeExternalOutput((String) msg.obj, new CCAtlasCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                handleOutputRemoved((Void) o);
                            }

                            public void handleOutputRemoved(Void aVoid) {
                                if (null != removeExternalOutputCallBack) {
                                    removeExternalOutputCallBack.onSuccess(aVoid);
                                }
                            }

                            @Override
                            public void onFailure(int code, String error) {
                                if (null != removeExternalOutputCallBack) {
                                    removeExternalOutputCallBack.onFailure(error);
                                }
                            }
                        });
                    }

                    break;
                }
            }
        }
    }

    /**
     * Adapts a CCAtlasCallBack to an AtlasCallBack for connection statistics, casting the result
     * and dropping the error code.
     */
    private final class ConnectionStatsCallback implements CCAtlasCallBack {
        private AtlasCallBack<ConnectionStatsWrapper> callback;

        ConnectionStatsCallback(AtlasCallBack<ConnectionStatsWrapper> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object o) {
            notifySuccess((ConnectionStatsWrapper) o);
        }

        public void notifySuccess(ConnectionStatsWrapper data) {
            if (null != callback) {
                callback.onSuccess(data);
            }
        }

        @Override
        public void onFailure(int code, String error) {
            if (null != callback) {
                callback.onFailure(error);
            }
        }
    }

    /**
     * Draw data is handed to docView on this handler's looper. Messages that arrive before a
     * docView is set, or whose obj is neither a JSONObject nor a JSONArray, are dropped.
     */
    private final class DrawHandler extends Handler {

        DrawHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            if (null != docView) {
                if (msg.obj instanceof JSONObject) {
                    docView.drawContent((JSONObject) msg.obj);
                } else if (msg.obj instanceof JSONArray) {
                    docView.drawContent((JSONArray) msg.obj);
                }

            }
        }

    }

}
