/*
 * Receives results from PresenterMyReplytImpl: addinfos on success, nodatas when there is no data,
 * novalues on failure.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.view;

import com.garvador.app.Tiiku.Duia.KJZ.bean.PersonReplyBean;

import java.util.List;

public interface IMyViewReply {
    void addinfos(List<PersonReplyBean> messageAnwers);
    void nodatas();
    void novalues();
}
