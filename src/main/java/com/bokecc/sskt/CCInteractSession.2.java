package com.bokecc.sskt;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bokecc.sskt.base.CCAtlasCallBack;
import com.bokecc.sskt.base.CCStream;
import com.bokecc.sskt.base.socket.SocketEvent;
import com.bokecc.sskt.bean.CCInteractBean;
import com.bokecc.sskt.bean.NamedInfo;
import com.bokecc.sskt.bean.NamedResult;
import com.bokecc.sskt.bean.RoomContext;
import com.bokecc.sskt.bean.User;
import com.bokecc.sskt.bean.UserSettingResult;
import com.bokecc.sskt.bean.Vote;
import com.bokecc.sskt.bean.VoteResult;
import com.bokecc.sskt.doc.DocInfo;
import com.bokecc.sskt.doc.PageInfo;
import com.bokecc.sskt.util.JsonUtil;
import com.bokecc.sskt.util.LogUtil;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns room socket events into session state (settings, online users, document, roll calls) and
 * listener callbacks. Stale room and queue updates are filtered by lastTimestamp, and stale page
 * changes by lastDocSyncTime.
 */
public class CCInteractSession extends SocketEvent {
    private static final String TAG = CCInteractSession.class.getSimpleName();

    private CCInteractBean interactBean;
    private int role;

    private NamedInfo namedInfo;
    private DrawHandler drawHandler;

    private boolean isReady = false;

    private long lastDocSyncTime = 0;
    private long lastTimestamp;

    private String roomId2;
    private DocInfo docInfo;
    private RoomContext roomContext;

    private OnKickOutListener kickOutListener;//踢出监听

    // 举手上麦的监听接口
    private OnNotifyInviteListener notifyInviteListener;// 通知视讯的状态改变
    private OnNotifyMaiStatusLisnter notifyMaiStatusListener;// 上麦, 下麦
    private OnQueueMaiUpdateListener queueMaiListener;//排麦
    private boolean inviting = false; // 有无邀上麦

    private OnLianmaiModeUpdateListener lianmaiModeListener; //连麦模式更新
    private OnMediaModeUpdateListener mediaModeListener;//媒体模式更新
    private OnTemplateTypeUpdateListener templateTypeListener;//模板切换

    private OnStartNamedListener startNamedListener;//开始点名
    private OnAnswerNamedListener answerNamedListener;//回复点名
    private OnReceiveNamedListener receiveNamedListener;//收到点名

    private OnPageChangeListener pageChangeListener;//页面切换

    private OnFollowUpdateListener followListener;//跟随老师的监听

    private OnRoomTimerListener roomTimerListener;//房间计时
    private OnTeacherDownListener teacherDownListener;//老师下线

    private OnRollCallListener rollCallListener;//投票监听
    private boolean applyingAudio = false;

    private OnUserListUpdateListener userListListener;
    private OnAuthDrawListener authDrawListener;
    private OnHandupListener handupListener;
    private OnLockListener lockListener;
    private OnSetupTeacherListener setupTeacherListener;
    private OnTeacherSetupTeacherListener teacherSetupTeacherListener;


    private OnGagAllListener gagAllListener;
    private OnGagOneListener gagOneListener;


    private OnRecivePublishError publishErrorListener;

    private ArrayList<String> answeredUserIds = new ArrayList<>();


    private IPPTView pptView;
    private IDocView docView;

    private boolean isPublishing;

    public interface AtlasCallBack<Result> {
        void onFailure(String error);

        void onSuccess(Result result);
    }

    // 订阅成功后, 把流从全部流中移到连麦流中
    private final class SubscribeCallBack implements CCAtlasCallBack {
        private CCStream stream;
        private AtlasCallBack<Void> callBack;

        @Override
        public void onSuccess(Object result) {
            onSubscribed((Void) result);
        }

