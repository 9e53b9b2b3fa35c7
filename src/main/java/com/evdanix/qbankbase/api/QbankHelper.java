package com.evdanix.qbankbase.api;

import com.evdanix.qbankbase.bean.Users;

import network.RetrofitFactory;

/**
 * The question bank's current sku, subject and user, and its server.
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
}
