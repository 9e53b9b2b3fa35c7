/*
 * Shows the current user's result for one daily exercise paper. It reads a paper id from the
 * launching intent, requests the user's score for that paper over Retrofit, and fills the title,
 * avatar, accuracy, time, rank and answer count, plus an opponent section when the result names
 * one. onCreate must run initResouse before the request, which uses paperId, and initView before
 * initData, which writes into the views initView finds. A single ClickListener serves the close,
 * view-questions and confirm views. The confirm view either opens the ranking screen or starts a
 * share, depending on the text initData left on it.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duiba.everyday_exercise.resource.ExerciseColorIds;
import com.evdanix.duiba.everyday_exercise.resource.ExerciseDrawableIds;
import com.evdanix.duiba.everyday_exercise.resource.ExerciseLayoutIds;
import com.evdanix.duiba.everyday_exercise.resource.ExerciseStringIds;
import com.evdanix.duiba.everyday_exercise.resource.ExerciseViewIds;
import com.evdanix.duiba.everyday_exercise.api.RestUtils;
import com.evdanix.duiba.everyday_exercise.utils.KJBUtils;
import com.evdanix.duiba.everyday_exercise.util.ShareHelper;
import com.evdanix.duiba.everyday_exercise.entity.UserResult;
import com.evdanix.duiba.everyday_exercise.entity.UserScore;
import com.evdanix.duiba.kjb_lib.api.HttpAsyncUtil;
import com.evdanix.duiba.kjb_lib.activity.BaseActivity;
import com.evdanix.duiba.kjb_lib.util.AppConfig;
import com.evdanix.duiba.kjb_lib.util.FrescoUtil;
import com.evdanix.duiba.kjb_lib.util.IntentUtil;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import retrofit2.Call;

/**
 * describe：   答题结果发布
 */
public class ResultPublishActivity extends BaseActivity {

	private Intent intent;

	/**
	 * Cached from getResources() in initResouse and used by initData to look up span colours, so
	 * initData depends on initResouse having run.
	 */
	private Resources resources;

	/** 返回 */
	private LinearLayout resultPublishCloseLayout;
	/** 标题 */
	private TextView resultPublishTitleTv;
	/** 我的头像 */
	private SimpleDraweeView resultPublishMyselfImgRiv;
	/** 我的昵称 */
	private TextView resultPublishMyselNameTv;
	/** 我的正确率*/
	private TextView resultPublishMyselfAccuracyTv;
	/** 我的用时*/
	private TextView resultPublishMyselfResulTv;
	/** 对手头像 */
	private SimpleDraweeView resultPublishYourselfImgRiv;
	/** 对手 总布局*/
	private LinearLayout resultPublishYourselfLayout;
	/** 对手名 */
	private TextView resultPublishYourselfNameTv;
	/** 对手正确率*/
	private TextView resultPublishYourselfAccuracyTv;
	/** 对手结果*/
	private TextView resultPublishrYourselfResultTv;
	/** pk结果图标*/
	private SimpleDraweeView resultPublishPkResultIv;
	/** pk结果文字 */
	private TextView resultPublishPkResultTv;
	/**排名 */
	private TextView resultPublishResultAlertTv;
	/**作答数*/
	private TextView resultPublishResultAlertTv02;
	/**看题目*/
	private TextView resultPublishSeeTopicYv;
	/**确认获得结果 */
	private TextView resultPublishResultAlertConfirmTv;
	/**结果布局*/
	private LinearLayout resultPublishSecceedLyout;
	/**无网络提示图*/
	private SimpleDraweeView resultPublishResultAlertTvNotNetIv;
	/** 排行榜 */
	private RelativeLayout resultPublishRakingLayput;
	/**
	 * Read from the launching bundle's "intValue" key in initResouse, 0 when that key is missing,
	 * and sent as a string with the user id in the score request.
	 */
	int paperId;

	/**分享标题*/
	String topicTitle;
	/**分享内容*/
	String topicContent;
	/**
	 * userImageUrl and userName stay empty strings until initData reads them from AppConfig; an
	 * empty URL makes initData show the bundled kjb_lib_user image.
	 */
	private String userImageUrl ="";
	UserResult userResult;
	//用户名
	String userName ="";
	/**
	 * One listener instance is shared by the three views registered in initOpration, and it tells
	 * them apart by view id.
	 */
	View.OnClickListener onClickListener = new ClickListener();
	//分类Id
	int cateId;
	//app状态
	int appState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout has to be set before initView, because every findViewById there searches this
		// content view.
		setContentView(ExerciseLayoutIds.kjb_exe_activity_result_publish);

