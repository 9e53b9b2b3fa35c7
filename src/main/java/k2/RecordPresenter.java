/*
 * Loads several kinds of learning record lists and course extra info and hands each result to a
 * RecordView. Each load goes through the model, CourseRecordHelper, TormeVelFrameHelper or
 * VideoTransferHelper with a callback. Several loads first read a cached JSON response whose key
 * is the request URL built by RequestCacheHelper.buildUrl, so content can appear offline or before
 * the network answers. Every view callback re-reads the shared view field and returns early once
 * detachView has cleared it, so late responses are dropped. Lists reach showRecords as a new list
 * of Object, or as null when they are empty.
 */
package k2;

import com.evdanix.ai_class.entity.BbsRecordBean;
import com.evdanix.ai_class.entity.TikuRecordBeanV3;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.hepler.CourseRecordHelper;
import com.evdanix.module_frame.ai_class.TormeVelFrameHelper;
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.UrlConfig;
import com.evdanix.tool_core.helper.RequestCacheHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.ConnectionUtils;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.videotransfer.callback.UploadCallback;
import com.evdanix.videotransfer.entity.UploadBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import e6.NetworkUtil;

import i2.RecordModel;
import i2.RecordModelImpl;

import l2.RecordView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordPresenter {
    /**
     * The presenter builds its own model, so the view passed to the constructor is its only
     * outside dependency.
     */
    private RecordModel model=new RecordModelImpl();

    /**
     * Set only by the constructor and cleared by detachView. Callbacks read this field when they
     * run, so a response that arrives after detach finds null.
     */
    private RecordView view;
    public RecordPresenter(RecordView view){
        this.view=view;
    }
    public void loadCourseRecords() {
        CourseRecordHelper.getInstance().getCourseRecordRefresh(new MVPModelCallbacks<List<VideoRecordingBean>>() {
            @Override
            public void onSuccess(List<VideoRecordingBean> videoRecordingBeans) {
                if(view==null)
                    return ;
                // A null or empty list becomes null, so the view has a single no-records case.
                // Otherwise the elements are copied into an ArrayList of Object, the common type
                // showRecords takes for every record kind.
                view.showRecords(CollectionUtils.isNotEmpty(videoRecordingBeans)?new ArrayList<Object>(videoRecordingBeans):null);
            }

            @Override
            public void onError(Throwable throwable) {
                if(view==null)
                    return ;
                // Errors and server exceptions both end in the same state value, 3.
                view.setStateView(3);
            }

            @Override
            public void onException(BaseModel baseModel) {
                if(view==null)
                    return ;
                view.setStateView(3);
            }
        });
    }

    /**
     * On error or exception nothing reaches the view, so any records that fetchBbsRecords showed
     * from the cache stay on screen.
     */
    public void requestBbsRecords(int uid,int ut){
        model.getBbsRecords(uid, ut, new MVPModelCallbacks<List<BbsRecordBean>>() {
            @Override
            public void onSuccess(List<BbsRecordBean> bbsRecordBeans) {
                if(view==null)
                    return;
                view.showRecords(CollectionUtils.isNotEmpty(bbsRecordBeans)?new ArrayList<Object>(bbsRecordBeans):null);

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onException(BaseModel baseModel) {

            }
        });
    }

    // shows the cached records first, then requests fresh ones
    public void fetchBbsRecords(int uid,int ut){
        // The built URL with uid and ut is the cache lookup key, so its path and parameters decide
        // which stored response is read.
        String url= UrlConfig.getBbsBaseUrl()+"duiaBbs/bbsTopic/m-v-t";
        Map<String,String> maps=new HashMap<>();
        maps.put("uid",uid+"");
        maps.put("ut",ut+"");
        url=RequestCacheHelper.buildUrl(url,maps);
        Gson gson=new Gson();
        // The anonymous TypeToken keeps the generic BaseModel of List type at runtime. Gson
        // returns null for a null cache string, and the check below handles that.
        BaseModel<List<BbsRecordBean>> response= gson.fromJson(RequestCacheHelper.getCache(url), new TypeToken<BaseModel<List<BbsRecordBean>>>(){}.getType());
        if(response!=null&&response.getResInfo()!=null){
            // When the cache hits but the view is already detached, this return also skips the
            // network request below.
            if(view==null)
                return;
            view.showRecords(CollectionUtils.isNotEmpty(response.getResInfo())?new ArrayList<Object>(response.getResInfo()):null);
        }
        requestBbsRecords(uid, ut);
    }

    /**
     * When online, the data is fetched remotely by the record's class schedule course id. When
     * offline, the cached extraInfo response for the same student and class type is used.
     */
    public void loadCourseExtraInfo(final VideoRecordingBean record, final int classStudentId, final int classTypeId){
        if(ConnectionUtils.isConnected()){
            TormeVelFrameHelper.getCourseExtraInfo(record.getClassScheduleCourseId(), classStudentId, classTypeId, new MVPModelCallbacks<CourseExtraInfoBean>() {
                @Override
                public void onSuccess(CourseExtraInfoBean courseExtraInfoBean) {
                    if(view!=null){
                        view.showVideoCourseExtraInfo(courseExtraInfoBean,record);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // The toast is shown before the view check, so the user sees the failure even
                    // after detach. Null arguments tell the view the load failed.
                    ToastHelper.showCenterToastSequence("获取数据失败");
                    if(view==null)
                        return;
                    view.showVideoCourseExtraInfo(null,null);
                }

                @Override
                public void onException(BaseModel baseModel) {
                    int state = baseModel.getState();
                    String msg = "";
                    // For state -2 the server's stateInfo is shown when it is non-empty, otherwise
                    // a fixed message. Any other state gets the generic failure text.
                    if(state==-2){
                        msg = CollectionUtils.isNotEmptyString(baseModel.getStateInfo())?baseModel.getStateInfo():"该内容所在班级已过服务期";
                    } else {
                        msg = "获取数据失败";
                    }
                    ToastHelper.showCenterToastSequence(msg);
                    if(view==null)
                        return;
                    view.showVideoCourseExtraInfo(null,null);
                }
            });
        }else{
            // The offline path rebuilds the cache key from the record id and both class ids.
            String url = UrlConfig.getApiBaseUrl()+"classes/course/extraInfo";
            Map<String, String> maps = new HashMap<>();
            maps.put("courseId", record.getId().intValue()+"");
            maps.put("classStudentId", classStudentId+"");
            maps.put("classTypeId", classTypeId+"");
            url = RequestCacheHelper.buildUrl(url, maps);
            Gson gson = new Gson();
            BaseModel<CourseExtraInfoBean> baseModel = gson.fromJson(RequestCacheHelper.getCache(url), new TypeToken<BaseModel<CourseExtraInfoBean>>(){}.getType());
            if(baseModel!= null && baseModel.getResInfo()!=null){
                if(view!=null)
                    view.showVideoCourseExtraInfo(baseModel.getResInfo(),record);
            }else{
                // On a cache miss only a retry toast appears and the view is not called.
                ToastHelper.showCenterToast("数据获取失败，请点击重试");
            }
        }
    }

    /**
     * The result is a boolean plus the upload bean, which is passed through only when permission
     * is granted. Every failure passes false and null.
     */
    public void checkVideoWatchPermission(int uid,int ut,int videoId,final UploadBean upload){
        model.checkWatchPermission(uid, videoId, new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object o) {
                if(view==null)
                    return ;
                view.onWatchPermissionResult(true,upload);
            }

            @Override
            public void onError(Throwable throwable) {
                if(view==null)
                    return ;
                view.onWatchPermissionResult(false,null);
            }

            @Override
            public void onException(BaseModel baseModel) {
                if(view==null)
                    return;
                String msg = "";
                // Here the server's stateInfo is used only when the state is -2 and the text is
                // non-empty. Every other case shows the fixed no-permission text.
                if(baseModel.getState()==-2 && CollectionUtils.isNotEmptyString(baseModel.getStateInfo())){
                    msg = baseModel.getStateInfo();
                } else {
                    msg = "没有观看权限";
                }
                ToastHelper.showCenterToastSequence(msg);
                view.onWatchPermissionResult(false,null);
            }
        });
    }

    /**
     * Follows the same online and offline flow as loadCourseExtraInfo. The course id is converted
     * with Integer.valueOf on both paths, and the view receives the record before the info bean.
     */
    public void loadTikuCourseExtraInfo(final TikuRecordBeanV3 record, final int classStudentId, final int classTypeId){
        if(ConnectionUtils.isConnected()){
            TormeVelFrameHelper.getCourseExtraInfo(Integer.valueOf(record.getCourseId()), classStudentId, classTypeId, new MVPModelCallbacks<CourseExtraInfoBean>() {
                @Override
                public void onSuccess(CourseExtraInfoBean courseExtraInfoBean) {
                    if(view!=null){
                        view.showTikuCourseExtraInfo(record,courseExtraInfoBean);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    ToastHelper.showCenterToastSequence("获取数据失败");
                    if(view==null)
                        return;
                    view.showTikuCourseExtraInfo(null,null);
                }

                @Override
                public void onException(BaseModel baseModel) {
                    int state = baseModel.getState();
                    String msg = "";
                    if(state==-2){
                        msg = CollectionUtils.isNotEmptyString(baseModel.getStateInfo())?baseModel.getStateInfo():"该内容所在班级已过服务期";
                    } else {
                        msg = "获取数据失败";
                    }
                    ToastHelper.showCenterToastSequence(msg);
                    if(view==null)
                        return;
                    view.showTikuCourseExtraInfo(null,null);
                }
            });
        }else{
            String url = UrlConfig.getApiBaseUrl()+"classes/course/extraInfo";
            Map<String, String> maps = new HashMap<>();
            maps.put("courseId", Integer.valueOf(record.getCourseId())+"");
            maps.put("classStudentId", classStudentId+"");
            maps.put("classTypeId", classTypeId+"");
            url = RequestCacheHelper.buildUrl(url, maps);
            Gson gson = new Gson();
            BaseModel<CourseExtraInfoBean> baseModel = gson.fromJson(RequestCacheHelper.getCache(url), new TypeToken<BaseModel<CourseExtraInfoBean>>(){}.getType());
            if(baseModel!= null && baseModel.getResInfo()!=null){
                if(view!=null)
                    view.showTikuCourseExtraInfo(record,baseModel.getResInfo());
            }else{
                ToastHelper.showCenterToast("数据获取失败，请点击重试");
            }
        }
    }

    /**
     * As with forum records, errors leave whatever fetchTikuRecords showed from the cache in
     * place.
     */
    public void requestTikuRecords(int userId,int studentId){
        model.getTikuRecords(userId, studentId, new MVPModelCallbacks<List<TikuRecordBeanV3>>() {
            @Override
            public void onSuccess(List<TikuRecordBeanV3> v3Beans) {
                if(view==null)
                    return;
                view.showRecords(CollectionUtils.isNotEmpty(v3Beans)?new ArrayList<Object>(v3Beans):null);
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onException(BaseModel baseModel) {

            }
        });
    }

    // shows the cached records first, then requests fresh ones
    public void fetchTikuRecords(int userId,int studentId){
        // The userId and studentId parameters form the cache key for the stored response.
        String url = UrlConfig.getApiBaseUrl()+"tiku/tikuRecord-V3";
        Map<String, String> maps = new HashMap<>();
        maps.put("userId", userId+"");
        maps.put("studentId", studentId+"");
        url = RequestCacheHelper.buildUrl(url, maps);
        Gson gson = new Gson();
        BaseModel<List<TikuRecordBeanV3>> baseModel = gson.fromJson(RequestCacheHelper.getCache(url), new TypeToken<BaseModel<List<TikuRecordBeanV3>>>(){}.getType());
        if(baseModel!= null && baseModel.getResInfo()!=null){
            if(view==null)
                return;
            view.showRecords(CollectionUtils.isNotEmpty(baseModel.getResInfo())?new ArrayList<Object>(baseModel.getResInfo()):null);
        }
        // The fresh request runs whether the cache missed or the view already showed cached
        // records.
        requestTikuRecords(userId, studentId);
    }

    /**
     * Reads locally stored watch history synchronously, passing 50, and needs no network.
     */
    public void loadLocalVideoHistory(){
        List<UploadBean> result = VideoTransferHelper.getInstance().getVideoWatchInfoByUserId(50);
        if(view==null)
            return;
        view.showRecords(CollectionUtils.isNotEmpty(result)?new ArrayList<Object>(result):null);
    }
    public void loadVideoHistory(){
        // Offline, the local store is shown directly. Online, the history is downloaded first and
        // then read from the same local store.
        if(!NetworkUtil.isNetworkAvailable(AppContextHolder.getContext())){
            loadLocalVideoHistory();
        }else{
            VideoTransferHelper.getInstance().downloadVideoHistory(null, new UploadCallback() {
                @Override
                public void onCompleted(boolean b) {
                    if(view==null)
                        return ;
                    // Only a completed download triggers the local reload. A false result and an
                    // error both report onVideoHistoryLoadFailed.
                    if(b){
                        loadLocalVideoHistory();
                    }else{
                        view.onVideoHistoryLoadFailed();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if(view==null)
                        return ;
                    view.onVideoHistoryLoadFailed();
                }
            });
        }
    }

    /**
     * Call this when the screen goes away so pending callbacks return early. The view cannot be
     * reattached afterwards because only the constructor sets it.
     */
    public void detachView(){
        view=null;
    }

}
