package com.evdanix.qbank_transfer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evdanix.qbank_transfer.bean.HomeExamInfosEntity;
import com.evdanix.qbank_transfer.bean.TestChapterEntity;
import com.evdanix.qbank_transfer.bean.list.PapersEntity;
import com.evdanix.qbank.ui.chapter.QbankLv2ChapterActivity;
import com.evdanix.qbankbase.api.QbankTransferRequests;
import com.evdanix.qbankbase.ui.qbanklist.QbankChapterTestActivity;
import com.evdanix.tool_core.helper.AppContextHolder;

import java.util.HashMap;
import java.util.List;

/**
 * The app's way into the question bank: its pages (home through its qbank:// link, chapters; the
 * user's lists on MyQuestionBankActivity), the data the home page shows, and its service.
 */
public class QbankTransferHelper {

    public static void toHomePage() {
        openQbank("home");
    }

    public static void toRecord() {
        ARouter.getInstance().build("/ssx/user/MyQuestionBankActivity").navigation();
    }

    public static void toCollectSet(HashMap<String, Object> params) {
        ARouter.getInstance().build("/ssx/user/MyQuestionBankActivity").navigation();
    }

    public static void toWrongSet(HashMap<String, Object> params) {
        ARouter.getInstance().build("/ssx/user/MyQuestionBankActivity").navigation();
    }

    /** The chapters of the current subject. */
    public static void goChapter(Fragment fragment) {
        Context context = AppContextHolder.getContext();
        context.startActivity(new Intent(context, QbankChapterTestActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The papers of one chapter. */
    public static void goLv2Chapter(Fragment fragment, int chapterId) {
        Context context = AppContextHolder.getContext();
        context.startActivity(new Intent(context, QbankLv2ChapterActivity.class).putExtra("chapterId", (long) chapterId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** A chapter by the paper number of the question bank's lists. */
    public static void goLv2Chapter(Fragment fragment, String chapterId) {
        goLv2Chapter(fragment, Integer.parseInt(chapterId));
    }

    public static void getTestChapter(Fragment fragment, int chapterId, QbankServeListener<List<TestChapterEntity>> listener) {
        QbankTransferRequests.getTestChapter(fragment, chapterId, listener);
    }

    public static void getExamInfos(Fragment fragment, QbankServeListener<List<HomeExamInfosEntity>> listener) {
        QbankTransferRequests.getExamInfos(fragment, listener);
    }

    public static void getPapersList(Fragment fragment, HashMap<String, Object> params, QbankServeListener<PapersEntity> listener) {
        QbankTransferRequests.getPapers(fragment, ((Number) params.get("subId")).longValue(), (Integer) params.get("type"), listener);
    }

    private static QbankTransferService service;

    /** The question bank's service (qbank.impl.QbankServiceImpl), made once. */
    public static synchronized QbankTransferService getService() {
        if (service == null) {
            try {
                service = (QbankTransferService) Class.forName("qbank.impl.QbankServiceImpl").getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return service;
    }

    /** The question bank's page behind qbank://8888:8888/{path}, as the home page's links open it. */
    private static void openQbank(String path) {
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(context.getPackageName() + "home", Uri.parse("qbank://8888:8888/" + path));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
