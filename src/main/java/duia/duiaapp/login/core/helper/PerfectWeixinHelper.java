/*
 * Static holder for the phone, weixin value and phone-is-weixin flag gathered during third-party
 * registration, plus a serial number for each registration report. registerTongji stamps a new
 * serial from the clock. If LoginIntentHelper holds a bundle, it then reports the registration
 * through XnTongjiUtils and XnTongjiCall, with parameters chosen by whether a phone was bound and
 * whether the bundle carries a scene and position. reset puts the fields back to their "-1"
 * markers and writes "-1" to the saved weixin preference too.
 */
package duia.duiaapp.login.core.helper;

import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.xntongji.XnTongjiCall;
import com.evdanix.xntongji.XnTongjiUtils;

public class PerfectWeixinHelper {
    /**
     * "-1" marks a value as not set; reset restores it. serialNumber stays null until
     * registerTongji or setSerialNumber sets it.
     */
    public static String phone="-1";
    public static boolean phoneIsWeixin=false;
    public static String weixin="-1";
    public static String serialNumber;

    public static boolean getPhoneIsWeixin() {
        return phoneIsWeixin;
    }

    public static void setPhoneIsWeixin(boolean phoneIsWeixin) {
        PerfectWeixinHelper.phoneIsWeixin = phoneIsWeixin;
    }

    public static String getWeixin() {
        return weixin;
    }

    public static void setWeixin(String weixin) {
        PerfectWeixinHelper.weixin = weixin;
    }

    public static String getPhone() {
        return phone;
    }

    public static void setPhone(String phone) {
        PerfectWeixinHelper.phone = phone;
    }

    /**
     * 获取流水号
     * @return
     */
    public static String getSerialNumber() {
        return serialNumber;
    }

    /**
     * 流水号
     * @param serialNumber
     */
    public static void setSerialNumber(String serialNumber) {
        PerfectWeixinHelper.serialNumber = serialNumber;
    }

    //注册流程
    public static void registerTongji() {
        // Uses the current millisecond count as text, so each call gets a new serial, but two
        // calls in the same millisecond share one.
        setSerialNumber(String.valueOf(System.currentTimeMillis()));

                            // With no bundle nothing is reported, though the serial has already
                            // been replaced.
                            if (LoginIntentHelper.getInstance().getBundle() != null) {

                                // isEmpty is true only for null or ""; the default "-1" is also
                                // treated as not set, so after reset this branch is taken.
                                if (TextUtils.isEmpty(PerfectWeixinHelper.getPhone()) || "-1".equals(PerfectWeixinHelper.getPhone())) {
                                    //只过第三方验证
                                    Bundle bundle = LoginIntentHelper.getInstance().getBundle();
                                    // Phone is sent as "-1"; getInt("sku") gives 0 when the bundle
                                    // has no sku.
                                    XnTongjiUtils.setRegisterParams(ApplicationsHelper.context(),bundle.getInt("sku"), bundle.getString("scene"), bundle.getString("position"), getSerialNumber(), "-1","-1","-1",-1);
                                    XnTongjiCall.register(ApplicationsHelper.context());
                                } else {
                                    //由往第三方绑定手机号跳转的
                                    Bundle bundle = LoginIntentHelper.getInstance().getBundle();
                                    // Scene and position must both be non-empty for the bundle to
                                    // be reused; otherwise fixed "other" and "r_other" with sku -1
                                    // are sent, still with the bound phone.
                                    if (!TextUtils.isEmpty(bundle.getString("scene")) && !TextUtils.isEmpty(bundle.getString("position"))) {
                                        //使用传递的bundle
                                        XnTongjiUtils.setRegisterParams(ApplicationsHelper.context(),bundle.getInt("sku",-1), bundle.getString("scene"), bundle.getString("position"), getSerialNumber(), "-1",getPhone(),"-1",-1);
                                        XnTongjiCall.register(ApplicationsHelper.context());
                                    } else {
                                        //使用默认的bundle
                                        XnTongjiUtils.setRegisterParams(ApplicationsHelper.context(),-1, "other", "r_other", getSerialNumber(), "-1", PerfectWeixinHelper.getPhone(), "-1", -1);
                                        XnTongjiCall.register(ApplicationsHelper.context());
                                    }
                                }
                            }

    }

    public static void reset() {
        PerfectWeixinHelper.setPhoneIsWeixin(false);
        PerfectWeixinHelper.setPhone("-1");
        PerfectWeixinHelper.setWeixin("-1");
        // Also writes the stored preference, so a later SharePreHelper.getWeiXin reads "-1", not
        // its empty default.
        SharePreHelper.setWeiXin("-1");
    }
}
