/*
 * Lets the user type a question about one exam question and post it as a forum topic. send checks
 * the text, shows a progress dialog and makes the blocking network call on a new thread. It then
 * returns to the UI thread to dismiss the dialog, show the outcome and close the screen on
 * success.
 */
package com.evdanix.online_qbank.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.online_qbank.R;
import com.example.duia.olqbank.bean.OnlineHttpBean;
import com.example.duia.olqbank.bean.Title;
import com.example.duia.olqbank.config.OlqbankConfig;
import com.example.duia.olqbank.retrofit.RetrofitUtil;
import com.example.duia.olqbank.ui.BaseActivity;

/**
 * Asks the teachers about the question in "title_send": the question is posted as a forum topic (publishTopicNew).
 */
public class Online_qbankSendQuesActivity extends BaseActivity {
    private EditText content;
    private Title title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_send_ques);
        // Null when the extra is absent; send then posts an empty description.
        title = (Title) getIntent().getSerializableExtra("title_send");
        content = (EditText) findViewById(R.id.send_ques_content);
        ((TextView) findViewById(R.id.bar_title)).setText("提问");
        findViewById(R.id.online_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.send_ques_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        // Trimmed, so input that is only whitespace counts as empty.
        final String text = content.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToast("请输入问题");
            return;
        }
        // Shown before the thread starts and dismissed only in the UI runnable, after success and
        // failure alike.
        showProgressDialog();
        new Thread() {
            @Override
            public void run() {
                OnlineHttpBean result = null;
                try {
                    // The call blocks, hence the background thread. The user id is sent as a
                    // string and the question's description as the third argument.
                    result = RetrofitUtil.getService().publishTopicNew(String.valueOf(OlqbankConfig.getUserId()), "",
                            title == null ? "" : title.getDes(), text, "", "tiku", "").execute().body();
                } catch (Exception e) {
                    // Any exception leaves result null, which counts as not sent.
                    e.printStackTrace();
                }
                // Only state 0 counts as sent; a reply with any other state is a failure.
                final boolean sent = result != null && result.getState() == 0;
                // The dialog and toast touch views, so they run on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showToast(sent ? "提问成功" : "提问失败");
                        // On failure the screen stays open with the text kept, so the user can
                        // send again.
                        if (sent) {
                            finish();
                        }
                    }
                });
            }
        }.start();
    }
}
