package com.bokecc.sskt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.bokecc.sskt.base.CCAtlasCallBack;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.CCStream;
import com.bokecc.sskt.base.ConnectionStatsWrapper;
import com.bokecc.sskt.base.bean.CCCityBean;
import com.bokecc.sskt.base.renderer.CCSurfaceRenderer;
import com.bokecc.sskt.base.socket.SocketEvent;
import com.bokecc.sskt.bean.Ballot;
import com.bokecc.sskt.bean.BallotResult;
import com.bokecc.sskt.bean.BrainStom;
import com.bokecc.sskt.bean.CCCityListSet;
import com.bokecc.sskt.bean.CCInteractBean;
import com.bokecc.sskt.bean.RoomContext;
import com.bokecc.sskt.bean.SendReward;
import com.bokecc.sskt.bean.User;
import com.bokecc.sskt.doc.DocInfo;
import com.bokecc.sskt.doc.PageInfo;
import com.bokecc.sskt.doc.RoomDocRelate;
import com.bokecc.sskt.doc.RoomDocs;
import com.bokecc.sskt.exception.ApiException;
import com.bokecc.sskt.exception.InitializeException;
import com.bokecc.sskt.util.CCSharePUtil;
import com.bokecc.sskt.util.JsonUtil;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.RendererCommon;

public class CCInteractSession extends SocketEvent {
    private static final String TAG = CCInteractSession.class.getSimpleName();

    private static CCInteractSession instance;

    private Context mContext;
    private IDocView docView;
    private IPPTView pptView;
    private RoomDocRelate docRelate;
    private DocInfo docInfo;
    private CCAtlasClient atlasClient;
    private EglBase eglBase;
    private boolean isReady = false;

    private String roomId;
    private String roomId2;

    private boolean isRecording = false;

    private OnsendFlowerListener flowerListener;
    private OnsendCupListener cupListener;
    private OnBallotListener ballotListener;
    private OnBrainStomListener brainStomListener;
    private OnInterWramMediaListener interWramMediaListener;
    private OnVideoControlListener videoControlListener;
    private OnInterludeMediaListener interludeMediaListener;
    private OnVideoListener videoListener;
    private OnSetupTeacherListener setupTeacherListener;
    private OnGagOneListener gagOneListener;
    private OnPageChangeListener pageChangeListener;

    private DrawHandler drawHandler;

    private CopyOnWriteArrayList<CCStream> allStreams;
    private CopyOnWriteArrayList<CCStream> remoteStreams;
    private CopyOnWriteArrayList<CCStream> removedStreams;
    private CopyOnWriteArrayList<SubscribeRemoteStream> subscribeStreams;
    private CopyOnWriteArrayList<SubscribeRemoteStream> lianmaiStreams;

    private CCInteractBean interactBean;
    private RoomContext roomContext;

    private int role; //角色ID

    private String loginToken; // 登陆Token
    private String appKey;

    private long lastTimestamp;

    public static interface OnLoginStatusListener {
        void onSuccess();

