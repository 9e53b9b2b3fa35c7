/*
 * Plays a video whose path comes from the launching intent on a SurfaceView, with tap-toggled
 * control bars, a lock mode, a seek bar and swipe gestures for seeking and volume. onCreate reads
 * the path, finds the views and registers a SurfaceHolder callback; the MediaPlayer is created
 * only in surfaceCreated and starts only in onPrepared, which also sizes the seek bar, restores a
 * saved position and starts both timers. The player, the two timer pairs, the lock flag and the
 * gesture mode are fields shared by all the callbacks. cleanVideo cancels both timers and releases
 * the player; it runs when the surface is destroyed and in onDestroy. onPause saves the position
 * into video_position so that a player rebuilt on a new surface can seek back to it.
 */
package com.evdanix.kj.kjb.activity.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evdanix.kj.kjb.R;
import android.widget.Toast;

import com.evdanix.duiba.kjb_lib.activity.BaseActivity;
import com.evdanix.duiba.kjb_lib.util.KJBUtils;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能：视频播放
 */
public class KJBVideoActivity extends BaseActivity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, GestureDetector.OnGestureListener, SurfaceHolder.Callback, View.OnClickListener,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    //sv 播放的视频控件
    private SurfaceView sv;
    //holder
    private SurfaceHolder holder;

    /**
     * Its max is set to the duration in milliseconds in onPrepared, so progress values are player
     * positions in ms and can be passed straight to seekTo.
     */
    SeekBar sb;

    /**
     * mVideoPlayPath:视频播放地址
     */
    private String mVideoPlayPath;
    /**
     * mVideoName:视频名称
     */
    private String mVideoName;
    //volume:声音   progress:进度
    private RelativeLayout gesture_volume_layout;
    private TextView geture_tv_volume_percentage;
    //设置播放器音量
    private ImageView gesture_iv_player_volume;
    private AudioManager audiomanager;
    /**
     * Both are in STREAM_MUSIC volume steps as reported by AudioManager. currentVolume is read
     * again at each volume scroll, so changes made elsewhere, such as with the hardware keys, are
     * picked up.
     */
    private int maxVolume, currentVolume;
    //设置视频上滑进度
    private RelativeLayout gesture_progress_layout;
    private TextView geture_tv_progress_time;
    private ImageView gesture_iv_progress;
    /**
     * GestureDetector:手势检测
     */
    private GestureDetector gestureDetector;
    /**
     * STEP_VOLUME:屏幕滑动音量幅度
     * STEP_PROGRESS:屏幕滑动进度幅度
     */
    private static final float STEP_VOLUME = 2f;
    /**
     * Both values go through KJBUtils.dip2px and act as the minimum per-event scroll distance that
     * counts as one step.
     */
    private static final float STEP_PROGRESS = 2f;
    /**
     * firstScroll:手指在屏幕第一次滑动
     * GESTURE_FLAG：屏幕滑动标记   1=调节播放进度    2=调节播放音量
     */
    private boolean firstScroll = false;
    /**
     * A value of 0 means no mode is chosen. The first scroll after a touch-down sets it, and
     * onTouch resets it to 0 on ACTION_UP.
     */
    private int GESTURE_FLAG = 0;
    private static final int GESTURE_MODIFY_PROGRESS = 1;
    private static final int GESTURE_MODIFY_VOLUME = 2;

    /**
     * mp:视频播放器
     */
    MediaPlayer mp;

    /**
     * controlbar:播放视屏底部栏
     * controlbar_top:播放视频顶部栏
     * iv_lock:锁屏按钮
     * tv_show_videotitle:播放视频标题
     */
    LinearLayout controlbar;
    RelativeLayout controlbar_top;
    private ImageView iv_lock;
    private TextView tv_show_videotitle;

    /**
     * Set by initControllerTask. Whenever the bars are hidden by a tap, by locking or by
     * cleanVideo, the timer and task are cancelled and set to null; the cancel runs only when both
     * are non-null.
     */
    Timer timer_controller;
    TimerTask task_controller;

    /**
     * video_position:播放视频位置
     * totalLength:全部时间长度
     * isLockScreen:是否开启锁屏
     */
    private int video_position;
    /**
     * Duration in ms taken in onPrepared, the same value used as the seek bar max.
     */
    int totalLength;
    /**
     * While true, taps on the surface do not toggle the bars, the back key is ignored, and
     * initLock leaves the lock icon as it is.
     */
    private boolean isLockScreen = false;
    /**
     * iv_play:播放按钮
     * time_current:已经播放的时间
     * time_total:总共视频的时间
     */
    private ImageView iv_play;
    TextView time_current;
    TextView time_total;

    /**
     * 动画
     */
    Animation animation_out_bottom, animation_in_bottom, animation_in_top,
            animation_out_top, animation_left_in, animation_left_out;

    /**
     * iv_video_back:返回
     */
    private ImageView iv_video_back;

    /**
     * 播放视频路径
     */
    private String path;
    //播放时间线程
    private Timer timer_playtime;
    private TimerTask task_playtime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置App保持屏幕常亮
        setContentView(R.layout.activity_kjbvideo);
        // The order matters: initResources must fill mVideoPlayPath before initOpration copies it
        // into path, and initView must find the views before initListener attaches handlers to
        // them.
        initResources();
        initView();
        initOpration();
        initListener();
    }

    public void initResources() {
        mVideoPlayPath = getIntent().getStringExtra("VideoPlayPath");
    }

    @Override
    protected void onResume() {
        LogUtils.e("生命周期onResume：video_position:" + video_position);
        // mp is null until surfaceCreated runs. An IllegalStateException from a player in an
        // unsuitable state is swallowed here.
        try {
            //从后台重新回到界面时，继续播放
            if (mp != null) {
                if (!mp.isPlaying()) {
                    mp.start();
                    iv_play.setImageResource(R.drawable.player_pause);
                }
            }
        } catch (IllegalStateException e) {
        }
        MobclickAgent.onPageStart("KJBVideoActivity"); // 统计页面
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        try {
            //播放退到后台，即在界面隐藏时，暂停视频播放	
            if (mp != null) {
                // The position is saved before pausing. If the surface is then destroyed and
                // rebuilt, onPrepared of the new player seeks back to this value.
                video_position = mp.getCurrentPosition();
                LogUtils.e("生命周期：onPause:" + video_position);
            }
            if (mp != null) {
                if (mp.isPlaying()) {
                    mp.pause();
                    iv_play.setImageResource(R.drawable.player_play);
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        MobclickAgent.onPageEnd("KJBVideoActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }

    public void initView() {
        sb = (SeekBar) findViewById(R.id.sb);
        sv = (SurfaceView) findViewById(R.id.sv);
        controlbar = (LinearLayout) findViewById(R.id.controlbar);
        controlbar_top = (RelativeLayout) findViewById(R.id.controlbar_top);
        iv_lock = (ImageView) findViewById(R.id.iv_lock);
        tv_show_videotitle = (TextView) findViewById(R.id.tv_show_videotitle);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        time_current = (TextView) findViewById(R.id.time_current);
        time_total = (TextView) findViewById(R.id.time_total);
        iv_video_back = (ImageView) findViewById(R.id.iv_video_back);

        // The dialog stays up until onPrepared dismisses it.
        showProgressDialog();//显示加载图标
        initVolume();//调整音量工具类初始化
        initAnimation();//初始化动画
    }

    public void initOpration() {
        path = mVideoPlayPath;
        playVideo();
    }

    /**
     * 进行播放视频
     */
    public void playVideo() {
        holder = sv.getHolder();
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);//显示的类型：基于缓冲区 
        holder.setKeepScreenOn(true);//保持屏幕常亮
        // Nothing is played until this callback fires, because the MediaPlayer is only built in
        // surfaceCreated once the surface exists.
        holder.addCallback(this);
    }

    /**
     * 显示播放时间
     */
    private void initTimer() {
        // Any earlier timer is cancelled first. Otherwise a second onPrepared, after the surface
        // is rebuilt, would leave two PlayTimeTask schedules running at once.
        if (timer_playtime != null && task_playtime != null) {
            timer_playtime.cancel();
            task_playtime.cancel();
            timer_playtime = null;
            task_playtime = null;
        }
        timer_playtime = new Timer();
        task_playtime = new PlayTimeTask(this);
        // The first run happens at once, then every 1000 ms.
        timer_playtime.schedule(task_playtime, 0, 1000);
    }

    public void initListener() {
        iv_play.setOnClickListener(this);
        sv.setOnClickListener(this);
        iv_video_back.setOnClickListener(this);
        iv_lock.setOnClickListener(this);
        sb.setOnSeekBarChangeListener(this);
    }

    /**
     * 定时器加载motionbar,5秒后消失
     */
    private void initControllerTask() {
        timer_controller = new Timer();
        task_controller = new ControllerHideTask(this);
        timer_controller.schedule(task_controller, 5000);
    }


    /**
     * 初始化动画
     */
    private void initAnimation() {
        animation_out_bottom = AnimationUtils.loadAnimation(KJBVideoActivity.this, R.anim.slide_bttom_out);
        animation_in_bottom = AnimationUtils.loadAnimation(KJBVideoActivity.this, R.anim.slide_bottom_in);
        animation_in_top = AnimationUtils.loadAnimation(KJBVideoActivity.this, R.anim.slide_top_in);
        animation_out_top = AnimationUtils.loadAnimation(KJBVideoActivity.this, R.anim.slide_top_out);
        animation_left_in = AnimationUtils.loadAnimation(KJBVideoActivity.this, R.anim.push_right_in);
        animation_left_out = AnimationUtils.loadAnimation(KJBVideoActivity.this, R.anim.push_left_out);
    }

    /**
     * 是否显示锁屏标签
     *
     * @param isVisible
     */
    public void initLock(boolean isVisible) {
        // While locked, the icon is kept visible because the user needs it to unlock, so show and
        // hide requests are ignored.
        if (!isLockScreen) {
            if (!isVisible) {
                iv_lock.setVisibility(View.GONE);
                iv_lock.startAnimation(animation_left_out);
            } else {
                iv_lock.setVisibility(View.VISIBLE);
                iv_lock.startAnimation(animation_left_in);
            }
        }
    }

    /**
     * 锁屏时屏蔽返回键
     */
    @Override
    public void onBackPressed() {
        if (isLockScreen)
            return;
        super.onBackPressed();
    }

    /**
     * 设置监听
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the video toggles both bars together, keyed on the bottom bar's visibility.
        // Hiding cancels the pending auto-hide, and showing schedules a fresh one.
        if (id == R.id.sv) {
            if (!isLockScreen) {
                if (controlbar.getVisibility() == View.VISIBLE) {
                    controlbar.setVisibility(View.GONE);
                    controlbar_top.setVisibility(View.GONE);
                    controlbar.startAnimation(animation_out_bottom);
                    controlbar_top.startAnimation(animation_out_top);
                    initLock(false);
                    if (timer_controller != null && task_controller != null) {
                        timer_controller.cancel();
                        task_controller.cancel();
                        timer_controller = null;
                        task_controller = null;
                    }
                } else {
                    controlbar.setVisibility(View.VISIBLE);
                    controlbar_top.setVisibility(View.VISIBLE);
                    controlbar.startAnimation(animation_in_bottom);
                    controlbar_top.startAnimation(animation_in_top);
                    initLock(true);
                    initControllerTask();
                }
            }
        } else if (id == R.id.iv_play) {
            if (mp != null) {
                if (mp.isPlaying()) {
                    mp.pause();
                    iv_play.setImageResource(R.drawable.player_play);
                } else {
                    mp.start();
                    iv_play.setImageResource(R.drawable.player_pause);
                }
            }
        } else if (id == R.id.iv_video_back) {
            finish();
        } else if (id == R.id.iv_lock) {
            // Unlocking restores the bars if they are hidden and restarts the auto-hide timer.
            // Locking forces the lock icon visible, hides the bars and cancels the timer, so only
            // the lock button stays usable.
            if (isLockScreen) {
                isLockScreen = false;
                iv_lock.setImageResource(R.drawable.player_landscape_screen_on_noraml);
                if (controlbar.getVisibility() == View.GONE) {
                    controlbar.setVisibility(View.VISIBLE);
                    controlbar_top.setVisibility(View.VISIBLE);
                    controlbar.startAnimation(animation_in_bottom);
                    controlbar_top.startAnimation(animation_in_top);
                    initControllerTask();
                }

            } else {
                isLockScreen = true;
                iv_lock.setVisibility(View.VISIBLE);
                iv_lock.setImageResource(R.drawable.player_landscape_screen_off_normal);
                if (controlbar.getVisibility() == View.VISIBLE) {
                    controlbar.setVisibility(View.GONE);
                    controlbar_top.setVisibility(View.GONE);
                    controlbar.startAnimation(animation_out_bottom);
                    controlbar_top.startAnimation(animation_out_top);
                    if (timer_controller != null && task_controller != null) {
                        timer_controller.cancel();
                        task_controller.cancel();
                        timer_controller = null;
                        task_controller = null;
                    }
                }
            }
        }
    }

    /**
     * 滚动条改变
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * 开始滚动
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * 停止滚动
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            if (mp != null && mp.isPlaying()) {
                // A seek is made only while the player is playing, and the target is capped at
                // 10000 ms before the end. For example, with a max of 120000 and a drop at 115000,
                // the player seeks to 110000. While paused the bar moves but the player does not.
                if (seekBar.getProgress() < seekBar.getMax() - 10000)
                    mp.seekTo(seekBar.getProgress());
                else
                    mp.seekTo(seekBar.getMax() - 10000);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    /**
     * 销毁界面
     */
    public void cleanVideo() {
        // This can run twice, from surfaceDestroyed and then from onDestroy. Nulling each field
        // makes the second call do nothing, and a null mp makes onResume and the play button skip
        // the player. Any exception from stop or release is swallowed.
        if (timer_playtime != null && task_playtime != null) {
            timer_playtime.cancel();
            task_playtime.cancel();
            timer_playtime = null;
            task_playtime = null;
        }
        if (timer_controller != null && task_controller != null) {
            timer_controller.cancel();
            task_controller.cancel();
            timer_controller = null;
            task_controller = null;
        }
        try {
            if (mp != null) {
                if (mp.isPlaying()) {
                    mp.stop();
                }
                mp.release();
                mp = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cleanVideo();
    }

    /**
     * 调整音量工具类初始化
     */
    private void initVolume() {
        gesture_volume_layout = (RelativeLayout) findViewById(R.id.gesture_volume_layout);
        geture_tv_volume_percentage = (TextView) findViewById(R.id.geture_tv_volume_percentage);
        gesture_iv_player_volume = (ImageView) findViewById(R.id.gesture_iv_player_volume);
        gesture_progress_layout = (RelativeLayout) findViewById(R.id.gesture_progress_layout);
        geture_tv_progress_time = (TextView) findViewById(R.id.geture_tv_progress_time);
        gesture_iv_progress = (ImageView) findViewById(R.id.gesture_iv_progress);
        // sv is made the touch listener below, so every touch on the video passes through onTouch
        // into this detector.
        gestureDetector = new GestureDetector(this, this);
        sv.setLongClickable(true);
        gestureDetector.setIsLongpressEnabled(true);
        sv.setOnTouchListener(this);
        audiomanager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // STREAM_MUSIC is the same stream that surfaceCreated assigns to the player, so these
        // values control the video's sound.
        maxVolume = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//获取到系统最大音量
        currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);//获取到当前的音量
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // This flag makes the next onScroll choose between progress and volume mode.
        firstScroll = true;// 设定是触摸屏幕后第一次scroll的标志
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        //触摸屏幕后第一次scroll决定本次调节的是进度还是音量，直到离开屏幕
        if (firstScroll) {
            // 以触摸屏幕后第一次滑动为标准，避免在屏幕上操作切换混乱
            // 横向的距离变化大则调整进度，纵向的变化大则调整音量
            if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                //mp不为空并且mp处于播放状态的时候才进度调节，否则不调节进度
                if (mp != null && mp.isPlaying()) {
                    // Progress mode is chosen only while playing. If the player is not playing,
                    // GESTURE_FLAG keeps its value (0 after a lift), and because firstScroll is
                    // cleared below, the rest of that swipe adjusts nothing.
                    gesture_volume_layout.setVisibility(View.INVISIBLE);
                    gesture_progress_layout.setVisibility(View.VISIBLE);
                    GESTURE_FLAG = GESTURE_MODIFY_PROGRESS;
                }
            } else {
                gesture_volume_layout.setVisibility(View.VISIBLE);
                gesture_progress_layout.setVisibility(View.INVISIBLE);
                GESTURE_FLAG = GESTURE_MODIFY_VOLUME;
            }
        }

        if (GESTURE_FLAG == GESTURE_MODIFY_PROGRESS) {
            //mp不为空并且mp处于播放状态的时候才进度调节，否则不调节进度
            // distanceX=lastScrollPositionX-currentScrollPositionX，因此为正时是快退
            if (mp != null && mp.isPlaying()) {
                // Each event is checked again: only moves that are mainly horizontal seek, even
                // after progress mode is set.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {// 横向移动大于纵向移动
                    // distanceX is the previous x minus the current x, so a positive value means
                    // the finger moved left. A move shorter than the dip2px threshold for
                    // STEP_PROGRESS in either direction leaves the position unchanged, and that
                    // threshold sets how fast a swipe scrubs.
                    if (distanceX >= KJBUtils.dip2px(KJBVideoActivity.this, STEP_PROGRESS)) {// 快退，用步长控制改变速度
                        gesture_iv_progress.setImageResource(R.drawable.souhu_player_backward);
                        // Each rewind step goes back 3000 ms. At or below 3000 ms the player is
                        // sent to the start rather than to a negative position.
                        if (mp.getCurrentPosition() > 3000) {// 避免为负
                            int currentPosition = mp.getCurrentPosition();
                            mp.seekTo(currentPosition - 3000);
                            // 设置播放进度条的位置
                            sb.setProgress(mp.getCurrentPosition());
                        } else {
                            mp.seekTo(0);
                        }
                    } else if (distanceX <= -KJBUtils.dip2px(KJBVideoActivity.this, STEP_PROGRESS)) {// 快进
                        gesture_iv_progress.setImageResource(R.drawable.souhu_player_forward);
                        // Fast-forward happens only when more than 16000 ms remain, 3000 ms per
                        // step. With a 60000 ms duration, 40000 jumps to 43000, while at 43000
                        // nothing happens.
                        if (mp.getCurrentPosition() < mp.getDuration() - 16000) {
                            // 避免超过总时长
                            int currentPosition = mp.getCurrentPosition();
                            mp.seekTo(currentPosition + 3000);
                            // 设置播放进度条的位置
                            sb.setProgress(mp.getCurrentPosition());
                        }
                    }
                }

                //更新进度时间显示
                geture_tv_progress_time.setText(converLongTimeToStr(mp.getCurrentPosition()) + "/" + converLongTimeToStr(mp.getDuration()));
            }
        } else if (GESTURE_FLAG == GESTURE_MODIFY_VOLUME) {
            // The current value is read fresh from AudioManager, not taken from the last step.
            currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前值 
            if (Math.abs(distanceY) > Math.abs(distanceX)) {// 纵向移动大于横向移动
                // distanceY is the previous y minus the current y, so a positive value is an
                // upward move. Each qualifying event raises the volume one step, up to maxVolume.
                if (distanceY >= KJBUtils.dip2px(KJBVideoActivity.this, STEP_VOLUME)) {// 音量调大，用步长控制改变速度
                    if (currentVolume < maxVolume) {
                        currentVolume++;
                    }

                    gesture_iv_player_volume.setImageResource(R.drawable.souhu_player_volume);
                } else if (distanceY <= -KJBUtils.dip2px(KJBVideoActivity.this, STEP_VOLUME)) {// 音量调小
                    if (currentVolume > 0) {
                        currentVolume--;
                        // The silence icon is set only on reaching 0. The next raise puts back the
                        // normal icon.
                        if (currentVolume == 0) {// 静音，设定静音独有的图片
                            gesture_iv_player_volume.setImageResource(R.drawable.souhu_player_silence);
                        }
                    }
                }
                // This is integer division. With currentVolume 7 and maxVolume 15, 700 / 15 gives
                // 46%. Passing 0 as the flags to setStreamVolume shows no system volume UI.
                int percentage = (currentVolume * 100) / maxVolume;
                geture_tv_volume_percentage.setText(percentage + "%");
                audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            }

        }
        // Cleared after the first scroll, so only the first move of each touch chooses the mode.
        firstScroll = false;// 第一次scroll执行完成，修改标志
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The reset happens before the event reaches the detector. The detector's result is
        // returned; when it is false, the SurfaceView's own touch handling still runs, and that is
        // what delivers taps to onClick.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            GESTURE_FLAG = 0;// 手指离开屏幕后，重置调节音量或进度的标志
            gesture_volume_layout.setVisibility(View.GONE);
            gesture_progress_layout.setVisibility(View.GONE);
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * 时间格式转换器
     *
     * @param timel 时间
     * @return 需要格式
     */
    final String converLongTimeToStr(long timel) {
        // Milliseconds are split into hours, minutes and seconds, each zero-padded to two digits,
        // and hours are dropped when zero. For example, 3725000 gives 1 h, 2 min, 5 s and becomes
        // "01:02:05", while 65000 becomes "01:05".
        long hour = timel / (1000 * 60 * 60);
        long minute = (timel - hour * (1000 * 60 * 60)) / (1000 * 60);
        long second = (timel - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000;

        String strhour, strminute, strsecond;
        strhour = hour < 10 ? "0" + hour : hour + "";
        strminute = minute < 10 ? "0" + minute : minute + "";
        strsecond = second < 10 ? "0" + second : second + "";

        if (hour > 0)
            return strhour + ":" + strminute + ":" + strsecond;
        else
            return strminute + ":" + strsecond;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtils.e("SurfaceView的holder被创建了******************************");
        try {
            // A new player is built each time the surface is created, since surfaceDestroyed
            // releases the old one through cleanVideo.
            mp = new MediaPlayer();
            mp.setOnCompletionListener(KJBVideoActivity.this);
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);//通过流音乐设置声音大小
            mp.setDataSource(path);
            mp.setDisplay(holder);// 这里放入的是视频播放控件sv的holder 
            mp.prepareAsync(); // 准备（异步）   
            mp.setOnPreparedListener(KJBVideoActivity.this);
        } catch (Exception e) {
            // If setup fails (setDataSource throws, for example on a bad path), the player is left
            // unprepared, so onPrepared never runs. The bars and the lock icon are hidden instead.
            Toast.makeText(KJBVideoActivity.this, "播放失败", Toast.LENGTH_SHORT).show();
            controlbar.setVisibility(View.GONE);
            controlbar_top.setVisibility(View.GONE);
            controlbar_top.startAnimation(animation_out_top);
            controlbar.startAnimation(animation_out_bottom);
            initLock(false);
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtils.e("SurfaceView的holder被销毁了******************************");
        try {
            // After cleanVideo, mp is null and the timers are stopped until a new surface triggers
            // surfaceCreated again.
            if (mp != null) {
                if (mp.isPlaying()) {
                    mp.pause();
                    iv_play.setImageResource(R.drawable.player_play);
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        cleanVideo();
    }

    /**
     * 视屏播放完毕
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // The activity closes as soon as playback ends.
        Toast.makeText(KJBVideoActivity.this, "播放完毕!", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts and then seeks to video_position if it is above 0, so a rebuilt player
        // resumes where onPause left off. The seek bar max and both timers are set up only here,
        // after preparation.
        mp.start();//开始播放视屏
        iv_play.setImageResource(R.drawable.player_pause);
        totalLength = mp.getDuration();
        sb.setMax(totalLength);
        if (video_position > 0)
            mp.seekTo(video_position);
        dismissProgressDialog();
        initTimer();
        initControllerTask();
    }

    Handler playTimeHandler = new PlayTimeHandler(this);
}
