/*
 * Runs the live-class room screen: BaseActivity's hooks set the layout, read the "home_navigation"
 * extra, bind views and listeners, set the bar texts and open a progress dialog. Each time the
 * screen resumes it requests the live list and the replay list again, passing two Handlers that
 * hold this activity, and it records page analytics paired with onPause. Taps on the live area
 * enter the current live, the right bar text opens enrollment, and the local-video icon opens
 * downloaded videos with course settings chosen by the navigation extra.
 */
package duia.com.ssx.activity.main;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.duiba.kjb_lib.utils.KjbLauncher;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.utils.VideoDownloadManager;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.api.ApiClient;
import duia.com.ssx.application.SoftApplication;
import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.bean.LiveList;
import duia.com.ssx.utils.ActivityNavigator;
import duia.com.ssx.utils.LiveEnterHelper;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.PrefsUtils;
import duia.com.ssx.utils.ToastUtils;
import duia.com.ssx.utils.UserUtils;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.List;

public class ZhiboActivity extends BaseActivity {

	TextView zhiboTitle;
	// 获得直播的图标
	ImageView teaPicImage,noZhiboImage;
	private ImageView gotoClassImage;
	RelativeLayout zhiboShowLayout, noZhiboLayout;
	LiveListAdapter adapter;
	List<LiveList> liveLists, replayLists;
	ListView bottomList;
	TextView todayTomorrowText;
	int pageIndex;
	/**
	 * Starts as an empty LiveList in initView, so tapping the live area before any data arrives
	 * passes an empty object rather than null to LiveEnterHelper.
	 */
	LiveList currentLive;
	int selectedIndex = -1;
	/**
	 * Both handlers are created by the field initializers, before onCreate, and are passed to the
	 * ApiClient requests made in onResume.
	 */
	Handler liveListHandler = new LiveListHandler(this);
	private Handler replayHandler = new ReplayHandler(this);

	private TextView barTitle;
	private LinearLayout actionBarBack;
	private ImageView rightImage;
	private TextView backTitle, rightText;
	private ImageView localVideoImage;

	private String homeNavigation;

	public ZhiboActivity() {
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_zhibo);

	}

	@Override
	public void initResources() {
		homeNavigation = getIntent().getStringExtra("home_navigation");
	}

	@Override
	protected void onResume() {
		super.onResume();
		ApiClient client = new ApiClient();
		// The requests run on every resume, not only the first, so returning to the screen
		// refreshes both lists.
		client.fetchLiveList(0, 1, liveListHandler);
		new ApiClient().fetchReplayList("1", replayHandler);
		// 友盟统计
		MobclickAgent.onPageStart("ZhiboActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPageEnd("ZhiboActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void initView() {
		currentLive = new LiveList();
		barTitle = (TextView) findViewById(R.id.bar_title);
		backTitle = (TextView) findViewById(R.id.back_title);
		rightText = (TextView) findViewById(R.id.tv_bar_right);
		rightImage = (ImageView) findViewById(R.id.iv_bar_right);
		actionBarBack = (LinearLayout) findViewById(R.id.action_bar_back);
		bottomList = (ListView) findViewById(R.id.lv_zhibo_bottom);
		todayTomorrowText = (TextView) this
				.findViewById(R.id.tv_today_tomorrow);
		gotoClassImage = (ImageView) this.findViewById(R.id.iv_goto_class);
		zhiboTitle = (TextView) this.findViewById(R.id.tv_zhibo_title);
		noZhiboImage = (ImageView) this.findViewById(R.id.iv_nozhibo_show);
		teaPicImage = (ImageView) this.findViewById(R.id.iv_zhibo_teapic);
		zhiboShowLayout = (RelativeLayout) this.findViewById(R.id.rl_zhibo_show);
		noZhiboLayout = (RelativeLayout) this.findViewById(R.id.rl_nozhibo_show);
		localVideoImage = (ImageView) this
				.findViewById(R.id.iv_goto_local_video);
		bottomList.setOnItemClickListener(new ZhiboItemClickListener(this));

	}

	@Override
	public void initOpration() {
		barTitle.setText("直播间");
		rightImage.setVisibility(View.INVISIBLE);
		backTitle.setText("  ");
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("报班");
		showProgressDialog_SSX(null);
	}

	@Override
	public void initListener() {
		actionBarBack.setOnClickListener(this);
		gotoClassImage.setOnClickListener(this);
		localVideoImage.setOnClickListener(this);
		rightText.setOnClickListener(this);
		zhiboShowLayout.setOnClickListener(this);
		teaPicImage.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			// Back goes to HomeActivity_ through ActivityNavigator.backToActivity instead of just
			// finishing this screen.
			ActivityNavigator.backToActivity(this, HomeActivity_.class);
			break;
		case R.id.tv_bar_right:
			MobclickAgent.onEvent(this, "baoban");
			KjbLauncher.openEnroll(this, 6645, false, 0, 0, 1);
			break;
		// Three views share one action: check the network first, then enter the live held in
		// currentLive.
		case R.id.rl_zhibo_show:
		case R.id.iv_zhibo_teapic:
		case R.id.iv_goto_class:
			if (!NetworkUtils.isNetworkAvailable(this)) {
				// 提示
				ToastUtils.show(
						this,
						getResources().getString(R.string.ssx_no_net), Toast.LENGTH_SHORT);
				return;
			}

			LiveEnterHelper.enterLive(this, currentLive, false);
			break;
		case R.id.iv_goto_local_video:

			// -1 is sent as the user id when nobody is logged in.
			int userId = -1;
			if (UserUtils.isLogin()) {
				userId = Integer.valueOf(UserUtils.getUserId());
			}
			UserVideoInfo mUserVideoInfo = new UserVideoInfo();
			// "1", "2" and "3" each select a fixed set of DicCodeId, SkuId and CourseId values;
			// any other value, including null when the extra is missing, leaves those three fields
			// at UserVideoInfo's own defaults.
			if ("1".equals(homeNavigation)) {
				mUserVideoInfo.setDicCodeId(21);
				mUserVideoInfo.setSkuId(1);
				mUserVideoInfo.setCourseId(867);
			} else if ("2".equals(homeNavigation)) {
				mUserVideoInfo.setDicCodeId(22);
				mUserVideoInfo.setSkuId(1);
				mUserVideoInfo.setCourseId(868);
				
			} else if ("3".equals(homeNavigation)) {
				mUserVideoInfo.setDicCodeId(23);
				mUserVideoInfo.setSkuId(1);
				mUserVideoInfo.setCourseId(869);
				
			}
			
			mUserVideoInfo.setUserId(userId);
			mUserVideoInfo.setBroadCastAction("com.garvador.app.Tiiku.Duia.KJZ.video");
			// VIP status comes from the stored "isvip" preference and reads as false when it was
			// never saved.
			mUserVideoInfo.setVipUser(PrefsUtils.getBoolean(SoftApplication.instance,	"isvip", false));// 是否是vip用户
			mUserVideoInfo.setLoginOfDownload(true);
			mUserVideoInfo.setIsAllowDownload(true);
			mUserVideoInfo.setShowChapterName(true);// 显示副标题，就是章节名字
			mUserVideoInfo.setIsToListActivity(0);
			VideoDownloadManager.getInstance().openLocalVideos(this, mUserVideoInfo);
			break;

		default:
			break;
		}

	}

}
