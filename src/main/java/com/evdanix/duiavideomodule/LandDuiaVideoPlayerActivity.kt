/*
 * Plays one lecture video in landscape through the land_player view, choosing its source from the
 * playType of the "videoData" intent extra. Type 1 asks the view model for a list of URLs, which
 * comes back through an observed LiveData; type 2 plays playData as a direct URL; type 3 plays
 * playData as a local file. Every path sets codec options for the chosen definition, builds the
 * player with this activity as the callback, seeks to watchProgress and starts. videoData is
 * shared state: pausing and errors write the current position into watchProgress so that retries
 * resume from there. onCreate must hand videoData to the view model and register the observer
 * before parsePlay runs.
 */
package com.evdanix.duiavideomodule

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.content.LocalBroadcastManager
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.evdanix.duiavideomiddle.IVideo.IVideoInterface
import com.evdanix.duiavideomiddle.bean.VideoAdBean
import com.evdanix.duiavideomiddle.bean.VideoUrlInfoBean
import com.evdanix.duiavideomiddle.hepler.buildVideoOption
import com.evdanix.duiavideomiddle.model.VideoPlayTjTimerTask
import com.evdanix.duiavideomiddle.player.LandDuiaVideoPlayer
import com.evdanix.duiavideomodule.fragments.dialogfragment.VideoWifiRemindDialog
import com.evdanix.duiavideomodule.service.VideoPlayerService
import com.evdanix.duiavideomodule.viewmodel.LandDuiaVideoPlayerViewModel
import com.evdanix.modulevideo.GSYVideoManager
import com.evdanix.modulevideo.builder.GSYVideoOptionBuilder
import com.evdanix.modulevideo.listener.VideoAllCallBack
import com.evdanix.tool_core.utils.NetUtils
import com.evdanix.videotransfer.entity.VideoCustomController
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import kotlinx.android.synthetic.main.activity_land_duiaplayer.*
import java.io.File

/**
 * 视频播放界面
 */
class LandDuiaVideoPlayerActivity : RxAppCompatActivity(), VideoAllCallBack {

    private val LOG_TAG = "LandDuiaVideoPlayerActivity"

    /**
     * Parcel read in onCreate; watchProgress is kept in seconds and multiplied by 1000 wherever it
     * feeds a seek in milliseconds.
     */
    var videoData: VideoCustomController? = null
    /**
     * Last non-empty definition list delivered by the observer, stored unsorted; playVideoByType
     * picks its entry from here.
     */
    var videoTypes: List<VideoUrlInfoBean>? = null

    /**
     * Resolved on first use and scoped to this activity, so the observer and the retry callbacks
     * share one instance.
     */
    private val landDuiaVideoPlayerViewModel: LandDuiaVideoPlayerViewModel by lazy { ViewModelProviders.of(this).get(LandDuiaVideoPlayerViewModel::class.java) }

