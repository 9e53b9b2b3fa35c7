/*
 * Runs one participant's session in a live classroom. HTTP calls to a dispatch and login API
 * choose a server and return a token, a WebRTC conference client joins the room with that token,
 * and an MQTT connection carries room sync messages. The usual order is an optional dispatch or
 * changeServerDomain, then join (login, parseLogin, joinAtlas), then createLocalStream and
 * publish, plus subscribe for each remote stream the observer reports; leave tears the session
 * down. Published and subscribed video streams each get a 2-second stats timer that sorts byte
 * counters into the states 1001, 1002 and 1003, uploads samples in batches of 30, and can trigger
 * a leave-and-rejoin after repeated stalls. Shared state lives in fields: baseBean from login is
 * read by most later calls, lock guards the timers and the publish_sync status list, and most
 * outcomes reach callers through notifySuccess and notifyFailure on the main thread.
 */
package com.bokecc.sskt.base;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.bokecc.sskt.base.bean.CCBaseBean;
import com.bokecc.sskt.base.bean.CCCityBean;
import com.bokecc.sskt.base.bean.CCDispatchBean;
import com.bokecc.sskt.base.bean.CCPublicStream;
import com.bokecc.sskt.base.bean.CCStartBean;
import com.bokecc.sskt.base.bean.RoomDomain;
import com.bokecc.sskt.base.exception.StreamException;
import com.bokecc.sskt.base.net.EasyCall;
import com.bokecc.sskt.base.net.EasyCallback;
import com.bokecc.sskt.base.net.EasyResponse;
import com.bokecc.sskt.base.utils.SysUtils;
import com.intel.webrtc.base.ActionCallback;
import com.intel.webrtc.base.ClientContext;
import com.intel.webrtc.base.ConnectionStats;
import com.intel.webrtc.base.LocalCameraStream;
import com.intel.webrtc.base.LocalCameraStreamParameters;
import com.intel.webrtc.base.MediaCodec;
import com.intel.webrtc.base.RemoteScreenStream;
import com.intel.webrtc.base.RemoteStream;
import com.intel.webrtc.base.Stream;
import com.intel.webrtc.base.WoogeenException;
import com.intel.webrtc.conference.ConferenceClient;
import com.intel.webrtc.conference.ConferenceClientConfiguration;
import com.intel.webrtc.conference.ExternalOutputAck;
import com.intel.webrtc.conference.PublishOptions;
import com.intel.webrtc.conference.SubscribeOptions;
import com.intel.webrtc.conference.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.PeerConnection;

/**
 * Methods that read baseBean (createToken, publish, getLiveStatus, startLive, stopLive, the record
 * methods and the MQTT send methods) depend on join having run first, because baseBean stays null
 * until parseLogin builds it.
 */
public final class CCAtlasClient extends MqttCallbackBus {
    private static final String TAG = CCAtlasClient.class.getSimpleName();
    private CCApiManager apiManager;
    private CCReportManager reportManager;
    private Context context;
    /**
     * Both bitrates are set from LocalStreamConfig in createLocalStream. They become the maximum
     * video and audio bandwidth when publishing, and they are passed to the publish, unpublish,
     * subscribe and unsubscribe report calls.
     */
    private int videoBitrate;
    private int audioBitrate;
    /**
     * Replaced by each dispatch response in parseDispatch and handed as-is to the dispatch
     * callback.
     */
    private CCCityBean cityBean;
    /**
     * Built by parseLogin and null before that; holds the room id, user id, token, MQTT server
     * data and the live id that the record methods refresh.
     */
    private CCBaseBean baseBean;
    private String areaCode;
    /**
     * Stored by join before the login request; createToken, startLive and stopLive send it.
     */
    private String userAccount;
    /**
     * Non-null only between createLocalStream and destoryLocalStream. publish, unpublish, mix,
     * unmix and switchCamera check it first, the publish stats read its video state, and
     * onStreamAdded compares remote ids against it to mark the local stream.
     */
    private LocalCameraStream cameraStream;
    private ConferenceClient conferenceClient;
    /**
     * Guards publishStatsTimer, subscribeStatsTimers and publishStatuses, which are reached from
     * the MQTT callback, from leave and unpublish, and from the main thread.
     */
    private final Object lock = new Object();
    /**
     * Shared EGL context registered for hardware acceleration in the constructor; leave drops it
     * and getEglBase builds a new one on demand.
     */
    private EglBase eglBase;
    /**
     * Bound to the main looper; runOnUiThread posts every notifySuccess and notifyFailure through
     * it.
     */
    private Handler mainHandler;
    private AtlasClientObserver atlasObserver;
    private ConferenceObserver conferenceObserver;
    /**
     * Most HTTP calls started here are appended so that cancelAllRequest can reach them; only
     * cancelAllRequest empties the list.
     */
    private List<EasyCall> pendingCalls;
    /**
     * Sent as the bitrate field of each subscribe stats record.
     */
    private int recvBitrate = 0;
    /**
     * Both are read from the login data in parseLogin. talkerBitrate goes into the talker's login
     * report and into each publish stats record; publisherBitrate goes into the presenter's report
     * in startLive.
     */
    private int talkerBitrate = 0;
    private int publisherBitrate = 0;
    /**
     * True from a successful conference publish until unpublish or leave; publish and unpublish
     * refuse calls that do not match it with code 262.
     */
    private boolean published = false;
    /**
     * Id of the stream most recently published or subscribed.
     */
    private String streamId;
    /**
     * Starts empty. parseLogin sets it only for a talker whose live status is 1, and
     * startPublishStats and startLive overwrite it. Stats, error and login reports send whatever
     * value it holds at that moment.
     */
    private String liveId = "";
    /**
     * Text form of the capture size chosen in createLocalStream; only the login reports send it.
     */
    private String resolution = "";
    /**
     * Login role string. parseLogin maps it to roleType, and joinAtlas and startLive compare it to
     * decide which role sends a login report.
     */
    private String role = "";
    // 机房线路
    private String isp = "";
    // 当前用户角色类型 0：presenter 1：talker 2：其他 3：inspector
    private int roleType = 0;
    // 上报间隔时间
    private int reportInterval = 60;
    // 上报Domain
    private String domain = "";
    // 当前是否处于直播状态
    private boolean liveStarted = false;
    // 是否支持H264编码
    private boolean h264Supported = false;
    // 是否支持VP8编码
    private boolean vp8Supported = false;
    // 是否支持VP9编码
    private boolean vp9Supported = false;
    // 上报 user_id
    private String userId = "";
    // 上报 room_id
    private String roomId = "";
    // 服务器chartServer
    private String chartServer = "";
    // 机房及备用线路信息
    private ArrayList<String> ispList = new ArrayList<>();
    /**
     * Region that reconnectPublish passes to createToken; set by setmAreaCode and null until then.
     */
    private String mAreaCode;
    /**
     * Set to true by leave before any teardown starts.
     */
    private AtomicBoolean leaving = new AtomicBoolean(false);
    // 推流连续断流次数，超过2次后重新加入房间
    private int overlapCount = 0;
    /**
     * Receives every MQTT payload as a string, before the client inspects the payload for
     * publish_sync.
     */
    private OnAtlasMessageReceived messageListener;
    // MQTT收到的publish_sync状态
    private List<Integer> publishStatuses = new ArrayList<>();
    /**
     * Receives a CCPublicStream whose state id was just set. Every call shown here reaches it on
     * the main thread, because each path runs through notifySuccess or the main handler.
     */
    private OnBaseStreamStatsListener statsListener;
    // 推流状态上报定时器
    private Timer publishStatsTimer;
    // 拉流状态上报定时器，按流id保存
    private final HashMap<String, Timer> subscribeStatsTimers = new HashMap<>();

