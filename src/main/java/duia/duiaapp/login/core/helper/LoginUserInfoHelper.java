/*
 * Keeps the logged-in user's record as a process-wide singleton, loaded from the local login
 * database when the singleton is built, and answers login, identity and VIP questions from it. A
 * record id of 0 means nobody is logged in, so the getters ending in 2 return "" or 0 in that
 * case. Setters change the in-memory record at once but only queue the column change in
 * pendingValues, and nothing reaches the database until flushPendingChanges runs (updatePw flushes
 * by itself). clearLoginData and reset drop the singleton so the next getInstance rebuilds it from
 * the database.
 */
package duia.duiaapp.login.core.helper;

import android.content.ContentValues;
import android.util.Log;

import android.support.annotation.NonNull;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.CommonPrefs;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.google.gson.Gson;

import duia.duiaapp.login.api.LoginTokenHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import gi.LoginDatabaseManager;
import config.LoginConfig;

/**
 * <pre>
 *     desc   : 用户信息管理类
 * </pre>
 */
public class LoginUserInfoHelper {
    // 当前用户信息，可能为空
    private volatile UserInfoEntity userInfo;
    /**
     * Set by a setter that queued a column change; cleared by flushPendingChanges.
     */
    private boolean dirty;
    private static volatile LoginUserInfoHelper instance = null;
    /**
     * Keys are database column names, so a key put twice before a flush keeps only its last value.
     */
    private ContentValues pendingValues;    // 批量修改的ContentValues

    public interface LoginCallback {
        void onSuccess();

        void faileLoginTokenCallback(int code);
    }

    private LoginUserInfoHelper() {
    }

    /**
     * Double-checked locking: the helper is fully built (record loaded, pending map created) in a
     * local before it is published to the volatile field, so other threads never see a half-built
     * instance.
     */
    public static LoginUserInfoHelper getInstance() {
        if (instance == null) {
            synchronized (LoginUserInfoHelper.class) {
                if (instance == null) {
                    LoginUserInfoHelper helper = new LoginUserInfoHelper();
                    helper.userInfo = helper.loadUserInfo();
                    helper.pendingValues = new ContentValues();
                    instance = helper;
                }
            }
        }
        return instance;
    }

    private UserInfoEntity loadUserInfo() { // 从数据库获取用户数据
        return LoginDatabaseManager.queryUserInfo(AppContextHolder.getApplication());
    }

