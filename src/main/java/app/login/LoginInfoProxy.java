/*
 * Supplies the LoginInfo implementation. getInstance builds a UserInfoProvider once by reflection
 * through its public no-argument constructor, under a class lock with double-checked volatile
 * reads, and returns that object itself. If construction throws, the error is logged, delegate
 * stays null, getInstance returns null and the next call tries again. The instance methods forward
 * each query to the delegate and fall back to null, 0 or false while none exists.
 */
package app.login;

import android.util.Log;

import duia.duiaapp.login.core.helper.UserInfoProvider;

import infoapi.LoginInfo;

public class LoginInfoProxy implements LoginInfo {


    public static LoginInfo getInstance() {
        if (delegate == null) {
            synchronized (LoginInfoProxy.class) {
                if (delegate == null) {
                    try {
                        // getConstructor finds only a public constructor; any Throwable, including
                        // one thrown inside the constructor, is caught and logged rather than
                        // passed to the caller.
                        delegate = UserInfoProvider.class.getConstructor().newInstance();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        Log.e("LG", "反射出现问题" + e.getMessage());
                    }
                }
            }
        }
        return delegate;
    }

    /**
     * Private, so outside code goes through getInstance, which hands out the delegate rather than
     * a proxy.
     */
    private LoginInfoProxy() {
    }

    @Override
    public String getSessionToken() {
        return delegate != null ? delegate.getSessionToken() : null;
    }


    @Override
    public String getEmail() {
        return delegate != null ? delegate.getEmail() : null;
    }

    @Override
    public long getLoginTime() {
        return delegate != null ? delegate.getLoginTime() : 0l;
    }

    @Override
    public String getAvatarUrl() {
        return delegate != null ? delegate.getAvatarUrl() : null;
    }

    @Override
    public long getExpireTime() {
        return delegate != null ? delegate.getExpireTime() : 0l;
    }

    @Override
    public String getNickname() {
        return delegate != null ? delegate.getNickname() : null;
    }

    @Override
    public String getMobile() {
        return delegate != null ? delegate.getMobile() : null;
    }


    @Override
    public String getSchoolName() {
        return delegate != null ? delegate.getSchoolName() : null;
    }


    @Override
    public String getCityName() {
        return delegate != null ? delegate.getCityName() : null;
    }


    @Override
    public long getUserId() {
        return delegate != null ? delegate.getUserId() : 0l;
    }

    @Override
    public String getUserName() {
        return delegate != null ? delegate.getUserName() : null;
    }

    @Override
    public boolean isLogin() {
        return delegate != null ? delegate.isLogin() : false;
    }

    @Override
    public boolean isVip() {
        return delegate != null ? delegate.isVip() : false;
    }

    @Override
    public boolean hasPermission(long code) {
        return delegate != null ? delegate.hasPermission(code) : false;
    }

    @Override
    public long getSkuId() {
        return delegate != null ? delegate.getSkuId() : 0l;
    }

    private static volatile LoginInfo delegate;

}