		// Runs first because the request below reads paperId, which is only set here.
		initResouse();

		initView();

		// Builds the score request from the AppConfig user id and paperId, both turned into
		// strings; with no "intValue" extra the request asks for paper 0.
		Call<BaseModle<UserScore>> call = RestUtils.getService(context)
				.getUserScore(String.valueOf(AppConfig.getUserId(context)), String.valueOf(paperId));

		// enqueue runs the request asynchronously, so onCreate goes on to show the dialog and wire
		// listeners without waiting; ResultCallback receives both this activity and the
		// application context.
		call.enqueue(new ResultCallback(this,getApplicationContext()));

		addRetrofitCall(call);

		showProgressDialog();

		// Listeners are attached last, after initView has assigned the view fields they are set
		// on.
		initOpration();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name passed to onPageStart matches the one passed to onPageEnd in onPause so
		// the two calls pair up; the agent's onResume and onPause calls bracket the session time.
		MobclickAgent.onPageStart(getString(ExerciseStringIds.kjb_exe_text_evryday_exercis_anser_publish)); //统计页面
		MobclickAgent.onResume(getApplicationContext());          //统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getString(ExerciseStringIds.kjb_exe_text_evryday_exercis_anser_publish));
		MobclickAgent.onPause(getApplicationContext());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 常量初始化
	 */
	private void initResouse() {
		resources = getResources();
		// getBundleExtra returns null when the launcher supplied no "bundle" extra, and the getInt
		// on the next line then throws a NullPointerException; inside the bundle, a missing
		// "intValue" yields 0.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		paperId = bundle.getInt("intValue", 0);
	}

	/**
	 * view 初始化
	 */
	private void initView() {
		resultPublishCloseLayout = (LinearLayout) findViewById(ExerciseViewIds.result_publish_after_close_layout);

		resultPublishTitleTv = (TextView) findViewById(ExerciseViewIds.result_publish_title_tv);

		resultPublishMyselfImgRiv = (SimpleDraweeView) findViewById(ExerciseViewIds.result_publish_myself_img_riv);
		resultPublishMyselNameTv = (TextView) findViewById(ExerciseViewIds.result_publish_myself_name_tv);
		resultPublishMyselfAccuracyTv = (TextView) findViewById(ExerciseViewIds.result_publish_myself_accuracy_tv);
		resultPublishMyselfResulTv = (TextView) findViewById(ExerciseViewIds.result_publish_myself_result_tv);

		resultPublishYourselfImgRiv = (SimpleDraweeView) findViewById(ExerciseViewIds.result_publish_yourself_img_riv);
		resultPublishYourselfLayout=(LinearLayout)findViewById(ExerciseViewIds.result_publish_yourself_layout);
		// The opponent layout and both PK result views start hidden, so nothing of an opponent
		// shows before data arrives; initData makes them visible only for a non-zero getDuId().
		resultPublishYourselfLayout.setVisibility(View.GONE);
		resultPublishYourselfNameTv = (TextView) findViewById(ExerciseViewIds.result_publish_yourself_name_tv);
		resultPublishYourselfAccuracyTv = (TextView) findViewById(ExerciseViewIds.result_publish_yourself_accuracy_tv);
		resultPublishrYourselfResultTv = (TextView) findViewById(ExerciseViewIds.result_publishr_yourself_result_tv);

		resultPublishPkResultIv = (SimpleDraweeView) findViewById(ExerciseViewIds.result_publish_pk_result_iv);
		resultPublishPkResultIv.setVisibility(View.GONE);
		resultPublishPkResultTv = (TextView) findViewById(ExerciseViewIds.result_publish_pk_result_tv);
		resultPublishPkResultTv.setVisibility(View.GONE);

		resultPublishResultAlertTv = (TextView) findViewById(ExerciseViewIds.result_publish_result_alert_tv);
		resultPublishResultAlertTv02 = (TextView) findViewById(ExerciseViewIds.result_publish_result_alert_tv02);
		resultPublishSeeTopicYv=(TextView)findViewById(ExerciseViewIds.result_publish_see_topic_yv);
		resultPublishResultAlertConfirmTv = (TextView) findViewById(ExerciseViewIds.result_publish_result_alert_confirm_tv);

		resultPublishSecceedLyout=(LinearLayout)findViewById(ExerciseViewIds.result_publish_secceed_lyout);
		resultPublishResultAlertTvNotNetIv=(SimpleDraweeView)findViewById(ExerciseViewIds.result_publish_result_alert_tv_not_net_iv);

		resultPublishRakingLayput = (RelativeLayout) findViewById(ExerciseViewIds.result_publish_raking_layput);
	}
	/**
	 * 操作初始化
	 */
	private void initOpration(){
		resultPublishCloseLayout.setOnClickListener(onClickListener);
		resultPublishSeeTopicYv.setOnClickListener(onClickListener);
		resultPublishResultAlertConfirmTv.setOnClickListener(onClickListener);
	}

