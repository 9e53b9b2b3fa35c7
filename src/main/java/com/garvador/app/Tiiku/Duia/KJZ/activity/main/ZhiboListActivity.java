/*
 * Screen with a title bar reading "直播" and a back button, whose body is a ZhiboFragment placed in
 * the rl_content container.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.zhibo.ZhiboFragment;
import com.garvador.app.Tiiku.Duia.KJZ.R;

public class ZhiboListActivity extends FragmentActivity implements View.OnClickListener {
    private TextView bar_title;
    private LinearLayout action_bar_back;
    private ZhiboFragment zhiboFragment;
    private RelativeLayout rl_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhibolist);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        bar_title = (TextView) findViewById(R.id.bar_title);
        bar_title.setText("直播");
        action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
        action_bar_back.setOnClickListener(this);
        zhiboFragment = new ZhiboFragment();
        // replace puts the fragment into rl_content on every onCreate, swapping out whatever that
        // container held.
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_content, zhiboFragment).commit();
    }


    @Override
    public void onClick(View v) {
        // The back-bar click is the only id handled, and it behaves like the system back key.
        switch (v.getId()) {
            case R.id.action_bar_back:
                onBackPressed();
                break;
        }
    }
}
