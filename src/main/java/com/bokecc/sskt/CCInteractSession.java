package com.bokecc.sskt;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.CCStream;
import com.bokecc.sskt.base.bean.CCPublicStream;
import com.bokecc.sskt.base.socket.SocketEvent;
import com.bokecc.sskt.bean.Announcement;
import com.bokecc.sskt.bean.Ballot;
import com.bokecc.sskt.bean.BallotResult;
import com.bokecc.sskt.bean.BrainStom;
import com.bokecc.sskt.bean.CCInteractBean;
import com.bokecc.sskt.bean.ChatMsg;
import com.bokecc.sskt.bean.ChatPublic;
import com.bokecc.sskt.bean.Count;
import com.bokecc.sskt.bean.NamedInfo;
import com.bokecc.sskt.bean.RoomContext;
import com.bokecc.sskt.bean.SendReward;
import com.bokecc.sskt.bean.User;
import com.bokecc.sskt.bean.Vote;
import com.bokecc.sskt.bean.VoteResult;
import com.bokecc.sskt.doc.DocInfo;
import com.bokecc.sskt.doc.PageInfo;
import com.bokecc.sskt.doc.RoomDocRelate;
import com.bokecc.sskt.net.NetStatusReceive;
import com.bokecc.sskt.net.Observer;
import com.bokecc.sskt.util.JsonUtil;
import com.bokecc.sskt.util.LogUtil;
import com.intel.webrtc.base.LocalCameraStreamParameters;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.EglBase;

