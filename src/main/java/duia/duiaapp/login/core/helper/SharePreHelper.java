/*
 * Reads and writes login values in the duia_share_common store through SPUtils, with every key
 * prefixed by login_. Each getter gives its own default for a missing key: -1 for the countdown
 * time, null for the three saved account numbers, false for the send-code flag and an empty string
 * for weixin. Each call fetches the context from ApplicationsHelper, and nothing is cached in this
 * class.
 */
package duia.duiaapp.login.core.helper;

import com.evdanix.c.a.SPUtils;

public class SharePreHelper {
    /**
     * The prefix keeps these keys apart within the shared store, e.g. downTime is stored as
     * login_downTime.
     */
    private static final String LOGIN_SP_KEY_BASE = "login_";
    private static final String DUIA_SHARE_COMMON = "duia_share_common";


    /**
     * 验证码再次能按下的时间
     *
     * @return
     */
    public static int getDownTime() {
        // -1 means no countdown time has been saved.
        return SPUtils.get(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LOGIN_SP_KEY_BASE + "downTime", -1);
    }

    public static void setDownTime(int downtime) {
        SPUtils.put(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LOGIN_SP_KEY_BASE + "downTime", downtime);

    }

    /**
     * 保存密码登录时的输入的正确的手机号或者正确的邮箱号码
     *
     * @return
     */

    public static String getPWAccount() {
        // Stored separately from PhoneAccount and LoginPhone; null until SetPWAccount has run.
        return SPUtils.get(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LOGIN_SP_KEY_BASE + "PWAccount", null);
    }

    public static void SetPWAccount(String phone) {
        SPUtils.put(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LOGIN_SP_KEY_BASE + "PWAccount", phone);
    }

    /**
     * 保存验证码登录时的输入正确的手机号码
     */
    public static String getPhoneAccount() {
        return SPUtils.get(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LOGIN_SP_KEY_BASE + "PhoneAccount", null);
    }

    public static void SetPhoneAccount(String phone) {
        SPUtils.put(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LOGIN_SP_KEY_BASE + "PhoneAccount", phone);
    }


    /**
     * 登录的手机号码
     *
     * @return
     */
    public static String getLoginPhone() {
        return SPUtils.get(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LOGIN_SP_KEY_BASE + "LoginPhone", null);
    }

    public static void SetLoginPhone(String phone) {
        SPUtils.put(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LOGIN_SP_KEY_BASE + "LoginPhone", phone);
    }

    /**
     * 第一次发送验证码
     * @param isFirst
     */
    public static void setTwoSendCode(boolean isFirst) {
        // setTwoSendCode and getTwotSendCode use the same login_firstSendCode key, so they read
        // and write one flag.
        SPUtils.put(ApplicationsHelper.context(), DUIA_SHARE_COMMON,LOGIN_SP_KEY_BASE + "firstSendCode",isFirst);
    }

    public static boolean getTwotSendCode() {
        return SPUtils.get(ApplicationsHelper.context(), DUIA_SHARE_COMMON,LOGIN_SP_KEY_BASE + "firstSendCode",false);
    }

    /**
     * 微信
     * @param key
     */
    public static void setWeiXin(String key) {
        SPUtils.put(ApplicationsHelper.context(), DUIA_SHARE_COMMON,LOGIN_SP_KEY_BASE + "weixin",key);
    }

    public static String getWeiXin() {
        // Empty when never written, while PerfectWeixinHelper.reset writes "-1", so a caller can
        // see either value for an unset weixin.
        return SPUtils.get(ApplicationsHelper.context(), DUIA_SHARE_COMMON,LOGIN_SP_KEY_BASE + "weixin","");
    }
}
