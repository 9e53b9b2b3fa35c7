/*
 * Turns a list of daily practice entries into list rows, choosing each row's layout, texts and
 * button actions from the entry's app status code, and appends one trailing row for the undone-day
 * count. Binding the first row also rewrites a local SQLite table so that it holds just that
 * entry's id. Row buttons open other screens through IntentUtil, hand a title and body to the
 * callback registered with setShare, or call liaoYoLiao. liaoYoLiao asks the server for a topic id
 * while sending show and dismiss messages to the parent screen's Handler. The user's name and
 * avatar url are read once at construction and reused by every row, and a ranking share text field
 * is rebuilt as rows are bound.
 */
package com.evdanix.duiba.everyday_exercise.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.duiba.everyday_exercise.R;
import com.evdanix.duiba.everyday_exercise.activity.CallWarFirstActivity;
import com.evdanix.duiba.everyday_exercise.api.RestUtils;
import com.evdanix.duiba.everyday_exercise.db.HositoryDB;
import com.evdanix.ssxqbank.bean.EveryPraticeCallWarFirst;
import com.evdanix.duiba.everyday_exercise.utils.IntentUtil;
import com.evdanix.duiba.everyday_exercise.view.MarQueeText;
import com.evdanix.duiba.kjb_lib.activity.BaseActivity;
import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.api.HttpAsyncUtil;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.util.FileUtil;
import com.evdanix.duiba.kjb_lib.util.FrescoUtil;
import com.evdanix.duiba.kjb_lib.util.KJBUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Every status case inflates a brand-new layout and ignores the recycled convertView, so no view
 * or holder state carries from one bind to the next; a bound row reflects only the entry and the
 * adapter fields at that moment.
 */
public class CallWarFirstAdapter extends BaseAdapter {
	/**
	 * Shared by all rows: getView rewrites it from each bound entry's sortNum before the status
	 * switch runs, and rows of status 6, 7 and 8 copy its current value into their share
	 * listeners.
	 */
	String rankingShareText = "";
	private Context mCon;
	private ArrayList<EveryPraticeCallWarFirst> mList;
	private int mGroupId;
	/**
	 * Reassigned to the clickable container of whichever status 6, 7 or 8 row was bound last, so
	 * after several binds it refers only to the most recent one.
	 */
	LinearLayout turn;
	private Intent mIntent;
	/**
	 * Overwritten with the current entry's status on every getView call, just before the switch
	 * reads it.
	 */
	private int appSatus;
	private String myName; // 得到当前用户名
	private String myPic_url; // 得到当前用户头像
	/**
	 * The helper opens PaperId.db and db is its writable handle; getView writes through db while
	 * binding the first row.
	 */
	private HositoryDB dbOpenHelper = null;
	SQLiteDatabase db;
	Cursor cur = null;
	/**
	 * Read each time the trailing row is bound: a value above zero shows the count and a calendar
	 * link, while zero or less swaps in an empty layout.
	 */
	public int noDoNum = 0;
	private boolean ifStop = false;
	private boolean ifsql = false;
	/**
	 * Receives the show and dismiss progress messages sent by liaoYoLiao, so it must be non-null
	 * before any of the cw_..._liao views is clicked, because sendMessage is called on it
	 * directly.
	 */
	private Handler fatherHandler;
	/**
	 * Serves as the launching activity for every screen jump and as the owner handed the Retrofit
	 * call created in liaoYoLiao.
	 */
	private BaseActivity baseActivity;
	/**
	 * Both values are read once in the constructor; rows use them for the user's avatar and name,
	 * and the buttons that open the call-war list do nothing while either of them is null.
	 */
	String userImgUrl;
	String userName;

	/**
	 * The list must really be an ArrayList, because it is cast to one and any other List
	 * implementation throws ClassCastException here; the cast keeps the caller's list object, so
	 * entries the caller adds or removes are seen by getCount and getView.
	 */
	public CallWarFirstAdapter(Context context,
			List<EveryPraticeCallWarFirst> list, int groupId, int noDo,
			boolean ifSqilte, Handler fatherHandler, BaseActivity baseActivity) {

		this.noDoNum = noDo;
		this.baseActivity = baseActivity;
		mCon = context;
		mList = (ArrayList<EveryPraticeCallWarFirst>) list;
		mGroupId = groupId;
		this.ifsql = ifSqilte;
		// The database is opened here, before any row is bound, because the first getView call for
		// position 0 already issues delete and insert statements through db.
		dbOpenHelper = new HositoryDB(context, "PaperId.db");
		db = dbOpenHelper.getWritableDatabase();
		this.fatherHandler = fatherHandler;

		// Reading the avatar url and name here means a name or avatar changed later is not picked
		// up by this adapter; a new adapter must be built to see it.
		userImgUrl=KJBUtils.getUserImgUrlByKjbLib(context);

		userName=KJBUtils.getUserNameByKjbLib(context);

	}

	/**
	 * With three entries this returns 4: positions 0 to 2 map to list entries and position 3
	 * becomes the trailing row handled by the last branch of getView.
	 */
	@Override
	public int getCount() {
		// 末尾多一行：未做天数或空白项
		return mList.size() + 1;
	}

