/*
 * Constants for the login module: a broadcast action and its type key, bundle keys for third-party
 * account data, numeric codes for send-code channels and registration results, and the text labels
 * reported for login and registration statistics. Two values are set at runtime: LOGINTYPE and
 * REGISTER_SOURCE, both written by LoginSettingHelper.initLogin and read through their getters.
 * The two nested interfaces hold the purpose codes for voice-code and repeat-code requests, and
 * they number the same purposes differently.
 */
package duia.duiaapp.login.core.constant;

/**　登录的常量信息
 */
public class LoginConstants {
    public static final String LOGIN="login模块";//tag

    public static final String NOLOGIN_GOBACK="NOLOGIN_GOBACK";//未登录用户返回
    public static final String RECEIVER_ACTION = "com.evdanix.duiaapp.login";//广播
    public static final String RECEIVER_TYPE = "type";
    public static final String THIRD_LOGIN_NAME = "thirdlogin";//第三方
    public static final int THIRD_LOGIN = 8;//第三方
    public static final int VOICE_SEND = 2;//语音发送验证码
    public static final int LOGIN_SENDCODE = 6;//验证码登录
    public static final int REGISTER_SEDNCODE = 1;//验证码注册
    public static final int LOGIN_NOREGISTER2_REGISTER = 11;//第三方账号无手机号，跳转到手机号注册账号,过验证码之将用户id绑定到手机号。
    public static final String IS_NEED_THREE = "is_need_three";//第三方需要绑定手机号
    public static final String THIRD_URL = "third_url";//第三方账号的头像
    public static final String THIRD_NICK_NAME = "third_nick_name";//第三方账号的昵称
    public static final String THIRD_KEY = "third_key";//第三方账号的唯一ID值
    public static final String THIRD_KEYTYPE = "third_keytype";//第三方账号的登录类型
    public static final String BUNDLENAME = "scheme";//重新跳转的bundle
    /**
     * Codes overlap across groups: 1 is also REGISTER_SEDNCODE and MSG_SEND, and 2 is also
     * VOICE_SEND, so a value only has one meaning within the group it is compared against.
     */
    public static final int SEND_VERIFY_CODE_MSG = 1;//短信发送验证码
    public static final int SEND_VERIFY_CODE_VOICE = 2;//语音发送验证码
    public static final int CHANGELOGIN = -4;//已登录用户跳转到登录界面

    /**
     * Static and mutable, so one value holds for the whole process; it stays 0 until setLoginType
     * runs.
     */
    public static int LOGINTYPE;//用于判断是什么APP的登录
    public static int getLoginType() {return LOGINTYPE;}

    public static void setLoginType(int loginType) {LOGINTYPE = loginType;}

    /**
     * Stays null until setRegisterSource is called, normally from initLogin.
     */
    public static String REGISTER_SOURCE;//注册来源的唯一id
    public static String getRegisterSource() {return REGISTER_SOURCE;}

    public static void setRegisterSource(String registerSource) {REGISTER_SOURCE = registerSource;}

    /**
     * Negative like CHANGELOGIN, unlike the positive send and register type codes.
     */
    public static final int NO_REGISTER = -6;//账号未注册
    public static final int ALREADY_REGISTER = -5;//账号已经注册

    public static final int SET_NICK_MIN = 0;//设置昵称的时候，要求最的长度

    public static final int ISVIP = 1;//是否是vip类型



    //单点
    public static final int MSG_SEND = 1;

    //验证码登录
    public static final String TONGJI_CODELOGIN_SUCCESS = "验证码登录成功";
    public static final String  TONGJI_CODELOGIN_ERROR= "验证码登录失败";
    //密码登录
    public static final String  TONGJI_PWLOGIN_SUCCESS= "密码登录成功";
    public static final String TONGJI_PWLOGIN_ERROR = "密码登录失败";
    //手机号注册
    public static final String TONGJI_PHONEREGISTER_SUCCESS = "手机号注册成功";
    public static final String TONGJI_PHONEREGISTER_ERROR = "手机号注册失败";
    //三方注册
    public static final String TONGJI_THIRDREGISTER_SUCCESS = "第三方注册成功";
    public static final String TONGJI_THIRDREGISTER_ERROR = "第三方注册失败";
    //单点第三方
    public static final String TONGJI_SINGLEPOINT_SUCCESS ="验证码登录成功";
    public static final String TONGJI_SINGLEPOINT_ERROR ="验证码登录失败";

    /**
     * Interface fields are implicitly public static final. The order differs from againSendCode:
     * bind is 2 here and 3 there, and register is 3 here and 2 there; only IDENTITY_VERIFY is 5 in
     * both.
     */
    public interface sendVoiceCode{
        int AUTH_SEND_VOICE_CODE=1,
            BIND_SEND_VOICE_CODE=2,
            REGISTER_SEND_VOICE_CODE=3,
            RETRIEVE_SEND_VOICE_CODE=4,
            IDENTITY_VERIFY = 5;
    }
    /***
     * 注册登录代码
     * 1:获取手机验证码找回密码
     * 2:获取手机验证码注册
     * 3:获取手机验证码绑定
     * 4:获取手机验证码登录
     */
    public static interface againSendCode {
        int RETRIEVE_PW = 1,
            REGISTER_PHONE = 2,
            BIND_PHONE = 3,
            AUTH_PHONE = 4,
            IDENTITY_VERIFY = 5;
    }
}
