/*
 * Supplies a pager indicator with a tab view and a fresh fragment for each registration step,
 * using the FragmentManager passed to the constructor. getCount sets how many pages are requested,
 * and getFragmentForPage maps indexes 0 to 4 to the phone, verification code, password, nickname
 * and plan steps in that order. Every tab reuses one inflated layout, and its text is set to an
 * empty string.
 */
package duia.duiaapp.login.ui.userlogin.register.adapter;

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
import duia.duiaapp.login.ui.userlogin.register.view.RegisterPhoneFragment;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterPlanFragment;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterSetNickFragment;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterSetPWFragment;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterVcodeFragment;

/**
 * @Description 注册界面ViewPager指示器适配器
 */
public class RegisterIndicatorAdapter extends b_2.a_2 {
    private Context context;
    /**
     * Step labels; the page count is derived from this array's length.
     */
    private String[] nameArray = {"输入手机号", "输入验证码", "设置密码", "设置昵称"};
    public RegisterIndicatorAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public int getCount() {
        // Four labels plus one gives five pages, which matches indexes 0 to 4 in
        // getFragmentForPage.
        return nameArray.length+1;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab view is reused when one is passed in, so the layout is inflated only on
        // first use; attachToRoot false leaves the view unattached to the container.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_login_tabtop, container, false);
        }
        // The cast requires the root of view_login_tabtop to be a TextView.
        TextView textView = (TextView) convertView;
        textView.setText("");
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Stays null for any index outside 0 to 4.
        DFragment fragment = null;
        if (position == 0) {
            fragment = new RegisterPhoneFragment();
        }else if (1 == position) {
        	fragment = new RegisterVcodeFragment();
    	}else if (2 == position) {
    		fragment = new RegisterSetPWFragment();
		}else if (3 == position){
            fragment = new RegisterSetNickFragment();
        }else if (4 == position){
            fragment = new RegisterPlanFragment();
        }
        return fragment;
    }
}
