/*
 * Plays one video full screen, using an online URL from the intent when one is given and otherwise
 * a non-empty local file, and starts playback only after checking the network. onCreate sets up
 * the window. doView reads the intent and wires the views and the confirmation dialog. The shared
 * click listener then either starts playback or asks first on a non-Wi-Fi connection.
 * QbankMediaController drives playback through this activity's control methods once onPrepared
 * attaches it. A connectivity receiver posts NetworkStateEvent on EventBus, and returnResult
 * pauses playback on disconnect. QbankTimer is started in onResume and stopped in onPause with the
 * paper mode and state from the intent.
 */
package com.evdanix.qbankbase.ui.playvideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.library.util.NetworkUtils;
import com.evdanix.library.utils.ScreenUtils;
import com.evdanix.library.utils.StringUtils;
import com.evdanix.qbankbase.QbankConfig;
import com.evdanix.qbankbase.event.NetworkStateEvent;
import com.evdanix.qbankbase.utils.QbankTimer;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.view.QbankMediaController;
import com.evdanix.qbankbase.view.QbankProgressDialog;
import com.evdanix.qbankbase.view.QbankVideoView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the player that the controller drives; every control method checks nativeVideoView for
 * null because onDestroy clears it while delayed callbacks may still run.
 */
public class QbankVideoActivity extends QbankBaseActivity implements
        MediaPlayer.OnPreparedListener, QbankMediaController.QbankMediaPlayerControl {

    private QbankMediaController controller;
    QbankVideoView nativeVideoView;
    ImageView recodefinidh_starplay;
    /**
     * aliyunPlayUrl holds whatever is played; when only a local path is given it is overwritten
     * with localPath, and the click handler detects a local file by comparing the two.
     */
    private String localPath, aliyunPlayUrl;

    /**
     * Read from the intent in doView (default 0) and passed to the timer on every resume.
     */
    int paperMode;
    int paperState;


    private QbankTimer qbankTimer;
    RelativeLayout img_recoderfinishBack,fl_videoView_parent;

    private QbankNetListenrReceiver netChangReceiver;
    private QbankProgressDialog progressSelfDialog;
    private RelativeLayout relative_recoder_notwifiplay;
    private TextView text_againplay4gPlay, text_cancelplay1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isSetStatusBar = false;//关闭沉浸式状态栏
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 设置一直亮着
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(QbankConfig.layout.qbank_activity_playvide);
        // progress is a static field, so it outlives this activity and is reset here so each new
        // screen starts from zero.
        QbankMediaController.progress = 0;
        doView();

        // returnResult is sticky, so registering can deliver at once any NetworkStateEvent
        // previously posted with postSticky; both this and the receiver are undone in onDestroy.
        EventBus.getDefault().register(this);
        IntentFilter changIntentFilter = new IntentFilter();
        changIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        netChangReceiver = new QbankNetListenrReceiver();
        registerReceiver(netChangReceiver, changIntentFilter);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only while playing: the controller's pause/resume toggle runs and the controls stay
        // visible with an Integer.MAX_VALUE timeout.
        if (nativeVideoView != null && nativeVideoView.isPlaying()) {
            controller.doPauseResume();
            controller.show(Integer.MAX_VALUE);
        }
        //暂停计时
        qbankTimer.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nativeVideoView != null) {
            nativeVideoView.release();
        }
        // Nulling the view turns later controller calls and the undisposed delayed callbacks from
        // startPlayNative and query into no-ops.
        nativeVideoView = null;

        EventBus.getDefault().unregister(this);
        unregisterReceiver(netChangReceiver);
        if (progressSelfDialog != null) {
            progressSelfDialog.dismiss();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //启用计时
        qbankTimer.start(paperMode, paperState);
    }

    public void doView() {

        paperMode = getIntent().getIntExtra("QBANK_PAPER_MODE", 0);
        paperState = getIntent().getIntExtra("QBANK_PAPER_STATE", 0);
        //打点计时初始化
        qbankTimer = QbankTimer.getInstance();

        //控件初始化
        img_recoderfinishBack = (RelativeLayout) findViewById(QbankConfig.id.img_recoderfinishBack);
        // Looked up before setOnPreparedListener and setVideoURI below, which need the view.
        nativeVideoView = (QbankVideoView) findViewById(QbankConfig.id.videoView_finish);
        fl_videoView_parent = (RelativeLayout) findViewById(QbankConfig.id.fl_videoView_parent);
        // onPrepared attaches the controller only after the media is prepared, so controls appear
        // once a source has loaded.
        nativeVideoView.setOnPreparedListener(this);
        controller = new QbankMediaController(this);
        nativeVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                controller.onVideoComplete();
            }
        });

        // Built once and reused: the click handlers hide and show it, and onDestroy dismisses it.
        progressSelfDialog = new QbankProgressDialog(QbankVideoActivity.this, QbankConfig.layout.dialog_recodervideofinish);
        relative_recoder_notwifiplay = (RelativeLayout) progressSelfDialog.contentView.findViewById(QbankConfig.id.relative_recoder_notwifiplay);
        text_againplay4gPlay = (TextView) progressSelfDialog.contentView.findViewById(QbankConfig.id.text_againplay4g);
        text_cancelplay1 = (TextView) progressSelfDialog.contentView.findViewById(QbankConfig.id.text_cancelplay1);

        //在线url
        aliyunPlayUrl = getIntent().getStringExtra("onLineUrl");

        //本地url
        localPath = getIntent().getStringExtra("localPath");

        //优先播放在线url
        if (!StringUtils.isEmpty(aliyunPlayUrl)) {
            // The online URL wins; the local path is used only when the URL is empty.
            nativeVideoView.setVideoURI(Uri.parse(aliyunPlayUrl));
        } else if (!StringUtils.isEmpty(localPath)) {
            // The overwrite happens even if the file turns out to be missing or empty, so
            // aliyunPlayUrl is non-empty and the play button still counts it as a local file.
            aliyunPlayUrl = localPath;
            File file = new File(aliyunPlayUrl);
            // A missing or zero-length file leaves the view with no source at all.
            if (file.exists() && file.length() > 0) {
                nativeVideoView.setVideoURI(Uri.fromFile(file));
            }
        }
        clickEvent();

        // 16:9 播放区域
        float f = ScreenUtils.getScreenWidth(this) / 16 * 9;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(this), (int) f);
        // -1 is RelativeLayout.TRUE, so the area is centred in its parent.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        fl_videoView_parent.setLayoutParams(layoutParams);
    }

    private void clickEvent() {
        // The play button is found here, so clickEvent must run before start() or returnResult use
        // recodefinidh_starplay.
        recodefinidh_starplay = (ImageView) findViewById(QbankConfig.id.recodefinidh_starplay);
        //4G播放取消
        text_cancelplay1.setOnClickListener(onClickListener);
        //返回按钮
        img_recoderfinishBack.setOnClickListener(onClickListener);
        //播放视频按钮
        recodefinidh_starplay.setOnClickListener(onClickListener);
        //4G播放
        text_againplay4gPlay.setOnClickListener(onClickListener);
    }


    /**
     * One listener serves all four views; the id checks are separate ifs, and the play and 4G
     * branches return early on errors.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // hide() rather than dismiss() keeps the dialog reusable for the next non-Wi-Fi
            // attempt.
            if (view.getId() == QbankConfig.id.text_cancelplay1) {
                //取消播放
                progressSelfDialog.hide();
            }
            if (view.getId() == QbankConfig.id.img_recoderfinishBack) {
                //返回
                nativeVideoView.pause();
                controller.hide();
                QbankVideoActivity.this.finish();
            }
            if (view.getId() == QbankConfig.id.recodefinidh_starplay) {
                //播放视频
                boolean isLocalFile = !StringUtils.isEmpty(localPath) && localPath.equals(aliyunPlayUrl);
                // Only online playback needs a connection; a local file skips this check.
                if (!isLocalFile && !NetworkUtils.isNetworkAvailable(QbankVideoActivity.this)) {
                    showToast(getString(QbankConfig.string.qbank_no_network));
                    return;
                }

                // Wi-Fi or a local file plays at once; any other connection first shows the
                // confirmation panel in the dialog.
                if (isLocalFile || NetworkUtils.isWifi(QbankVideoActivity.this)) {
                    // Can only be empty when neither extra was given.
                    if (StringUtils.isEmpty(aliyunPlayUrl)) {
                        showToast("播放出错了");
                        return;
                    }
                    //wifi状态
                    img_recoderfinishBack.setVisibility(View.GONE);
                    // Order matters: startPlayNative schedules a 4-second retry, the progress
                    // dialog opens, and query schedules its 3-second check to close it.
                    controller.doPauseResume();
                    controller.show(Integer.MAX_VALUE);
                    startPlayNative();
                    showProgressDialog(true);
                    recodefinidh_starplay.setVisibility(View.GONE);
                    query();
                } else {
                    //非wifi状态
                    relative_recoder_notwifiplay.setVisibility(View.VISIBLE);
                    // The dialog's text_againplay4g button then starts playback through the branch
                    // below.
                    progressSelfDialog.show();
                }
            }

            // As in the Wi-Fi branch, query() follows to close the progress dialog once playback
            // runs.
            if (view.getId() == QbankConfig.id.text_againplay4g) {
                //4G播放
                progressSelfDialog.hide();
                if (StringUtils.isEmpty(aliyunPlayUrl)) {
                    showToast("播放出错了");
                    return;
                }
                // The back button stays hidden until start() shows it again.
                img_recoderfinishBack.setVisibility(View.GONE);
                controller.doPauseResume();
                controller.show(Integer.MAX_VALUE);
                startPlayNative();
                showProgressDialog(true);
                recodefinidh_starplay.setVisibility(View.GONE);
                query();
            }
        }
    };

    /**
     * 播放nativeVideoView
     */
    private void startPlayNative() {
        // Four seconds later, if the view is still not playing, the controller is toggled and
        // shown again. The subscription is not kept, so it cannot be cancelled and relies on the
        // null check.
        Observable.just(1).delay(4, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer integer) throws Exception {
                        if (nativeVideoView != null && !nativeVideoView.isPlaying()) {
                            controller.doPauseResume();
                            controller.show(Integer.MAX_VALUE);
                        }
                    }
                });
    }

    private void query() {
        // Three seconds after a start, the progress dialog is closed if playback is running;
        // otherwise it stays until start() closes it.
        Observable.just(1).delay(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer integer) throws Exception {
                        if (nativeVideoView != null && nativeVideoView.isPlaying())
                            dismissProgressDialog();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The controller is given this activity as its control interface and anchored to the 16:9
        // parent sized in doView.
        controller.setMediaPlayer(this);
        controller.setAnchorView((ViewGroup) findViewById(QbankConfig.id.fl_videoView_parent));
        controller.show();
    }

    @Override
    public void start() {
        // Reached after onDestroy has cleared the view; the user is asked to retry.
        if (nativeVideoView == null) {
            showToast("播放失败，请重试一次");
            return;
        }
        // Closes the progress dialog opened by the click handlers, then restores the back button
        // hidden there.
        dismissProgressDialog();
        recodefinidh_starplay.setVisibility(View.GONE);
        nativeVideoView.start();
        img_recoderfinishBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void pause() {
        // Pausing only while playing avoids calling pause on an idle view.
        if (nativeVideoView != null && nativeVideoView.isPlaying()) {
            nativeVideoView.pause();
        }
    }

    @Override
    public int getDuration() {
        // Returns 0 once the view is released, so the controller's progress math gets a defined
        // value.
        if (nativeVideoView != null)
            return nativeVideoView.getDuration();
        else
            return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (nativeVideoView == null) return 0;
        return nativeVideoView.getCurrentPosition();
    }

    @Override
    public void seekTo(int pos) {
        if (nativeVideoView != null)
            nativeVideoView.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {

        if (nativeVideoView == null) return false;
        return nativeVideoView.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Always 0, so no buffered range is reported to the controller.
        return 0;
    }

    @Override
    public boolean canPause() {
        if (nativeVideoView == null) return false;
        return nativeVideoView.canPause();
    }

    @Override
    public boolean canSeekBackward() {
        if (nativeVideoView == null) return false;
        return nativeVideoView.canSeekBackward();
    }

    @Override
    public boolean canSeekForward() {
        if (nativeVideoView == null) return false;
        return nativeVideoView.canSeekForward();
    }

    /**
     * Always false, and toggleFullScreen does nothing; the screen keeps the fixed layout from
     * doView.
     */
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void toggleFullScreen() {
    }

    /**
     * Runs on the main thread. Only disconnection is handled: playback pauses and the play button
     * reappears, and on reconnection nothing happens until the user presses it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void returnResult(NetworkStateEvent netState) {
        if (!netState.isConnected()) {
            if (nativeVideoView != null && nativeVideoView.isPlaying())
                nativeVideoView.pause();
            showToast(getResources().getString(QbankConfig.string.qbank_no_network));
            recodefinidh_starplay.setVisibility(View.VISIBLE);
        }
    }

    public class QbankNetListenrReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 判断网络链接状态
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            NetworkStateEvent mNetworkStateEvent = null;
            // The state rests only on whether an active network exists; the mobile and Wi-Fi
            // details fetched above are not consulted.
            if (connectivityManager.getActiveNetworkInfo() == null) {
                mNetworkStateEvent = new NetworkStateEvent(false, "");// 定义一个事件
            } else {
                mNetworkStateEvent = new NetworkStateEvent(true, "");// 定义一个事件
            }
            // 链接状态BUS总线发送事件
            EventBus.getDefault().post(mNetworkStateEvent);
        }
    }

}