    /**
     * Builds the conference client with its ICE servers, the EGL context, the main-thread handler
     * and the manager singletons, and detects software encoders. It then requests the report
     * configuration, which dispatchCallback later applies to reportInterval and the report domain.
     * dispatchCallback is an instance field initializer, so it is already set when the constructor
     * body runs.
     */
    public CCAtlasClient(Context context) {
        // Any exception during setup is swallowed. Steps after the failing one are skipped and
        // their fields stay null, including mainHandler, which every notify call needs.
        try {
            this.context = context;
            ConferenceClientConfiguration configuration = new ConferenceClientConfiguration();
            // One STUN entry and four TURN entries; the TURN entries cover TCP and UDP on two
            // ports.
            ArrayList<PeerConnection.IceServer> iceServers = new ArrayList<>();
            iceServers.add(new PeerConnection.IceServer("stun:turn.example:80"));
            iceServers.add(new PeerConnection.IceServer("turn:turn.example:80?transport=tcp", "<TURN_USERNAME>", "<TURN_PASSWORD>"));
            iceServers.add(new PeerConnection.IceServer("turn:turn.example:443?transport=tcp", "<TURN_USERNAME>", "<TURN_PASSWORD>"));
            iceServers.add(new PeerConnection.IceServer("turn:turn.example:80?transport=udp", "<TURN_USERNAME>", "<TURN_PASSWORD>"));
            iceServers.add(new PeerConnection.IceServer("turn:turn.example:443?transport=udp", "<TURN_USERNAME>", "<TURN_PASSWORD>"));
            configuration.setIceServers(iceServers);
            conferenceClient = new ConferenceClient(configuration);
            conferenceObserver = new ConferenceObserver();
            // The same EGL base context is passed as both arguments.
            eglBase = EglBase.create();
            ClientContext.setApplicationContext(context);
            ClientContext.setVideoHardwareAccelerationOptions(eglBase.getEglBaseContext(), eglBase.getEglBaseContext());

            CCSharePBaseUtil.getInstance().setCCSharePBaseUtil(context);

            // Callbacks are posted through this handler, so callers receive notifySuccess and
            // notifyFailure on the main thread.
            mainHandler = new Handler(Looper.getMainLooper());
            apiManager = CCApiManager.getInstance();
            reportManager = CCReportManager.getInstance();
            pendingCalls = new ArrayList<>();

            // Scans every codec on the device and flags only the three named software encoders;
            // decoders and other names are ignored. publishInternal and subscribe prefer H264,
            // then VP8, then VP9. When none of the three is flagged, neither method sets a codec
            // on its options.
            int codecCount = MediaCodecList.getCodecCount();
            for (int i = 0;i < codecCount;i++){
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                if (codecInfo.isEncoder()){
                    if (codecInfo.getName().equals("OMX.google.h264.encoder")) {
                        h264Supported = true;
                    } else if (codecInfo.getName().equals("OMX.google.vp8.encoder")) {
                        vp8Supported = true;
                    } else if (codecInfo.getName().equals("OMX.google.vp9.encoder")) {
                        vp9Supported = true;
                    }
                }
            }
            // 获取上报域名与上报间隔
            apiManager.fetchReportConfig(dispatchCallback);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the value from setmAreaCode. reconnectPublish passes it to createToken, which checks
     * it with CheckUtils.requireNonNull, so it must be set before a stall can trigger a reconnect.
     */
    private String getAreaCode2() {
        return mAreaCode;
    }

    public void setmAreaCode(String mAreaCode) {
        this.mAreaCode = mAreaCode;
    }

    /**
     * 添加房间状态监听，比如服务器断开、流的添加与移除等状态
     * 不添加不会收到相应的通知
     *
     * @param observer
     */
    public void addAtlasObserver(@NonNull AtlasClientObserver observer) {
        // Only one observer is kept; a later call replaces the earlier one.
        CheckUtils.requireNonNull(observer, "observer == null");
        atlasObserver = observer;
    }

    /**
     * 获取eglBase
     * 为空时重新创建并设置硬件加速参数
     *
     * @return
     */
    public EglBase getEglBase() {
        // leave sets eglBase to null. The first call afterwards creates a fresh context and
        // registers it again as the hardware acceleration context.
        if (null == eglBase) {
            eglBase = EglBase.create();
            ClientContext.setVideoHardwareAccelerationOptions(eglBase.getEglBaseContext(), eglBase.getEglBaseContext());
        }
        return eglBase;
    }

    /**
     * 创建本地流
     * 不允许多次调用创建 需要配合{@link #destoryLocalStream()}使用
     *
     * @param config 参数
     * @return 音视频流
     */
    public CCStream createLocalStream(@NonNull LocalStreamConfig config) throws StreamException {
        // Maps the config onto camera parameters and wraps the new LocalCameraStream in a
        // CCStream. Only one local stream can exist at a time; a second call throws until
        // destoryLocalStream runs.
        try {
            CheckUtils.requireNonNull(config, "config == null");
            if (null != cameraStream) {
                throw new StreamException("Duplicate initialization is not allowed, please see destoryLocalStream");
            }
            // Kept for publishInternal, which applies them as bandwidth limits, and for the report
            // calls.
            videoBitrate = config.videoBitrate;
            audioBitrate = config.audioBitrate;
            LocalCameraStreamParameters cameraParams = new LocalCameraStreamParameters(config.hasVideo, config.hasAudio, true);
            // A resolution of 1 selects 1280x720; every other value, such as 0 or 2, falls back to
            // 640x480.
            if (config.resolution == 1) {
                cameraParams.setResolution(1280, 720);
                resolution = "1280x720";
            } else {
                cameraParams.setResolution(640, 480);
                resolution = "640x480";
            }
            cameraParams.setFps(config.fps);
            // A cameraType of 0 selects the front camera; any other value selects the back camera.
            cameraParams.setCamera(config.cameraType == 0 ?
                    LocalCameraStreamParameters.CameraType.FRONT : LocalCameraStreamParameters.CameraType.BACK);
            cameraStream = new LocalCameraStream(cameraParams);
            CCStream ccStream = new CCStream();
            ccStream.setStream(cameraStream);
            // The wrapper marks audio and video as present even when the config disabled either
            // one.
            ccStream.setHasAudio(true);
            ccStream.setHasVideo(true);
            return ccStream;
        } catch (Exception e) {
            // Everything thrown above lands here, including the duplicate check and a null config.
            // Error 9005 is reported, and a new StreamException carries only the message.
            reportError(9005);
            throw new StreamException(e.getMessage());
        }
    }

    /**
     * 销毁本地流
     * 本地流如果使用完成，则需要销毁，不销毁无法重新创建
     */
    public void destoryLocalStream() {
        // Closes the camera stream and clears the field so that createLocalStream can run again.
        // It does not change the published flag or the publish stats timer.
        CheckUtils.requireNonNull(cameraStream, "mCameraStream == null, please see createLocalStream");
        cameraStream.close();
        cameraStream = null;
    }

    /**
     * 切换摄像头，此方法需要在{@link #createLocalStream(LocalStreamConfig)}之后使用
     *
     * @param callBack CCAtlasCallBack<Boolean>
     */
    public void switchCamera(final CCAtlasCallBack<Boolean> callBack) {
        CheckUtils.requireNonNull(cameraStream, "mCameraStream == null, please see createLocalStream");
        // The result arrives through notifySuccess on the main thread; a failure is reported with
        // code 259.
        cameraStream.switchCamera(new ActionCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                notifySuccess(callBack, result);
            }

            @Override
            public void onFailure(WoogeenException e) {
                notifyFailure(259, e.getMessage(), callBack);
            }
        });
    }

