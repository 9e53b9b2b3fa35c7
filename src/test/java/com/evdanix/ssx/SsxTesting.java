/*
 * Static setup shared by the ssx tests. It grants the app's runtime permissions and swaps the
 * login helper's user between a seeded one and an empty one. It picks one sku out of the backend
 * seed's "skus" array and stores it, along with the whole list, in the stores the app reads.
 * routeRequests installs a logger on ARouter that collects every path ARouter could not route.
 * None of these calls depend on each other, but chooseSku needs Backend.seed to return the seed
 * first.
 */
package com.evdanix.ssx;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.ILogger;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.utils.SkuStorage;
import com.evdanix.ssx.lib_common.utils.SkuUtils;
import com.evdanix.ssx.lib_common.utils.SsxPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import testsupport.App;

/** What the ssx tests share: the app's permissions, a signed-in user, a chosen sku, the routes asked of ARouter. */
public final class SsxTesting {
    /**
     * Never created; every member is static.
     */
    private SsxTesting() {
    }

    public static void grantPermissions() {
        // Grants three permissions through Robolectric's application shadow, so the code under
        // test can proceed without a permission prompt.
        shadowOf(App.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.INTERNET);
    }

    /** Signs the seed user in as the login module holds it (id, name, password). */
    public static void login(int id, String username) {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(id);
        user.setUsername(username);
        user.setPassword("secret1");
        LoginUserInfoHelper.getInstance().setUserInfo(user);
    }

    public static void logout() {
        // Logout puts in an empty UserInfoEntity rather than null, so the helper always holds a
        // user object.
        LoginUserInfoHelper.getInstance().setUserInfo(new UserInfoEntity());
    }

    /** Chooses a sku of the seed as the exam-type picker saves it. */
    public static BigMainBean chooseSku(Context context, int sku) {
        // The seed's "skus" array is parsed with a TypeToken because a generic List type cannot be
        // taken from a class literal.
        List<BigMainBean> skus = new Gson().fromJson(Backend.seed("ssx").getAsJsonObject().get("skus"),
                new TypeToken<List<BigMainBean>>() {
                }.getType());
        BigMainBean chosen = null;
        for (BigMainBean bean : skus) {
            // There is no break, so when two seed entries share a sku number the last one wins.
            // When no entry matches, chosen stays null and the next calls throw.
            if (bean.getSku() == sku) chosen = bean;
        }
        // The whole list is saved, as the picker saves it. After that, the chosen entry's sku, id,
        // subject relation and the bean itself are saved.
        SsxPreferences.saveSkuList(context, new ArrayList<>(skus));
        SkuUtils.saveSku(context, chosen.getSku());
        SkuUtils.saveId(context, chosen.getId());
        SkuStorage.saveSubjectRelation(context, chosen.getSubjectRelation());
        SkuStorage.saveCurrentSku(chosen, context);
        return chosen;
    }

    /** The paths the app asked ARouter for (none of which it can find under Robolectric: see the report). */
    public static List<String> routeRequests() {
        RouteLog log = new RouteLog();
        ARouter.setLogger(log);
        return log.paths;
    }

    private static final class RouteLog implements ILogger {
        /**
         * A copy-on-write list, so a test can iterate it while warning keeps appending.
         */
        final List<String> paths = new CopyOnWriteArrayList<>();
        /**
         * The lazy group stops at the first closing bracket. For example, "no route match the path
         * [/a/b] x [c]" yields "/a/b".
         */
        private static final Pattern PATH = Pattern.compile("no route match the path \\[(.*?)\\]");

        @Override
        public void warning(String tag, String message) {
            // find rather than matches, so the phrase may sit anywhere inside a longer message.
            Matcher m = PATH.matcher(message);
            if (m.find()) paths.add(m.group(1));
        }

        /**
         * Only warning does any work; the other log levels are dropped, and monitor mode is
         * reported as off.
         */
        @Override
        public void showLog(boolean b) {
        }

        @Override
        public void showStackTrace(boolean b) {
        }

        @Override
        public void debug(String tag, String message) {
        }

        @Override
        public void info(String tag, String message) {
        }

        @Override
        public void error(String tag, String message) {
        }

        @Override
        public void error(String tag, String message, Throwable throwable) {
        }

        @Override
        public void monitor(String message) {
        }

        @Override
        public boolean isMonitorMode() {
            return false;
        }

        @Override
        public String getDefaultTag() {
            return "ARouter";
        }
    }
}
