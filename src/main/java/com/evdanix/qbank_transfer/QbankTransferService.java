package com.evdanix.qbank_transfer;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evdanix.qbank_transfer.bean.AiInfoEntity;
import com.evdanix.qbank_transfer.bean.HomeSubjectEntity;
import com.evdanix.qbank_transfer.bean.QuestionRecordEntity;
import com.evdanix.qbank_transfer.bean.ReportPopEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What the question bank offers the rest of the app: its data (report pop-up, AI info, home
 * subjects, records), homework deletion, its video question fragments, and its screens.
 */
public interface QbankTransferService {
    void fetchReportPop(String userPaperId, QbankServeListener<ReportPopEntity> listener);

    void fetchAiInfo(String ids, QbankServeListener<ArrayList<AiInfoEntity>> listener);

    Fragment createVideoFragment(String paperId, int position, ArrayList<String> paramList);

    void fetchHomeSubjects(long skuId, QbankServeListener<ArrayList<HomeSubjectEntity>> listener);

    void fetchRecords(long subId, int pageNum, int pageSize, QbankServeListener<List<QuestionRecordEntity>> listener);

    void openPosterShare();

    boolean closeTopVideoFragment(FragmentManager manager);

    void openHome();

    void deleteHomework(String ids, HashMap<String, Object> infoMap, QbankServeListener<String> listener);

    void openHistory();
}
