/*
 * Shows one question passed as the serializable "title" extra and lets the user post a help
 * request about it to a forum. loadTitle builds the question text from its type label, stem and
 * options, loads the parent material into a web view for child questions, and calls loadForum,
 * which picks the forum name and id from the paper's subject code. checkBeforeSend is
 * package-visible, so classes in this package that hold this activity can call it. It checks the
 * network and the stored ids of questions already sent before sendAnswer posts the topic through
 * RestUtils with a SendCallback.
 */
package com.evdanix.qbank.question_bank.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.api.RestUtils;
import com.evdanix.duiba.kjb_lib.util.KJBUtils;
import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.LayoutRes;
import com.evdanix.qbank.question_bank.StringRes;
import com.evdanix.qbank.question_bank.bean.Titles;
import com.evdanix.qbank.question_bank.common.prefs.SpConfig;
import com.evdanix.qbank.question_bank.constant.QuestionTypeCode;
import com.evdanix.qbank.question_bank.db.PaperDao;
import com.evdanix.qbank.question_bank.db.TitlesDao;
import com.example.duia.olqbank.utils.NetworkUtils;
import com.evdanix.qbank.question_bank.util.ToastUtils;
import com.evdanix.qbank.question_bank.view.MyWebView;
import com.umeng.analytics.MobclickAgent;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.HashMap;
import java.util.Map;

public class NewsSendActivity extends Activity {

    /**
     * Set by loadTitle from the intent; checkBeforeSend reads it again for its id.
     */
    Titles title;
    private TextView tv_title_name, tv_title;
    private LinearLayout webview_parent_layout;
    private ImageView imgv_close;
    private EditText et_answer_content;
    private Button btn_submit;
    private MyWebView webview_title_parent;
    private LinearLayout ll_title;

    private String forumName;
    private int forumId;
    /**
     * Set by loadForum; stays 0 when the subject code matches no branch.
     */
    private int subjectType;

    private String paperTitle;
    /**
     * The question text without the type label; it is shown on screen and also sent as a field of
     * the topic.
     */
    private String content;

    /**
     * Created for each send; dismissed when the user lookup fails and in onDestroy.
     */
    ProgressDialog pd;

