/*
 * Runs one interactive-classroom session, normally reached through getInstance, which keeps room
 * state in interactBean (set when joinRoom's login reply is parsed) and roomContext (rebuilt from
 * socket room-context and queue events). Room and user events arrive through the SocketEvent hook
 * overrides, are parsed by JsonUtil, update that state and then reach whichever app listeners are
 * set. Media requests (join, publish, unpublish, leave, external output) are posted as Message
 * codes to ActionHandler on a background HandlerThread, while whiteboard drawing is posted to
 * DrawHandler on the main looper. A remote stream moves from atlasClientObserver into
 * remoteStreams, then into lianmaiStreams and subscribeStreams once it is matched to an online
 * user, and into allStreams once subscribe succeeds. The expected order is login, joinRoom, then
 * camera, publish and document calls, because most getters and actions need interactBean and throw
 * or fail before it exists.
 */
package com.bokecc.sskt;

import android.content.Context;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import com.bokecc.sskt.InteractApi.InteractApiCallBack;
import com.bokecc.sskt.base.CCAtlasCallBack;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.CCStream;
import com.bokecc.sskt.base.ConnectionStatsWrapper;
import com.bokecc.sskt.base.LocalStreamConfig;
import com.bokecc.sskt.base.bean.CCBaseBean;
import com.bokecc.sskt.base.bean.CCCityBean;
import com.bokecc.sskt.base.bean.CCPublicStream;
import com.bokecc.sskt.base.bean.CCStartBean;
import com.bokecc.sskt.base.exception.StreamException;
import com.bokecc.sskt.base.renderer.CCSurfaceRenderer;
import com.bokecc.sskt.base.socket.SocketEvent;
import com.bokecc.sskt.base.socket.SocketManager;
import com.bokecc.sskt.bean.Announcement;
import com.bokecc.sskt.bean.Ballot;
import com.bokecc.sskt.bean.BallotResult;
import com.bokecc.sskt.bean.BrainStom;
import com.bokecc.sskt.bean.CCCityListSet;
import com.bokecc.sskt.bean.CCInteractBean;
import com.bokecc.sskt.bean.ChatMsg;
import com.bokecc.sskt.bean.ChatPublic;
import com.bokecc.sskt.bean.Count;
import com.bokecc.sskt.bean.NamedInfo;
import com.bokecc.sskt.bean.NamedResult;
import com.bokecc.sskt.bean.PicToken;
import com.bokecc.sskt.bean.Room;
import com.bokecc.sskt.bean.RoomContext;
import com.bokecc.sskt.bean.SendReward;
import com.bokecc.sskt.bean.SpeakRotate;
import com.bokecc.sskt.bean.User;
import com.bokecc.sskt.bean.UserSettingResult;
import com.bokecc.sskt.bean.Vote;
import com.bokecc.sskt.bean.VoteResult;
import com.bokecc.sskt.doc.DocInfo;
import com.bokecc.sskt.doc.LinePoint;
import com.bokecc.sskt.doc.PageInfo;
import com.bokecc.sskt.doc.RoomDocRelate;
import com.bokecc.sskt.doc.RoomDocs;
import com.bokecc.sskt.exception.ApiException;
import com.bokecc.sskt.exception.ChatMsgIllegalException;
import com.bokecc.sskt.exception.InitializeException;
import com.bokecc.sskt.net.NetStatusReceive;
import com.bokecc.sskt.net.Observer;
import com.bokecc.sskt.util.CCSharePUtil;
import com.bokecc.sskt.util.JsonUtil;
import com.bokecc.sskt.util.LogUtil;
import com.intel.webrtc.base.LocalCameraStreamParameters;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.RendererCommon;

/**
 * CC互动课堂会话
 *
 * Bridges two event sources to the app-facing listeners. Socket events arrive through the
 * overridden SocketEvent hooks, and media events come from CCAtlasClient. Every listener is
 * null-checked at the moment it fires, so listeners may be set or cleared at any time.
 *
 * Turns room socket events into session state (settings, online users, document, roll calls) and
 * listener callbacks. Stale room and queue updates are filtered by lastTimestamp, and stale page
 * changes by lastDocSyncTime.
 *
 * Holds one interactive room session: the Atlas client, the local camera stream and the remote
 * stream lists. resetSession2 clears all of them.
 */
public class CCInteractSession extends SocketEvent {

    /**
     * 远端流状态统计数据更新通知
     */
    public interface OnStreamStatsListener {

        /**
         * 远端流状态统计数据更新
         *
         * @param data
         */
        void OnStreamStats(CCPublicStream data);
    }


    /**
     * 摄像头类型
     */
    private LocalCameraStreamParameters.CameraType cameraType =
            LocalCameraStreamParameters.CameraType.FRONT;

    // 终端类型
    public final static int PC = 0, MOBILE = 1;

    /**
     * Set only by a successful login call and handed to atlasClient.join by the 0x1000 join
     * message, so joinRoom must follow a successful login.
     */
    private String loginToken; // 登陆Token

    // 上课状态：0 未上课，1 上课中
    private int liveStatus;

    // 身份角色
    private int role;

    // 身份对应的枚举值
    /**
     * 讲师
     */
    public final static int PRESENTER = 0;
    /**
     * 学生
     */
    public final static int TALKER = 1;
    /**
     * 旁听
     */
    public final static int AUDITOR = 2;
    /**
     * 助教
     */
    public final static int ASSISTANT = 4;
    /**
     * 巡课
     */
    public final static int INSPECTOR = 3;

    /**
     * Compared against interactBean.getLianmaiMode(): mode 0 makes invite, cancel-invite,
     * certainHandup, accept and refuse fail with an error, and only mode 3 allows handup and the
     * automatic re-request after a resubscribe.
     */
    public static final int LIANMAI_MODE_FREE = 0;
    public static final int LIANMAI_MODE_NAMED = 1;
    public static final int LIANMAI_MODE_AUTO = 3;

    /**
     * Compared against User.getLianmaiStatus() and getLianmaiStatusPre(); status 3 is the value
     * that makes addStream attach a user's stream, and status 4 after 0 is what raises an invite.
     */
    public static final int LIANMAI_STATUS_IDLE = 0;
    public static final int LIANMAI_STATUS_IN_MAI = 1;
    public static final int LIANMAI_STATUS_UP_MAI = 2;
    public static final int LIANMAI_STATUS_MAI_ING = 3;
    public static final int LIANMAI_STATUS_INVITE_MAI = 4;
    public static final int LIANMAI_STATUS_PRE_MAI = 5;

    /**
     * toggleVideo lets role 4 act only while getMediaMode() is not 0, which is MEDIA_MODE_AUDIO
     * here.
     */
    public static final int MEDIA_MODE_AUDIO = 0;
    public static final int MEDIA_MODE_BOTH = 1;

    public static final int PLATFORM_NETWORK = 1;
    public static final int PLATFORM_ATLAS = 2;
    public static final int PLATFORM_PUSHER = 3;

    public static final int ROTATE_STATUS_CLOSE = 0;
    public static final int ROTATE_STATUS_OPEN = 1;
    public static final int ROTATE_STATUS_MODIFY = 2;

    /**
     * These marker annotations have no members and SOURCE retention, so they only tag source code
     * and leave nothing in compiled classes.
     */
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

    /**
     * Becomes true the first time this user's queue status moves from 0 to 4 and is cleared
     * whenever the own status is anything other than 4, so onInvite fires once per invitation even
     * if the same queue update is delivered repeatedly.
     */
    private boolean inviting = false; // 有无邀上麦
    /**
     * Set true by enableAudio and disableAudio; the next allow_audio or reset event for this user
     * clears it and returns early from onAudioSettingChanged, so the echo of a local change does
     * not touch the stream or fire audioListener a second time.
     */
    private boolean isVideoOn = false;
    /**
     * Set true by enableVideo and disableVideo; the next allow_video or reset event for this user
     * clears it and returns early from onVideoSettingChanged, so the echoed setting is consumed
     * once without reapplying it.
     */
    private boolean isMuted = false;
    /**
     * True only while RoomSettingListener applies a room-wide allow_audio change;
     * setLocalMediaState passes !applyingAudio as the listener's third argument, so room-driven
     * changes report false there and user-driven changes report true.
     */
    private boolean applyingAudio = false;

    /**
     * Kept within 15..30 by setFps, reset to 15 by resetSession2 and read only when
     * initCameraStream builds the local stream config.
     */
    private int fps = 15;
    /**
     * Limited to 0 or 1 by setResolution, reset to 1 by resetSession2 and passed straight into
     * LocalStreamConfig.
     */
    private int resolution = 1;

    /**
     * Holds login's userId argument or changeServerDomain's appId, whichever ran last; it is given
     * to atlasClient.join and to createToken on the resubscribe path.
     */
    private String appKey;
    /**
     * login stores its roomuid argument here and its roomId argument in roomId2; most REST calls
     * pass both, in the order each InteractApi method expects.
     */
    private String roomId;

    /**
     * Receives login's roomId argument; used in the chat socket URL, every lianmai and document
     * request, the external-output path suffix and DocInfo.setRoomId.
     */
    private String roomId2;

    /**
     * 当前用户及房间信息
     */
    private CCInteractBean interactBean;//atlas登录请求返回数据

    // 保存房间上下文+在线列表
    private RoomContext roomContext;
    /**
     * Receives per-user and room-wide audio permission changes, plus the (true, true) reset for
     * this user when a class ends.
     */
    private CCInteractSession.OnAudioListener audioListener;
    private CCInteractSession.OnVideoListener videoListener;
    private CCInteractSession.OnGagAllListener gagAllListener;
    private CCInteractSession.OnGagOneListener gagOneListener;
    private CCInteractSession.OnAuthDrawListener authDrawListener;
    /**
     * Fired for hand_up user-setting changes with the new hand-up flag for that user.
     */
    private CCInteractSession.OnHandupListener handupListener;
    // 设置讲师回调
    private CCInteractSession.OnSetupTeacherListener setupTeacherListener;
    /**
     * Used only for role 0, which receives the page index of each accepted page change.
     */
    private CCInteractSession.OnTeacherSetupTeacherListener teacherSetupTeacherListener;
    private CCInteractSession.OnKickOutListener kickOutListener;

    /**
     * Receives every lock event before interactBean and the online-user list are updated.
     */
    private CCInteractSession.OnLockListener lockListener;

    // 消息监听
    private OnChatListener chatListener;
    private OnAnnouncementListener announcementListener;
    // 在线列表变化监听
    private OnUserListUpdateListener userListListener;

    private OnUserCountUpdateListener userCountListener;

    private OnFollowUpdateListener followListener;//跟随老师的监听

    private OnTemplateTypeUpdateListener templateTypeListener;//模板切换

    private OnLianmaiModeUpdateListener lianmaiModeListener; //连麦模式更新

    private OnQueueMaiUpdateListener queueMaiListener;//排麦
    private OnNotifyMaiStatusLisnter notifyMaiStatusListener;// 上麦, 下麦

    /**
     * addStream and removeStream add to or remove from subscribeStreams only while this listener
     * is set, so entries reach subscribeStreams only when someone is there to hear about them.
     */
    private OnNotifyStreamListener notifyStreamListener;
    // 开课状态通知
    private OnClassStatusListener classStatusListener;
    // 邀请状态通知
    private OnNotifyInviteListener notifyInviteListener;
    // 命名模式开始上麦回调
    private OnStartNamedListener startNamedListener;
    // Read only by RollCallListListener, where role 4 gets the roll-call list result only
    // while this is non-null. Nothing assigns it yet.
    private OnStartNamedListener mRollCallListListener;
    // 命名模式收到上麦请求
    private OnReceiveNamedListener receiveNamedListener;
    /**
     * Receives each answering user once per roll call, together with the answered list as it stood
     * before that user was appended.
     */
    private OnAnswerNamedListener answerNamedListener;//回复点名

    private OnTeacherDownListener teacherDownListener;//老师下线
    /**
     * Gets onStop both from a timer event with a negative total and from the class-end event.
     */
    private OnRoomTimerListener roomTimerListener;//房间计时
    /**
     * Fed by the answer start, stop and result socket events rather than by the roll-call events.
     */
    private OnRollCallListener rollCallListener;//投票监听
    /**
     * devicefaillistener passes the event's userid field as the first argument and its name field
     * as the second.
     */
    private OnRecivePublishError publishErrorListener;
    private OnInterludeMediaListener interludeMediaListener;
    private OnServerListener serverListener;
    /**
     * Gets the user id whose stream id matches a video_scale router event, plus that event's type.
     */
    private OnVideoControlListener videoControlListener;
    private OnPublishBeakOffListener publishBeakOffListener;
    private OnInterWramMediaListener interWramMediaListener;
    /**
     * Notified for both live page changes and the history page restored by setDocView.
     */
    private OnPageChangeListener pageChangeListener;//页面切换
    private OnBrainStomListener brainStomListener;
    private OnBallotListener ballotListener;
    private OnsendCupListener cupListener;
    /**
     *
     * 类说明：接收打赏献花的监听器
     */
    private OnsendFlowerListener flowerListener;
    private OnMediaModeUpdateListener mediaModeListener;//媒体模式更新
    // 流状态统计
    private OnStreamStatsListener streamStatsListener;
    // 网络状态监测
    private NetStatusReceive netStatusReceiver;

    // 文档管理
    private RoomDocRelate docRelate;

    /**
     * onDisconnect is called with 1 by the network observers, 2 by the Atlas observer and 3 by the
     * socket disconnect listener built in setDisconnectListener.
     */
    public interface OnServerListener {
        // 通知socket连接已建立
        void onConnect();

        // 通知连接中断
        void onDisconnect(int code);

        // 通知正在重连服务器
        void onReconnecting();

        // 通知服务器已重连
        void onReconnect();
    }

    /**
     * host receives a user id and targetId the type string of a video_scale router event.
     */
    public interface OnVideoControlListener {
        void OnVideoControl(String host,String targetId);
    }


    public interface OnPublishBeakOffListener {
        void onPublishBeakOff(JSONObject message);
        void onNotifyPublish(String roomId,String targetId);
        }


    /**
     * Receives the router action string itself, either "warm_open" or "warm_close".
     */
    public interface OnInterWramMediaListener{
        void onInterWram(Object o);
    }

    /**
     * The JSONObject passed holds the router event's type and handler, and its msg object when one
     * was sent.
     */
    public interface OnInterludeMediaListener {
        // 通知进入插播音视频状态
        void onInterlude(JSONObject message);
    }

    /**
     * showPencil is filled from PageInfo.isUseSDK() in both the live and the history path.
     */
    public interface OnPageChangeListener {
        // 通知页码变更
        void onPageChange(int pageNo, boolean showPencil);
    }


    /**
     * Fed only by devicefaillistener, which passes the event's userid as error and name as
     * originId.
     */
    public interface OnRecivePublishError {
        // 通知推流出错
        void onError(String error, String originId);
    }

    /**
     * onSetupTeacher serves allow_assistant changes, onDocChange page changes and history, and
     * onChangePage only this role-1 user's own setup change while a document is known.
     */
    public interface OnSetupTeacherListener {
        /**
         * 讲师变更
         *
         * @param userId  用户ID
         * @param setup 是否为讲师
         */
        void onSetupTeacher(String userId, boolean setup);

        /**
         * 课件变更
         *
         * @param docInfo
         * @param pageNo     当前页码
         */
        void onDocChange(DocInfo docInfo, int pageNo);

        /**
         * 课件翻页/涂鸦开关(老师)
         *
         * @param docInfo
         * @param pageNo     当前页码
         */
        void onChangePage(DocInfo docInfo, int pageNo);
    }

    /**
     * pageNo/type here is the page index of each accepted page change, sent only to role 0.
     */
    public interface OnTeacherSetupTeacherListener {
        /**
         * 讲师设置通知
         *
         * @param type 类型
         */
        void onTeacherSetupTeacher(int type);
    }

    /**
     * Both values come straight from JsonUtil.parseRoomTimer; a negative total is turned into
     * onStop instead of onTimer.
     */
    public interface OnRoomTimerListener {
        /**
         * 计时器开始
         *
         * @param currentTime  起始时间
         * @param totalTime 总计时长
         */
        void onTimer(long currentTime, long totalTime);

        /**
         * 计时器停止
         */
        void onStop();
    }

    /**
     * Driven by the answer start, stop and result events, each parsed into a Vote, a vote id or a
     * VoteResult.
     */
    public interface OnRollCallListener {
        /**
         * 点名开始
         */
        void onStart(Vote vote);

        /**
         * 点名停止
         */
        void onStop(String voteId);

        /**
         * 点名结果
         */
        void onResult(VoteResult voteResult);
    }

    /**
     * isRight is NamedResult.isAllow() and data is NamedResult.getNamedids(); only roles 0 and 4
     * receive it.
     */
    public interface OnStartNamedListener {
        /**
         * 命名模式上麦结果
         *
         * @param data 上麦用户的userId列表
         */
        void onStartNamedResult(boolean isRight, ArrayList<String> data);
    }

    /**
     * Receives namedInfo.getDuration() as num, and only for role 1 sessions.
     */
    public interface OnReceiveNamedListener {
        /**
         * 收到命名模式上麦请求
         *
         * @param num 上麦请求人数
         */
        void onReceived(int num);
    }

