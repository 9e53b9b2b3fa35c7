package com.evdanix.ssx.app_ssx.ui.living;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.ui.course.CourseFragment;
import com.evdanix.ssx.lib_common.ssx.event.SwitchSkuEvent;
import com.evdanix.ssx.lib_common.ui.base.TabBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The class tab ("上课") of the skus the app offers: the public classes and courses of the current
 * sku (CourseFragment).
 */
public class CourseMainFragment extends TabBaseFragment {
    private final List<Integer> skuIds = new ArrayList<>();

    public void setSkuIds(List<Integer> ids) {
        skuIds.clear();
        skuIds.addAll(ids);
        // the list is in and a sku chosen: the classes are loaded again for it
        CourseFragment course = (CourseFragment) getChildFragmentManager().findFragmentById(R.id.ssx_fl_course_content);
        if (course != null && course.getView() != null) {
            course.switchSkuEvent(new SwitchSkuEvent());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ssx_fragment_course_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(R.id.ssx_fl_course_content) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.ssx_fl_course_content, new CourseFragment()).commitNow();
        }
    }
}
