/*
 * Static helpers for the online question bank, built on QbankUtils, that decide which practice or
 * paper screen to open and with which Intent extras, using local DAO records and network state. In
 * the practice flow, restartTesting clears a full second-level exam point before reopening it, and
 * nextTesting walks that point's siblings to find one that is not yet full. In the paper flow,
 * class_jumpTiku routes by the stored user-paper status to the answer or report helpers, which
 * fall back to cached titles when offline. The other helpers handle a one-time guide flag, a
 * foreground check, HTML tag stripping and an EventBus post.
 */
package com.evdanix.online_qbank.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.evdanix.online_qbank.R;
import com.evdanix.online_qbank.db.OnlineExampointDao;
import com.evdanix.online_qbank.db.OnlinePaper_Dao;
import com.evdanix.online_qbank.db.OnlineSecondExampointDao;
import com.evdanix.online_qbank.db.OnlineTitle_Dao;
import com.evdanix.online_qbank.db.OnlineUserPaperAnswer_Dao;
import com.evdanix.online_qbank.db.OnlineUserpaper_Dao;
import com.evdanix.online_qbank.ui.Online_qbankAnswerActivity_;
import com.evdanix.online_qbank.ui.Online_qbankHomeworkReportActivity_;
import com.evdanix.online_qbank.ui.Online_qbank_AnswerActivity_;
import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.Exampoint;
import com.example.duia.olqbank.bean.Userpaper;
import com.example.duia.olqbank.db.ExampointDao;
import com.example.duia.olqbank.db.UserTitleWrong_Dao;
import com.example.duia.olqbank.utils.QbankUtils;
import com.example.duia.olqbank.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Online_QbankUtils extends QbankUtils {
    /**
     * Matches a '<', any run of characters other than '>', and the closing '>', so
     * "<p>a<b>b</b></p>" reduces to "ab"; a lone '<' with no later '>' is left in place.
     */
    private static final String regxpForHtml = "<([^>]*)>"; // 过滤所有以<开头以>结尾的标签

    /**
     * 跳转习题界面
     *
     * @return
     */
    public static Intent junp_OlqbankAnswerActivity() {
        Intent intent = new Intent(Cache.getContext(), Online_qbank_AnswerActivity_.class);
        intent.putExtra("collect_source", "testing");
        return intent;
    }

    // 是否显示引导（仅首次返回true）
    public static boolean show_yindao(Context context) {
        // Reads "yindao" with a default of true, so the first call returns true and writes false;
        // commit writes synchronously, so later calls return false.
        SharedPreferences pfe = PreferenceManager
                .getDefaultSharedPreferences(context);
        boolean showyindao = pfe.getBoolean("yindao", true);
        if (showyindao) {
            SharedPreferences.Editor edit = pfe.edit();
            edit.putBoolean("yindao", false);
            edit.commit();
        }
        return showyindao;
    }

    /***
     * 判断当前活动界面是否是相应的XXActivity（处于前台）
     */
    public static boolean isTopActivity(Context mContext, String localName) {
        boolean isTop = false;
        ActivityManager am = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for only the most recent task; its top activity is matched by substring, so a
        // localName of "AnswerActivity" matches any class name that contains it.
        List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(1);
        ComponentName cn = info.get(0).topActivity;
        if (cn.getClassName().contains(localName)) {
            isTop = true;
        }
        return isTop;
    }

    /**
     * 加载webview内容
     */
    public static void ladle_webview(Context context, WebView userno_vip_webview) {
        // Loads the bundled Title.html from the app's assets folder.
        userno_vip_webview.loadUrl("file:///android_asset/Title.html");
    }

    /**
     * 跳小能客服
     */
    public static void jump_to_xiaoneng(Context context) {
        onlineqbank_startXiaoNengActivity(context);
    }

    /**
     * 传递sku Code
     *
     * @param context
     */
    public static void onlineqbank_startXiaoNengActivity(Context context) {
        // Posts the current SKU code as an event on the default EventBus for its subscribers to
        // act on.
        EventBus.getDefault().post(Cache.getVersion().getSkuCode());
    }

    /**
     * 再练习事件
     *
     * @param secondExampointId
     */
    public static void restartTesting(int secondExampointId) {
        // 获取考点
        Exampoint exampoint = new ExampointDao(Cache.getContext())
                .getExampoint(secondExampointId);
        // 获取钻石数量
        int second_exampoint_diamond_num = new OnlineSecondExampointDao(
                Cache.getContext())
                .getSecondExampointDiamondNumById(secondExampointId);
        // A count of 3 means the point is full: its diamonds, stored answers and wrong-title
        // records are deleted, so practice restarts from nothing. Below 3, the existing progress
        // is kept.
        if (second_exampoint_diamond_num == 3) {
            // 删除钻石信息
            new OnlineSecondExampointDao(Cache.getContext())
                    .deleteDiamondBySecondExampointId(exampoint.getId());
            // 删除用户答案信息
            new OnlineUserPaperAnswer_Dao(Cache.getContext())
                    .deleteAnswerBySecondExampointId(exampoint.getId());
            // 删除错题集
            new UserTitleWrong_Dao(Cache.getContext())
                    .deleteBySecondExampoint(exampoint.getId());
        }
        // 根据二级考点id，获取考点对象，并传给习题界面显示标题
        Intent intent = new Intent(Cache.getContext(),
                Online_qbank_AnswerActivity_.class);
        intent.putExtra("second_exampoint_id", exampoint.getId());
        intent.putExtra("second_exampoint_name", exampoint.getName());
        intent.putExtra("title_type", "testing");
        // NEW_TASK lets the start work from a context that is not an Activity;
        // EXCLUDE_FROM_RECENTS keeps the practice screen out of the recents list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        Cache.getContext().startActivity(intent);
    }

    /**
     * 下一专题事件
     *
     * @param thisSecondExampointId 当前专题ID
     */
    public static void nextTesting(int thisSecondExampointId) {
        // Stays 0 when the current id is not among its siblings, so the search then starts after
        // the first entry.
        int position = 0;
        OnlineExampointDao first_dao = new OnlineExampointDao(Cache.getContext());
        // 获得全部的二级考点列表
        List<Exampoint> all_exampoints_second = first_dao
                .getExampointByParentid(
                        first_dao.getParentIdBySonId(thisSecondExampointId));
        // 循环找到当前position的位置
        for (int i = 0; i < all_exampoints_second.size(); i++) {
            if (thisSecondExampointId == all_exampoints_second.get(i)
                    .getId()) {
                position = i;
                break;
            }
        }
        int temPosition = position;
        // 循环查找下一个钻石数未满的考点
        while (true) {
            temPosition++;
            if (temPosition == all_exampoints_second.size()) {
                temPosition = 0;
            }
            // 如果获取钻石数小于3就跳到习题页面
            if (new OnlineSecondExampointDao(Cache.getContext())
                    .getSecondExampointDiamondNumById(all_exampoints_second
                            .get(temPosition).getId()) < 3) {
                Exampoint exampoint_next = new ExampointDao(
                        Cache.getContext())
                        .getExampoint(all_exampoints_second
                                .get(temPosition).getId());
                Intent intent_next = new Intent(Cache.getContext(),
                        Online_qbank_AnswerActivity_.class);
                intent_next.putExtra("second_exampoint_id",
                        exampoint_next.getId());
                intent_next.putExtra("second_exampoint_name",
                        exampoint_next.getName());
                intent_next.putExtra("title_type",
                        "testing");
                intent_next.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                Cache.getContext()
                        .startActivity(intent_next);
                // After the practice screen is started, a CurrentItem broadcast carries the new
                // point's id to its receivers.
                Intent intent = new Intent();
                intent.setAction("com.example.duia.olqbank.intent.CurrentItem");
                intent.putExtra("current_testing", exampoint_next.getId());
                Cache.getContext().sendBroadcast(intent);
                break;
            } else {
                // 如果跳过一圈，即所有的考点都做满了，就提示做满了
                if (temPosition == position) {
                    ToastUtil.showToast(Cache.getContext(),
                            R.string.next_special_subject);
                    break;
                }
            }
        }

    }

    /**
     * 去除html格式
     *
     * @param info
     * @return
     */
    public static String filterHtml(String info) {
        Pattern p_html;
        Matcher m_html;
        p_html = Pattern.compile(regxpForHtml);
        m_html = p_html.matcher(info);
        StringBuffer sb = new StringBuffer();
        // Each appendReplacement copies the text before a tag and drops the tag itself; appendTail
        // then adds the text after the last tag, so input with no tag comes back unchanged.
        boolean found = m_html.find();
        while (found) {
            m_html.appendReplacement(sb, "");
            found = m_html.find();
        }
        m_html.appendTail(sb);
        return sb.toString();
    }

    public static void class_jumpTiku(int paper_id, final Context context) {
        // 如果没有paper_id，老师未上传试卷，就提示老师未上传
        if (paper_id < 0 || paper_id == 0) {
            ToastUtil.showToast(context, "老师还没上传试卷");
        } else {
            Userpaper userpaper = new OnlineUserpaper_Dao(context)
                    .findone_nan_pId(paper_id);
            // Status 1 or 2 opens the answer screen, status 3 opens the report, and any other
            // status opens nothing. With no local record, the answer screen is opened.
            if (userpaper != null) {
                if (userpaper.getStatus() == 1||
                        (userpaper.getStatus() == 2)) {
                    jump_OlqbankAnswerActivity(paper_id, context);
                }else if(userpaper.getStatus() == 3){
                    jump_OlqbankChapterReportActivity(context, paper_id);
                }
            }else{
                jump_OlqbankAnswerActivity(paper_id, context);
            }
        }
    }

    public static void jump_OlqbankAnswerActivity(int paperId, final Context context) {
        // Online, the screen opens straight away. Offline, it opens only if titles for the paper
        // are cached and the paper's need_getpaper flag is 0; otherwise a toast is shown. The
        // title check runs first, so the paper lookup is skipped when no titles are cached.
        if (hasNetWorkConection(context)) {
            context.startActivity(new Intent(context, Online_qbankAnswerActivity_.class)
                    .putExtra("paperid", paperId)
                    .putExtra("collect_source",
                            "4")
                    .putExtra("title_type",
                            "4"));
        } else {
            if (new OnlineTitle_Dao(context).getTitleListByPaperId(paperId).size() > 0 && new OnlinePaper_Dao(context).findBy_id(paperId).getNeed_getpaper() == 0) {
                context.startActivity(new Intent(context, Online_qbankAnswerActivity_.class)
                        .putExtra("paperid", paperId)
                        .putExtra("collect_source",
                                "4")
                        .putExtra("title_type",
                                "4"));
            } else {
                ToastUtil.showToast(context, "试卷获取失败，请稍后再试");
            }
        }
    }

    public static void jump_OlqbankChapterReportActivity(final Context context, int paperId) {
        if (hasNetWorkConection(context)) {
            // Uses the same network and cache check as jump_OlqbankAnswerActivity, but opens the
            // homework report and sends no "collect_source" extra.
            context.startActivity(new Intent(context, Online_qbankHomeworkReportActivity_.class)
                    .putExtra("paperid", paperId)
                    .putExtra("title_type",
                            "4"));
        } else {
            if (new OnlineTitle_Dao(context).getTitleListByPaperId(paperId).size() > 0 && new OnlinePaper_Dao(context).findBy_id(paperId).getNeed_getpaper() == 0) {
                context.startActivity(new Intent(context, Online_qbankHomeworkReportActivity_.class)
                        .putExtra("paperid", paperId)
                        .putExtra("title_type",
                                "4"));
            } else {
                ToastUtil.showToast(context, "试卷获取失败，请稍后再试");
            }
        }
    }

}