    /**
     * answeredUserIds is the session's live list, passed before userId has been appended to it.
     */
    public interface OnAnswerNamedListener {
        /**
         * 老师已回应上麦请求
         *
         * @param userId
         */
        void onAnswered(String userId, ArrayList<String> answeredUserIds);
    }

    /**
     * Fired by the teacher-down socket hook with no state change in this class.
     */
    public interface OnTeacherDownListener {
        /**
         * 老师强制下麦
         */
        void onTeacherDown();
    }


    // 演讲模板
    public final static int TEMPLATE_SPEAK = 1;
    // 单师模板
    public final static int TEMPLATE_SINGLE = 2;
    // 平铺模板
    public final static int TEMPLATE_TILE = 4;
    // 双讲师模板
    public final static int TEMPLATE_DOUBLE_TEACHER = 16;


    /**
     * Also called from the delayed list_sync refresh, whose user list is not stored in
     * roomContext.
     */
    public interface OnQueueMaiUpdateListener {
        // 上麦列表更新
        void onUpdate(ArrayList<User> queueMaiUsers);
    }

    public interface OnFollowUpdateListener {
        // 跟随状态更新
        void onFollow(String type);
    }

    /**
     * Receives interactBean.getTemplate() after a templatetype room setting, which may be 1, 2, 4
     * or 16 as defined above.
     */
    public interface OnTemplateTypeUpdateListener {
        // 模板切换
        void onTemplateUpdate(int type);
    }

    /**
     * Receives interactBean.getLianmaiMode() after a classtype room setting has been parsed.
     */
    public interface OnLianmaiModeUpdateListener {
        // 连麦模式更新
        void onUpdate(int type);
    }

    /**
     * Receives interactBean.getMediaMode() after a video_mode room setting has been parsed.
     */
    public interface OnMediaModeUpdateListener {
        // 连麦媒体类型更新
        void onUpdate(int type);
    }

    /**
     * onUpMai receives this user's previous lianmai status (0, 1 or 4, and also 2 on the
     * resubscribe path).
     */
    public interface OnNotifyMaiStatusLisnter {
        // 上下麦状态通知
        void onUpMai(int type);

        /**
         * Fired when this user's own status goes from 3 to 0 while publishing, or when an
         * allow_speak setting finds this user at status 3 and not role 4.
         */
        void onDownMai();
    }

    /**
     * onStreamAdded and onStreamRemoved carry the SubscribeRemoteStream wrappers kept in
     * subscribeStreams; onStreamError fires only for the local stream.
     */
    public interface OnNotifyStreamListener {
        // 新增视频流
        void onStreamAdded(SubscribeRemoteStream stream);

        // 移除视频流
        void onStreamRemoved(SubscribeRemoteStream stream);

        // 视频流发生错误
        void onStreamError();
    }

    public interface OnClassStatusListener {
        // 开始直播
        void onStart();

        // 结束直播
        void onStop();
    }

    /**
     * onInvite fires once per 0 to 4 change of this user's status, onCancel on a 4 to 0 change.
     */
    public interface OnNotifyInviteListener {

        // 收到上麦邀请
        void onInvite();

        // 取消邀请
        void onCancel();
    }

    /**
     * onError receives the JSONException message when an announcement cannot be parsed.
     */
    public interface OnAnnouncementListener extends ErrorListener {
        /**
         * 公告信息
         *
         * @param info 公告信息
         */
        void onAnnouncement(Announcement info);
    }

    // 消息回调接口
    public interface OnChatListener extends ErrorListener {
        /**
         * 接收聊天信息
         *
         * @param from 发送人
         * @param msg  发送消息
         * @param isSelf 是否为本人发送
         */
        void onReceived(User from, ChatMsg msg, boolean isSelf);
    }

    /**
     * Called for allow_draw user-setting events with the new allow-draw flag.
     */
    public interface OnAuthDrawListener {
        /**
         * 授权回调
         *
         * @param userId
         */
        void onAuth(String userId, boolean isAllowDraw);

    }

    public interface OnLockListener {
        /**
         * 锁定回调
         *
         * @param userId
         */
        void onLock(String userId, boolean isLocked);

    }

    public interface OnHandupListener {
        /**
         * 举手回调
         *
         * @param userId
         */
        void onHandup(String userId, boolean isHandup);
    }

    /**
     * Called for per-user allow_chat setting events with the new allow-chat flag.
     */
    public interface OnGagOneListener {
        /**
         * 禁言回调
         *
         * @param userId
         */
        void onGagOne(String userId, boolean isAllowChat);

    }

    /**
     * isGag is the inverse of interactBean.isAollowChat() after a room allow_chat setting.
     */
    public interface OnGagAllListener {
        /**
         * 禁言回调
         *
         * @param isGag
         */
        void onGag(boolean isGag);
    }

    /**
     * allowVideo is the new flag; allowAudio carries the send flag from the caller or
     * !applyingAudio, not an audio state.
     */
    public interface OnVideoListener {
        /**
         * 禁视频回调
         *
         * @param userId
         */
        void onVideo(String userId, boolean allowVideo, boolean allowAudio);
    }

    /**
     * allowAudio is the new flag; allowVideo carries the send flag from the caller or
     * !applyingAudio, not a video state.
     */
    public interface OnAudioListener {
        /**
         * 禁音频回调
         *
         * @param userId
         */
        void onAudio(String userId, boolean allowAudio, boolean allowVideo);
    }

    /**
     * Fired only after leaveRoom's leave request succeeds following a kick-out event.
     */
    public interface OnKickOutListener {
        /**
         * 踢出回调
         */
        void onKickOut();
    }

    // 用户列表监听
    public interface OnUserListUpdateListener {
        /**
         * 在线用户列表更新
         *
         * @param userList 列表
         */
        void onUpdate(ArrayList<User> userList);

    }

    /**
     * Both counts come from the room user-count event, which getUserCount asks for.
     */
    public interface OnUserCountUpdateListener {
        /**
         * 在线用户人数更新
         *
         * @param classCount 课堂人数
         * @param audienceCount 旁听人数
         */
        void onUpdate(int classCount, int audienceCount);
    }

    /**
     * onStop receives the id field of an end_brainstom event's data object.
     */
    public interface OnBrainStomListener {
        /**
         * 头脑风暴开始
         *
         */
        void onStart(BrainStom brainStom);

        /**
         * 头脑风暴停止
         */
        void onStop(String sender);

    }

    public interface OnsendFlowerListener {
        /**
         * 送鲜花回调
         */
        void onSendFlower(SendReward sendReward);
    }

    public interface OnsendCupListener {
        /**
         * 送奖杯回调
         */
        void onSendCup(SendReward sendReward);
    }

    /**
     * onStart and onResult come from send_vote and end_vote router events; onStop is declared but
     * the shown router dispatch has no case calling it.
     */
    public interface OnBallotListener {
        /**
         * 接收投票
         */
        void onStart(Ballot ballot);

        /**
         * 投票结果
         */
        void onResult(BallotResult ballotResult);
        /**
         * 取消投票
         */
        void onStop(String id);
    }

    public interface ErrorListener {
        void onError(String message);
    }

    /*监听Atlas连接状态*/
    public interface OnLoginStatusListener {
        void onSuccess();

        void onFailed(String error);
    }

    /**
     * Every public asynchronous action reports through this, usually after null-checking the
     * callback; failures carry a message string only.
     */
    public interface AtlasCallBack<Result> {
        void onSuccess(Result data);

        void onFailure(String errStr);
    }

    /**
     * Label and user id given to the SubscribeRemoteStream built for a screen-share stream, since
     * such a stream has no online user to copy them from.
     */
    public static final String SHARE_SCREEN_STREAM_NAME = "共享桌面";
    public static final String SHARE_SCREEN_STREAM_ID = "isScreen";

    private static final String TAG = CCInteractSession.class.getSimpleName();
    /**
     * Filled lazily by getInstance; the constructor is public too, so other instances can exist
     * beside it.
     */
    private static CCInteractSession instance;

    /**
     * 1 after a successful publish by roles 0 or 4, 2 once unpublish starts for those roles, 3
     * when their unpublish fails; onStreamRemoved skips warnTeacherSelfDown while it is 2 and then
     * sets it back to 0.
     */
    private int publishState = 0;
    /**
     * Set to 1, 0 and 2 by successful recordStart, recordEnd and recordPause and returned by
     * getRecorderStatus.
     */
    private int lianmaiCount = 0;
    /**
     * Set to 1 when assistantDownSpeakStatus starts and back to 0 if that request fails.
     */
    private int assistantSpeaking = 0;

    /**
     * Set by a successful publish and cleared together with the onDownMai call when this user's
     * status goes 3 to 0, so that event is reported once.
     */
    private boolean isPublishing;
    private long liveStartTime;
    /**
     * Set at the start of leaveRoom and cleared by joinRoom; while true, an Atlas server
     * disconnect is not reported to serverListener.
     */
    private boolean isDisconnecting = false;

    /**
     * 禁言用户列表
     */
    private ArrayList<String> gagUserIds;
    /**
     * 签到相关信息
     */
    private NamedInfo namedInfo;
    /**
     * 已签到的用户集合
     */
    private ArrayList<String> answeredUserIds = new ArrayList<>();
    /**
     * Set true after a successful unpublish and false after a successful publish; onStreamRemoved
     * lets a local stream go through the remote-removal path only while it is true.
     */
    private boolean isLocalLianmai = false;
    /**
     * Rebuilt by every page change and by history restore for roles 0, 1, 3 and 4; animation
     * events and role-1 setup changes update it in place.
     */
    private DocInfo docInfo;

    /**
     * 上下文对象
     */
    private Context mContext;
    /**
     * Streams whose subscribe succeeded; subscribe refuses a stream already here, and
     * UnsubscribeCallback removes it again.
     */
    private CopyOnWriteArrayList<CCStream> allStreams;
    /**
     * Every remote stream that is neither mixed nor this user's own; addStream in user mode can
     * only attach a stream already stored here.
     */
    private CopyOnWriteArrayList<CCStream> remoteStreams;
    /**
     * Every stream Atlas reported removed; subscribe refuses them, and SubscribeCallBack undoes a
     * subscribe that races with a removal. Only resets and the resubscribe path clear it.
     */
    private CopyOnWriteArrayList<CCStream> removedStreams;

    /**
     * Wrappers already announced through notifyStreamListener; addStream checks it to avoid
     * announcing the same stream id twice.
     */
    private CopyOnWriteArrayList<SubscribeRemoteStream> subscribeStreams;
    /**
     * Wrappers offered to the app through getSubscribeRemoteStreams; an entry leaves when its
     * subscribe succeeds and a bare wrapper comes back after unsubscribe.
     */
    private CopyOnWriteArrayList<SubscribeRemoteStream> lianmaiStreams;
    /**
     * Created by initCameraStream and dropped by closeLocalCameraStream; many media calls return
     * quietly while it is null.
     */
    private CCStream localStream;// local stream
    /**
     * Stored by publish and reported only later: on the server confirm after Atlas echoes the
     * local stream, or on a publish failure.
     */
    private AtlasCallBack<Void> publishCallBack;
    private AtlasCallBack<Void> removeExternalOutputCallBack;
    private AtlasCallBack<Void> addOutputCallBack;
    /**
     * Fetched from atlasClient whenever a client is created; renderers must be initialised with
     * its context before showing video.
     */
    private EglBase eglBase;
    /**
     * Runs on the "Room Thread" HandlerThread, so join, publish, unpublish, leave and
     * external-output calls are serialized off the caller's thread.
     */
    private ActionHandler controlHandler;
    /**
     * Bound to the main looper so docView drawing happens on the UI thread.
     */
    private DrawHandler drawHandler;
    private IDocView docView;
    private IPPTView pptView;
    /**
     * Set to null by releaseAll; joinRoom and changeServerDomain create a new one with the same
     * observer when it is missing.
     */
    private CCAtlasClient atlasClient;//atlas请求类
    public final static int Bitrate_Level1 = 100;
    public final static int Bitrate_Level2 = 200;
    public final static int Bitrate_Level3 = 300;
    public final static int Bitrate_Level4 = 500;
    public final static int Bitrate_Level5 = 1000;

	private static final int PUBLISH_STATUS_NONE = 0;
	private static final int PUBLISH_STATUS_STOP = 2;
	
	private static final int ASSISTANT_STATUS_NONE = 0;
	private static final int ASSISTANT_STATUS_START = 1;
	
    /**
     * Compared as the string "1" in updateLianMaiStatus and as the int 1 in updateUserStatus.
     */
    private static final int UPDATE_STATUS_ACCEPT = 1;


    private long lastListSyncTime;
    /**
     * Set to -1 by both resets so the first event passes; an event whose timestamp is lower is
     * dropped, while an equal one passes and is applied again.
     */
    private long lastTimestamp;
    /**
     * Advanced only by PageChangeListener; a page change with a currentTime not above it is
     * ignored, and the Atlas doc_sync path compares against it without changing it.
     */
    private long lastDocSyncTime = 0;
    /**
     * Tracks whether the network receiver is registered, guarding against a double register or
     * unregister.
     */
    private boolean isRecording = false;
    private boolean isClassStarted = false;
    private boolean isDocSynced = false;
    private boolean isStatsEnabled = false;
    /**
     * True when this role-1 user has been set up as teacher by an allow_assistant event; every new
     * DocInfo copies it, and role 1 only gets onDocChange while it is true.
     */
    private boolean isReady = false;
    // 为true时不因已存在相同流而跳过添加
    private boolean allowDuplicateStreams = false;

    // 网络断开时通知连接中断
    private Observer netObserver = new Observer() {
        @Override
        public void update() {
            if (serverListener != null) {
                serverListener.onDisconnect(1);
            }
        }
    };

    /**
     * Registered with NetStatusReceive by registerNetReceiver, so a network change while joined
     * reports disconnect code 1.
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

    /**
     * Receives Atlas media events and sorts each stream into the session's lists.
     */
    private CCAtlasClient.AtlasClientObserver atlasClientObserver
            = new CCAtlasClient.AtlasClientObserver() {
        @Override
        public void onServerDisconnected() {
            // Skipped while leaveRoom is in progress, so a deliberate leave is not reported as a
            // lost connection.
            if (!isDisconnecting && serverListener != null) {
                // 通知socket连接中断
                serverListener.onDisconnect(2);
            }
        }

        @Override
        public void onStreamAdded(final CCStream stream) {
            // Each added stream is either logged only (mixed), confirmed to the server (own
            // stream) or stored and matched (every other stream).
            LogUtil.i(TAG, "onStreamAdded");
            // 流类型 2 为混流，3 为屏幕共享流
            if (stream.getStreamType() == 2) {
                LogUtil.i(TAG, "current RemoteStream is RemoteMixedStream");
            } else if (stream.isRemoteIsLocal()) {
                LogUtil.i(TAG, "current RemoteStream is local stream");
                if (role == ASSISTANT) {
                    updateUserStatus(1, localStream.getStreamId(), publishCallBack, "");
                } else {
                    updateLianMaiStatus("1", localStream.getStreamId(), publishCallBack, "");
                }
            } else {
                // Stored before the split so a later status-3 user event can still find this
                // stream through addStream's user mode.
                remoteStreams.add(stream);
                if (stream.getStreamType() == 3) {
                    LogUtil.i(TAG, "current RemoteStream is screen stream [ " +
                            stream.getStreamId() + " ]");
                    // A screen-share stream has no online user to match, so a wrapper with fixed
                    // identity is put straight into both lists and announced at once.
                    SubscribeRemoteStream sub = new SubscribeRemoteStream();
                    sub.setRemoteStream(stream);
                    sub.setUserRole(1);
                    sub.setUserId(SHARE_SCREEN_STREAM_ID);
                    sub.setUserName(SHARE_SCREEN_STREAM_NAME);
                    sub.setAllowVideo(true);
                    sub.setAllowAudio(true);
                    subscribeStreams.add(sub);
                    lianmaiStreams.add(sub);
                    if (notifyStreamListener != null) {
                        LogUtil.i(TAG, "notify from atlas");
                        notifyStreamListener.onStreamAdded(sub);
                    }
                } else {
                    LogUtil.i(TAG, "onStreamAdded current RemoteStream is lianmai stream [ " +
                            stream.getStreamId() + " ]");
                    // Stream mode: matches the stream id against online users' stream ids and
                    // copies their permissions into a new wrapper.
                    addStream(0, stream, null);
                }
            }
        }

        @Override
        public void onStreamRemoved(final CCStream stream) {
                // Records the removal, then either tidies up a remote publisher or, for this
                // user's own stream, stops its lianmai.
                LogUtil.i(TAG, "onStreamRemoved current RemoteStream is lianmai stream [ " +
                            stream.getStreamId() + " ]");
                // Recorded before anything else so a subscribe already in flight sees the removal
                // when it completes.
                removedStreams.add(stream);
                // Remote streams, and this user's own stream after an unpublish has set
                // isLocalLianmai, take the cleanup path; an own stream removed without that goes
                // to stopLianMai.
                if (!stream.isRemoteIsLocal() || isLocalLianmai) {
                    for (final SubscribeRemoteStream sub : subscribeStreams) {
                        if (sub.getRemoteStream().getStreamId().equals(stream.getStreamId())) {
                            // When the removed stream belongs to a role 0 or 4 user and
                            // publishState is not 2 (no unpublish in progress),
                            // warn_teacher_selfdown is emitted; either way publishState returns to
                            // 0.
                            if (sub.getUserRole() == PRESENTER || sub.getUserRole() == ASSISTANT) {
                                try {
                                    if (publishState != 2) {
                                        warnTeacherSelfDown(sub.getUserId());
                                    }
                                    publishState = 0;
                                } catch (JSONException e) {
                                    // 忽略
                                }
                            }
                            // Asks the server to take that user off the mic; kickUserFromLianmai
                            // does nothing unless this session's role is 0 or 4.
                            kickUserFromLianmai(sub.getUserId(), null);
                            break;
                        }
                    }
                    // Removes the stream from remoteStreams, lianmaiStreams and subscribeStreams
                    // by its stream id.
                    removeStream(0, stream, null);
                } else {
                    LogUtil.i(TAG, "current RemoteStream is local stream");

                    // The server is told this user left the mic; stopLianMai returns without a
                    // request when role is 4.
                    stopLianMai(null);
                }
        }

        @Override
        public void onStreamError(String streamId, String errorCode) {
            // 本地流出错时通知
            if (null != localStream
                    && localStream.getStreamId().equals(streamId)) {
                if (notifyStreamListener != null) {
                    notifyStreamListener.onStreamError();
                }
            }
        }
    };

