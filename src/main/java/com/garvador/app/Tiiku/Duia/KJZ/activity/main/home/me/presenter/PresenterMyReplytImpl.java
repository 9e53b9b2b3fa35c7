/*
 * Connects an IMyViewReply to a ModelMyPostImpl through the IpresentMyPost contract. Page loads
 * and sendishavered requests go to the model. Its success, failure and no-data callbacks return
 * here and reach the view as addinfos, novalues and nodatas. Success lists are cast to
 * PersonReplyBean.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.presenter;

import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.model.ModelMyPostImpl;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.view.IMyViewReply;
import com.garvador.app.Tiiku.Duia.KJZ.bean.PersonReplyBean;

import java.util.List;
import java.util.Map;

public class PresenterMyReplytImpl implements IpresentMyPost, ModelMyPostImpl.LoadCallback {
    private IMyViewReply mMypostView;
    private ModelMyPostImpl mModelMyPostImpl;

    public PresenterMyReplytImpl(IMyViewReply newsView) {
        this.mMypostView = newsView;
        mModelMyPostImpl = new ModelMyPostImpl();
    }

    @Override
    public void LoadInfos(int pages, Map<String, String> params) {
        mModelMyPostImpl.MyInfos(params, pages, this);
    }

    @Override
    public void sendishavered(Map<String, String> params) {
        // No callback is passed with this request, so the view is told nothing about its outcome.
        mModelMyPostImpl.sendreddot(params);
    }


    /**
     * The unchecked cast is not checked per element; a wrong element type surfaces only when the
     * view reads an item.
     */
    @Override
    public <T> void onSuccess(List<T> messageAnswerBean) {
        mMypostView.addinfos((List<PersonReplyBean>) messageAnswerBean);
    }


    @Override
    public void onFailure() {
        mMypostView.novalues();
    }

    @Override
    public void noData() {
        mMypostView.nodatas();
    }
}
