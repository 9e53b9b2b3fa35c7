/*
 * Screen that lets the user pick one of two variants with a radio pair and shows the description
 * panel for that variant. The download button opens the app-market listing for the chosen variant.
 * Tapping a radio button switches the panels, while the download choice reads the group's checked
 * id at the moment of the click.
 */
package com.evdanix.suishenxue.activity.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.garvador.app.Tiiku.Duia.KJZ.R;

public class ZCOrZKActivity extends FragmentActivity implements View.OnClickListener {
    private Button bt_download;
    private RelativeLayout rl_zc;
    private RelativeLayout rl_zk;
    private RadioGroup radiogroup;
    private RadioButton rb_zc;
    private RadioButton rb_zk;
    private LinearLayout action_bar_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zcorzk);
        initview();
    }

    private void initview() {
        bt_download = (Button) findViewById(R.id.bt_download);
        rl_zc = (RelativeLayout) findViewById(R.id.rl_zc);
        rl_zk = (RelativeLayout) findViewById(R.id.rl_zk);
        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        rb_zc = (RadioButton) findViewById(R.id.rb_zc);
        rb_zk = (RadioButton) findViewById(R.id.rb_zk);
        action_bar_back = (LinearLayout) findViewById(com.evdanix.res.R.id.action_bar_back);
        bt_download.setOnClickListener(this);
        // Listening for clicks on each radio button, not for group changes, means panels switch
        // only on a user tap; the panel visible at start comes from the layout.
        rb_zc.setOnClickListener(this);
        rb_zk.setOnClickListener(this);
        action_bar_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case com.evdanix.res.R.id.action_bar_back:
                onBackPressed();
                break;
            case R.id.rb_zc:
                rl_zc.setVisibility(View.VISIBLE);
                rl_zk.setVisibility(View.GONE);
                break;
            case R.id.rb_zk:
                rl_zc.setVisibility(View.GONE);
                rl_zk.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_download:
                String packageStr;
                // Any state other than rb_zc being checked, including no selection (-1), falls to
                // the second package.
                if (radiogroup.getCheckedRadioButtonId()==R.id.rb_zc){
                    packageStr = "com.garvador.app.Tiiku.Duia.KJZC";
                }else {
                    packageStr = "com.garvador.app.Tiiku.Duia.ZKSSX";
                }
                // The market scheme asks whichever store app handles it to open the details page
                // for that package id.
                Uri uri = Uri.parse("market://details?id=" + packageStr);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // The new-task flag starts the store in its own task instead of on top of this
                // screen's stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;

        }
    }

}
