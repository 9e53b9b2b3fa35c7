/*
 * Holds relative endpoint paths that Retrofit resolves against the base URL chosen by RestClient.
 * The paths have no leading slash because every base URL already ends with one.
 */
package com.evdanix.zhibo.httppost;

public class RequestUrlCons {

    //正在直播接口
    public static final String VEIOD_NOW = "duiaApp/getLiveListBySku";

    //今天即将直播和七天直播
    public static final String VEDIO_JIN_TODAY = "duiaApp/getRecentlyLiveListBySku";

    //正在直播预约人数
    public static final String VEDIO_YU_YUE = "duiaApp/getSubscribeNum";

    //获取建班动态
    public static final String GET_MSGs = "appMsg/getMsgsBySkuIdAndAppType";

    //获取班主任
    public static final String GET_WEBTEACHER = "duiaApp/learningTeacher";

    // 会计证面授班免费报班模块topicId
    public static final int TOPIC_ID_KJCY_BAOBAN = 6645;





}
