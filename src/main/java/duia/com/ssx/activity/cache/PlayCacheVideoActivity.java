/*
 * Plays a cached video whose path comes from the launching intent, full screen on a SurfaceView
 * sized to a 16:9 box. The MediaPlayer is created in surfaceCreated and released in
 * surfaceDestroyed, and onPrepared restores the position that onPause saved, so playback resumes
 * after the surface is rebuilt. A single tap shows or hides the top and bottom control bars, which
 * hide again after five seconds. Drags on the surface seek horizontally, or change media volume
 * (right half) or screen brightness (left half) vertically. The locked flag blocks gestures,
 * control toggling and the back key. initResources and initView must run before initOpration,
 * which reads the intent extras and the title view.
 */
package duia.com.ssx.activity.cache;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.utils.DensityUtil;
import duia.com.ssx.utils.ToastUtils;
import duia.com.ssx.utils.ToastUtils2;
import duia.com.ssx.view.BrightnessUtil;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.Timer;
import java.util.TimerTask;

public class PlayCacheVideoActivity extends BaseActivity
        implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        GestureDetector.OnGestureListener,
        SurfaceHolder.Callback, android.view.View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener {
  /**
   * Local file path handed to MediaPlayer.setDataSource; initOpration copies it from cachePath.
   */
  private String videoPath;
  /** 手势操作声音 */
  private RelativeLayout gestureVolumeLayout;

  private TextView volumePercentText;
  private ImageView volumeIcon;
  /** 手势操作进度 */
  private RelativeLayout gestureProgressLayout;

  private TextView progressTimeText;
  private ImageView progressIcon;
  /** 手势操作亮度 */
  private RelativeLayout gestureLightLayout;

  private TextView lightPercentText;

  private GestureDetector gestureDetector;
  private AudioManager audioManager;
  /**
   * maxVolume is read once at startup; currentVolume is re-read from the music stream on every
   * volume scroll, so external volume changes are picked up.
   */
  private int maxVolume, currentVolume;

  Animation hideBottomAnim, showBottomAnim, showTopAnim, hideTopAnim, pushRightInAnim, pushLeftOutAnim;

  private SurfaceView surfaceView;
  private SurfaceHolder surfaceHolder;
  MediaPlayer mediaPlayer;

  /**
   * Playback position in milliseconds, written in onPause and applied in onPrepared when greater
   * than zero, so a player rebuilt after the surface returns continues where it stopped.
   */
  private int savedPosition;
  LinearLayout controlBar;
  RelativeLayout topControlBar;
  private TextView titleText;
  private ImageView lockButton;
  private ImageView playButton;
  SeekBar seekBar;
  private Timer progressTimer;
  private TimerTask progressTask;
  TextView currentTimeText, totalTimeText;
  private LinearLayout loadingView;
  private ImageView backButton;
  private String cachePath, videoName, cacheSource;
  /** 锁屏标志 */
  private boolean locked = false;
  /**
   * Duration in milliseconds; the seek bar's max is set to it, so bar progress and player
   * positions share the same unit.
   */
  int videoDuration;
  Handler handler;

  public PlayCacheVideoActivity() {
    // Boolean.FALSE unboxes to false, so this block never runs; it only places a class reference
    // in the constructor.
    if (Boolean.FALSE) {
      System.out.println(AntilazyLoad.class);
    }
    handler = new PlayCacheHandler(this);
  }

  @Override
  public void setContentLayout() {
    // Keeps the display awake for the whole activity; the surface holder also sets keep-screen-on.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(R.layout.activity_play_cache_video);
  }

  @Override
  public void initResources() {
    Intent mIntent = getIntent();
    // These extras may be absent; a missing path makes setDataSource fail in surfaceCreated, which
    // shows the failure toast.
    cachePath = mIntent.getStringExtra("cacheVideoPlayPath");
    videoName = mIntent.getStringExtra("cacheVideoName");
    cacheSource = mIntent.getStringExtra("where_cache");
  }

  @Override
    protected void onResume() {
      LogUtils.e("生命周期onResume：video_position:" + savedPosition);
        try {
            // After the surface is destroyed, releasePlayer has set mediaPlayer to null, so this
            // restart only applies while the player still exists. Otherwise a new player starts
            // from onPrepared.
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                playButton.setImageResource(R.drawable.player_pause);
            }
        } catch (IllegalStateException e) {
        }
        MobclickAgent.onPageStart("PlayCacheVideoActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        try {
            if (mediaPlayer != null) {
                // The position is saved before pausing, because surfaceDestroyed may release the
                // player afterwards and the position would be lost.
                savedPosition = mediaPlayer.getCurrentPosition();
              LogUtils.e("生命周期：onPause:" + savedPosition);
            }
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playButton.setImageResource(R.drawable.player_play);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        MobclickAgent.onPageEnd("PlayCacheVideoActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }

  @Override
  public void initView() {
    seekBar = (SeekBar) findViewById(R.id.sb);
    surfaceView = (SurfaceView) findViewById(R.id.sv);
    controlBar = (LinearLayout) findViewById(R.id.controlbar);
    topControlBar = (RelativeLayout) findViewById(R.id.controlbar_top);
    lockButton = (ImageView) findViewById(R.id.iv_lock);
    titleText = (TextView) findViewById(R.id.tv_show_videotitle);
    playButton = (ImageView) findViewById(R.id.iv_play);
    currentTimeText = (TextView) findViewById(R.id.time_current);
    totalTimeText = (TextView) findViewById(R.id.time_total);
    backButton = (ImageView) findViewById(R.id.iv_video_back);
    loadingView = (LinearLayout) findViewById(R.id.loading);
    // The loading indicator stays up until onPrepared hides it.
    loadingView.setVisibility(View.VISIBLE);
    initGestureViews();
    loadAnimations();
  }

  @Override
  public void initOpration() {
    titleText.setText(cacheSource + "：" + videoName);
    videoPath = cachePath;
    // 根据设定的屏幕的宽度和比例,设定视频播放的大小,目前设定的为16:9
    adjustVideoSize();
    setupSurfaceHolder();
  }

  private void adjustVideoSize() {
    ViewGroup.LayoutParams linearParams = surfaceView.getLayoutParams();
    // Example with width 2340 and height 1080: 2340*9 = 21060 > 1080*16 = 17280, so the screen is
    // wider than 16:9. The height stays 1080 and the width becomes 1920. A 1920x1080 screen gives
    // equal products and takes the else branch, ending at 1920x1080.
    int screenWidth = getScreenWidth();
    int screenHeight = getScreenHeight();
    LogUtils.e("横屏下屏幕的宽高------screenWidth：" + screenWidth + ",screenHeight:" + screenHeight);
    // 如果比16:9更扁,则按照16:9来定制视频的大小
    if (screenWidth * 9 > screenHeight * 16) {
      linearParams.height = screenHeight;
      linearParams.width = screenHeight * 16 / 9;
      surfaceView.setLayoutParams(linearParams);
    } else {
      // 否则,就是按照16:9来定制的
      linearParams.width = screenWidth;
      linearParams.height = screenWidth * 9 / 16;
      surfaceView.setLayoutParams(linearParams);
    }
  }

  public void setupSurfaceHolder() {
    surfaceHolder = surfaceView.getHolder();
    surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    surfaceHolder.setKeepScreenOn(true);
    // Registering this activity as callback is what triggers surfaceCreated, where the player is
    // actually built; without it nothing plays.
    surfaceHolder.addCallback(this);
  }

  private void startProgressTimer() {
    // Any running progress timer is cancelled first so two tasks never tick at once after a
    // re-prepare.
    if (progressTimer != null && progressTask != null) {
      progressTimer.cancel();
      progressTask.cancel();
      progressTimer = null;
      progressTask = null;
    }
    progressTimer = new Timer();
    progressTask = new ProgressTask(this);
    // Runs immediately, then every 1000 ms, on the Timer's background thread.
    progressTimer.schedule(progressTask, 0, 1000);
  }

  @Override
  public void initListener() {
    playButton.setOnClickListener(this);
    backButton.setOnClickListener(this);
    lockButton.setOnClickListener(this);
    seekBar.setOnSeekBarChangeListener(this);
  }

  /** 进度条隐藏回调任务 */
  Timer autoHideTimer;

  TimerTask autoHideTask;

  /**
   * One-shot task fired 5000 ms after the controls are shown; toggleControls and the lock action
   * cancel it when they hide the bars themselves.
   */
  private void scheduleAutoHide() {
    autoHideTimer = new Timer();
    autoHideTask = new AutoHideTask(PlayCacheVideoActivity.this);
    autoHideTimer.schedule(autoHideTask, 5000L);
  }

  private void loadAnimations() {
    hideBottomAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bttom_out);
    showBottomAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
    showTopAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
    hideTopAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
    pushRightInAnim = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
    pushLeftOutAnim = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
  }

  /**
   * While locked this does nothing, so the lock button stays visible and the user can always tap
   * it to unlock.
   */
  public void setLockButtonVisible(boolean shouldShow) {
    if (!locked) {
      if (!shouldShow) {
        lockButton.setVisibility(View.GONE);
        lockButton.startAnimation(pushLeftOutAnim);
      } else {
        lockButton.setVisibility(View.VISIBLE);
        lockButton.startAnimation(pushRightInAnim);
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Back is swallowed while the screen is locked; the user has to unlock first.
    if (!locked) {
      super.onBackPressed();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_video_back: //返回
        finish();
        break;
      case R.id.iv_play: //播放暂停
        if (mediaPlayer != null) {
          // isPlaying can throw IllegalStateException on a player in an error state; unlike the
          // lifecycle methods, this branch has no catch.
          if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playButton.setImageResource(R.drawable.player_play);
          } else {
            mediaPlayer.start();
            playButton.setImageResource(R.drawable.player_pause);
          }
        }
        break;
      case R.id.iv_lock: //锁屏
        // Unlocking restores the bars only if they are hidden, and restarts the five-second
        // auto-hide.
        if (locked) { //如果当前是锁屏状态
          locked = false;
          lockButton.setImageResource(R.drawable.player_landscape_screen_on_noraml);
          if (controlBar.getVisibility() == View.GONE) {
            controlBar.setVisibility(View.VISIBLE);
            topControlBar.setVisibility(View.VISIBLE);
            controlBar.startAnimation(showBottomAnim);
            topControlBar.startAnimation(showTopAnim);
            scheduleAutoHide();
          }
        } else { // 当前不是锁屏状态
          // Locking forces the lock button visible and hides both bars. It also cancels any
          // pending auto-hide, because the bars are already gone.
          locked = true;
          lockButton.setVisibility(View.VISIBLE);
          lockButton.setImageResource(R.drawable.player_landscape_screen_off_normal);
          if (controlBar.getVisibility() == View.VISIBLE) {
            controlBar.setVisibility(View.GONE);
            topControlBar.setVisibility(View.GONE);
            controlBar.startAnimation(hideBottomAnim);
            topControlBar.startAnimation(hideTopAnim);
            if (autoHideTimer != null && autoHideTask != null) {
              autoHideTimer.cancel();
              autoHideTask.cancel();
              autoHideTimer = null;
              autoHideTask = null;
            }
          }
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {}

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    try {
      // Seeks only while playing; a drop while paused changes the bar but not the player. The
      // target is capped at ten seconds before the end. Example: max 600000, dropping at 595000
      // fails the 590000 check, so the seek goes to 590000.
      if (mediaPlayer != null && mediaPlayer.isPlaying()) {
        if (seekBar.getProgress() < seekBar.getMax() - 10000) {
          mediaPlayer.seekTo(seekBar.getProgress());
        } else {
          mediaPlayer.seekTo(seekBar.getMax() - 10000);
        }
      }
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
  }

  /**
   * Called from both surfaceDestroyed and onDestroy. Nulling each field makes the second call skip
   * work already done, and player exceptions are swallowed.
   */
  public void releasePlayer() {
    if (progressTimer != null && progressTask != null) {
      progressTimer.cancel();
      progressTask.cancel();
      progressTimer = null;
      progressTask = null;
    }
    if (autoHideTimer != null && autoHideTask != null) {
      autoHideTimer.cancel();
      autoHideTask.cancel();
      autoHideTimer = null;
      autoHideTask = null;
    }
    try {
      if (mediaPlayer != null) {
        if (mediaPlayer.isPlaying()) mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
      }
    } catch (Exception e) {}
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // super.onDestroy runs first, and the timers and player are released after it.
    releasePlayer();
  }

  private void toggleControls() {
    // Single taps do nothing while locked. Otherwise visibility of the bottom bar decides the
    // direction, and the top bar and lock button follow it.
    if (!locked) {
      if (controlBar.getVisibility() == View.VISIBLE) {
        controlBar.setVisibility(View.GONE);
        topControlBar.setVisibility(View.GONE);
        controlBar.startAnimation(hideBottomAnim);
        topControlBar.startAnimation(hideTopAnim);
        setLockButtonVisible(false);
        if (autoHideTimer != null && autoHideTask != null) {
          autoHideTimer.cancel();
          autoHideTask.cancel();
          autoHideTimer = null;
          autoHideTask = null;
        }
      } else {
        controlBar.setVisibility(View.VISIBLE);
        topControlBar.setVisibility(View.VISIBLE);
        controlBar.startAnimation(showBottomAnim);
        topControlBar.startAnimation(showTopAnim);
        setLockButtonVisible(true);
        scheduleAutoHide();
      }
    }
  }
  
  private void initGestureViews() {
    // 初始化声音操作部分
    gestureVolumeLayout = (RelativeLayout) findViewById(R.id.gesture_volume_layout);
    volumePercentText = (TextView) findViewById(R.id.geture_tv_volume_percentage);
    volumeIcon = (ImageView) findViewById(R.id.gesture_iv_player_volume);

    // 初始化进度操作部分
    gestureProgressLayout = (RelativeLayout) findViewById(R.id.gesture_progress_layout);
    progressTimeText = (TextView) findViewById(R.id.geture_tv_progress_time);
    progressIcon = (ImageView) findViewById(R.id.gesture_iv_progress);

    // 初始化屏幕亮度操作部分
    gestureLightLayout = (RelativeLayout) findViewById(R.id.gesture_light_layout);
    lightPercentText = (TextView) findViewById(R.id.geture_tv_light_percentage);

    // The activity is both the gesture listener and the surface's touch listener; onTouch forwards
    // every event to this detector.
    gestureDetector = new GestureDetector(this, this);
    surfaceView.setLongClickable(true);
    gestureDetector.setIsLongpressEnabled(true);
    surfaceView.setOnTouchListener(this);

    audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
  }

  /**
   * Set in onDown and cleared after the first onScroll, so a gesture's mode is chosen once, from
   * its first scroll event, and kept until ACTION_UP.
   */
  private boolean gestureStarted = false;
  // 0 无, 1 进度, 2 音量, 3 亮度
  private int gestureMode = 0;

  @Override
  public boolean onDown(MotionEvent e) {
    gestureStarted = true;
    // Returning false from onDown does not stop scroll callbacks here, because onTouch returns the
    // detector's result and the surface is long-clickable.
    return false;
  }

  @Override
  public void onShowPress(MotionEvent e) {
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    toggleControls();
    return false;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    if(!locked){
      if (gestureStarted) {
        // Ties go to the horizontal branch. Seek mode is only entered while the player is playing,
        // so a drag that starts paused leaves the mode at 0.
        if (Math.abs(distanceX) >= Math.abs(distanceY)) {// 手在屏幕上左右移动
          try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
              gestureVolumeLayout.setVisibility(View.GONE);
              gestureLightLayout.setVisibility(View.GONE);
              gestureProgressLayout.setVisibility(View.VISIBLE);
              gestureMode = 1;
            }
          } catch (IllegalStateException e) {
            e.printStackTrace();
          }
        } else {// 手在屏幕上上下滑动
            LogUtils.e("调节亮度-----distanceX：" + distanceX + ",distanceY：" + distanceY);
            LogUtils.e("调节亮度-----MotionEvent---e1:" + e1.getX() + ",e1:" + e1.getY());
            LogUtils.e("调节亮度-----屏幕的宽高getScreenWidth():" + getScreenWidth() + ",getScreenHeight():" + getScreenHeight());
            // e1 is the down event, so the side is decided by where the finger first touched.
            // Touching the right half gives volume, the left half brightness.
            if ((int) e1.getX() > getScreenWidth() / 2) {
            gestureVolumeLayout.setVisibility(View.VISIBLE);
            gestureLightLayout.setVisibility(View.GONE);
            gestureProgressLayout.setVisibility(View.GONE);
            gestureMode = 2;
          } else {
              gestureVolumeLayout.setVisibility(View.GONE);
            gestureLightLayout.setVisibility(View.VISIBLE);
            gestureProgressLayout.setVisibility(View.GONE);
            gestureMode = 3;
          }
        }
      }

      if (gestureMode == 1) {
        try {
          if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            if (Math.abs(distanceX) > Math.abs(distanceY)) {// 左右移动
              // GestureDetector distances are the previous position minus the current one, so a
              // positive distanceX means the finger moved left. Each scroll event of at least 2 dp
              // seeks by three seconds.
              if (distanceX >= DensityUtil.dip2px(this, 2.0F)) {// 快退
                progressIcon.setImageResource(R.drawable.ssx_player_backward);

                // Positions of three seconds or less are set to exactly 3000 ms instead of
                // subtracting. In this branch the seek bar is not updated.
                if (mediaPlayer.getCurrentPosition() > 3 * 1000) {// 避免过度快退，出现的问题
                  int currentPosition = mediaPlayer.getCurrentPosition();
                  mediaPlayer.seekTo(currentPosition - 3 * 1000);
                  seekBar.setProgress(mediaPlayer.getCurrentPosition());
                } else {
                  mediaPlayer.seekTo(3 * 1000);
                }
              } else if (distanceX <= -DensityUtil.dip2px(this, 2.0F)) {// 快进
                progressIcon.setImageResource(R.drawable.ssx_player_forward);

                // Forward steps stop once the position is within 16 seconds of the end. Example:
                // for a 600000 ms video, no forward seek happens at 584000 ms or later.
                if (mediaPlayer.getCurrentPosition()
                    < mediaPlayer.getDuration() - 16 * 1000) {
                  int currentPosition = mediaPlayer.getCurrentPosition();
                  mediaPlayer.seekTo(currentPosition + 3 * 1000);
                  seekBar.setProgress(mediaPlayer.getCurrentPosition());
                }
              }
            }
            // The overlay shows position over duration, both formatted with formatTime.
            progressTimeText.setText(
                formatTime(mediaPlayer.getCurrentPosition())
                    + "/"
                    + formatTime(mediaPlayer.getDuration()));
          }
        } catch (IllegalStateException e) {
          e.printStackTrace();
        }
      } else if (gestureMode == 2) {
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (Math.abs(distanceY) > Math.abs(distanceX)) {
          // Moving the finger up gives a positive distanceY and raises the volume by one step.
          // currentVolume is clamped to the range from 0 to maxVolume.
          if (distanceY >= DensityUtil.dip2px(this, 2.0F)) {// 音量调大,注意横屏时的坐标体系,正好相反
            if (currentVolume < maxVolume) currentVolume++;

            volumeIcon.setImageResource(R.drawable.ssx_player_volume);
          } else if (distanceY <= -DensityUtil.dip2px(this, 2.0F)) {// 音量调小
            if (currentVolume > 0) {
              currentVolume--;

              if (currentVolume == 0) {
                volumeIcon.setImageResource(R.drawable.ssx_player_silence);
              }
            }
          }
          // Integer percentage of the stream maximum. Example: step 7 of 15 gives 700/15 = 46%.
          // Flag 0 changes the volume without showing the system volume panel.
          int percentage = (currentVolume * 100) / maxVolume;
          volumePercentText.setText(percentage + "%");
          audioManager.setStreamVolume(
              AudioManager.STREAM_MUSIC, currentVolume, 0);
        }
      } else if (gestureMode == 3) {
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (Math.abs(distanceY) > Math.abs(distanceX)) {
          int currentLight= BrightnessUtil.getBrightness(this);
          LogUtils.e("调节亮度："+currentLight);
          // Brightness is kept in 0 to 255 and moves 10 per qualifying scroll event. Above 245,
          // raising sets 255; below 10, lowering sets 0. A value read outside the range is snapped
          // to the nearer bound.
          if(currentLight>=0&&currentLight<=255){
            if (distanceY >= DensityUtil.dip2px(this, 2.0F)) {//亮度值调大
              if(currentLight>245){
                BrightnessUtil.setBrightness(this,255);
              }else{
                BrightnessUtil.setBrightness(this,currentLight+10);
              }
            } else if (distanceY <= -DensityUtil.dip2px(this, 2.0F)) {// 亮度值调小
              if(currentLight<10){
                BrightnessUtil.setBrightness(this,0);
              }else{
                BrightnessUtil.setBrightness(this,currentLight-10);
              }
            }
          }else if(currentLight<0){
            BrightnessUtil.setBrightness(this,0);
          }else{
            BrightnessUtil.setBrightness(this,255);
          }
          // Re-reads the brightness after setting it. Example: a value of 110 shows 110*100/255 =
          // 43%.
          int percentage = (BrightnessUtil.getBrightness(this) * 100) / 255;
          lightPercentText.setText(percentage + "%");
        }
      }
      // Only reached when not locked, so a locked gesture keeps gestureStarted true until the next
      // onDown sets it again.
      gestureStarted = false;
    }
    return false;
  }

  @Override
  public void onLongPress(MotionEvent e) {
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    return false;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Lifting the finger ends any gesture mode and hides all three overlay panels. The event is
    // still passed to the detector afterwards, so single-tap detection works.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      this.gestureMode = 0;

      gestureVolumeLayout.setVisibility(View.GONE);
      gestureProgressLayout.setVisibility(View.GONE);
      gestureLightLayout.setVisibility(View.GONE);
    }
    return gestureDetector.onTouchEvent(event);
  }

  

  /**
   * Example: 3725000 ms gives hour 1, minute 2, second 5, which is "01:02:05". 65000 ms has no
   * hour part and gives "01:05".
   */
  private String formatTime(long milliseconds) {
    long hour = milliseconds / (3600 * 1000);
    long minute = (milliseconds - hour * 3600 * 1000) / (60 * 1000);
    long second = (milliseconds - hour * 3600 * 1000 - minute * 60 * 1000) / (1000);
    String strhour = hour < 10 ? "0" + hour : "" + hour;
    String strminute = minute < 10 ? "0" + minute : "" + minute;
    String strsecond = second < 10 ? "0" + second : "" + second;
    if (hour > 0) return strhour + ":" + strminute + ":" + strsecond;
    else return strminute + ":" + strsecond;
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    LogUtils.e("SurfaceView的holder被创建了******************************");
    try {
      // A new player is built each time the surface appears, because surfaceDestroyed releases the
      // old one.
      mediaPlayer = new MediaPlayer();
      mediaPlayer.setOnCompletionListener(this);
      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 设置播放的视频流类型
      mediaPlayer.setDataSource(videoPath);
      mediaPlayer.setDisplay(holder);
      // Preparation is asynchronous; playback starts in onPrepared. Until then the seek bar max
      // and the progress timer are not set up.
      mediaPlayer.prepareAsync();
      mediaPlayer.setOnPreparedListener(this);
    } catch (Exception e) {// 播放出错时,需要做一定的隐藏或消失操作,然后给予错误提示
      // On failure the controls and lock button are hidden and the loading view is left showing.
      ToastUtils2.showToast(PlayCacheVideoActivity.this, "播放失败");
      controlBar.setVisibility(View.GONE);
      topControlBar.setVisibility(View.GONE);
      topControlBar.startAnimation(hideTopAnim);
      controlBar.startAnimation(hideBottomAnim);
      setLockButtonVisible(false);
      e.printStackTrace();
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {//SurfaceView的holder尺寸变化了
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    LogUtils.e("SurfaceView的holder被销毁了******************************");
    try {
      // Pausing before release updates the play button so it shows play when the player is
      // rebuilt.
      if (mediaPlayer != null && mediaPlayer.isPlaying()) {
        mediaPlayer.pause();
        playButton.setImageResource(R.drawable.player_play);
      }
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
    releasePlayer();
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    ToastUtils.showToast(PlayCacheVideoActivity.this, "播放完毕!", Toast.LENGTH_SHORT);
    // Reaching the end closes the player screen.
    finish();
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    mp.start();
    playButton.setImageResource(R.drawable.player_pause);
    videoDuration = mp.getDuration();
    // Setting max to the duration makes seek bar progress equal the player position in
    // milliseconds, which onStopTrackingTouch passes straight to seekTo.
    seekBar.setMax(videoDuration);
    loadingView.setVisibility(View.GONE);
    // 恢复之前保存的播放位置
    if(savedPosition > 0) {
      mp.seekTo(savedPosition);
    }
    // The progress timer and the first auto-hide are only started once the media is prepared.
    startProgressTimer();
    scheduleAutoHide();
  }
}
