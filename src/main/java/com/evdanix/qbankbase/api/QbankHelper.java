package com.evdanix.qbankbase.api;

import com.evdanix.qbankbase.bean.Users;
import com.evdanix.qbankbase.bean.event.EventMsg;
import com.evdanix.qbankbase.config.QbankSubjectConfig;

import org.greenrobot.eventbus.EventBus;

import network.RetrofitFactory;

/**
 * The question bank's current sku, subject and user, and its server; the home page's refresh and
 * the switches of its screens.
 */
public class QbankHelper {
    private static int skuId;
    private static int subjectId;
    private static Users user;
    private static QbankService service;

    public static void setSkuId(int id) {
        skuId = id;
    }

    public static void setSubjectId(int id) {
        subjectId = id;
    }

    public static void setUser(Users users) {
        user = users;
    }

    /** The signed-in user's id; 0 when no user is set. */
    static int getUserId() {
        return user == null ? 0 : user.getId();
    }

    static synchronized QbankService getService() {
        if (service == null) {
            service = RetrofitFactory.getInstance().create(QbankService.class, "http://tiku.api.qbank.example/");
        }
        return service;
    }

    /** The "提问" (ask about a question) button shows on the analysis of a finished paper. */
    public static boolean isQuestionEnabled() {
        return true;
    }

    /** Asks the home page to load the user's figures again (it answers with a refresh dispatch). */
    public static void refresh() {
        EventBus.getDefault().post(new EventMsg<Object>(EventMsg.HOME_REFRESH_MSG_CODE, null));
    }

    /** The title of the subject's screens: the subject's name. */
    public static String getTitle() {
        return QbankSubjectConfig.getInstance().getSubjectName();
    }
}