	/**
	 * 返回的结果进行处理
	 * @param userResult 答题结果发布
	 */
	final void initData(UserResult userResult){
		// getStaTimeYMD is split on "-" and parts 1 and 2 are joined with the month and day
		// strings, so a year-MM-dd value gives "MM" + month text + "dd" + day text; fewer than
		// three parts throws ArrayIndexOutOfBoundsException.
		String time = userResult.getStaTimeYMD();
		String[] timeStr = time.split("-");
		String timeStrr = timeStr[1] + getString(ExerciseStringIds.kjb_exe_text_month)+ timeStr[2] + getString(ExerciseStringIds.kjb_exe_text_day);
		String s = userResult.getPaperName();
		resultPublishTitleTv.setText(timeStrr + " " + s);
		userImageUrl=AppConfig.getUserPicUrl(context);
		userName =AppConfig.getUserName(context);
		// The avatar loads through Fresco at the view's laid-out width and height, with
		// kjb_lib_user as both placeholder and failure image; an empty stored URL skips the
		// network and sets that image directly.
		if(!TextUtils.isEmpty(userImageUrl)){
			FrescoUtil.loadNetImageByWH(getApplicationContext(), resultPublishMyselfImgRiv,
					FrescoUtil.getUriByNetUrl(HttpAsyncUtil.getCurrentFilepath(getApplicationContext(), userImageUrl, "")),resultPublishMyselfImgRiv.getLayoutParams().width, resultPublishMyselfImgRiv.getLayoutParams().height,getResources().getDrawable(ExerciseDrawableIds.kjb_lib_user), getResources().getDrawable(ExerciseDrawableIds.kjb_lib_user), true, 180, 0, 0);
		}else {
			resultPublishMyselfImgRiv.setImageURI(FrescoUtil.getUriByRes(ExerciseDrawableIds.kjb_lib_user));
		}
		resultPublishMyselNameTv.setText(userName);
		resultPublishMyselfAccuracyTv.setText(getString(ExerciseStringIds.kjb_exe_accuracy)+" "+ userResult.getUpre()+"%");//正确率
		resultPublishMyselfResulTv.setText(getString(ExerciseStringIds.kjb_exe_false_use_time)+" " + KJBUtils.formatTimeToMinuteSecend(userResult.getUpUseTime()));

		// getSortNum() is shown plus one, so a sort number of 0 displays as rank 1 and 4 as rank
		// 5; the leading "" turns both ints into text.
		resultPublishResultAlertTv.setText("" + (userResult.getSortNum() + 1));
		resultPublishResultAlertTv02.setText("" + userResult.getDoNum());
		// A duel id of 0 hides the opponent layout and PK views again; any other id shows them and
		// picks one of three messages from getWin().
		if (userResult.getDuId() == 0) {
			resultPublishPkResultIv.setVisibility(View.GONE);
			resultPublishYourselfLayout.setVisibility(View.GONE);
			resultPublishPkResultTv.setVisibility(View.GONE);//未挑战
		} else {
			resultPublishYourselfLayout.setVisibility(View.VISIBLE);
			resultPublishPkResultIv.setVisibility(View.VISIBLE);
			resultPublishPkResultTv.setVisibility(View.VISIBLE);

			//挑战中
			if (userResult.getWin() == 0 || userResult.getWin() == -3) {
				StringBuilder sb = new StringBuilder();
				sb.append(getString(ExerciseStringIds.kjb_exe_bao_this_time_answer_topic)).append(" ");
				String s1 = userName + " " + getString(ExerciseStringIds.kjb_exe_false_xi_fail) + " " + userResult.getDuName();
				sb.append(s1);
				//设置字体颜色
				SpannableStringBuilder result = new SpannableStringBuilder(sb);
				ForegroundColorSpan span = new ForegroundColorSpan(resources.getColor(ExerciseColorIds.kjb_lib_red_l));
				ForegroundColorSpan span02 = new ForegroundColorSpan(resources.getColor(ExerciseColorIds.kjb_lib_gray_l));
				// Span bounds come from indexOf on the built text plus one, so a colour starts one
				// position past where the marker string begins; a missing marker gives -1 + 1 = 0,
				// and an end below its start makes setSpan throw IndexOutOfBoundsException.
				result.setSpan(span,sb.indexOf(getString(ExerciseStringIds.kjb_exe_text_ti)) + 1, sb.indexOf(getString(ExerciseStringIds.kjb_exe_text_lose)) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				result.setSpan(span02,sb.indexOf(getString(ExerciseStringIds.kjb_exe_text_lose))+1, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				resultPublishPkResultTv.setText(result);
				resultPublishResultAlertConfirmTv.setText(getString(ExerciseStringIds.kjb_exe_text_qiu_fuwei));
			} else if (userResult.getWin() != -4) {
				StringBuilder sb = new StringBuilder();
				sb.append(getString(ExerciseStringIds.kjb_exe_bao_this_time_answer_topic)).append(" ");
				String s1 = userName + " " + getString(ExerciseStringIds.kjb_exe_false_licuo) + " " + userResult.getDuName();
				sb.append(s1);
				//设置字体颜色
				SpannableStringBuilder result = new SpannableStringBuilder(sb);
				ForegroundColorSpan span = new ForegroundColorSpan(resources.getColor(ExerciseColorIds.kjb_exe_green_l));
				ForegroundColorSpan span02=new ForegroundColorSpan(resources.getColor(ExerciseColorIds.kjb_lib_red_l));
				// In this branch the green span ends where the kjb_exe_text_li marker begins
				// rather than one past it, and the red span runs from one past the
				// kjb_exe_false_cuo marker to the end of the text.
				result.setSpan(span, sb.indexOf(getString(ExerciseStringIds.kjb_exe_text_ti)) + 1, sb.indexOf(getString(ExerciseStringIds.kjb_exe_text_li)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				result.setSpan(span02,sb.indexOf(getString(ExerciseStringIds.kjb_exe_false_cuo))+1, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				resultPublishPkResultTv.setText(result);
			}else{
				// The -4 message is built as a single string, and its red ranges are bounded by
				// the positions of the kjb_exe_text_ti, kjb_exe_text_yu and kjb_exe_text_zhan2
				// markers within it.
				String s1 = getString(ExerciseStringIds.kjb_exe_bao_this_time_answer_topic)+" "+ userName + " " + getString(ExerciseStringIds.kjb_exe_text_yu) + " " + userResult.getDuName() + getString(ExerciseStringIds.kjb_exe_text_war_ping);
				SpannableStringBuilder result = new SpannableStringBuilder(s1);
				ForegroundColorSpan span = new ForegroundColorSpan(resources.getColor(ExerciseColorIds.kjb_lib_red_l));
				result.setSpan(span, s1.indexOf(getString(ExerciseStringIds.kjb_exe_text_ti)) + 1, s1.indexOf(getString(ExerciseStringIds.kjb_exe_text_yu)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				result.setSpan(span,s1.indexOf(getString(ExerciseStringIds.kjb_exe_text_yu))+1, s1.indexOf(getString(ExerciseStringIds.kjb_exe_text_zhan2)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				resultPublishPkResultTv.setText(result);
			}
			//对方头像
			String perSonUrl = userResult.getPic_url();
			if(!TextUtils.isEmpty(perSonUrl)) {
				FrescoUtil.loadNetImageByWH(getApplicationContext(), resultPublishYourselfImgRiv,
						FrescoUtil.getUriByNetUrl(HttpAsyncUtil.getCurrentFilepath(getApplicationContext(), perSonUrl, "")),resultPublishYourselfImgRiv.getLayoutParams().width,resultPublishYourselfImgRiv.getLayoutParams().height,getResources().getDrawable(ExerciseDrawableIds.kjb_lib_user), getResources().getDrawable(ExerciseDrawableIds.kjb_lib_user), true, 180, 0, 0);
			}else {
				resultPublishYourselfImgRiv.setImageURI(FrescoUtil.getUriByRes(ExerciseDrawableIds.kjb_lib_user));
			}
		}
	}

	/**
	 * An inner class so it can read the activity's fields and start activities. Clicks on views
	 * with other ids fall through the switch with no effect.
	 */
	class ClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			switch (view.getId()){
				//返回
				case ExerciseViewIds.result_publish_after_close_layout:
					finish();//关闭
					break;
				//看题目
				case ExerciseViewIds.result_publish_see_topic_yv:
					// Opens AnswerDetailListActivity with cateId inside a "bundle" extra; a
					// "where" extra is added only when appState equals LEVEL_STATE_LISTEN or
					// LEVEL_STATE_WORDS, so any other state starts it without one.
					Intent intentH = new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("cateId", cateId);
					intentH.setClass(getApplicationContext(), AnswerDetailListActivity.class);
					intentH.putExtra("bundle", bundle);
					switch (appState){
						case MainActivity.LEVEL_STATE_LISTEN:
							intentH.putExtra("where", AnswerDetailListActivity.WHERE_LISTEN_EXERCISE);
							break;
						case MainActivity.LEVEL_STATE_WORDS:
							intentH.putExtra("where", AnswerDetailListActivity.WHERE_WORD_EXERCISE);
							break;
					}

					startActivity(intentH);
					break;
				//确认获取的结果
				case ExerciseViewIds.result_publish_result_alert_confirm_tv:

					// The choice rests on the confirm view's current text. It matches
					// kjb_exe_text_qiu_fuwei only after initData took the win 0 or -3 branch; the
					// ranking screen then opens and this one finishes. Otherwise the share text is
					// built from the paper name and three string resources.
					if (resultPublishResultAlertConfirmTv.getText().toString().equals(getString(ExerciseStringIds.kjb_exe_text_qiu_fuwei))) {
						appState = MainActivity.LEVEL_STATE_WORDS;
						Intent intent = new Intent();
						intent.setClass(getApplicationContext(), ResultPublishRakingActivity.class);
						startActivity(intent);
						finish();
					} else {
						//点击分享
						showShare(getString(ExerciseStringIds.kjb_exe_txet_appname)+" "+userResult.getPaperName()+getString(ExerciseStringIds.kjb_exe_txet_appname_am)+" "+getString(ExerciseStringIds.kjb_exe_txet_zhende_kj));
					}
					break;
			}
		}
	}
	/**分享过程*/
	final void showShare(final String topicContent) {
		// Title and content are kept in fields before sharing; the content is exactly the caller's
		// text.
		topicTitle = getString(ExerciseStringIds.kjb_exe_text_kjb_everyday_exe);
		this.topicContent = topicContent;

		// When AppConfig's custom config flag is set, sharing is handed off by broadcast through
		// IntentUtil, with the app's package name appended to the download link; otherwise
		// ShareHelper shows its share menu.
		if(AppConfig.isCustomConfig(context)){
			IntentUtil.sendShareBroadCast(context, getString(ExerciseStringIds.kjb_exe_kjb_share), "http://a.app.qq.com/o/simple.jsp?pkgname=" + getPackageName(), "http://img.example/images/mobile/share_img.png", topicContent);
		}else{
			ShareHelper.shareWithMenu(getApplicationContext(), getString(ExerciseStringIds.kjb_exe_kjb_share), "http://a.app.qq.com/o/simple.jsp?pkgname=", topicContent, "http://img.example/images/mobile/share_img.png", "", "http://a.app.qq.com/o/simple.jsp?pkgname=", getString(ExerciseStringIds.kjb_exe_text_kjb_des), getString(ExerciseStringIds.kjb_exe_text_kjb_des_sub), "http://a.app.qq.com/o/simple.jsp?pkgname=", new PlatformActionListener() {
				// All three callbacks are empty, so a share's completion, error or cancellation
				// leaves this screen unchanged.
				@Override
				public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
				}

				@Override
				public void onError(Platform platform, int i, Throwable throwable) {

				}

				@Override
				public void onCancel(Platform platform, int i) {

				}
			});
		}
	}
}