/**
 * Bridges two event sources to the app-facing listeners. Socket events arrive through the
 * overridden SocketEvent hooks, and media events come from CCAtlasClient. Every listener is
 * null-checked at the moment it fires, so listeners may be set or cleared at any time.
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

    private String loginToken;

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
     * Mode values are not contiguous: 2 is not a mode here, so ranges must not be assumed.
     */
    public static final int LIANMAI_MODE_FREE = 0;
    public static final int LIANMAI_MODE_NAMED = 1;
    public static final int LIANMAI_MODE_AUTO = 3;

    public static final int LIANMAI_STATUS_IDLE = 0;
    public static final int LIANMAI_STATUS_IN_MAI = 1;
    public static final int LIANMAI_STATUS_UP_MAI = 2;
    public static final int LIANMAI_STATUS_MAI_ING = 3;
    public static final int LIANMAI_STATUS_INVITE_MAI = 4;
    public static final int LIANMAI_STATUS_PRE_MAI = 5;

    public static final int MEDIA_MODE_AUDIO = 0;
    public static final int MEDIA_MODE_BOTH = 1;

    public static final int PLATFORM_NETWORK = 1;
    public static final int PLATFORM_ATLAS = 2;
    public static final int PLATFORM_PUSHER = 3;

    public static final int ROTATE_STATUS_CLOSE = 0;
    public static final int ROTATE_STATUS_OPEN = 1;
    public static final int ROTATE_STATUS_MODIFY = 2;

    private boolean inviting = false;
    private boolean isVideoOn = false;
    private boolean isMuted = false;
    private boolean applyingAudio = false;

    private int fps = 15;
    private int resolution = 1;

    private String appKey;
    private String roomId;

    private String roomId2;

    private CCInteractBean interactBean;

    // 保存房间上下文+在线列表
    private RoomContext roomContext;
    private CCInteractSession.OnAudioListener audioListener;
    private CCInteractSession.OnVideoListener videoListener;
    private CCInteractSession.OnGagAllListener gagAllListener;
    private CCInteractSession.OnGagOneListener gagOneListener;
    private CCInteractSession.OnAuthDrawListener authDrawListener;
    private CCInteractSession.OnHandupListener handupListener;
    // 设置讲师回调
    private CCInteractSession.OnSetupTeacherListener setupTeacherListener;
    private CCInteractSession.OnTeacherSetupTeacherListener teacherSetupTeacherListener;
    private CCInteractSession.OnKickOutListener kickOutListener;

    private CCInteractSession.OnLockListener lockListener;

    // 消息监听
    private OnChatListener chatListener;
    private OnAnnouncementListener announcementListener;
    // 在线列表变化监听
    private OnUserListUpdateListener userListListener;

    private OnUserCountUpdateListener userCountListener;

    private OnFollowUpdateListener followListener;

    private OnTemplateTypeUpdateListener templateTypeListener;

    private OnLianmaiModeUpdateListener lianmaiModeListener;

    private OnQueueMaiUpdateListener queueMaiListener;
    private OnNotifyMaiStatusLisnter notifyMaiStatusListener;

    private OnNotifyStreamListener notifyStreamListener;
    // 开课状态通知
    private OnClassStatusListener classStatusListener;
    // 邀请状态通知
    private OnNotifyInviteListener notifyInviteListener;
    // 命名模式开始上麦回调
    private OnStartNamedListener startNamedListener;
    // 命名模式收到上麦请求
    private OnReceiveNamedListener receiveNamedListener;
    private OnAnswerNamedListener answerNamedListener;

    private OnTeacherDownListener teacherDownListener;
    private OnRoomTimerListener roomTimerListener;
    private OnRollCallListener rollCallListener;
    private OnRecivePublishError publishErrorListener;
    private OnInterludeMediaListener interludeMediaListener;
    private OnServerListener serverListener;
    private OnVideoControlListener videoControlListener;
    private OnPublishBeakOffListener publishBeakOffListener;
    private OnInterWramMediaListener interWramMediaListener;
    private OnPageChangeListener pageChangeListener;
    private OnBrainStomListener brainStomListener;
    private OnBallotListener ballotListener;
    private OnsendCupListener cupListener;
    private OnsendFlowerListener flowerListener;
    private OnMediaModeUpdateListener mediaModeListener;
    // 流状态统计
    private OnStreamStatsListener streamStatsListener;
    // 网络状态监测
    private NetStatusReceive netStatusReceiver;

    // 文档管理
    private RoomDocRelate docRelate;

    /**
     * onDisconnect gets code 1 when the network observer reports loss, and code 2 when the media
     * server connection drops.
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

    public interface OnVideoControlListener {
        void OnVideoControl(String host,String targetId);
    }


    public interface OnPublishBeakOffListener {
        void onPublishBeakOff(JSONObject message);
        void onNotifyPublish(String roomId,String targetId);
        }


    public interface OnInterWramMediaListener{
        void onInterWram(Object o);
    }

    public interface OnInterludeMediaListener {
        // 通知进入插播音视频状态
        void onInterlude(JSONObject message);
    }

    public interface OnPageChangeListener {
        // 通知页码变更
        void onPageChange(int pageNo, boolean showPencil);
    }


    public interface OnRecivePublishError {
        // 通知推流出错
        void onError(String error, String originId);
    }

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

    public interface OnTeacherSetupTeacherListener {
        /**
         * 讲师设置通知
         *
         * @param type 类型
         */
        void onTeacherSetupTeacher(int type);
    }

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

    public interface OnStartNamedListener {
        /**
         * 命名模式上麦结果
         *
         * @param data 上麦用户的userId列表
         */
        void onStartNamedResult(boolean isRight, ArrayList<String> data);
    }

    public interface OnReceiveNamedListener {
        /**
         * 收到命名模式上麦请求
         *
         * @param num 上麦请求人数
         */
        void onReceived(int num);
    }

    public interface OnAnswerNamedListener {
        /**
         * 老师已回应上麦请求
         *
         * @param userId
         */
        void onAnswered(String userId, ArrayList<String> answeredUserIds);
    }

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


    public interface OnQueueMaiUpdateListener {
        // 上麦列表更新
        void onUpdate(ArrayList<User> queueMaiUsers);
    }

    public interface OnFollowUpdateListener {
        // 跟随状态更新
        void onFollow(String type);
    }

    public interface OnTemplateTypeUpdateListener {
        // 模板切换
        void onTemplateUpdate(int type);
    }

    public interface OnLianmaiModeUpdateListener {
        // 连麦模式更新
        void onUpdate(int type);
    }

    public interface OnMediaModeUpdateListener {
        // 连麦媒体类型更新
        void onUpdate(int type);
    }

    public interface OnNotifyMaiStatusLisnter {
        // 上下麦状态通知
        void onUpMai(int type);

        void onDownMai();
    }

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

    public interface OnNotifyInviteListener {

        // 收到上麦邀请
        void onInvite();

        // 取消邀请
        void onCancel();
    }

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

    public interface OnGagOneListener {
        /**
         * 禁言回调
         *
         * @param userId
         */
        void onGagOne(String userId, boolean isAllowChat);

    }

    public interface OnGagAllListener {
        /**
         * 禁言回调
         *
         * @param isGag
         */
        void onGag(boolean isGag);
    }

    public interface OnVideoListener {
        /**
         * 禁视频回调
         *
         * @param userId
         */
        void onVideo(String userId, boolean allowVideo, boolean allowAudio);
    }

    public interface OnAudioListener {
        /**
         * 禁音频回调
         *
         * @param userId
         */
        void onAudio(String userId, boolean allowAudio, boolean allowVideo);
    }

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

    public interface OnUserCountUpdateListener {
        /**
         * 在线用户人数更新
         *
         * @param classCount 课堂人数
         * @param audienceCount 旁听人数
         */
        void onUpdate(int classCount, int audienceCount);
    }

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

    /**
     * Result is the success payload type. Void callbacks receive null on success.
     */
    public interface AtlasCallBack<Result> {
        void onSuccess(Result data);

        void onFailure(String errStr);
    }

    public static final String SHARE_SCREEN_STREAM_NAME = "共享桌面";
    /**
     * Used as the userId of screen-share subscriptions, so it must not collide with a real user
     * id.
     */
    public static final String SHARE_SCREEN_STREAM_ID = "isScreen";

    private static final String TAG = CCInteractSession.class.getSimpleName();
    private static CCInteractSession instance;

    /**
     * The value 2 suppresses the self-down warning when a teacher or assistant stream is removed,
     * and that removal resets it to 0.
     */
    private int publishState = 0;
    private int lianmaiCount = 0;
    private int assistantSpeaking = 0;

    private boolean isPublishing;
    private long liveStartTime;
    /**
     * While true, server-disconnect callbacks are not reported to the listener.
     */
    private boolean isDisconnecting = false;

    private ArrayList<String> gagUserIds;
    private NamedInfo namedInfo;
    private ArrayList<String> answeredUserIds = new ArrayList<>();
    private boolean isLocalLianmai = false;
    private DocInfo docInfo;

    private Context mContext;
    /**
     * These are CopyOnWriteArrayList because iterators work on a snapshot. Lists can change during
     * iteration, such as subscribeStreams in onStreamRemoved, without a
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<CCStream> allStreams;
    private CopyOnWriteArrayList<CCStream> remoteStreams;
    private CopyOnWriteArrayList<CCStream> removedStreams;

    private CopyOnWriteArrayList<SubscribeRemoteStream> subscribeStreams;
    private CopyOnWriteArrayList<SubscribeRemoteStream> lianmaiStreams;
    private CCStream localStream;
    private AtlasCallBack<Void> publishCallBack;
    private AtlasCallBack<Void> removeExternalOutputCallBack;
    private AtlasCallBack<Void> addOutputCallBack;
    private EglBase eglBase;
    private ActionHandler controlHandler;
    private DrawHandler drawHandler;
    private IDocView docView;
    private IPPTView pptView;
    private CCAtlasClient atlasClient;
    public final static int Bitrate_Level1 = 100;
    public final static int Bitrate_Level2 = 200;
    public final static int Bitrate_Level3 = 300;
    public final static int Bitrate_Level4 = 500;
    public final static int Bitrate_Level5 = 1000;


    private long lastListSyncTime;
    /**
     * Starts at 0 so that the first doc_sync with a positive timestamp is applied.
     */
    private long lastDocSyncTime = 0;
    private boolean isRecording = false;
    private boolean isClassStarted = false;
    private boolean isDocSynced = false;
    private boolean isStatsEnabled = false;

    // 网络断开时通知连接中断
    private Observer netObserver = new Observer() {
        @Override
        public void update() {
            if (serverListener != null) {
                // Code 1 marks a local network loss, as opposed to code 2 for the server.
                serverListener.onDisconnect(1);
            }
        }
    };

    /**
     * Field initializers run before the constructor body, so this observer is already non-null
     * when the constructor registers it with atlasClient.
     */
    private CCAtlasClient.AtlasClientObserver atlasClientObserver
            = new CCAtlasClient.AtlasClientObserver() {
        @Override
        public void onServerDisconnected() {
            // Code 2 is suppressed while isDisconnecting is true, so a disconnect this session
            // starts itself is not reported as a drop.
            if (!isDisconnecting && serverListener != null) {
                // 通知socket连接中断
                serverListener.onDisconnect(2);
            }
        }

        @Override
        public void onStreamAdded(final CCStream stream) {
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
                remoteStreams.add(stream);
                // A screen share has no owning user, so it gets the fixed id
                // SHARE_SCREEN_STREAM_ID and name SHARE_SCREEN_STREAM_NAME, with audio and video
                // allowed. It goes into both subscribeStreams and lianmaiStreams, and the listener
                // is told directly instead of going through addStream.
                if (stream.getStreamType() == 3) {
                    LogUtil.i(TAG, "current RemoteStream is screen stream [ " +
                            stream.getStreamId() + " ]");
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
                    // Ordinary lianmai streams are handed to addStream with 0 and no callback.
                    addStream(0, stream, null);
                }
            }
        }

        @Override
        public void onStreamRemoved(final CCStream stream) {
                LogUtil.i(TAG, "onStreamRemoved current RemoteStream is lianmai stream [ " +
                            stream.getStreamId() + " ]");
                // Recorded before any branching, so every removal lands in removedStreams,
                // including the local echo.
                removedStreams.add(stream);
                // The remote-stream path runs for any stream that is not the local echo, and also
                // for the local echo while isLocalLianmai is true. Otherwise the echo of the local
                // stream being removed ends this user's own lianmai through stopLianMai.
                if (!stream.isRemoteIsLocal() || isLocalLianmai) {
                    for (final SubscribeRemoteStream sub : subscribeStreams) {
                        if (sub.getRemoteStream().getStreamId().equals(stream.getStreamId())) {
                            // When a presenter's or assistant's stream disappears, a warning is
                            // sent unless publishState is 2, and publishState then returns to 0. A
                            // JSONException from the warning is swallowed so the kick below still
                            // runs.
                            if (sub.getUserRole() == PRESENTER || sub.getUserRole() == ASSISTANT) {
                                try {
                                    if (publishState != 2) {
                                        warnTeacherSelfDown(sub.getUserId());
                                        publishState = 0;
                                    }
                                } catch (JSONException e) {
                                    // 忽略
                                }
                            }
                            // Only the first subscription whose stream id matches is kicked,
                            // because the loop breaks after it.
                            kickUserFromLianmai(sub.getUserId(), null);
                            break;
                        }
                    }
                    // Runs whether or not a matching subscription was found.
                    removeStream(0, stream, null);
                } else {
                    LogUtil.i(TAG, "current RemoteStream is local stream");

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
     * checkSdkInitialized must run before the SDK context is read on the next line.
     */
    public CCInteractSession() {
        checkSdkInitialized();
        mContext = CCInteractSDK.getInstance().getContext();
        gagUserIds = new ArrayList<>();
        atlasClient = new CCAtlasClient(mContext);
        atlasClient.addAtlasObserver(atlasClientObserver);
        eglBase = atlasClient.getEglBase();
        HandlerThread redrawThread = new HandlerThread("Room Thread");
        // The thread must be started before getLooper(), otherwise no looper is available.
        // controlHandler works on this background thread, while drawHandler posts to the main
        // thread.
        redrawThread.start();
        controlHandler = new ActionHandler(redrawThread.getLooper());
        drawHandler = new DrawHandler(Looper.getMainLooper());
        allStreams = new CopyOnWriteArrayList<>();
        remoteStreams = new CopyOnWriteArrayList<>();
        removedStreams = new CopyOnWriteArrayList<>();
        subscribeStreams = new CopyOnWriteArrayList<>();
        lianmaiStreams = new CopyOnWriteArrayList<>();
        // The stats listener is read when each report arrives, so it only has effect once set, and
        // no reports are buffered before then.
        atlasClient.setOnBaseStreamStatsListener(new CCAtlasClient.OnBaseStreamStatsListener() {
            @Override
            public void OnStreamStats(CCPublicStream data) {
                if (streamStatsListener != null) {
                    streamStatsListener.OnStreamStats(data);
                }
            }
        });
        // The message listener is a field initialized before this body runs, so it is non-null
        // here.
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
            // isSelf compares the sender's userId with interactBean's, so interactBean must be set
            // before chat arrives. A parse failure goes to onError instead of onReceived.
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
            // Same rules as text chat: isSelf comes from the userId match, and a parse failure is
            // passed to onError.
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
        // Only the transition into live acts. A repeated start event while liveStatus is already 1
        // neither resets the live time nor notifies again. The live time is stored as a
        // millisecond timestamp string.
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
        // Only the transition out of live acts. namedInfo is cleared and the timer listener is
        // stopped along with the class listener.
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

            // The online list may be absent, in which case only this user's own settings are
            // reset. Every online user gets audio and video allowed again and loses the flower and
            // cup flags.
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                for (User user : roomContext.getOnLineUsers()) {
                    user.getUserSetting().setAllowAudio(true);
                    user.getUserSetting().setAllowVideo(true);
                    user.setSendFlower(false);
                    user.setSendCup(false);
                    // For this user only, the local stream is re-enabled and both listeners are
                    // told true, true. Since both flags are true, the differing parameter order of
                    // onAudio and onVideo has no effect here.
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
            // A malformed count is only printed, and the listener is not told.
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

    @SuppressWarnings("FieldCanBeLocal")
    private CCAtlasClient.OnAtlasMessageReceived atlasMessageListener
            = new CCAtlasClient.OnAtlasMessageReceived() {

        @Override
        public void OnMessageReceived(String message) {
            try {
                org.json.JSONObject result =
                        new org.json.JSONObject(message);
                // Any missing key or non-JSON message throws JSONException, which is printed and
                // the message dropped.
                if (result.getString("type").equals("list_sync")) {
                    long timestamp = result.getJSONObject("data").getLong("timestamp");
                    scheduleDataRefresh(timestamp);
                } else if (result.getString("type").equals("doc_sync")) {
                    org.json.JSONObject data = result.getJSONObject("data");
                    // Strictly newer only: a doc_sync whose timestamp equals or precedes
                    // lastDocSyncTime is ignored. Because lastDocSyncTime starts at 0, the first
                    // positive timestamp applies.
                    if (lastDocSyncTime < data.getLong("timestamp")) {
                        // pageData is a JSON string nested inside data, so it is parsed a second
                        // time. Its "value" object feeds both the web view and the background.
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
}
