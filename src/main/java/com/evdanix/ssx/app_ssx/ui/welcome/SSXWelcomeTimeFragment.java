/*
 * Shows a day count as up to three digit views inside a rounded box in the theme color, plus an
 * optional label. The activity creates it through newInstance, which stores the days and the label
 * in the arguments. initView reads them back and picks the digit layout by range.
 */
package com.evdanix.ssx.app_ssx.ui.welcome;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.lib_common.ui.base.BaseFragment;
import com.evdanix.ssx.lib_common.utils.DensityUtils;
import com.evdanix.ssx.lib_common.utils.LogUtils;
import com.evdanix.ssx.lib_common.utils.ShapeUtils;

public class SSXWelcomeTimeFragment extends BaseFragment {

  private static final String ARG_DAYS = "arg_days";
  private static final String ARG_TIME_TYPE = "arg_time_type";
  private TextView tvDaysD;
  private TextView tvDaysB;
  private LinearLayout llTime;
  private TextView tvDaysH;
  private TextView tvTimeType;

  public SSXWelcomeTimeFragment() {
  }

  public static SSXWelcomeTimeFragment newInstance(int days, String timeType) {
    SSXWelcomeTimeFragment fragment = new SSXWelcomeTimeFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_DAYS, days);
    args.putString(ARG_TIME_TYPE, timeType);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutId() {

    return AppResources.LayoutIds.ssx_welcome_time_fragment;
  }

  @Override
  protected void initView(View view) {
    super.initView(view);
    llTime = (LinearLayout) view.findViewById(AppResources.ViewIds.ssx_ll_time);
    int color = ContextCompat.getColor(getContext(), AppResources.ColorIds.main_theme_color);
    llTime.setBackground(ShapeUtils.createBackground(color, color, 0, DensityUtils.dpToPx(6.0F)));
    tvDaysH = (TextView) view.findViewById(AppResources.ViewIds.ssx_num_h);
    tvDaysD = (TextView) view.findViewById(AppResources.ViewIds.ssx_num_d);
    tvDaysB = (TextView) view.findViewById(AppResources.ViewIds.ssx_num_b);
    tvTimeType = (TextView) view.findViewById(AppResources.ViewIds.ssx_time_type);

    LogUtils.debug("dpi " + DensityUtils.screenDensity + "  " + DensityUtils.screenHeight);

    // Falls back to -1 and an empty label when an argument is missing, which leads to the all-zero
    // display below.
    int days = getArguments().getInt(ARG_DAYS, -1);
    String timeType = getArguments().getString(ARG_TIME_TYPE, "");

    // An empty label, as set for the common-date case, removes the label view from the layout.
    if (TextUtils.isEmpty(timeType)) {
      tvTimeType.setVisibility(View.GONE);
    } else {
      tvTimeType.setVisibility(View.VISIBLE);
      tvTimeType.setText(timeType);
    }
    // Counts of 1000 or more cannot fit in three digits, so they are shown as 999.
    if (days >= 1000) {
      tvDaysH.setVisibility(View.VISIBLE);
      tvDaysH.setText(String.valueOf(9));
      tvDaysD.setText(String.valueOf(9));
      tvDaysB.setText(String.valueOf(9));
    } else if (days >= 100) {
      tvDaysH.setVisibility(View.VISIBLE);
      tvDaysH.setText(String.valueOf(days / 100));
      tvDaysD.setText(String.valueOf(days % 100 / 10));
      tvDaysB.setText(String.valueOf(days % 100 % 10));
    } else if (days >= 0) {
      tvDaysH.setVisibility(View.GONE);
      tvDaysD.setText(String.valueOf(days / 10));
      tvDaysB.setText(String.valueOf(days % 10));
    } else {
      tvDaysH.setVisibility(View.VISIBLE);
      tvDaysH.setText(String.valueOf(0));
      tvDaysD.setText(String.valueOf(0));
      tvDaysB.setText(String.valueOf(0));
    }

  }


}
