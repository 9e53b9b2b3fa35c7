package com.bokecc.sskt;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bokecc.sskt.base.CCAtlasCallBack;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.CCStream;
import com.bokecc.sskt.base.ConnectionStatsWrapper;
import com.bokecc.sskt.base.bean.CCPublicStream;
import com.bokecc.sskt.base.bean.CCStartBean;
import com.bokecc.sskt.base.socket.SocketEvent;
import com.bokecc.sskt.bean.CCInteractBean;
import com.bokecc.sskt.bean.RoomContext;
import com.bokecc.sskt.bean.SendReward;
import com.bokecc.sskt.bean.User;
import com.bokecc.sskt.doc.DocInfo;
import com.bokecc.sskt.doc.LinePoint;
import com.bokecc.sskt.doc.PageInfo;
import com.bokecc.sskt.doc.RoomDocs;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CCInteractSession extends SocketEvent {
    private static final String TAG = CCInteractSession.class.getSimpleName();
    private String roomId;
    private String roomId2;
    private String appKey;
    private int role;
    private IDocView docView;
    private IPPTView pptView;
    private Context mContext;
    private RoomContext roomContext;
    private DocInfo docInfo;
    private CCAtlasClient atlasClient;
    private CCInteractBean interactBean;
    private OnGagOneListener gagOneListener;
    private OnSetupTeacherListener setupTeacherListener;
    private OnVideoListener videoListener;
    /**
     * Holds the recorder status reported by getRecorderStatus. Only the record callbacks change
     * it.
     */
    private int lianmaiCount = 0;

    public interface OnsendFlowerListener {
        public void onSendFlower(SendReward reward);
    }

    /**
     *
     * 类说明：接收打赏献花的监听器
     */
    private OnsendFlowerListener flowerListener;

    public interface OnsendCupListener {
        public void onSendCup(SendReward reward);
    }

    private OnsendCupListener cupListener;
    private OnStreamStatsListener streamStatsListener;

    public interface OnStreamStatsListener {
        public void OnStreamStats(CCPublicStream stats);
    }

    public interface AtlasCallBack<Result> {
        public void onSuccess(Result result);

        public void onFailure(String error);
    }

    /**
     * 将收到的绘制数据交给文档视图
     */
    private final class DrawHandler extends Handler {
        DrawHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            // Messages are dropped while no doc view is attached. Values of obj other than
            // JSONObject or JSONArray are ignored.
            if (docView != null) {
                if (message.obj instanceof JSONObject) {
                    docView.drawContent((JSONObject) message.obj);
                } else if (message.obj instanceof JSONArray) {
                    docView.drawContent((JSONArray) message.obj);
                }
            }
        }
    }

   /**
    * Adapts the client's untyped callback to AtlasCallBack. onSuccess assumes the result is a
    * ConnectionStatsWrapper. Failure forwards only the message and drops the code.
    */
   private final class ConnectionStatsCallback implements CCAtlasCallBack {
        private AtlasCallBack<ConnectionStatsWrapper> callback;
        ConnectionStatsCallback(AtlasCallBack<ConnectionStatsWrapper> callback) {
            this.callback = callback;
        }

       @Override
       public void onSuccess(Object o)  {
           ConnectionStatsWrapper connectionStatsWrapper= (ConnectionStatsWrapper) o;
           notifySuccess(connectionStatsWrapper);
       }

       public void notifySuccess(ConnectionStatsWrapper connectionStatsWrapper) {
            if (null != callback) {
                callback.onSuccess(connectionStatsWrapper);
            }
        }

        @Override
        public void onFailure(int i, String s) {
            if (null != callback) {
                callback.onFailure(s);
            }

        }
    }

    /**
     * Completion handler for subscribing to one remote stream. The client's error code is dropped
     * and only the message is forwarded.
     */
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


        public void handleSubscribed(Void aVoid) {
            // On a successful subscribe the stream moves from allStreams into lianmaiStreams,
            // wrapped in a new SubscribeRemoteStream. On failure it stays where it was.
            allStreams.remove(stream);
            SubscribeRemoteStream subscribeRemoteStream = new SubscribeRemoteStream();
            subscribeRemoteStream.setRemoteStream(stream);
            lianmaiStreams.add(subscribeRemoteStream);
            if (null != callback) {
                callback.onSuccess(aVoid);
            }
        }

        @Override
        public void onFailure(int i, String s) {
            if (null != callback) {
                callback.onFailure(s);
            }
        }
    }

    /**
     * Emits an erase for one drawing, identified by its draw id, doc id and page. The page appears
     * both in value and in data.
     */
    void eraseDraw(String name, String img, int page, String docId, String drawId, String time) throws JSONException {
        JSONObject send = new JSONObject();
        send.put("action", "draw");
        // Elapsed whole seconds since the caller's start time, which is given as a millisecond
        // string. A start of "1000" with the clock at 61500 gives 60. A null or non-numeric string
        // throws NumberFormatException, which is not a JSONException.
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

    void sendFreehandDraw(String viewername, String viewerid, String img, int page, String docid, int width, int height, String color,
                          float size, ArrayList<LinePoint> points, String drawid, String time) throws JSONException {

        JSONObject send = new JSONObject();
        send.put("action", "draw");
        // The same elapsed-seconds rule as eraseDraw: a start of "2000" with the clock at 32000
        // gives 30.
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
        // Points are sent in list order as x/y pairs. An empty list sends an empty draw array.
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
        // Freehand strokes use type 2, while eraseDraw sends type 0. Alpha is always 1 here.
        dataObj.put("type", 2);
        dataObj.put("width", width);

        value.put("fileName", img);
        value.put("page", page);
        value.put("data", dataObj);

        send.put("value", value);

        emit("draw", send.toString());
    }

    /**
     * Each permission method sends the same update shape, where "changed" names the setting. Only
     * the draw, assistant and chat updates also carry a role.
     */
    public void switchAuthDraw(boolean allow, String userId, String role) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("changed", "allow_draw");
        data.put("role", role);
        updateUserSetting(data, allow, userId);
    }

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

    void setAudioAllowed(boolean allow, String userId) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("changed", "allow_audio");
        updateUserSetting(data, allow, userId);
    }

    void setVideoAllowed(boolean allow, String userId) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("changed", "allow_video");
        updateUserSetting(data, allow, userId);
    }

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
     * The rollcall id is sent both as rollcallId and as publisherId. Duration is passed through
     * unchanged.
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

        if (single) {
            // A single-choice reply sends only the first position, so the list must hold at least
            // one entry. A multiple-choice reply keeps list order.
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

        // The same elapsed-seconds rule: a start of "5000" with the clock at 125000 gives 120.
        long time = (System.currentTimeMillis() - Long.valueOf(sysTime)) / 1000;
        JSONObject json = new JSONObject();
        json.put("type", "brainstom");
        json.put("action", "reply_brainstom");
        json.put("time", time);
        json.put("data", data);

        Log.e(TAG, json.toString());
        emit("router", json.toString());

    }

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

        // The same elapsed-seconds rule as replyBrainstorm, so sysTime must be a numeric
        // millisecond string.
        long time = (System.currentTimeMillis() - Long.valueOf(sysTime)) / 1000;
        JSONObject json = new JSONObject();
        json.put("type", "vote");
        json.put("action", "reply_vote");
        json.put("time", time);
        json.put("data", data);

        Log.e(TAG, json.toString());
        emit("router", json.toString());

    }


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
        // These are wall-clock milliseconds, whereas draw messages carry seconds since a start
        // time.
        value.put("currentTime", System.currentTimeMillis());
        if (interactBean != null) {
            value.put("userid", interactBean.getUserId());
        }
        data.put("value", value);
        data.put("time", System.currentTimeMillis());
        // Outside a live room nothing is emitted. Only role 0 applies the page locally, and
        // docView must already be set for that role. Other roles do nothing.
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

    void sendAnimationChange(String docId, int step, int page, long timestamp) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("action", "animation_change");

        JSONObject value = new JSONObject();
        value.put("docid", docId);
        value.put("step", step);
        value.put("page", page);

        data.put("value", value);

        data.put("time", timestamp);

        // Outside a live room only role 0 updates the local PPT view, which needs pptView to be
        // set. That view receives the whole message including time, not just value.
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
        // Only a role 1 user in a live room can send flowers; in any other case false comes back
        // and nothing is emitted. interactBean must be set. A JSONException is swallowed and
        // reported as false.
        if (isRoomLive() && role == 1) {

            if (roomContext == null || roomContext.getOnLineUsers() == null) {//传递异常的参数
                return flag;
            }
            String uId = null;
            String uName = null;

            // Picks the receiver among online users with role 0. When several match, the last one
            // in list order wins. When none matches, a null id and name are still sent.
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

    void sendFlowerReward(String uId, String uname, String sender) throws JSONException {
        JSONObject data = new JSONObject();
        JSONArray array = new JSONArray();
        data.put("id", Build.SERIAL);
        data.put("uid", uId);
        data.put("uname", uname);
        data.put("sender", sender);

        // This is absolute Unix time in seconds, not time elapsed since a start time as in the
        // draw and reply messages.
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
        // Only role 0 or 4 in a live room may award cups. A null or empty id returns false. So
        // does a missing online user list, even though the list is not read here.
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
        // Two requests run in a row, because the live status supplies the live id the history
        // request needs. With no client, or when either request fails, nothing happens.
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

                            // Counts are applied only if the room is still live when the response
                            // arrives. Users with role 0 take their flower total and all others
                            // their cup total, each matched by user id as the key. Both totals
                            // objects must be present, or a JSONException ends the update.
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

    /**
     * Returns 0 initially and after recordEnd, 1 after recordStart and 2 after recordPause.
     * recordResume leaves the value as it was.
     */
    public int getRecorderStatus() {
        return lianmaiCount;
    }

    public void recordStart(final AtlasCallBack<Void> callback) {
        atlasClient.recordStart(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                onRecordStarted(aVoid);
            }

            // The caller's callback gets null, not the client's result. The status becomes 1 only
            // after the client confirms. atlasClient must be set before any record call.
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


    public void switchSpeak() {
        if (isRoomLive()) {
            //判断是否开启助教功能
            if (getInteractBean().getAssistantSwitch() != 1) {
                return;
            }
            // Acts only on the entry for the current user. A user who is speaking (lianmai status
            // 3) steps down, and then the other side is gagged: assistants (role 4) after a
            // teacher, teachers (role 0) after an assistant. A user who is not speaking hands over
            // through handOverSpeak.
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
        // Every other online teacher or assistant is taken down first. The current user publishes
        // after each successful step-down, so with several such users publish runs once per user.
        // Failures of either step are ignored.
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
     * A null callback is allowed, and the result is then dropped. On success the content is cast
     * to Void.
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


}
