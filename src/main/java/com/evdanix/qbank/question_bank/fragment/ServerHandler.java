package com.evdanix.qbank.question_bank.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Warnings of the analysis and redo pages: before a video plays on a mobile network (message 9), the user is told
 * it uses mobile data.
 */
class ServerHandler extends Handler {
    private final QBankSolutionFragment solutionFragment;
    private final QBankWrongQuesFragment wrongFragment;

    ServerHandler(QBankSolutionFragment fragment) {
        solutionFragment = fragment;
        wrongFragment = null;
    }

    ServerHandler(QBankWrongQuesFragment fragment) {
        solutionFragment = null;
        wrongFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        Context context = solutionFragment != null ? solutionFragment.context : wrongFragment.context;
        if (msg.what == 9 && context != null) {
            Toast.makeText(context, "当前为非WiFi网络，播放视频将使用手机流量", Toast.LENGTH_SHORT).show();
        }
    }
}