    public NewsSendActivity() {
        // 引用热修复的AntilazyLoad类
        if (Boolean.FALSE) {
            // Boolean.FALSE unboxes to false, so this print never runs; only the class reference
            // is kept.
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("NewsSendActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewsSendActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_send_news);
        initViews();
        // loadTitle fills tv_title and the web view, so initViews must run first.
        loadTitle();
    }

    private void initViews() {
        tv_title_name = (TextView) this.findViewById(IdRes.tv_title_name);
        webview_parent_layout = (LinearLayout) this.findViewById(IdRes.webview_parent_layout);
        imgv_close = (ImageView) this.findViewById(IdRes.imgv_close);
        tv_title = (TextView) this.findViewById(IdRes.tv_title);
        et_answer_content = (EditText) this.findViewById(IdRes.et_answer_content);
        btn_submit = (Button) this.findViewById(IdRes.btn_submit);
        webview_title_parent = (MyWebView) this.findViewById(IdRes.webview_title_parent);
        ll_title = (LinearLayout) this.findViewById(IdRes.ll_title);

        btn_submit.setOnClickListener(clickListener);
        imgv_close.setOnClickListener(clickListener);
        ll_title.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new NewsSendClickListener(this);

    private String getTypeName(int typeCode) {
        // Builds the map anew on every call. Codes 1 to 13 map to bracketed labels; for example 2
        // gives "[多选题]". Any other code gives null, which concatenation turns into the text
        // "null".
        Map<Integer, String> map = new HashMap<Integer, String>();
        map.put(1, "[单选题]");
        map.put(2, "[多选题]");
        map.put(3, "[判断题]");
        map.put(4, "[案例分析题]");
        map.put(5, "[计算分析题]");
        map.put(6, "[填空题]");
        map.put(7, "[不定项选择题]");
        map.put(8, "[会计分录题]");
        map.put(9, "[实务操作题]");
        map.put(10, "[简答题]");
        map.put(11, "[材料分析题]");
        map.put(12, "[教学设计题]");
        map.put(13, "[写作题]");
        return map.get(typeCode);
    }

    /**
     * 加载要发送的问题
     */
    private void loadTitle() {
        Intent intent = getIntent();
        title = (Titles) intent.getSerializableExtra("title");
        paperTitle = getTypeName(title.getTypeCode()) + "题库试题";
        // For a child question the label comes from the parent found by parent id, and the
        // parent's description is rendered as HTML in the web view.
        if (title!=null&&title.getParentId() != null) {
            Titles titleParent = new TitlesDao().getTitlByParentId(title.getParentId());
            paperTitle = getTypeName(titleParent.getTypeCode()) + "题库试题";
            webview_parent_layout.setVisibility(View.VISIBLE);
            //加载WEBVIEW
            WebSettings testWebSetting = webview_title_parent.getSettings();
            testWebSetting.setJavaScriptEnabled(true);
            testWebSetting.setDefaultTextEncodingName("utf-8");

            // Both lookups use the same parent id: getTitlByParentId gives the type label and
            // getTitlesByTitleId gives the material text.
            Titles Titlematerial = new TitlesDao().getTitlesByTitleId(title.getParentId());
            webview_title_parent.loadDataWithBaseURL(null, Titlematerial.getDes(), "text/html", "utf-8", null);
        }
        // Html.fromHtml drops the markup, and concatenation keeps only the plain text.
        content = "试题" + "\n" + Html.fromHtml(title.getDes());
        // Judge questions get the two fixed answers. Single, multiple and indefinite choice
        // questions get options A to D, each letter joined directly to its text, so an item A of
        // "100" shows as "A100".
        if (title.getTypeCode() == QuestionTypeCode.TYPE_JUDGE) {
            content = content + "\n" + "正确" + "\n" + "错误";
        } else if (title.getTypeCode() == QuestionTypeCode.TYPE_SINGLE || title.getTypeCode() == QuestionTypeCode.TYPE_MULTIPLE || title.getTypeCode() == QuestionTypeCode.TYPE_INDEFINITE) {
            content = content + "\n" + "A" + title.getItemA() + "\n"
                    + "B" + title.getItemB() + "\n"
                    + "C" + title.getItemC() + "\n"
                    + "D" + title.getItemD();
        }
        String titleText = paperTitle + "\n" + content;
        tv_title.setText(titleText);
        // Must run before the next line, since loadForum sets forumName.
        loadForum(title.getPaperId());
        tv_title_name.setText("解析看不懂,求助" + forumName);
    }

    final void checkBeforeSend() {
        if (NetworkUtils.isNetworkAvailable(this)){
            //判断题目id是否已经发送过
            boolean isSended = false;
            // The stored value is a single id or a comma-separated list, compared by exact string
            // match. With "12,34" and question id 34 a toast is shown and nothing is sent, while a
            // stored "123" does not match id 12, so sending goes on.
            String ids = SpConfig.getString(this, "TITLE_ID_SENDED");
            if (TextUtils.isEmpty(ids)) {
                sendAnswer();
            } else if (ids.equals(String.valueOf(title.getId()))) {
                //提示已经发送过
                ToastUtils.showToast(this,StringRes.send_forbidden);
            } else if (ids.contains(",")) {
                String[] idss = ids.split(",");
                for (String id : idss) {
                    if (id.equals(String.valueOf(title.getId()))) {
                        //提示已经发送过
                        ToastUtils.showToast(this,StringRes.send_forbidden);
                        isSended = true;
                    }
                }
                if (!isSended) {
                    sendAnswer();
                }
            } else {
                sendAnswer();
            }
        }else{
            // When offline, the positive button carries the "取消" label and CancelDialogListener,
            // and the negative one carries the "重试" label and NetCancelListener.
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("请检查网络").
                    setPositiveButton("取消",new CancelDialogListener(this)).
                    setNegativeButton("重试", new NetCancelListener(this)).
                    setCancelable(true).show();
        }
    }

    private void sendAnswer() {
        String answer = et_answer_content.getText().toString().trim();
        // The trimmed text needs at least 5 characters; length counts UTF-16 units, so five
        // Chinese characters pass.
        if (TextUtils.isEmpty(answer) || answer.length() < 5) {
            ToastUtils.showToast(this,"试着将问题尽可能、清晰、详细的描述出来,至少5个汉字");
        } else {
            //发送请求
            pd = new ProgressDialog(this);
            pd.setMessage("加载中");
            pd.show();
            // A user id of 0 from the kjb library means no post is made.
            if (KJBUtils.getUserIdByKjbLib(getApplicationContext()) != 0) {
                // Sends the user id and forum id as strings, the typed answer and the built
                // question content as separate fields, plus three fixed values; SendCallback
                // receives this activity and the application context.
                RestUtils.getService(getApplicationContext())
                        .publishTopicNew(String.valueOf(KJBUtils.getUserIdByKjbLib(getApplicationContext())), answer, content, String.valueOf(forumId), "1", "1",
                                "2")
                        .enqueue(new SendCallback(this, getApplicationContext()));
            } else {
                ToastUtils.showToast(this,"提问失败");
                pd.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here stops a dialog that is still showing from outliving its activity window.
        if(pd!=null){
            pd.dismiss();
            pd=null;
        }
    }

    private void loadForum(int paperId) {
        // Looks up the paper, maps its subject code to a group, then maps the group to a forum:
        // codes 1-3 give 75; 4, 5 and 12-14 give 134; 8 and 9 give 137; 6 and 7 give 144; 10 and
        // 11 give 151. For example, code 13 sets subjectType 2, so forumId is 134 with the name
        // 会计职称帮.
        int subjectCode = new PaperDao().getPaper(paperId).getSubjectCode();
        if (subjectCode == 1 || subjectCode == 2 || subjectCode == 3) {
            subjectType = 1;
        } else if (subjectCode == 4 || subjectCode == 5 || subjectCode == 12 || subjectCode == 13 || subjectCode == 14) {
            subjectType = 2;
        } else if (subjectCode == 8 || subjectCode == 9) {
            subjectType = 7;
        } else if (subjectCode == 6 || subjectCode == 7) {
            subjectType = 8;
        } else if (subjectCode == 10 || subjectCode == 11) {
            subjectType = 9;
        }
        if (subjectType == 1) {
            forumName = "答疑论坛";
            forumId = 75;
        } else if (subjectType == 2) {
            forumId = 134;
            forumName = "会计职称帮";
        } else if (subjectType == 7) {
            forumName = "幼师考证帮";
            forumId = 137;
        } else if (subjectType == 8) {
            forumName = "小学教师考证帮";
            forumId = 144;
        } else if (subjectType == 9) {
            forumName = "中学教师考证帮";
            forumId = 151;
        } else {
            forumName = "会计帮";
            forumId = 131;
        }
    }
}
