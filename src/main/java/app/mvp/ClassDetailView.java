/*
 * Display operations a presenter calls on a class detail screen: class info and list, posters, the
 * DraleLor data, tips, and the loading, waiting, refresh, error and empty states. Where a state
 * toggles, the methods come as a show and hide pair.
 */
package app.mvp;

import com.evdanix.ai_class.entity.DraleLorBean;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;
import com.evdanix.posters.model.PosterBean;

import java.util.List;

public interface ClassDetailView {

    void showDraleLor(ClassListBean classBean, DraleLorBean bean, boolean shouldDisplayMock);

    void showClassInfo(ClassListBean classBean, CourseExtraInfoBean extraInfo);

    void showClassList(List<ClassListBean> classList);

    void showErrorPage();

    /**
     * Receives the class id together with its class code.
     */
    void showTip(long classId, String classCode);

    void reloadData();

    void setRefreshing(boolean value);

    void hideErrorPage();

    void showPosters(List<PosterBean> posters);

    void refreshList();

    void showLoading();

    void hideLoading();

    void showEmptyState();

    void setTipVisible(boolean visible);

    void showWait();

    void hideWait();

    void onLoadFinished();
}
