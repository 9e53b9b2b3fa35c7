/*
 * Holds shared constants: category positions, fallback teacher QQ numbers, and endpoint path
 * strings for Retrofit requests.
 */
package duia.exem_time_select.api;

public class Constants {

    public static final int CATEGORY_POS_QIUZHU_ZJZCB = 179;

    public static final int CATEGORY_POS_QIUZHU_ZCB = 95;

    public static final int CATEGORY_POS_QIUZHU = 75;

    /**
     * Default QQ numbers that KJBUtils.getQQ returns when remote config lacks either value.
     */
    public static final String TEACHER_LI_QQ = "10000001";

    public static final String TEACHER_JIANG_QQ = "10000002";

    //热门城市
    public static final String HOT_CTRY = "listHotExamCity";
    //指定城市所有考试时间
    public static final String HOT_CTRYAXAMTIME = "findExamPageByCityNameAndTypeAndGroupId";
}
