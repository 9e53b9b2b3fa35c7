/*
 * Holds shared compile-time constants: numeric ids, lowercase key strings, comma-separated id
 * lists, default subject and difficulty labels, and an HTML font-tag prefix. Every member is
 * static final, so callers read them without creating an instance.
 */
package duia.com.resources_library.api;

/**
 * 全局常量信息管理类
 */
public class Constants {
    public static final int MYQUSE_ID=7;
    public static final int APP_GROUPID = 112;
    public static final int JUSH_ID=11;
    //sku相关
    public static final int DEFAULT_SKU=1;
    public static final int DEFAULT_SUBJECT=1;

    public static final String ZHENGQUAN_OLQBANK = "zhengquan_olqbank";
    public static final String ZHICHENG_OLQBANK = "zhicheng_olqbank";
    public static final String CONGYE_OLQBANK = "congye_olqbank";
    public static final String TEACHER_OLQBANK = "teacher_olqbank";
    public static final String DUIA_TIKU = "duia_tiku";
    public static final int OLQBANK_APPID = 1;
    public static final int DIFFICULTYCODE = 2;
    public static final int SEND_APP_CATEGROYID = 216;
    public static final int DEFAULT_APP_Type = 1;
    public static final String DEFAULT_SUB_NAME = "幼儿综合素质";
    /**
     * Several ids are packed into one comma-separated string, and consumers must split it
     * themselves.
     */
    public static final String APP_CategoryID = "137,139,140,144,146,147,151,153,154";
    /**
     * OLQBANK_APP and SSX_TIKU hold the same text.
     */
    public static final String OLQBANK_APP = "ssx_tiku";
    public static final int TUKU_CODE = 1;
    public static final String DIFFICULTYCODE_NAME = "达标级";

    public static final String SSX_TIKU = "ssx_tiku";
    /**
     * Opens an HTML font tag with a color but leaves it unclosed, so the caller must append the
     * text and the closing tag.
     */
    public static final String Title_DES_Color = "<font color=\"#35d48f\">";
    public static final String LOGIN_TYPE = "164";
    public static final String WEIXIN_ID = "WEIXIN_APP_ID_PLACEHOLDER";
    public static final String OLQBANK_CALL_ID = "7,8,9";
}
