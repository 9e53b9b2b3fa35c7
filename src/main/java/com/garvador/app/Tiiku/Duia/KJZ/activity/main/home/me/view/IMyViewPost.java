/*
 * Receives results from PresenterMyPostImpl: addinfos on success, noDatas when there is no data,
 * novalues on failure.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.view;

import com.garvador.app.Tiiku.Duia.KJZ.bean.PersonPostBean;

import java.util.List;

public interface IMyViewPost {
    void addinfos(List<PersonPostBean> messageAnwers);
    void noDatas();
    void novalues();
}