	/**
	 * Returns the boxed position itself rather than the entry, so a caller needing the
	 * EveryPraticeCallWarFirst must index its own list.
	 */
	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	/**
	 * Positions inside the list take the layout chosen by the entry's status, the position equal
	 * to the list size becomes the trailing row, and for a status outside 0 to 8 no case matches,
	 * so the incoming convertView, which may be null, is returned unchanged.
	 */
	@Override
	public View getView(final int position1, View convertView, ViewGroup parent) {
		int position = position1;

		final int px = position;
		if (px < mList.size()) {
			final EveryPraticeCallWarFirst ep = mList.get(px);

			if (!String.valueOf(ep.getSortNum()).equals("")) {
				// sortNum counts from zero, so the rank placed in the share text and in status 6
				// rows is sortNum + 1; for example sortNum 4 becomes rank 5.
				int sort = ep.getSortNum();

				// 如果名次在20名以上
				if (sort <= 3) {
					// When userName is null, rankingShareText keeps the value from an earlier row, or "" before
					// any row set it.
					if (userName != null) {
						// The sort <= 3 branch and the 4 to 20 branch build the same sentence: the
						// up_ranking prefix, the user name, the after_text string, the rank and
						// after_text2, joined with single spaces around the name.
						rankingShareText = mCon.getString(R.string.kjb_exe_text_share_call_war_up_ranking)
								+ " "
								+ userName
								+ " "
								+ mCon.getString(R.string.kjb_exe_text_share_call_war_up_ranking_after_text)
								+ (sort + 1)
								+ mCon.getString(R.string.kjb_exe_text_share_call_war_up_ranking_after_text2);

					}
				} else if (sort > 3 && sort <= 20) {
					if (userName != null) {
						rankingShareText = mCon.getString(R.string.kjb_exe_text_share_call_war_up_ranking)
								+ " "
								+ userName
								+ " "
								+ mCon.getString(R.string.kjb_exe_text_share_call_war_up_ranking_after_text)
								+ (sort + 1)
								+ mCon.getString(R.string.kjb_exe_text_share_call_war_up_ranking_after_text2);

					}
				} else if (sort > 20) {
					// Any sortNum of 21 or more, that is rank 22 or worse, gets a fixed text that
					// does not depend on userName, so this branch sets the field even when the
					// name is missing.
					rankingShareText = mCon.getString(R.string.kjb_exe_text_share_call_war_no_ranking);
				}
			}

			appSatus = ep.getAppStatus();
			Log.e("-======----------------", "" + appSatus);
			// Each bind of position 0 empties the PaperId table and inserts that entry's id, so
			// the table ends up with one row holding the id of whichever entry is currently first;
			// scrolling back to the top repeats both statements.
			if (px == 0) {
				db.execSQL("delete from PaperId");
				db.execSQL("insert into PaperId(paperId) values('"
						+ ep.getId() + "')");

			}
			if (!String.valueOf(appSatus).equals("")) {
				// Status picks the layout: 0 and 2 inflate kjb_exe_item_callwar, 3, 4 and 5
				// inflate kjb_exe_item_hurry_do, 1, 7, 8 and status 6 with an opponent inflate
				// kjb_exe_item_change, and status 6 without an opponent inflates
				// kjb_exe_item_person.
				switch (appSatus) {
				case 0:

					// Status 0 shows the paper name, the trimmed start time and a fixed waiting
					// text; its button opens the call-war list with the action tag xuanZhan, and
					// its cw_first_guy_liao view is hidden.
					convertView = LayoutInflater.from(mCon).inflate(
							R.layout.kjb_exe_item_callwar, null);

					MarQueeText paperName = (MarQueeText)convertView
							.findViewById(R.id.cw_first_papername);
					TextView timeName = (TextView) convertView
							.findViewById(R.id.cw_first_time);
					if (ep.getPaperName() != null) {
						paperName.setText(ep.getPaperName().toString());
					}
					TextView staTiem = (TextView) convertView
							.findViewById(R.id.cw_first_startTime);
					if (ep.getStaTimeYMDHM() != null) {
						String startTime = ep.getStaTimeYMDHM().toString();
						// Keeps the text from two characters before the first colon to the end, so
						// a value such as "ab 09:15" becomes "09:15" and the begin-subject text is
						// appended; a value with no colon makes indexOf return -1, and
						// substring(-3) then throws StringIndexOutOfBoundsException.
						staTiem.setText(startTime.substring(startTime.indexOf(":") - 2) + mCon.getString(R.string.kjb_exe_begin_do_subject));
					}
					TextView noGuy = (TextView) convertView
							.findViewById(R.id.cw_first_wait);
					noGuy.setText(mCon.getString(R.string.kjb_exe_have_friends_come_over));
					Button WantWar = (Button) convertView
							.findViewById(R.id.cw_first_guy);
					WantWar.setText(mCon.getString(R.string.kjb_exe_have_i_will_yuezhan));
					WantWar.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The click passes mGroupId, the user's avatar url and name, and the
							// entry's udId and id to the list screen, and does nothing while
							// userImgUrl or userName is null.
							if (ep!=null&&userImgUrl!=null&&userName!=null)
								IntentUtil.jumpCallWarListActivity(baseActivity,  "xuanZhan", mGroupId, userImgUrl.toString(), userName.toString(), ep.getUdId(),ep.getId());
						}
					});
					// The first row keeps the button as inflated and blanks the time label; every
					// later row hides the button and shows the full start text in the time label
					// when it is set. Most status cases below repeat this split.
					if (position != 0) {
						WantWar.setVisibility(View.GONE);

						if (ep.getStaTimeYMDHM() != null) {
							timeName.setText(ep.getStaTimeYMDHM().toString());
						}
					} else if (position == 0) {
						timeName.setText("");
					}
					TextView cw_first_guy_liao = (TextView)convertView
							.findViewById(R.id.cw_first_guy_liao);
					cw_first_guy_liao.setVisibility(View.GONE);
					break;

				// Status 1 sets the user's name against the opponent named by duName, hides both
				// use times and both accuracy labels, and offers the change-opponent button.
				case 1:

					convertView = LayoutInflater.from(mCon).inflate(
							R.layout.kjb_exe_item_change, null);
					MarQueeText paperName1 = (MarQueeText)convertView
							.findViewById(R.id.cw_first_papername1);
					TextView timeName1 = (TextView) convertView
							.findViewById(R.id.cw_first_time1);
					if (ep.getPaperName() != null) {
						paperName1.setText(ep.getPaperName().toString());
					}
					TextView staTiem1 = (TextView) convertView
							.findViewById(R.id.cw_first_startTime1);
					if (ep.getStaTimeYMDHM() != null) {
						String startTime = ep.getStaTimeYMDHM().toString();
						// Same colon-based trimming as in status 0, so the same no-colon exception
						// applies.
						staTiem1.setText(startTime.substring(startTime.indexOf(":") - 2) + mCon.getString(R.string.kjb_exe_begin_do_subject));
					}
					TextView myName1 = (TextView) convertView
							.findViewById(R.id.cw_first_itemname1);
					if (userName != null) {
						myName1.setText("" + userName);
					}
					TextView YourName1 = (TextView) convertView
							.findViewById(R.id.cw_first_itemname13);
					if (!TextUtils.isEmpty(ep.getDuName())) {
						YourName1.setText(ep.getDuName().toString());
					}
					TextView mytime00 = (TextView) convertView
							.findViewById(R.id.cw_first_itemtime1);
					mytime00.setVisibility(View.GONE);
					TextView ytime00 = (TextView) convertView
							.findViewById(R.id.cw_first_itemtime13);
					ytime00.setVisibility(View.GONE);
					TextView myPre1 = (TextView) convertView
							.findViewById(R.id.cw_first_itemlv1);
					myPre1.setVisibility(View.GONE);
					TextView YourPre1 = (TextView) convertView
							.findViewById(R.id.cw_first_itemlv13);
					YourPre1.setVisibility(View.GONE);
					final Button changeYour = (Button) convertView
							.findViewById(R.id.cw_changeYour);
					changeYour.setText(mCon.getString(R.string.kjb_exe_have_change_duishou));

					SimpleDraweeView MyHead1 = (SimpleDraweeView) convertView
							.findViewById(R.id.cw_first_headimgA);

					// When FileUtil.isNull reports a url, the avatar is loaded from the path that
					// HttpAsyncUtil.getCurrentFilepath resolves; otherwise the loader gets the
					// bundled kjb_lib_user image, which is also the placeholder and failure image
					// in both branches. The view's layout params supply the width and height.
					if(!FileUtil.isNull(userImgUrl))
					{
						FrescoUtil.loadNetImageByWH(
								mCon,
								MyHead1,
								FrescoUtil.getUriByNetUrl(HttpAsyncUtil.getCurrentFilepath(mCon,userImgUrl,"")),
								MyHead1.getLayoutParams().width,
								MyHead1.getLayoutParams().height,
								mCon.getResources().getDrawable(
										R.drawable.kjb_lib_user),
								mCon.getResources().getDrawable(
										R.drawable.kjb_lib_user), true,
								180, 0, 0);
					}
					else
					{
						FrescoUtil.loadNetImageByWH(
								mCon,
								MyHead1,
								FrescoUtil.getUriByRes(R.drawable.kjb_lib_user),
								MyHead1.getLayoutParams().width,
								MyHead1.getLayoutParams().height,
								mCon.getResources().getDrawable(
										R.drawable.kjb_lib_user),
								mCon.getResources().getDrawable(
										R.drawable.kjb_lib_user), true,
								180, 0, 0);
					}

					SimpleDraweeView YourHead1 = (SimpleDraweeView) convertView
							.findViewById(R.id.cw_first_headimgA3);


					// The opponent's avatar follows the same rule as the user's, using the entry's
					// pic_url.
					if(!FileUtil.isNull(ep.getPic_url()))
					{
						FrescoUtil.loadNetImageByWH(
								mCon,
								YourHead1,
								FrescoUtil.getUriByNetUrl(HttpAsyncUtil.getCurrentFilepath(mCon,ep.getPic_url(),"")),
								YourHead1.getLayoutParams().width,
								YourHead1.getLayoutParams().height,
								mCon.getResources().getDrawable(
										R.drawable.kjb_lib_user),
								mCon.getResources().getDrawable(
										R.drawable.kjb_lib_user), true,
								180, 0, 0);
					}
					else
					{
						FrescoUtil.loadNetImageByWH(
								mCon,
								YourHead1,
								FrescoUtil.getUriByRes(R.drawable.kjb_lib_user),
								YourHead1.getLayoutParams().width,
								YourHead1.getLayoutParams().height,
								mCon.getResources().getDrawable(
										R.drawable.kjb_lib_user),
								mCon.getResources().getDrawable(
										R.drawable.kjb_lib_user), true,
								180, 0, 0);
					}
					// Here the jump sends the action tag change and tests only userImgUrl and
					// userName before launching.
					changeYour.setOnClickListener(new View.OnClickListener() {



						@Override
						public void onClick(View v) {

							if (userImgUrl!=null&&userName!=null)
								IntentUtil.jumpCallWarListActivity(baseActivity,  "change", mGroupId, userImgUrl.toString(), userName.toString(), ep.getUdId(), ep.getId());

						}
					});
					if (position != 0) {
						changeYour.setVisibility(View.GONE);
						if (ep.getStaTimeYMDHM() != null) {
							timeName1.setText(ep.getStaTimeYMDHM().toString());
						}
					} else if (position == 0) {
						// Status 1 is the only case that sets the first row's button VISIBLE
						// explicitly; the other cases leave it as the layout inflates it.
						changeYour.setVisibility(View.VISIBLE);
						timeName1.setText("");
					}
					TextView cw_changeYour_liao = (TextView)convertView
							.findViewById(R.id.cw_changeYour_liao);
					cw_changeYour_liao.setVisibility(View.GONE);

					break;

				// Status 2 reuses the status 0 layout and texts, but its button sends the action
				// tag callWar; later rows hide the button and clear the time label, while the
				// first row leaves the time label as inflated.
				case 2:

					convertView = LayoutInflater.from(mCon).inflate(
							R.layout.kjb_exe_item_callwar, null);

					MarQueeText paperName3 = (MarQueeText)convertView
							.findViewById(R.id.cw_first_papername);
					if (ep.getPaperName() != null) {
						paperName3.setText(ep.getPaperName().toString());
					}
					TextView timeName3 = (TextView) convertView
							.findViewById(R.id.cw_first_time);
					TextView staTiem3 = (TextView) convertView
							.findViewById(R.id.cw_first_startTime);
					if (ep.getStaTimeYMDHM() != null) {
						String startTime = ep.getStaTimeYMDHM().toString();
						staTiem3.setText(startTime.substring(startTime.indexOf(":") - 2) +mCon.getString(R.string.kjb_exe_begin_do_subject));
					}

					TextView noGuy34 = (TextView) convertView
							.findViewById(R.id.cw_first_wait);
					noGuy34.setText(mCon.getString(R.string.kjb_exe_have_friends_come_over));
					Button WantWar3 = (Button) convertView
							.findViewById(R.id.cw_first_guy);
					WantWar3.setText(mCon.getString(R.string.kjb_exe_have_i_will_yuezhan));
					WantWar3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// Same as the status 1 button: the click does nothing unless
							// userImgUrl and userName are present.
							if (userImgUrl!=null&&userName!=null)
								IntentUtil.jumpCallWarListActivity(baseActivity,  "callWar", mGroupId, userImgUrl.toString(), userName.toString(), ep.getUdId(), ep.getId());
						}

					});
					// Unlike status 0, later rows do not get the start text in the time label
					// here; the label is set to an empty string.
					if (position != 0) {
						WantWar3.setVisibility(View.GONE);

						timeName3.setText("");
					}
					TextView cw_first_guy_liao02 = (TextView)convertView
							.findViewById(R.id.cw_first_guy_liao);
					cw_first_guy_liao02.setVisibility(View.GONE);

					break;

				// Statuses 3 and 4 bind identical rows from kjb_exe_item_hurry_do: the paper name,
				// the doNum count, and a button that opens the answer screen for the entry with
				// false as the second argument.
				case 3:

					convertView = LayoutInflater.from(mCon).inflate(
							R.layout.kjb_exe_item_hurry_do, null);
					MarQueeText paperName4 = (MarQueeText)convertView
							.findViewById(R.id.cw_first_papername7);
					if (ep.getPaperName() != null) {
						paperName4.setText(ep.getPaperName().toString());
					}
					TextView timeName7 = (TextView) convertView
							.findViewById(R.id.cw_first_time7);
					TextView NumAready4 = (TextView) convertView
							.findViewById(R.id.cw_first_wait7);
					// The empty-string prefix turns the count into a String, so
					// TextView.setText(CharSequence) is called; passing the int alone would select
					// setText(int), which reads the number as a string resource id.
					NumAready4.setText("" + ep.getDoNum());
					Button doPra = (Button) convertView
							.findViewById(R.id.cw_first_guy7);
					doPra.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							IntentUtil.jumpAnswerActivity(baseActivity,ep.getId(),false,null,false,-1);
						}
					});

					// Rows after the first show the start time in timeName7 when it is set.
					if (position != 0) {
						doPra.setVisibility(View.GONE);
						if (ep.getStaTimeYMDHM() != null) {
							timeName7.setText(ep.getStaTimeYMDHM().toString());
						}
					} else if (position == 0) {
						timeName7.setText("");
					}
					TextView cw_first_liao7 = (TextView)convertView
							.findViewById(R.id.cw_first_liao7);
					cw_first_liao7.setVisibility(View.GONE);

					break;

				case 4:

					convertView = LayoutInflater.from(mCon).inflate(
							R.layout.kjb_exe_item_hurry_do, null);
					MarQueeText paperNamejx = (MarQueeText)convertView
							.findViewById(R.id.cw_first_papername7);
					if (ep.getPaperName() != null) {
						paperNamejx.setText(ep.getPaperName().toString());
					}
					TextView timeName1jx = (TextView) convertView
							.findViewById(R.id.cw_first_time7);
					TextView NumAready4jx = (TextView) convertView
							.findViewById(R.id.cw_first_wait7);
					NumAready4jx.setText("" + ep.getDoNum());
					Button doPrajx = (Button) convertView
							.findViewById(R.id.cw_first_guy7);
					doPrajx.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							IntentUtil.jumpAnswerActivity(baseActivity,ep.getId(),false,null,false,-1);
						}
					});

					if (position != 0) {
						doPrajx.setVisibility(View.GONE);
						if (ep.getStaTimeYMDHM() != null) {
							timeName1jx.setText(ep.getStaTimeYMDHM().toString());
						}
					} else if (position == 0) {
						timeName1jx.setText("");
					}

					TextView cw_first_liao7_02 = (TextView)convertView
							.findViewById(R.id.cw_first_liao7);
					cw_first_liao7_02.setVisibility(View.GONE);

					break;

				// Status 5 uses the same layout as statuses 3 and 4, adds the answer-publish time,
				// labels the button with kjb_exe_have_see_title and opens the answer screen with
				// true as the second argument.
				case 5:
					convertView = LayoutInflater.from(mCon).inflate(
							R.layout.kjb_exe_item_hurry_do, null);
					MarQueeText paperName44 = (MarQueeText)convertView
							.findViewById(R.id.cw_first_papername7);
					if (ep.getPaperName() != null) {
						paperName44.setText(ep.getPaperName().toString());
					}
					TextView timeName3df = (TextView) convertView
							.findViewById(R.id.cw_first_time7);
					TextView ansTime = (TextView) convertView
							.findViewById(R.id.cw_first_startTime7);
					// The answer time is shown whole with the publish text appended, without the
					// colon trimming used for start times.
					if (ep.getAnsTimeHM() != null) {
						ansTime.setText(ep.getAnsTimeHM().toString()+mCon.getString(R.string.kjb_exe_have_publish_answer));
					}
					TextView NumAready = (TextView) convertView
							.findViewById(R.id.cw_first_wait7);
					NumAready.setText("" + ep.getDoNum());
					Button WantWar6 = (Button) convertView
							.findViewById(R.id.cw_first_guy7);
					WantWar6.setText(mCon.getString(R.string.kjb_exe_have_see_title));
					WantWar6.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							IntentUtil.jumpAnswerActivity(baseActivity,ep.getId(),true,null,false,-1);
						}
					});
					if (position != 0) {
						WantWar6.setVisibility(View.GONE);

						if (ep.getStaTimeYMDHM() != null) {
							timeName3df.setText(ep.getStaTimeYMDHM().toString());
						}
					} else if (position == 0) {
						timeName3df.setText("");
					}
					TextView cw_first_liao7_03 = (TextView)convertView
							.findViewById(R.id.cw_first_liao7);
					cw_first_liao7_03.setVisibility(View.GONE);

					break;

				// Status 6 branches on duelId: 0 gives a single-player result row in
				// kjb_exe_item_person, any other value gives a two-player row with the win image.
				case 6:
					if (String.valueOf(ep.getDuelId()).equals("")
							|| ep.getDuelId() == 0) {
						// 没有对手：个人成绩
						convertView = LayoutInflater.from(mCon).inflate(
								R.layout.kjb_exe_item_person, null);

						// Tapping the row body opens the solution screen for this entry.
						turn = (LinearLayout) convertView
								.findViewById(R.id.cw_first_pitem);
						turn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								IntentUtil.jumpSeeSolutionActivity(baseActivity,ep.getId(),null,0);
							}
						});
						MarQueeText paperName8 = (MarQueeText)convertView
								.findViewById(R.id.cw_first_papername2);
						if (ep.getPaperName() != null) {
							paperName8.setText(ep.getPaperName().toString());
						}

						TextView timeName8 = (TextView) convertView
								.findViewById(R.id.cw_first_time2);

						TextView myTime8 = (TextView) convertView
								.findViewById(R.id.cw_first_itemtime1);

						// formatTimeToMinuteSecend comes from the everyday_exercise KJBUtils,
						// named in full because the imported KJBUtils is the kjb_lib class used
						// for the user name, avatar and group id.
						myTime8.setText(""
								+ com.evdanix.duiba.everyday_exercise.utils.KJBUtils.formatTimeToMinuteSecend(ep.getUpUseTime() ));

						TextView myName8 = (TextView) convertView
								.findViewById(R.id.cw_first_name2);
						if (userName != null) {
							myName8.setText(userName.toString());
						}
						TextView myEr8 = (TextView) convertView
								.findViewById(R.id.cw_first_trueLv2);

						myEr8.setText(mCon.getString(R.string.kjb_exe_accuracy) + " " + ep.getUpre()
								+ "%");
						TextView doNum8 = (TextView) convertView
								.findViewById(R.id.cw_first_numLv2);
						doNum8.setText("" + ep.getDoNum());
						TextView sortNum8 = (TextView) convertView
								.findViewById(R.id.cw_first_rankLv2);
						// The displayed rank is sortNum + 1, so an entry with sortNum 0 shows 1.
						sortNum8.setText("" + (ep.getSortNum() + 1));

						SimpleDraweeView YourHead8 = (SimpleDraweeView) convertView
								.findViewById(R.id.cw_first_headimgA2);

					if(!FileUtil.isNull(userImgUrl))
					{
						FrescoUtil.loadNetImageByWH(
								mCon,
								YourHead8,
								FrescoUtil.getUriByNetUrl(HttpAsyncUtil.getCurrentFilepath(mCon,userImgUrl,"")),
								YourHead8.getLayoutParams().width,
								YourHead8.getLayoutParams().height,
								mCon.getResources().getDrawable(
										R.drawable.kjb_lib_user),
								mCon.getResources().getDrawable(
										R.drawable.kjb_lib_user), true,
								180, 0, 0);
					}
					else {
						FrescoUtil.loadNetImageByWH(
								mCon,
								YourHead8,
								FrescoUtil.getUriByRes(R.drawable.kjb_lib_user),
								YourHead8.getLayoutParams().width,
								YourHead8.getLayoutParams().height,
								mCon.getResources().getDrawable(
										R.drawable.kjb_lib_user),
								mCon.getResources().getDrawable(
										R.drawable.kjb_lib_user), true,
								180, 0, 0);
					}

						Button xyy = (Button) convertView
								.findViewById(R.id.cw_first_guy2);
						// A final local is required because the anonymous listener can capture
						// only effectively final locals; reading the field inside onClick would
						// instead give the text of whichever row was bound last.
						final String shareT = rankingShareText;
						// The listener calls share.shareGn with no null test, so setShare must
						// have been called before this button is pressed or the click throws
						// NullPointerException.
						xyy.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// The text shared is the one taken when this row was bound.
								share.shareGn(
										mCon.getString(R.string.kjb_exe_text_share_call_war_win), shareT);
							}
						});
						if (position != 0) {
							xyy.setVisibility(View.GONE);
							if (ep.getStaTimeYMDHM() != null) {
								timeName8.setText(ep.getStaTimeYMDHM()
										.toString());
							}
						} else if (position == 0) {
							timeName8.setText("");
						}

						TextView cw_first_guy2_liao = (TextView)convertView
								.findViewById(R.id.cw_first_guy2_liao);
						// The cw_first_guy2_liao view calls liaoYoLiao with this entry's id, which
						// fetches a topic id and opens its detail screen.
						cw_first_guy2_liao.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								liaoYoLiao(ep.getId());

							}
						});
					} else {

						// With an opponent, the row shows both players' formatted use times, names
						// and accuracies, hides the start-time label, and its body also opens the
						// solution screen.
						convertView = LayoutInflater.from(mCon).inflate(
								R.layout.kjb_exe_item_change, null);
						turn = (LinearLayout) convertView
								.findViewById(R.id.clickTurn);
						turn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								IntentUtil.jumpSeeSolutionActivity(baseActivity,ep.getId(),null,0);

							}
						});

						MarQueeText paperName7 = (MarQueeText)convertView
								.findViewById(R.id.cw_first_papername1);
						if (ep.getPaperName() != null) {
							paperName7.setText(ep.getPaperName().toString());
						}

						TextView timeName1b = (TextView) convertView
								.findViewById(R.id.cw_first_time1);
						TextView staTime7 = (TextView) convertView
								.findViewById(R.id.cw_first_startTime1);
						staTime7.setVisibility(View.GONE);
						TextView MyTime7 = (TextView) convertView
								.findViewById(R.id.cw_first_itemtime1);

						MyTime7.setText(""
								+ com.evdanix.duiba.everyday_exercise.utils.KJBUtils.formatTimeToMinuteSecend(ep.getUpUseTime() ));
						TextView YourTime7 = (TextView) convertView
								.findViewById(R.id.cw_first_itemtime13);

						YourTime7.setText(""
								+ com.evdanix.duiba.everyday_exercise.utils.KJBUtils.formatTimeToMinuteSecend(ep.getUpdUseTime() ));

						TextView myName7 = (TextView) convertView
								.findViewById(R.id.cw_first_itemname1);
						if (userName != null) {
							myName7.setText(userName.toString());
						}
						TextView YourName7 = (TextView) convertView
								.findViewById(R.id.cw_first_itemname13);
						if (ep.getDuName() != null) {
							YourName7.setText("" + ep.getDuName());
						}
						TextView myEr7 = (TextView) convertView
								.findViewById(R.id.cw_first_itemlv1);
						myEr7.setText(mCon.getString(R.string.kjb_exe_accuracy) + " " + ep.getUpre()
								+ "%");

						// The user's accuracy is tinted with the opaque ARGB colour 0xff51cd86;
						// status 8 applies the same colour to the opponent's accuracy instead.
						myEr7.setTextColor(0xff51cd86);
						TextView yourEr7 = (TextView) convertView
								.findViewById(R.id.cw_first_itemlv13);
						yourEr7.setText(mCon.getString(R.string.kjb_exe_accuracy) + " " + ep.getDupre()
								+ "%");
						Button xy7 = (Button) convertView
								.findViewById(R.id.cw_changeYour);
						xy7.setText(mCon.getString(R.string.kjb_exe_result_publish_display));
						SimpleDraweeView MyHead7 = (SimpleDraweeView) convertView
								.findViewById(R.id.cw_first_headimgA);

					if(!FileUtil.isNull(userImgUrl))
					{
						FrescoUtil.loadNetImageByWH(
								mCon,
								MyHead7,
								FrescoUtil.getUriByNetUrl(HttpAsyncUtil.getCurrentFilepath(mCon,userImgUrl,"")),
								MyHead7.getLayoutParams().width,
								MyHead7.getLayoutParams().height,
								mCon.getResources().getDrawable(
										R.drawable.kjb_lib_user),
								mCon.getResources().getDrawable(
										R.drawable.kjb_lib_user), true,
								180, 0, 0);
					}
					else {
						FrescoUtil.loadNetImageByWH(
								mCon,
								MyHead7,
								FrescoUtil.getUriByRes(R.drawable.kjb_lib_user),
								MyHead7.getLayoutParams().width,
								MyHead7.getLayoutParams().height,
								mCon.getResources().getDrawable(
										R.drawable.kjb_lib_user),
								mCon.getResources().getDrawable(
										R.drawable.kjb_lib_user), true,
								180, 0, 0);
					}

						SimpleDraweeView YourHead7 = (SimpleDraweeView) convertView
								.findViewById(R.id.cw_first_headimgA3);


						if(!FileUtil.isNull(ep.getPic_url()))
						{
							FrescoUtil.loadNetImageByWH(
									mCon,
									YourHead7,
									FrescoUtil.getUriByNetUrl(HttpAsyncUtil.getCurrentFilepath(mCon,ep.getPic_url(),"")),
									YourHead7.getLayoutParams().width,
									YourHead7.getLayoutParams().height,
									mCon.getResources().getDrawable(
											R.drawable.kjb_lib_user),
									mCon.getResources().getDrawable(
											R.drawable.kjb_lib_user), true,
									180, 0, 0);
						}
						else
						{
							FrescoUtil.loadNetImageByWH(
									mCon,
									YourHead7,
									FrescoUtil.getUriByRes(R.drawable.kjb_lib_user),
									YourHead7.getLayoutParams().width,
									YourHead7.getLayoutParams().height,
									mCon.getResources().getDrawable(
											R.drawable.kjb_lib_user),
									mCon.getResources().getDrawable(
											R.drawable.kjb_lib_user), true,
									180, 0, 0);
						}

						// The share is skipped when duName is null or empty, so the button does
						// nothing for such an entry; otherwise the body joins the poor text, the
						// opponent's name and the after text with spaces.
						xy7.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 炫耀按钮
                                if (!TextUtils.isEmpty(ep.getDuName())) {
                                    share.shareGn(
                                            mCon.getString(R.string.kjb_exe_text_share_call_war_win),
                                            mCon.getString(R.string.kjb_exe_text_poor) + " " + ep.getDuName()
                                                    + " " + mCon.getString(R.string.kjb_exe_text_poor_after_text));
                                }
							}
						});
						if (position != 0) {
							xy7.setVisibility(View.GONE);
							if (ep.getStaTimeYMDHM() != null) {
								timeName1b.setText(ep.getStaTimeYMDHM()
										.toString());
							}
						} else if (position == 0) {
							timeName1b.setText("");
						}
						SimpleDraweeView pk = (SimpleDraweeView) convertView
								.findViewById(R.id.cw_pk);
						// The centre image cw_pk gets the win drawable here; statuses 7 and 8 set
						// the flat and fail drawables on the same view.
						pk.setImageURI(FrescoUtil.getUriByRes(R.drawable.kjb_exe_war_win));
						TextView cw_changeYour_liao02 = (TextView)convertView
								.findViewById(R.id.cw_changeYour_liao);
						cw_changeYour_liao02.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								liaoYoLiao(ep.getId());
							}
						});

					}
					break;

				// Status 7 always uses the two-player layout with the flat result image; only
				// after binding both players does it check duelId to choose what the share button
				// sends.
				case 7:
					{

						convertView = LayoutInflater.from(mCon).inflate(
								R.layout.kjb_exe_item_change, null);

						turn = (LinearLayout) convertView
								.findViewById(R.id.clickTurn);
						turn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								IntentUtil.jumpSeeSolutionActivity(baseActivity,ep.getId(),null,0);
							}
						});

						MarQueeText paperName9b = (MarQueeText)convertView
								.findViewById(R.id.cw_first_papername1);
						if (ep.getPaperName() != null) {
							paperName9b.setText(ep.getPaperName().toString());
						}

						TextView timeName1b = (TextView) convertView
								.findViewById(R.id.cw_first_time1);
						TextView staTime9 = (TextView) convertView
								.findViewById(R.id.cw_first_startTime1);
						staTime9.setVisibility(View.GONE);

						TextView MyTime9 = (TextView) convertView
								.findViewById(R.id.cw_first_itemtime1);

						// Both use times go through the same formatter as in status 6, the user's
						// from upUseTime and the opponent's from updUseTime.
						MyTime9.setText(""
								+ com.evdanix.duiba.everyday_exercise.utils.KJBUtils.formatTimeToMinuteSecend(ep.getUpUseTime() ));
						TextView YourTime9 = (TextView) convertView
								.findViewById(R.id.cw_first_itemtime13);

						YourTime9.setText(""
								+ com.evdanix.duiba.everyday_exercise.utils.KJBUtils.formatTimeToMinuteSecend(ep.getUpdUseTime() ));

						TextView myName9b = (TextView) convertView
								.findViewById(R.id.cw_first_itemname1);
						if (userName != null) {
							myName9b.setText(userName.toString());
						}
						TextView YourName9b = (TextView) convertView
								.findViewById(R.id.cw_first_itemname13);
						if (ep.getDuName() != null) {
							YourName9b.setText(ep.getDuName().toString());
						}
						TextView myEr9b = (TextView) convertView
								.findViewById(R.id.cw_first_itemlv1);

						myEr9b.setText(mCon.getString(R.string.kjb_exe_accuracy) + " " + ep.getUpre()
								+ "%");
						TextView yourEr9b = (TextView) convertView
								.findViewById(R.id.cw_first_itemlv13);
						yourEr9b.setText(mCon.getString(R.string.kjb_exe_accuracy) + " " + ep.getDupre()
								+ "%");
						Button xy9 = (Button) convertView
								.findViewById(R.id.cw_changeYour);
						xy9.setText(mCon.getString(R.string.kjb_exe_seek_support));
						SimpleDraweeView MyHead9 = (SimpleDraweeView) convertView
								.findViewById(R.id.cw_first_headimgA);





						if(!FileUtil.isNull(userImgUrl))
						{
							FrescoUtil.loadNetImageByWH(
									mCon,
									MyHead9,
									FrescoUtil.getUriByNetUrl(HttpAsyncUtil.getCurrentFilepath(mCon,userImgUrl,"")),
									MyHead9.getLayoutParams().width,
									MyHead9.getLayoutParams().height,
									mCon.getResources().getDrawable(
											R.drawable.kjb_lib_user),
									mCon.getResources().getDrawable(
											R.drawable.kjb_lib_user), true,
									180, 0, 0);
						}
						else
						{
							FrescoUtil.loadNetImageByWH(
									mCon,
									MyHead9,
									FrescoUtil.getUriByRes(R.drawable.kjb_lib_user),
									MyHead9.getLayoutParams().width,
									MyHead9.getLayoutParams().height,
									mCon.getResources().getDrawable(
											R.drawable.kjb_lib_user),
									mCon.getResources().getDrawable(
											R.drawable.kjb_lib_user), true,
									180, 0, 0);
						}

						SimpleDraweeView YourHead9b = (SimpleDraweeView) convertView
								.findViewById(R.id.cw_first_headimgA3);


						if(!FileUtil.isNull(ep.getPic_url()))
						{
							FrescoUtil.loadNetImageByWH(
									mCon,
									YourHead9b,
									FrescoUtil.getUriByNetUrl(HttpAsyncUtil.getCurrentFilepath(mCon,ep.getPic_url(),"")),
									YourHead9b.getLayoutParams().width,
									YourHead9b.getLayoutParams().height,
									mCon.getResources().getDrawable(
											R.drawable.kjb_lib_user),
									mCon.getResources().getDrawable(
											R.drawable.kjb_lib_user), true,
									180, 0, 0);
						}
						else
						{
							FrescoUtil.loadNetImageByWH(
									mCon,
									YourHead9b,
									FrescoUtil.getUriByRes(R.drawable.kjb_lib_user),
									YourHead9b.getLayoutParams().width,
									YourHead9b.getLayoutParams().height,
									mCon.getResources().getDrawable(
											R.drawable.kjb_lib_user),
									mCon.getResources().getDrawable(
											R.drawable.kjb_lib_user), true,
									180, 0, 0);
						}

						if (position != 0) {
							xy9.setVisibility(View.GONE);
							if (ep.getStaTimeYMDHM() != null) {
								timeName1b.setText(ep.getStaTimeYMDHM()
										.toString());
							}
						} else if (position == 0) {
							timeName1b.setText("");
						}
						SimpleDraweeView pk = (SimpleDraweeView) convertView
								.findViewById(R.id.cw_pk);
						pk.setImageURI(FrescoUtil.getUriByRes(R.drawable.kjb_exe_war_flat));
						// With an opponent the body joins two resource texts around duName; string
						// concatenation turns a null duName into the text null.
						if(!String.valueOf(ep.getDuelId()).equals("")&&ep.getDuelId() != 0)
						{
							xy9.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// 复活分享
									share.shareGn(
											mCon.getString(R.string.kjb_exe_text_share_exe_no_ranking),
											mCon.getString(R.string.kjb_exe_text_share_exe_no_ranking_sub)+ep.getDuName()+
												mCon.getString(R.string.kjb_exe_text_share_exe_no_ranking_sub_02));
								}
							});
						}else
						{
							// With no opponent, the opponent block and the result image are hidden
							// and the ranking text rankingShareText is shared instead.
							LinearLayout cc = (LinearLayout) convertView
							.findViewById(R.id.cc_one);

							// cw_pk is the same view whose image was set just above; hiding it
							// together with cc_one leaves the row without the opponent block.
							SimpleDraweeView ivGone = (SimpleDraweeView) convertView
								.findViewById(R.id.cw_pk);
							ivGone.setVisibility(View.GONE);
							cc.setVisibility(View.GONE);
							final String shareT = rankingShareText;
							xy9.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// 复活分享
									share.shareGn(
											mCon.getString(R.string.kjb_exe_text_share_exe_no_ranking),shareT);
								}
							});
						}

						TextView cw_changeYour_liao03 = (TextView)convertView
								.findViewById(R.id.cw_changeYour_liao);
						cw_changeYour_liao03.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								liaoYoLiao(ep.getId());
							}
						});
					}
					break;

				// Status 8 mirrors status 7 with the fail image, the opponent's accuracy tinted
				// instead of the user's, and the fail share title on both branches.
				case 8:
					{

						convertView = LayoutInflater.from(mCon).inflate(
								R.layout.kjb_exe_item_change, null);

						turn = (LinearLayout) convertView
								.findViewById(R.id.clickTurn);
						turn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								IntentUtil.jumpSeeSolutionActivity(baseActivity,ep.getId(),null,0);

							}
						});
						MarQueeText paperName0 = (MarQueeText)convertView
								.findViewById(R.id.cw_first_papername1);
						if (ep.getPaperName() != null) {
							paperName0.setText(ep.getPaperName().toString());
						}

						TextView timeName0 = (TextView) convertView
								.findViewById(R.id.cw_first_time1);
						TextView staTime0 = (TextView) convertView
								.findViewById(R.id.cw_first_startTime1);

						staTime0.setVisibility(View.GONE);
						TextView MyTime0 = (TextView) convertView
								.findViewById(R.id.cw_first_itemtime1);

						MyTime0.setText(""
								+ com.evdanix.duiba.everyday_exercise.utils.KJBUtils.formatTimeToMinuteSecend(ep.getUpUseTime() ));
						TextView YourTime0 = (TextView) convertView
								.findViewById(R.id.cw_first_itemtime13);

						YourTime0.setText(""
								+ com.evdanix.duiba.everyday_exercise.utils.KJBUtils.formatTimeToMinuteSecend(ep.getUpdUseTime() ));

						TextView myName0 = (TextView) convertView
								.findViewById(R.id.cw_first_itemname1);
						if (userName != null) {
							myName0.setText(userName.toString());
						}
						TextView YourName0 = (TextView) convertView
								.findViewById(R.id.cw_first_itemname13);
						if (ep.getDuName() != null) {
							YourName0.setText(ep.getDuName().toString());
						}
						TextView myEr0 = (TextView) convertView
								.findViewById(R.id.cw_first_itemlv1);

						myEr0.setText(mCon.getString(R.string.kjb_exe_accuracy) + " " + ep.getUpre()
								+ "%");
						TextView yourEr0 = (TextView) convertView
								.findViewById(R.id.cw_first_itemlv13);
						yourEr0.setText(mCon.getString(R.string.kjb_exe_accuracy) + " " + ep.getDupre()
								+ "%");
						yourEr0.setTextColor(0xff51cd86);
						Button xy0 = (Button) convertView
								.findViewById(R.id.cw_changeYour);
						xy0.setText(mCon.getString(R.string.kjb_exe_text_qiu_fuwei));
						SimpleDraweeView MyHead0 = (SimpleDraweeView) convertView
								.findViewById(R.id.cw_first_headimgA);


						if(!FileUtil.isNull(userImgUrl))
						{
							FrescoUtil.loadNetImageByWH(
									mCon,
									MyHead0,
									FrescoUtil.getUriByNetUrl(HttpAsyncUtil.getCurrentFilepath(mCon,userImgUrl,"")),
									MyHead0.getLayoutParams().width,
									MyHead0.getLayoutParams().height,
									mCon.getResources().getDrawable(
											R.drawable.kjb_lib_user),
									mCon.getResources().getDrawable(
											R.drawable.kjb_lib_user), true,
									180, 0, 0);
						}
						else
						{
							FrescoUtil.loadNetImageByWH(
									mCon,
									MyHead0,
									FrescoUtil.getUriByRes(R.drawable.kjb_lib_user),
									MyHead0.getLayoutParams().width,
									MyHead0.getLayoutParams().height,
									mCon.getResources().getDrawable(
											R.drawable.kjb_lib_user),
									mCon.getResources().getDrawable(
											R.drawable.kjb_lib_user), true,
									180, 0, 0);
						}

						SimpleDraweeView YourHead0 = (SimpleDraweeView) convertView
								.findViewById(R.id.cw_first_headimgA3);


						if(!FileUtil.isNull(ep.getPic_url()))
						{
							FrescoUtil.loadNetImageByWH(
									mCon,
									YourHead0,
									FrescoUtil.getUriByNetUrl(HttpAsyncUtil.getCurrentFilepath(mCon,ep.getPic_url(),"")),
									YourHead0.getLayoutParams().width,
									YourHead0.getLayoutParams().height,
									mCon.getResources().getDrawable(
											R.drawable.kjb_lib_user),
									mCon.getResources().getDrawable(
											R.drawable.kjb_lib_user), true,
									180, 0, 0);
						}
						else
						{
							FrescoUtil.loadNetImageByWH(
									mCon,
									YourHead0,
									FrescoUtil.getUriByRes(R.drawable.kjb_lib_user),
									YourHead0.getLayoutParams().width,
									YourHead0.getLayoutParams().height,
									mCon.getResources().getDrawable(
											R.drawable.kjb_lib_user),
									mCon.getResources().getDrawable(
											R.drawable.kjb_lib_user), true,
									180, 0, 0);
						}

						if (position != 0) {
							xy0.setVisibility(View.GONE);
							if (ep.getStaTimeYMDHM() != null) {
								timeName0.setText(ep.getStaTimeYMDHM()
										.toString());
							}
						} else if (position == 0) {
							timeName0.setText("");
						}
						SimpleDraweeView pk = (SimpleDraweeView) convertView
								.findViewById(R.id.cw_pk);
						pk.setImageURI(FrescoUtil.getUriByRes(R.drawable.kjb_exe_war_fail));
						// Same opponent test as status 7: a nonzero duelId shares a text naming
						// the opponent, and zero falls back to the captured ranking text and hides
						// the opponent block and result image.
						if (!String.valueOf(ep.getDuelId()).equals("")
								&& ep.getDuelId() != 0) {
							xy0.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									share.shareGn(mCon.getString(R.string.kjb_exe_text_share_call_war_fail),
											mCon.getString(R.string.kjb_exe_text_share_chengwang_baikou)+ep.getDuName()+" "
											+mCon.getString(R.string.kjb_exe_text_share_chengwang_baikou_after_text));
								}
							});
						}
						else {
							// Captured into a final local for the same reason as in status 6, so
							// this row's share body stays fixed after later binds.
							final String shareT = rankingShareText;
							xy0.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									share.shareGn(mCon.getString(R.string.kjb_exe_text_share_call_war_fail),
											shareT);
								}
							});
							// With no opponent, the shared body is the ranking text rankingShareText and the
							// opponent block and result image are hidden.
							LinearLayout cc1 = (LinearLayout) convertView
									.findViewById(R.id.cc_one);

							SimpleDraweeView ivGone = (SimpleDraweeView) convertView
									.findViewById(R.id.cw_pk);
							ivGone.setVisibility(View.GONE);
							cc1.setVisibility(View.GONE);
						}
						TextView cw_changeYour_liao04 = (TextView)convertView
								.findViewById(R.id.cw_changeYour_liao);
						cw_changeYour_liao04.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								liaoYoLiao(ep.getId());
							}
						});

					}

					break;

				}

			}
		} else if (px == mList.size()) {
			// Only position == mList.size() reaches this branch, since getCount adds exactly one
			// row; noDoNum above zero fills nodayre with the count and makes cw_ll423 open the
			// calendar screen, and otherwise kjb_exe_item_no_hide is inflated with nothing bound.
			if (noDoNum > 0) {
				convertView = LayoutInflater.from(mCon).inflate(
						R.layout.kjb_exe_item_nodo, null);
				TextView noDayNum = (TextView) convertView
						.findViewById(R.id.nodayre);
				noDayNum.setText("" + noDoNum);
				LinearLayout line = (LinearLayout) convertView
						.findViewById(R.id.cw_ll423);
				line.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						IntentUtil.jumpCalendarActivity(baseActivity);
					}
				});
			} else {
				convertView = LayoutInflater.from(mCon).inflate(
						R.layout.kjb_exe_item_no_hide, null);

			}

		}
		// For statuses 0 to 8 and the trailing row this is a newly inflated view rather than the
		// one passed in.
		return convertView;
	}

	/**
	 * Callback that receives a share title and body; each share button in the rows calls shareGn
	 * on the registered instance at click time.
	 */
	public interface share {
		void shareGn(String title, String c);
	}

	/**
	 * Stays null until setShare is called, and the row listeners read it when clicked, not when
	 * bound, so registering it after binding still reaches existing rows.
	 */
	public share share;

	public void setShare(share share) {
		this.share = share;
	}


	/**
	 * Sends a show-progress message, requests the topic id for paperId, and on either outcome
	 * sends a dismiss message before acting on the result.
	 */
	private void liaoYoLiao(int paperId){
		// loading 动画
		Message message = Message
				.obtain();
		// what marks the message as coming from this adapter and arg1 carries the show state; a
		// fresh Message is obtained for each send because a sent Message belongs to the queue
		// until it is handled.
		message.what = CallWarFirstActivity.adapterWhat;
		message.arg1 = CallWarFirstActivity.adapterStateShowPb;
		fatherHandler.sendMessage(message);
		// The group id is taken from KJBUtils.getGroupIdByKjbLib rather than mGroupId, and both
		// ids are sent as decimal strings.
		Call<BaseModle<Integer>> call= RestUtils.getService(mCon.getApplicationContext()).getDayPracticeTopicIdByPaperIdAndGroupId(String.valueOf(paperId),
				String.valueOf(KJBUtils.getGroupIdByKjbLib(mCon.getApplicationContext())));
		// enqueue runs the request off the calling thread; onSuccess and onFailure both send the
		// dismiss message, so the indicator is hidden whichever of the two runs.
		call.enqueue(new ApiCallBackNoAlert<BaseModle<Integer>>(mCon) {
			@Override
			public void onSuccess(BaseModle<Integer> integerBaseModle) {
				// 取消loading动画
				Message message = Message
						.obtain();
				message.what = CallWarFirstActivity.adapterWhat;
				message.arg1 = CallWarFirstActivity.adapterStateDismmisPb;
				fatherHandler.sendMessage(message);

				// getResInfo's Integer is unboxed here, so a null value throws
				// NullPointerException; a topic id of 0 shows the kjb_exe_text_no_today_liao
				// toast, and any other value opens the news detail screen with that topic and
				// paperId.
				int topicId=integerBaseModle.getResInfo();
				if(topicId!=0)
				{
					// This jump uses the kjb_lib IntentUtil, named in full because the imported
					// IntentUtil is the everyday_exercise one used by the row buttons.
					com.evdanix.duiba.kjb_lib.util.IntentUtil.jumpNewsDetail(baseActivity,topicId,false,paperId,1,0);

				}
				else
				{
					Toast.makeText(
							mCon,
							mCon.getString(R.string.kjb_exe_text_no_today_liao),
							Toast.LENGTH_SHORT).show();
				}
			}

			// A failed call only dismisses the progress indicator; no toast or other notice is
			// shown here.
			@Override
			public void onFailure() {
				// 取消loading动画
				Message message = Message
						.obtain();
				message.what = CallWarFirstActivity.adapterWhat;
				message.arg1 = CallWarFirstActivity.adapterStateDismmisPb;
				fatherHandler.sendMessage(message);
			}
		});
		// Registration happens after enqueue, so the call is already running when baseActivity
		// receives it through addRetrofitCall.
		baseActivity.addRetrofitCall(call);
	}

}
