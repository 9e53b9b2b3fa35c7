/*
 * Shows a video tab and a lecture tab in a ViewPager, with a title chosen by the "home_navigation"
 * intent extra and action-bar links to the home, offline cache, login and teacher pages. onCreate
 * runs initResources, initView, initOpration and initListener in that order. The extra that is
 * read first is passed to both fragments and picks the title. initView sizes the underline to half
 * the screen and installs MyOnPageChangeListener, which then drives the underline and tab colours
 * through the package-private fields.
 */
package duia.com.ssx.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.activity.cache.CacheActivity;
import duia.com.ssx.activity.login.LoginActivity;
import duia.com.ssx.fragment.LectureFragment;
import duia.com.ssx.fragment.VideoFragment;
import duia.com.ssx.utils.ActivityNavigator;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.UserUtils;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.ArrayList;

/**
 * Hosts two tabs, video and lecture, in a ViewPager. A line under the tab row is moved by
 * MyOnPageChangeListener, which reads and writes the package-private position fields
 * below.
 */
public class StudyActivity extends FragmentActivity implements View.OnClickListener{

	private int mScreenWidth ;
	private TextView bar_title,back_title,tv_bar_right;
	private ImageView iv_bar_right;
	private LinearLayout action_bar_back;
	private RelativeLayout rl_more;
	private RelativeLayout rl_layout_video,rl_layout_lecture;
	/**
	 * Package-private so MyOnPageChangeListener can recolour them.
	 */
	TextView tv_video,tv_lecture;
	public String home_navigation;

	LinearLayout ll_line;


	ViewPager viewPager;
	private ArrayList<Fragment> fragments;

	private VideoFragment videoFragment;
	private LectureFragment lectureFragment;
	
	/**
	 * x offset, in pixels, where the underline's next scroll animation starts.
	 */
	int beginPosition;
	/**
	 * x offset the underline was last moved to.
	 */
	int endPosition ;
	/**
	 * Page the listener treats as current; updated in onPageSelected.
	 */
	int currentFragmentIndex; 
	/**
	 * Width of one tab and of the underline: half the screen width.
	 */
	int item_width ;
	/**
	 * True between settling and the next drag; while true, page scrolling doesn't move the
	 * underline. It defaults to false, so scrolls are tracked before the first settle.
	 */
	boolean isEnd;

	public StudyActivity() {
		// 永不执行，仅引用 AntilazyLoad
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study_new);
		// Must come first: initViewPager and initOpration both read home_navigation.
		initResources();
		initView();
		initOpration();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both fragments exist once initViewPager has run in onCreate; their progress dialogs are
		// dismissed on pause and again on destroy.
		videoFragment.dismissProgressDialog();
		lectureFragment.dismissProgressDialog();
	}

	public void initResources()
	{
		Intent intent = getIntent();
		// The extra is required: initOpration calls equals on it, which throws if it is missing.
		home_navigation = intent.getStringExtra("home_navigation");
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("StudyActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("StudyActivity");
		MobclickAgent.onPause(this);
		videoFragment.dismissProgressDialog();
		lectureFragment.dismissProgressDialog();
	}

	public void initView() {
		bar_title = (TextView) findViewById(R.id.bar_title);
		back_title = (TextView) findViewById(R.id.back_title);
		tv_bar_right = (TextView) findViewById(R.id.tv_bar_right);
		iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
		action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
		rl_more = (RelativeLayout) findViewById(R.id.rl_more);
		
		tv_video = (TextView) findViewById(R.id.tv_video);
		tv_lecture = (TextView) findViewById(R.id.tv_lecture);
		rl_layout_video = (RelativeLayout) findViewById(R.id.rl_layout_video);
		rl_layout_lecture = (RelativeLayout) findViewById(R.id.rl_layout_lecture);
		
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		
		mScreenWidth = NetworkUtils.getScreenWidth(this);
		ll_line = (LinearLayout) findViewById(R.id.ll_line);
		// Halving and then casting truncates, so an odd width such as 1081 gives 540.
		item_width = (int) (mScreenWidth/2.0);
		ViewGroup.LayoutParams params = ll_line.getLayoutParams();
		// The underline covers exactly one tab, matching the offsets the listener computes as
		// multiples of item_width.
		params.width = item_width;
		ll_line.setLayoutParams(params);

		
		initViewPager();
	}


	private void initViewPager()
	{
		fragments = new ArrayList<Fragment>();
		Bundle bundle = new Bundle();
		// One bundle is shared by both fragments, and both receive the navigation value under the
		// key "text".
		bundle.putString("text", home_navigation);
		videoFragment = new VideoFragment();
		videoFragment.setArguments(bundle);
		fragments.add(videoFragment);
		lectureFragment = new LectureFragment();
		lectureFragment.setArguments(bundle);
		fragments.add(lectureFragment);

		
		StudyPagerAdapter mAdapter = new StudyPagerAdapter(this,getSupportFragmentManager(),fragments);
		// List order fixes the page indexes: video is page 0 and lecture is page 1, matching the
		// tab clicks and the listener's recolouring.
		viewPager.setAdapter(mAdapter);

		mAdapter.setFragments(fragments);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));
		viewPager.setCurrentItem(0);
		// Coloured here directly, as the listener only recolours tabs inside onPageSelected.
		tv_video.setTextColor(getResources().getColor(R.color.title_bar_color));
		

	}


	public void initOpration() {
		iv_bar_right.setVisibility(View.GONE);
		back_title.setText("  ");
		tv_bar_right.setVisibility(View.VISIBLE);
		tv_bar_right.setText("离线");
		// Values other than "1", "2" or "3" leave the title text from the layout.
		if(home_navigation.equals("1"))
			bar_title.setText("会计基础2016新大纲");
		else if(home_navigation.equals("2"))
			bar_title.setText("财经法规2016新大纲");
		else if(home_navigation.equals("3"))
			bar_title.setText("会计电算化2016新大纲");
	}

	public void initListener() {
		action_bar_back.setOnClickListener(this);
		rl_layout_video.setOnClickListener(this);
		rl_layout_lecture.setOnClickListener(this);
		tv_bar_right.setOnClickListener(this);
		rl_more.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.action_bar_back:
			ActivityNavigator.navigateTo(this, HomeActivity_.class);
			break;
			
		// The offline cache opens only for a logged-in user; otherwise the login page opens.
		case R.id.tv_bar_right:
			//跳到离线缓存页面
			if(UserUtils.isLogin())
				ActivityNavigator.startActivity(this, CacheActivity.class);
			else
				ActivityNavigator.startActivity(this, LoginActivity.class);
			break;
			
		case R.id.rl_layout_video:
			// When the page changes, MyOnPageChangeListener moves the underline and recolours the
			// titles.
			viewPager.setCurrentItem(0);
			break;
			
		case R.id.rl_layout_lecture:
			viewPager.setCurrentItem(1);
			break;
			
		case R.id.rl_more:
			ActivityNavigator.startActivity(this, WebTeacherActivity.class);
			break;
		}

	}

}