    /**
     * Wires the player's UI events to this activity; the empty overrides leave those events with
     * no effect here.
     */
    private fun initVideoPlayerOp() {
        land_player.setPlayOperation(object : IVideoInterface {
            override fun adJump(videoAdBean: VideoAdBean) {
            }

            override fun enddingTrigger() {
                VideoPlayTjTimerTask.landVideoCRM()
            }

            override fun requestOpenPlayInWindow() {
            }

            override fun backFromFullScreen() {

            }

            override fun playInWindow() {
            }

            override fun practiceTrigger() {
            }

            override fun checkSavePermissions() {
            }

            override fun connectTeacher() {
            }

            override fun pauseTrigger() {
            }

            override fun resumeTrigger() {
            }

            override fun toLogin() {
            }

            override fun hasShowVideoAd(advertId: Int) {
            }

            override fun playBackGround(playBack: Boolean) {
                // Starts or stops the background playback service; onPause checks the player's
                // playBack flag so it does not pause while this is on.
                if (playBack) VideoPlayerService.startBackground()
                else VideoPlayerService.stopBackground()
            }

            override fun shareTrigger(type: Int, title: String, picPath: String?) {
            }

            override fun showDir() {
            }

            override fun showDownLoad() {
            }

            override fun showFullScreenDownload() {
            }

            override fun showControllerBar(isShow: Boolean) {
                // With controls shown, the navigation bar is made transparent and only it is
                // hidden; with controls hidden, both system bars are hidden.
                val immersionBar = if (isShow) ImmersionBar.with(this@LandDuiaVideoPlayerActivity)
                    .transparentNavigationBar()
                else
                    ImmersionBar.with(this@LandDuiaVideoPlayerActivity)

                immersionBar.hideBar(if (isShow) BarHide.FLAG_HIDE_NAVIGATION_BAR else BarHide.FLAG_HIDE_BAR)
                    .fitsSystemWindows(false)
                    .statusBarDarkFont(true)
                    .init()
            }

            override fun showWifiDialog() {
                // The lambda given to the dialog starts playback on the current player.
                VideoWifiRemindDialog.getInstance().showDialog(supportFragmentManager) {
                    (land_player.currentPlayer as LandDuiaVideoPlayer).startPlayLogic()
                }
            }

            override fun showFeedBack() {
            }

            override fun onBackClick() {
                this@LandDuiaVideoPlayerActivity.onBackPressed()
            }

            override fun rePlay() {
                val fullPlayer = land_player.currentPlayer as LandDuiaVideoPlayer
                // Clears the previous playback state before starting again on the same player.
                fullPlayer.recyclePre()
                fullPlayer.startPlayLogic()
            }

            override fun retry() {
                // For type 1 the URLs are requested again, and the new list reaches the observer,
                // which rebuilds and seeks to watchProgress. The seek below applies to the current
                // player straight away; for example, a watchProgress of 90 becomes 90000 ms.
                if (videoData?.playType == 1) {
                    landDuiaVideoPlayerViewModel.getVideoUrl(
                        landDuiaVideoPlayerViewModel.videoLine,
                        landDuiaVideoPlayerViewModel.videoType
                    )
                    val fullPlayer = land_player.currentPlayer as LandDuiaVideoPlayer
                    videoData?.let { fullPlayer.seekTo(it.watchProgress * 1000) }
                } else if (videoData?.playType == 2) {
                    play4Url()
                } else if (videoData?.playType == 3) {
                    play4Cache()
                }
            }

            override fun nextPlay() {
            }

            override fun unLockVideo2POP() {
            }

            override fun unLockVideo2WX() {
            }

            override fun changeUiToErrorToCache() {
                // Broadcasts progress and stores the current position into videoData before the
                // cache error UI is shown.
                classVideoPlayData()
            }

            override fun changeUiToError() {
                Log.e(
                    "VideoPlayerTimeTask -ly",
                    "videoUrlInfosLiveData classVideoPlayData....dd..changeUiToError.....0000"
                )
                // Saves the position at the moment of failure so that retry resumes there; for
                // example, 125400 ms becomes 125 s through integer division.
                val currentPlayer = land_player?.currentPlayer
                if (currentPlayer != null) {
                    videoData?.watchProgress = currentPlayer.currentPosition / 1000L
                    Log.e(
                        "VideoPlayerTimeTask -ly",
                        "videoUrlInfosLiveData changeUiToError......videoData?.watchProgress:${videoData?.watchProgress}.....0000"
                    )
                }
            }
        })
    }

    /**
     * Returns a fresh builder on each call, so every play path starts from the same defaults: no
     * rotation with the system, locked fullscreen, no caching while playing, and controls hidden
     * after 5000 ms.
     */
    private fun getGSYVideoOptionBuilder(): GSYVideoOptionBuilder {
        return GSYVideoOptionBuilder()
            .setVideoTitle(" ")
            .setVideoAllCallBack(this)
            .setRotateWithSystem(false)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setSeekRatio(1f)
            .setCacheWithPlay(false)
            .setCachePath(null)
            .setShowDragProgressTextOnSeekBar(true)
            .setDismissControlTime(5000)
    }

    //播放失败
    private fun playError() {
        // Clears the definition list and builds with an empty URL and title before starting; the
        // observer uses this when no URLs arrive.
        val fullPlayer = land_player.currentPlayer as LandDuiaVideoPlayer
        fullPlayer.videoUrlInfos = arrayListOf()
        getGSYVideoOptionBuilder()?.setUrl("")?.setVideoTitle("")?.build(fullPlayer)
        fullPlayer.startPlayLogic()
    }