        void onFailed(String msg);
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
                    if (!object.has("msg")) {
                        // The cast picks the put(String, Object) overload. In org.json, putting
                        // null removes the key, so listeners see "msg" absent rather than a JSON
                        // null.
                        avMedia.put("msg", (JSONObject) null);
                    } else {
                        // getString returns "null" for a JSON null value, so an explicit null is
                        // treated the same as a missing key. A non-object msg makes getJSONObject
                        // throw, and the outer catch drops the event.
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
                    if (roomContext == null || roomContext.getOnLineUsers() == null) {
                        return;
                    }
                    for (User user : roomContext.getOnLineUsers()) {
                        // A user with a null stream id throws here, and the outer catch drops the
                        // event. Only the first matching user is reported.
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
                case "cup": {
                    SendReward reward = JsonUtil.parseRewardData(data);
                    // The event is dropped without room context. It is also ignored while the room
                    // is not live.
                    if (roomContext == null || roomContext.getOnLineUsers() == null) {
                        return;
                    }
                    if (isRoomLive()) {
                        for (User user : roomContext.getOnLineUsers()) {
                            if (user.getUserId().equals(reward.getUserId())) {
                                // Only the first user with a matching id is marked and gets its
                                // index reset to 0.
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
                case "flower": {
                    SendReward reward = JsonUtil.parseRewardData(data);
                    if (roomContext == null || roomContext.getOnLineUsers() == null) {
                        return;
                    }
                    if (isRoomLive()) {
                        for (User user : roomContext.getOnLineUsers()) {
                            // Flowers go only to users with role 0. Cups in the case above go to
                            // any role.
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
     * The instance is created lazily, at most once under the class lock.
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

    private void checkSdkInitialized() {
        if (CCInteractSDK.getInstance() == null) {
            throw new InitializeException("请调用CCInteractSDK.init()进行初始化操作");
        }
    }

    public void initSurfaceContext(CCSurfaceRenderer surfaceRenderer) {
        if (surfaceRenderer != null) {
            // atlasClient must exist. This overload also sets the eglBase used by the next
            // overload.
            eglBase = atlasClient.getEglBase();
            surfaceRenderer.init(eglBase.getEglBaseContext(), null);
        }
    }

    public void initSurfaceContext(CCSurfaceRenderer surfaceRenderer, RendererCommon.RendererEvents rendererEvents) {
        if (surfaceRenderer != null) {
            // eglBase must already be set, either by the overload above or by changeServerDomain.
            surfaceRenderer.init(eglBase.getEglBaseContext(), rendererEvents);
        }
    }

    /**
     * 上传图片
     *
     * @param uploadImageCallBack 回调
     */
    public void getUpLoadImageUrl(String path, long uploadDocIndex, AtlasCallBack<String> uploadImageCallBack) {
        InteractApi.uploadImage(mContext, roomId, path, uploadDocIndex, roomId2, new InteractApi.InteractApiCallBack<String>() {
            @Override
            public void onSuccessed(String s) {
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
        this.docView = webView;
        this.pptView = pptView;
        // pptView must be non-null. Its background is set before history arrives.
        this.pptView.setDocBackground();
        // interactBean must be set. resetSession clears it.
        InteractApi.getDocHistory(mContext, roomId, roomId2, interactBean.getUserSessionId(), new InteractApi.InteractApiCallBack<JSONObject>() {

            @Override
            public void onSuccessed(JSONObject h5JSON) {

                // History is applied only while the room is live. Failures are ignored.
                if (isRoomLive()) {
                    try {
                        // The order matters. handleHistoryDocs builds docInfo, which
                        // handleAnimationHistory then updates for roles 1 and 3. Drawing goes
                        // last, through the handler. If any of the three arrays is missing, the
                        // JSONException skips every later step.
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

    private void handleHistoryDocs(JSONArray pageChange) throws JSONException {
        try {
            if (pageChange.length() > 0) {
                // The last entry is taken as the current page state.
                JSONObject historyPPTData = (JSONObject) pageChange.get(pageChange.length() - 1);
                int maxPage = historyPPTData.getInt("docTotalPage");
                PageInfo pageInfo = new PageInfo();
                pageInfo.setHistoryPageInfo(historyPPTData);
                // Only roles 1, 3, 4 and 0 rebuild docInfo. Other roles still get the page
                // callback and the doc view update.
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
                    // The "WhiteBorad" doc has no page images, so its URL list stays empty.
                    if (!pageInfo.getDocId().equals("WhiteBorad")) {
                        for (int i = 0; i < maxPage; i++) {
                            // Page URLs come from the last slash of the current page URL. With
                            // ".../d/4.jpg" and maxPage 3 this gives ".../d/0.jpg", ".../d/1.jpg"
                            // and ".../d/2.jpg". A URL with no slash gives a bare "0.jpg".
                            String img = pageInfo.getPageUrl().substring(0, pageInfo.getPageUrl().lastIndexOf("/") + 1) + i + ".jpg";
                            allImgUrls.add(img);
                        }
                    }
                    docInfo.setAllImgUrls(allImgUrls);
                    docInfo.setPosition(pageInfo.getPageIndex());
                    docInfo.setSetupTeacher(isReady);
                    if (setupTeacherListener != null) {
                        // Role 1 is notified only when isReady. Roles 4 and 0 are notified only
                        // when the assistant switch is 1. Role 3 builds docInfo but is not
                        // notified.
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
                // docView must already be set. setDocView assigns it before the history request.
                docView.setHistoryData(historyPPTData);
                docView.setDocBackground(pageInfo);
            }
        } catch (JSONException e) {
            Log.i(TAG, "parseLogin: " + e);
        }
    }

    private void handleAnimationHistory(JSONArray pptHistoryArray, JSONArray animationArray) throws JSONException {
        // If either array is empty, nothing is applied, not even the no-PPT background.
        if (pptHistoryArray.length() > 0 && animationArray.length() > 0) {

            JSONObject pptHistory = (JSONObject) pptHistoryArray.get(pptHistoryArray.length() - 1);
            JSONObject animation = (JSONObject) animationArray.get(animationArray.length() - 1);

            // Animation history applies only when it is on the same doc and page as the last page
            // change and is not older than it. Equal times count as current.
            if (pptHistory.getString("docId").equals(animation.getString("docId"))
                    && pptHistory.getString("pageNum").equals(animation.getString("pageNum"))
                    && pptHistory.getInt("time") <= animation.getInt("time")) {

                JSONObject finalData = new JSONObject();
                finalData.put("docid", animation.get("docId"));
                finalData.put("step", animation.get("step"));
                finalData.put("page", animation.get("pageNum"));
                // docInfo is non-null here for roles 1 and 3, because a non-empty pageChange made
                // handleHistoryDocs build it first.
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

    private void sendDrawHistory(JSONArray pageDraws) throws JSONException {

        Message message = new Message();
        // what is 0 and obj is a JSONArray, so DrawHandler takes the array branch on its looper.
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
        // An empty or null roomId falls back to roomId2, which is the roomId passed to login.
        InteractApi.getRoomDoc(mContext, interactBean.getDocServer(), TextUtils.isEmpty(roomId) ? roomId2 : roomId, docId,  new InteractApi.InteractApiCallBack<DocInfo>() {
            @Override
            public void onSuccessed(DocInfo docInfo) {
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
        // Only roles 0 and 4 may list docs. Others get "没有权限" without a request.
        if (role == 0 || role == 4) {
            InteractApi.getRoomDocs(mContext, this.roomId, TextUtils.isEmpty(roomId) ? roomId2 : roomId, new InteractApi.InteractApiCallBack<RoomDocs>() {
                @Override
                public void onFailed(String err) {
                    if (roomDocCallback != null) {
                        roomDocCallback.onFailure(err);
                    }
                }

                @Override
                public void onSuccessed(RoomDocs roomDocs) {
                    // With no callback, nothing is built and docRelate is left unchanged.
                    if (roomDocCallback != null) {
                        docRelate = new RoomDocRelate();
                        // onSuccess runs once for each done doc whose status is 1, so it may run
                        // several times or not at all. docRelate keeps only the last doc's ids. An
                        // empty done list reports exactly once.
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
        // Only roles 0 and 4 may delete. The request always uses roomId2.
        if (role == 0 || role == 4) {
            InteractApi.delDoc(mContext, this.roomId, roomId2, docId, new InteractApi.InteractApiCallBack<Void>() {
                @Override
                public void onSuccessed(Void aVoid) {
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
        InteractApi.getRoomMsg(mContext, key, new InteractApi.InteractApiCallBack<String>() {
            @Override
            public void onSuccessed(String s) {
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


    public String getSeverUrl() {

        // Returns the value stored by a successful changeServerDomain.
        String severUrl = CCSharePUtil.getIntsance().getString("SeverUrl");
        return severUrl;
    }

    /**
     * 获取服务区域域名
     *
     * @param cityListCall 回调
     */
    public void changeServerDomain(String secrectId, String appId, String appKey, String businessDomain, AtlasCallBack<String> cityListCall) {
        // The client is created only here. dispatch returns silently and login fails on
        // setmAreaCode unless this has run first.
        if (atlasClient == null) {
            atlasClient = new CCAtlasClient(mContext);
            atlasClient.addAtlasObserver(atlasClientObserver);
            eglBase = atlasClient.getEglBase();
        }
        // The appKey field stores appId. The appKey argument goes only to the client.
        this.appKey = appId;
        atlasClient.setmAreaCode(appId);
        atlasClient.changeServerDomain(secrectId, appId, appKey, businessDomain, new CCAtlasCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                CCSharePUtil.getIntsance().put("SeverUrl", s);
                // cityListCall is not null-checked, so the caller must pass one.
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
        if (null == atlasClient) {
            return;
        }
        atlasClient.setServiceDomain();
        // On client failure or a parse error the caller's callback is never invoked.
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
                }
            }

            @Override
            public void onFailure(int errorCode, String s) {

            }
        });
    }


    /**
     * @param loginListener   回调
     */
    public void login(String roomId, String roomuid, int role, String userName, String roomId3, String userId, OnLoginStatusListener loginListener) {
        // An uninitialized SDK throws instead of reporting through loginListener.
        checkSdkInitialized();
        // Empty roomId, roomuid or userName fails before any state changes.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(roomuid) || TextUtils.isEmpty(userName)) {
            if (loginListener != null) {
                loginListener.onFailed("Available parameters");
            }
            return;
        }
        // Roles 0 and 4 also need roomId3.
        if ((role == 0 || role == 4) && TextUtils.isEmpty(roomId3)) {
            if (loginListener != null) {
                loginListener.onFailed("Available parameters");
            }
            return;
        }
        // The fields are crossed: roomId2 takes the roomId argument and this.roomId takes roomuid.
        // Every later API call depends on this mapping.
        roomId2 = roomId;
        this.roomId = roomuid;
        this.role = role;
        this.appKey = userId;
        // atlasClient must already exist; see changeServerDomain.
        atlasClient.setmAreaCode(userId);
        // The previous room's state is cleared before the network login. A failed login still
        // leaves the session reset, with the client released.
        resetSession();
        InteractApi.login(mContext, roomId, roomuid, role, userName, roomId3, new InteractApi.InteractApiCallBack<String>() {
            @Override
            public void onSuccessed(String token) {
                loginToken = token;
                // The network receiver is registered only after a successful login.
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
     * Streams are cleared first, then the local camera is closed, then the client is released.
     * lastTimestamp goes back to -1.
     */
    private void resetSession() {
        roomContext = null;
        interactBean = null;
        lastTimestamp = -1;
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
     * Draw data is rendered on the handler's looper. It is dropped while docView is null.
     */
    private final class DrawHandler extends Handler {

        DrawHandler(Looper mainLooper) {

            super(mainLooper);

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

    /**
     * Adapts client callbacks to AtlasCallBack. The error code is dropped and only the message is
     * passed on.
     */
    private final class ConnectionStatsCallback implements CCAtlasCallBack {

        private AtlasCallBack<ConnectionStatsWrapper> callback;

        ConnectionStatsCallback(AtlasCallBack<ConnectionStatsWrapper> callback) {

            this.callback = callback;

        }

        public void notifySuccess(ConnectionStatsWrapper connectionStatsWrapper) {

            if (callback != null) {
                callback.onSuccess(connectionStatsWrapper);
            }
        }

        @Override
        public void onSuccess(Object o) {

            notifySuccess((ConnectionStatsWrapper) o);
        }

        @Override
        public void onFailure(int errorCode, String errMsg) {

            if (callback != null) {
                callback.onFailure(errMsg);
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

        /**
         * On success, the stream moves from allStreams into lianmaiStreams as a wrapper. The
         * callback runs after both lists are updated.
         */
        public void handleSubscribed(Void aVoid) {

            allStreams.remove(stream);
            SubscribeRemoteStream subscribeStream = new SubscribeRemoteStream();
            subscribeStream.setRemoteStream(stream);
            lianmaiStreams.add(subscribeStream);
            if (callback != null) {
                callback.onSuccess(aVoid);
            }
        }

        @Override
        public void onSuccess(Object o) {

            handleSubscribed((Void) o);
        }

        @Override
        public void onFailure(int errorCode, String errMsg) {

            if (callback != null) {
                callback.onFailure(errMsg);
            }
        }
    }

    /**
     * Errors reach callers as text only, with no code.
     */
    public interface AtlasCallBack<Result> {

        void onSuccess(Result result);

        void onFailure(String errMsg);
    }

}
