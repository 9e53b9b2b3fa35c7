/*
 * Fragment shown when no exam date lies ahead. newInstance stores the day count in the arguments,
 * and initView only runs the base setup on the lock layout.
 */
package com.evdanix.ssx.app_ssx.ui.welcome;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.lib_common.ui.base.BaseFragment;

public class SSXWelcomeLockFragment extends BaseFragment {

  private static final String ARG_DAYS = "arg_days";
  private TextView tvDaysD;
  private TextView tvDaysB;
  private LinearLayout llTime;
  private TextView tvDaysH;

  public SSXWelcomeLockFragment() {
  }

  /**
   * Goes through the arguments Bundle, so the value survives the fragment being recreated.
   */
  public static SSXWelcomeLockFragment newInstance(int days) {
    SSXWelcomeLockFragment fragment = new SSXWelcomeLockFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_DAYS, days);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return AppResources.LayoutIds.ssx_welcome_lock_fragment;
  }

  @Override
  protected void initView(View view) {
    super.initView(view);
  }
}
