/*
 * Contract for loading the user's posts, replies or saved items, and for sending a red-dot update.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.model;

import java.util.Map;

public interface ImodelMyPost {
void MyInfos(Map<String, String> map,int json,ModelMyPostImpl.LoadCallback callback);
void sendreddot(Map<String, String> map);
}