    private int retryCount = 0;

    /**
     * Checks SDK init before using its context, builds the Atlas client and wires its observer,
     * stats and message listeners, and starts the handler thread that ActionHandler needs.
     */
    public CCInteractSession() {
        checkSdkInitialized();
        mContext = CCInteractSDK.getInstance().getContext();
        gagUserIds = new ArrayList<>();
        atlasClient = new CCAtlasClient(mContext);
        atlasClient.addAtlasObserver(atlasClientObserver);
        eglBase = atlasClient.getEglBase();
        // Started before getLooper is called, because a HandlerThread's looper only exists once
        // the thread runs.
        HandlerThread redrawThread = new HandlerThread("Room Thread");
        redrawThread.start();
        controlHandler = new ActionHandler(redrawThread.getLooper());
        drawHandler = new DrawHandler(Looper.getMainLooper());
        allStreams = new CopyOnWriteArrayList<>();
        remoteStreams = new CopyOnWriteArrayList<>();
        removedStreams = new CopyOnWriteArrayList<>();
        subscribeStreams = new CopyOnWriteArrayList<>();
        lianmaiStreams = new CopyOnWriteArrayList<>();
        // Forwards per-stream stats from Atlas while streamStatsListener is set; with no listener
        // the stats are dropped.
        atlasClient.setOnBaseStreamStatsListener(new CCAtlasClient.OnBaseStreamStatsListener() {
            @Override
            public void OnStreamStats(CCPublicStream data) {
                if (streamStatsListener != null) {
                    streamStatsListener.OnStreamStats(data);
                }
            }
        });
        // Data messages from Atlas peers carry list_sync and doc_sync notices, handled by
        // atlasMessageListener.
        atlasClient.setAtlasMessageReceived(atlasMessageListener);
    }

    @Override
    protected void onConnet()
    {
        // 对外通知socket连接已建立
        if (serverListener != null) {
            serverListener.onConnect();
        }
    }

    @Override
    protected void onReconnecting()
    {
        // 对外通知正在重连
        if (serverListener != null) {
            serverListener.onReconnecting();
        }
    }

    @Override
    protected void onReconnect()
    {
        // 对外通知服务器已重连
        if (serverListener != null) {
            serverListener.onReconnect();
        }
    }

    @Override
    protected void chatmessagelistener(String message) {

        try {
            // A JSON failure goes to chatListener.onError rather than being thrown back to the
            // socket layer.
            ChatPublic cp = JsonUtil.parseChatMsg(message);
            if (chatListener != null) {
                chatListener.onReceived(cp.getFrom(),
                        cp.getMsg(), cp.getFrom().getUserId().equals(interactBean.getUserId()));
            }
        } catch (JSONException e) {
            if (chatListener != null) {
                chatListener.onError(e.getMessage());
            }
        }

    }

    @Override
    protected void chatimagelistener(String message) {
        try {
            ChatPublic cp = JsonUtil.parseChatImageMessage(message);
            if (chatListener != null) {
                chatListener.onReceived(cp.getFrom(),
                        cp.getMsg(), cp.getFrom().getUserId().equals(interactBean.getUserId()));
            }
        } catch (JSONException e) {
            if (chatListener != null) {
                chatListener.onError(e.getMessage());
            }
        }
    }

    @Override
    protected void startlivelistener(String  message) {
        if (liveStatus != 1) {
            interactBean.setLiveTime("" + System.currentTimeMillis());
            liveStatus = 1;
            if (classStatusListener != null) {
                classStatusListener.onStart();
            }
        }
    }

