/*
 * Presenter contract for loading one page of results, given a page number and request parameters.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.presenter;

import java.util.Map;

public interface IpresentMyReply {
    void LoadInfos(int pagenum, Map<String, String> params);
}
