/*
 * Asks QbankTransferRequests for the subject list and pushes each successful result into one
 * LiveData, which the home screen observes through getQbankRequestSubjectLiveData.
 */
package com.evdanix.qbank.ui.home.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.evdanix.qbank.bean.home.HomeSubjectEntity;
import com.evdanix.qbank_transfer.QbankServeListener;
import com.evdanix.qbankbase.api.QbankTransferRequests;

import java.util.List;

/**
 * The question bank home's subjects of the current sku.
 */
public class QbankHomeViewModel extends ViewModel {
    private final MutableLiveData<List<HomeSubjectEntity>> subjects = new MutableLiveData<>();

    /** Loads the subjects; a failure leaves the last list. */
    public void requestSubjectList(long userSubjectId, boolean refresh) {
        QbankTransferRequests.getSubjects(new QbankServeListener<List<HomeSubjectEntity>>() {
            @Override
            public void onSuccess(List<HomeSubjectEntity> list) {
                // The result replaces the previous list as it arrives, null or empty included.
                subjects.setValue(list);
            }

            // Errors are dropped, so observers get no signal that a load failed.
            @Override
            public void onError() {
            }
        });
    }

    /**
     * The same mutable LiveData the request writes to.
     */
    public MutableLiveData<List<HomeSubjectEntity>> getQbankRequestSubjectLiveData() {
        return subjects;
    }
}