    /**
     * The player receives the list sorted ascending by videoDefinition (for example 3,1,2 becomes
     * 1,2,3), while videoTypes keeps the order in which it was received.
     */
    private val videoUrlInfosLiveDataObserver =
        Observer<List<VideoUrlInfoBean>> { videoTypes ->
            Log.e("VideoPlayerTimeTask -ly", "videoUrlInfosLiveData observe")
            if (!videoTypes.isNullOrEmpty()) {
                land_player.setVideoUrlInfos(videoTypes.sortedWith(Comparator { o, o1 ->
                    compareValues(
                        o.videoDefinition,
                        o1.videoDefinition
                    )
                }))
                this.videoTypes = videoTypes
                playVideoByType(false)
            } else {
                playError()
            }
        }

    private fun createObserver() {
        // observeForever ignores the activity lifecycle, so the matching removeObserver in
        // onDestroy is required to stop updates after the activity is gone.
        landDuiaVideoPlayerViewModel.videoUrlInfosLiveData.observeForever(
            videoUrlInfosLiveDataObserver
        )
    }

    private fun playVideoByType(isReplay: Boolean) {
        Log.e("VideoPlayerTimeTask -ly", "videoUrlInfosLiveData playVideoByType...........222222")
        // The preferred definition is read from SPUtils with a default of 3. If no entry matches,
        // the first entry of the unsorted list is used; for example, with a stored value of 2 and
        // definitions 1 and 3, element 0 is played. The observer only calls this with a non-empty
        // list.
        val sourceType = SPUtils.getInstance().getInt("EXTRA_INT_SOURCE", 3)
        val videoTypeData = videoTypes?.firstOrNull { it.videoDefinition == sourceType }
            ?: videoTypes?.get(0)
        val fullPlayer = land_player.currentPlayer as LandDuiaVideoPlayer
        fullPlayer.sourceType = videoTypeData!!.videoDefinition
        GSYVideoManager.instance()
            .setOptionModelList(buildVideoOption(fullPlayer.sourceType))
        getGSYVideoOptionBuilder()?.setUrl(videoTypeData.getOptimalVideoUrl())
            ?.setVideoTitle(videoData?.lectureName)
            ?.setSeekOnStart(if (isReplay) 0L else videoData?.watchProgress!! * 1000)
            ?.build(fullPlayer)
        fullPlayer.startPlayLogic()
    }

    private fun parsePlay() {
        // Type 1 resets the line-change state and requests URLs; types 2 and 3 build the player
        // immediately; any other value only shows a toast.
        if (videoData?.playType == 1) {//正常播放,需要解析
            landDuiaVideoPlayerViewModel.setChangeLineState(false)
            landDuiaVideoPlayerViewModel.getVideoUrl(
                landDuiaVideoPlayerViewModel.videoLine,
                landDuiaVideoPlayerViewModel.videoType
            )
        } else if (videoData?.playType == 2) {
            play4Url()
        } else if (videoData?.playType == 3) {
            play4Cache()
        } else {
            ToastUtils.showShort("播放类型异常，无法播放")
        }
        // The statistics timer is configured and started after the dispatch whatever the playType,
        // including the toast case. customJson must be non-null.
        VideoPlayTjTimerTask.setVideoPlayerData(
            false,
            land_player,
            videoData?.customJson!!,
            0
        )
        VideoPlayTjTimerTask.startClassVideoTimeTask()
        VideoPlayTjTimerTask.landVideoCRM()
    }

    private fun play4Url() {
        // Wraps the single URL in a bean with definition 3, so the player has a one-entry
        // definition list and its codec options match.
        val videoUrlInfoBean = VideoUrlInfoBean()
        videoUrlInfoBean.videoUrl = videoData?.playData!!
        videoUrlInfoBean.videoType = 1
        videoUrlInfoBean.videoDefinition = 3
        videoUrlInfoBean.videoDefinitionName = "超清"

        val fullPlayer = land_player.currentPlayer as LandDuiaVideoPlayer
        fullPlayer.sourceType = videoUrlInfoBean.videoDefinition
        fullPlayer.videoUrlInfos = mutableListOf(videoUrlInfoBean)
        GSYVideoManager.instance().setOptionModelList(buildVideoOption(fullPlayer.sourceType))

        getGSYVideoOptionBuilder()?.setUrl(videoUrlInfoBean.optimalVideoUrl)
            ?.setVideoTitle(videoData?.lectureName)
            ?.setSeekOnStart(videoData?.watchProgress!! * 1000)
            ?.build(fullPlayer)

        fullPlayer.startPlayLogic()
    }

