/*
 * Shows the analysis page for one question. onCreateView binds QBankAnalyzeView to the current
 * title with the paper state, mode and source taken from the host, and the view's callback handles
 * video, voice, hint, self-evaluation and scoring clicks. When the answer title has template 4,
 * getNowTitle returns the sub-title at mMaterialTitleIndex rather than the title itself. That
 * index survives recreation through the saved bundle and changes when changeCailiaoTitle receives
 * an EventMsg. For that reason EventBus registration only spans onStart to onStop, and only for
 * template 4. Analysis audio is stopped whenever the page pauses or stops being visible.
 */
package com.evdanix.qbankbase.ui.slide.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.library.util.DensityUtil;
import com.evdanix.library.util.SharedPreferencesUtils;
import com.evdanix.qbankbase.QbankConfig;
import com.evdanix.qbankbase.net.QbankApi;
import com.evdanix.qbankbase.api.QbankHelper;
import com.evdanix.qbankbase.bean.CCVideoDataXml;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.event.EventMsg;
import com.evdanix.qbankbase.utils.QbankCollectManager;
import com.evdanix.qbankbase.utils.QbankFilterProvider;
import com.evdanix.qbankbase.utils.QbankRequestParams;
import com.evdanix.qbankbase.utils.QbankTimeUtils;
import com.evdanix.qbankbase.utils.QbankVoicePlayer;
import com.evdanix.qbankbase.ui.playvideo.QbankVideoActivity;
import com.evdanix.qbankbase.view.QbankQuestionDialog;
import com.evdanix.qbankbase.view.analyze.QBankAnalyzeView;
import com.evdanix.qbankbase.view.analyze.QbankHintPopup;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QbankSlideAnalyzeFragment extends QbankSlideBaseFragment implements View.OnClickListener {

    private QBankAnalyzeView<Title.Point> mAnalyzeView;
    private TextView mQuestionBtn;
    private PopupWindow mHintPop;
    private View mView;
    private SimpleDraweeView mLiaoYiLiaoSdv;
    /**
     * Holds the pending video lookup, so onDestroyView can dispose it and its callbacks no longer
     * touch the view.
     */
    private Disposable mVideoDisposable;


    /**
     * Index into getAnswerTitle().getDataTitles(), read only when the title template is 4; it
     * starts at 0.
     */
    private int mMaterialTitleIndex = 0;
    public static String TITLE_INDEX_SAVE_KEY = "TITLE_INDEX_SAVE_KEY";

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop under the same template test, so a title of any
        // other template never receives changeCailiaoTitle.
        if (getAnswerTitle().getTitleTemplate() == 4) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopVoicePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getAnswerTitle().getTitleTemplate() == 4) {
           EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mVideoDisposable != null) {
            mVideoDisposable.dispose();
        }
    }

    /**
     * Stops the shared player only when it is playing this title's analysis audio, leaving any
     * other playback alone.
     */
    private void stopVoicePlayer() {
        if (QbankVoicePlayer.getInstance().isPlaying(getNowTitle().getTitleAudioAnalyze())) {
            QbankVoicePlayer.getInstance().stop();
        }
    }

    /**
     * Every callback and bind call goes through here, so changing mMaterialTitleIndex redirects
     * all of them to another sub-title.
     */
    private Title getNowTitle() {
        if (getAnswerTitle().getTitleTemplate() == 4) {
            return getAnswerTitle().getDataTitles().get(mMaterialTitleIndex);
        } else {
            return getAnswerTitle();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            stopVoicePlayer();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The saved sub-title index is restored before initData, so the first bind already shows
        // the sub-title the user had open; onSaveInstanceState writes it as a Serializable Integer
        // under the same key.
        if (savedInstanceState != null) {
            mMaterialTitleIndex = savedInstanceState.getInt(TITLE_INDEX_SAVE_KEY, 0);
        }
        mView = inflater.inflate(QbankConfig.layout.fragment_slide_analyze, null);
        mAnalyzeView = (QBankAnalyzeView) mView.findViewById(QbankConfig.id.qbank_slide_analyze_qav);
        mQuestionBtn = (TextView) mView.findViewById(QbankConfig.id.qbank_slide_question_tv);
        mLiaoYiLiaoSdv = (SimpleDraweeView) mView.findViewById(QbankConfig.id.qbank_slide_liaoyiliao_sdv);
        initView();
        initData();
        return mView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(TITLE_INDEX_SAVE_KEY, mMaterialTitleIndex);
    }

    private void initView() {
        // Visibility setup runs before the callback is attached; onCreateView calls initData
        // afterwards.
        initTemplateView();
        initPaperStateView();
        initPaperModeView();
        mAnalyzeView.setEventCallBack(new QBankAnalyzeView.Callback() {
            @Override
            public void onClickPoint(Object point) {
                handlePoint((Title.Point) point);
            }

            // Knowledge point clicks are not handled here.
            public void handlePoint(Title.Point point) {
            }

            @Override
            public void onClickVideo() {
                showProgressDialog();
                // Requests the title's video analysis from the API. On a result with at least one
                // entry, the first entry's getCopy value becomes the onLineUrl extra for
                // QbankVideoActivity, along with the paper mode and state. A null or empty list
                // shows the video-fail toast, and any error shows the no-network toast. The
                // progress dialog is dismissed on every outcome.
                mVideoDisposable = QbankApi.getService()
                        .get("api/mobile?" + QbankRequestParams.getCCParam(getNowTitle().getTitleVideoAnalyze()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<CCVideoDataXml>() {
                            @Override
                            public void accept(@NonNull CCVideoDataXml ccVideoDataXml) throws Exception {
                                dismissProgressDialog();
                                if (ccVideoDataXml != null && ccVideoDataXml.getList() != null && ccVideoDataXml.getList().size() > 0) {
                                    Intent intent = new Intent(mContext, QbankVideoActivity.class);
                                    intent.putExtra("onLineUrl", ccVideoDataXml.getList().get(0).getCopy());
                                    intent.putExtra("QBANK_PAPER_MODE", getPaperMode());
                                    intent.putExtra("QBANK_PAPER_STATE", getPaperState());
                                    // Before the video opens, this title's analysis audio is
                                    // stopped if it is playing; in any other case the player is
                                    // paused instead.
                                    if (QbankVoicePlayer.getInstance().isPlaying(getNowTitle().getTitleAudioAnalyze())) {
                                        QbankVoicePlayer.getInstance().stop();
                                    } else {
                                        QbankVoicePlayer.getInstance().pause();
                                    }
                                    startActivity(intent);
                                } else {
                                    showToast(getString(QbankConfig.string.qbank_answer_analyze_video_fail));
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                dismissProgressDialog();
                                showToast(getString(QbankConfig.string.qbank_no_network));
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                dismissProgressDialog();
                            }
                        });
            }

            @Override
            public void onClickVoice() {
                // Acts as a toggle: a player active on this audio is stopped, and otherwise
                // playback starts with listeners that drive the view's loading, animation and time
                // display.
                if (QbankVoicePlayer.getInstance().isActive(getNowTitle().getTitleAudioAnalyze())) {
                    QbankVoicePlayer.getInstance().stop();
                } else {
                    QbankVoicePlayer.getInstance().play(getNowTitle().getTitleAudioAnalyze(), new QbankVoicePlayer.ProgressListener() {
                        @Override
                        public void onProgress(int percent, int time) {
                            mAnalyzeView.clearVoiceLoading();
                            // The duration is the view tag written by onPrepared with update
                            // false, so the time display relies on that call having come first;
                            // the tag is cast to Integer and passed with the elapsed time to
                            // formatTime.
                            int duration = (Integer) mAnalyzeView.getTag();
                            mAnalyzeView.setVoiceTime(QbankTimeUtils.formatTime(Long.valueOf(duration), time));
                        }
                    }, new QbankVoicePlayer.PreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer, boolean update) {
                            // With update true only the loading indicator shows. With update false
                            // the animation starts, loading hides and the media duration is stored
                            // on the view.
                            if (update) {
                                mAnalyzeView.showVoiceLoading();
                            } else {
                                mAnalyzeView.startVoiceAnimation();
                                mAnalyzeView.hideVoiceLoading();
                                mAnalyzeView.setTag(mediaPlayer.getDuration());
                            }
                        }
                    }, new QbankVoicePlayer.CompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mAnalyzeView.stopVoiceAnimation();
                            mAnalyzeView.resetVoiceTime();
                        }
                    }, new QbankVoicePlayer.ErrorListener() {
                        @Override
                        public void onError(MediaPlayer mediaPlayer, int what, int extra) {
                            //提示音频播放错误
                            mAnalyzeView.stopVoiceAnimation();
                            mAnalyzeView.resetVoiceTime();
                            mAnalyzeView.hideVoiceLoading();
                            showToast(getString(QbankConfig.string.qbank_no_network));
                        }
                    });
                }
            }

            @Override
            public void onClickHint() {
                // The popup is built on the first click and reused after that; it is shown over
                // the centre of the activity window with a 50dp vertical offset.
                if (mHintPop == null) {
                    mHintPop = new QbankHintPopup(mContext);
                }
                mHintPop.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, DensityUtil.dip2px(mContext, 50.0F));
            }

            @Override
            public void onEvaluationChecked(int titleState) {
                getNowTitle().setTitleState(titleState);
            }

            /***
             * 用户主观题打分回调
             */
            @Override
            public void onUserScore(double score) {
                // Scores are recorded only when the paper state is 4. A score of -9999 sets title
                // state 2 and user score 0; any other score, such as 7.5, sets title state -100
                // and stores 7.5.
                if (getPaperState() == 4) {
                    if (score == -9999) {
                        getNowTitle().setTitleState(2);
                        getNowTitle().setUserScore(0);
                    } else {
                        getNowTitle().setTitleState(-100);
                        getNowTitle().setUserScore(score);
                    }
                }
            }
        });

        mQuestionBtn.setOnClickListener(this);
        mLiaoYiLiaoSdv.setOnClickListener(this);
    }

    private void initData() {
        // Rebinds the view to whatever getNowTitle returns, so it is called again whenever the
        // sub-title index changes.
        mAnalyzeView.bind(getNowTitle(), getPaperState(), getPaperMode(), getPaperSource(), false);
    }

    private void initTemplateView() {
    }

    private void initPaperStateView() {
        // For paper source 12 only the discussion entry is handled: it shows when the state is 100
        // and the filter count is above zero, and is hidden otherwise. Any other source only
        // handles the question button, which shows when the state is 100 and QbankHelper reports
        // questions enabled. The control a branch does not handle keeps its layout visibility.
        if (getPaperSource() == 12) {
            if (getPaperState() == 100) {
                mLiaoYiLiaoSdv.setVisibility(View.VISIBLE);
            } else {
                mLiaoYiLiaoSdv.setVisibility(View.GONE);
            }
            if (QbankFilterProvider.getFilterCount() <= 0L) {
                mLiaoYiLiaoSdv.setVisibility(View.GONE);
            }
        } else {
            if (getPaperState() == 100
                    && QbankHelper.isQuestionEnabled()) {
                mQuestionBtn.setVisibility(View.VISIBLE);
            } else {
                mQuestionBtn.setVisibility(View.GONE);
            }
        }
    }

    private void initPaperModeView() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeCailiaoTitle(EventMsg<Integer> eventMsg) {
        // Accepts only SLIDE_ANALYZE_MSG_CODE messages whose index is below the sub-title count;
        // with three sub-titles, indices 0 to 2 rebind the page and 3 is ignored.
        if (eventMsg.eventCode == EventMsg.SLIDE_ANALYZE_MSG_CODE
                && eventMsg.obj < getAnswerTitle().getDataTitles().size()) {
            mMaterialTitleIndex = eventMsg.obj;
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        // The question button logs an analytics event and opens a question dialog for the current
        // title with the answer title's description. The discussion entry passes the topic id from
        // the qbank-setting preferences (default 0), the current title's id and whether that title
        // is collected.
        int viewId = v.getId();
        if (viewId == QbankConfig.id.qbank_slide_question_tv) {
            MobclickAgent.onEvent(mContext, "qbank_answer_questions");
            QbankQuestionDialog questionDialog = new QbankQuestionDialog(mContext);
            questionDialog.show(QbankSlideAnalyzeFragment.this, getNowTitle(), getAnswerTitle().getTitleDes());
        } else if (viewId == QbankConfig.id.qbank_slide_liaoyiliao_sdv) {
            QbankFilterProvider.openDiscussion(mContext, SharedPreferencesUtils.getLong(mContext, "qbank-setting", "QBANK_TOPIC_ID", 0L), getNowTitle().getTitleId(), QbankCollectManager.getInstance().isCollected(getNowTitle().getTitleId()));
        }
    }
}
