/*
 * Presenter contract: load one page of results by page number and parameters, and pass
 * sendishavered parameters on.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.presenter;

import java.util.Map;

public interface IpresentMyPost {
    void LoadInfos(int pagenum, Map<String, String> params);
    void sendishavered(Map<String, String> params);

}
