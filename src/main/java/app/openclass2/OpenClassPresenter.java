/*
 * Presenter that turns view actions into network requests for open classes and pushes results back
 * to the OpenClassView given at construction. A reservation toggle updates the passed entity in
 * place before refreshing the view. The dialog list comes from a static cache or a request. Class
 * lists come from the model, or, for open classes, from ClassApi endpoints picked by app type and
 * login state. Most callbacks skip the view when it is null; loadClasses calls it unconditionally.
 */
package app.openclass2;

import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.tencent.mars.xlog.Log;

import common.AppTypeUtils;
import common.UserHelper2;

import callback.ResultCallback;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import api.ClassApi;
import api.ClassReserveApi;

import data.OpenClassModelImpl;

import contract.OpenClassModel;
import contract.OpenClassView;

public class OpenClassPresenter {

    private OpenClassView view;
    private OpenClassModel model;

    /**
     * The model is created here rather than passed in, so each presenter has its own
     * OpenClassModelImpl.
     */
    public OpenClassPresenter(OpenClassView view) {
        this.view = view;
        model = new OpenClassModelImpl();
    }

    /**
     * type 0 reserves and any other value cancels, as actionName and the saved state show; skuId
     * is written to the entity before the request, even if the request then fails.
     */
    public void reserveClass(long skuId, final OpenClassesEntity entity, final int type) {
        if (view != null) {
            view.showShareLoading();
        }
        entity.setSkuId(skuId);
        ClassReserveApi.reserve(entity.getId(), type, new ResultCallback<String>() {
            String actionName = type == 0 ? "预约" : "取消预约";

            @Override
            public void successCallBack(String s, int i, boolean b) {
                if (view != null) {
                    view.hideShareLoading();
                    // The local count only decides the fallback: when the stored count plus type
                    // is 0 it becomes 1, otherwise -1, and a numeric response string then replaces
                    // it, so "12" gives 12.
                    int subscribeNum = entity.getSubscribeNum();
                    subscribeNum += type;
                    int newSubscribeNum = -1;
                    if (subscribeNum == 0) newSubscribeNum = 1;
                    try {
                        newSubscribeNum = Integer.valueOf(s);
                    } catch (Exception e) {
                        // A non-numeric response is only logged (the message says the returned
                        // reservation count failed to convert); the fallback value is still saved
                        // and shown.
                        Log.e("LG", "公开课预约接口返回的预约人数类型转换异常" + s);
                    }
                    entity.setSubscribeNum(newSubscribeNum);

                    // State 1 follows a reservation and 0 follows a cancellation.
                    int state = type == 0 ? 1 : 0;
                    entity.setState(state);
                    view.updateSubscribeNum(newSubscribeNum);
                    ToastHelper.showCenterToast(actionName + "成功");
                }

            }

            @Override
            public void noDataCallBack(int i, boolean b) {
                if (view != null) {
                    view.hideShareLoading();
                    ToastHelper.showCenterToast(actionName + "失败");
                }
            }

            @Override
            public void noNetCallBack(int i, boolean b) {
                if (view != null) {
                    view.hideShareLoading();
                    ToastHelper.showCenterToast(actionName + "失败");
                }
            }
        });
    }

    /**
     * A non-empty cached list is passed straight to the dialog without a request. Otherwise the list
     * is fetched, and a failure shows the dialog with null, so showLivingRedDialog must accept
     * both null and an empty list.
     */
    public void loadLivingRedDialog() {
        // Reads the static ReuseCoreApi.livePlayRedCopywritings; nothing in this method writes a
        // fetched list back to it.
        if (!com.evdanix.tool_core.utils.CollectionUtils.isEmpty(ReuseCoreApi.livePlayRedCopywritings)) {
            if (view != null) {
                view.showLivingRedDialog(ReuseCoreApi.livePlayRedCopywritings);
            }
        } else {
            if (view != null) {
                view.showShareLoading();
            }
            // The loading indicator shown above is hidden in each of the three outcomes before the
            // dialog opens.
            ReuseCoreApi.getExamQuery(new MVPModelCallbacks<ArrayList<String>>() {
                @Override
                public void onSuccess(ArrayList<String> examQueryList) {
                    if (view != null) {
                        view.hideShareLoading();
                        view.showLivingRedDialog(examQueryList);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (view != null) {
                        view.hideShareLoading();
                        view.showLivingRedDialog(null);
                    }
                }

                @Override
                public void onException(BaseModel baseModel) {
                    if (view != null) {
                        view.hideShareLoading();
                        view.showLivingRedDialog(null);
                    }
                }
            });
        }
    }


    /**
     * The raw callback type means the success value is cast to List unchecked; the view must be
     * non-null here because no call is guarded.
     */
    public void loadClasses(long skuId) {
        view.showWait();
        model.requestClasses(skuId, new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object classEntities) {
                view.hideWait();
                view.showClasses((List) classEntities);
            }

            @Override
            public void onError(Throwable e) {

                view.showLoadError();
            }

            @Override
            public void onException(BaseModel baseModel) {

                view.showLoadError();
            }
        });
    }

    public void loadOpenClasses(int teachingType) {
        // A teachingType of 0 sends no request and leaves the view unchanged.
        if (teachingType == 0) return;
        BaseObserver<List<OpenClassesEntity>> observer = new BaseObserver<List<OpenClassesEntity>>() {
            @Override
            protected void onSuccess(List<OpenClassesEntity> entityList) {
                // A null or empty list is ignored, and errors go only to BaseObserver's own
                // handling, so the view changes only when classes exist.
                if (entityList != null && entityList.size() > 0) {
                    if (view != null) {
                        view.showOpenClasses(entityList);
                    }
                }
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        Observable observable = null;
        // App type 1 uses the current endpoints and any other type uses the Old ones; logged-in
        // users get the subscribed variant with their id narrowed by an int cast.
        if (AppTypeUtils.getType() == 1) {
            boolean isLogin = UserHelper2.isLogin();
            observable = isLogin ? ServiceGenerator.getService(ClassApi.class).getSubscribedClasses(teachingType, 1, (int) UserHelper2.getUserId()) : ServiceGenerator.getService(ClassApi.class).getClasses(teachingType, 1);
        } else {
            boolean isLogin = UserHelper2.isLogin();
            observable = isLogin ? ServiceGenerator.getService(ClassApi.class).getSubscribedClassesOld(teachingType, 1, (int) UserHelper2.getUserId()) : ServiceGenerator.getService(ClassApi.class).getClassesOld(teachingType, 1);
        }
        observable.compose(RxSchedulers.compose()).subscribe(observer);
    }
}
