/*
 * Holds the app's shared settings. Most are compile-time String and int constants: base URLs, key
 * names for bundles and preferences, fragment tags and question type codes. A few fields are
 * mutable statics that other classes change at run time: SERVER_CODE, pagerIndex, animcolor,
 * animhigh and the Handler message codes. The one instance method, addTitleCode, turns the sixteen
 * type codes into a list of named entries sorted by code. Two comparators are kept here, one
 * ordering TypeCodeSort by type value and one ordering BmList by parentId.
 */
package com.example.duia.olqbank.api;

import android.content.Context;

import com.example.duia.olqbank.bean.BmList;
import com.example.duia.olqbank.bean.TypeCodeSort;
import com.example.olqbankbase.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class Constants {

    /******************************************************
     *********************** Http *************************
     ******************************************************/
    public static final String URL = "http://api.examhub.example/";
    /**
     * Every base URL ends in "/", so paths appended to it should not begin with one.
     */
    public static final String URL_YU = "http://api.rd.examhub.example/";
    public static final String URI_BAOBAN = "http://www.examhub.example/portal/join";
    public static final String URL_TEST = "http://api.sectest.examhub.example/";
    public static final String URI_BAOBAN_TEST = "http://mars.eduparent.example/examhub/portal/join";


    public static final String LOGINS_URL = "http://api.examhub.example/";  //正式机
    public static final String TIKU_URL = "http://tiku.api.examhub.example/"; //正式机

    public static final String LOGINS_URL_YU = "http://api.rd.examhub.example/";
    public static final String TIKU_URL_YU = "http://tiku.api.rd.examhub.example/";
    public static final String LOGINS_URL_TEST = "http://api.test.examhub.example/";
    public static final String TIKU_URL_TEST = "http://tiku.api.so.examhub.example/";


    public static final String URL_TU = "http://tu.examhub.example/";
    public static final String URL_TU_TEST = "http://tu.so.examhub.example/";
    public static final String URL_TU_YU = "http://tu.examhub.example/";
    public static final String VIDEO_URL = "http://union.bokecc.com/file/YOUR_ACCOUNT_ID/";
    public static final String FILE_URL = "http://tu.examhub.example/";
    public static final String FILE_URL_TEST = "http://cs1.examhub.example/static-mars/";
    public static final String ARRAY = "array";
    // 判断当前选中的服务器类型
    public static int SERVER_CODE = 3;
    /**
     * SERVER_CODE is mutable and starts at 3, the same value as SERVER_CODE_zhengShi.
     */
    public static final int SERVER_CODE_test = 1;
    public static final int SERVER_CODE_yu = 2;
    public static final int SERVER_CODE_zhengShi = 3;
    /**
     * Cache.getBroadLogin and Cache.getBroadValue choose between these pairs: the default package
     * and activity names, or the KJSSX ones when PARENT_APP_NAME equals PARENT_APP_NAME_KJSSX.
     */
    public static final String BROAD_LOGIN = "com.evdanix.duiaapp";
    public static final String BROAD_VALUE_KJSSX = "duia.com.ssx.activity.login.LoginActivity";
    public static final String BROAD_LOGIN_VALUE = "com.evdanix.duiaapp.ui.user.LoginActivity";
    public static final String BROAD_LOGIN_KJSSX = "duia.com.ssx";
    public static final String PARENT_APP_NAME_KJSSX = "KJSSX";
    public static final String WEB_TEACHER_PATH = "http://api.so.examhub.example/examhubApp/learningTeacher";
    public static final String WEB_TEACHER_PATH_teacher = "http://api.examhub.example/examhubApp/learningTeacher?tag=jsssx";

    public static final int CATEGORY_POS_QIUZHU_ZX_JS = 151;
    public static final int CATEGORY_POS_QIUZHU_YE_JS = 137;
    public static final int CATEGORY_POS_QIUZHU_ZHONGJI_ZCB = 179;
    public static final int CATEGORY_POS_QIUZHU_XX_JS = 144;

    public static final int ChapterId = 1000;


    /******************************************************
     ******************* 判断fragment再哪个界面 *************
     ******************************************************/
    public static final String CHAPTER_FRAGMENT = "CHAPTER";
    /**
     * These static final Strings are compile-time constants that get inlined into other classes,
     * so changing one means rebuilding every class that uses it.
     */
    public static final String TOPIC_FRAGMENT = "TOPIC";
    public static final String TESTING_FRAGMENT = "TESTING";
    public static final String DISCOVERY_FRAGMENT = "DISCOVERY";
    // 试题考点id
    public static final String EXAMPOINT_PARENT_ID = "exampoint_parent_id";
    public static final String FIRST_EXAMPOINT_NAME = "first_exampoint_name";
    public static final String SECOND_EXAMPOINT_NAME = "second_exampoint_name";
    public static final String SECOND_EXAMPOINT_ID = "second_exampoint_id";
    // 章节名称
    public static final String CHAPTER_NAME = "chapter_name";
    // 测验空间名称
    public static final String CURRENT_TESTING = "current_testing";
    public static final String CURRENT_VERSION = "current_version";
    public static final String PAPERID = "paperid";


    public static final String DB_VERSION = "DBVersion";
    public static final String IS_DB_UPDATE = "is_db_update";
    public static final String IS_234_UPDATE = "is_234_update";
    //界面切换
    public static final String CURRENT_TAB = "current_tab";
    public static final String OPEN_DRAWER = "open_drawer";

    //是否提醒升级
    public static final String UPDATE_REMIND = "update_remind";

    public static final String TESTING = "testing";
    public static final String TESTINGXIAOMIEWRONG = "testing_xiaomiewrong";
    public static final String TOPIC = "topic";
    public static final String TOPICXIAOMIEWRONG = "topic_xiaomiewrong";
    public static final String COLLECT = "collect";
    public static final String JIEXIALL = "jiexiall";
    public static final String XIAOMIEWRONG = "xiaomiewrong";
    public static final String JIEXIWRONG = "jiexiworng";
    //下拉导航是否打开
    public static final String OPEND_RAWER = "openDrawer";
    //动画所在的界面
    public static final String REPORTINDEX = "reportIndex";
    /**
     * Unlike the constants around them, animcolor and animhigh can be reassigned, and a change is
     * seen by every later reader.
     */
    public static int animcolor = R.color.report_anim1;
    public static int animhigh = 30;
    // 值传递
    public static final String BUNDLE_STRING = "bundle_string";
    public static final String BUNDLE_INT = "bundle_int";
    // 题型code
    public static final Integer TYPE_CODE_danxuan = 1;
    /**
     * addTitleCode pairs each code from 1 to 16 with a string resource; TYPE_CODE_comp (-1) gets
     * no entry.
     */
    public static final Integer TYPE_CODE_duoxuan = 2;
    public static final Integer TYPE_CODE_panduan = 3;
    public static final Integer TYPE_CODE_anli = 4;
    public static final Integer TYPE_CODE_jisuan = 5;
    public static final Integer TYPE_CODE_tiankong = 6;
    public static final Integer TYPE_CODE_budingxiang = 7;
    public static final Integer TYPE_CODE_fenlu = 8;
    public static final Integer TYPE_CODE_shiwu = 9;
    public static final Integer TYPE_CODE_jianda = 10;
    public static final Integer TYPE_CODE_cailiaofx = 11;
    public static final Integer TYPE_CODE_jiaoxuesj = 12;
    public static final Integer TYPE_CODE_xiezuo = 13;
    public static final Integer TYPE_CODE_huodongsheji = 14;
    public static final Integer TYPE_CODE_bianxi = 15;
    public static final Integer TYPE_CODE_lunshu = 16;
    public static final Integer TYPE_CODE_comp = -1;
    public static final String CHAPTER = "chapter";
    public static final String WRONG = "wrong";
    public static final String CHAPTERGXIAOMIEWRONG = "chapter_xiaomiewrong";
    //随机进入试题界面的试题类型
    public static final String TITLE_TYPE = "title_type";
    public static final String USERPAPERID = "userPaperId";
    /**
     * Per instance, not static; ReadyPaperAdapter creates a new Constants for each row, so those
     * lists are not shared.
     */
    public ArrayList<TypeCodeSort> SORTLIST = new ArrayList<TypeCodeSort>();
    //章节锁栏号
    public static final String CHAPTER_CODE_LOCK = "chapterCodeLock";
    public static final String CHAPTER_CODE_LOCK_SHOW = "chapterCodeLock_show";
    public static final String TIME_DIFFERENCE = "time_difference";
    //判断测试空间题目是否提交跳转
    public static final String TITLE_ID_SENDED = "TITLE_ID_SENDED";
    public static final String TITLE_SEND = "title_send";
    public static final String SUBJECTNAME = "subjectName";
    public static final String SUBJECTCODE = "subjectCode";
    public static final String SKUCODE = "skuCode";
    public static final String SKUNAME = "skuName";
    public static final String DIFFICULTYCODE = "DifficultyCode";
    public static final String DIFFICULTYNAME = "DifficultyName";
    //皮肤
    public static final String SKIN_TYPE = "skin_type";
    // 微信分享
    public static final String WECHAT_CODE = "wechat_code";
    public static final String WECHAT_ERWEIMA = "wechat_erweima";
    /**
     * Shared counter: ReadyPaperAdapter subtracts 2 per row bind and ReadyPaperItemAdapter adds 1
     * per numbered cell bind, so its value depends on how often views are rebound.
     */
    public static int pagerIndex = 0;
    public static HashMap<Integer, String> title_type_name;

    //消息传递Handler
    public static int PIC_SAVE_SUCCESS = 1;
    /**
     * Not final, so these cannot serve as switch case labels.
     */
    public static int PIC_SAVE_FAIL = 2;

    //设置排序
    public ArrayList<TypeCodeSort> addTitleCode(Context mContext) {
        // Clearing first keeps repeated calls on one instance from adding duplicates. The field
        // itself is returned, so a later call refills any list handed out earlier.
        SORTLIST.clear();
        SORTLIST.add(new TypeCodeSort(mContext.getResources().getString(R.string.typecode1), TYPE_CODE_danxuan));
        SORTLIST.add(new TypeCodeSort(mContext.getResources().getString(R.string.typecode2), TYPE_CODE_duoxuan));
        SORTLIST.add(new TypeCodeSort(mContext.getResources().getString(R.string.typecode3), TYPE_CODE_panduan));
        SORTLIST.add(new TypeCodeSort(mContext.getResources().getString(R.string.typecode4), TYPE_CODE_anli));
        SORTLIST.add(new TypeCodeSort(mContext.getResources().getString(R.string.typecode5), TYPE_CODE_jisuan));
        SORTLIST.add(new TypeCodeSort(mContext.getResources().getString(R.string.typecode6), TYPE_CODE_tiankong));
        SORTLIST.add(new TypeCodeSort(mContext.getResources().getString(R.string.typecode7), TYPE_CODE_budingxiang));
        SORTLIST.add(new TypeCodeSort(mContext.getResources().getString(R.string.typecode8), TYPE_CODE_fenlu));
        SORTLIST.add(new TypeCodeSort(mContext.getResources().getString(R.string.typecode9), TYPE_CODE_shiwu));
        SORTLIST.add(new TypeCodeSort(mContext.getResources().getString(R.string.typecode10), TYPE_CODE_jianda));
        SORTLIST.add(new TypeCodeSort(mContext.getResources().getString(R.string.typecode11), TYPE_CODE_cailiaofx));
        SORTLIST.add(new TypeCodeSort(mContext.getResources().getString(R.string.typecode12), TYPE_CODE_jiaoxuesj));
        SORTLIST.add(new TypeCodeSort(mContext.getResources().getString(R.string.typecode13), TYPE_CODE_xiezuo));
        SORTLIST.add(new TypeCodeSort(mContext.getResources().getString(R.string.typecode14), TYPE_CODE_huodongsheji));
        SORTLIST.add(new TypeCodeSort(mContext.getResources().getString(R.string.typecode15), TYPE_CODE_bianxi));
        SORTLIST.add(new TypeCodeSort(mContext.getResources().getString(R.string.typecode16), TYPE_CODE_lunshu));
        // The entries are added already in ascending code order, 1 through 16.
        Collections.sort(SORTLIST, new SortByType_Code());
        return SORTLIST;
    }

    class SortByType_Code implements Comparator {
        /**
         * Returns 1 when the first type value is larger and 0 otherwise; arguments that are not
         * TypeCodeSort throw ClassCastException.
         */
        public int compare(Object o, Object o1) {
            TypeCodeSort s1 = (TypeCodeSort) o;
            TypeCodeSort s2 = (TypeCodeSort) o1;
            if (s1.getTypeValue() > s2.getTypeValue())
                return 1;
            return 0;

        }
    }

    /**
     * This is a public non-static inner class, so it needs an enclosing instance: new
     * Constants().new SortTitleTemp_Code(). It orders by parentId in ascending order, returning
     * -1, 0 or 1.
     */
    public class SortTitleTemp_Code implements Comparator<Object> {
        /**
         * Arguments that are not BmList throw ClassCastException.
         */
        public int compare(Object o, Object o1) {
            BmList s1 = (BmList) o;
            BmList s2 = (BmList) o1;
            if (s1.getParentId() > s2.getParentId())
                return 1;
            if (s1.getParentId() < s2.getParentId())
                return -1;
            return 0;

        }
    }


}
