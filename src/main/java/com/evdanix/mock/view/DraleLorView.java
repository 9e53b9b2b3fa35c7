/*
 * Callbacks through which a presenter fills the contest sign-up page: the open contest with its
 * TextDownBean entries, BaobanEntity items, a description, share and appointment results, dialogs,
 * and closing the activity.
 */
package com.evdanix.mock.view;

import com.evdanix.mock.entity.BaobanEntity;
import com.evdanix.mock.entity.OpenDraleLorBean;
import com.evdanix.qbank.bean.home.HomeDescribeEntity;
import com.evdanix.textdown.TextDownBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The contest sign-up page as DraleLorPresenter fills it.
 */
public interface DraleLorView {
    void setLoadingLayoutState(int loadState);

    void setOpenDraleLor(OpenDraleLorBean openDraleLor, Map<Long, TextDownBean> textDowns);

    void setBaobanlistData(List<BaobanEntity> list);

    void setDescribe(HomeDescribeEntity describe);

    /**
     * The share outcome arrives as a bare int whose values are fixed by the caller.
     */
    void setShareState(int result);

    void setAppointmentDraleLor();

    void showLivingRedDialog(ArrayList<String> copywritings);

    void showShareLoading();

    void hideShareLoading();

    void finishActivity();
}