    /**
     * 根据房间的分发信息选择新的调度地址
     *
     * @param optionalArea 可选线路
     * @param sourceArea   线路的areaCode
     * @param roomId       房间id
     * @param userId       用户id
     * @param callBack     操作回调，返回选中的调度地址
     */
    public void changeServerDomain(String optionalArea, String sourceArea, String roomId, String userId,
                                   final CCAtlasCallBack<String> callBack) {
        // If a base URL is already set, it is set again unchanged; otherwise the default API
        // address is installed before the room domain request is made.
        if (CCApiManager.getInstance().getBaseUrl() != null) {
            CCApiManager.getInstance().setBaseUrl(CCApiManager.getInstance().getBaseUrl());
        } else {
            CCApiManager.getInstance().setBaseUrl("https://api.example/");
        }
        fetchRoomDomain(roomId, userId, new CCAtlasCallBack<RoomDomain>() {
            @Override
            public void onSuccess(RoomDomain result) {
                // When sourceArea is set, the first domestic line (abroad 0) wins at once, and an
                // abroad line wins only if its area code equals sourceArea. Example: lines [abroad
                // 1 with area x, abroad 0] and sourceArea y. The first line is skipped because x
                // differs from y, and the second line is chosen.
                for (int i = 0; i < result.getDispatchBean().size(); i++) {
                    String areaCode1 = ((CCDispatchBean) result.getDispatchBean().get(i)).getAreaCode();
                    String domain = ((CCDispatchBean) result.getDispatchBean().get(i)).getDomain();
                    String mHttpUrl = "https://" + domain + "/";
                    // 国内线路且sourceArea不为null
                    if (((CCDispatchBean) result.getDispatchBean().get(i)).getAbroad() == 0 && sourceArea != null) {
                        CCApiManager.getInstance().setBaseUrl(mHttpUrl);
                        notifySuccess(callBack, CCApiManager.getInstance().getBaseUrl());
                        break;
                    }
                    // 海外线路且sourceArea不为null
                    else if (((CCDispatchBean) result.getDispatchBean().get(i)).getAbroad() == 1 && sourceArea != null) {
                        // A line whose area code equals sourceArea becomes the base URL and is
                        // returned; otherwise the loop moves on to the next line.
                        if (areaCode1.equals(sourceArea)) {
                            CCApiManager.getInstance().setBaseUrl(mHttpUrl);
                            notifySuccess(callBack, CCApiManager.getInstance().getBaseUrl());
                            break;
                        } else if (areaCode1.equals(sourceArea)) {
                            CCApiManager.getInstance().setBaseUrl(mHttpUrl);
                            notifySuccess(callBack, CCApiManager.getInstance().getBaseUrl());
                            break;
                        } else if (areaCode1.equals(sourceArea)) {
                            CCApiManager.getInstance().setBaseUrl(mHttpUrl);
                            notifySuccess(callBack, CCApiManager.getInstance().getBaseUrl());
                            break;
                        } else if (areaCode1.equals(sourceArea)) {
                            CCApiManager.getInstance().setBaseUrl(mHttpUrl);
                            notifySuccess(callBack, CCApiManager.getInstance().getBaseUrl());
                            break;
                        } else if(areaCode1.equals(sourceArea)) {
                            CCApiManager.getInstance().setBaseUrl(mHttpUrl);
                            notifySuccess(callBack, CCApiManager.getInstance().getBaseUrl());
                            break;
                        } else if(areaCode1.equals(sourceArea)) {
                            CCApiManager.getInstance().setBaseUrl(mHttpUrl);
                            notifySuccess(callBack, CCApiManager.getInstance().getBaseUrl());
                            break;
                        }
                        // sourceArea为null
                    } else if (!areaCode1.equals(sourceArea) && !areaCode1.equals(sourceArea) && !areaCode1.equals(sourceArea)
                            && !areaCode1.equals(sourceArea) && !areaCode1.equals(sourceArea) && !areaCode1.equals(sourceArea)
                            && !areaCode1.equals(sourceArea) && !areaCode1.equals(sourceArea) && !areaCode1.equals(sourceArea)
                            && sourceArea == null) {
                        // 都为null时使用当前地址
                        if (optionalArea == null) {
                            // This branch is reached only when sourceArea is null. Every equals
                            // call in its condition is then false, so the test reduces to
                            // sourceArea == null. When optionalArea is also null, the current base
                            // URL is returned unchanged.
                            notifySuccess(callBack, CCApiManager.getInstance().getBaseUrl());
                            break;
                        }
                        // 海外线路，请求失败时依次测试各线路
                        else if (((CCDispatchBean) result.getDispatchBean().get(i)).getAbroad() == 1 && optionalArea.equals("csslcloud-as")) {
                            // For an abroad line, when optionalArea equals that one named value,
                            // the line's URL is tried first: a reply returns it, and a failure
                            // starts a probe of every line. A domestic line's URL is taken
                            // directly. An abroad line with any other optionalArea is skipped, and
                            // the loop continues.
                            CCApiManager.getInstance().setBaseUrl(mHttpUrl);
                            apiManager.requestDomain(optionalArea, new EasyCallback() {
                                @Override
                                public void onResponse(EasyCall call, EasyResponse response) {
                                    notifySuccess(callBack, CCApiManager.getInstance().getBaseUrl());
                                }

                                @Override
                                public void onFailure(EasyCall call, Throwable t) {
                                    // One-element arrays act as mutable holders shared by the
                                    // probe callbacks: the fastest elapsed time, the number of
                                    // finished probes and the fastest line URL. Every update holds
                                    // responseCount's monitor, so updates from separate replies do
                                    // not interleave.
                                    final long[] startTime = {0};
                                    final int[] responseCount = {0};
                                    final String[] fastestUrl = {null};
                                    // Every dispatch line is probed, including the line whose
                                    // request just failed.
                                    for (int i = 0; i < result.getDispatchBean().size(); i++) {
                                        final String lineUrl = "https://" + ((CCDispatchBean) result.getDispatchBean().get(i)).getDomain() +"/";
                                        // The base URL is switched to this line before its request
                                        // is issued. After the loop it points at the last line
                                        // until finishLineProbe picks the winner.
                                        CCApiManager.getInstance().setBaseUrl(lineUrl);
                                        // Holds the start time; the reply overwrites it with the
                                        // elapsed milliseconds.
                                        final long[] startTime1 = {System.currentTimeMillis()};
                                        // Every probe passes the domain captured from the outer
                                        // loop iteration as its argument.
                                        apiManager.requestDomain(domain, new EasyCallback() {
                                            @Override
                                            public void onResponse(EasyCall call, EasyResponse response) {
                                                synchronized (responseCount) {
                                                    // Example: a probe starts at 1000 ms and its reply
                                                    // arrives at 1250 ms, so 250 is stored. A line wins
                                                    // if it is the first reply or is faster than the
                                                    // best so far.
                                                    startTime1[0] = System.currentTimeMillis() - startTime1[0];
                                                    if (fastestUrl[0] == null || startTime1[0] < startTime[0]) {
                                                        startTime[0] = startTime1[0];
                                                        fastestUrl[0] = lineUrl;
                                                    }
                                                    finishLineProbe(responseCount, fastestUrl, result.getDispatchBean().size(), null, callBack);
                                                }
                                            }

                                            @Override
                                            public void onFailure(EasyCall call, Throwable t) {
                                                // A failed probe counts toward the total but can
                                                // never become the fastest line.
                                                synchronized (responseCount) {
                                                    finishLineProbe(responseCount, fastestUrl, result.getDispatchBean().size(), t, callBack);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                            // The break ends the outer loop right after the first request is
                            // issued; its result arrives later through the callbacks.
                            break;
                        } else if (((CCDispatchBean) result.getDispatchBean().get(i)).getAbroad() == 0) {
                            CCApiManager.getInstance().setBaseUrl(mHttpUrl);
                            notifySuccess(callBack, CCApiManager.getInstance().getBaseUrl());
                            break;
                        }
                    }
                }
            }

            // A failure to fetch the room domain is passed on to the caller.
            @Override
            public void onFailure(int code, String reason) {
                notifyFailure(code, reason, callBack);
            }
        });
    }

    /**
     * Counts one finished line probe. After the last one, the fastest responding line becomes the
     * base URL and is returned, or 260 is reported if no line responded.
     */
    private void finishLineProbe(int[] responseCount, String[] fastestUrl, int total, Throwable t,
                                 CCAtlasCallBack<String> callBack) {
        responseCount[0]++;
        // Example: three lines answer in 250 ms, fail, and answer in 120 ms. The third finished
        // probe brings the count to 3, and the 120 ms line is set and returned. If all three fail,
        // code 260 carries the message of the last failure.
        if (responseCount[0] == total) {
            if (fastestUrl[0] != null) {
                CCApiManager.getInstance().setBaseUrl(fastestUrl[0]);
                notifySuccess(callBack, fastestUrl[0]);
            } else {
                notifyFailure(260, t != null ? t.getMessage() : null, callBack);
            }
        }
    }

    /**
     * 设置调度服务器
     */
    public void setServiceDomain() {
        // Delegates entirely to CCApiManager.applyServiceDomain; no field of this class changes.
        CCApiManager.getInstance().applyServiceDomain();
    }

    /**
     * Errors are logged and rethrown, so dispatch reports them as 260. A failed string read
     * leaves the previous cityBean in place. A failed setBaseJson leaves a new, empty bean.
     */
    private void parseDispatch(EasyResponse response) throws Exception {
        try {
            String response2 = response.string();
            Log.i(TAG, "initdispatch: " + response2);
            cityBean = new CCCityBean();
            cityBean.setBaseJson(response2);
        } catch (Exception e) {
            Log.i(TAG, "initdispatch: " + e);
            throw e;
        }
    }

    /**
     * 根据roomid、userid 获取room的domain
     */
    private void fetchRoomDomain(String roomId, String userId, final CCAtlasCallBack<RoomDomain> callback) {
        // Both ids are required. A reply that CCJsonParser cannot turn into a RoomDomain and a
        // network failure both report 260. The call is kept in pendingCalls so cancelAllRequest
        // can stop it.
        CheckUtils.requireNonNull(roomId, "roomid == null");
        CheckUtils.requireNonNull(userId, "userid == null");
        final EasyCall call = apiManager.getRoomDomain(roomId, userId,new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                try {
                    String string = response.string();
                    RoomDomain roomDomain = CCJsonParser.parseRoomDomain(string);
                    notifySuccess(callback, roomDomain);
                } catch (Exception e) {
                    notifyFailure(260, e.getMessage(), callback);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
                notifyFailure(260, t.getMessage(), callback);
            }
        });
        pendingCalls.add(call);
    }

    /**
     * 根据roomid、userid 获取分发信息
     */
    public void dispatch(String roomId, String userId, final CCAtlasCallBack<CCCityBean> callback) {
        // On success the caller receives the cityBean field itself, which the next dispatch
        // replaces.
        CheckUtils.requireNonNull(roomId, "roomid == null");
        CheckUtils.requireNonNull(userId, "userid == null");
        final EasyCall call = apiManager.dispatch(roomId, userId,new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                try {
                    parseDispatch(response);
                    notifySuccess(callback, cityBean);
                } catch (Exception e) {
                    notifyFailure(260, e.getMessage(), callback);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
                notifyFailure(260, t.getMessage(), callback);
            }
        });
        pendingCalls.add(call);
    }

    /**
     * Requests a fresh conference token for the room and joins with it. baseBean and userAccount
     * come from an earlier join, and every line collected in ispList, newest first, is sent with
     * the request. reconnectPublish uses this method to rejoin after leave.
     */
    public void createToken(String region, final int role, final CCAtlasCallBack<CCBaseBean> callback) {
        CheckUtils.requireNonNull(region, "region == null");
        final EasyCall call = apiManager.createToken(baseBean.getRoomid(), userAccount, region, role, ispList,new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                // The body is read outside the try, so only JSON errors are turned into code 260
                // below.
                String s = response.string();
                try {
                    // The "isp" value is recorded before "result" is checked, so a refused token
                    // still adds its line. A JSONException is printed and reported as 260.
                    JSONObject object = new JSONObject(s);
                    // 收集机房信息
                    addIsp(object.getString("isp"));
                    String result = object.getString("result");
                    if (result.equals("OK")) {
                        // Success continues straight into joinAtlas, so the caller is told only
                        // after the conference join and receives the existing baseBean.
                        joinAtlas(object.getString("token"), callback);
                    } else {
                        notifyFailure(260, "重新获取token失败", callback);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyFailure(260, e.getMessage(), callback);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
                notifyFailure(260, t.getMessage(), callback);
            }
        });
        pendingCalls.add(call);
    }

    /**
     * Adds the newest line first and keeps duplicates. After login line a and a token reply with
     * line b, the list is [b, a].
     */
    private void addIsp(String isp) {
        ispList.add(0, isp);
    }

    /**
     * Reads the login reply into fields and into a new baseBean. A missing required key throws
     * JSONException, which join reports as 260. Fields assigned before the throw keep their new
     * values; for example, a missing user object leaves talkerBitrate, chartServer and isp updated
     * while baseBean stays as it was. Only the MQTT keys and the live id are optional, and each of
     * those is caught and logged separately.
     */
    private void parseLogin(EasyResponse response) throws Exception {
        String string = response.string();
        Log.i(TAG, "bean [ " + string + " ]");

        JSONObject jsonObject = CCJsonParser.parseJson(string);
        JSONObject data = jsonObject.getJSONObject("data");
        talkerBitrate = data.getInt("talker_bitrate");
        publisherBitrate = data.getInt("publisher_bitrate");
        // Only the first chart server in the array is kept.
        String server = data.getJSONArray("chart_server").getString(0);
        chartServer = server;

        JSONObject live = data.getJSONObject("live");
        // 机房线路
        isp = live.getString("isp");
        String isp2 = live.getString("isp");
        String token = live.getString("atlas_token");
        // status is stored in baseBean as the live status at join. For a talker, a status of 1
        // also makes liveId take live.id.
        int liveState = live.getInt("status");

        JSONObject user = data.getJSONObject("user");
        userId = user.getString("id");
        String sessionid = user.getString("sessionid");
        roomId = user.getString("roomid");
        role = user.getString("role");
        if (role.equals("presenter")) {
            roleType = 0;
        } else if (role.equals("talker")) {
            roleType = 1;
        } else if (role.equals("inspector")) {
            roleType = 3;
        } else {
            roleType = 2;
        }
        if (role.equals("talker")) {
            if (liveState == 1) {
                liveId = live.getString("id");
            }
        }

        // The new bean replaces the old one only after every required key has been read.
        baseBean = new CCBaseBean();
        baseBean.setRoomid(roomId);
        baseBean.setUserid(userId);
        baseBean.setSessionid(sessionid);
        baseBean.setLiveStatusAtJoin(liveState);
        baseBean.setToken(token);
        baseBean.setBaseJson(string);
        // 机房线路
        baseBean.setIsp(isp2);

        try {
            // mq_token index 0 is stored as the new MQ server and index 1 as its token, and
            // joinAtlas connects MQTT with these two values. If mq_server or either token entry is
            // missing, the rest of this block is skipped and those values stay unset.
            String MqServer = data.getString("mq_server");
            baseBean.setMqServer(MqServer);
            baseBean.setNewMqServer(data.getJSONArray("mq_token").getString(0));
            baseBean.setMqServerToken(data.getJSONArray("mq_token").getString(1));
        } catch (JSONException e) {
            Log.i(TAG, "parseLogin: " + e);
        }
        // Unlike liveId above, baseBean gets live.id for every role whenever the key exists.
        try {
            String liveId = live.getString("id");
            baseBean.setLiveId(liveId);
        } catch (JSONException e) {
            Log.i(TAG, "parseLogin: " + e);
        }
    }

    /**
     * 登录并使用Atlas加入房间
     */
    public void join(String token, String userAccount, String lineId, final CCAtlasCallBack<CCBaseBean> callback) {
        // Logs in, then joins the conference: the reply is parsed, its line is prepended to
        // ispList, and joinAtlas uses the token from the reply. Login failures reach the callback
        // as 260; joinAtlas failures arrive as 257.
        CheckUtils.requireNonNull(token, "sessionId == null");
        CheckUtils.requireNonNull(userAccount, "userAcount == null");
        // Stored before the request so that createToken, startLive and stopLive can send it later.
        this.userAccount = userAccount;
        final EasyCall call = apiManager.login(userAccount, token, lineId,new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                try {
                    // parseLogin must finish first, because the next two steps read the baseBean
                    // it builds.
                    parseLogin(response);
                    // 收集机房信息
                    ispList.add(0, baseBean.getIsp());
                    joinAtlas(baseBean.getToken(), callback);
                } catch (Exception e) {
                    notifyFailure(260, e.getMessage(), callback);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
                // 出错上报
                notifyFailure(260, t.getMessage(), callback);
                // The error report sends roomId, userId and role, which still hold their defaults
                // or earlier values when login has never succeeded.
                reportError(8003);
            }
        });
        pendingCalls.add(call);
    }

    /**
     * Joins the conference with the token. On success it notifies the caller, sends the talker's
     * login report and opens the MQTT connection for the room. The observer is added here and
     * removed by leave, so each rejoin registers it again.
     */
    private void joinAtlas(String token, final CCAtlasCallBack<CCBaseBean> callback) {
        CheckUtils.requireNonNull(token, "token == null");
        conferenceClient.addObserver(conferenceObserver);
        Log.i(TAG, "joinAtlas");
        conferenceClient.join(token, new ActionCallback<User>() {
            @Override
            public void onSuccess(User result) {
                Log.i(TAG, "joinAtlas success");
                // The caller hears of success before the MQTT connection is started.
                notifySuccess(callback, baseBean);
                // 上报登录信息
                if (role.equals("talker")) {
                    // The report runs on the main thread; a presenter's login report is sent from
                    // startLive instead.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                reportManager.reportLogin(roomId, userId, liveId, isp, resolution, talkerBitrate + "", SysUtils.getSystemInfo(),
                                        chartServer, true, SysUtils.checkAudioPermission(context),
                                        baseBean.getToken(), SysUtils.getVerName(context),
                                        role, talkerCallback);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    });
                }
                // 建立mqtt连接
                MqttManager.getInstance().connect(baseBean.getNewMqServer(), baseBean.getRoomid(), baseBean.getMqServerToken(), new MqttManager.OnSendMessageListener() {
                    @Override
                    public void sendMqTtMessage(String mqTopic, MqttMessage mqMsg) {
                        // The listener sees every payload, including non-JSON payloads that the
                        // parse below rejects with a printed stack trace.
                        if (messageListener != null) {
                            messageListener.OnMessageReceived(new String(mqMsg.getPayload()));
                        }
                        // 记录推流同步状态
                        try {
                            JSONObject json = new JSONObject(new String(mqMsg.getPayload()));
                            // Only publish_sync statuses are kept, whatever stream id they name;
                            // checkPublishOverlap reads this list and trims it.
                            if (json.getString("type").equals("publish_sync")) {
                                JSONObject data = json.getJSONObject("data");
                                int status = data.getInt("status");
                                String streamid = data.getString("streamid");
                                synchronized (lock) {
                                    publishStatuses.add(status);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(String reason) {

                    }
                });
            }

            @Override
            public void onFailure(WoogeenException ex) {
                // A message containing Wrong room state is replaced by fixed text; both cases use
                // code 257.
                if (ex.getMessage().contains("Wrong room state")) {
                    notifyFailure(257, "加入房间失败，请清理后台程序！", callback);
                } else {
                    notifyFailure(257, ex.getMessage(), callback);
                }
            }
        });
    }

    /**
     * 离开房间，直播中会先调用结束直播接口
     *
     * @param callback
     */
    public void leave(final CCAtlasCallBack<Void> callback) {
        // Local teardown happens before the conference leave and whatever its outcome. Publishing
        // is marked as stopped, all stats timers are cancelled and cleared, the observer is
        // removed and the EGL context is dropped.
        published = false;
        leaving.set(true);
        synchronized (lock) {
            cancelTimer(publishStatsTimer);
            // Each subscribe timer is cancelled before the map is cleared.
            for (Timer statsTimer : subscribeStatsTimers.values()) {
                cancelTimer(statsTimer);
            }
            subscribeStatsTimers.clear();
        }
        conferenceClient.removeObserver(conferenceObserver);
        eglBase = null;
        // After a successful leave, a live that this client started is first stopped on the
        // server, and the caller is told after that reply. Otherwise success is immediate. MQTT is
        // released in both cases right after, without waiting for the stop reply.
        conferenceClient.leave(new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // 下播
                if (liveStarted) {
                    final EasyCall call = apiManager.stopLiveOnLeave(baseBean.getUserid(), baseBean.getRoomid(),new EasyCallback() {
                        @Override
                        public void onResponse(EasyCall call, EasyResponse response) {
                            String s = response.string();
                            try {
                                JSONObject jsonObject = CCJsonParser.parseJson(s);
                                notifySuccess(callback, null);
                                // liveStarted is cleared only when the stop reply parses.
                                liveStarted = false;
                            } catch (Exception e) {
                                notifyFailure(260, e.getMessage(), callback);
                            }
                        }

                        @Override
                        public void onFailure(EasyCall call, Throwable t) {
                            notifyFailure(260, t.getMessage(), callback);
                        }
                    });
                    pendingCalls.add(call);
                } else {
                    notifySuccess(callback, null);
                }
                MqttManager.getInstance().release();
            }

            @Override
            public void onFailure(WoogeenException e) {
                // The teardown above is not undone when the conference leave fails.
                notifyFailure(257, e.getMessage(), callback);
            }
        });
    }

    /**
     * 发布流
     * 发布音视频，请确保需要发布的流已调用{@link #createLocalStream(LocalStreamConfig)}
     */
    public synchronized void publish(final CCAtlasCallBack<Void> callback) {
        // Publishing requires a local stream and a started live. An already published stream is
        // refused with 262 directly on the calling thread, not through the main handler.
        CheckUtils.requireNonNull(cameraStream, "localstream == null, see createLocalStream");
        if (published) {
            if (null != callback) {
                callback.onFailure(262, "already publish");
            }
        } else {
            // The live status request needs baseBean from join. A failure of that request is
            // passed on as 260, whatever code it carried.
            getLiveStatus(new CCAtlasCallBack<CCStartBean>() {
                @Override
                public void onSuccess(CCStartBean result) {
                    // 开始直播
                    if (result.getStart()) {
                        publishInternal(callback);
                    }
                    // 未直播
                    else {
                        // A live that has not started yields 262, and no publish is attempted.
                        notifyFailure(262, "Live does not start", callback);
                    }
                }

                @Override
                public void onFailure(int code, String reason) {
                    notifyFailure(260, reason, callback);
                }
            });
        }
    }

    /**
     * Chooses the codec, applies the bitrate limits and tags the stream with the userid, video and
     * audio attributes, which are the keys onStreamAdded reads on the receiving side. improve is
     * not set, so receivers read it as false.
     */
    private synchronized void publishInternal(final CCAtlasCallBack<Void> callback) {
        PublishOptions options = new PublishOptions();
        if (h264Supported) {
            options.setVideoCodec(MediaCodec.VideoCodec.H264);
        } else if (vp8Supported) {
            options.setVideoCodec(MediaCodec.VideoCodec.VP8);
        } else if (vp9Supported) {
            options.setVideoCodec(MediaCodec.VideoCodec.VP9);
        }

        options.setMaximumVideoBandwidth(videoBitrate);
        options.setMaximumAudioBandwidth(audioBitrate);
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("userid", baseBean.getUserid());
        attributes.put("video", "true");
        attributes.put("audio", "true");
        cameraStream.setAttributes(attributes);
        conferenceClient.publish(cameraStream, options, new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // The publish report has no callback; it is queued in pendingCalls only so it can
                // be cancelled.
                EasyCall call = apiManager.reportPublish(baseBean.getRoomid(), baseBean.getUserid(),
                        cameraStream.getId(), videoBitrate, audioBitrate, System.currentTimeMillis(), null);
                pendingCalls.add(call);
                // published becomes true only after the conference publish has succeeded.
                published = true;
                notifySuccess(callback, null);
                // 开始上报推流状态
                CCStream cameraStream1 = new CCStream();
                cameraStream1.setStream(cameraStream);
                cameraStream1.setUserid(baseBean.getUserid());
                // A fresh wrapper is built around the camera stream, and its stream id replaces
                // the shared streamId before the stats start.
                streamId = cameraStream1.getStreamId();
                startPublishStats(cameraStream1);
            }

            @Override
            public void onFailure(WoogeenException e) {
                // Error report 9004 follows the 257 failure.
                notifyFailure(257, e.getMessage(), callback);
                // 出错上报
                reportError(9004);
            }
        });
    }

    // 开始pub上报 每2秒获取一次连接状态 type 0代表pub 1代表sub
    private void startPublishStats(final CCStream publishStream) {
        // Starts the publish health checks once the live status answers. liveId is refreshed from
        // that answer, and nothing runs without a camera stream that has video. A Timer samples
        // connection stats every 2000 ms after a 500 ms delay, and a main-thread check 12 seconds
        // later inspects the publish_sync statuses received over MQTT.
        getLiveStatus(new CCAtlasCallBack<CCStartBean>() {
            @Override
            public void onSuccess(CCStartBean result) {
                liveId = result.getLiveId();
                if (!(cameraStream != null) || !(cameraStream.hasVideo())) {
                    return;
                }
                try {
                    // Byte counters of recent samples. This list and jsonArray are touched only on
                    // the main thread, because getConnectionStats delivers through notifySuccess
                    // and the delayed check runs on the main handler.
                    final List<Long> sentBytes = new ArrayList<>();
                    final Handler handler = new Handler(Looper.getMainLooper());
                    final JSONArray jsonArray = new JSONArray();
                    final Timer timer = new Timer();
                    // Stored under lock so unpublish and leave can cancel it; a newer publish
                    // overwrites the reference.
                    synchronized (lock) {
                        publishStatsTimer = timer;
                    }
                    // One CCPublicStream of type 0 is reused for every state notification of this
                    // publish.
                    final CCPublicStream reportCC = new CCPublicStream();
                    reportCC.setStream(publishStream);
                    reportCC.setType(0);
                    final Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            checkPublishOverlap(reportCC, sentBytes, timer);
                        }
                    };
                    // 0.5秒后开始 每次间隔2000ms
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Samples are skipped while the stream has no video. A failed stats
                            // request is ignored, so that tick adds nothing.
                            if (publishStream.getStream().hasVideo()) {
                                getConnectionStats(publishStream, new CCAtlasCallBack<ConnectionStatsWrapper>() {
                                    @Override
                                    public void onSuccess(ConnectionStatsWrapper result) {
                                        int currentTimeSecond = (int) (System.currentTimeMillis() / 1000);
                                        long video_send_packets = result.video_send_packets;
                                        long audio_send_packets = result.audio_send_packets;
                                        long video_send_packets_lost = result.video_send_packets_lost;
                                        long audio_send_packets_lost = result.audio_send_packets_lost;
                                        long videoSendBytesSent = result.videoSendBytesSent;
                                        long videoSendFrameWidth = result.videoSendFrameWidth;
                                        long videoSendFrameHeight = result.videoSendFrameHeight;
                                        double audio_send_loss_rate = 0;
                                        // The loss rates divide lost packets by sent packets. With
                                        // zero packets sent, the double division yields NaN or
                                        // infinity instead of throwing. If getDoubleTwo throws,
                                        // the rate stays 0.
                                        double audioLossRate = audio_send_packets_lost * 1.0 / audio_send_packets;
                                        double video_send_loss_rate = 0;
                                        try {
                                            audio_send_loss_rate = SysUtils.getDoubleTwo(audioLossRate);
                                            video_send_loss_rate = SysUtils.getDoubleTwo(video_send_packets_lost * 1.0 / video_send_packets);
                                        } catch (Exception e) {
                                        }
                                        // A sample with zero bytes sent, or with both frame sides
                                        // zero, counts as no video. Once five samples are already
                                        // in the list, the state becomes 1003 and both the timer
                                        // and the pending 12-second check stop. Before that point,
                                        // 1002 is sent while the camera's video is enabled.
                                        if (videoSendBytesSent == 0 || (videoSendFrameWidth == 0 && videoSendFrameHeight == 0)) {
                                            if (sentBytes.size() == 5) {
                                                sentBytes.clear();
                                                notifyStreamState(reportCC, 1003);
                                                handler.removeCallbacks(runnable);
                                                Log.i(TAG, "PUB1003: " + sentBytes.size());
                                                cancelTimer(timer);
                                            } else {
                                                if (cameraStream.enableVideo()) {
                                                    notifyStreamState(reportCC, 1002);
                                                    Log.i(TAG, "PUB1002: " + sentBytes.size());
                                                }
                                            }
                                            // A zero is appended only while video is enabled, so a
                                            // camera with video disabled never grows the list
                                            // toward the five-sample limit.
                                            if (cameraStream.enableVideo()) {
                                                sentBytes.add(0L);
                                            }
                                        } else {
                                            // A nonzero sample is appended and compared with the
                                            // one before it. Example: samples of 100 then 200
                                            // differ, so the list is cleared and 1001 is sent. A
                                            // following 300 then starts a new list of one entry,
                                            // with nothing to compare.
                                            sentBytes.add(videoSendBytesSent);
                                            if (sentBytes.size() > 1) {
                                                // 发送字节数不变
                                                if (sentBytes.get(sentBytes.size() - 1) - (sentBytes.get(sentBytes.size() - 2)) == 0) {
                                                    // Equal counts mean no bytes moved. Example: five
                                                    // samples of 500 each. Sizes 2, 3 and 4 each send
                                                    // 1002, and size 5 clears the list and counts an
                                                    // overlap.
                                                    if (sentBytes.size() < 5) {
                                                        if (cameraStream.enableVideo()) {
                                                            notifyStreamState(reportCC, 1002);
                                                            Log.i(TAG, "PUB叠加1002: " + sentBytes.size());
                                                        }
                                                    } else {
                                                        sentBytes.clear();
                                                        overlapCount++;
                                                        // overlapCount is shared with checkPublishOverlap.
                                                        // The third overlap and any later one trigger
                                                        // reconnectPublish instead of 1003, and in either
                                                        // case this timer and the pending check stop.
                                                        if (overlapCount > 2) {
                                                            reconnectPublish(reportCC, sentBytes);
                                                        } else {
                                                            Log.i(TAG, "PUB叠加1003: " + sentBytes.size());
                                                            notifyStreamState(reportCC, 1003);
                                                        }
                                                        handler.removeCallbacks(runnable);
                                                        cancelTimer(timer);
                                                    }
                                                } else {
                                                    // Any change in the byte count resets the list.
                                                    sentBytes.clear();
                                                    notifyStreamState(reportCC, 1001);
                                                    Log.i(TAG, "PUB叠加1001: " + sentBytes.size());
                                                }
                                            }
                                        }
                                        // （video、audio）_send_loss_rate（使用两位小数点）
                                        JSONObject jsonObject = CCReportManager.createStatsJson(publishStream.getStreamId(),
                                                "1", currentTimeSecond, talkerBitrate + "", "0", video_send_packets + "",
                                                "0", audio_send_packets + "", "0", "0", audio_send_loss_rate + "", video_send_loss_rate + "",
                                                "0", "0", "0", videoSendBytesSent + "", videoSendFrameWidth + "",
                                                videoSendFrameHeight + "");
                                        // 累计30条上报一次
                                        jsonArray.put(jsonObject);
                                        // Samples are sent in batches of 30 and then removed one
                                        // by one from the front. JSONArray.remove exists only from
                                        // API 19, so on older devices the array keeps its entries,
                                        // grows past 30, and this check does not fire again.
                                        if (jsonArray.length() == 30) {
                                            reportManager.reportStats(roomId, userId, liveId,
                                                    SysUtils.getSystemInfo(), role, jsonArray, statsCallback);
                                            // 清空已上报的数据
                                            for (int i = 0; i < 30; i++) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                    jsonArray.remove(0);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String reason) {

                                    }
                                });
                            }
                        }
                    }, 500, 2000);
                    // 12秒后检查收到的推流同步状态
                    handler.postDelayed(runnable, 12000);
                } catch (Exception e) {
                    e.toString();
                }
            }

            @Override
            public void onFailure(int code, String reason) {
                // A failed status request sends error report 262, and no timer is created.
                reportError(262);
            }
        });
    }

    /**
     * Runs on the main thread 12 seconds after the publish stats begin, and works on a snapshot of
     * publishStatuses. It acts only when every recorded status differs from 1001. Example: [1003,
     * 1003] reaches a count of 2 of 2 at the last entry and counts an overlap, while [1001, 1003]
     * reaches only 1 of 2 and does nothing. An empty list does nothing.
     */
    private void checkPublishOverlap(CCPublicStream stream, List<Long> list, Timer timer) {
        List<Integer> statuses;
        synchronized (lock) {
            statuses = new ArrayList<>(publishStatuses);
        }
        int size = statuses.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            if (statuses.get(i) == 1001) {
                Log.i(TAG, "延迟报告-推流成功: " + list.size());
            } else {
                count++;
                if (count == size) {
                    overlapCount++;
                    // 超过2次后重新加入房间
                    if (overlapCount > 2) {
                        reconnectPublish(stream, list);
                    } else {
                        // 发送回调信号
                        notifyStreamState(stream, 1003);
                    }
                    list.clear();
                    cancelTimer(timer);
                    Log.i(TAG, "PUB1003-接收SUB: " + list.size());
                }
            }
        }
        // 每次检测完成后清空
        synchronized (lock) {
            // subList(0, size).clear() removes exactly the entries that were copied; statuses
            // appended after the snapshot stay in the list.
            publishStatuses.subList(0, size).clear();
        }
    }

    // 离开房间并重新获取token加入
    private void reconnectPublish(final CCPublicStream stream, final List<Long> list) {
        // Leaves the room, then asks for a new token with the stored area code and role type, and
        // the token request joins again. If this client started the live, leave stops it on the
        // server first. After the rejoin succeeds, 1003 is reported and overlapCount restarts at
        // 0. Failures at either step are silent and leave the count unchanged, and the stats
        // timers are not restarted here.
        leave(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void result) {
                createToken(getAreaCode2(), roleType, new CCAtlasCallBack<CCBaseBean>() {
                    @Override
                    public void onSuccess(CCBaseBean result) {
                        // 发送1003后计数归零
                        notifyStreamState(stream, 1003);
                        Log.i(TAG, "PUB叠加重连1003: " + list.size());
                        overlapCount = 0;
                    }

                    @Override
                    public void onFailure(int code, String reason) {
                    }
                });
            }

            @Override
            public void onFailure(int code, String reason) {
            }
        });
    }

    /**
     * Sets the state on the shared object and hands that same object to the listener, so a
     * listener that keeps the object sees later state changes.
     */
    private void notifyStreamState(CCPublicStream sb, int state) {
        sb.setStateId(state);
        if (statsListener != null) {
            statsListener.OnStreamStats(sb);
        }
    }

    /**
     * 取消发布本地音视频
     */
    public synchronized void unpublish(final CCAtlasCallBack<Void> callback) {
        // Mirrors publish: when no stream has been published, the call fails with 262 on the
        // calling thread.
        CheckUtils.requireNonNull(cameraStream, "localstream == null, see createLocalStream");
        if (!published) {
            if (null != callback) {
                callback.onFailure(262, "No stream has been published yet");
            }
        } else {
            conferenceClient.unpublish(cameraStream, new ActionCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    published = false;
                    synchronized (lock) {
                        // Only the timer is cancelled; the reference stays. Cancelling it again in
                        // leave is harmless, because Timer.cancel may be called repeatedly.
                        cancelTimer(publishStatsTimer);
                    }
                    // The unpublish report has no callback, and the caller's success is posted
                    // after the report is queued.
                    EasyCall call = apiManager.reportUnpublish(baseBean.getRoomid(), baseBean.getUserid(),
                            cameraStream.getId(), videoBitrate, audioBitrate, System.currentTimeMillis(), null);
                    pendingCalls.add(call);
                    notifySuccess(callback, null);
                }

                @Override
                public void onFailure(WoogeenException e) {
                    notifyFailure(257, e.getMessage(), callback);
                }
            });
        }
    }

    /**
     * 订阅远端音视频流，订阅成功后开始上报拉流状态
     *
     * @param remoteStream 远端流
     * @param callback     订阅结果回调
     */
    public synchronized void subscribe(final CCStream remoteStream, final CCAtlasCallBack<CCStream> callback) {
        // Subscribes with the same codec preference as publishInternal and the fastest quality
        // level, then wraps the resulting RemoteStream in a new CCStream. remoteStream must wrap a
        // RemoteStream because of the cast below.
        SubscribeOptions options = new SubscribeOptions();
        // The improve flag is copied onto the new wrapper, because the result is a new object.
        final boolean hasImprove = remoteStream.getHasImprove();
        if (h264Supported) {
            options.setVideoCodec(MediaCodec.VideoCodec.H264);
        } else if (vp8Supported) {
            options.setVideoCodec(MediaCodec.VideoCodec.VP8);
        } else if (vp9Supported) {
            options.setVideoCodec(MediaCodec.VideoCodec.VP9);
        }
        options.setVideoQualityLevel(SubscribeOptions.VideoQualityLevel.BEST_SPEED);
        conferenceClient.subscribe((RemoteStream) remoteStream.getStream(), options, new ActionCallback<RemoteStream>() {
            @Override
            public void onSuccess(RemoteStream result) {
                // The subscribe report has no callback and is queued only so it can be cancelled.
                EasyCall call = apiManager.reportSubscribe(baseBean.getRoomid(), baseBean.getUserid(),
                        result.getId(), videoBitrate, audioBitrate, System.currentTimeMillis(), null);
                pendingCalls.add(call);
                CCStream remoteStreamNew = new CCStream();
                remoteStreamNew.setUserid(result.getRemoteUserId());
                remoteStreamNew.setStream(result);
                remoteStreamNew.setHasImprove(hasImprove);
                // streamId is a single field that the latest publish or subscribe overwrites. Each
                // stats timer reports under its own stream's id.
                notifySuccess(callback, remoteStreamNew);
                // 开始上报拉流状态
                streamId = remoteStreamNew.getStreamId();
                startSubscribeStats(remoteStreamNew);
            }

            @Override
            public void onFailure(WoogeenException e) {
                notifyFailure(257, e.getMessage(), callback);
                // 出错上报
                reportError(8001);
            }
        });
    }

    // 开始sub上报 每2秒获取一次连接状态 type 0代表pub 1代表sub
    private void startSubscribeStats(final CCStream remoteStream) {
        // Only video streams get checks. A Timer samples received bytes every 2000 ms after a 500
        // ms delay, and after 10 seconds a publish_sync 1001 message for this stream goes to the
        // room over MQTT. joinAtlas collects such messages and checkPublishOverlap reads them. The
        // timer is filed under the stream id so UnsubscribeCallback can cancel it.
        if (remoteStream.getStream().hasVideo()) {
            try {
                final List<Long> receivedBytes = new ArrayList<>();
                final JSONArray jsonArray = new JSONArray();
                final CCPublicStream sd = new CCPublicStream();
                sd.setStream(remoteStream);
                sd.setType(1);
                final Timer timer = new Timer();
                synchronized (lock) {
                    subscribeStatsTimers.put(remoteStream.getStreamId(), timer);
                }
                final Handler handler = new Handler(Looper.getMainLooper());
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Nothing is sent once baseBean is missing.
                        if (baseBean != null) {
                            MqttManager.getInstance().publish(baseBean.getRoomid(), createBlackStreamJson("publish_sync", remoteStream.getStream().getId(), 1001).toString());
                        }
                        Log.i(TAG, "SUB-Send消息: ");
                    }
                };
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        getConnectionStats(remoteStream, new CCAtlasCallBack<ConnectionStatsWrapper>() {
                            @Override
                            public void onSuccess(ConnectionStatsWrapper result) {
                                int currentTimeSecond = (int) (System.currentTimeMillis() / 1000);
                                long video_resv_packets = result.video_resv_packets;
                                long audio_resv_packets = result.audio_resv_packets;
                                long video_resv_delay = result.video_resv_delay;
                                long video_resv_packets_lost = result.video_resv_packets_lost;
                                long audio_resv_packets_lost = result.audio_resv_packets_lost;
                                double audio_resv_loss_rate = 0;
                                long videoReceiveBytes = result.videoReceiveBytes;
                                long videoReceiveFrameWidth = result.videoReceiveFrameWidth;
                                long videoReceiveFrameHeight = result.videoReceiveFrameHeight;
                                // Uses the same loss-rate arithmetic as the publish side, with
                                // received packets.
                                double audioLossRate = audio_resv_packets_lost * 1.0 / audio_resv_packets;
                                double video_resv_loss_rate = 0;

                                try {
                                    // 保留两位小数
                                    audio_resv_loss_rate = SysUtils.getDoubleTwo(audioLossRate);
                                    video_resv_loss_rate = SysUtils.getDoubleTwo(video_resv_packets_lost * 1.0 / video_resv_packets);
                                } catch (Exception e) {
                                }
                                // Zero bytes or no frame size counts as no video. Unlike the
                                // publish side there is no enabled check, so 1002 is sent and a
                                // zero appended on each such sample until five entries are listed.
                                // Then 1003 is sent locally, the timer and the pending MQTT
                                // message stop, and a publish_sync 1003 goes to the room if the
                                // live is running.
                                if (videoReceiveBytes == 0 || (videoReceiveFrameWidth == 0 && videoReceiveFrameHeight == 0)) {
                                    if (receivedBytes.size() == 5) {
                                        receivedBytes.clear();
                                        notifyStreamState(sd, 1003);
                                        getLiveStatus(new CCAtlasCallBack<CCStartBean>() {
                                            @Override
                                            public void onSuccess(CCStartBean result) {
                                                if (result.getStart() && baseBean != null) {
                                                    MqttManager.getInstance().publish(baseBean.getRoomid(), createBlackStreamJson("publish_sync", remoteStream.getStream().getId(), 1003).toString());
                                                }
                                            }

                                            @Override
                                            public void onFailure(int code, String reason) {

                                            }
                                        });
                                        cancelTimer(timer);
                                        handler.removeCallbacks(runnable);
                                        Log.i(TAG, "SUB1003: " + receivedBytes.size());
                                    } else {
                                        notifyStreamState(sd, 1002);
                                        Log.i(TAG, "SUB1002: " + receivedBytes.size());
                                    }
                                    receivedBytes.add(0L);
                                } else {
                                    receivedBytes.add(videoReceiveBytes);
                                    if (receivedBytes.size() > 1) {
                                        // With equal byte counts, fewer than five samples send
                                        // 1002. At five the list is cleared, and 1003 is sent both
                                        // over MQTT and to the listener, but only if the live
                                        // status reports the live as started. The timer stops in
                                        // either case.
                                        if (receivedBytes.get(receivedBytes.size() - 1) - (receivedBytes.get(receivedBytes.size() - 2)) == 0) {
                                            if (receivedBytes.size() < 5) {
                                                Log.i(TAG, "SUB叠加1002 :" + remoteStream.getStream().getId() + ":" + receivedBytes.size());
                                                notifyStreamState(sd, 1002);
                                            } else {
                                                receivedBytes.clear();
                                                getLiveStatus(new CCAtlasCallBack<CCStartBean>() {
                                                    @Override
                                                    public void onSuccess(CCStartBean result) {
                                                        if (result.getStart()) {
                                                            if (baseBean != null) {
                                                                MqttManager.getInstance().publish(baseBean.getRoomid(), createBlackStreamJson("publish_sync", remoteStream.getStream().getId(), 1003).toString());
                                                            }
                                                            notifyStreamState(sd, 1003);
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(int code, String reason) {

                                                    }
                                                });
                                                cancelTimer(timer);
                                                handler.removeCallbacks(runnable);
                                                Log.i(TAG, "SUB叠加1003: " + remoteStream.getStream().getId() + ":" + receivedBytes.size());
                                            }
                                        } else {
                                            // A changing count resets the list and reports 1001.
                                            receivedBytes.clear();
                                            notifyStreamState(sd, 1001);
                                            Log.i(TAG, "SUB叠加1001:" + remoteStream.getStream().getId() + ":" + receivedBytes.size());
                                        }
                                    }
                                }
                                // Type 0 marks a subscribe record. The received counters, delay
                                // and frame size fill the slots that the publish record leaves at
                                // 0.
                                JSONObject jsonObject = CCReportManager.createStatsJson(remoteStream.getStreamId(),
                                        "0", currentTimeSecond, "0", recvBitrate + "", "0",
                                        video_resv_packets + "", "0", audio_resv_packets + "", video_resv_delay + "",
                                        audio_resv_loss_rate + "", video_resv_loss_rate + "", videoReceiveBytes + "",
                                        videoReceiveFrameWidth + "", videoReceiveFrameHeight + "", "0", "0", "0");
                                // 累计30条上报一次
                                jsonArray.put(jsonObject);
                                // Uses the same 30-sample batching as the publish side.
                                if (jsonArray.length() == 30) {
                                    reportManager.reportStats(roomId, userId, liveId,
                                            SysUtils.getSystemInfo(), role, jsonArray, statsCallback);
                                    // 清空已上报的数据
                                    for (int i = 0; i < 30; i++) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                            jsonArray.remove(0);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int code, String reason) {
                            }
                        });
                    }
                }, 500, 2000);
                // 10秒后发送推流同步消息
                handler.postDelayed(runnable, 10000);
            } catch (Exception e) {
                e.toString();
            }
        }
    }

    /**
     * Accepts null. cancel stops future runs while letting a task already running finish, and
     * purge drops the cancelled tasks from the queue.
     */
    private void cancelTimer(Timer timer) {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    /**
     * Builds a message of the form {type, data:{streamid, status}}. For example, publish_sync, s1
     * and 1001 give {"type":"publish_sync","data":{"streamid":"s1","status":1001}}. A JSON error
     * is swallowed, and the partly filled object is returned.
     */
    public static JSONObject createBlackStreamJson(String type, String streamid, int status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            JSONObject data = new JSONObject();
            data.put("streamid", streamid);
            data.put("status", status);
            jsonObject.put("data", data);
            // Each built message is also printed to standard output.
            System.out.println(jsonObject.toString());
        } catch (Exception e) {
        }
        return jsonObject;
    }

    /**
     * 取消订阅
     */
    public synchronized void unsubcribe(CCStream remoteStream, CCAtlasCallBack<Void> callback) {
        // The stream id is captured now, so the callback looks up the stats timer under the id the
        // wrapper had at call time.
        conferenceClient.unsubscribe((RemoteStream) remoteStream.getStream(), new UnsubscribeCallback(callback, remoteStream.getStreamId()));
    }

    /**
     * Completes an unsubscribe for one stream id. On success, that id's stats timer is removed and
     * cancelled under lock, the unsubscribe is reported and the caller is told. On failure, code
     * 257 is returned and error report 8002 is sent.
     */
    private final class UnsubscribeCallback implements ActionCallback<Void> {
        private CCAtlasCallBack<Void> callback;
        private String streamid;

        UnsubscribeCallback(CCAtlasCallBack<Void> callback, String streamid) {
            this.callback = callback;
            this.streamid = streamid;
        }

        @Override
        public void onSuccess(Void result) {
            // An audio-only stream never had a timer filed, and cancelTimer accepts the null that
            // remove then returns.
            synchronized (lock) {
                cancelTimer(subscribeStatsTimers.remove(streamid));
            }
            EasyCall call = apiManager.reportUnsubscribe(baseBean.getRoomid(), baseBean.getUserid(),
                    streamid, videoBitrate, audioBitrate, System.currentTimeMillis(), null);
            pendingCalls.add(call);
            notifySuccess(callback, result);
        }

        @Override
        public void onFailure(WoogeenException e) {
            notifyFailure(257, e.getMessage(), callback);
            // 出错上报
            reportError(8002);
        }
    }

    /**
     * 本地流混流
     *
     * @param callback
     */
    public void mix(final CCAtlasCallBack<Void> callback) {
        // Mixes the local camera stream, so createLocalStream must have run. Failures give 257
        // plus error report 8004.
        CheckUtils.requireNonNull(cameraStream, "stream == null");
        conferenceClient.mix(cameraStream, null, new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                notifySuccess(callback, result);
            }

            @Override
            public void onFailure(WoogeenException e) {
                notifyFailure(257, e.getMessage(), callback);
                // 出错上报
                reportError(8004);
            }
        });
    }

    /**
     * 本地流取消混流
     *
     * @param callback
     */
    public void unmix(final CCAtlasCallBack<Void> callback) {
        // Removes the local camera stream from the mix; failures give 257 plus error report 8005.
        CheckUtils.requireNonNull(cameraStream, "stream == null");
        conferenceClient.unmix(cameraStream, null, new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                notifySuccess(callback, result);
            }

            @Override
            public void onFailure(WoogeenException e) {
                notifyFailure(257, e.getMessage(), callback);
                // 出错上报
                reportError(8005);
            }
        });
    }

    /**
     * 设置远端流的区域
     *
     * @param remoteStream
     * @param callback
     */
    public void setRegion(@NonNull CCStream remoteStream, final CCAtlasCallBack<Void> callback) {
        // A wrapper with stream type 0 is refused with 258 on the calling thread, before the cast
        // to RemoteStream.
        CheckUtils.requireNonNull(remoteStream, "stream == null");
        if (remoteStream.getStreamType() == 0) {
            if (null != callback) {
                callback.onFailure(258, "stream type is wrong");
            }
        } else {
            // The region argument is the fixed string 1.
            conferenceClient.setRegion((RemoteStream) remoteStream.getStream(), null, "1", new ActionCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    notifySuccess(callback, result);
                }

                @Override
                public void onFailure(WoogeenException e) {
                    notifyFailure(257, e.getMessage(), callback);
                }
            });
        }
    }

    /**
     * 获取远端流的区域
     *
     * @param remoteStream
     * @param callback
     */
    public void getRegion(@NonNull CCStream remoteStream, final CCAtlasCallBack<String> callback) {
        // Uses the same type check as setRegion; the region string comes back through
        // notifySuccess.
        CheckUtils.requireNonNull(remoteStream, "stream == null");
        if (remoteStream.getStreamType() == 0) {
            if (null != callback) {
                callback.onFailure(258, "stream type is wrong");
            }
        } else {
            conferenceClient.getRegion((RemoteStream) remoteStream.getStream(), null, new ActionCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    notifySuccess(callback, result);
                }

                @Override
                public void onFailure(WoogeenException e) {
                    notifyFailure(257, e.getMessage(), callback);
                }
            });
        }
    }

    /**
     * 添加外部输出到指定的rtmp地址
     *
     * @param url      地址
     * @param callback
     */
    public void addExternalOutput(@NonNull final String url, final CCAtlasCallBack<Void> callback) {
        // The URL must be non-empty and start with rtmp, so rtmps addresses also pass; anything
        // else is refused with 261 on the calling thread. The output ack is not handed on, and
        // success carries null.
        if (TextUtils.isEmpty(url) || !url.startsWith("rtmp")) {
            if (null != callback) {
                callback.onFailure(261, "serverUrl is wrong");
            }
        } else {
            conferenceClient.addExternalOutput(url, new ActionCallback<ExternalOutputAck>() {
                @Override
                public void onSuccess(ExternalOutputAck result) {
                    notifySuccess(callback, null);
                }

                @Override
                public void onFailure(WoogeenException e) {
                    notifyFailure(257, e.getMessage(), callback);
                    // 出错上报
                    reportError(8008);
                }
            });
        }
    }

    /**
     * 更新指定rtmp地址的外部输出
     *
     * @param url      地址
     * @param callback
     */
    public void updateExternalOutput(@NonNull String url, final CCAtlasCallBack<Void> callback) {
        // Uses the same URL check as addExternalOutput; failures give 257 with no error report.
        if (TextUtils.isEmpty(url) || !url.startsWith("rtmp")) {
            if (null != callback) {
                callback.onFailure(261, "serverUrl is wrong");
            }
        } else {
            conferenceClient.updateExternalOutput(url, new ActionCallback<ExternalOutputAck>() {
                @Override
                public void onSuccess(ExternalOutputAck result) {
                    notifySuccess(callback, null);
                }

                @Override
                public void onFailure(WoogeenException e) {
                    notifyFailure(257, e.getMessage(), callback);
                }
            });
        }
    }

    /**
     * 删除指定rtmp地址的外部输出
     *
     * @param url      地址
     * @param callback
     */
    public void removeExternalOutput(@NonNull String url, final CCAtlasCallBack<Void> callback) {
        // Uses the same URL check; failures also send error report 8009.
        if (TextUtils.isEmpty(url) || !url.startsWith("rtmp")) {
            if (null != callback) {
                callback.onFailure(261, "serverUrl is wrong");
            }
        } else {
            conferenceClient.removeExternalOutput(url, new ActionCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    notifySuccess(callback, null);
                }

                @Override
                public void onFailure(WoogeenException e) {
                    notifyFailure(257, e.getMessage(), callback);
                    // 出错上报
                    reportError(8009);
                }
            });
        }
    }

    /**
     * Pauses a remote stream's audio. A wrapper with stream type 0 is refused with 258 on the
     * calling thread, and conference failures give 257.
     */
    public void pauseAudio(@NonNull CCStream remoteStream, final CCAtlasCallBack<Void> callback) {
        CheckUtils.requireNonNull(remoteStream, "stream == null");
        if (remoteStream.getStreamType() == 0) {
            if (null != callback) {
                callback.onFailure(258, "stream type is wrong");
            }
        } else {
            conferenceClient.pauseAudio((RemoteStream) remoteStream.getStream(), new ActionCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    notifySuccess(callback, result);
                }

                @Override
                public void onFailure(WoogeenException e) {
                    notifyFailure(257, e.getMessage(), callback);
                }
            });
        }
    }

    /**
     * 播放远端流音频
     *
     * @param remoteStream
     * @param callback
     */
    public void playAudio(@NonNull CCStream remoteStream, final CCAtlasCallBack<Void> callback) {
        // Uses the same type check and failure code as pauseAudio.
        CheckUtils.requireNonNull(remoteStream, "stream == null");
        if (remoteStream.getStreamType() == 0) {
            if (null != callback) {
                callback.onFailure(258, "stream type is wrong");
            }
        } else {
            conferenceClient.playAudio((RemoteStream) remoteStream.getStream(), new ActionCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    notifySuccess(callback, result);
                }

                @Override
                public void onFailure(WoogeenException e) {
                    notifyFailure(257, e.getMessage(), callback);
                }
            });
        }
    }

    /**
     * 暂停远端流视频
     *
     * @param remoteStream
     * @param callback
     */
    public void pauseVideo(@NonNull CCStream remoteStream, final CCAtlasCallBack<Void> callback) {
        // Uses the same type check and failure code as pauseAudio.
        CheckUtils.requireNonNull(remoteStream, "stream == null");
        if (remoteStream.getStreamType() == 0) {
            if (null != callback) {
                callback.onFailure(258, "stream type is wrong");
            }
        } else {
            conferenceClient.pauseVideo((RemoteStream) remoteStream.getStream(), new ActionCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    notifySuccess(callback, result);
                }

                @Override
                public void onFailure(WoogeenException e) {
                    notifyFailure(257, e.getMessage(), callback);
                }
            });
        }
    }

    /**
     * 播放远端流视频
     *
     * @param remoteStream
     * @param callback
     */
    public void playVideo(@NonNull CCStream remoteStream, final CCAtlasCallBack<Void> callback) {
        // Uses the same type check and failure code as pauseAudio.
        CheckUtils.requireNonNull(remoteStream, "stream == null");
        if (remoteStream.getStreamType() == 0) {
            if (null != callback) {
                callback.onFailure(258, "stream type is wrong");
            }
        } else {
            conferenceClient.playVideo((RemoteStream) remoteStream.getStream(), new ActionCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    notifySuccess(callback, result);
                }

                @Override
                public void onFailure(WoogeenException e) {
                    notifyFailure(257, e.getMessage(), callback);
                }
            });
        }
    }

    /**
     * 获取连接状态
     *
     * @param stream
     * @param callback
     */
    public void getConnectionStats(@NonNull CCStream stream, final CCAtlasCallBack<ConnectionStatsWrapper> callback) {
        // Wraps the raw stats in ConnectionStatsWrapper and posts them to the main thread, where
        // the stats timers' analysis runs. A failure with a null exception is dropped, and the
        // caller hears nothing.
        CheckUtils.requireNonNull(stream, "stream == null");
        conferenceClient.getConnectionStats(stream.getStream(), new ActionCallback<ConnectionStats>() {
            @Override
            public void onSuccess(ConnectionStats result) {
                ConnectionStatsWrapper wrap = new ConnectionStatsWrapper(result);
                notifySuccess(callback, wrap);
            }

            @Override
            public void onFailure(WoogeenException e) {
                if (null != e) {
                    notifyFailure(257, e.getMessage(), callback);
                }
            }
        });
    }

    /**
     * 获取直播状态及liveId
     */
    public void getLiveStatus(final CCAtlasCallBack<CCStartBean> callback) {
        // Needs baseBean from join. The started key must be present as a boolean; liveid is
        // optional and becomes the empty string when absent. A reply that fails to parse gives
        // 257, and a network failure gives 260.
        final EasyCall call = apiManager.getLiveStatus(baseBean.getRoomid(),new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                try {
                    JSONObject jsonObject = CCJsonParser.parseJson(response.string());
                    CCStartBean ccStartBean = new CCStartBean();
                    ccStartBean.setStart(jsonObject.getBoolean("started"));
                    ccStartBean.setLiveId(jsonObject.optString("liveid"));
                    notifySuccess(callback, ccStartBean);
                } catch (Exception e) {
                    notifyFailure(257, e.getMessage(), callback);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
                notifyFailure(260, t.getMessage(), callback);
            }
        });
        pendingCalls.add(call);
    }

    /**
     * 开始直播
     */
    public void startLive(final CCAtlasCallBack<Void> callback) {
        // The body is read on the callback thread and parsed on the main thread. On success,
        // liveId comes from the liveId key, liveStarted becomes true so that leave will stop the
        // live, and a presenter sends its login report here.
        final EasyCall call = apiManager.startLive(baseBean.getRoomid(), userAccount,new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, final EasyResponse response) {
                final String string = response.string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = CCJsonParser.parseJson(string);
                            liveId = jsonObject.optString("liveId");
                            baseBean.setLiveId(liveId);
                            liveStarted = true;
                            notifySuccess(callback, null);
                            // 上报登录信息
                            if (role.equals("presenter")) {
                                reportManager.reportLogin(roomId, userId, liveId, isp, resolution, publisherBitrate + "", SysUtils.getSystemInfo(),
                                        chartServer, true, SysUtils.checkAudioPermission(context),
                                        baseBean.getToken(), SysUtils.getVerName(context),
                                        role, talkerCallback);
                            }
                        } catch (Exception e) {
                            // A parse error gives 260. Any other Throwable, such as one thrown
                            // from the report call, is only printed, and by then the caller may
                            // already have been told of success.
                            notifyFailure(260, e.getMessage(), callback);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
                notifyFailure(260, t.getMessage(), callback);
            }
        });
        pendingCalls.add(call);
    }

    /**
     * 结束直播
     */
    public void stopLive(final CCAtlasCallBack<Void> callback) {
        // Any reply that CCJsonParser accepts clears liveStarted and succeeds; the reply content
        // is not examined further.
        final EasyCall call = apiManager.stopLive(baseBean.getRoomid(), userAccount,new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String string = response.string();
                try {
                    JSONObject jsonObject = CCJsonParser.parseJson(string);
                    liveStarted = false;
                    notifySuccess(callback, null);
                } catch (Exception e) {
                    notifyFailure(260, e.getMessage(), callback);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
                notifyFailure(260, t.getMessage(), callback);
            }
        });
        pendingCalls.add(call);
    }

    /**
     * 取消请求
     */
    public void cancelAllRequest() {
        // Only calls that report isExecuted are cancelled. The list is cleared in every case, so
        // calls that have not yet executed stop being tracked without being cancelled.
        for (EasyCall c : pendingCalls) {
            if (c.isExecuted()) {
                c.cancel();
            }
        }
        pendingCalls.clear();
    }

    /**
     * Always posts, even from the main thread, so the callback runs after the current main-thread
     * task; a null callback is skipped.
     */
    private <T> void notifyFailure(final int errorCode, final String errorReason, final CCAtlasCallBack<T> callback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(errorCode, errorReason);
                }
            }
        });
    }

    /**
     * Posts in the same way as notifyFailure; a null callback is skipped.
     */
    private <T> void notifySuccess(final CCAtlasCallBack<T> callback, final T obj) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(obj);
                }
            }
        });
    }

    /**
     * Needs the mainHandler created in the constructor.
     */
    private void runOnUiThread(Runnable runnable) {
        // 切换到主线程执行
        mainHandler.post(runnable);
    }

    /**
     * Turns conference events into CCStream wrappers for atlasObserver and sends error reports for
     * disconnects and stream errors; user join, user leave and message events are ignored.
     */
    private final class ConferenceObserver implements ConferenceClient.ConferenceClientObserver {

        @Override
        public void onServerDisconnected() {
            // The observer is told first, then error 8006 is reported.
            if (atlasObserver != null) {
                atlasObserver.onServerDisconnected();
            }
            // 出错上报
            reportError(8006);
        }

        @Override
        public final void onUserJoined(User user) {

        }

        @Override
        public final void onMessageReceived(String remoteId, String message, boolean foo) {

        }

        @Override
        public final void onUserLeft(User user) {

        }

        @Override
        public void onStreamAdded(RemoteStream stream) {
            // Streams without attributes are not reported. A screen stream is fixed to video only,
            // without improve. Other streams read video, audio and improve from their string
            // attributes, where Boolean.valueOf gives true only for true in any letter case and
            // false for anything else, including a missing key.
            if (stream.getAttributes() != null) {
                CCStream remoteStream = new CCStream();
                boolean video;
                boolean audio;
                boolean improve;
                String userId = (String) stream.getAttributes().get("userid");
                // 屏幕分享流
                if (stream instanceof RemoteScreenStream) {
                    video = true;
                    audio = false;
                    improve = false;
                } else {
                    video = Boolean.valueOf((String) stream.getAttributes().get("video"));
                    audio = Boolean.valueOf((String) stream.getAttributes().get("audio"));
                    improve = Boolean.valueOf((String) stream.getAttributes().get("improve"));
                }
                remoteStream.setHasVideo(video);
                remoteStream.setHasAudio(audio);
                remoteStream.setHasImprove(improve);
                remoteStream.setUserid(userId);
                remoteStream.setStream(stream);
                // Marked as local when its id equals the id of this client's camera stream.
                remoteStream.setLocal(null != cameraStream && stream.getId().equals(cameraStream.getId()));
                if (atlasObserver != null) {
                    atlasObserver.onStreamAdded(remoteStream);
                }
            }
        }

        @Override
        public void onStreamRemoved(RemoteStream stream) {
            // Streams without attributes never reached atlasObserver, so they are ignored here too.
            if (stream.getAttributes() == null) {
                return;
            }
            CCStream remoteStream = new CCStream();
            boolean video;
            boolean audio;
            boolean improve;
            String userId = (String) stream.getAttributes().get("userid");
            // 屏幕分享流
            if (stream instanceof RemoteScreenStream) {
                video = true;
                audio = false;
                improve = false;
            } else {
                video = Boolean.valueOf((String) stream.getAttributes().get("video"));
                audio = Boolean.valueOf((String) stream.getAttributes().get("audio"));
                improve = Boolean.valueOf((String) stream.getAttributes().get("improve"));
            }
            remoteStream.setHasVideo(video);
            remoteStream.setHasAudio(audio);
            remoteStream.setHasImprove(improve);
            remoteStream.setUserid(userId);
            remoteStream.setStream(stream);
            remoteStream.setLocal(null != cameraStream && stream.getId().equals(cameraStream.getId()));
            if (atlasObserver != null) {
                atlasObserver.onStreamRemoved(remoteStream);
            }
        }

        /**
         * Forwards the stream id and message, then reports error 8007.
         */
        @Override
        public void onStreamError(Stream stream, WoogeenException e) {
            if (atlasObserver != null) {
                atlasObserver.onStreamError(stream.getId(), e.getMessage());
            }
            // 出错上报
            reportError(8007);
        }
    }

    /**
     * 开始录制
     */
    public void recordStart(final CCAtlasCallBack<Void> callback) {
        // The liveId is refreshed from the live status first. If that request fails, 260 is
        // reported.
        apiManager.getLiveStatus(baseBean.getRoomid(),new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                // If the status reply cannot be parsed, the stack trace is printed and the record
                // request still goes out with the previous liveId.
                try {
                    JSONObject jsonObject = CCJsonParser.parseJson(response.string());
                    baseBean.setLiveId(jsonObject.optString("liveid"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only this second request is kept in pendingCalls; the status request before it
                // is not.
                final EasyCall call1 = apiManager.startRecord(baseBean.getLiveId(), new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        String string = response.string();
                        try {
                            JSONObject jsonObject = CCJsonParser.parseJson(string);
                            notifySuccess(callback, null);
                        } catch (Exception e) {
                            notifyFailure(260, e.getMessage(), callback);
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable t) {
                        notifyFailure(260, t.getMessage(), callback);
                    }
                });
                pendingCalls.add(call1);
            }

            // A failure here is reported to the caller as 260.
            @Override
            public void onFailure(EasyCall call, Throwable t) {
                notifyFailure(260, t.getMessage(), callback);
            }
        });
    }

    /**
     * 结束录制
     */
    public void recordEnd(final CCAtlasCallBack<Void> callback) {
        // Follows the same sequence as recordStart but ends the recording.
        apiManager.getLiveStatus(baseBean.getRoomid(),new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                try {
                    JSONObject jsonObject = CCJsonParser.parseJson(response.string());
                    baseBean.setLiveId(jsonObject.optString("liveid"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final EasyCall call1 = apiManager.endRecord(baseBean.getLiveId(), new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        String string = response.string();
                        try {
                            JSONObject jsonObject = CCJsonParser.parseJson(string);
                            notifySuccess(callback, null);
                        } catch (Exception e) {
                            notifyFailure(260, e.getMessage(), callback);
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable t) {
                        notifyFailure(260, t.getMessage(), callback);
                    }
                });
                pendingCalls.add(call1);
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
                notifyFailure(260, t.getMessage(), callback);
            }
        });
    }

    /**
     * 暂停录制
     *
     * @param callback
     */
    public void recordPause(final CCAtlasCallBack<Void> callback) {
        // Follows the same sequence as recordStart but pauses the recording.
        apiManager.getLiveStatus(baseBean.getRoomid(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                try {
                    JSONObject jsonObject = CCJsonParser.parseJson(response.string());
                    baseBean.setLiveId(jsonObject.optString("liveid"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final EasyCall call1 = apiManager.pauseRecord(baseBean.getLiveId(), new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        String string = response.string();
                        try {
                            JSONObject jsonObject = CCJsonParser.parseJson(string);
                            notifySuccess(callback, null);
                        } catch (Exception e) {
                            notifyFailure(260, e.getMessage(), callback);
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable t) {
                        notifyFailure(260, t.getMessage(), callback);
                    }
                });
                pendingCalls.add(call1);
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
                notifyFailure(260, t.getMessage(), callback);
            }
        });
    }

    /**
     * 恢复录制
     *
     * @param callback
     */
    public void recordResume(final CCAtlasCallBack<Void> callback) {
        // Follows the same sequence as recordStart but resumes the recording.
        apiManager.getLiveStatus(baseBean.getRoomid(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                try {
                    JSONObject jsonObject = CCJsonParser.parseJson(response.string());
                    baseBean.setLiveId(jsonObject.optString("liveid"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final EasyCall call1 = apiManager.resumeRecord(baseBean.getLiveId(), new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        String string = response.string();
                        try {
                            JSONObject jsonObject = CCJsonParser.parseJson(string);
                            notifySuccess(callback, null);
                        } catch (Exception e) {
                            notifyFailure(260, e.getMessage(), callback);
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable t) {
                        notifyFailure(260, t.getMessage(), callback);
                    }
                });
                pendingCalls.add(call1);
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
                notifyFailure(260, t.getMessage(), callback);
            }
        });
    }

    /**
     * 通过MQTT发送list_sync消息
     */
    public void CCAtlasSendMessage(String userid, long doc_backid, final CCAtlasCallBack<Void> callback) {
        // Builds {time, type list_sync, data:{userid, timestamp}} and publishes it to the room
        // topic; a false return from publish gives 260. Needs baseBean from join.
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            jsonObject.put("time", System.currentTimeMillis());
            jsonObject.put("type", "list_sync");
            data.put("userid", userid);
            data.put("timestamp", doc_backid);
            jsonObject.put("data", data);
            if (MqttManager.getInstance().publish(baseBean.getRoomid(), jsonObject.toString())) {
                notifySuccess(callback, null);
            } else {
                notifyFailure(260, "publish failed", callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyFailure(260, e.getMessage(), callback);
        }
    }

    /**
     * 通过MQTT发送doc_sync消息
     *
     * @param userid
     * @param pageData
     * @param doc_backid
     */
    public void CCAtlasSendDocSync(String userid, String pageData, long doc_backid) {
        // Builds the same shape as CCAtlasSendMessage plus pageData. There is no callback, and the
        // result of publish is ignored.
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            jsonObject.put("time", System.currentTimeMillis());
            jsonObject.put("type", "doc_sync");
            data.put("userid", userid);
            data.put("timestamp", doc_backid);
            data.put("pageData", pageData);
            jsonObject.put("data", data);
            MqttManager.getInstance().publish(baseBean.getRoomid(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 长连接消息监听
     *
     * @param listener
     */
    public void setAtlasMessageReceived(OnAtlasMessageReceived listener) {
        // Replaces any earlier listener; passing null stops delivery.
        messageListener = listener;
    }

    /**
     * 上报错误
     */
    private void reportError(int errorCode) {
        // Sends the code with the current roomId, userId, liveId and role, which keep their empty
        // defaults until parseLogin sets them; any exception is swallowed.
        try {
            reportManager.reportError(roomId, userId, liveId, "" + errorCode, role, errorCallback);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * 房间状态监听器
     */
    public interface AtlasClientObserver {

        /**
         * @param stream 新增的远端流
         */
        void onStreamAdded(CCStream stream);

        /**
         * @param stream 移除的远端流
         */
        void onStreamRemoved(CCStream stream);

        /**
         * 流错误
         *
         * @param streamId     流ID
         * @param errorMessage 错误信息
         */
        void onStreamError(String streamId, String errorMessage);

        /**
         * 服务器连接断开
         */
        void onServerDisconnected();
    }

    /**
     * Receives raw MQTT payload strings from the message handler set up in joinAtlas.
     */
    public interface OnAtlasMessageReceived {
        void OnMessageReceived(String string);
    }

    /**
     * Receives stream state updates from the publish and subscribe stats checks.
     */
    public interface OnBaseStreamStatsListener {
        void OnStreamStats(CCPublicStream ccPublicStream);
    }

    /**
     * Applies the report configuration requested in the constructor. Both values are read before
     * either field is set, so a reply missing domain or interval changes nothing, and the defaults
     * of 60 and the empty domain stay.
     */
    EasyCallback dispatchCallback = new EasyCallback() {
        @Override
        public void onResponse(EasyCall call, EasyResponse response) {
            try {
                JSONObject jsonObject = CCJsonParser.parseJson(response.string());
                String result = jsonObject.getString("result");
                JSONObject data = jsonObject.getJSONObject("data");
                String domain2 = data.getString("domain");
                int interval = data.getInt("interval");
                // reportManager receives the domain only after both fields are updated.
                reportInterval = interval;
                domain = domain2;
                reportManager.setDomain(domain);
            } catch (Exception e) {
            }
        }

        @Override
        public void onFailure(EasyCall call, Throwable t) {
            t.toString();
        }
    };

    /**
     * Sets reportInterval from the timer key; a reply without that key leaves the interval
     * unchanged.
     */
    EasyCallback timerCallback = new EasyCallback() {
        @Override
        public void onResponse(EasyCall call, EasyResponse response) {
            try {
                JSONObject jsonObject = CCJsonParser.parseJson(response.string());
                String result = jsonObject.getString("result");
                int timer = jsonObject.getInt("timer");
                reportInterval = timer;
            } catch (Exception e) {
            }
        }

        @Override
        public void onFailure(EasyCall call, Throwable t) {
            t.toString();
        }
    };

    /**
     * Reads only the result key of a login report reply and acts on nothing; failures are ignored.
     */
    EasyCallback talkerCallback = new EasyCallback() {
        @Override
        public void onResponse(EasyCall call, EasyResponse response) {
            try {
                JSONObject jsonObject = CCJsonParser.parseJson(response.string());
                String result = jsonObject.getString("result");
            } catch (Exception e) {
            }
        }

        @Override
        public void onFailure(EasyCall call, Throwable t) {
            t.toString();
        }
    };

    /**
     * Reads only the result key of a stats upload reply; failures are ignored.
     */
    EasyCallback statsCallback = new EasyCallback() {
        @Override
        public void onResponse(EasyCall call, EasyResponse response) {
            try {
                JSONObject jsonObject = CCJsonParser.parseJson(response.string());
                String result = jsonObject.getString("result");
            } catch (Exception e) {
            }
        }

        @Override
        public void onFailure(EasyCall call, Throwable t) {
            t.toString();
        }
    };

    /**
     * Reads only the result key of an error report reply; failures are ignored.
     */
    EasyCallback errorCallback = new EasyCallback() {
        @Override
        public void onResponse(EasyCall call, EasyResponse response) {
            try {
                JSONObject jsonObject = CCJsonParser.parseJson(response.string());
                String result = jsonObject.getString("result");
            } catch (Exception e) {
            }
        }

        @Override
        public void onFailure(EasyCall call, Throwable t) {
            t.toString();
        }
    };

    /**
     * Replaces any earlier listener; every call shown here reaches it on the main thread.
     */
    public void setOnBaseStreamStatsListener(OnBaseStreamStatsListener listener) {
        statsListener = listener;
    }

    /**
     * Publishes the given text unchanged to the room topic; needs baseBean from join.
     */
    public void sendMqMessage(String message) {
        MqttManager.getInstance().publish(baseBean.getRoomid(), message);
    }
}