        SubscribeCallBack(CCStream stream, AtlasCallBack<Void> callBack) {
            this.stream = stream;
            this.callBack = callBack;
        }

        /**
         * On success the stream moves from allStreams into lianmaiStreams, wrapped as a
         * SubscribeRemoteStream, before the caller's callback runs.
         */
        public void onSubscribed(Void result) {
            CCInteractSession.this.allStreams.remove(stream);
            SubscribeRemoteStream subscribeStream = new SubscribeRemoteStream();
            subscribeStream.setRemoteStream(stream);
            CCInteractSession.this.lianmaiStreams.add(subscribeStream);
            if (callBack != null) {
                callBack.onSuccess(result);
            }
        }

        @Override
        public void onFailure(int code, String desc) {
            if (callBack != null) {
                callBack.onFailure(desc);
            }
        }
    }

    @Override
    protected void RoomSettingListener(String json) {
        try {
            ArrayList<String> arrayList = JsonUtil.parseChangeAction(json);
            // parseSetting updates interactBean before the changed keys are dispatched, so every
            // listener below reads the new values.
            JsonUtil.parseSetting(json, interactBean);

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
                            gagAllListener.onGag(interactBean.isAollowChat());
                        }
                        break;

                    // Bitrate changes are parsed into interactBean by parseSetting but need no
                    // callback here.
                    case "talker_bitrate":
                        break;

                    case "publisher_bitrate":
                        break;

                    case "allow_audio":
                        // This returns instead of breaking, so any changed keys after
                        // "allow_audio" in the same message are not handled for roles 0 and 4.
                        if (role == 0 || role == 4) {
                            return;
                        }

                        // applyingAudio is true only while the room-wide audio setting is being
                        // applied, and is cleared right after.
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
                        // This also returns rather than breaks, so later keys in the same message
                        // are skipped when there is no online list.
                        if (roomContext == null || roomContext.getOnLineUsers() == null) {
                            return;
                        }
                        for (User user : roomContext.getOnLineUsers()) {
                            if (interactBean.getUserId().equals(user.getUserId())) {
                                // When allow_speak changes, this user's lianmai is stopped.
                                // onDownMai fires only if the user was in status 3 and is not role
                                // 4.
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
            allowDuplicateStreams = false;
            // The previous online list is captured before parseRoomContext replaces the context,
            // so removeOfflineStreams can compare the old users against the new ones.
            ArrayList<User> users = null;
            if (roomContext != null) {
                users = roomContext.getOnLineUsers();
            }

            long timestamp = JsonUtil.parseTimestamp(json);
            // Room updates older than the last accepted one are dropped. Equal timestamps still
            // pass. lastTimestamp is shared with QueueMaiListener and refreshOnLineUsers, so a
            // newer event of either kind makes older ones of both kinds stale.
            if (timestamp < lastTimestamp) {
                return;
            } else {
                lastTimestamp = timestamp;
            }
            // sendAtlasMessage runs only for updates that passed the timestamp check, and it runs
            // before the message is parsed.
            sendAtlasMessage(timestamp);

            roomContext = JsonUtil.parseRoomContext(json, roomContext, interactBean);
            removeOfflineStreams(users);
            for (User user : roomContext.getOnLineUsers()) {


                if (user.getUserRole() != 0 && user.getUserId().equals(interactBean.getUserId())) {
                    //等待上麦
                    if (user.getLianmaiStatus() == 2) {
                        // Only a move into status 2 from 0, 1 or 4 triggers onUpMai, and only
                        // while the user is not yet marked as up. The listener receives the
                        // previous status.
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
                        // isPublishing is cleared before notifying, so onDownMai fires only once
                        // per publish, even if both room and queue events report the same
                        // transition.
                        if (isPublishing && notifyMaiStatusListener != null) {
                            isPublishing = false;
                            notifyMaiStatusListener.onDownMai();
                        }
                    }
                }

                // Every user in status 3 is re-added on each update. allowDuplicateStreams was
                // reset to false at the top of this handler.
                if (user.getLianmaiStatus() == 3) {
                    addStream(1, null, user);
                }
            }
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
                // Any non-empty user id in the message leads to leaving the room. The id is not
                // compared with this user's id.
                leaveRoom(new AtlasCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        onKickOutSuccess((Void) result);
                    }

                    @Override
                    public void onFailure(String desc) {

                    }

                    // The kick-out listener is told only after leaving succeeds. A failed leave is
                    // silently ignored.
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

    private boolean allowDuplicateStreams = false;
    private int retryCount = 0;

    public int getSpeakStatus() {
        return retryCount;
    }

    @Override
    protected void QueueMaiListener(String json) {
        try {
            allowDuplicateStreams = false;

            if (roomContext == null || roomContext.getOnLineUsers() == null) {
                return;
            }

            // Holds the list as it was before setOnLineUsers below, so removeOfflineStreams
            // compares the previous users with the new ones.
            ArrayList<User> mUsers = roomContext.getOnLineUsers();

            long timestamp = JsonUtil.parseTimestamp(json);
            if (timestamp < lastTimestamp) {
                return;
            } else {
                lastTimestamp = timestamp;
            }
            sendAtlasMessage(timestamp);

            ArrayList<User> users = JsonUtil.parseOnLineUsers(json, roomContext.getOnLineUsers());
            roomContext.setOnLineUsers(users);

            removeOfflineStreams(mUsers);
            for (User user : users) {
                // retryCount is 0 when a role-4 user has status 0 and 1 otherwise. If several
                // role-4 users are listed, the last one decides. getSpeakStatus returns this
                // value.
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

                // inviting is cleared whenever this user's status is not 4, so a later invite
                // notifies again.
                if (user.getUserId().equals(interactBean.getUserId())) {
                    if (user.getLianmaiStatus() != 4) {
                        inviting = false;
                    }
                }

                // 被邀麦
                if (user.getLianmaiStatusPre() == 0) {
                    if (user.getLianmaiStatus() == 4) {
                        if (user.getUserId().equals(interactBean.getUserId())) {
                            // onInvite fires once per invite. Repeated updates with status 4 do
                            // not call it again.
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
                    // Same one-shot guard as in RoomContextListener. Only this user's own 3 to 0
                    // transition stops a running publish.
                    if (user.getLianmaiStatus() == 0 && user.getLianmaiStatusPre() == 3) {
                        if (isPublishing && notifyMaiStatusListener != null) {
                            isPublishing = false;
                            notifyMaiStatusListener.onDownMai();
                        }
                    }
                }
            }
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
            // Passes null as the previous list and does not store the result. roomContext is left
            // unchanged, and only the queue listener sees these users.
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
        try {
            // A new roll-call list starts a fresh round, so earlier answers no longer count as
            // duplicates.
            answeredUserIds.clear();
            NamedResult namedResult = JsonUtil.parseNamedResult(json);

            // Role 0 always receives the result. Role 4 receives it only when
            // mRollCallListListener is set.
            if (role == 0 || (role == 4 && mRollCallListListener != null)) {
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
            String userId = JsonUtil.parseUserId(json);
            // Each user id is reported once per round. The listener gets the list as it was before
            // this id is added.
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
        try {
            if (docView != null) {
                LogUtil.e(TAG, json);
                JSONObject jsonObject = new JSONObject(json);
                try {
                    // Page events whose currentTime is not newer than the last one are ignored.
                    // The inner catch only logs, so a message without currentTime or userid still
                    // updates the document below.
                    if (lastDocSyncTime >= jsonObject.getJSONObject("value").getLong("currentTime")) {
                        return;
                    }
                    lastDocSyncTime = jsonObject.getJSONObject("value").getLong("currentTime");

                    if (interactBean != null) {
                        // Only a teacher (role 0) re-sends a page change, and only when the change
                        // came from its own user id.
                        if (interactBean.getUserId().equals(jsonObject.getJSONObject("value").getString("userid"))) {
                            if (role == 0) {
                                sendDocSync(interactBean.getUserId(), jsonObject.toString(), lastDocSyncTime);
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.i(TAG, "parseLogin: " + e);
                }
                PageInfo pageInfo = new PageInfo(jsonObject.getJSONObject("value"));
                int totalPage = jsonObject.getJSONObject("value").getInt("totalPage");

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

                    if (!pageInfo.getDocId().equals("WhiteBorad")) {
                        for (int i = 0; i < totalPage; i++) {
                            // Page URLs are built from the current page URL's directory. For
                            // example, pageUrl "a/b/5.jpg" with totalPage 3 gives "a/b/0.jpg",
                            // "a/b/1.jpg" and "a/b/2.jpg". The "WhiteBorad" doc gets an empty
                            // list.
                            arrayList.add(pageInfo.getPageUrl().substring(0, pageInfo.getPageUrl().lastIndexOf("/") + 1) + i + ".jpg");
                        }
                    }

                    docInfo.setPosition(pageInfo.getPageIndex());
                    docInfo.setAllImgUrls(arrayList);

                    // isReady is set in usersettinglistener when this role-1 user's assistant
                    // setting changes. A role-1 user gets onDocChange only while it is set, and
                    // roles 4 and 0 get it only when the assistant switch is 1.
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
        try {
            if (docView != null) {
                LogUtil.e(TAG, json);
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject1 = jsonObject.getJSONObject("value");

                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("docid", jsonObject1.get("docid"));
                jsonObject2.put("step", jsonObject1.get("step"));
                jsonObject2.put("page", jsonObject1.get("page"));
                // The animation step is kept on docInfo only for roles 1 and 3. The view receives
                // the whole message, not just "value".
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
        try {
            LogUtil.e(TAG, json);
            if (docView != null) {
                // Draw data is handed to drawHandler as what = 1 and is handled on that handler's
                // thread.
                Message msg = new Message();
                JSONObject jsonObject = new JSONObject(json);
                JSONObject data = jsonObject.getJSONObject("value").getJSONObject("data");
                msg.obj = data;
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
        try {
            UserSettingResult usersetting = JsonUtil.parseUserSetting(json);
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                for (User user : roomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(usersetting.getUserId())) {
                        // A "reset" change keeps the user's previous chat and draw permissions and
                        // takes the other settings from the message. Only the first user with a
                        // matching id is updated.
                        boolean allowChat = user.getUserSetting().isAllowChat();
                        boolean allowDraw = user.getUserSetting().isAllowDraw();

                        user.setUserSetting(usersetting.getUserSetting());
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

            // "reset" applies both audio and video with true as the second argument. Single
            // changes pass false.
            switch (usersetting.getChanged()) {
                case "allow_audio":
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
                    if (setupTeacherListener != null) {
                        if (role == 3) {
                            setupTeacherListener.onSetupTeacher(usersetting.getUserId(), usersetting.getUserSetting().isSetupTeacher());
                        } else if (role == 0) {
                            setupTeacherListener.onSetupTeacher(usersetting.getUserId(), usersetting.getUserSetting().isSetupTeacher());
                        } else if (role == 4) {
                            setupTeacherListener.onSetupTeacher(usersetting.getUserId(), usersetting.getUserSetting().isSetupTeacher());
                        } else {
                            // For any other role, only a change to this user's own id is
                            // forwarded. A role-1 user also updates isReady and re-emits the
                            // current page with the new flag.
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
        try {
            long[] time = JsonUtil.parseRoomTimer(json);
            if (roomTimerListener != null) {
                // A negative second timer value means the timer stopped. Otherwise both values go
                // to onTimer.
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
            // A message without "id" or "lock" is dropped silently, before any listener or user is
            // updated.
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

}
