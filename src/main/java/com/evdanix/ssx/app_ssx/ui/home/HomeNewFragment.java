package com.evdanix.ssx.app_ssx.ui.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ui.base.TabBaseFragment;

import java.util.List;

/**
 * The home tab: the home rows (HomeContentFragment) of the sku the list marks as chosen. The list
 * is kept, and the chosen sku is looked up once the list's handling is done (the presenter marks
 * it after handing the list over).
 */
public class HomeNewFragment extends TabBaseFragment {
    private HomeContentFragment content;
    private List<BigMainBean> homeList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ssx_fragment_home_new, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        content = (HomeContentFragment) getChildFragmentManager().findFragmentById(R.id.ssx_fl_home_content);
        if (content == null) {
            content = new HomeContentFragment();
            getChildFragmentManager().beginTransaction().add(R.id.ssx_fl_home_content, content).commitNow();
        }
        loadChosen();
    }

    /** The app's skus; the rows are loaded for the one marked selected. */
    public void setHomeList(List<BigMainBean> list) {
        homeList = list;
        if (getView() != null) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    loadChosen();
                }
            });
        }
    }

    private void loadChosen() {
        if (homeList == null || content == null) {
            return;
        }
        for (BigMainBean bean : homeList) {
            if (bean.isSelected()) {
                content.refresh(bean);
                return;
            }
        }
    }
}
