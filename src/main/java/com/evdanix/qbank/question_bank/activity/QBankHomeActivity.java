/*
 * Shows a fixed layout with an options menu and reports the page start and end to the analytics
 * agent on resume and pause. No data is loaded and no menu item does any work.
 */
package com.evdanix.qbank.question_bank.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.LayoutRes;
import com.evdanix.qbank.question_bank.MenuRes;
import com.umeng.analytics.MobclickAgent;

import io.github.bunnyblue.droidfix.AntilazyLoad;

public class QBankHomeActivity extends Activity {

    public QBankHomeActivity() {
        // 引用热修复的AntilazyLoad类
        if (Boolean.FALSE) {
            // Never runs, as Boolean.FALSE unboxes to false; only the class reference is kept.
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("QBankHomeActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("QBankHomeActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.qbank_activity_my);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuRes.my, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == IdRes.action_settings) {
            // The settings item is consumed by returning true but triggers nothing.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Empty: calling it with any view has no effect.
     */
    public void click(View view) {
    }
}
