/*
 * Implements the question-bank transfer service by turning caller requests into calls on a shared
 * Retrofit service, or into screen and fragment launches. Each fetch method packs its arguments
 * into a string-keyed map, runs the request on the IO scheduler and delivers the response on the
 * main thread. It then routes the response by state: 0 calls onError, 1 calls onSuccess with the
 * data, and any other state calls neither. Screen launches start activities from the application
 * context, so they add the new-task flag.
 */
package qbank.impl;

import android.content.Context;
import android.content.Intent;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.blankj.utilcode.util.SPUtils;
import com.evdanix.qbank.api.AppInfo;
import com.evdanix.qbank.net.BaseObserver;
import com.evdanix.qbank.net.QbankResponse;
import com.evdanix.qbank.net.RetrofitUtil;
import com.evdanix.qbankbase.ui.home.QBankHomeActivity;
import com.evdanix.qbankbase.ui.home.QBankHomeSelectSubjectActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankTestRecordActivity;
import com.evdanix.qbank.ui.report.QbankPosterShareActivity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.qbank.videoanswer.QbankVideoAnswerFragment;
import com.evdanix.qbank.videoanswer.QbankVideoReportFragment;
import com.evdanix.qbank_transfer.QbankServeListener;
import com.evdanix.qbank_transfer.QbankTransferService;
import com.evdanix.qbank_transfer.bean.AiInfoEntity;
import com.evdanix.qbank_transfer.bean.HomeSubjectEntity;
import com.evdanix.qbank_transfer.bean.QuestionRecordEntity;
import com.evdanix.qbank_transfer.bean.ReportPopEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QbankServiceImpl implements QbankTransferService {

    @Override
    public void fetchReportPop(String userPaperId, final QbankServeListener<ReportPopEntity> listener) {
        // The map becomes the request parameters, and values are put in as given, including null.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userPaperId", userPaperId);
        RetrofitUtil.INSTANCE.getService()
                .getReportsPop(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ReportPopEntity>() {
                    @Override
                    public void onResponse(@NonNull QbankResponse<ReportPopEntity> response) {
                        // Only states 0 and 1 are handled; a response with any other state leaves
                        // the listener uncalled.
                        switch (response.getState()) {
                            case 0: {
                                listener.onError();
                                break;
                            }
                            case 1: {
                                // getData() is forwarded as is, so a null data field reaches
                                // onSuccess as null.
                                listener.onSuccess(response.getData());
                                break;
                            }
                        }
                    }
                });
    }

    @Override
    public void fetchAiInfo(String ids, final QbankServeListener<ArrayList<AiInfoEntity>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        // ids goes out as one string value and is not split or checked here.
        map.put("ids", ids);
        RetrofitUtil.INSTANCE.getService()
                .getAiInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<AiInfoEntity>>() {
                    @Override
                    public void onResponse(@NonNull QbankResponse<ArrayList<AiInfoEntity>> response) {
                        switch (response.getState()) {
                            case 0: {
                                listener.onError();
                                break;
                            }
                            case 1: {
                                listener.onSuccess(response.getData());
                                break;
                            }
                        }
                    }
                });
    }

    @Override
    public Fragment createVideoFragment(String paperId, int position, ArrayList<String> paramList) {
        // Position 100 selects the report fragment and drops the position. Any other value, such
        // as 3, goes to the answer fragment along with the position and a fixed true flag.
        if (position == 100) {
            return QbankVideoReportFragment.Companion.newInstance(paperId, paramList);
        } else {
            return QbankVideoAnswerFragment.Companion.newInstance(paperId, position, paramList, true);
        }
    }

    @Override
    public void fetchHomeSubjects(long skuId, final QbankServeListener<ArrayList<HomeSubjectEntity>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        // skuId is both the request parameter and part of the cache key written on success.
        map.put("skuId", skuId);
        RetrofitUtil.INSTANCE.getService()
                .getHomeSubjectList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<com.evdanix.qbank.bean.home.HomeSubjectEntity>>() {
                    @Override
                    public void onResponse(@NonNull QbankResponse<ArrayList<com.evdanix.qbank.bean.home.HomeSubjectEntity>> response) {
                        switch (response.getState()) {
                            case 0: {
                                listener.onError();
                                break;
                            }
                            case 1: {
                                // The response uses the question bank's own HomeSubjectEntity
                                // type. Serializing it to JSON and reading it back as the transfer
                                // module's HomeSubjectEntity copies fields matched by JSON name,
                                // so unmatched fields are dropped or left at defaults.
                                ArrayList<HomeSubjectEntity> homeSubjectEntities = new Gson().fromJson(new Gson().toJson(response.getData()), new TypeToken<ArrayList<HomeSubjectEntity>>() {
                                }.getType());
                                listener.onSuccess(homeSubjectEntities);
                                // The raw response list, not the converted one, is cached as JSON
                                // in the "qbank-setting" preferences under a per-skuId key; for
                                // example, skuId 12 gives "qbank_transfer_subject_data_12". This
                                // is written after the listener runs, and each success overwrites
                                // the earlier value.
                                SPUtils.getInstance("qbank-setting")
                                        .put("qbank_transfer_subject_data_" + skuId, new Gson().toJson(response.getData()));
                                break;
                            }
                        }
                    }
                });
    }

    @Override
    public void fetchRecords(long subId, int pageNum, int pageSize, final QbankServeListener<List<QuestionRecordEntity>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        // Paging values are sent as given, with no range check here.
        map.put("subId", subId);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        RetrofitUtil.INSTANCE.getService()
                .getRecordsDataTransfer(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<QuestionRecordEntity>>() {
                    @Override
                    public void onResponse(@NonNull QbankResponse<List<QuestionRecordEntity>> response) {
                        switch (response.getState()) {
                            case 0: {
                                listener.onError();
                                break;
                            }
                            case 1: {
                                listener.onSuccess(response.getData());
                                break;
                            }
                        }
                    }
                });
    }

    @Override
    public void openPosterShare() {
        // The application context is not an activity, so starting from it needs
        // FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP closes any activities above an existing poster screen
        // in that task.
        Context context= AppContextHolder.getApplication();
        context.startActivity(new Intent(context, QbankPosterShareActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public boolean closeTopVideoFragment(FragmentManager manager) {
        // The last entry of getFragments() is treated as the top fragment.
        List<Fragment> fragments = manager.getFragments();
        if (fragments != null && fragments.size() > 0) {
            Fragment fragment = fragments.get(fragments.size() - 1);
            // Answer fragments close through readyClose and report fragments through thisClose;
            // any other top fragment is left alone.
            if (fragment instanceof QbankVideoAnswerFragment) {
                ((QbankVideoAnswerFragment) fragment).readyClose();
            } else if (fragment instanceof QbankVideoReportFragment) {
                ((QbankVideoReportFragment) fragment).thisClose();
            }
            // true only means some fragment existed, even if the top one was neither video type
            // and nothing closed; an empty or null list gives false.
            return true;
        }
        return false;
    }

    @Override
    public void openHome() {
        Context context= AppContextHolder.getApplication();
        Intent intent;
        // A subject id above zero opens the home (QBankHomeActivity). Zero or below opens
        // QBankHomeSelectSubjectActivity.
        if (AppInfo.INSTANCE.getSubjectId() > 0) {
            intent = new Intent(context, QBankHomeActivity.class);
        } else {
            intent = new Intent(context, QBankHomeSelectSubjectActivity.class);
        }
        // Both flags apply to either target, for the same application-context reason as the poster
        // launch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void deleteHomework(String ids, HashMap<String, Object> infoMap, final QbankServeListener<String> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ids", ids);
        // infoMap is nested whole as the single value under "info", so the request map holds a map
        // inside it.
        map.put("info", infoMap);
        RetrofitUtil.INSTANCE.getService()
                .homeworkDel(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onResponse(@NonNull QbankResponse<String> response) {
                        switch (response.getState()) {
                            case 0: {
                                listener.onError();
                                break;
                            }
                            case 1: {
                                listener.onSuccess(response.getData());
                                break;
                            }
                        }
                    }
                });
    }

    @Override
    public void openHistory() {
        Context context= AppContextHolder.getApplication();
        Intent intent = new Intent(context, QbankTestRecordActivity.class);
        // Unlike the other launches, only NEW_TASK is set here, which starting from the
        // application context requires.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
