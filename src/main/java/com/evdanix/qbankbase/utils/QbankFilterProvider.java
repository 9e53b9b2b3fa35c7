package com.evdanix.qbankbase.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.WindowManager;
import android.widget.Toast;

import com.evdanix.qbankbase.bean.QbankListFilterVo;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.config.QbankSubjectConfig;
import com.evdanix.qbankbase.view.QuestionDialog;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**
 * The filters of the user's lists: by paper type for wrong and collected questions, by time for
 * done papers. Also what the question bank keeps in its "qbank-setting" preferences (the sku's
 * subjects, page visits), score texts, the dimmed background under popups, and the ways from a
 * question to a discussion.
 */
public class QbankFilterProvider {

    public static List<QbankListFilterVo.FilterItem> getFilterItems(Context context) {
        return Arrays.asList(
                new QbankListFilterVo.FilterItem(-1, "全部"),
                new QbankListFilterVo.FilterItem(1, "章节练习"),
                new QbankListFilterVo.FilterItem(16, "模拟考试"),
                new QbankListFilterVo.FilterItem(2, "历年真题"));
    }

    public static List<QbankListFilterVo.FilterItem> getTestRecordFilterItems(Context context) {
        return Arrays.asList(
                new QbankListFilterVo.FilterItem(12, "全部"),
                new QbankListFilterVo.FilterItem(1, "近一周"),
                new QbankListFilterVo.FilterItem(4, "近一个月"));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("qbank-setting", Context.MODE_PRIVATE);
    }

    /** Keeps the current sku's subjects. */
    public static void saveSubjects(List<Subject> subjects, Context context) {
        prefs(context).edit().putString("qbank_subjects_" + QbankSubjectConfig.getInstance().getSkuCode(), new Gson().toJson(subjects)).apply();
    }

    /** The current sku's subjects as last loaded; null before the first load. */
    public static List<Subject> getSubjects(Context context) {
        String json = prefs(context).getString("qbank_subjects_" + QbankSubjectConfig.getInstance().getSkuCode(), null);
        return json == null ? null : new Gson().<List<Subject>>fromJson(json, new TypeToken<List<Subject>>() {
        }.getType());
    }

    /** A score without a needless decimal part: 60.0 gives "60", 59.5 gives "59.5". */
    public static String formatScore(double score) {
        return new BigDecimal(String.valueOf(score)).stripTrailingZeros().toPlainString();
    }

    /** Tells a signed-out user that the feature (by name) needs an account. */
    public static void showLockedHint(Context context, String feature) {
        MobclickAgent.onEvent(context, "qbank_locked_" + feature);
        Toast.makeText(context, "登录后才能使用", Toast.LENGTH_SHORT).show();
    }

    /** Counts a tap on an entry the user has no permission for. */
    public static void recordEntry(Context context, String entry) {
        MobclickAgent.onEvent(context, "qbank_entry_" + entry);
    }

    public static void saveTimestamp(Context context, String key, long time) {
        prefs(context).edit().putLong("qbank_timestamp_" + key, time).apply();
    }

    /** Remembers when the page was last shown with data. */
    public static void markPageVisited(Context context, String page) {
        saveTimestamp(context, page, System.currentTimeMillis());
    }

    /** Runs the listener over a fade of the background from one alpha to another. */
    public static void animateBackgroundAlpha(float from, float to, long duration, ValueAnimator.AnimatorUpdateListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(listener);
        animator.start();
    }

    public static void setActivityAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /** The discussions a finished topic paper can open: one when the app set a discussion topic. */
    public static long getFilterCount() {
        return prefs(AppContextHolder.getContext()).getLong("QBANK_TOPIC_ID", 0L) > 0L ? 1L : 0L;
    }

    /** Asks about a question of a report (its place in the paper given) in the report's discussion. */
    public static void openFeedback(Context context, long reportId, int titleId, int titleIndex) {
        QuestionDialog.ask(context, reportId, titleId, "第" + (titleIndex + 1) + "题");
    }

    /** Opens the discussion of a question under the app's discussion topic. */
    public static void openDiscussion(Context context, long topicId, int titleId, boolean collected) {
        QuestionDialog.ask(context, topicId, titleId, collected ? "已收藏的题" : "");
    }
}
