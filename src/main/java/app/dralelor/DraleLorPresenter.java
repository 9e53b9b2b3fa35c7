/*
 * Drives the mock-exam screens by sending each request through MockExamModel, QbankPSCListModel,
 * PosterManager or ReuseCoreApi and pushing the result to whichever of the two views this
 * presenter was built with. Asynchronous callbacks check their view for null before use, but
 * loadDraleLor, loadClassDraleLor, syncClassDraleLor and loadDraleLorHistory call mockView without
 * such a check. Exam lists pass through loadTextDownBeans before reaching the view, which joins
 * them with locally stored download records and prunes or rewrites those records in the greenDAO
 * table. syncClassDraleLor and loadDraleLorHistory fetch and parse JSON on the calling thread and
 * cache the result in the model.
 */
package app.dralelor;

import textdownload.DaoManager;
import textdownload.DownloadUtils;

import com.evdanix.mock.entity.AIMockStatisticRequestEntity;
import com.evdanix.mock.entity.BaobanEntity;
import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.mock.entity.DraleLorBean;
import com.evdanix.mock.entity.OpenDraleLorBean;
import com.evdanix.mock.view.DraleLorPageView;
import com.evdanix.mock.view.DraleLorView;
import com.evdanix.module_frame.mock.MockHelper;
import com.evdanix.posters.model.PosterBean;
import com.evdanix.posters.utils.PosterManager;
import com.evdanix.qbank.bean.home.HomeDescribeEntity;
import com.evdanix.qbank.net.QbankCallback;
import com.evdanix.qbank.net.QbankResponse;
import com.evdanix.qbank.ui.list.model.QbankPSCListModel;
import com.evdanix.qbank.utils.config.DescribeConfig;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.HttpUtils;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import mockmodel.MockExamModel;

import org.greenrobot.greendao.AbstractDao;

import user.UserHelper2;
import userinfo.UserIdUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Description :模考大赛presenter
 */
public class DraleLorPresenter {

    /**
     * Set only by the DraleLorPageView constructor and never cleared by release().
     */
    private DraleLorPageView mockView;

    /**
     * Set only by the DraleLorView constructor and cleared by release(); every liveView callback
     * checks for null, so responses that arrive after release are dropped.
     */
    private DraleLorView liveView;

    /**
     * Handles appointment, list, open-exam, share-state and event requests, and caches the
     * DraleLorBean results of the two synchronous fetches.
     */
    private MockExamModel mockModel;

    /**
     * Shared download singleton; loadTextDownBeans asks it whether a task still exists for a
     * record's file path.
     */
    private DownloadUtils downloadUtils;

    /**
     * Fetches and closes the describe entry; both calls send the same skuId, code 9 and scene
     * parameters.
     */
    private QbankPSCListModel describeModel;

    /**
     * True only after fetchShareState receives a state of 1; release does not reset it.
     */
    private boolean shareFlag = false;

    /**
     * Only one of mockView and liveView is set per instance. Methods that call mockView without a
     * null check, such as loadDraleLor and syncClassDraleLor, need this constructor.
     */
    public DraleLorPresenter(DraleLorPageView mockView) {
        mockModel = new MockExamModel();
        this.mockView = mockView;
        downloadUtils = DownloadUtils.getInstance();
        describeModel = new QbankPSCListModel();
    }

    /**
     * Binds the live-style view instead; the same three models are created and mockView stays
     * null.
     */
    public DraleLorPresenter(DraleLorView liveView) {
        this.liveView = liveView;
        mockModel = new MockExamModel();
        downloadUtils = DownloadUtils.getInstance();
        describeModel = new QbankPSCListModel();
    }

