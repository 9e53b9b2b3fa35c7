/*
 * Presenter operations for this screen: fill weekly learning flags, load info and red-dot state
 * from request parameters, and read stored-answer statistics.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.presenter;

import java.util.Map;

public interface IpresentMe {
    void FillWeekLearneds();
    void LoadInfos(Map<String, String> params);

    void getRedDot(Map<String, String> params);

    /**
     * 查询数据库里面做过的数据 提取正确的所占百分比
     */
    void getDbNum();
}
