/*
 * Opens a box for asking about a question and, on send, posts the text with the question's id and
 * a discussion id, then reports the outcome in a toast. show() is the entry for a Title and always
 * passes 0 as the discussion, while ask() can be called directly with any pair. Nothing is kept
 * between calls: each ask() builds its own input box and its own request.
 */
package com.evdanix.qbankbase.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.net.QbankApi;
import com.evdanix.qbankbase.utils.QbankRequestParams;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the teachers about a question (疑问): the user writes the question and sends it with the
 * question's id (a) and the discussion it belongs to (b).
 */
public class QuestionDialog {
    /**
     * The context is not kept; ask() takes its own.
     */
    public QuestionDialog(Context context) {
    }

    public void show(Activity activity, Title title, String des) {
        // A null title opens nothing.
        if (title != null) {
            ask(activity, 0L, title.getTitleId(), des);
        }
    }

    /** The writing box; an empty question is not sent. */
    public static void ask(final Context context, final long topicId, final int titleId, String hint) {
        final EditText input = new EditText(context);
        input.setHint(TextUtils.isEmpty(hint) ? "写下你的疑问" : hint);
        new AlertDialog.Builder(context)
                .setTitle("提问")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed, so a question of only spaces counts as empty and only the toast
                        // is shown.
                        String text = input.getText().toString().trim();
                        if (text.isEmpty()) {
                            Toast.makeText(context, "请输入你的疑问", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("a", titleId);
                        params.put("b", topicId);
                        params.put("c", text);
                        // The call runs on an io thread and its result comes back on the main
                        // thread, where toasts may be shown; a state of 0 reads as sent, any other
                        // state as failed, and an error such as no network shows the network
                        // toast.
                        QbankApi.getInstance().askQuestion(QbankRequestParams.getCommonParams(), params)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(model -> Toast.makeText(context, model.getState() == 0 ? "已发送" : "发送失败", Toast.LENGTH_SHORT).show(),
                                        error -> Toast.makeText(context, "网络不给力", Toast.LENGTH_SHORT).show());
                    }
                })
                .show();
    }
}