    /**
     * 上报模考统计
     */
    public void reportStatistic(String activityUid, String position) {
        // Skips reporting when CollectionUtils finds the id empty, or when it is "0" or "-1"; an
        // id such as "123" passes and is sent with the current sku and user ids.
        if (!CollectionUtils.isNotEmpty(activityUid) || "0".equals(activityUid) || "-1".equals(activityUid)) {
            return;
        }
        AIMockStatisticRequestEntity requestEntity = new AIMockStatisticRequestEntity();
        // Both ids are narrowed to int by cast, which keeps only the low 32 bits of the long
        // values; the user id is then turned back into a string.
        requestEntity.skuCode = (int) UserIdUtils.getSkuId(AppContextHolder.getContext());
        requestEntity.activityUid = activityUid;
        requestEntity.buryPosition = position;
        requestEntity.userId = (int) UserHelper2.getUserId() + "";
        // No callback is passed, so the outcome is not observed here.
        MockExamModel.postAiStatistic(requestEntity,null);
    }

    /**
     * 预约模考大赛
     */
    public void appointDraleLor(int openDraleLorId, int classDraleLorId, int vip) {
        // Only a successful appointment reaches the view; errors and exceptions are dropped, so
        // the view is never told of a failure.
        mockModel.appointDraleLor(openDraleLorId, classDraleLorId, vip, new MVPModelCallbacks() {

            @Override
            public void onSuccess(Object o) {
                if (liveView == null){
                    return;
                }
                liveView.setAppointmentDraleLor();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onException(BaseModel model) {
            }
        });
    }

    /**
     * 关闭描述对话框
     */
    public void closeDescribeForSku(int skuId){
        HashMap<String, Object> param = new HashMap<>();
        param.put("skuId", skuId);
        param.put("code", 9);
        param.put("scene", "tikumode");
        // The response is not inspected, so a failed close goes unnoticed by the view.
        describeModel.closeDescribe(param, new QbankCallback<String>() {
            @Override
            public void onResponse(QbankResponse<String> response) {

            }
        });
    }

    /**
     * 轮播数据
     */
    public void loadPosterBanner() {
        // Kotlin Function1 callbacks must return Unit, and returning null from Java satisfies that
        // signature; the position argument comes from the mock callback registered with
        // MockHelper.
        PosterManager.INSTANCE.fetchBannerData(AppContextHolder.getContext(), "0", MockHelper.getInstance().getMockCallBack().getMockHistoryPosterViewPosition(), new Function1<List<PosterBean>, Unit>() {
            @Override
            public Unit invoke(List<PosterBean> posterBeans) {
                if (mockView == null){
                    return null;
                }
                // A null or empty poster list shows the empty state, the same as a fetch error.
                if (CollectionUtils.isNotEmpty(posterBeans)) {
                    mockView.setPosterList(posterBeans);
                } else {
                    mockView.setPosterEmpty();
                }
                return null;
            }
        }, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String errorMessage) {
                if (mockView == null){
                    return null;
                }
                mockView.setPosterEmpty();
                return null;
            }
        });
    }

    /**
     * 获取报班列表
     */
    public void loadBaobanList(int skuId) {
        mockModel.loadBaobanList(skuId, new MVPModelCallbacks<List<BaobanEntity>>() {
            @Override
            public void onSuccess(List<BaobanEntity> data) {
                if (liveView == null){
                    return;
                }
                liveView.setBaobanlistData(data);
            }

            @Override
            public void onError(Throwable e) {
                if (liveView == null){
                    return;
                }
                // Errors and exceptions pass null, so the view cannot tell a failure from a
                // missing list; a successful empty list is passed as it is.
                liveView.setBaobanlistData(null);
            }

            @Override
            public void onException(BaseModel model) {
                if (liveView == null){
                    return;
                }
                liveView.setBaobanlistData(null);
            }
        });
    }

    /**
     * Fetches the describe entry for a sku; for a live-view presenter the request is skipped once
     * DescribeConfig limits that sku, code and scene.
     */
    public void loadDescribe(int skuId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("skuId", skuId);
        param.put("code", 9);
        param.put("scene", "tikumode");
        if (liveView != null){
            // The limit check runs only when liveView is set; a page-view presenter still sends
            // the request, but the response is dropped because only liveView is updated.
            if (DescribeConfig.INSTANCE.isLimit2RequestDescribe(skuId, 9, "tikumode")){
                liveView.setDescribe(null);
                return;
            }
        }
        describeModel.getDescribe(param, new QbankCallback<HomeDescribeEntity>() {
            @Override
            public void onResponse(QbankResponse<HomeDescribeEntity> response) {
                if (null == liveView) {
                    return;
                }
                if (null == response) {
                    return;
                }
                // Code 1 delivers the entity and code 0 clears the view with null; any other code
                // leaves the view as it was.
                if (1 == response.getCode()) {
                    HomeDescribeEntity entity = response.getData();
                    liveView.setDescribe(entity);
                    // A state of 300 calls add2LimitMap with the same sku, code and scene that the
                    // limit check above is given.
                    if (300 == entity.getState()){
                        DescribeConfig.INSTANCE.add2LimitMap(skuId, 9, "tikumode");
                    }
                } else if (response.getCode() == 0) {
                    liveView.setDescribe(null);
                }
            }
        });
    }

    /**
     * 设置当前页面按钮绑定的下载试卷的状态
     *
     * @param mocExamsBeanList 接口获取到的模考数据
     * @return 所有模拟卷的下载数据
     */
    public Map<Long, TextDownBean> loadTextDownBeans(List<ClassMockExamsBean> mocExamsBeanList) {
        Map<Long, TextDownBean> datas = new HashMap<>();
        // Precondition: the list is non-empty, since get(0) throws IndexOutOfBoundsException
        // otherwise, and each caller in this class guarantees that. Only the first exam's classId
        // filters the query, which the callers set to the user id, and only records with downType
        // 2 are read.
        AbstractDao downDao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        List<TextDownBean> downBeenList = downDao.queryBuilder()
                .where(TextDownBeanDao.Properties.ClassId.eq(mocExamsBeanList.get(0)
                        .getClassId()), TextDownBeanDao.Properties.DownType.eq(2))
                .build()
                .list();
        // Each exam keeps the first record whose textId equals its id. The map is keyed by textId,
        // so repeated exam ids give one entry, and exams without a record are absent.
        for (ClassMockExamsBean draleLor : mocExamsBeanList) {
            for (TextDownBean downBean : downBeenList) {
                if (downBean.getTextId() == draleLor.getId()) {
                    datas.put(new Long(downBean.getTextId()), downBean);
                    break;
                }
            }
        }
        //校验当前的下载数据是否被删除
        Iterator<Map.Entry<Long, TextDownBean>> entries = datas.entrySet().iterator();
        // A record in downloadState 1 is dropped when neither its file path nor the cache path
        // that FileUtils derives from it exists, while records in other states are kept even
        // without files. Removal goes through the iterator so the map can change during the walk
        // without a ConcurrentModificationException.
        while (entries.hasNext()) {
            Map.Entry<Long, TextDownBean> entry = entries.next();
            TextDownBean downBean = entry.getValue();
            if (downBean != null) {
                if (downBean.getDownloadState() == 1) {
                    File file = new File(entry.getValue().getFilePath());
                    File cacheFile = new File(FileUtils.getCachePath(entry.getValue().getFilePath()));
                    if (!file.exists() && !cacheFile.exists()) {
                        entries.remove();
                    }
                }
            }
        }
        //下载库中没有对应记录时，更新下载状态
        for (TextDownBean downBean : datas.values()) {
            // Any kept record with no task in DownloadUtils for its path is set to state 1 and
            // written back. Example: exams 5 and 7, record 5 in state 1 with both files gone,
            // record 7 in state 0 with no task. Record 5 is removed, record 7 becomes state 1 and
            // is updated in the table, and the returned map holds only 7.
            if (downloadUtils.getTaskByPath(downBean.getFilePath()) == null) {
                downBean.setDownloadState(1);
                downDao.update(downBean);
            }
        }
        return datas;
    }

    /**
     * 活动红点文案查询
     *
     * @param from 1 对应 mockView，2 对应 liveView
     */
    public void showRedDialog(int from) {
        // Copywriting already held in ReuseCoreApi.livePlayRedCopywritings is shown at once
        // without a request; otherwise a loading indicator is shown and the list is fetched.
        if (CollectionUtils.isNotEmpty(ReuseCoreApi.livePlayRedCopywritings)) {
            if (from == 1) {
                if (mockView != null) {
                    mockView.showLivingRedDialog(ReuseCoreApi.livePlayRedCopywritings);
                }
            } else if (from == 2) {
                if (liveView != null) {
                    liveView.showLivingRedDialog(ReuseCoreApi.livePlayRedCopywritings);
                }
            }
        } else {
            if (from == 1) {
                if (mockView != null) {
                    mockView.showShareLoading();
                }
            } else if (from == 2) {
                if (liveView != null) {
                    liveView.showShareLoading();
                }
            }
            // A from value other than 1 or 2 shows nothing but still sends the query, and its
            // result is discarded.
            ReuseCoreApi.getExamQuery(new MVPModelCallbacks<ArrayList<String>>() {
                @Override
                public void onSuccess(ArrayList<String> shareMessages) {
                    if (from == 1) {
                        if (mockView != null) {
                            mockView.hideShareLoading();
                            mockView.showLivingRedDialog(shareMessages);
                        }
                    } else if (from == 2) {
                        if (liveView != null) {
                            liveView.hideShareLoading();
                            liveView.showLivingRedDialog(shareMessages);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Errors and exceptions hide the loading indicator and still open the dialog,
                    // passing null instead of messages.
                    if (from == 1) {
                        if (mockView != null) {
                            mockView.hideShareLoading();
                            mockView.showLivingRedDialog(null);
                        }
                    } else if (from == 2) {
                        if (liveView != null) {
                            liveView.hideShareLoading();
                            liveView.showLivingRedDialog(null);
                        }
                    }
                }

                @Override
                public void onException(BaseModel model) {
                    if (from == 1) {
                        if (mockView != null) {
                            mockView.hideShareLoading();
                            mockView.showLivingRedDialog(null);
                        }
                    } else if (from == 2) {
                        if (liveView != null) {
                            liveView.hideShareLoading();
                            liveView.showLivingRedDialog(null);
                        }
                    }
                }
            });
        }
    }

    /**
     * 查询用户模拟考试列表
     */
    public DraleLorBean loadDraleLor(int classId, int mockType) {
        // State 0 is set before the request; the callback replaces it with 1 when exams arrive, or
        // with 3 when the result is empty or fails.
        mockView.setLoadingLayoutState(0);
        int userId = (int) UserHelper2.getUserId();
        // Returns whatever the model's loadDraleLor returns, apart from the view updates the
        // callback makes.
        return mockModel.loadDraleLor(classId, userId, mockType, new MVPModelCallbacks<DraleLorBean>() {

            @Override
            public void onSuccess(DraleLorBean entity) {
                if (mockView ==null){
                    return;
                }
                if (entity != null && CollectionUtils.isNotEmpty(entity.getClassMockExams())) {
                    mockView.setLoadingLayoutState(1);
                    List<ClassMockExamsBean> mockExams = entity.getClassMockExams();
                    if (CollectionUtils.isNotEmpty(mockExams)) {
                        // Each exam's classId is overwritten with the user id, because
                        // loadTextDownBeans looks up download records by the first exam's classId.
                        for (ClassMockExamsBean exam : mockExams) {
                            exam.setClassId((int) UserHelper2.getUserId());
                        }
                        Map<Long, TextDownBean> downBeans = loadTextDownBeans(mockExams);
                        mockView.setDraleLorData(mockExams, downBeans);
                    }
                } else {
                    // A null entity or an empty exam list sets state 3 and clears the data with
                    // two nulls.
                    mockView.setLoadingLayoutState(3);
                    mockView.setDraleLorData(null, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mockView ==null){
                    return;
                }
                mockView.setLoadingLayoutState(3);
            }

            @Override
            public void onException(BaseModel model) {
                if (mockView ==null){
                    return;
                }
                mockView.setLoadingLayoutState(3);
            }
        });
    }

    /**
     * 同步刷新试卷
     *
     * @param classId 班级id
     * @param skuId   sku id
     */
    public void syncClassDraleLor(int classId, int skuId) {
        // Runs on the calling thread: HttpUtils.get returns the body directly, so this blocks
        // until the response arrives. The path is appended to the host as it is, and the query is
        // built from classId, userId and skuId.
        String url = MockHelper.getInstance().getMockHost();
        url += "classes/classDraleLor";
        Map<String, String> params = new HashMap<>();
        params.put("classId", "" + classId);
        params.put("userId", "" + UserHelper2.getUserId());
        params.put("skuId", "" + skuId);
        url = HttpUtils.buildUrl(url, params);
        Gson gson = new Gson();
        String dataJson = HttpUtils.get(url);
        BaseModel<DraleLorBean> baseModelResult = gson.fromJson(dataJson,
                new TypeToken<BaseModel<DraleLorBean>>() {
                }.getType());
        // Gson yields null for a null body, which this check skips. The entity is cached before
        // the exams are checked, so an empty list is still cached but leaves the view unchanged,
        // and the loading state is not touched.
        if (baseModelResult != null && baseModelResult.getResInfo() != null) {
            DraleLorBean entity = baseModelResult.getResInfo();
            mockModel.cacheDraleLor(entity);
            List<ClassMockExamsBean> mockExams = entity.getClassMockExams();
            if (CollectionUtils.isNotEmpty(mockExams)) {
                ClassMockExamsBean examsBean = mockExams.get(0);
                // Only the first exam gets the user id as classId, which is all loadTextDownBeans
                // reads for its query.
                examsBean.setClassId((int) UserHelper2.getUserId());
                Map<Long, TextDownBean> downBeans = loadTextDownBeans(mockExams);
                mockView.setDraleLorData(mockExams, downBeans);
            }
        }
    }

    /**
     * 根据试卷id获取试卷
     */
    public void loadOpenDraleLor(int mockType) {
        mockModel.loadOpenDraleLor(mockType, new MVPModelCallbacks<OpenDraleLorBean>() {

            @Override
            public void onSuccess(OpenDraleLorBean entity) {
                if (liveView == null){
                    return;
                }
                // A null entity or a draleLorId of 0 shows the ended toast and closes the screen.
                if (entity != null && entity.getDraleLorId() != 0) {
                    // The id is copied from draleLorId and wrapped in a one-element exam list that
                    // carries the user id as classId, so loadTextDownBeans can find any saved
                    // download for this single exam.
                    entity.setId(entity.getDraleLorId());
                    List<ClassMockExamsBean> mockExams = new ArrayList<>();
                    ClassMockExamsBean mockBean = new ClassMockExamsBean();
                    mockBean.setId(entity.getId());
                    mockBean.setClassId((int) UserHelper2.getUserId());
                    mockExams.add(mockBean);
                    Map<Long, TextDownBean> downBeans = loadTextDownBeans(mockExams);
                    liveView.setOpenDraleLor(entity, downBeans);
                } else {
                    ToastHelper.showCenterToast("活动已结束");
                    liveView.finishActivity();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (liveView != null) {
                    // Failures only set loading state 3; unlike a null result, they do not close
                    // the screen.
                    liveView.setLoadingLayoutState(3);
                }
            }

            @Override
            public void onException(BaseModel model) {
                if (liveView != null) {
                    liveView.setLoadingLayoutState(3);
                }
            }
        });
    }

    /**
     * 查询用户模拟考试列表
     */
    public void loadClassDraleLor(int classId) {
        // Same flow as loadDraleLor, but keyed by class id only and with no return value; the
        // state is set here before the callback's null check ever runs.
        mockView.setLoadingLayoutState(0);
        mockModel.loadClassDraleLor(classId, new MVPModelCallbacks<DraleLorBean>() {

            @Override
            public void onSuccess(DraleLorBean entity) {
                if (mockView == null){
                    return;
                }
                if (entity != null && CollectionUtils.isNotEmpty(entity.getClassMockExams())) {
                    mockView.setLoadingLayoutState(1);
                    List<ClassMockExamsBean> mockExams = entity.getClassMockExams();
                    if (CollectionUtils.isNotEmpty(mockExams)) {
                        for (ClassMockExamsBean exam : mockExams) {
                            exam.setClassId((int) UserHelper2.getUserId());
                        }
                        Map<Long, TextDownBean> downBeans = loadTextDownBeans(mockExams);
                        mockView.setDraleLorData(mockExams, downBeans);
                    }
                } else {
                    mockView.setLoadingLayoutState(3);
                    mockView.setDraleLorData(null, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mockView == null){
                    return;
                }
                mockView.setLoadingLayoutState(3);
            }

            @Override
            public void onException(BaseModel model) {
                if (mockView == null){
                    return;
                }
                mockView.setLoadingLayoutState(3);
            }
        });
    }

    /**
     * 获取历史模考
     *
     * @param mockType 模考类型
     */
    public void loadDraleLorHistory(int mockType) {
        // Blocks on the calling thread like syncClassDraleLor; the query carries the user id, the
        // sku id from UserIdUtils and the mock type.
        String url = MockHelper.getInstance().getMockHost();
        url += "/openMock/getUserDraleLorHistory";
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + UserHelper2.getUserId());
        params.put("skuId", "" + UserIdUtils.getSkuId(AppContextHolder.getContext()));
        params.put("mockType", "" + mockType);
        url = HttpUtils.buildUrl(url, params);
        Gson gson = new Gson();
        String dataJson = HttpUtils.get(url);
        BaseModel<DraleLorBean> baseModelResult = gson.fromJson(dataJson,
                new TypeToken<BaseModel<DraleLorBean>>() {
                }.getType());
        if (baseModelResult != null) {
            if (baseModelResult.getResInfo() != null) {
                DraleLorBean entity = baseModelResult.getResInfo();
                // The result is cached before the exam check, and every exam, not just the first,
                // gets the user id as classId before the download join.
                mockModel.cacheDraleLor(entity);
                List<ClassMockExamsBean> mockExams = entity.getClassMockExams();
                if (CollectionUtils.isNotEmpty(mockExams)) {
                    for (ClassMockExamsBean exam : mockExams) {
                        exam.setClassId((int) UserHelper2.getUserId());
                    }
                    Map<Long, TextDownBean> downBeans = loadTextDownBeans(mockExams);
                    mockView.setDraleLorData(mockExams, downBeans);
                }
            }
        }
    }

    public void fetchShareState(int openDraleLorId) {
        mockModel.loadShareState(openDraleLorId, new MVPModelCallbacks<Integer>() {
            @Override
            public void onSuccess(Integer state) {
                // The state reaches the view only while liveView is set; errors and exceptions
                // leave both the view and shareFlag unchanged.
                if (liveView != null) {
                    liveView.setShareState(state);
                }
                shareFlag = state == 1;
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onException(BaseModel model) {
            }
        });
    }

    public void release() {
        liveView = null;
    }

    public void reportExamEvent(int openDraleLorId) {
        // None of the callbacks act, so the caller learns nothing of the outcome.
        mockModel.reportExamEvent(openDraleLorId, new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onException(BaseModel model) {
            }
        });
    }
}