    private fun play4Cache() {
        val videoUrlInfoBean = VideoUrlInfoBean()
        // playData is a file path here and is turned into a file URI. videoUrl falls back to an
        // empty string, and the definition is fixed at 2.
        videoUrlInfoBean.cahceVideoPath = Uri.fromFile(File(videoData?.playData)).toString()
        videoUrlInfoBean.videoUrl = videoData?.videoUrl ?: ""
        videoUrlInfoBean.videoType = 1
        videoUrlInfoBean.videoDefinition = 2
        videoUrlInfoBean.videoDefinitionName = "高清"

        val fullPlayer = land_player.currentPlayer as LandDuiaVideoPlayer
        fullPlayer.sourceType = videoUrlInfoBean.videoDefinition
        fullPlayer.videoUrlInfos = mutableListOf(videoUrlInfoBean)
        GSYVideoManager.instance().setOptionModelList(buildVideoOption(fullPlayer.sourceType))

        getGSYVideoOptionBuilder()?.setUrl(videoUrlInfoBean.optimalVideoUrl)
            ?.setVideoTitle(videoData?.lectureName)
            ?.setSeekOnStart(videoData?.watchProgress!! * 1000)
            ?.build(fullPlayer)

        fullPlayer.startPlayLogic()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the screen on while this window is visible.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        setContentView(R.layout.activity_land_duiaplayer)

        // A null or empty lectureName is normalised to an empty string before it is used as the
        // title.
        videoData = intent.getParcelableExtra("videoData") as VideoCustomController?
        if (videoData != null && (videoData!!.lectureName == null || videoData?.lectureName!!.isEmpty())) videoData?.lectureName =
            ""
        // The initial bar setup matches showControllerBar(true).
        ImmersionBar.with(this)
            .transparentNavigationBar()
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .init()

        // Callbacks are set first, the view model receives videoData and the observer is
        // registered before parsePlay, so a type 1 response cannot arrive unobserved.
        initVideoPlayerOp()
        landDuiaVideoPlayerViewModel.initOnlineConfigParm(this)
        // Throws if the intent carried no videoData.
        landDuiaVideoPlayerViewModel.videoData = videoData!!
        createObserver()

        parsePlay()
    }

    override fun onPause() {
        super.onPause()
        val player = land_player.currentPlayer as LandDuiaVideoPlayer
        // Skipped while background playback is on. Otherwise the video is paused, statistics are
        // reported and progress is broadcast.
        if (!player.playBack) {
            land_player.currentPlayer.onVideoPause()
            VideoPlayTjTimerTask.landVideoCRM()
            VideoPlayTjTimerTask.updateTimeCount()
            classVideoPlayData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes the same player that was paused in onPause.
        land_player.currentPlayer.onVideoResume(false)
    }

    override fun onBackPressed() {
        val player = land_player.currentPlayer as LandDuiaVideoPlayer
        // While the screen is locked, back goes to the player's lock handling instead of closing
        // the activity.
        if (player.isLock) {
            player.onBack2ShowLock()
        } else super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player, cancels the statistics timer and detaches the forever observer
        // registered in createObserver.
        land_player.currentPlayer.release()
        VideoPlayTjTimerTask.cancleTimeTask()
        landDuiaVideoPlayerViewModel.videoUrlInfosLiveData.removeObserver(videoUrlInfosLiveDataObserver)
    }

    override fun onQuitSmallWidget(url: String?, vararg objects: Any?) {
    }

    override fun onEnterSmallWidget(url: String?, vararg objects: Any?) {
    }

    override fun onTouchScreenSeekVolume(url: String?, vararg objects: Any?) {
    }

    override fun onAutoComplete(url: String?, vararg objects: Any?) {
    }

    override fun onClickStartThumb(url: String?, vararg objects: Any?) {
    }

    override fun onClickBlank(url: String?, vararg objects: Any?) {
    }

    override fun onClickBlankFullscreen(url: String?, vararg objects: Any?) {
    }

    override fun onClickSeekbarFullscreen(url: String?, vararg objects: Any?) {
    }

    override fun onClickStartIcon(url: String?, vararg objects: Any?) {
    }

    override fun onClickStartError(url: String?, vararg objects: Any?) {
    }

    override fun onTouchScreenSeekLight(url: String?, vararg objects: Any?) {
    }

    override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
    }

