/*
 * Shows a page that promotes a WeChat subscription account. Tapping its row copies an account name
 * to the clipboard and opens WeChat, and each resume shows a stored counter and then raises it.
 * The BaseActivity hooks set the layout, bind the views and register the clicks; initResources and
 * initOpration do nothing here.
 */
package duia.com.ssx.activity.main;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvador.app.Tiiku.Duia.KJZ.R;

import duia.com.ssx.base.BaseActivity;

import io.github.bunnyblue.droidfix.AntilazyLoad;

public class WXActivity extends BaseActivity {

	private RelativeLayout rightLayout,wxLayout;
	private LinearLayout backLayout;
	private ImageView rightImage;
	private TextView barTitle,guanzhuCount;

	public WXActivity() {
		// 永不执行，仅引用 AntilazyLoad
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_wx);
	}

	@Override
	public void initResources() {

	}

	@Override
	public void initView() {
		barTitle = (TextView) findViewById(R.id.bar_title);
		barTitle.setText("关注微信订阅号");
		rightImage = (ImageView) findViewById(R.id.iv_bar_right);
		rightImage.setVisibility(View.GONE);
		rightLayout = (RelativeLayout) findViewById(R.id.rl_right);
		backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
		wxLayout = (RelativeLayout) findViewById(R.id.rl_wx);
		guanzhuCount = (TextView) findViewById(R.id.tv_07);
	}

	@Override
	public void initOpration() {

	}

	@Override
	public void initListener() {
		backLayout.setOnClickListener(this);
		wxLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			onBackPressed();
			break;
			
		case R.id.rl_wx:
			// The account name is copied first, so it is on the clipboard even when WeChat is not
			// installed.
			ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			manager.setText("example_wechat_account");
			manager.getText();
			try {
				Intent intent = new Intent();
				// Targets WeChat's launcher activity explicitly as a new task; if that package or
				// activity is absent, startActivity throws ActivityNotFoundException and a toast
				// asks the user to install it.
				ComponentName cmp = new ComponentName("com.tencent.mm",
						"com.tencent.mm.ui.LauncherUI");
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setComponent(cmp);
				startActivity(intent);

			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Falls back to 291051 when nothing is stored yet; the value shown is the one read, before
		// this resume's increase.
		int count = getSharedPreferences("config", MODE_PRIVATE).getInt("guanzhunum",291051);
		guanzhuCount.setText(count+"");
		// Math.random() * 30 lies in [0, 30), so after truncation the step is 30 to 59; for
		// example 291051 is shown and 291093 stored.
		int addCount = (int) (Math.random()*30)+30;
		count +=addCount;
		// commit writes synchronously, so the next resume reads the raised value.
		getSharedPreferences("config", MODE_PRIVATE).edit().putInt("guanzhunum",count).commit();
	}

}
