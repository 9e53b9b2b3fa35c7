/*
 * Builds the analysis as a plain vertical list of text rows, rebuilt by each bind(), and hands
 * every tap to the Callback set with setEventCallBack(). The view acts on nothing itself: points,
 * video, voice, the evaluation hint, the right/wrong choice and the score all go to the callback.
 * Voice state (loading, playing, time text) lives in fields outside bind(), so the host drives it
 * through the show/hide/start/stop/set methods, and each of them redraws the voice row through
 * updateVoice().
 */
package com.evdanix.qbankbase.view.analyze;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evdanix.qbankbase.bean.Title;

/**
 * The analysis of a question: the user's and the right answer, the analysis text, its knowledge
 * points, the video and voice analysis, and, while the paper waits for evaluation (state 4), the
 * user's evaluation of a question answered in words: right/wrong in practice, a score in an exam
 * (mode 3; "0分" sends -9999).
 */
public class QBankAnalyzeView<T> extends LinearLayout {

    public interface Callback {
        void onClickPoint(Object point);

        void onClickVideo();

        void onClickVoice();

        void onClickHint();

        void onEvaluationChecked(int titleState);

        void onUserScore(double score);
    }

    /**
     * May be null or set after bind(); each listener checks it at tap time, so taps before it is
     * set do nothing.
     */
    private Callback callback;
    private TextView voiceView;
    /**
     * Not reset by bind(), so the voice row of a new question shows whatever loading, playing and
     * time state the host last left.
     */
    private String voiceText = "";
    private boolean voicePlaying;
    private boolean voiceLoading;

    public QBankAnalyzeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setEventCallBack(Callback callback) {
        this.callback = callback;
    }

    /**
     * Appends the row to this view and returns it so the caller can add a tap listener.
     */
    private TextView text(String value) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(15);
        view.setPadding(0, 12, 0, 12);
        addView(view);
        return view;
    }

    public void bind(final Title title, int paperState, int paperMode, int paperSource, boolean isMaterial) {
        removeAllViews();
        // Cleared so that, for a question without voice analysis, the voice methods still change
        // state but draw nothing.
        voiceView = null;
        if (title == null) {
            return;
        }
        // Template 9 shows only the reference answer, with no row for the user's answer; a null
        // answer shows as empty.
        if (title.getTitleTemplate() == 9) {
            StringBuilder right = new StringBuilder();
            if (title.getRightAnswer() != null) right.append(title.getRightAnswer());
            text("参考答案：" + right);
        } else {
            text("你的答案：" + (TextUtils.isEmpty(title.getUserAnswer()) ? "未作答" : title.getUserAnswer()));
            text("参考答案：" + (title.getRightAnswer() == null ? "" : title.getRightAnswer()));
        }
        if (!TextUtils.isEmpty(title.getAnalyze())) {
            text("解析：" + title.getAnalyze());
        }
        if (title.getPoints() != null) {
            for (final Title.Point point : title.getPoints()) {
                text("考点：" + point.getName()).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) callback.onClickPoint(point);
                    }
                });
            }
        }
        if (!TextUtils.isEmpty(title.getTitleVideoAnalyze())) {
            text("视频解析").setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) callback.onClickVideo();
                }
            });
        }
        if (!TextUtils.isEmpty(title.getTitleAudioAnalyze())) {
            voiceView = text("语音解析");
            voiceView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) callback.onClickVoice();
                }
            });
            updateVoice();
        }
        // Evaluation appears only for a paper in state 4 and a question that is not a choice
        // question; mode 3 asks for a score, any other mode for right or wrong.
        if (paperState == 4 && !title.isChoice()) {
            if (paperMode == 3) {
                bindScore();
            } else {
                bindEvaluation(title);
            }
        }
    }

    private void bindEvaluation(Title title) {
        text("评价：对照参考答案评价你的作答（说明）").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onClickHint();
            }
        });
        RadioGroup group = new RadioGroup(getContext());
        group.setOrientation(HORIZONTAL);
        final RadioButton right = new RadioButton(getContext());
        right.setText("答对了");
        final RadioButton wrong = new RadioButton(getContext());
        wrong.setText("答错了");
        group.addView(right);
        group.addView(wrong);
        // Checked before the listener is attached, so restoring the saved state does not call
        // back; a title state other than 1 or 2 leaves both unchecked.
        right.setChecked(title.getTitleState() == 1);
        wrong.setChecked(title.getTitleState() == 2);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup g, int checkedId) {
                // Any change maps to 1 when right is checked and to 2 otherwise.
                if (callback != null) callback.onEvaluationChecked(right.isChecked() ? 1 : 2);
            }
        });
        addView(group);
    }

    private void bindScore() {
        LinearLayout row = new LinearLayout(getContext());
        final EditText score = new EditText(getContext());
        score.setHint("自评得分");
        TextView confirm = new TextView(getContext());
        confirm.setText("确定");
        confirm.setPadding(24, 12, 24, 12);
        TextView zero = new TextView(getContext());
        zero.setText("0分");
        zero.setPadding(24, 12, 24, 12);
        row.addView(score, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(confirm);
        row.addView(zero);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Empty or non-numeric text throws and shows the field error instead of
                    // calling back; typing 7.5 sends 7.5.
                    if (callback != null) callback.onUserScore(Double.parseDouble(score.getText().toString().trim()));
                } catch (NumberFormatException e) {
                    score.setError("请输入分数");
                }
            }
        });
        zero.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onUserScore(-9999);
            }
        });
        addView(row);
    }

    private void updateVoice() {
        if (voiceView != null) {
            // Loading wins over playing: with both set and a time of 0:12 the row reads '语音解析 加载中
            // 0:12'; with neither set and no time it is just '语音解析'.
            voiceView.setText("语音解析" + (voiceLoading ? " 加载中" : voicePlaying ? " 播放中" : "") + (voiceText.isEmpty() ? "" : " " + voiceText));
        }
    }

    public void showVoiceLoading() {
        voiceLoading = true;
        updateVoice();
    }

    public void hideVoiceLoading() {
        voiceLoading = false;
        updateVoice();
    }

    public void clearVoiceLoading() {
        hideVoiceLoading();
    }

    public void startVoiceAnimation() {
        voicePlaying = true;
        updateVoice();
    }

    public void stopVoiceAnimation() {
        voicePlaying = false;
        updateVoice();
    }

    /**
     * The time must not be null, since updateVoice() calls isEmpty() on it.
     */
    public void setVoiceTime(String time) {
        voiceText = time;
        updateVoice();
    }

    public void resetVoiceTime() {
        voiceText = "";
        updateVoice();
    }
}