    override fun onComplete(url: String?, vararg objects: Any?) {
    }

    /**
     * force2Stop(false) is called on resume clicks and force2Stop(true) on stop clicks, both
     * inline and fullscreen.
     */
    override fun onClickResume(url: String?, vararg objects: Any?) {
        val player = land_player.currentPlayer as LandDuiaVideoPlayer
        player.force2Stop(false)
    }

    override fun onClickStop(url: String?, vararg objects: Any?) {
        val player = land_player.currentPlayer as LandDuiaVideoPlayer
        player.force2Stop(true)
    }

    override fun onStartPrepared(url: String?, vararg objects: Any?) {
    }

    override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
    }

    override fun onClickResumeFullscreen(url: String?, vararg objects: Any?) {
        val player = land_player.currentPlayer as LandDuiaVideoPlayer
        player.force2Stop(false)
    }

    override fun onTouchScreenSeekPosition(url: String?, vararg objects: Any?) {
    }

    override fun onPrepared(url: String?, vararg objects: Any?) {
        Log.e(
            "VideoPlayerTimeTask -ly",
            "videoUrlInfosLiveData onPrepared......videoData?.watchProgress:${videoData?.watchProgress}.....0000"
        )
    }

    override fun onClickSeekbar(url: String?, vararg objects: Any?) {
    }

    override fun onPlayError(url: String?, vararg objects: Any?) {
        Log.e(
            "VideoPlayerTimeTask -ly",
            "videoUrlInfosLiveData classVideoPlayData...........111111"
        )
        // objects[1] is read as an error code, with -1 used when it is not an Int. A code of
        // -10000 for a type 1 video while the network is available asks the view model to switch
        // line, and the new URLs come back through the observer. Every other case sets state 7.
        val type = if (objects[1] is Int) objects[1] as Int else -1
        if (-10000 == type && videoData?.playType == 1 && NetUtils.isNetworkAvailable()) {
            landDuiaVideoPlayerViewModel.changeVideoUrlLin()
        } else land_player.setStateAndUi(7) // error state
    }

    override fun onClickStopFullscreen(url: String?, vararg objects: Any?) {
        val player = land_player.currentPlayer as LandDuiaVideoPlayer
        player.force2Stop(true)
    }

    /**
     * Sends progress to the receiver class in this package. isFinish is 1 when less than 50000 ms
     * remain; for example, with a duration of 600000 and a position of 560000, 40000 ms remain, so
     * the value is 1. watchProgress is in seconds and is also written back into videoData.
     */
    private fun classVideoPlayData() {
        val intent = Intent()
        intent.component = ComponentName(
            packageName,
            "${packageName}.receiver.VideoProgressReceiver"
        )
        intent.action = "${packageName}.intent.record"
        intent.putExtra(
            "isFinish",
            if (land_player.duration - land_player.currentPlayer.currentPositionWhenPlaying >= 50000) 0 else 1
        )
        intent.putExtra(
            "watchProgress",
            land_player.currentPlayer.currentPosition / 1000
        )
        videoData?.watchProgress = land_player.currentPlayer.currentPosition / 1000L
        Log.e(
            "VideoPlayerTimeTask -ly",
            "videoUrlInfosLiveData classVideoPlayData......videoData?.watchProgress:${land_player.currentPlayer.currentPosition / 1000L}.....0000"
        )
        intent.putExtra("customJson", videoData?.customJson)
        // Delivered through LocalBroadcastManager, so it reaches only receivers registered in this
        // process.
        LocalBroadcastManager.getInstance(baseContext).sendBroadcast(intent)
    }
}
