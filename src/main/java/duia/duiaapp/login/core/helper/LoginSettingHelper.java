/*
 * Lazily created singleton that configures the login module. initLogin stores the app type, login
 * type, register source and interface environment in static holders and syncs the debug flag.
 * initCatchException and uninstallCatchException add or remove a handler that logs a thread and
 * throwable it is given. setSetting keeps style settings for later reads. Each setter returns this
 * so calls can be chained, and because the data sits in statics, the last call wins for the whole
 * process.
 */
package duia.duiaapp.login.core.helper;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mars.xlog.Log;

import config.LoginConfig;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.intercept.InterceptException;
import duia.duiaapp.login.core.model.StyleSettingBean;

/**登录界面的的相关设置
 */
public class LoginSettingHelper {
    /**
     * volatile so the double-checked lock in getInstance never hands another thread a partly built
     * instance.
     */
    private static volatile LoginSettingHelper mInstance = null;
    private LoginSettingHelper(){

    }

    /**
     * 获取实例
     * @return
     */
    public static LoginSettingHelper getInstance() {
        // The unlocked check skips the lock once the instance exists; the second check, under the
        // class lock, stops two threads that both saw null from each creating one.
        if (mInstance == null) {
            synchronized (LoginSettingHelper.class) {
                if (mInstance == null) {
                    mInstance = new LoginSettingHelper();
                }
            }
        }
        return mInstance;
    }
    /**
     * 初始化LoginHelper的一些信息
     * @param apptype
     * @param interface_env
     * @param loginType
     * @param registerSource
     * @return
     */
    public LoginSettingHelper initLogin(int apptype,String interface_env,int loginType,String registerSource){
        LoginConstants.setLoginType(loginType);//设置logintype
        LoginConstants.setRegisterSource(registerSource);//设置注册取的的唯一ID值
        Constants.setAPPTYPE(apptype);//设置APPTYPE
        LoginConfig.setApi_env(interface_env);//设置测试环境参数值
        DevelopHelper.syncIsDebug(ApplicationsHelper.context());//设置debug
        return this;

    }

    //是否捕获异常
    public LoginSettingHelper initCatchException(){
        install();
        return this;
    }

    //样式的设置

    private static StyleSettingBean mSettingBean;

    public LoginSettingHelper setSetting(StyleSettingBean settingBean) {
        // A fresh bean filled through init is stored rather than the caller's object itself.
        mSettingBean = new StyleSettingBean();
        mSettingBean.init(settingBean);
        return this;
    }

    /**
     * Never returns null: before setSetting, each call returns a new default bean, so changes made
     * to it are not kept.
     */
    public StyleSettingBean getSetting() {
        if (mSettingBean != null)
            return mSettingBean;
        else
            return new StyleSettingBean();
    }
    /**
     * 卸载异常捕获
     * @return
     */
    public LoginSettingHelper uninstallCatchException() {
        uninstall();
        return this;
    }
    private void uninstall(){
        InterceptException.uninstall();
    }

    private void install() {
        InterceptException.install(new InterceptException.ExceptionHandler() {
            @Override
            public void handlerException(final Thread thread, final Throwable ex) {
                // Posting to the main looper moves the logging off the thread that raised the
                // error; the inner catch stops a failure in logging from escaping.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.e("AndroidRuntime", "--->CatchException:" + thread + "<---", ex);
                        } catch (Throwable e) { }
                    }
                });
            }
        });
    }



}
