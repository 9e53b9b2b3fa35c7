/*
 * Screen for writing and posting a forum topic with a title, body text, up to three pictures, a
 * recorded voice clip and emoji faces. The toolbar buttons switch which bottom panel is visible:
 * the voice recorder or player, the picture picker or grid, or the face pager. Pictures from the
 * gallery or camera are saved through FileUtils, and each gets a thumbnail in sendPicEntity, which
 * always ends with an "add photo" placeholder. Pressing publish validates the title, then either
 * uploads the pictures or sends the topic straight through TopicApi. Results from both calls come
 * back on serverHandler. Recording state, play state and recording time are static fields, so they
 * outlive one instance and are reset in onDestroy.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.kj.kjb.LoginNavigator;
import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.a.AppCache;
import com.evdanix.kj.kjb.a.TopicApi;
import com.evdanix.kj.kjb.activity.BaseActivity;
import com.evdanix.kj.kjb.adapter.MyFacePagerAdapter;
import com.evdanix.kj.kjb.c.BitmapUtils;
import com.evdanix.kj.kjb.c.CommonUtils;
import com.evdanix.kj.kjb.c.ContentUtils;
import com.evdanix.kj.kjb.c.FileUtils;
import com.evdanix.kj.kjb.c.UserHelper;
import com.evdanix.kj.kjb.c.VoiceRecorder;
import com.evdanix.kj.kjb.entity.SendPicEntity;
import com.evdanix.kj.kjb.view.FaceEdiText;
import com.evdanix.kj.kjb.view.IconTextView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;

public class SendNewsActivity extends BaseActivity {
	public static final String TAG = SendNewsActivity.class.getSimpleName();
	/** to get image **/
	public static final int TAKE_PICTURE = 0;
	/**
	 * Request code for a gallery pick; TAKE_PICTURE is the camera request code; this one is not
	 * started anywhere in this class.
	 */
	public static final int CUT_PHOTO_REQUEST_CODE = 2;
	public static final int RESULT_LOAD_IMAGE = 1;

	/**
	 * Pixel size of the R.dimen.dp resource, read in initOpration; half of it is passed to every
	 * thumbnail built here.
	 */
	private float dp;
	/***** controls *****/
	private TextView barTitle,sendNewsPhotoGvLlTv;
	private IconTextView barBack, voicebt, photoBt, faceBt;
	private TextView photoBtTip, barRight,hidleButton;
	TextView voiceBtTip;
	LinearLayout voiceLl, photoLl;
	private LinearLayout btRepeat;
	Button recordBt;
	private GridView gridview;
	TextView playBt, voiceTimeTx;
	private TextView btPics,btCamera;
	private ImageButton  dialogImage;
	RelativeLayout faceVpLayput;
	ViewPager faceVp;
	RelativeLayout photoGvLl;
	RadioGroup sendNewsFaceRadioGroup;
	private EditText notename;
	FaceEdiText noteprescription;
	LinearLayout sendFoot, voicePlayLl;

	private ProgressDialog progressDialog;// progress dialog

	/*********************** image ***************/
	int[] radioButtonID = { R.id.send_news_face_radio1,
			R.id.send_news_face_radio2, R.id.send_news_face_radio3,
			R.id.send_news_face_radio4, R.id.send_news_face_radio5 };

	private int picNum = 0;
	/**
	 * Cleared before each FileUtils.saveBitmap call; while it is false, sendTopic and
	 * clickAddPicBt refuse with a toast instead of proceeding.
	 */
	boolean isAllowAddPic = true; // 是否允许在正在处理图片时发表帖子

	/******************** data ***************/

	Context context;
	PopupWindow addContenToTopicPop;

	TextView dialogTv;
	private SendPicAdapter sendPicAdapter; // 发送图片适配器
	String topicTitle, topicContent;
	/**
	 * Cleared just before a TopicApi call so that repeated taps on publish do not send again;
	 * ClickSendBt does nothing while it is false.
	 */
	boolean isAllowSendTopic = true;
	/**
	 * Zero means no known user, and ClickSendBt then routes to the login screen instead of
	 * posting.
	 */
	int userId = 0;

	private Handler picHandler = new PicHandler(this);
	/**
	 * Real pictures are inserted at size() - 1, so the placeholder with an empty path stays last
	 * and the real count is size() - 1.
	 */
	ArrayList<SendPicEntity> sendPicEntity = new ArrayList<SendPicEntity>(); // 待发送的图片
	Handler serverHandler = new ServerHandler(this); // 服务接口回调handler
	
	int categoryId;
	/**************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		super.setStateBarBac("");
		// Must run before initOpration, which relies on context and the ids read here.
		initResulse();
		initView();// 初始化布局
		initOpration();
	}

	private void initResulse() {
		context = this;
		// Defaults to category 79 when the launching intent carries no "category" extra.
		categoryId =getIntent().getIntExtra("category", 79);
		userId = AppCache.getUserId();
		// Falls back to the stored user when the cached id is 0 but a login exists.
		if (userId == 0 && UserHelper.isLogin())
			userId = UserHelper.getUser(context).getId();
	}

	private void initView() {// 初始化主控件
		setContentView(R.layout.kjb_activity_send_news);
		voiceLl = (LinearLayout) findViewById(R.id.voice_ll);
		photoLl = (LinearLayout) findViewById(R.id.photo_ll);
		gridview = (GridView) findViewById(R.id.noScrollgridview);
		photoGvLl = (RelativeLayout) findViewById(R.id.photo_gv_ll);
		voicePlayLl = (LinearLayout) findViewById(R.id.voice_play_ll);

		voiceBtTip = (TextView) findViewById(R.id.voice_bt_tip);
		photoBtTip = (TextView) findViewById(R.id.photo_bt_tip);

		notename = (EditText) findViewById(R.id.notename);
		sendFoot = (LinearLayout) findViewById(R.id.send_foot);
		sendNewsPhotoGvLlTv=(TextView) findViewById(R.id.send_news_photo_gv_ll_tv);

		noteprescription = (FaceEdiText) findViewById(R.id.noteprescription);
		recordBt = (Button) findViewById(R.id.bt_recorder);
		playBt = (TextView) findViewById(R.id.bt_play);
		voiceTimeTx = (TextView) findViewById(R.id.voice_time_tx);
		barTitle = (TextView) findViewById(R.id.bar_title);

		faceVpLayput = (RelativeLayout) findViewById(R.id.face_vp_layput);

		faceVp = (ViewPager) findViewById(R.id.face_vp);

		barBack = (IconTextView) findViewById(R.id.bar_back);
		barRight = (TextView) findViewById(R.id.bar_right);

		voicebt = (IconTextView) findViewById(R.id.voice_bt);
		photoBt = (IconTextView) findViewById(R.id.photo_bt);
		faceBt = (IconTextView) findViewById(R.id.face_bt);
		
		btRepeat=(LinearLayout) findViewById(R.id.bt_repeat_layout);
		btPics=(TextView) findViewById(R.id.bt_pics);
		btCamera=(TextView) findViewById(R.id.bt_camera);
		hidleButton=(TextView) findViewById(R.id.hidle_button);
		sendNewsFaceRadioGroup=(RadioGroup) findViewById(R.id.send_news_face_radioGroup);
	}

	/** 初始化setOnClickListener */
	@TargetApi(11)
	private void initOpration() {

		barTitle.setText("发帖");
		barRight.setText("发布");
		barBack.setText("取消");

		noteprescription.setOnClickListener(onClickListener);
		noteprescription.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		noteprescription.setLongClickable(false);

		barBack.setOnClickListener(onClickListener);
		barRight.setOnClickListener(onClickListener);

		voicebt.setOnClickListener(onClickListener);
		photoBt.setOnClickListener(onClickListener);
		faceBt.setOnClickListener(onClickListener);
		
		btRepeat.setOnClickListener(onClickListener);
		btPics.setOnClickListener(onClickListener);
		btCamera.setOnClickListener(onClickListener);
		hidleButton.setOnClickListener(onClickListener);
		noteprescription.setOnClickListener(onClickListener);


		playBt.setOnClickListener(onClickListener);
		
		noteprescription.setOnFocusChangeListener(onFocusChangeListener);
		notename.setOnFocusChangeListener(onFocusChangeListener);
		// Converted to pixels by getDimension, so thumbnail sizing follows the screen density.
		dp = getResources().getDimension(R.dimen.dp);

		// setCustomSelectionActionModeCallback only exists from API 11; older devices just lose
		// long-press selection.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			// 重写文本选择的ActionMode回调
			noteprescription
					.setCustomSelectionActionModeCallback(new SelectionCallback(
							this));

		} else
			noteprescription.setLongClickable(false);

		faceVp.setOnPageChangeListener(new PageListener(this));
		// 录音按钮touch监听
		recordBt.setOnTouchListener(new TouchListener(this));

	}

	/**
	 * Static, so it survives across instances; this class only reads it and clears it in the stop
	 * branch and in onDestroy.
	 */
	static boolean playState = false;
	/**
	 * Recording limit in seconds; VoiceStop warns when recodeTime exceeds it but still keeps the
	 * clip.
	 */
	static int MAX_TIME = 120;// 最长录音秒数
	int voiceTime;
	int timerVoiceTime;

	MediaPlayer media;
	/**
	 * Toggles playback of the fixed recording file under external storage. On start it releases
	 * any previous player first, so only one MediaPlayer is held. Preparation is asynchronous, and
	 * the prepared and completion listeners take over from there. Any exception while setting the
	 * source puts the play icon back.
	 */
	final void playVedio() {
		if (!playState) {
			playBt.setBackgroundResource(R.drawable.speek_stop);
			if (media != null) {
				media.release();
				media = null;
			}
			media = new MediaPlayer();
			media.setAudioStreamType(AudioManager.STREAM_MUSIC);
			File file = new File(Environment.getExternalStorageDirectory(),
					"exampleSSX/other/myvoice/voice.aac");
			try {
				media.setDataSource(file.getAbsolutePath());
				media.prepareAsync();
				media.setOnPreparedListener(new PreparedListener(this));

				media.setOnCompletionListener(new CompletionListener(this));

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				playBt.setBackgroundResource(R.drawable.speek_play);
			} catch (SecurityException e) {
				e.printStackTrace();
				playBt.setBackgroundResource(R.drawable.speek_play);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				playBt.setBackgroundResource(R.drawable.speek_play);
			} catch (IOException e) {
				e.printStackTrace();
				playBt.setBackgroundResource(R.drawable.speek_play);
			}

		} else {// 停止播放
			if (media != null && media.isPlaying()) {
				media.stop();
				playBt.setBackgroundResource(R.drawable.speek_play);
			}
			playState = false;
		}

	}

	/**
	 * Validates and dispatches a post. An empty title passes the length and character checks and
	 * ends in the send_message_warn toast. A title of 1 to 4 characters, such as "abc" (length 3),
	 * is rejected. So is any title containing >, <, & or a double quote. A valid title with an
	 * empty body opens the "add content" popup first; otherwise sendTopic runs.
	 */
	public void ClickSendBt() {
		if (userId != 0) {
			if (isAllowSendTopic) {

				topicTitle = notename.getText().toString().trim();
				topicContent = noteprescription.getText().toString().trim();
				if (!TextUtils.isEmpty(topicTitle) && topicTitle.length() < 5) {
					Toast.makeText(context, "标题字数不能小于5", 0).show();
				} else if (topicTitle.contains(">")
						|| topicTitle.contains("<")
						|| topicTitle.contains("&") || topicTitle.contains("\""))
					Toast.makeText(context, "标题不能包含>、<、&、\"", 0).show();
				else {
					if (!TextUtils.isEmpty(topicTitle)) {
						if (TextUtils.isEmpty(topicContent)) {
							showAddContentDialog();
							CommonUtils.hideSoftInput(this);
						} else
							sendTopic();
					} else {// 提示
						Toast.makeText(context,
								getString(R.string.send_message_warn), 0)
								.show();
					}
				}
			}
		} else {
			LoginNavigator.toLogin(context);
		}

	}

	/**
	 * Full-screen confirm popup offering to write a body or post as is; both buttons route to the
	 * shared click listener.
	 */
	private void showAddContentDialog() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.kjb_pop_answer_confirm_submit, null);
		TextView tv = (TextView) view.findViewById(R.id.pop_title_tv);
		TextView concelTv = (TextView) view.findViewById(R.id.pop_concel_tv);
		TextView confirmTv = (TextView) view.findViewById(R.id.pop_confirm_tv);
		tv.setText("添加内容描述让问题更清楚!");
		concelTv.setText("写内容");
		confirmTv.setText("可以了");
		concelTv.setOnClickListener(onClickListener);
		confirmTv.setOnClickListener(onClickListener);
		addContenToTopicPop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addContenToTopicPop.setFocusable(true);
		addContenToTopicPop.setOutsideTouchable(false);
		// A background drawable is set because PopupWindow only handles outside touches and the
		// back key when it has one on older platform versions.
		addContenToTopicPop.setBackgroundDrawable(new BitmapDrawable());
		addContenToTopicPop.showAsDropDown(barTitle);
	}

	/**
	 * photoBtTip is visible exactly when at least one real picture was added, per formatPicNum. In
	 * that case the pictures are uploaded first and the topic is left to the upload callback on
	 * serverHandler. Without pictures, the body is formatted and the topic is sent directly.
	 */
	final void sendTopic() {
		if (photoBtTip.getVisibility() == View.VISIBLE) {
			if (!isAllowAddPic) {
				showToast("正在处理图片，请稍后再试..");
			} else {
				showMyProgressDialog();
				ArrayList<File> pics = new ArrayList<File>();
				// The placeholder has an empty path and is skipped; files that are missing or
				// zero-length are dropped as well.
				for (int i = 0; i < sendPicEntity.size(); i++) {
					String picPath = sendPicEntity.get(i).getPicPath();
					if (!TextUtils.isEmpty(picPath)) {
						File f = new File(picPath);
						if (f != null && f.exists() && f.length() > 0) {
							pics.add(f);
						}
					}
				}
				isAllowSendTopic = false;
				new TopicApi().uploadPics(userId, pics,
						serverHandler);
			}

		} else {
			topicContent = ContentUtils.format(topicContent);
			isAllowSendTopic = false;
			new TopicApi().sendTopic(userId, AppCache
					.getAppInfo().getApp_type(), topicTitle,
					topicContent, categoryId, serverHandler);

		}
	}

	/**
	 * Hides the photo and face panels. If a recording exists (voiceBtTip visible), the player
	 * panel is toggled; otherwise the recorder panel is.
	 */
	public void ClickVoiceBt() {
		CommonUtils.hideSoftInput(this);
		photoLl.setVisibility(View.GONE);
		photoGvLl.setVisibility(View.GONE);
		faceVpLayput.setVisibility(View.GONE);
		faceVp.setVisibility(View.GONE);
		if (voiceBtTip.getVisibility() == View.VISIBLE) {
			if (voicePlayLl.getVisibility() == View.VISIBLE) {
				voicePlayLl.setVisibility(View.GONE);
			} else {
				voicePlayLl.setVisibility(View.VISIBLE);
			}
		} else {
			if (voiceLl.getVisibility() == View.VISIBLE) {
				voiceLl.setVisibility(View.GONE);
			} else {
				voiceLl.setVisibility(View.VISIBLE);
			}
		}
	}

	/** 初始化添加图片bitmap */
	public void ClickPhtotoBt() {
		// Only on first use: creates the "add photo" placeholder tile, which becomes the list's
		// first and, from then on, last entry, and builds the grid adapter through picGvOpration.
		if (sendPicEntity.size() == 0) {
			Bitmap bt = BitmapUtils.createThumbnail(100, 140,
					BitmapFactory.decodeResource(getResources(), R.drawable.addphoto),
					(int) (dp * 0.5f));
			sendPicEntity.add(new SendPicEntity("", bt));
			picGvOpration();
			gridview.setOnItemClickListener(new ItemClickListener(this));
		}

		CommonUtils.hideSoftInput(this);
		voiceLl.setVisibility(View.GONE);
		voicePlayLl.setVisibility(View.GONE);
		faceVpLayput.setVisibility(View.GONE);
		faceVp.setVisibility(View.GONE);

		// Shows the picture grid once pictures exist; before that, the gallery/camera choice
		// panel.
		if (photoBtTip.getVisibility() == View.VISIBLE) {
			photoGvLl.setVisibility(View.VISIBLE);
			photoLl.setVisibility(View.GONE);
		} else {
			photoLl.setVisibility(View.VISIBLE);
			photoGvLl.setVisibility(View.GONE);
		}

	}

	/**
	 * 添加图片操作
	 * */
	final void clickAddPicBt() {
		if (!isAllowAddPic) {
			showToast("正在处理图片，请稍后再试..");
		} else if (sendPicEntity.size() < 4) {
			CommonUtils.hideSoftInput(this);
			voiceLl.setVisibility(View.GONE);
			voicePlayLl.setVisibility(View.GONE);
			faceVpLayput.setVisibility(View.GONE);
			faceVp.setVisibility(View.GONE);
			photoGvLl.setVisibility(View.GONE);
			photoLl.setVisibility(View.VISIBLE);
		} else {
			android.widget.Toast.makeText(context,
					getString(R.string.send_pic_three), 0).show();
		}
	}

	/**
	 * Discards the current clip from view: the recorder panel returns and the clip marker is
	 * hidden, so ClickVoiceBt toggles the recorder again.
	 */
	public void ClickRepeatBt() {
		recordBt.setBackgroundResource(R.drawable.speek_v_a);
		voicePlayLl.setVisibility(View.GONE);
		voiceLl.setVisibility(View.VISIBLE);
		voiceBtTip.setVisibility(View.GONE);
	}

	public void ClickPicsBt() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, RESULT_LOAD_IMAGE);
	}

	public void ClickCameraBt() {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");// 调用照相机
		startActivityForResult(intent, TAKE_PICTURE);
	}

	/**
	 * Shows the face pager. Its adapter is created once and reused, and gets serverHandler so
	 * chosen faces can come back through it.
	 */
	final void clickFaceBt() {
		CommonUtils.hideSoftInput(this);
		photoLl.setVisibility(View.GONE);
		photoGvLl.setVisibility(View.GONE);
		voicePlayLl.setVisibility(View.GONE);
		voiceLl.setVisibility(View.GONE);
		faceVpLayput.setVisibility(View.VISIBLE);
		faceVp.setVisibility(View.VISIBLE);
		if (myFacePagerAdapter == null) {
			myFacePagerAdapter = new MyFacePagerAdapter(
					super.getSupportFragmentManager(),serverHandler);
			faceVp.setAdapter(myFacePagerAdapter);
		}

	}
	private MyFacePagerAdapter myFacePagerAdapter;
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("发帖SendNewsActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("发帖SendNewsActivity");
		MobclickAgent.onPause(this);
		// Playback is paused rather than stopped. The timer is cancelled and the time label is
		// reset to the full clip length.
		if (media != null && media.isPlaying()) {
			media.pause();
			// 关闭语音播放
			playBt.setBackgroundResource(R.drawable.speek_play);
			voiceTimeTx.setText(voiceTime + "″");
			if (playVoiceTimer != null) {
				playVoiceTimer.cancel();
				playVoiceTimer = null;
			}
		}
	}
	
	/********************** get image ***********************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选择图片
		switch (requestCode) {
		case TAKE_PICTURE:// 拍摄

			// -1 is Activity.RESULT_OK; the size() < 4 check enforces the three-picture limit.
			if (sendPicEntity.size() < 4 && resultCode == -1) {
				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					Toast.makeText(context, "内存卡错误", 0).show();
					return;
				}

				// Some camera apps return a content Uri; those go through the same path as gallery
				// picks.
				Uri originalUri = data.getData();
				if (originalUri != null) { // 此时取到的是用户选择的照片
					startPhotoZoom(originalUri);
				} else {// 相机只在extras中返回了缩略图
					Bundle extras = data.getExtras();
					if (extras != null) {
						// Requires the placeholder to exist, because the new entry is inserted at
						// size() - 1.
						if (sendPicEntity.size() > 0) {
							Bitmap bitmap = (Bitmap) extras.get("data");
							if (bitmap != null) {
								// Landscape captures are turned 90 degrees so the saved file is
								// upright like the thumbnail.
								if(bitmap.getHeight()<bitmap.getWidth())
									bitmap=CommonUtils.rotateBitmap(bitmap, 90);							
								picNum++;
								String name = "photo" + picNum;
								isAllowAddPic = false;
								FileUtils.saveBitmap(bitmap, name, picHandler);
								int angel = 0;
								Bitmap biSmall = CommonUtils.scaleBitmap(bitmap,
										bitmap.getWidth(), bitmap.getHeight());
								if (biSmall.getHeight() < biSmall.getWidth()) {
									angel = 90;
									biSmall = CommonUtils.rotateBitmap(biSmall, angel);
								}
								Bitmap b3 = BitmapUtils
										.createThumbnail(
												100,
												140,
												biSmall,
												(int) (dp * 0.5f));
								sendPicEntity.add(sendPicEntity.size() - 1,
										new SendPicEntity(
												FileUtils.PIC_DIR
														+ name + ".jpg", b3));

								formatPicNum();
								picGvOpration();
							}

						}

					}
				}

			}
			break;
		case RESULT_LOAD_IMAGE: // 选择照片
			// data is checked here but not in the camera branch, where data.getData() assumes an
			// intent was returned.
			if (sendPicEntity.size() < 4 && resultCode == -1 && data != null) {
				Uri originalUri = data.getData(); // 获得图片的uri
				if (originalUri != null) {
					startPhotoZoom(originalUri);
				}
			}
			break;
		default:
			break;
		}
	}

	/** 获得系统未压缩图片PATH */
	public String getPath(Uri uri) {
		String path = null;
		String uriStr = uri.toString();
		if (uriStr.contains("file://")) {
			path = uriStr.substring(7);
		} else {
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
		}

		return path;
	}

	/**
	 * 根据photo名称,压缩这张图片
	 * */
	private void startPhotoZoom(Uri originalUri) {

		// Decodes the picked image and saves it as "photo" plus an increasing number, such as
		// photo1 and photo2, under FileUtils.PIC_DIR. It then adds a portrait-oriented thumbnail
		// just before the placeholder. An undecodable image only shows a toast, and picNum has
		// still advanced.
		if (sendPicEntity.size() > 0 && originalUri != null) {

			picNum++;
			String name = "photo" + picNum;
			String path = getPath(originalUri);
			Bitmap bitmap = BitmapUtils.decodeFile(path);
			if (bitmap == null) {
				showToast("无法读取该图片");
			} else {
				isAllowAddPic = false;
				FileUtils.saveBitmap(bitmap, name, picHandler);

				Bitmap biSmall = CommonUtils.scaleBitmap(bitmap, bitmap.getWidth(),
						bitmap.getHeight());
				int angle = 0;
				if (biSmall.getHeight() < biSmall.getWidth()) {
					angle = 90;
					biSmall = CommonUtils.rotateBitmap(biSmall, angle);
				}
				Bitmap b3 = BitmapUtils.createThumbnail(100, 140,
						biSmall, (int) (dp * 0.5f));
				sendPicEntity.add(sendPicEntity.size() - 1,
						new SendPicEntity(FileUtils.PIC_DIR
								+ name + ".jpg", b3));
				// Counter text and grid refresh must follow the insertion so both reflect the new
				// size.
				formatPicNum();
				picGvOpration();
			}
		}
	}

	/**
	 * Size 1 means only the placeholder exists, so the adapter is built. Any later call only
	 * notifies it, which relies on that first call having happened in ClickPhtotoBt.
	 */
	private void picGvOpration() {
		photoLl.setVisibility(View.GONE);
		photoGvLl.setVisibility(View.VISIBLE);
		if (sendPicEntity != null) {
			if (sendPicEntity.size() == 1) {
				sendPicAdapter = new SendPicAdapter(this,
						context);
				gridview.setAdapter(sendPicAdapter);

			} else {
				sendPicAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Real picture count is size() - 1 and the remaining slots are 3 - size() + 1. For example,
	 * two pictures give size 3, so the tip shows "2" and the label offers 1 more. Three pictures
	 * give 0 remaining, and the label is hidden.
	 */
	final void formatPicNum() {
		if ((sendPicEntity.size() - 1) == 0) {
			photoBtTip.setVisibility(View.GONE);
			photoBtTip.setText("");
			sendNewsPhotoGvLlTv.setText("可添加"
					+ (3 - sendPicEntity.size() + 1) + "张图片");
		} else {
			photoBtTip.setVisibility(View.VISIBLE);
			photoBtTip.setText(String.valueOf(sendPicEntity.size() - 1));
			if (3 - sendPicEntity.size() + 1 == 0) {
				sendNewsPhotoGvLlTv.setVisibility(View.GONE);
			} else {
				sendNewsPhotoGvLlTv.setText("可添加"
						+ (3 - sendPicEntity.size() + 1) + "张图片");
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Player, recorder, bitmaps and saved files are released here, and the static state is
		// reset because it would otherwise carry into the next instance.
		if (media != null && media.isPlaying()) {
			media.stop();
		}
		if (media != null) {
			media.release();
		}
		media = null;
		playState = false;
		if (RECODE_STATE == RECORD_ING) {
			RECODE_STATE = RECORD_NO;
			voiceValue = 0.0;
			if (recorder != null) {
				recorder.stop();
			}
			if (timeThread != null) {
				timeThread.interrupt();
			}
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		// Every thumbnail, placeholder included, is recycled before the list is cleared. The saved
		// picture directory is then deleted.
		for (int i = 0; i < sendPicEntity.size(); i++) {
			sendPicEntity.get(i).getBitmap().recycle();
		}
		sendPicEntity.clear();
		FileUtils.deleteDir(FileUtils.PIC_DIR);

		if (playVoiceTimer != null) {
			playVoiceTimer.cancel();
			playVoiceTimer = null;
		}
	}

	/**
	 * Recording state shared as statics: RECORD_NO (0) idle, RECORD_ING (1) recording, RECODE_ED
	 * (2) finished.
	 */
	static int RECODE_STATE = 0;
	private static int RECORD_NO = 0;
	static int RECORD_ING = 1;
	private static int RECODE_ED = 2;

	static float recodeTime = 0.0f;
	static double voiceValue = 0.0;
	/**
	 * Minimum clip length in seconds; VoiceStop rejects anything shorter.
	 */
	private static int MIX_TIME = 1;
	VoiceRecorder recorder;
	private Dialog dialog;

	// 录音过程中更新语音提示图片(显示音量大小)
	Handler recordingHandler = new RecordingHandler(this);

	/**
	 * A second start while recording acts as stop. Otherwise it creates a recorder for "voice",
	 * shows the volume dialog and starts the level-polling thread.
	 */
	final void VoiceStart() {
		if (RECODE_STATE != RECORD_ING) {
			recorder = new VoiceRecorder("voice", context);
			RECODE_STATE = RECORD_ING;
			showVoiceDialog();
			recorder.start();
			myThread();
		} else {
			VoiceStop();
		}
	}

	/**
	 * Only acts while recording. A clip under MIX_TIME, such as 0.6 s, fails with a warning. A
	 * longer one shows the player with its length truncated, so 7.8 s displays as 7″.
	 */
	final void VoiceStop() {
		if (RECODE_STATE == RECORD_ING) {
			RECODE_STATE = RECODE_ED;
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (recorder != null) {
				recorder.stop();
			}

			voiceValue = 0.0;
			if (recodeTime < MIX_TIME) {
				showWarnToast("时间太短   录音失败");
				recordBt.setBackgroundResource(R.drawable.speek_v_a);
			} else {
				if (recodeTime > MAX_TIME) {
					showWarnToast("时间最多为2分钟");
				}
				voicePlayLl.setVisibility(View.VISIBLE);
				voiceLl.setVisibility(View.GONE);
				voiceBtTip.setVisibility(View.VISIBLE);
				voiceTime = (int) recodeTime;
				voiceTimeTx.setText(String.valueOf(voiceTime) + "″");
			}
		}
	}

	Timer playVoiceTimer;
	private Thread timeThread;

	/**
	 * Fullscreen, titleless dialog whose image and text views are kept in fields so setDialogImage
	 * can update them.
	 */
	private void showVoiceDialog() {
		dialog = new Dialog(context, R.style.DialogStyle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.kjb_talk_layout);
		dialogImage = (ImageButton) dialog.findViewById(R.id.talk_log);
		dialogTv = (TextView) dialog.findViewById(R.id.talk_tv);
		dialog.show();
	}

	/**
	 * warn toast
	 * 
	 * @param content
	 */
	private void showWarnToast(String content) {
		// Custom toast built in code: a warning icon over white 14 sp text, centred on screen.
		Toast toast = new Toast(context);
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setPadding(20, 20, 20, 20);

		ImageView image = new ImageView(context);
		image.setImageResource(R.drawable.icon_chat_talk_no);

		TextView mTv = new TextView(context);
		mTv.setText(content);
		mTv.setTextSize(14);
		mTv.setTextColor(Color.WHITE);

		linearLayout.addView(image);
		linearLayout.addView(mTv);

		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setBackgroundResource(R.drawable.trans_round_bg);

		toast.setView(linearLayout);
		toast.setGravity(Gravity.CENTER, 0, 0);

		toast.show();
	}

	/**
	 * Maps the current level to one of seven images: below 200 the image is hidden, and 200–1600,
	 * 1600–3200 and so on up to 28000 pick increasing icons. Values exactly on a boundary or at
	 * 28000 and above leave the previous image in place.
	 */
	final void setDialogImage() {
		if (voiceValue < 200.0) {
			dialogImage.setVisibility(View.INVISIBLE);
		} else {
			dialogImage.setVisibility(View.VISIBLE);
		}
		if (voiceValue > 200.0 && voiceValue < 1600) {
			dialogImage.setImageResource(R.drawable.voipic1_v_1);
		} else if (voiceValue > 1600 && voiceValue < 3200) {
			dialogImage.setImageResource(R.drawable.voipic2_v_1);
		} else if (voiceValue > 3200 && voiceValue < 7000) {
			dialogImage.setImageResource(R.drawable.voipic3_v_1);
		} else if (voiceValue > 7000 && voiceValue < 10000) {
			dialogImage.setImageResource(R.drawable.voipic4_v_1);
		} else if (voiceValue > 10000 && voiceValue < 14000) {
			dialogImage.setImageResource(R.drawable.voipic5_v_1);
		} else if (voiceValue > 14000 && voiceValue < 20000) {
			dialogImage.setImageResource(R.drawable.voipic6_v_1);
		} else if (voiceValue > 20000 && voiceValue < 28000) {
			dialogImage.setImageResource(R.drawable.voipic7_v_1);
		}
	}

	View.OnClickListener onClickListener = new ClickListener(this);

	View.OnFocusChangeListener onFocusChangeListener = new FocusListener(this);

	private Runnable ImageThread = new ImageRunnable(this);

	/**
	 * A fresh thread is created on each recording start; onDestroy interrupts it if recording is
	 * still running.
	 */
	private void myThread() {// 启动录音音量检测线程
		timeThread = new Thread(ImageThread);
		timeThread.start();
	}

	private void showMyProgressDialog() {
		DialogInterface.OnKeyListener keyListener = new KeyListener(this);

		// Any dialog still showing is dismissed first, so only one progress dialog exists at a
		// time.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(this, R.style.ActionSheetDialogStyle);
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.setIndeterminate(false);
		progressDialog.setOnKeyListener(keyListener);
		progressDialog.setCancelable(true);
		progressDialog.show();
		// Content is set after show(), because ProgressDialog installs its own layout when it is
		// first shown.
		progressDialog.setContentView(R.layout.kjb_progress_dialog_fatie);
	}

	/**
	 * Nulls the field after dismissing, so showMyProgressDialog always builds a fresh dialog.
	 */
	final void dissmissMyProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