    @Override
    protected void stoplistener(String  message) {
        if (liveStatus != 0) {
            namedInfo = null;
            liveStatus = 0;
            if (classStatusListener != null) {
                classStatusListener.onStop();
            }
            if (roomTimerListener != null) {
                roomTimerListener.onStop();
            }

            //下课的时候重置禁音
            interactBean.getUserSetting().setAllowAudio(true);
            //下课的时候重置禁视频
            interactBean.getUserSetting().setAllowVideo(true);

            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                // Every online user gets audio, video allowed and flower and cup marks cleared;
                // for this user the local stream is also re-enabled and both listeners get (true,
                // true).
                for (User user : roomContext.getOnLineUsers()) {
                    user.getUserSetting().setAllowAudio(true);
                    user.getUserSetting().setAllowVideo(true);
                    user.setSendFlower(false);
                    user.setSendCup(false);
                    if (user.getUserId().equals(interactBean.getUserId())) {
                        if (localStream != null) {
                            localStream.enableVideo();
                            localStream.enableAudio();
                        }
                        if (audioListener != null) {
                            audioListener.onAudio(user.getUserId(), true, true);
                        }
                        if (videoListener != null) {
                            videoListener.onVideo(user.getUserId(), true, true);
                        }
                    }
                }
            }
        }

    }

    @Override
    protected void roomusercountlistener(String  message) {
        try {
            Count count = JsonUtil.parseUserCount(message);
            // 用户数量更新通知
            if (userCountListener != null) {
                userCountListener.onUpdate(count.getClassCount(), count.getAudienceCount());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void AnnouncementListener(String  message) {

        try {
            Announcement announcement = JsonUtil.parseAnnouncement(message);
            if (announcementListener != null) {
                announcementListener.onAnnouncement(announcement);
            }
        } catch (JSONException e) {
            if (announcementListener != null) {
                announcementListener.onError(e.getMessage());
            }
        }
    }

    /**
     * Handles Atlas peer messages: list_sync schedules a delayed user-list refresh, doc_sync
     * redraws the document page when it is newer than the last page change.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private CCAtlasClient.OnAtlasMessageReceived atlasMessageListener
            = new CCAtlasClient.OnAtlasMessageReceived() {

        @Override
        public void OnMessageReceived(String message) {
            try {
                org.json.JSONObject result =
                        new org.json.JSONObject(message);
                if (result.getString("type").equals("list_sync")) {
                    // The timestamp is compared with lastTimestamp 3 seconds later; if a socket
                    // update has already caught up, no fetch happens.
                    long timestamp = result.getJSONObject("data").getLong("timestamp");
                    scheduleDataRefresh(timestamp);
                } else if (result.getString("type").equals("doc_sync")) {
                    org.json.JSONObject data = result.getJSONObject("data");
                    // Needs docView set, and applies only when the page's timestamp is above
                    // lastDocSyncTime.
                    if (docView != null && lastDocSyncTime < data.getLong("timestamp")) {
                        // pageData is itself a JSON string, so it is parsed a second time before
                        // its value object is read.
                        org.json.JSONObject pageDataObject =
                                new org.json.JSONObject(data.getString("pageData"));
                        PageInfo pageInfo = new PageInfo(pageDataObject.getJSONObject("value"));
                        docView.setWebViewData(pageDataObject.getJSONObject("value"));
                        docView.setDocBackground(pageInfo);
                    }
                }
            } catch (org.json.JSONException exception) {
                exception.printStackTrace();
            }

        }
    };

    @Override
    protected void RoomSettingListener(String json) {
        try {
            ArrayList<String> arrayList = JsonUtil.parseChangeAction(json);
            JsonUtil.parseSetting(json, interactBean);

            // The allow_audio and allow_speak cases can return from the whole method, and any keys
            // after them in the list are then not handled.
            for (String username : arrayList) {
                switch (username) {
                    case "classtype":
                        if (lianmaiModeListener != null) {
                            lianmaiModeListener.onUpdate(interactBean.getLianmaiMode());
                        }
                        break;
                    case "video_mode":
                        if (mediaModeListener != null) {
                            mediaModeListener.onUpdate(interactBean.getMediaMode());
                        }
                        break;
                    case "templatetype":
                        if (templateTypeListener != null) {
                            templateTypeListener.onTemplateUpdate(interactBean.getTemplate());
                        }
                        break;

                    case "allow_chat":
                        if (gagAllListener != null) {
                            gagAllListener.onGag(!interactBean.isAollowChat());
                        }
                        break;

                    // Bitrate changes need no action here, because parseSetting has already stored
                    // them in interactBean.
                    case "talker_bitrate":
                        break;

                    case "publisher_bitrate":
                        break;

                    case "allow_audio":
                        // Roles 0 and 4 are not bound by the room-wide audio switch.
                        if (role == 0 || role == 4) {
                            return;
                        }

                        // applyingAudio makes setLocalMediaState report false as the listener's
                        // third argument; enableAudio and disableAudio do nothing while there is
                        // no local stream.
                        applyingAudio = true;
                        if (interactBean.isAllAllowAudio()) {
                            enableAudio(true);
                        } else {
                            disableAudio(true);
                        }
                        applyingAudio = false;
                        break;

                    case "is_follow":
                        if (followListener != null) {
                            followListener.onFollow(interactBean.getFollowId());
                        }
                        break;

                    case "allow_speak":
                        // Without an online list the own status cannot be checked, so the method
                        // stops.
                        if (roomContext == null || roomContext.getOnLineUsers() == null) {
                            return;
                        }
                        for (User user : roomContext.getOnLineUsers()) {
                            if (interactBean.getUserId().equals(user.getUserId())) {
                                // Tells the server this user left the mic, then reports onDownMai
                                // only if the user was at status 3 and is not role 4.
                                stopLianMai(null);
                                if (user.getLianmaiStatus() == 3) {
                                    if (notifyMaiStatusListener != null) {
                                        if (user.getUserRole() != 4) {
                                            notifyMaiStatusListener.onDownMai();
                                        }
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void RoomContextListener(String json) {
        try {
            // A fresh room context ends the resubscribe window, so duplicate stream checks apply
            // again.
            allowDuplicateStreams = false;
            // The previous online list is kept so removeOfflineStreams can compare it with the new
            // one after parsing.
            ArrayList<User> users = null;
            if (roomContext != null) {
                users = roomContext.getOnLineUsers();
            }

            long timestamp = JsonUtil.parseTimestamp(json);
            // Example: with lastTimestamp 500, an event at 499 is dropped, while events at 500 or
            // 501 are applied and leave lastTimestamp at that value.
            if (timestamp < lastTimestamp) {
                return;
            } else {
                lastTimestamp = timestamp;
            }
            // The accepted timestamp goes to atlasClient.CCAtlasSendMessage with this user's id,
            // and only once interactBean and the client both exist.
            sendAtlasMessage(timestamp);

            roomContext = JsonUtil.parseRoomContext(json, roomContext, interactBean);
            removeOfflineStreams(users);
            for (User user : roomContext.getOnLineUsers()) {


                // Only this user, and only when not role 0, gets mic-status callbacks from a
                // room-context update.
                if (user.getUserRole() != 0 && user.getUserId().equals(interactBean.getUserId())) {
                    //等待上麦
                    if (user.getLianmaiStatus() == 2) {
                        // A change to status 2 from 0, 1 or 4 means the user is asked to go on the
                        // mic; isUpmai suppresses the call if already up.
                        if (user.getLianmaiStatusPre() == 0 || user.getLianmaiStatusPre() == 1 || user.getLianmaiStatusPre() == 4) {
                            if (notifyMaiStatusListener != null) {
                                if (!user.isUpmai()) {
                                    notifyMaiStatusListener.onUpMai(user.getLianmaiStatusPre());
                                }
                            }
                        }
                    }

                    // 主讲下麦
                    if (user.getLianmaiStatus() == 0 && user.getLianmaiStatusPre() == 3) {
                        // isPublishing is cleared together with the call, so a repeated 3 to 0
                        // event does not fire onDownMai twice.
                        if (isPublishing && notifyMaiStatusListener != null) {
                            isPublishing = false;
                            notifyMaiStatusListener.onDownMai();
                        }
                    }
                }

                // For any user at status 3, addStream's user mode attaches that user's stream if
                // Atlas has already delivered it.
                if (user.getLianmaiStatus() == 3) {
                    addStream(1, null, user);
                }
            }
            // Listeners get roomContext's own list, so later events change the list they hold.
            if (userListListener != null) {
                userListListener.onUpdate(roomContext.getOnLineUsers());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void KickOutListener(String json) {
        try {
            String kicked = JsonUtil.parseUserId(json);
            if (!TextUtils.isEmpty(kicked)) {
                // leaveRoom resets session state straight away, before the Atlas leave finishes on
                // the handler thread.
                leaveRoom(new AtlasCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        onKickOutSuccess((Void) result);
                    }

                    @Override
                    public void onFailure(String desc) {

                    }

                    public void onKickOutSuccess(Void result) {
                        if (kickOutListener != null) {
                            kickOutListener.onKickOut();
                        }
                    }

                });

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns retryCount, which queue updates set to 1 while a role-4 user has a non-zero status
     * and to 0 otherwise.
     */
    public int getSpeakStatus() {
        return retryCount;
    }

    @Override
    protected void QueueMaiListener(String json) {
        try {
            allowDuplicateStreams = false;

            // Checked before the timestamp, so a queue event that arrives before any room context
            // leaves lastTimestamp untouched.
            if (roomContext == null || roomContext.getOnLineUsers() == null) {
                return;
            }

            // The old list, kept for removeOfflineStreams after the new one is stored.
            ArrayList<User> mUsers = roomContext.getOnLineUsers();

            long timestamp = JsonUtil.parseTimestamp(json);
            if (timestamp < lastTimestamp) {
                return;
            } else {
                lastTimestamp = timestamp;
            }
            sendAtlasMessage(timestamp);

            // parseOnLineUsers receives the current list so each user's previous status can be
            // carried into getLianmaiStatusPre.
            ArrayList<User> users = JsonUtil.parseOnLineUsers(json, roomContext.getOnLineUsers());
            roomContext.setOnLineUsers(users);

            removeOfflineStreams(mUsers);
            for (User user : users) {
                // With several role-4 users, the last one in the list decides retryCount.
                if (user.getUserRole() == 4) {
                    if (user.getLianmaiStatus() == 0) {
                        retryCount = 0;
                    } else {
                        retryCount = 1;
                    }
                }

                if (user.getLianmaiStatus() == 3) {
                    addStream(1, null, user);
                }

                // Any own status other than 4 ends an invitation, so a later invite can fire
                // onInvite again.
                if (user.getUserId().equals(interactBean.getUserId())) {
                    if (user.getLianmaiStatus() != 4) {
                        inviting = false;
                    }
                }

                // 被邀麦
                if (user.getLianmaiStatusPre() == 0) {
                    if (user.getLianmaiStatus() == 4) {
                        if (user.getUserId().equals(interactBean.getUserId())) {
                            if (!inviting) {
                                inviting = true;
                                if (notifyInviteListener != null) {
                                    notifyInviteListener.onInvite();
                                }
                            }
                        }
                    }
                }

                // 取消邀麦
                if (user.getLianmaiStatusPre() == 4) {
                    if (user.getLianmaiStatus() == 0) {
                        if (user.getUserId().equals(interactBean.getUserId())) {
                            if (notifyInviteListener != null) {
                                notifyInviteListener.onCancel();
                            }
                        }
                    }
                }

                // 下麦
                if (user.getLianmaiStatusPre() == 3) {
                    if (user.getLianmaiStatus() == 0) {
                        removeStream(1, null, user);
                    }
                }

                // 申请 推流
                if (user.getUserId().equals(interactBean.getUserId()) && (user.getLianmaiStatus() == 2 || user.getLianmaiStatus() == 5)) {
                    if (user.getLianmaiStatusPre() == 0 || user.getLianmaiStatusPre() == 1 || user.getLianmaiStatusPre() == 4) {
                        if (notifyMaiStatusListener != null) {
                            if (!user.isUpmai()) {
                                notifyMaiStatusListener.onUpMai(user.getLianmaiStatusPre());
                            }
                        }
                    }
                }

                // 若推流, 则停止, 并发通知
                if (user.getUserId().equals(interactBean.getUserId())) {
                    if (user.getLianmaiStatus() == 0 && user.getLianmaiStatusPre() == 3) {
                        if (isPublishing && notifyMaiStatusListener != null) {
                            isPublishing = false;
                            notifyMaiStatusListener.onDownMai();
                        }
                    }
                }
            }
            // Gets the parsed list, which is also the list stored in roomContext.
            if (queueMaiListener != null) {
                queueMaiListener.onUpdate(users);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 排麦的时候, 刷新用户列表
     */
    private void refreshOnLineUsers(String json) {
        try {
            long timestamp = JsonUtil.parseTimestamp(json);
            if (timestamp >= lastTimestamp) {
                lastTimestamp = timestamp;
            } else {
                return;
            }
            ArrayList<User> users = JsonUtil.parseOnLineUsers(json, null);
            if (queueMaiListener != null) {
                queueMaiListener.onUpdate(users);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void StartRollCallListener(String json) {
        try {
            namedInfo = JsonUtil.parseNamedInfo(json);
            if (role == 1 && receiveNamedListener != null) {
                receiveNamedListener.onReceived(namedInfo.getDuration());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始点名的回调原型
     */
    @Override
    protected void RollCallListListener(String json) {
        // A new roll-call list empties the answered list before the result is reported.
        try {
            answeredUserIds.clear();
            NamedResult namedResult = JsonUtil.parseNamedResult(json);

            // Roles 0 and 4 receive the result when startNamedListener is set.
            if ((role == 0 || role == 4) && startNamedListener != null) {
                startNamedListener.onStartNamedResult(namedResult.isAllow(), namedResult.getNamedids());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 收到点名回复的回调原型
     */
    @Override
    protected void AnswerRollCallListener(String json) {
        try {
            // Each user id is reported once per roll call; repeated answers from the same user are
            // ignored.
            String userId = JsonUtil.parseUserId(json);
            if (!answeredUserIds.contains(userId)) {
                if (answerNamedListener != null) {
                    answerNamedListener.onAnswered(userId, answeredUserIds);
                }
                answeredUserIds.add(userId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换文档的回调原型
     */
    @Override
    protected void PageChangeListener(String json) {
        // Runs only while docView is set; applies a page change newer than lastDocSyncTime,
        // rebuilds docInfo for roles 0, 1, 3 and 4, notifies listeners and redraws.
        try {
            if (docView != null) {
                LogUtil.e(TAG, json);
                JSONObject jsonObject = new JSONObject(json);
                try {
                    // Example: with lastDocSyncTime 1000, an event whose currentTime is 1000 is
                    // dropped and one at 1001 is applied, moving the mark to 1001.
                    if (lastDocSyncTime >= jsonObject.getJSONObject("value").getLong("currentTime")) {
                        return;
                    }
                    lastDocSyncTime = jsonObject.getJSONObject("value").getLong("currentTime");

                    if (interactBean != null) {
                        // A page change this role-0 user sent is passed on to Atlas peers by
                        // sendDocSync, with the user id and the whole event JSON.
                        if (interactBean.getUserId().equals(jsonObject.getJSONObject("value").getString("userid"))) {
                            if (role == 0) {
                                sendDocSync(interactBean.getUserId(), jsonObject.toString(), lastDocSyncTime);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSON failure inside the freshness check is only logged; the page is still
                    // applied and lastDocSyncTime may stay unchanged.
                    Log.i(TAG, "parseLogin: " + e);
                }
                PageInfo pageInfo = new PageInfo(jsonObject.getJSONObject("value"));
                int totalPage = jsonObject.getJSONObject("value").getInt("totalPage");

                // Role 2 keeps the previous docInfo; the other roles get a new DocInfo built from
                // this page.
                if (role == 1 || role == 3 || role == 4 || role == 0) {
                    docInfo = new DocInfo();
                    docInfo.setDocId(pageInfo.getDocId());
                    docInfo.setName(pageInfo.getFileName());
                    docInfo.setPageTotalNum(totalPage);
                    docInfo.setRoomId(roomId2);
                    docInfo.setUseSDK(pageInfo.isUseSDK());
                    docInfo.setDocMode(pageInfo.getDocMode());
                    docInfo.setWith(pageInfo.getWith());
                    docInfo.setHeight(pageInfo.getHeight());
                    ArrayList<String> arrayList = new ArrayList<>();

                    // Page image URLs are built from the current page URL: "a/b/7.jpg" with
                    // totalPage 3 gives "a/b/0.jpg", "a/b/1.jpg", "a/b/2.jpg"; the "WhiteBorad"
                    // doc id gets an empty list.
                    if (!pageInfo.getDocId().equals("WhiteBorad")) {
                        for (int i = 0; i < totalPage; i++) {
                            arrayList.add(pageInfo.getPageUrl().substring(0, pageInfo.getPageUrl().lastIndexOf("/") + 1) + i + ".jpg");
                        }
                    }

                    docInfo.setPosition(pageInfo.getPageIndex());
                    docInfo.setAllImgUrls(arrayList);

                    // Role 1 gets onDocChange only once set up as teacher (isReady); roles 0 and 4
                    // get it only while the assistant switch is 1.
                    docInfo.setSetupTeacher(isReady);
                    if (setupTeacherListener != null) {
                        if (role == 1) {
                            if (docInfo.isSetupTeacher()) {
                                setupTeacherListener.onDocChange(docInfo, docInfo.getPosition());
                            }
                        } else if (role == 4 || role == 0) {
                            if (getInteractBean().getAssistantSwitch() == 1) {
                                setupTeacherListener.onDocChange(docInfo, docInfo.getPosition());
                            }
                        }
                    }
                }
                if (role == 0) {
                    if (teacherSetupTeacherListener != null) {
                        teacherSetupTeacherListener.onTeacherSetupTeacher(pageInfo.getPageIndex());
                    }
                }

                if (pageChangeListener != null) {
                    pageChangeListener.onPageChange(pageInfo.getPageIndex(), pageInfo.isUseSDK());
                }

                // The doc view is updated after every listener has been told of the change.
                docView.setWebViewData(jsonObject.getJSONObject("value"));
                docView.setDocBackground(pageInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换PPT动画的回调原型
     */
    @Override
    protected void PPtAnimationListener(String json) {
        // Stores the animation step in docInfo for roles 1 and 3, then hands the full event to
        // pptView, which setDocView must have set along with docView.
        try {
            if (docView != null) {
                LogUtil.e(TAG, json);
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject1 = jsonObject.getJSONObject("value");

                // This trimmed copy is only used to read step as an int; pptView receives the
                // original event.
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("docid", jsonObject1.get("docid"));
                jsonObject2.put("step", jsonObject1.get("step"));
                jsonObject2.put("page", jsonObject1.get("page"));
                if (role == 1 || role == 3) {
                    if (docInfo != null) {
                        docInfo.setStep(jsonObject2.getInt("step"));
                    }
                }
                pptView.setPPTDocBackground(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 画笔数据的回调原型
     */
    @Override
    protected void drawlistenerlistener(String json) {
        // Moves a single stroke event to the main thread for docView; it is dropped while docView
        // is null.
        try {
            LogUtil.e(TAG, json);
            if (docView != null) {
                Message msg = new Message();
                JSONObject jsonObject = new JSONObject(json);
                JSONObject data = jsonObject.getJSONObject("value").getJSONObject("data");
                msg.obj = data;
                // DrawHandler picks the draw call by the type of obj (JSONObject here), not by
                // what.
                msg.what = 1;
                drawHandler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户设置的回调原型
     */
    @Override
    protected void usersettinglistener(String json) {
        // Copies the new setting onto the matching online user and, for this user, onto
        // interactBean, then reports it according to which field changed.
        try {
            UserSettingResult usersetting = JsonUtil.parseUserSetting(json);
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                for (User user : roomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(usersetting.getUserId())) {
                        boolean allowChat = user.getUserSetting().isAllowChat();
                        boolean allowDraw = user.getUserSetting().isAllowDraw();

                        user.setUserSetting(usersetting.getUserSetting());
                        // On "reset" the chat and draw permissions stay as they were; everything
                        // else comes from the event.
                        if (usersetting.getChanged().equals("reset")) {
                            user.getUserSetting().setAllowChat(allowChat);
                            user.getUserSetting().setAllowDraw(allowDraw);
                        }
                        break;
                    }
                }
            }

            if (interactBean.getUserId().equals(usersetting.getUserId())) {
                boolean allowChat = interactBean.getUserSetting().isAllowChat();
                boolean allowDraw = interactBean.getUserSetting().isAllowDraw();

                interactBean.setUserSetting(usersetting.getUserSetting());
                if (usersetting.getChanged().equals("reset")) {
                    interactBean.getUserSetting().setAllowChat(allowChat);
                    interactBean.getUserSetting().setAllowDraw(allowDraw);
                }
            }

            switch (usersetting.getChanged()) {
                case "allow_audio":
                    // Single-field changes pass send=false; a reset passes true for both audio and
                    // video.
                    onAudioSettingChanged(usersetting, false);
                    break;
                case "allow_video":
                    onVideoSettingChanged(usersetting, false);
                    break;
                case "reset":
                    onAudioSettingChanged(usersetting, true);
                    onVideoSettingChanged(usersetting, true);
                    break;
                case "allow_draw":
                    if (authDrawListener != null) {
                        authDrawListener.onAuth(usersetting.getUserId(), usersetting.getUserSetting().isAllowDraw());
                    }
                    break;
                case "hand_up":
                    if (handupListener != null) {
                        handupListener.onHandup(usersetting.getUserId(), usersetting.getUserSetting().isHandUp());
                    }
                    break;
                case "allow_chat":
                    if (gagOneListener != null) {
                        gagOneListener.onGagOne(usersetting.getUserId(), usersetting.getUserSetting().isAllowChat());
                    }
                    break;
                case "allow_assistant":
                    // Roles 3, 0 and 4 hear about every user's change; other roles only their own,
                    // and role 1 also updates isReady and docInfo and gets onChangePage before
                    // onSetupTeacher.
                    if (setupTeacherListener != null) {
                        if (role == 3) {
                            setupTeacherListener.onSetupTeacher(usersetting.getUserId(), usersetting.getUserSetting().isSetupTeacher());
                        } else if (role == 0) {
                            setupTeacherListener.onSetupTeacher(usersetting.getUserId(), usersetting.getUserSetting().isSetupTeacher());
                        } else if (role == 4) {
                            setupTeacherListener.onSetupTeacher(usersetting.getUserId(), usersetting.getUserSetting().isSetupTeacher());
                        } else {
                            if (interactBean.getUserId().equals(usersetting.getUserId())) {
                                if (role == 1) {
                                    isReady = usersetting.getUserSetting().isSetupTeacher();
                                    if (docInfo != null) {
                                        docInfo.setSetupTeacher(usersetting.getUserSetting().isSetupTeacher());
                                        setupTeacherListener.onChangePage(docInfo, docInfo.getPosition());
                                    }
                                }
                                setupTeacherListener.onSetupTeacher(usersetting.getUserId(), usersetting.getUserSetting().isSetupTeacher());
                            }
                        }
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void teatcherdownlistener() {
        if (teacherDownListener != null) {
            teacherDownListener.onTeacherDown();
        }
    }

    /**
     * 房间计时的回调原型
     */
    @Override
    protected void roomtimerlistener(String json) {
        // Example: a parsed array of {0, -1} calls onStop, while {120, 600} calls onTimer(120,
        // 600).
        try {
            long[] time = JsonUtil.parseRoomTimer(json);
            if (roomTimerListener != null) {
                if (time[1] < 0) {
                    roomTimerListener.onStop();
                } else {
                    roomTimerListener.onTimer(time[0], time[1]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void startanswerlistener(String json) {
        try {
            Vote vote = JsonUtil.parseVote(json);
            if (rollCallListener != null) {
                rollCallListener.onStart(vote);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void stopanswerlister(String json) {
        try {
            String voteId = JsonUtil.parseVoteId(json);
            if (rollCallListener != null) {
                rollCallListener.onStop(voteId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void answerresultlistener(String json) {
        try {
            VoteResult result = JsonUtil.parseVoteResult(json);
            if (rollCallListener != null) {
                rollCallListener.onResult(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void locklistener(String json) {
        try {
            JSONObject obj = JsonUtil.parseLockData(json);
            String userId = obj.getString("id");
            boolean lockValue = obj.getBoolean("lock");
            if (lockListener != null) {
                lockListener.onLock(userId, lockValue);
            }
            if (interactBean.getUserId().equals(userId)) {
                interactBean.setLock(lockValue);
            }
            for (User user : roomContext.getOnLineUsers()) {
                if (user.getUserId().equals(userId)) {
                    user.setLock(lockValue);
                }
            }
        } catch (JSONException e) {
        }
    }

    @Override
    protected void devicefaillistener(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (publishErrorListener != null) {
                publishErrorListener.onError(jsonObject.getString("userid"), jsonObject.getString("name"));
            }
        } catch (JSONException e) {
        }
    }

    @Override
    protected void routerlistener(String data) {
        try {
            JSONObject object = new JSONObject(data);
            String routerAction = JsonUtil.parseRouterAction(data);
            switch (routerAction) {
                case "avMedia":
                    JSONObject avMedia = new JSONObject();
                    avMedia.put("type", object.getString("type"));
                    avMedia.put("handler", object.getString("handler"));
                    // The msg slot is set to null when missing or sent as the text "null";
                    // org.json removes a key put with a null value, so the listener then sees no
                    // msg.
                    if (!object.has("msg")) {
                        avMedia.put("msg", (JSONObject) null);
                    } else {
                        if (object.getString("msg").equals("null")) {
                            avMedia.put("msg", (JSONObject) null);
                        } else {
                            avMedia.put("msg", object.getJSONObject("msg"));
                        }
                    }
                    if (null != interludeMediaListener) {
                        interludeMediaListener.onInterlude(avMedia);
                    }
                    break;
                case "video_scale":
                    JSONObject videoScale = new JSONObject();
                    videoScale.put("type", object.getString("type"));
                    videoScale.put("streamid", object.getString("streamid"));
                    // Without an online list the stream cannot be mapped to a user, so the event
                    // is dropped.
                    if (roomContext == null || roomContext.getOnLineUsers() == null) {
                        return;
                    }
                    for (User user : roomContext.getOnLineUsers()) {
                        // Only the first user whose stream id matches is reported.
                        if (user.getStreamId().equals(videoScale.getString("streamid"))) {
                            if (videoControlListener != null) {
                                videoControlListener.OnVideoControl(user.getUserId(), videoScale.getString("type"));
                            }
                            break;
                        }
                    }
                    break;
                case "warm_open"://热场开启
                case "warm_close"://热场关闭
                    if (null != interWramMediaListener) {
                        interWramMediaListener.onInterWram(routerAction);
                    }
                    break;
                case "send_brainstom": {
                    BrainStom dataSet = JsonUtil.parseBrainStomData(data);
                    if (brainStomListener != null) {
                        brainStomListener.onStart(dataSet);
                    }
                    break;
                }
                case "end_brainstom": {
                    String id = object.getJSONObject("data").getString("id");
                    if (brainStomListener != null) {
                        brainStomListener.onStop(id);
                    }
                    break;
                }
                case "send_vote": {
                    Ballot dataSet = JsonUtil.parseBallotData(data);
                    if (ballotListener != null) {
                        ballotListener.onStart(dataSet);
                    }
                    break;
                }
                case "end_vote": {
                    BallotResult result = JsonUtil.parseBallotResultData(data);
                    if (ballotListener != null) {
                        ballotListener.onResult(result);
                    }
                    break;
                }
                // Handled only while live; the first online user with the rewarded id is marked
                // and their cupIndex reset to 0 before the listener runs.
                case "cup": {
                    SendReward reward = JsonUtil.parseRewardData(data);
                    if (roomContext == null || roomContext.getOnLineUsers() == null) {
                        return;
                    }
                    if (isRoomLive()) {
                        for (User user : roomContext.getOnLineUsers()) {
                            if (user.getUserId().equals(reward.getUserId())) {
                                user.setSendCup(true);
                                user.setCupIndex(0);
                                if (cupListener != null) {
                                    cupListener.onSendCup(reward);
                                }
                                break;
                            }
                        }
                    }
                    break;
                }
                // Only role-0 users can receive a flower; other ids are ignored.
                case "flower": {
                    SendReward reward = JsonUtil.parseRewardData(data);
                    if (roomContext == null || roomContext.getOnLineUsers() == null) {
                        return;
                    }
                    if (isRoomLive()) {
                        for (User user : roomContext.getOnLineUsers()) {
                            if (user.getUserRole() == 0
                                    && user.getUserId().equals(reward.getUserId())) {
                                user.setSendFlower(true);
                                user.setFlowerIndex(0);
                                if (flowerListener != null) {
                                    flowerListener.onSendFlower(reward);
                                }
                                break;
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "call: [ " + e.toString() + " ]");
        }
    }

    /**
     * Double-checked creation under the class lock; the constructor throws InitializeException if
     * the SDK is not initialised.
     */
    public static CCInteractSession getInstance() {
        if (instance == null) {
            synchronized (CCInteractSession.class) {
                if (instance == null) {
                    instance = new CCInteractSession();
                }
            }
        }
        return instance;
    }

    /**
     * CCInteractSDK.getInstance() being null means init was never called; the constructor and most
     * getters stop here.
     */
    private void checkSdkInitialized() {
        if (CCInteractSDK.getInstance() == null) {
            throw new InitializeException("请调用CCInteractSDK.init()进行初始化操作");
        }
    }

    /**
     * Reloads eglBase from the current atlasClient, which may have been replaced, before
     * initialising the renderer.
     */
    public void initSurfaceContext(CCSurfaceRenderer surfaceRenderer) {
        if (surfaceRenderer != null) {
            eglBase = atlasClient.getEglBase();
            surfaceRenderer.init(eglBase.getEglBaseContext(), null);
        }
    }

    /**
     * Uses the cached eglBase field; call it after a client exists so that field is current.
     */
    public void initSurfaceContext(CCSurfaceRenderer surfaceRenderer, RendererCommon.RendererEvents rendererEvents) {
        if (surfaceRenderer != null) {
            surfaceRenderer.init(eglBase.getEglBaseContext(), rendererEvents);
        }
    }

    /**
     * 上传图片
     *
     * @param uploadImageCallBack 回调
     */
    public void getUpLoadImageUrl(String path, long uploadDocIndex, AtlasCallBack<String> uploadImageCallBack) {
        // Sends both room ids and the document index; a null callback simply ignores the outcome.
        InteractApi.uploadImage(mContext, roomId, path, uploadDocIndex, roomId2, new InteractApi.InteractApiCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                if (uploadImageCallBack != null) {
                    uploadImageCallBack.onSuccess(s);
                }
            }

            @Override
            public void onFailed(String err) {
                if (uploadImageCallBack != null) {
                    uploadImageCallBack.onFailure(err);
                }
            }
        });
    }

    /**
     * 文档
     */
    public void setDocView(IDocView webView, IPPTView pptView) {
        // pptView must be non-null and interactBean must exist; the history fetched after that is
        // applied only while the room is live.
        this.docView = webView;
        this.pptView = pptView;
        this.pptView.setDocBackground();
        InteractApi.getDocHistory(mContext, roomId, roomId2, interactBean.getUserSessionId(), new InteractApi.InteractApiCallBack<JSONObject>() {

            @Override
            public void onSuccess(JSONObject h5JSON) {

                if (isRoomLive()) {
                    try {
                        // Order matters: the page restore creates docInfo, which the animation
                        // restore writes a step into, and drawing history goes last.
                        handleHistoryDocs(h5JSON.getJSONArray("pageChange"));
                        handleAnimationHistory(h5JSON.getJSONArray("pageChange"), h5JSON.getJSONArray("animation"));
                        sendDrawHistory(h5JSON.getJSONArray("draw"));
                    } catch (JSONException e) {
                    }
                }
            }

            @Override
            public void onFailed(String err) {

            }
        });

    }

    /**
     * Restores the newest page change (the last array entry), rebuilding docInfo like a live page
     * change and drawing it through setHistoryData.
     */
    private void handleHistoryDocs(JSONArray pageChange) throws JSONException {
        try {
            if (pageChange.length() > 0) {
                JSONObject historyPPTData = (JSONObject) pageChange.get(pageChange.length() - 1);
                int maxPage = historyPPTData.getInt("docTotalPage");
                PageInfo pageInfo = new PageInfo();
                pageInfo.setHistoryPageInfo(historyPPTData);
                if (role == 1 || role == 3 || role == 4 || role == 0) {
                    docInfo = new DocInfo();
                    docInfo.setDocId(pageInfo.getDocId());
                    docInfo.setName(pageInfo.getFileName());
                    docInfo.setPageTotalNum(maxPage);
                    docInfo.setRoomId(roomId2);
                    docInfo.setUseSDK(pageInfo.isUseSDK());
                    docInfo.setDocMode(pageInfo.getDocMode());
                    docInfo.setWith(pageInfo.getWith());
                    docInfo.setHeight(pageInfo.getHeight());
                    ArrayList<String> allImgUrls = new ArrayList<>();
                    if (!pageInfo.getDocId().equals("WhiteBorad")) {
                        for (int i = 0; i < maxPage; i++) {
                            String img = pageInfo.getPageUrl().substring(0, pageInfo.getPageUrl().lastIndexOf("/") + 1) + i + ".jpg";
                            allImgUrls.add(img);
                        }
                    }
                    docInfo.setAllImgUrls(allImgUrls);
                    docInfo.setPosition(pageInfo.getPageIndex());
                    docInfo.setSetupTeacher(isReady);
                    if (setupTeacherListener != null) {
                        if (role == 1) {
                            if (docInfo.isSetupTeacher()) {
                                setupTeacherListener.onDocChange(docInfo, docInfo.getPosition());
                            }
                        } else if (role == 4 || role == 0) {
                            if (getInteractBean().getAssistantSwitch() == 1) {
                                setupTeacherListener.onDocChange(docInfo, docInfo.getPosition());
                            }
                        }
                    }
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onPageChange(pageInfo.getPageIndex(), pageInfo.isUseSDK());
                }
                docView.setHistoryData(historyPPTData);
                docView.setDocBackground(pageInfo);
            }
        } catch (JSONException e) {
            Log.i(TAG, "parseLogin: " + e);
        }
    }

    /**
     * Nothing happens unless both arrays are non-empty; the last animation is applied only when it
     * matches the restored page and is not older than it.
     */
    private void handleAnimationHistory(JSONArray pptHistoryArray, JSONArray animationArray) throws JSONException {
        if (pptHistoryArray.length() > 0 && animationArray.length() > 0) {

            JSONObject pptHistory = (JSONObject) pptHistoryArray.get(pptHistoryArray.length() - 1);
            JSONObject animation = (JSONObject) animationArray.get(animationArray.length() - 1);

            // Example: page change at time 100 and animation at time 120 on the same doc and page
            // are applied; an animation at time 90 leads to setNOPPTDocBackground.
            if (pptHistory.getString("docId").equals(animation.getString("docId"))
                    && pptHistory.getString("pageNum").equals(animation.getString("pageNum"))
                    && pptHistory.getInt("time") <= animation.getInt("time")) {

                JSONObject finalData = new JSONObject();
                finalData.put("docid", animation.get("docId"));
                finalData.put("step", animation.get("step"));
                finalData.put("page", animation.get("pageNum"));
                if (role == 1 || role == 3) {
                    docInfo.setStep(finalData.getInt("step"));
                }
                pptView.setPPTHistory(animation);
            } else {
                Log.e(TAG, "not available animation data");
                pptView.setNOPPTDocBackground();
            }
        }
    }

    /**
     * Posted with a JSONArray, so DrawHandler replays the whole history on the main thread.
     */
    private void sendDrawHistory(JSONArray pageDraws) throws JSONException {

        Message message = new Message();
        message.obj = pageDraws;
        message.what = 0;
        drawHandler.sendMessage(message);
    }


    /**
     * 根据docId获取单个文档
     *
     * @param docId       文档id
     * @param roomDocCallback 回调
     */
    public void getRoomDoc(@Nullable String roomId, @NonNull String docId, AtlasCallBack<DocInfo> roomDocCallback) {
        // An empty roomId falls back to roomId2; the request goes to interactBean's doc server, so
        // join must have happened.
        InteractApi.getRoomDoc(mContext, interactBean.getDocServer(), TextUtils.isEmpty(roomId) ? roomId2 : roomId, docId,  new InteractApi.InteractApiCallBack<DocInfo>() {
            @Override
            public void onSuccess(DocInfo docInfo) {
                if (roomDocCallback != null) {
                    roomDocCallback.onSuccess(docInfo);
                }
            }

            @Override
            public void onFailed(String err) {
                if (roomDocCallback != null) {
                    roomDocCallback.onFailure(err);
                }
            }
        });
    }


    /**
     * 获取文档列表
     *
     * @param roomDocCallback 回调
     */
    public void getRoomDocs(@Nullable String roomId, AtlasCallBack<RoomDocs> roomDocCallback) {
        // Only roles 0 and 4 may list documents; others fail with a no-permission message without
        // a request.
        if (role == 0 || role == 4) {
            InteractApi.getRoomDocs(mContext, this.roomId, TextUtils.isEmpty(roomId) ? roomId2 : roomId, new InteractApi.InteractApiCallBack<RoomDocs>() {
                @Override
                public void onFailed(String err) {
                    if (roomDocCallback != null) {
                        roomDocCallback.onFailure(err);
                    }
                }

                @Override
                public void onSuccess(RoomDocs roomDocs) {
                    if (roomDocCallback != null) {
                        docRelate = new RoomDocRelate();
                        // The callback fires once for each done document whose status is 1, and
                        // once when there are no done documents; docRelate ends up holding the
                        // last document looped over.
                        if (roomDocs.getDoneDocs().size() > 0) {
                            for (int i = 0; i < roomDocs.getDoneDocs().size(); i++) {
                                docRelate.setmDocid(((DocInfo) roomDocs.getDoneDocs().get(i)).getDocId());
                                docRelate.setmRoomId(((DocInfo) roomDocs.getDoneDocs().get(i)).getRoomId());
                                if (((DocInfo) roomDocs.getDoneDocs().get(i)).getDocStatus() == 1) {
                                    roomDocCallback.onSuccess(roomDocs);
                                }
                            }
                        } else {
                            roomDocCallback.onSuccess(roomDocs);
                        }
                    }
                }
            });
        } else {
            if (roomDocCallback != null) {
                roomDocCallback.onFailure("没有权限");
            }
        }
    }

    /**
     * 删除文档
     *
     * @param docId           文档id
     * @param roomDocCallback 回调
     */
    public void delDoc(String roomId, String docId, AtlasCallBack<Void> roomDocCallback) {
        // Roles 0 and 4 only; the request uses this.roomId and roomId2.
        if (role == 0 || role == 4) {
            InteractApi.delDoc(mContext, this.roomId, roomId2, docId, new InteractApi.InteractApiCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    if (roomDocCallback != null) {
                        roomDocCallback.onSuccess(aVoid);
                    }
                }

                @Override
                public void onFailed(String err) {
                    if (roomDocCallback != null) {
                        roomDocCallback.onFailure(err);
                    }
                }
            });
        } else {
            if (roomDocCallback != null) {
                roomDocCallback.onFailure("没有权限");
            }
        }
    }

    /**
     * String.replace swaps every "class" in the URL, for example "a.class.b/class" becomes
     * "a.ccapi.b/ccapi".
     */
    public String changeServerDomin(String imgUrl) {
        String replace = imgUrl.replace("class", "ccapi");
        return replace;
    }

    /**
     * 获取房间信息
     *
     * @param roomMsgCall 回调
     */
    public synchronized void getRoomMsg(String key, AtlasCallBack<String> roomMsgCall) {
        // The lock is held only while the request is started, not until its callback.
        InteractApi.getRoomMsg(mContext, key, new InteractApi.InteractApiCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                if (roomMsgCall != null) {
                    roomMsgCall.onSuccess(s);
                }
            }

            @Override
            public void onFailed(String err) {
                if (roomMsgCall != null) {
                    roomMsgCall.onFailure(err);
                }
            }
        });
    }


    /**
     * Returns what the last successful changeServerDomain saved under "SeverUrl" in shared
     * preferences.
     */
    public String getSeverUrl() {

        String severUrl = CCSharePUtil.getIntsance().getString("SeverUrl");
        return severUrl;
    }

    /**
     * 获取服务区域域名
     *
     * @param cityListCall 回调
     */
    public void changeServerDomain(String secrectId, String appId, String appKey, String businessDomain, AtlasCallBack<String> cityListCall) {
        // Recreates a released client with the same observer; cityListCall must not be null, since
        // both outcomes call it directly.
        if (atlasClient == null) {
            atlasClient = new CCAtlasClient(mContext);
            atlasClient.addAtlasObserver(atlasClientObserver);
            eglBase = atlasClient.getEglBase();
        }
        this.appKey = appId;
        atlasClient.setmAreaCode(appId);
        atlasClient.changeServerDomain(secrectId, appId, appKey, businessDomain, new CCAtlasCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // The resolved domain is saved so the 0x1000 join message can read it back through
                // getSeverUrl.
                CCSharePUtil.getIntsance().put("SeverUrl", s);
                cityListCall.onSuccess(s);
            }

            @Override
            public void onFailure(int errorCode, String err) {
                cityListCall.onFailure(err);
            }
        });
    }

    /**
     * 获取房间最新分配接入结构
     *
     * @param cityListCall 回调
     */
    public void dispatch(String roomuid, String roomId3, AtlasCallBack<CCCityListSet> cityListCall) {
        // Without a client it returns without calling cityListCall.
        if (null == atlasClient) {
            return;
        }
        atlasClient.setServiceDomain();
        // On client failure or a parse error the caller's callback gets onFailure.
        atlasClient.dispatch(roomuid, roomId3, new CCAtlasCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleDispatch((CCCityBean) o);
            }

            public void handleDispatch(CCCityBean cityBean) {
                try {
                    CCCityListSet cityListSet = JsonUtil.parseDispatch(cityBean.getBaseJson());
                    if (cityListCall != null) {
                        cityListCall.onSuccess(cityListSet);
                    }
                } catch (JSONException | ApiException e) {
                    if (cityListCall != null) {
                        cityListCall.onFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String s) {
                if (cityListCall != null) {
                    cityListCall.onFailure(s);
                }
            }
        });
    }


    /**
     * @param loginListener   回调
     */
    public void login(String roomId, String roomuid, int role, String userName, String roomId3, String userId, OnLoginStatusListener loginListener) {
        // Validates input, stores room ids, role and app key, wipes the previous session, then
        // fetches the login token that joinRoom needs.
        checkSdkInitialized();
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(roomuid) || TextUtils.isEmpty(userName)) {
            if (loginListener != null) {
                loginListener.onFailed("Available parameters");
            }
            return;
        }
        // Roles 0 and 4 also need roomId3; the others may leave it empty.
        if ((role == 0 || role == 4) && TextUtils.isEmpty(roomId3)) {
            if (loginListener != null) {
                loginListener.onFailed("Available parameters");
            }
            return;
        }
        roomId2 = roomId;
        this.roomId = roomuid;
        this.role = role;
        this.appKey = userId;
        atlasClient.setmAreaCode(userId);
        // The old session is cleared before the request, so a failed login still leaves no
        // previous room state.
        resetSession();
        InteractApi.login(mContext, roomId, roomuid, role, userName, roomId3, new InteractApi.InteractApiCallBack<String>() {
            @Override
            public void onSuccess(String token) {
                // The token is kept for the Atlas join, and network monitoring starts only after
                // login succeeds.
                loginToken = token;
                registerNetReceiver();
                if (loginListener != null) {
                    loginListener.onSuccess();
                }
            }

            @Override
            public void onFailed(String err) {
                if (loginListener != null) {
                    loginListener.onFailed(err);
                }
            }
        });
    }

    /**
     * Lighter than resetSession2: gag ids, docView, isReady, fps, camera type and resolution are
     * kept.
     */
    private void resetSession() {
        roomContext = null;
        interactBean = null;
        lastTimestamp = -1;
        unregisterNetReceiver();
        isRecording = false;
        subscribeStreams.clear();
        allStreams.clear();
        removedStreams.clear();
        lianmaiStreams.clear();
        remoteStreams.clear();
        closeLocalCameraStream();
        releaseClient();
    }

    /**
     * Listens for connectivity and Wi-Fi changes and reports them through disconnectObserver; the
     * flag stops a second registration.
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

    /**
     * Skipped when nothing is registered, so calling it twice is harmless.
     */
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
        // Closes the camera and leaves Atlas without waiting for the result, drops the client and
        // resets the whole session; joinRoom builds a new client later.
        if (atlasClient != null) {
            closeLocalCameraStream();
            atlasClient.leave(null);
            atlasClient = null;
        }
        resetSession2();
    }

    /**
     * Points the client at its service domain and queues the join on the handler thread;
     * isDisconnecting is cleared at once, before the join runs.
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

    public void leaveRoom(AtlasCallBack callback) {
        // Set first so Atlas disconnect events fired during the leave are not reported.
        isDisconnecting = true;
        if (atlasClient != null) {
            sendLeaveMessage(callback);
        }
        // The reset runs right after the leave is queued, so state is gone before the leave itself
        // completes.
        resetSession2();
    }

    /**
     * Full reset: camera, socket client, network receiver, all stream lists, gag ids, room state,
     * doc view and camera settings go back to defaults.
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
        // 4096 is 0x1000, the ActionHandler case that resolves the domain and joins Atlas.
        Message msg = new Message();
        msg.what = 4096;
        msg.obj = obj;
        controlHandler.sendMessage(msg);
    }

    /**
     * 发送离开请求
     */
    private void sendLeaveMessage(AtlasCallBack obj) {
        // 4103 is 0x1007, the ActionHandler case that leaves Atlas.
        Message msg = new Message();
        msg.what = 4103;
        msg.obj = obj;
        controlHandler.sendMessage(msg);
    }

    /**
     * 移除已下线用户的流
     */
    private void removeOfflineStreams(ArrayList<User> users) {
        // For each user in the old list who is missing from the new one and was at status 3, drops
        // the first subscribeStreams entry with that user id and notifies the listener; the other
        // lists are not touched here.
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
     * For this user, a pending local change (isVideoOn) is consumed without further action;
     * otherwise the local stream follows the new audio flag, and audioListener is told for any
     * user.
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
     * Same as the audio path, with isMuted as the one-shot skip and the video flag applied to the
     * local stream.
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
     * Mode 0 removes by the CCStream's id; any other mode finds the wrapper by user id and then
     * removes by that wrapper's stream id.
     */
    private synchronized void removeStream(int streamState, CCStream stream, User user) {
        if (streamState == 0) {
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
                    // The subscribeStreams entry is removed only when a listener is set to hear
                    // about it.
                    if (notifyStreamListener != null) {
                        subscribeStreams.remove(i);
                        notifyStreamListener.onStreamRemoved(sStream);
                    }
                    break;
                }
            }
        } else {
            String toRemove = null;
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
            // When this user had no subscribeStreams entry there is no stream id, and nothing else
            // is removed.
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
     * Needs the online list. Mode 0 wraps an Atlas stream for the online user with the same stream
     * id; mode 1 wraps an already stored Atlas stream for a status-3 user, so whichever of the two
     * events comes second creates the wrapper.
     */
    private synchronized void addStream(int streamState, CCStream stream, User user) {
        if (roomContext != null && roomContext.getOnLineUsers() != null) {
            if (streamState == 0) {
                for (SubscribeRemoteStream subscribeRemoteStream : subscribeStreams) {
                    // A stream id already announced is skipped unless allowDuplicateStreams is set
                    // by the resubscribe path.
                    if (!allowDuplicateStreams
                            && subscribeRemoteStream.getRemoteStream().getStreamId()
                            .equals(stream.getStreamId())) {
                        return;
                    }
                }
                // Every online user whose stream id matches gets a wrapper carrying their role,
                // name and permissions.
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
                // A user without a stream id cannot be matched, so nothing is added.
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
     * Example: chat URL "X", roomId2 "R" and session id "S" give
     * "X/R?sessionid=S&platform=2&terminal=1".
     */
    private String buildChatUrl() {
        return interactBean.getChatURL() + "/" + roomId2 + "?sessionid=" + interactBean
                .getUserSessionId() + "&platform=2&terminal=1";
    }

    /**
     * Opens the chat socket with the built URL and the current role through the inherited init.
     */
    private void reconnect(String roomId) {
        LogUtil.e(TAG, roomId);
        setDisconnectListener();
        init(roomId, role);
    }

    private void releaseClient() {
        release();
    }

    /**
     * Does nothing without a local stream; with send true it also updates local state and
     * listeners and sends an allow_video change for this user, whose echo isMuted then skips.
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
     * Does nothing without a local stream; with send true it also updates local state and sends an
     * allow_audio change, whose echo isVideoOn then skips.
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
     * Returns 0 before join, otherwise the bean's show-exit value.
     */
    public int getshowExit() {
        int exitShow = 0;
        if (interactBean != null) {
            exitShow = interactBean.getShowExit();
        }
        return exitShow;
    }


    /**
     * The bean holds a stream id; it is mapped to the online user with that stream id, and null
     * comes back when empty, unmatched or no list exists.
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
     * Mirror of disableVideo: re-enables the local video and, with send true, announces it.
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

    /**
     * Mirror of disableAudio: re-enables the local audio and, with send true, announces it.
     */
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
     * Turns audio on or off for every subscribed remote stream and for the local stream, without
     * sending any room message.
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
     * A null wrapper gives no callback at all; otherwise Atlas pauses the remote stream's audio
     * and the result is passed on.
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

    /**
     * Same as pauseAudio, but pauses the remote stream's video.
     */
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

    /**
     * Resumes the remote stream's audio; a null wrapper again gives no callback.
     */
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
        // Updates interactBean, tells the listener with !applyingAudio as the third argument, then
        // copies the flag to this user's entry in the online list.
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

    /**
     * Takes effect at the next initCameraStream and decides mirroring in attachLocalCameraStram.
     */
    public void setCameraType(LocalCameraStreamParameters.CameraType camera) {
        cameraType = camera;
    }

    /**
     * Requires a local stream; on success Atlas reports whether the front camera is now in use,
     * which updates the mirror and cameraType.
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

    public void setFps(int fpsInput) {
        // Example: 10 becomes 15, 24 stays 24, 60 becomes 30.
        if (fpsInput < 15) {
            fps = 15;
        } else if (fpsInput > 30) {
            fps = 30;
        } else {
            fps = fpsInput;
        }
    }

    public void setResolution(int resolution) {
        // Any value other than 0 or 1, such as 2, is stored as 1.
        if (resolution == 0 || resolution == 1) {
            this.resolution = resolution;
        } else {
            this.resolution = 1;
        }
    }

    public void initCameraStream(int type) throws StreamException {
        // Needs join; the bitrate is the presenter rate for role 0 and the talker rate otherwise,
        // and the camera is 0 for front and 1 for back.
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

        // A role-1 user opening with type 0 starts with video off and announces that.
        if (role == 1 && type == 0) {
            localStream.disableVideo();
            setLocalMediaState(false, 1);
            try {
                setVideoAllowed(false, interactBean.getUserId());
            } catch (JSONException e) {
                //ignore
            }
        }

        // A role-1 user joining while room audio is disabled starts muted and announces that.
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
     * A local stream must exist; a null argument throws before reaching it.
     */
    public void setCameraParameters(@NonNull Camera.Parameters parameters) {
        if (parameters == null) {
            throw new NullPointerException("parameters == null");
        }
        localStream.setCameraParameters(parameters);
    }

    /**
     * Only sent once both the client and interactBean exist.
     */
    private void sendAtlasMessage(long seqNum) {
        if (atlasClient != null && interactBean != null) {
            atlasClient
                    .CCAtlasSendMessage(interactBean.getUserId(), seqNum, null);
        }
    }

    /**
     * PageChangeListener passes this user's id, the whole page event as text and its currentTime.
     */
    private void sendDocSync(String pageId, String step, long seqNum) {
        if (atlasClient != null) {
            atlasClient.CCAtlasSendDocSync(pageId, step, seqNum);
        }
    }

    /**
     * Needs join, refuses a stream already subscribed or already removed, then asks Atlas;
     * SubscribeCallBack finishes the bookkeeping.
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

	private void subscribeStream(SubscribeRemoteStream remoteStream, AtlasCallBack<SubscribeRemoteStream> callback) {
		atlasClient.subscribe(remoteStream.getRemoteStream(), new SubscribeCallBack(callback));
	}

	private void unsubscribeStream(SubscribeRemoteStream remoteStream, AtlasCallBack<Void> callback) {
		atlasClient.unsubcribe(remoteStream.getRemoteStream(), new UnsubscribeCallback(remoteStream.getRemoteStream(), callback));
	}

	/**
	 * Needs join and a wrapper; UnsubscribeCallback moves the stream back into lianmaiStreams on
	 * success.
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
	

	/**
	 * Roles other than 0 and 4 queue the publish at once; roles 0 and 4 first start the live
	 * session and queue it only when that succeeds. publishCallBack gets its success later, when
	 * the server confirms the echoed local stream.
	 */
	public synchronized void publish(final AtlasCallBack<Void> callback) {
		checkSdkInitialized();
		if (interactBean == null)
			throw new InitializeException("please call CCInteractSession.joinRoom()");
		
		if (role != 0 && role != 4) {
			this.publishCallBack = callback;
			Message message = new Message();
			// 4097 is 0x1001, the ActionHandler publish case.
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

	/**
	 * The URL must start with "rtmp" and equal the bean's push URL; the handler receives it with
	 * "/" and roomId2 appended.
	 */
	public void addExternalOutput(String serverUrl, AtlasCallBack<Void> callBack) {
		checkSdkInitialized();
		if (interactBean == null)
			throw new InitializeException("please call CCInteractSession.joinRoom()");
		
		if (TextUtils.isEmpty(serverUrl) || !serverUrl.startsWith("rtmp") 
				|| !serverUrl.equals(interactBean.getPushUrl())) {
			if (callBack != null)
				callBack.onFailure("serverUrl is wrong");
			return;
		}
		addOutputCallBack = callBack;
		Message message = new Message();
		message.obj = serverUrl + "/" + roomId2;
		// 4101 is 0x1005, the ActionHandler case that adds the external output.
		message.what = 4101;
		controlHandler.sendMessage(message);
	}

	public void removeExternalOutput(String serverUrl, AtlasCallBack<Void> callBack) {
		checkSdkInitialized();
		if (interactBean == null)
			throw new InitializeException("please call CCInteractSession.joinRoom()");
		
		// Only the "rtmp" prefix is checked here, not the push URL.
		if (TextUtils.isEmpty(serverUrl) || !serverUrl.startsWith("rtmp")) {
			if (callBack != null)
				callBack.onFailure("serverUrl is wrong");
			return;
		}
		removeExternalOutputCallBack = callBack;
		Message message = new Message();
		message.obj = serverUrl + "/" + roomId2;
		// 4102 is 0x1006, the ActionHandler case that removes the external output.
		message.what = 4102;
		controlHandler.sendMessage(message);
	}

	/**
	 * Asks the server to stop the live session; on success liveStatus becomes 0 without
	 * classStatusListener being told.
	 */
	public void sendStopCommand(final AtlasCallBack<Void> callback) {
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
						liveStatus = 0;
						if (callback != null)
							callback.onSuccess(result);
					}

				});
	}

	/**
	 * Role 0 stops the live session first when live, role 4 when isRoomLive, and both mark
	 * publishState 2; every path then queues 4098 (0x1002) with the caller's callback.
	 */
	public void unpublish(final AtlasCallBack callback) {
		checkSdkInitialized();
		if (interactBean == null)
			throw new InitializeException("please call CCInteractSession.joinRoom()");
		
		if (role == 0) {
			publishState = PUBLISH_STATUS_STOP;
			if (liveStatus != 0) {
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


	/**
	 * Reports success only for status "1" and failure with tipMsg for status "0", even when the
	 * server call worked; other statuses give no callback. If a "1" update fails while a local
	 * stream exists, the publish is withdrawn.
	 */
	void updateLianMaiStatus(final String status, String userId, final AtlasCallBack<Void> callback, final String tipMsg) {
        InteractApi.updateLianMaiStatus(mContext, roomId2, interactBean.getUserId(), 
				status, userId, new InteractApiCallBack() {
		    public void handleSuccess(Void result) {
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
		        if (("" + UPDATE_STATUS_ACCEPT).equals(status) && localStream != null) {
		        	//上麦失败，取消推流
		        	atlasClient.unpublish(null);
		        }
			}
		});
	}
	
    /**
     * Same as updateLianMaiStatus with an int status, through the media-status endpoint used for
     * role 4.
     */
    void updateUserStatus(final int status, String userId, final AtlasCallBack<Void> callback, final String tipMsg) {
        InteractApi.updateMediaStatus(mContext, interactBean.getUserId(), roomId2, status, userId, new InteractApiCallBack() {
		    public void handleSuccess(Void result) {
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
    

    /**
     * A null userId means this user; assistantSpeaking is 1 while in flight. The Atlas unpublish
     * on success happens only when a callback was given.
     */
    public void assistantDownSpeakStatus(String userId, final AtlasCallBack<Void> callback) {
    	assistantSpeaking = ASSISTANT_STATUS_START;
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

    /**
     * Same server call as assistantDownSpeakStatus, but for the given user and without
     * unpublishing anything here.
     */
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
		return localStream == null ? "" : localStream.getStreamId();
	}

	/**
	 * Checked in order: lianmai mode 0, role 1, not live; each failure is reported without a
	 * request.
	 */
	public void inviteUserLianMai(String userId, final AtlasCallBack<Void> callback) {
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

	/**
	 * Same checks as inviting, then withdraws the invitation for that user.
	 */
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

	/**
	 * Role 0 is refused, and only lianmai mode 3 while live is allowed; success is reported as
	 * soon as the hand_up setting is emitted, not when the server answers.
	 */
	public void handup(boolean handup, AtlasCallBack<Void> callback) {
		if (role == 0) {
			if (callback != null)
				callback.onFailure("没有权限");
			return;
		}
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
		try {
			setHandUp(handup, interactBean.getUserId());
			if (callback != null)
				callback.onSuccess(null);
		} catch (JSONException e) {
			if (callback != null)
				callback.onFailure(e.getMessage());
		}
	}

	/**
	 * Same checks as inviting; confirms the user's raised hand on the server.
	 */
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

	/**
	 * Role 0 is refused; withdraws the invitation for this user.
	 */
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

	/**
	 * Role 0 is refused; tells the server this user accepts the invitation.
	 */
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
	

	/**
	 * Only role 1 while live, and the room must allow more than one mic (a maximum of 1 fails); a
	 * failed request also sends a cancel.
	 */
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

	/**
	 * Refuses while this user is at status 2 or 3; without an online list nothing is sent and the
	 * callback is never called.
	 */
	public void cancleLianMai(final AtlasCallBack<Void> callback) {
		if (roomContext != null && roomContext.getOnLineUsers() != null) {
			for (User user : roomContext.getOnLineUsers()) {
				if (user.getUserId().equals(getUserIdInPusher())) {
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

	/**
	 * Withdraws the lianmai invitation or request for the given user id.
	 */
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

	/**
	 * Only roles 0 and 4 may take another user off the mic.
	 */
	public void kickUserFromLianmai(@NonNull String userId, AtlasCallBack<Void> callback) {
		if (role != 0 && role != 4) {
			if (callback != null)
				callback.onFailure("没有权限");
			return;
		}
		stopUserLianMai(userId, callback);
	}

	/**
	 * Role 4 returns without a request or callback; everyone else asks the server to take this
	 * user off the mic.
	 */
	public void stopLianMai(AtlasCallBack<Void> callback) {
		if (role == 4) {
			return;
		}
		stopUserLianMai(interactBean.getUserId(), callback);
	}

	/**
	 * Takes the given user off the mic through the kick endpoint and reports the result.
	 */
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


	/**
	 * Only role 0 may publish an announcement.
	 */
	public void releaseAnnouncement(@NonNull String draw, final AtlasCallBack<Void> callback) {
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
	

	/**
	 * Only role 0 may remove the announcement.
	 */
	public void removeAnnouncement(final AtlasCallBack<Void> callback) {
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

    /**
     * Waits 3000 ms on a new Timer, then fetches room data only if no socket update has reached
     * the given timestamp; example: list_sync at 500 with lastTimestamp 480 fetches, with 500 it
     * does not.
     */
    private void scheduleDataRefresh(final long timestamp) {
        Timer sheduledTimer = new Timer();
        sheduledTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (lastTimestamp < timestamp) {
                    InteractApi.fetchRoomData(mContext, roomId2, roomId, new InteractApi.InteractApiCallBack() {

                        @Override
                        public void onSuccess(Object t) {
                            String res = (String) t;
                            try {
                                JSONObject response = new JSONObject(res);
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
     * Draws on the main thread; obj decides the call, a JSONObject for one live stroke and a
     * JSONArray for history, and messages are dropped once docView is null.
     */
    private final class DrawHandler extends Handler {
        DrawHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (docView != null) {
                if (msg.obj instanceof JSONObject)
                    docView.drawContent((JSONObject) msg.obj);
                else if (msg.obj instanceof JSONArray)
                    docView.drawContent((JSONArray) msg.obj);
            }
        }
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
     * This and the similar getters below read only interactBean, which exists between the join
     * reply and the next reset.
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

    /**
     * Returns the user id from the Atlas login reply.
     */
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

    /**
     * True when room-wide chat is off.
     */
    public boolean isRoomGag() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");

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
        // Role 0 is never reported as gagged; others follow their own allow-chat flag.
        return role != 0 && !interactBean.getUserSetting().isAllowChat();
    }

    /**
     * Only reflects gagOne calls made by this session.
     */
    public boolean isAuditorGag(String userId) {
        return gagUserIds.contains(userId);
    }

    public boolean isRoomLive() {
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

    /**
     * Without a wrapper or client it returns without calling back.
     */
    public void getConnectionStats(SubscribeRemoteStream stream,
                                   AtlasCallBack<ConnectionStatsWrapper> callBack) {
        if (stream != null && atlasClient != null) {
            atlasClient.getConnectionStats(stream.getRemoteStream(),
                    new ConnectionStatsCallback(callBack));
        }
    }


    /**
     * 绑定
     */
    public void attachLocalCameraStram(CCSurfaceRenderer renderer) throws StreamException {
        // Mirrors the renderer for the front camera before attaching the local stream; does
        // nothing with no local stream.
        if (localStream != null) {
            boolean isFront = LocalCameraStreamParameters.CameraType.FRONT == cameraType;
            renderer.setMirror(isFront);
            localStream.attach(renderer);
        }
    }

    /**
     * Needs both the stream and the client; if the client is already gone, localStream is left as
     * it was.
     */
    public void closeLocalCameraStream() {
        if (localStream != null && atlasClient != null) {
            atlasClient.destoryLocalStream();
            localStream = null;
        }
    }

    /**
     * Adapts the Atlas stats callback to AtlasCallBack, dropping the error code.
     */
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

    /**
     * Only role 1 is checked; other roles may always send chat and images.
     */
    private void checkChatAllowed() throws ChatMsgIllegalException {
        if (role == 1 && (isRoomGag() || isGag())) {
            throw new ChatMsgIllegalException("当前用户被禁言或者直播间处于禁言状态");
        }
    }

    /**
     * Emits a count request; the answer arrives later through roomusercountlistener.
     */
    public void getUserCount() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        requestUserCount();
    }

    /**
     * Returns roomContext's own list, which room events keep changing.
     */
    @Nullable
    public ArrayList<User> getUserList() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");

        return roomContext == null ? null : roomContext.getOnLineUsers();
    }

    /**
     * Returns the lianmaiStreams field itself, so the caller sees entries come and go as events
     * arrive.
     */
    public CopyOnWriteArrayList<SubscribeRemoteStream> getSubscribeRemoteStreams() {
        checkSdkInitialized();
        if (interactBean == null)
            throw new InitializeException("please call CCInteractSession.joinRoom()");
        return lianmaiStreams;
    }

    /**
     * A null doc id or source, or a negative page id, returns true without sending; a JSON failure
     * returns false.
     */
    public boolean docPageChange(String docId, String docName, int pageId, String docSource, boolean docChange,
                                 int pageWidth, int pageHeight, int pageContentWidth, int pageContentHeight) {
        if (docId == null || pageId < 0 || docSource == null)
            return true;
        try {
            sendPageChange(docId, docName, pageId, docSource, docChange,
                    pageWidth, pageHeight, pageContentWidth, pageContentHeight);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * ppt动画同步需要的
     */
    public boolean pptAnimationChange(String docId, int pageId, int step) {
        try {
            sendAnimationChange(docId, step, pageId, System.currentTimeMillis());
            return true;
        } catch (JSONException e) {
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
        // Role 0 may always switch; other roles only while the template is 2 (TEMPLATE_SINGLE). An
        // empty stream id is sent as "".
        if (role != 0 && interactBean.getTemplate() != 2) {
            return;
        }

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

    /**
     * Role 1 is ignored; only the first wrapper with that stream id is used.
     */
    public void setRegion(String streamId) {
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

    /**
     * Requests an upload token for this user and room.
     */
    public void getPicUploadToken(final AtlasCallBack<PicToken> callBack) {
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

    /**
     * Chat rules and an empty URL are reported through chatListener.onError, not thrown.
     */
    public void sendPic(String url) {
        try {
            checkChatAllowed();
            sendImage(url);
        } catch (ChatMsgIllegalException | JSONException e) {
            if (chatListener != null) {
                chatListener.onError(e.getMessage());
            }
        }
    }


    /**
     * An empty URL is rejected; otherwise emits a media_chat event of type "img".
     */
    void sendImage(String url) throws ChatMsgIllegalException, JSONException {
        if (TextUtils.isEmpty(url)) {
            throw new ChatMsgIllegalException("禁止发送空消息");
        }
        JSONObject msgObj = new JSONObject();
        msgObj.put("type", "img");
        msgObj.put("content", url);
        emit("media_chat", msgObj.toString());
    }

    /**
     * Gag state or dealWithMsg failures go to chatListener.onError.
     */
    public void sendMsg(String msg) {
        try {
            checkChatAllowed();
            sendChatMessage(msg);
        } catch (ChatMsgIllegalException e) {
            if (chatListener != null) {
                chatListener.onError(e.getMessage());
            }
        }
    }

    /**
     * The stroke is timed from interactBean's live time, so live time must hold a millisecond
     * number.
     */
    public void sendLine(String docId, int pageId, String docSource, int strokeType, int alpha, String strokeColor
            , float lineWidth, ArrayList<LinePoint> list, String shapeId) {

        try {
            sendFreehandDraw(interactBean.getUserName(), interactBean.getUserId(), docId, pageId, docSource,
                    strokeType, alpha, strokeColor, lineWidth, list, shapeId, interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the undo for the given shape, timed from the live time.
     */
    public void undo(String docId, int pageId, String docSource, String shapeId) {
        try {
            sendDrawData(interactBean.getUserId(), docId, pageId, docSource, shapeId, interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a clear for the page, timed from the live time.
     */
    public void clear(String docId, int pageId, String docSource, String viewBoxWidth) {
        try {
            eraseDraw(interactBean.getUserId(), docId, pageId, docSource, viewBoxWidth, interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

//--------------------------------------------------------------------------------//

    void sendChatMessage(String msg) throws ChatMsgIllegalException {
        dealWithMsg(msg);
        emit("chat_message", msg);
    }

    /**
     * The time sent is whole seconds since drawTime; example: drawTime "1000000" and a clock of
     * 1065500 give 65.
     */
    void sendDrawData(String dswData, String fileName, int currentShowPage, String docId,
            String drawId, String drawTime) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("action", "draw");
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

    /**
     * Rejects an empty id or publisher and an empty answer list, and a single-choice vote must
     * carry exactly one answer.
     */
    public void sendVoteSelected(String id, String publisher, boolean single,
            ArrayList<Integer> array) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(publisher) || array == null || array
                .size() == 0) {
            throw new NullPointerException("请检查参数");
        }
        if (single && array.size() != 1) {
            throw new IllegalArgumentException("单选不允许提交多个答案");
        }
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

    /**
     * Sends the new media mode; success is reported as null and interactBean waits for the
     * room-setting event.
     */
    private void applyMediaMode(final int mediaMode, final AtlasCallBack<Void> back) {
        InteractApi.updateMediaMode(mContext, roomId, roomId2, mediaMode, new InteractApi
                .InteractApiCallBack() {

            @Override
            public void onSuccess(Object entry) {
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
            public void onSuccess(Object entry) {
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

    /**
     * On success the new talker bitrate is also stored in interactBean before the callback.
     */
    private void applyTalkerBitrate(final int bitrate, final AtlasCallBack<Void> back) {
        InteractApi.updateTalkerBitrate(mContext, roomId, roomId2, bitrate, new InteractApi.InteractApiCallBack() {

            @Override
            public void onSuccess(Object entry) {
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

    /**
     * On success the new presenter bitrate is also stored in interactBean.
     */
    private void applyPresenterBitrate(final int bitrate, final AtlasCallBack<Void> back) {
        InteractApi.updatePresenterBitrate(mContext, roomId, roomId2, bitrate, new InteractApi.InteractApiCallBack() {

            @Override
            public void onSuccess(Object entry) {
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

    /**
     * interactBean is not changed here; the room-setting event brings the new template.
     */
    private void applyTemplateMode(final int mode, final AtlasCallBack<Void> back) {
        InteractApi.updateTemplateMode(mContext, roomId, roomId2, mode, new InteractApi.InteractApiCallBack() {

            @Override
            public void onSuccess(Object entry) {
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
     * Used during join with the video id and media type to get the app play URL.
     */
    private void queryRoomString(String method, String managerId, final AtlasCallBack<String> back) {
        InteractApi.requestRoomString(mContext, roomId, method, managerId, new InteractApi.InteractApiCallBack() {

            @Override
            public void onSuccess(Object entry) {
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
     * Same rules and return value as setMediaMode.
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
        if (role == 1) {
            if (back != null) {
                back.onFailure("没有权限");
            }
        } else {
            InteractApi.updateRotateLock(mContext, userId, roomId2, true, new InteractApi.InteractApiCallBack() {

                @Override
                public void onSuccess(Object entry) {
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
                public void onSuccess(Object entry) {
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
            public void onSuccess(Object entry) {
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
            public void onSuccess(Object entry) {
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
        setAllGag(false, back);
    }

    /**
     * 全体取消禁言
     */
    public void cancelGagAll(AtlasCallBack<Void> back) {
        setAllGag(true, back);
    }

    /**
     * Roles 0 and 4 only.
     */
    private void setAllGag(final boolean allowedAudio, final AtlasCallBack<Void> back) {
        if (role != 0 && role != 4) {
            if (back != null) {
                back.onFailure("没有权限");
            }
        } else {
            InteractApi.updateAllGag(mContext, roomId, roomId2, allowedAudio, new InteractApi.InteractApiCallBack() {

                @Override
                public void onSuccess(Object entry) {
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
     * Returns true once the allow_draw change is emitted; the role sent is "talker" for an online
     * user and "audience" otherwise.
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
        // isClassStarted takes isAuth before any permission check, even when nothing is sent.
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
        // Roles 0 and 4 with an online list only; the audio change is sent with "talker" or
        // "audience" and gagUserIds is updated to match.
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
        // Roles 0 and 4 only; true means the kick_out event was emitted.
        boolean rtn = false;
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
        // Roles 0 and 4 only; true means the toggle was emitted.
        boolean rtn = false;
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
        // Role 0 always, role 4 only when the media mode is not 0.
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
        // Roles 0 and 4 only; this user's id is sent as both publisher and roll-call id, and ms as
        // the duration.
        boolean rtn = false;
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
        // Only a role-1 user during an active roll call can answer; otherwise false.
        boolean rtn = true;
        if (role == 1 && namedInfo != null) {
            try {
                answerRollcall(namedInfo.getRollcallId(), namedInfo.getPublisherId(),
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
        // Returns the live answered list, which the next roll call clears.
        return answeredUserIds;
    }

    /**
     * 全体下麦
     */
    public void allKickDownMai(final AtlasCallBack<Void> back) {
        // No role check here; the server decides.
        InteractApi.kickAllDownMai(mContext, roomId, roomId2, new InteractApi.InteractApiCallBack() {

            @Override
            public void onSuccess(Object entry) {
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
     * The callback runs before interactBean records the new room audio state.
     */
    public void changeRoomAudioState(final boolean isOpen, final AtlasCallBack<Void> back) {
        InteractApi.updateRoomAudioState(mContext, roomId, roomId2, isOpen, new InteractApi.InteractApiCallBack() {

            @Override
            public void onSuccess(Object entry) {
                if (back != null) {
                    back.onSuccess((Void) entry);
                }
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

    /**
     * Sends a type-0 draw entry for the page, timed in whole seconds since the given time.
     */
    void eraseDraw(String name, String img, int page, String docId, String drawId, String time) throws JSONException {
        JSONObject send = new JSONObject();
        send.put("action", "draw");
        send.put("time", (System.currentTimeMillis() - Long.valueOf(time)) / 1000);
        JSONObject value = new JSONObject();

        JSONObject dataObj = new JSONObject();
        dataObj.put("drawid", drawId);
        dataObj.put("docid", docId);
        dataObj.put("page", page);
        dataObj.put("type", 0);

        value.put("fileName", img);
        value.put("page", page);
        value.put("data", dataObj);
        send.put("value", value);

        emit("draw", send.toString());
    }

    /**
     * Builds a type-2 stroke with the points as x/y objects; alpha is always written as 1.
     */
    void sendFreehandDraw(String viewername, String viewerid, String img, int page, String docid, int width, int height, String color,
                          float size, ArrayList<LinePoint> points, String drawid, String time) throws JSONException {

        JSONObject send = new JSONObject();
        send.put("action", "draw");
        send.put("time", (System.currentTimeMillis() - Long.valueOf(time)) / 1000);

        JSONObject value = new JSONObject();

        JSONObject dataObj = new JSONObject();
        JSONArray ds = new JSONArray();

        dataObj.put("alpha", 1);
        dataObj.put("color", color);
        dataObj.put("viewername", viewername);// 绘制者名称
        dataObj.put("viewerid", viewerid);// 绘制者ID
        dataObj.put("drawid", drawid);
        dataObj.put("docid", docid);
        for (LinePoint point : points) {
            JSONObject json = new JSONObject();
            json.put("x", point.x);
            json.put("y", point.y);
            ds.put(json);
        }

        dataObj.put("draw", ds);
        dataObj.put("height", height);
        dataObj.put("name", img);
        dataObj.put("page", page);
        dataObj.put("thickness", size);
        dataObj.put("type", 2);
        dataObj.put("width", width);

        value.put("fileName", img);
        value.put("page", page);
        value.put("data", dataObj);

        send.put("value", value);

        emit("draw", send.toString());
    }

    /**
     * Sends an allow_draw change for the user with the given role label.
     */
    public void switchAuthDraw(boolean allow, String userId, String role) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("changed", "allow_draw");
        data.put("role", role);
        updateUserSetting(data, allow, userId);
    }

    /**
     * Sends an allow_assistant change for the user with the given role label.
     */
    public void SetupTeacher(boolean allow, String userId, String role) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("changed", "allow_assistant");
        data.put("role", role);
        updateUserSetting(data, allow, userId);
    }

    void setChatAllowed(boolean allow, String userId, String role) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("changed", "allow_chat");
        data.put("role", role);
        updateUserSetting(data, allow, userId);
    }

    /**
     * Sends an allow_audio change without a role label.
     */
    void setAudioAllowed(boolean allow, String userId) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("changed", "allow_audio");
        updateUserSetting(data, allow, userId);
    }

    /**
     * Sends an allow_video change without a role label.
     */
    void setVideoAllowed(boolean allow, String userId) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("changed", "allow_video");
        updateUserSetting(data, allow, userId);
    }

    /**
     * Sends a hand_up change.
     */
    void setHandUp(boolean allow, String userId) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("changed", "hand_up");
        updateUserSetting(data, allow, userId);
    }

    void kickUser(String userId) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("userId", userId);
        emit("kick_out", data.toString());
    }


    void requestUserCount() {
        emit("room_user_count");
    }

    /**
     * The same value fills publisherId and rollcallId.
     */
    void startRollcall(String rollcallId, long duration) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("publisherId", rollcallId);
        data.put("rollcallId", rollcallId);
        data.put("duration", duration);
        Log.e(TAG, "startNamed: " + data.toString());
        emit("start_rollcall", data.toString());

    }

    void answerRollcall(String rollcallId, String publisherId, String userId, String userName) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("publisherId", publisherId);
        data.put("rollcallId", rollcallId);
        data.put("userId", userId);
        data.put("userName", userName);
        emit("answer_rollcall", data.toString());

    }

    /**
     * Emitted by onStreamRemoved when a role 0 or 4 stream disappears outside an unpublish.
     */
    void warnTeacherSelfDown(String userId) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("teacherId", userId);
        emit("warn_teacher_selfdown", data.toString());
    }

    void replyVote(String voteId, String publisherId, String userName, boolean single, ArrayList<Integer> positions) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("voteId", voteId);
        data.put("publisherId", publisherId);
        data.put("userName", userName);

        // Example: single true with [2] sends voteOption 2; single false with [0, 2] sends [0, 2].
        if (single) {
            data.put("voteOption", positions.get(0));
        } else {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < positions.size(); i++) {
                jsonArray.put(i, positions.get(i));
            }
            data.put("voteOption", jsonArray);
        }
        Log.e(TAG, data.toString());
        emit("reply_vote", data.toString());

    }

    /**
     * Sent as a router event of type brainstom; time is whole seconds since sysTime.
     */
    void replyBrainstorm(String bsId,
                         String uId,
                         String replyContent,
                         String uName, String title, String sysTime) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("id", bsId);
        data.put("uid", uId);
        data.put("title", title);
        data.put("uname", uName);
        data.put("reply", replyContent);

        long time = (System.currentTimeMillis() - Long.valueOf(sysTime)) / 1000;
        JSONObject json = new JSONObject();
        json.put("type", "brainstom");
        json.put("action", "reply_brainstom");
        json.put("time", time);
        json.put("data", data);

        Log.e(TAG, json.toString());
        emit("router", json.toString());

    }

    /**
     * Sent as a router event of type vote with the choices as an array; time is whole seconds
     * since sysTime.
     */
    void sendVoteReply(String sessionId,
                       String userId,
                       ArrayList<Integer> replyContent,
                       String userName, String title, String sysTime) throws JSONException {
        JSONObject data = new JSONObject();
        JSONArray array = new JSONArray();
        data.put("id", sessionId);
        data.put("uid", userId);
        data.put("title", title);
        data.put("uname", userName);
        for (int i = 0; i < replyContent.size(); i++) {
            array.put(i, replyContent.get(i));
        }
        data.put("choices", array);

        long time = (System.currentTimeMillis() - Long.valueOf(sysTime)) / 1000;
        JSONObject json = new JSONObject();
        json.put("type", "vote");
        json.put("action", "reply_vote");
        json.put("time", time);
        json.put("data", data);

        Log.e(TAG, json.toString());
        emit("router", json.toString());

    }


    /**
     * While not live, only role 0 draws the page locally and nothing is sent; while live it is
     * emitted. currentTime is what receivers compare with lastDocSyncTime.
     */
    void sendPageChange(String docId, String name, int totalPage, String imgUrl, boolean useSDK, int page, int mode,
                        int width, int height) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("action", "page_change");

        JSONObject value = new JSONObject();
        value.put("docid", docId);
        value.put("fileName", name);
        value.put("totalPage", totalPage);
        value.put("url", imgUrl);
        value.put("useSDK", useSDK);
        value.put("mode", mode);
        value.put("page", page);
        value.put("width", width);
        value.put("height", height);
        value.put("currentTime", System.currentTimeMillis());
        if (interactBean != null) {
            value.put("userid", interactBean.getUserId());
        }
        data.put("value", value);
        data.put("time", System.currentTimeMillis());
        if (!isRoomLive()) {
            if (role == 0) {
                docView.setWebViewData(data.getJSONObject("value"));
                PageInfo speakContent = new PageInfo(data.getJSONObject("value"));
                docView.setDocBackground(speakContent);

            }
        } else {
            emit("page_change", data.toString());

        }

    }

    /**
     * While live the change is emitted; otherwise only role 0 shows it locally.
     */
    void sendAnimationChange(String docId, int step, int page, long timestamp) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("action", "animation_change");

        JSONObject value = new JSONObject();
        value.put("docid", docId);
        value.put("step", step);
        value.put("page", page);

        data.put("value", value);

        data.put("time", timestamp);

        if (isRoomLive()) {
            emit("animation_change", data.toString());

        } else {
            if (role == 0) {
                pptView.setPPTDocBackground(data);
            }
        }

    }

    /**
     * 打赏献花
     */
    public boolean CCsendFlowerData() {
        boolean flag = false;
        if (isRoomLive() && role == 1) {

            if (roomContext == null || roomContext.getOnLineUsers() == null) {//传递异常的参数
                return flag;
            }
            String uId = null;
            String uName = null;

            for (int i = 0; i < roomContext.getOnLineUsers().size(); i++) {

                User user = roomContext.getOnLineUsers().get(i);
                if (user.getUserRole() == 0) {
                    uId = user.getUserId();
                    uName = user.getUserName();
                }

            }
            try {
                sendFlowerReward(uId, uName, interactBean.getUserId());
                flag = true;
            } catch (JSONException e) {
            }

        }
        return flag;
    }

    /**
     * Uses the device's Build.SERIAL as the reward id; time is absolute epoch seconds, unlike the
     * draw and reply times.
     */
    void sendFlowerReward(String uId, String uname, String sender) throws JSONException {
        JSONObject data = new JSONObject();
        JSONArray array = new JSONArray();
        data.put("id", Build.SERIAL);
        data.put("uid", uId);
        data.put("uname", uname);
        data.put("sender", sender);

        long time = System.currentTimeMillis() / 1000;
        JSONObject json = new JSONObject();
        json.put("type", "reward");
        json.put("action", "flower");
        json.put("time", time);
        json.put("data", data);

        Log.e(TAG, json.toString());
        emit("router", json.toString());

    }

    /**
     * 打赏送奖杯
     */
    public boolean CCsendCupData(String id, String name) {
        boolean flag = false;
        if (!(isRoomLive() && (role == 0 || role == 4))) {//直播间和老师或助教
            return flag;
        }
        if (id == null || TextUtils.isEmpty(id)) {
            return flag;
        }

        if (roomContext == null || roomContext.getOnLineUsers() == null) {//传递异常的参数
            return flag;
        }

        try {
            sendCupReward(id, name, interactBean.getUserId());
            flag = true;
        } catch (JSONException e) {
        }
        return flag;
    }

    /**
     * Same shape as the flower reward, with action "cup".
     */
    void sendCupReward(String uId, String uname, String sender) throws JSONException {
        JSONObject data = new JSONObject();
        JSONArray array = new JSONArray();
        data.put("id", Build.SERIAL);
        data.put("uid", uId);
        data.put("uname", uname);
        data.put("sender", sender);

        long time = System.currentTimeMillis() / 1000;
        JSONObject json = new JSONObject();
        json.put("type", "reward");
        json.put("action", "cup");
        json.put("time", time);
        json.put("data", data);

        Log.e(TAG, json.toString());
        emit("router", json.toString());

    }

    public void setOnSendCupListener(OnsendCupListener listener) {
        this.cupListener = listener;
    }

    public void setOnSendFlowerListener(OnsendFlowerListener listener) {
        this.flowerListener = listener;
    }

    /**
     * 获取互动打赏的记录
     */
    public void getRewardHistory(final AtlasCallBack<RoomDocs> callback) {
        if (atlasClient != null) {
            atlasClient.getLiveStatus(new CCAtlasCallBack<CCStartBean>() {
                @Override
                public void onSuccess(CCStartBean bean) {
                    requestRewardHistory(bean);
                }

                public void requestRewardHistory(CCStartBean bean) {
                    InteractApi.fetchRewardHistory(mContext, roomId2, bean.getLiveId(), new InteractApi.InteractApiCallBack<JSONObject>() {
                        @Override
                        public void onFailed(String errorMsg) {

                        }

                        @Override
                        public void onSuccess(JSONObject roomDocs) {

                            if (isRoomLive()) {
                                try {
                                    JSONObject cup = roomDocs.getJSONObject("total_cup");
                                    JSONObject flower = roomDocs.getJSONObject("total_flower");
                                    if (roomContext != null) {
                                        for (User user : roomContext.getOnLineUsers()) {
                                            if (user.getUserRole() == 0) {
                                                Iterator<String> its = flower.keys();
                                                while (its.hasNext()) {
                                                    String teacherId = its.next();
                                                    if (user.getUserId().equals(teacherId)) {
                                                        user.setFlowerIndex(flower.getInt(teacherId));
                                                        user.setSendFlower(true);
                                                    }
                                                }
                                            } else {
                                                Iterator<String> it = cup.keys();
                                                while (it.hasNext()) {
                                                    String userId = it.next();
                                                    if (user.getUserId().equals(userId)) {
                                                        user.setCupIndex(cup.getInt(userId));
                                                        user.setSendCup(true);
                                                    }
                                                }
                                            }
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });
                }

                @Override
                public void onFailure(int i, String s) {

                }
            });
        }
    }

    public void setOnStreamStatsListener(OnStreamStatsListener streamStatsListener) {
        this.streamStatsListener = streamStatsListener
        ;
    }

    public int getRecorderStatus() {
        return lianmaiCount;
    }

    /**
     * On success the recorder status becomes 1.
     */
    public void recordStart(final AtlasCallBack<Void> callback) {
        atlasClient.recordStart(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                onRecordStarted(aVoid);
            }

            public void onRecordStarted(Void aVoid) {
                lianmaiCount = 1;
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                if (callback != null) {
                    callback.onFailure(s);
                }
            }
        });
    }

    /**
     * On success the recorder status becomes 0.
     */
    public void recordEnd(final AtlasCallBack<Void> callback) {
        atlasClient.recordEnd(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                onRecordEnded(aVoid);
            }

            public void onRecordEnded(Void aVoid) {
                lianmaiCount = 0;
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                if (callback != null) {
                    callback.onFailure(s);
                }
            }
        });
    }

    /**
     * On success the recorder status becomes 2.
     */
    public void recordPause(final AtlasCallBack<Void> callback) {
        atlasClient.recordPause(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                onRecordPaused(aVoid);
            }

            public void onRecordPaused(Void aVoid) {
                lianmaiCount = 2;
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                if (callback != null) {
                    callback.onFailure(s);
                }
            }
        });
    }

    /**
     * Reports the result without changing the recorder status.
     */
    public void recordResume(final AtlasCallBack<Void> callback) {
        atlasClient.recordResume(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                onRecordResumed(aVoid);
            }

            public void onRecordResumed(Void aVoid) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                if (callback != null) {
                    callback.onFailure(s);
                }
            }
        });
    }


    /**
     * Only while live with the assistant switch on; the speaking side among this role-0 or role-4
     * user steps down and the other is gagged, or, if this user is not speaking, handOverSpeak
     * takes over.
     */
    public void switchSpeak() {
        if (isRoomLive()) {
            //判断是否开启助教功能
            if (getInteractBean().getAssistantSwitch() != 1) {
                return;
            }
            for (final User user : roomContext.getOnLineUsers()) {
                if (user.getUserId().equals(interactBean.getUserId())) {//如果是当前用户
                    if (user.getUserRole() == 0) {
                        if (user.getLianmaiStatus() == 3) {//老师在发言
                            //老师下麦
                            teacherDownSpeak(user.getUserId(), new AtlasCallBack<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    afterTeacherDown(aVoid);
                                }

                                public void afterTeacherDown(Void aVoid) {
                                    for (User offlineuser : roomContext.getOnLineUsers()) {
                                        if (!offlineuser.getUserId().equals(user.getUserId())) {//找到另一个user
                                            if (offlineuser.getUserRole() == 4) { //判断是不是助教
                                                gagUser(offlineuser.getUserId(), null);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(String error) {

                                }
                            });
                        } else {//老师未发言
                            handOverSpeak(user);
                        }
                    } else if (user.getUserRole() == 4) {
                        if (user.getLianmaiStatus() == 3) {//助教在发言
                            //助教下麦
                            assistantDownSpeakStatus(user.getUserId(), new AtlasCallBack<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    afterAssistantDown(aVoid);
                                }

                                public void afterAssistantDown(Void aVoid) {
                                    for (User offlineuser : roomContext.getOnLineUsers()) {
                                        if (!offlineuser.getUserId().equals(user.getUserId())) {
                                            if (offlineuser.getUserRole() == 0) { //判断是不是老师
                                                gagUser(offlineuser.getUserId(), null);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(String error) {

                                }
                            });
                        } else {//助教未发言
                            handOverSpeak(user);
                        }
                    }
                }

            }
        }

    }

    /**
     * 交换发言
     */
    private void handOverSpeak(final User user) {
        for (final User offlineuser : roomContext.getOnLineUsers()) {
            if (!offlineuser.getUserId().equals(user.getUserId())) {//找到另一个user
                if (offlineuser.getUserRole() == 0) { //判断是不是老师
                    //将老师下麦
                    teacherDownSpeak(offlineuser.getUserId(), new AtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            afterDownSpeak(aVoid);
                        }

                        public void afterDownSpeak(Void aVoid) {
                            //下麦成功后,自己上麦
                            publish(new AtlasCallBack<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    afterPublish(aVoid);
                                }

                                public void afterPublish(Void aVoid) {
                                }

                                @Override
                                public void onFailure(String s) {

                                }
                            });
                        }

                        @Override
                        public void onFailure(String error) {

                        }
                    });
                } else if (offlineuser.getUserRole() == 4) { //判断是不是助教
                    //将助教下麦
                    assistantDownSpeakStatus(offlineuser.getUserId(), new AtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            afterDownSpeak(aVoid);
                        }

                        public void afterDownSpeak(Void aVoid) {
                            //下麦成功后,自己上麦
                            publish(new AtlasCallBack<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    afterPublish(aVoid);
                                }

                                public void afterPublish(Void aVoid) {
                                }

                                @Override
                                public void onFailure(String s) {

                                }
                            });

                        }

                        @Override
                        public void onFailure(String error) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Sends the gag request for the given user in this room.
     */
    private void gagUser(String id, final AtlasCallBack<Void> callback) {
        InteractApi.gagUser(mContext, id, roomId2, new InteractApi.InteractApiCallBack() {
            @Override
            public void onFailed(String errorMsg) {
                if (null != callback) {
                    callback.onFailure(errorMsg);
                }
            }

            @Override
            public void onSuccess(Object content) {
                handleSuccess((Void) content);
            }

            public void handleSuccess(Void s) {
                if (null != callback) {
                    callback.onSuccess(s);
                }
            }
        });

    }

    /**
     * On success the stream leaves allStreams and a bare wrapper, without user data, returns to
     * lianmaiStreams.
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
            allStreams.remove(stream);
            //放回待订阅列表
            SubscribeRemoteStream subscribeRemoteStream = new SubscribeRemoteStream();
            subscribeRemoteStream.setRemoteStream(stream);
            lianmaiStreams.add(subscribeRemoteStream);

            if (null != callback) {
                callback.onSuccess(unsubscribedStream);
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
     * Screen streams return their lianmaiStreams wrapper at once; other streams must belong to an
     * online status-3 user and not be removed, or they are unsubscribed again and the callback
     * fails.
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

            if (stream.getStreamType() == 3) {
                for (int i = 0; i < lianmaiStreams.size(); i++) {
                    if (stream.getStreamId().equals(lianmaiStreams.get(i).getRemoteStream().getStreamId())) {
                        if (null != callback) {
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

                // The wrapper leaves lianmaiStreams as it is handed to the caller, and the stream
                // joins allStreams.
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
            // A server error message rebuilds the Atlas session: leave, clear every stream list,
            // create a new token and allow duplicate stream announcements again.
            if (error.contains("Server replied with error message")) {
                atlasClient.leave(new CCAtlasCallBack() {

                    @Override
                    public void onSuccess(Object o) {
                        handleCleared((Void) o);
                    }

                    public void handleCleared(Void aVoid) {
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
                                allowDuplicateStreams = true;

                                //申请连麦
                                if (getLianmaiMode() == 3) {
                                    requestLianMai(new AtlasCallBack<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            ArrayList<User> users = roomContext.getOnLineUsers();
                                            for (User onLineUser : users) {
                                                if (onLineUser.getUserRole() != 0 && onLineUser.getUserId().equals(interactBean.getUserId())) {
                                                    if (onLineUser.getLianmaiStatusPre() == 0 || onLineUser.getLianmaiStatusPre() == 1 || onLineUser.getLianmaiStatusPre() == 4 || onLineUser.getLianmaiStatusPre() == 2) {
                                                        if (notifyMaiStatusListener != null && !onLineUser.isUpmai()) {
                                                            notifyMaiStatusListener.onUpMai(onLineUser.getLianmaiStatusPre());
                                                        }
                                                    }
                                                }
                                                allowDuplicateStreams = true;
                                            }
                                        }

                                        @Override
                                        public void onFailure(String error) {

                                        }
                                    });
                                }
                            }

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
     * A null userId means this user; the Atlas unpublish on success happens only when a callback
     * was given.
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
        /**
         * Runs queued media actions on the room thread by what code: 0x1000 join, 0x1001 publish,
         * 0x1002 unpublish, 0x1005 and 0x1006 external output, 0x1007 leave.
         */
        ActionHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                //登录atlas，并获取拉取视频的url
                case 0x1000:
                    {
                        // Resolves the service domain, joins Atlas with the login token, parses
                        // the login reply into interactBean, opens the chat socket and finally
                        // reports the play URL; a domain failure is silent.
                        if (null != atlasClient) {
                            final AtlasCallBack videoUrlCallBack = (AtlasCallBack) msg.obj;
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
                                                // A parse failure here is reported to
                                                // videoUrlCallBack as a failure, even though the
                                                // join itself succeeded.
                                                interactBean = JsonUtil.parseLogin(loginBean.getBaseJson());
                                                // Needs interactBean, so the socket can only open
                                                // after the login reply is parsed.
                                                String url= buildChatUrl();

                                                reconnect(url);

                                                liveStatus = interactBean.getLiveStatus();

                                                String id = interactBean.getVideoId();
                                                int videoModel = interactBean.getMediaType();
                                                //获取奖励记录
                                                getRewardHistory(null);
                                                // The play URL is read from data.app_playurl; a JSON
                                                // failure here is only printed and the callback is
                                                // not called.
                                                queryRoomString(id, videoModel + "", new AtlasCallBack<String>() {

                                                    @Override
                                                    public void onSuccess(String result) {

                                                        try {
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
                                                if (null != videoUrlCallBack) {
                                                    videoUrlCallBack.onFailure(e.getMessage());
                                                }
                                            } catch (ApiException e) {
                                                if (null != videoUrlCallBack) {
                                                    videoUrlCallBack.onFailure(e.getMessage());
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(int code, String error) {
                                            // A failed join closes the chat socket client before
                                            // reporting.
                                            releaseClient();
                                            if (null != videoUrlCallBack) {
                                                videoUrlCallBack.onFailure(error);
                                            }

                                        }

                                    });
                                }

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
                        // Success marks the publish state but does not call publishCallBack; that
                        // happens when the echoed local stream is confirmed to the server.
                        atlasClient.publish(new CCAtlasCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                handlePublished((Void) o);
                            }

                            public void handlePublished(Void aVoid) {
                                if (role == 0 || role == 4) {
                                    publishState = 1;
                                }
                                isLocalLianmai = false;

                                isPublishing = true;
                                lastListSyncTime = System.currentTimeMillis();
                            }

                            @Override
                            public void onFailure(int code, String error) {
                                //推流失败，重置连麦状态
                                if (role == 1 && interactBean != null) {
                                    // For role 1 the lianmai status is reset to "0", which reports
                                    // the publish error through publishCallBack.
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
                    // Without a local stream or client the request is dropped and the callback is
                    // not called.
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
                                if (role == 0 || role == 4) {
                                    // Failure leaves publishState 3 for roles 0 and 4.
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
                        // Reports the Atlas leave result to the caller; without a client nothing
                        // is reported.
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
                        // obj holds the RTMP URL with roomId2 appended, built by
                        // addExternalOutput.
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
                        // obj holds the RTMP URL with roomId2 appended, built by
                        // removeExternalOutput.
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
}
