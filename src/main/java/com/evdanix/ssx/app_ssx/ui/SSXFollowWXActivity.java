/*
 * Shows a static layout under a bar whose title is set here and whose back button only finishes
 * the activity.
 */
package com.evdanix.ssx.app_ssx.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.evdanix.ssx.app_ssx.R;

/**
 * How to follow the app's WeChat account (the drawer's "关注微信").
 */
public class SSXFollowWXActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ssx_activity_follow_wx);
        ((TextView) findViewById(R.id.ss_bar_title)).setText(R.string.ssx_follow_wx);
        // finish returns to the screen that launched this one, and no result is set.
        findViewById(R.id.ssx_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
