/*
 * Shows the self tab: the signed-in user's name, or a greeting when no one is signed in, and the
 * days left to the exam. Both texts are refreshed on every resume.
 */
package com.evdanix.ssx.app_ssx.ui.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ssx.SsxCommonHelper;
import com.evdanix.ssx.lib_common.ui.base.TabBaseFragment;

/**
 * The self tab: who is signed in and the days left to the exam.
 */
public class UserCenterFragment extends TabBaseFragment {
    /**
     * Static, so the value is shared by every instance and survives the fragment being rebuilt
     * within the same process; -1 means no count is known.
     */
    private static int examDays = -1;

    /** The days to the exam the home page computed (-1 unknown). */
    public static void setExamDays(int days) {
        examDays = days;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ssx_fragment_user_center, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the state on each resume, rather than once at creation, makes sign-ins and count
        // updates made elsewhere show when the tab returns.
        View view = getView();
        ((TextView) view.findViewById(R.id.ssx_tv_user_name)).setText(SsxCommonHelper.isUserLoggedInAndReady()
                ? SsxCommonHelper.getUserInfo().getUsername() : getString(R.string.greet_when_unlogin));
        ((TextView) view.findViewById(R.id.ssx_tv_exam_days)).setText(examDays >= 0
                ? getString(R.string.ssx_exam_countdown_content, examDays) : "");
    }
}
