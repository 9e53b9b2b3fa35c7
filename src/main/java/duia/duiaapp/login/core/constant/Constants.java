/*
 * Shared values for the login module: request codes for picking and cropping photos, module and
 * scene names, a privacy-terms URL and a log directory. APPTYPE is the one value set at runtime;
 * LoginSettingHelper.initLogin writes it through setAPPTYPE, and until then it reads 0.
 */
package duia.duiaapp.login.core.constant;

import android.os.Environment;

public class Constants {
    public  static final int TAKE_PICTURE = 0;
    public static int APPTYPE;
    public static String ALL_GROUPID="1,2,10,3,4,5,6,7,8,9,17,18,19,3,4,12,13,14,15,16";
    public static void setAPPTYPE(int apptype){
        APPTYPE = apptype;
    }
    public static int getAPPTYPE(){
        return APPTYPE;
    }
    public static final int RESULT_LOAD_IMAGE = 1;
    public static final int CUT_PHOTO_REQUEST_CODE = 2;
    public static final String DUIA="duia";
    public static final String DUIAAPP="duia.duiaapp";
    public static final String LOGIN="login";
    public static final String MAIN="main";
    public static final String CHOOSE_SKU="choosesku";
    public static String APP_NAME="duiaApp";
    public static final String VIDEO_LIST="videolist";//直播详情中的视频列表观看前不好获取id,在发送广播前需要一个判断此项的判断
    public final int MAX_PIC_NUM = 3;
    /**
     * Unlike the rest, these three are instance fields, so reading them needs a Constants object;
     * the width works out to 8*11 = 88.
     */
    public final int MAX_PIC_WIDTH = 8*11;
    public final int MAX_PIC_HEIGHT = 125;
    public static final String USER_AFFAIR_URL = "https://www.login.example/app/showYs";//用户隐私条款路径
    /**
     * Computed once when the class first loads, and XLOGPATH appends /duialog/log to that result.
     */
    public static final String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String XLOGPATH = SDCARD + "/duialog/log";
}
