/*
 * Connects an IMyViewPost to a ModelMyPostImpl that it creates and owns. LoadInfos hands the page
 * number and parameters to the model, with this presenter as the callback. The model's success,
 * failure and no-data callbacks come back here and go to the matching view methods: addinfos,
 * novalues and noDatas.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.presenter;

import android.util.Log;

import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.model.ModelMyPostImpl;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.view.IMyViewPost;
import com.garvador.app.Tiiku.Duia.KJZ.bean.PersonPostBean;

import java.util.List;
import java.util.Map;

public class PresenterMyPostImpl implements IpresentMyPost, ModelMyPostImpl.LoadCallback {
    private IMyViewPost mMypostView;
    private ModelMyPostImpl mModelMyPostImpl;

    public PresenterMyPostImpl(IMyViewPost newsView) {
        this.mMypostView = newsView;
        mModelMyPostImpl = new ModelMyPostImpl();
    }

    @Override
    public void LoadInfos(int pages, Map<String, String> params) {
        Log.e("1111","haha");
        mModelMyPostImpl.MyInfos(params, pages, this);
    }

    @Override
    public void sendishavered(Map<String, String> params) {

    }


    /**
     * The unchecked cast relies on the model delivering PersonPostBean elements; because of
     * erasure, a different element type only fails when the view reads an item.
     */
    @Override
    public <T> void onSuccess(List<T> messageAnswerBean) {
        mMypostView.addinfos((List<PersonPostBean>) messageAnswerBean);
    }


    @Override
    public void onFailure() {
        mMypostView.novalues();
    }

    @Override
    public void noData() {
        mMypostView.noDatas();
    }
}