    /**
     * 已登录时校验或获取 token，未登录时直接回调 onSuccess
     */
    public static void requireLogin(final LoginCallback callback) {
        if (getInstance().isLoggedIn()) {
            // A non-empty stored token is checked with LoginTokenHelper, and an empty one makes it
            // fetch a new token; in both cases LoginTokenHelper receives the callback.
            if (CollectionUtils.isNotEmpty(getInstance().getLoginToken2())) {
                LoginTokenHelper.checkLoginToken(callback);
            } else {
                LoginTokenHelper.fetchLoginToken(callback);
            }
        } else {
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    /**
     * vip 信息有变化时更新内存和数据库
     */
    public void saveVipInfo(final UserVipEntity vipEntity) {
        // vipEntity must be non-null. UserVipEntity.equals decides whether anything changed, so an
        // unchanged payload causes no write. Unlike the setters, this writes to the database at
        // once as Gson JSON instead of queueing in pendingValues.
        if (!vipEntity.equals(getUserInfo().getUserVipEntity())) {
            getUserInfo().setUserVipEntity(vipEntity);
            LoginDatabaseManager.getInstance().updateVipInfo(new Gson().toJson(vipEntity), getUserInfo().getId());
        }
    }

    public String getLoginToken2() {
        return isLoggedIn() ? getUserInfo().getLoginToken() : "";
    }

    /**
     * 现在登录的机器的sid
     */
    public String getDeviceId() {
        return CommonPrefs.getLoginUserInfoSid();
    }

    public int getStudentId2() {
        return isLoggedIn() ? getUserInfo().getStudentId() : 0;
    }

    public String getStudentName2() {
        return isLoggedIn() ? getUserInfo().getStudentName() : "";
    }

    public int getUserId() {
        return isLoggedIn() ? getUserInfo().getId() : 0;
    }

    @NonNull
    public UserInfoEntity getUserInfo() {
        // With no cached record, each call queries the database again, and the result is not
        // stored in the field.
        if (userInfo == null) {
            return loadUserInfo();
        }
        return userInfo;
    }

    public String getMobile2() {
        return isLoggedIn() ? getUserInfo().getMobile() : "";
    }

    public String getUsername2() {
        return isLoggedIn() ? getUserInfo().getUsername() : "";
    }

    public String getPassword2() {
        if (isLoggedIn()) {
            String pwd = getUserInfo().getPassword();
            return pwd;
        }
        return "";
    }

    public String getPicUrl2() {
        return isLoggedIn() ? getUserInfo().getPicUrl() : "";
    }

    /**
     * @return true if a user is logged in
     */
    public boolean isLoggedIn() {
        // The *2 getters rely on this check to choose between the real value and their default.
        return getUserInfo().getId() != 0;
    }

    /**
     * 是否有vip阶段
     */
    public boolean hasVipSku(long skuId) {
        if (null == getUserInfo().getUserVipEntity()) {
            return false;
        }
        if (null == getUserInfo().getUserVipEntity().getVipSkuIds() || getUserInfo().getUserVipEntity().getVipSkuIds().size() <= 0) {
            return false;
        }
        Integer vipSkuId;
        try {
            // Each entry is cast to Integer and compared as a number with the long argument; a
            // failed cast or other exception is printed, and the method then returns false.
            // Example: ids [3, 7] with skuId 7 return true on the second entry.
            for (int j = 0; j < getUserInfo().getUserVipEntity().getVipSkuIds().size(); j++) {
                vipSkuId = (Integer) getUserInfo().getUserVipEntity().getVipSkuIds().get(j);
                if (vipSkuId != null) {
                    {
                        if (vipSkuId.intValue() == skuId) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    /**
     * 是否有vip班型
     */
    public boolean hasVipClasses() {
        if (null == getUserInfo().getUserVipEntity()) {
            return false;
        }
        return getUserInfo().getUserVipEntity().getClassIds() != null && getUserInfo().getUserVipEntity().getClassIds().size() > 0;
    }

    /**
     * 是否有对应的sku(小黑板)
     */
    public boolean hasSku(long skuId) {
        if (null == getUserInfo().getUserVipEntity()) {
            return false;
        }
        if (getUserInfo().getUserVipEntity().getSkuIds() == null || getUserInfo().getUserVipEntity().getSkuIds().size() <= 0) {
            return false;
        }
        UserVipEntity.SkuIdsBean skuIdsBean;
        try {
            // Matches on SkuIdsBean.getSkuId; null entries are skipped, and an exception ends the
            // search with false.
            for (int j = 0; j < getUserInfo().getUserVipEntity().getSkuIds().size(); j++) {
                skuIdsBean = (UserVipEntity.SkuIdsBean) getUserInfo().getUserVipEntity().getSkuIds().get(j);
                if (skuIdsBean != null) {
                    if (skuIdsBean.getSkuId() == skuId) {
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void clearLoginData() {
        Log.e("LoginUserInfoHelper", "登录---deleteAuthorityDB");
        // Wipes the stored login state: database rows, then the exempt token and sid in prefs,
        // then the global LoginConfig flag.
        LoginDatabaseManager.getInstance().deleteAll();
        Log.e("LoginUserInfoHelper", "登录---deleteAuthorityDB success");
        CommonPrefs.setLoginExemptToken("");
        CommonPrefs.setLoginUserInfoSid("");
        LoginConfig.isLogin = false;
        userInfo = null;
        // Dropping the singleton makes the next getInstance reload from the now empty database;
        // callers still holding the old instance keep using it.
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * 将 userinfo 置空，重新读本地
     */
    public void reset() {
        // Gives the same reload as clearLoginData but leaves the database and prefs untouched.
        userInfo = null;
        if (instance != null) {
            instance = null;
        }
    }

    public void setStudentId2(int studentId) {
        boolean isEquals = getUserInfo().getStudentId() == studentId;
        if (!isEquals) {
            getUserInfo().setStudentId(studentId);
            pendingValues.put("studentId", studentId);
            dirty = true;
        }
    }

    public void setStudentName2(String name) {
        boolean isEquals = CollectionUtils.isEqual(getUserInfo().getStudentName(), name);
        if (!isEquals) {
            getUserInfo().setStudentName(name);
            // Shares the name column with setUsername2, so if both run before one flush, the later
            // value is written.
            pendingValues.put("name", name);
            dirty = true;
        }
    }

    public void setUserInfo(UserInfoEntity entity) {
        if (entity != null) {
            // A null entity is ignored. Otherwise an entity built by new UserInfoEntity(entity) is
            // cached, and nothing is queued for the database.
            userInfo = new UserInfoEntity(entity);
        }
    }

    public void flushPendingChanges() {
        if (dirty) {
            // Writes all queued columns in one update for the current user id, then empties the
            // queue so they are not written twice.
            LoginDatabaseManager.getInstance().updateUserInfo(pendingValues, getUserInfo().getId());
            dirty = false;
            pendingValues.clear();
        }
    }

    public void setLoginToken2(String loginToken) {
        boolean isEquals = CollectionUtils.isEqual(getUserInfo().getLoginToken(), loginToken);
        if (!isEquals) {
            getUserInfo().setLoginToken(loginToken);
            pendingValues.put("login_token", loginToken);
            dirty = true;
        }
    }

    public void setUsername2(String username) {
        boolean isEquals = CollectionUtils.isEqual(getUserInfo().getUsername(), username);
        if (!isEquals) {
            getUserInfo().setUsername(username);
            pendingValues.put("name", username);
            dirty = true;
        }
    }
    /**
     * The stored password after a change (the MD5 the server keeps), written at once.
     */
    public void updatePw(String password) {
        if (!CollectionUtils.isEqual(getUserInfo().getPassword(), password)) {
            getUserInfo().setPassword(password);
            pendingValues.put("password", password);
            dirty = true;
            // The flush also writes any changes that other setters queued earlier.
            flushPendingChanges();
        }
    }

    /**
     * 1 when a bought sku is active, else 0; queued like the other setters.
     */
    public void setUserVIPState(int state) {
        if (getUserInfo().vip != state) {
            getUserInfo().vip = state;
            pendingValues.put("VIP", state);
            dirty = true;
        }
    }

    public void setPicUrl2(String picUrl) {
        boolean isEquals = CollectionUtils.isEqual(getUserInfo().getPicUrl(), picUrl);
        if (!isEquals) {
            getUserInfo().setPicUrl(picUrl);
            // All three picture sizes get the same URL in memory, but only the picUrl column is
            // queued.
            getUserInfo().setPicUrlMin(picUrl);
            getUserInfo().setPicUrlMid(picUrl);
            pendingValues.put("picUrl", picUrl);
            dirty = true;
        }
    }
}
