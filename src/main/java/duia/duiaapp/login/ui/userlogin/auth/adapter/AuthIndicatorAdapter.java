/*
 * Supplies the pages and tab views of the authorization or binding flow to the indicator pager.
 * The constructor's select value sets how many steps are shown. getFragmentForPage builds a new
 * fragment per position in a fixed order: phone, verification code, password, plan. For example,
 * select 3 shows the first three steps, and select 4 adds the plan step. Every tab view has its
 * text cleared to empty.
 */
package duia.duiaapp.login.ui.userlogin.auth.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.b_2;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthPhoneFragment;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthPlanFragment;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthSetPWFragment;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthVcodeFragment;

/**
 * @description 授权或绑定流程的adapter
 */
public class AuthIndicatorAdapter extends b_2.a_2 {

    private Context context;
    private String[] nameArray = new String[]{"手机号", "验证码","密码"};
    /**
     * Number of pages in the flow; getCount returns it as is.
     */
    private int bindLevel;

    public AuthIndicatorAdapter(FragmentManager fm, Context xcontext, int select) {
        super(fm);
        context = xcontext;
        bindLevel = select;
    }

    @Override
    public int getCount() {
        return bindLevel;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // An inflated view is reused when offered; the cast below needs view_login_tabtop's
            // root to be a TextView.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_login_tabtop, container, false);
        }
        TextView textView = (TextView) convertView;
        // Empty text is set on every reuse, so a recycled tab never keeps an old label.
        textView.setText("");
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        DFragment fragment = null;
        // The order of the positions is the order of the flow, so changing bindLevel hides or
        // shows steps only from the end.
        if (position == 0) {
            fragment = new AuthPhoneFragment();
        }else if (1 == position) {
            fragment = new AuthVcodeFragment();
        } else if (2 == position) {
            fragment = new AuthSetPWFragment();
        }else if (3 == position) {
            fragment = new AuthPlanFragment();
        }
        return fragment;
    }
}
