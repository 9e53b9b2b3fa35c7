package duia.duiaapp.login.core.helper;

import com.evdanix.tool_core.helper.AppContextHolder;

import infoapi.LoginInfo;
import userinfo.UserIdUtils;

/**
 * The login module's answer to LoginInfo, read from the signed-in user (nothing when logged out).
 * The account has no school, city, login or expiry time of its own: those read empty.
 */
public class UserInfoProvider implements LoginInfo {

    private static LoginUserInfoHelper helper() {
        return LoginUserInfoHelper.getInstance();
    }

    @Override
    public String getSessionToken() {
        return helper().getLoginToken2();
    }

    @Override
    public String getEmail() {
        return helper().isLoggedIn() ? helper().getUserInfo().getEmail() : "";
    }

    @Override
    public long getLoginTime() {
        return 0;
    }

    @Override
    public String getAvatarUrl() {
        return helper().getPicUrl2();
    }

    @Override
    public long getExpireTime() {
        return 0;
    }

    @Override
    public String getNickname() {
        return helper().getUsername2();
    }

    @Override
    public String getMobile() {
        return helper().getMobile2();
    }

    @Override
    public String getSchoolName() {
        return "";
    }

    @Override
    public String getCityName() {
        return "";
    }

    @Override
    public long getUserId() {
        return helper().getUserId();
    }

    @Override
    public String getUserName() {
        return helper().getUsername2();
    }

    @Override
    public boolean isLogin() {
        return helper().isLoggedIn();
    }

    /**
     * VIP of the current sku.
     */
    @Override
    public boolean isVip() {
        return helper().isLoggedIn() && helper().hasVipSku(getSkuId());
    }

    /**
     * Whether the user holds the sku the code names.
     */
    @Override
    public boolean hasPermission(long code) {
        return helper().isLoggedIn() && helper().hasSku(code);
    }

    @Override
    public long getSkuId() {
        return UserIdUtils.getSkuId(AppContextHolder.getContext());
    }
}
