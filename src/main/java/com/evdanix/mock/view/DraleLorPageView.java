/*
 * Callbacks through which a presenter pushes state into a mock-exam history page: loading state,
 * exam data, posters, a dialog of copy lines and share feedback.
 */
package com.evdanix.mock.view;

import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.posters.model.PosterBean;
import com.evdanix.textdown.TextDownBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A page of mock exams (the user's history) as DraleLorPresenter fills it.
 */
public interface DraleLorPageView {
    void setLoadingLayoutState(int loadState);

    void setDraleLorData(List<ClassMockExamsBean> mockExams, Map<Long, TextDownBean> textDowns);

    /**
     * setPosterList and setPosterEmpty are the two ways the poster area is reported, either as a
     * list or as having none.
     */
    void setPosterList(List<PosterBean> posters);

    void setPosterEmpty();

    void showLivingRedDialog(ArrayList<String> copywritings);

    void showShareLoading();

    void hideShareLoading();
}
