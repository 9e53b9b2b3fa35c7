/*
 * Shows the result report for a finished paper. onCreate reads the latest ended attempt and the
 * paper from the local DAOs, then sends one or two server requests whose replies go to the
 * handler. After that it binds the views. showResult fills the list and the score panel, so it
 * needs loadData and initViews to have run and resultList to be filled first. start builds the
 * intent with the two extras that onCreate reads.
 */
package com.evdanix.qbank.question_bank.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.qbank.question_bank.ColorRes;
import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.LayoutRes;
import com.evdanix.qbank.question_bank.adapter.ReportAdapter;
import com.evdanix.qbank.question_bank.bean.Paper;
import com.evdanix.qbank.question_bank.bean.Titles;
import com.evdanix.qbank.question_bank.bean.UserPaper;
import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.evdanix.qbank.question_bank.constant.ServerApi;
import com.evdanix.qbank.question_bank.db.PaperDao;
import com.evdanix.qbank.question_bank.db.TitlesDao;
import com.evdanix.qbank.question_bank.db.UserPaperDao;
import com.umeng.analytics.MobclickAgent;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnswerReportActivity extends Activity {
	int paperId;
	private ListView titleListView;
	private TextView scoreText;
	private ImageView finishView;
	private LinearLayout percentageLayout;
	private TextView tipText;
	private RelativeLayout progressBarLayout;
	private TextView allAnalysisButton;
	private TextView wrongAnalysisButton;
	private boolean isAllRight;
	private GridView gridViews[] = new GridView[10];
	int userId;

	private Paper paper;
	int score = 0;
	ArrayList<Map> resultList;
	/**
	 * The handler receives the replies to the ServerApi requests and is given this activity.
	 */
	Handler handler = new PaperHandler(this);
	private Context context;
	/**
	 * One listener is shared by the finish, all-analysis and wrong-analysis views.
	 */
	private View.OnClickListener clickListener = new ButtonClickListener(this);
	UserPaper userPaper;

	public AnswerReportActivity() {
		// keeps the hotfix loader class referenced
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	/**
	 * Each onPageStart/onResume pair here matches the onPageEnd/onPause pair in onPause, so the
	 * analytics page time covers only the foreground period.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AnswerReportActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AnswerReportActivity");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.qbank_answer_report_activity);
		Intent intent = getIntent();
		// A missing extra gives paper id 0, and every later DAO and server call then uses 0.
		paperId = intent.getIntExtra("paper_id", 0);
		isAllRight = intent.getBooleanExtra("IS_ALL_RIGHT", false);

		userId = QBankConfig.getUserId();
		context = this;
		// loadData runs before the requests so that userPaper and paper are set before showResult
		// reads them.
		loadData();
		List<Titles> titles = new TitlesDao().getTitlesAll(paperId);
		// The answer-result request is sent in both branches; the user's own answers are fetched
		// only when the paper has titles stored locally.
		if (titles != null && titles.size() > 0) {
			new ServerApi().requestUserAnswers(userId, paperId, handler);
			new ServerApi().requestAnswerResult(paperId, QBankConfig.getUserId(), handler);
		} else {
			new ServerApi().requestAnswerResult(paperId, QBankConfig.getUserId(), handler);
		}
		initViews();
	}

	private void initViews() {
		progressBarLayout = (RelativeLayout) findViewById(IdRes.progressBarRef);
		titleListView = (ListView) findViewById(IdRes.titles);
		scoreText = (TextView) findViewById(IdRes.banfenbi);
		finishView = (ImageView) findViewById(IdRes.finish);
		percentageLayout = (LinearLayout) findViewById(IdRes.percentage);
		tipText = (TextView) findViewById(IdRes.tishiyu);
		wrongAnalysisButton = (TextView) findViewById(IdRes.wrong_jx);
		// Disabling here is never undone, because showResult only recolours this button and sets
		// its listener.
		if (isAllRight) {
			wrongAnalysisButton.setEnabled(false);
			wrongAnalysisButton.setBackgroundColor(Color.GRAY);
		}
		allAnalysisButton = (TextView) findViewById(IdRes.all_jx);
		// The wrong-analysis listener is not attached here; showResult attaches it only when the
		// score is below 100.
		finishView.setOnClickListener(clickListener);
		allAnalysisButton.setOnClickListener(clickListener);
	}

	private void loadData() {
		// The report is built from the latest ended attempt for this paper, not from one in
		// progress.
		userPaper = new UserPaperDao().getLatestEndedUserPaper(paperId);
		paper = new PaperDao().getPaper(paperId);
	}

	final void showResult() {
		progressBarLayout.setVisibility(View.GONE);
		wrongAnalysisButton.setBackgroundColor(getResources().getColor(
				ColorRes.Lightblue));
		ReportAdapter reportAdapter = new ReportAdapter(context, resultList,
				userPaper.getId(), paperId);
		titleListView.setAdapter(reportAdapter);

		if (paper.getPaperType() == 3) {// paper type 3 shows the score itself, others a percentage
			if (userPaper.getAllScore() != null && userPaper.getGetScore() != null) {
				// The percentage is truncated toward zero, e.g. 45 of 60 gives 4500.0 / 60 = 75,
				// and 59.9 would give 59. It stays 0 when either total is null.
				score = (int)(userPaper.getGetScore() * 100.0 / userPaper.getAllScore());
			}
			// A null obtained score is replaced with the current score value, so the formatting
			// and comparisons below never unbox null.
			if (userPaper.getGetScore() == null) {
				userPaper.setGetScore(score + 0.0);
			}
			// Type 3 shows the raw obtained score, not the percentage. The "0" pattern rounds
			// half-even, so 79.5 shows as 80.
			scoreText.setText(Integer.parseInt(new DecimalFormat("0")
					.format(userPaper.getGetScore()))
					+ "");
			// The gate uses the computed percentage, but the colour threshold below uses the raw
			// obtained score.
			if (score == 100) {

			} else {
				wrongAnalysisButton.setOnClickListener(clickListener);
			}
			if (userPaper.getGetScore() >= 80) {
				percentageLayout.setBackgroundColor(getResources().getColor(
						ColorRes.beijing_green));
				tipText.setText("你嘴角三十度的微笑，百度搜索不到");
				scoreText.setTextColor(getResources().getColor(
						ColorRes.text_green));
				// When the raw score is exactly 100, the wrong-analysis button gets its own
				// colour.
				if (userPaper.getGetScore() == 100) {
					wrongAnalysisButton.setBackgroundColor(getResources()
							.getColor(ColorRes.blood_oxygen_bg_color));
				}
			} else {
				percentageLayout.setBackgroundColor(getResources().getColor(
						ColorRes.beijing_red));
				tipText.setText("这么任性，你家里人知道吗");
				scoreText.setTextColor(getResources().getColor(
						ColorRes.text_red2));
			}
		} else {
			// Other paper types show getPreScore rounded to a whole number with a percent sign.
			scoreText.setText(Integer.parseInt(new DecimalFormat("0")
					.format(userPaper.getGetPreScore()))
					+ "%");
			// The same rounded value is written back as the obtained score, so the check at 100
			// below sees the shown number.
			score = Integer.parseInt(new DecimalFormat("0").format(userPaper
					.getGetPreScore()));
			userPaper.setGetScore(score + 0.0);
			if (score == 100) {

			} else {
				wrongAnalysisButton.setOnClickListener(clickListener);
			}
			if (score >= 80) {
				percentageLayout.setBackgroundColor(getResources().getColor(
						ColorRes.beijing_green));
				tipText.setText("你嘴角三十度的微笑，百度搜索不到");
				scoreText.setTextColor(getResources().getColor(
						ColorRes.text_green));
				if (userPaper.getGetScore() == 100) {
					wrongAnalysisButton.setBackgroundColor(getResources()
							.getColor(ColorRes.blood_oxygen_bg_color));
				}
			} else {
				percentageLayout.setBackgroundColor(getResources().getColor(
						ColorRes.beijing_red));
				tipText.setText("这么任性，你家里人知道吗");
				scoreText.setTextColor(getResources().getColor(
						ColorRes.text_red2));
			}
		}
	}

	/**
	 * The extra keys must match the ones that onCreate reads.
	 */
	public static void start(Context context, int paperid, boolean isAllRight) {
		Intent intent = new Intent(context, AnswerReportActivity.class);
		intent.putExtra("paper_id", paperid);
		intent.putExtra("IS_ALL_RIGHT", isAllRight);
		context.startActivity(intent);
	}

}
