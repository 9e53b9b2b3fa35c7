/*
 * Hosts the live chat view inside a fragment and switches its bar between a collapsed entry bar
 * and an expanded input row with emoji panel and soft keyboard. onCreateView copies session fields
 * from the host activity into the chat view, sets the mute state from a shared map, and hands the
 * chat view to the player. Clicks, focus changes and callers such as setInputState update the
 * flags mKeyBoardState, keyState and isShowKeyBord, then post messages to the handler. The handler
 * applies the layout change and tells the host activity to toggle its people count and showKou12
 * buttons. The VIP and otherClass flags travel in the fragment arguments.
 */
package com.evdanix.living_sdk.living;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.sharesdk.onekeyshare.MyToast;

import com.evdanix.living_sdk.R;
import com.evdanix.living_sdk.living.util.LivingUtil;
import com.gensee.player.Player;
import com.gensee.view.ConstantsUtils;
import com.gensee.view.GSImplChatView;
import com.umeng.analytics.MobclickAgent;

public class LivingChatFragment extends Fragment implements View.OnClickListener {
	private InputMethodManager imm;
	/**
	 * True when the expanded input row should be shown; message 5 reads it to choose the layout.
	 */
	private boolean mKeyBoardState;
	public EditText et_text;
	private Context ctx;
	public View view,space_height;
	private ViewGroup chatGroup;
	public boolean isUserVip;
	public boolean otherClass;
	private int chatGroupHeight;
	private GSImplChatView chatView;
	private LivingSDKBaseActivity activity;
	private ImageButton sendbutton, expressionbuttton;
	private LinearLayout.LayoutParams faceLayout, inputLayout;
	private LinearLayout viewpageexpressionlinear, shuru_re;
	private ListView listview;// 主listview
	private RelativeLayout.LayoutParams shuruEditLayout;
	private RelativeLayout chat_edittext_rl,re_shurukuang,chat_edittext_rl1;
	public ImageView zixun_huang, xn_red;
	
	
	public LivingChatFragment() {
	}

	/**
	 * The flags are kept both in fields and in the arguments bundle so onCreate can restore them
	 * after the system recreates the fragment.
	 */
	public LivingChatFragment(boolean isVip, boolean other){
		isUserVip = isVip;
		otherClass = other;
		Bundle args = new Bundle();
		args.putBoolean("isUserVip", isVip);
		args.putBoolean("otherClass", other);
		setArguments(args);
	}

	/**
	 * 每次新建，带本次的标志
	 */
	public static LivingChatFragment newInstance(boolean isUserVip, boolean otherClass) {
		return new LivingChatFragment(isUserVip, otherClass);
	}

	public void edittextReset(){
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The system recreates the fragment through the empty constructor; the flags come back with the arguments.
		if (getArguments() != null) {
			isUserVip = getArguments().getBoolean("isUserVip");
			otherClass = getArguments().getBoolean("otherClass");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.living_fragment_chat_chatview, container, false);
		ctx = inflater.getContext();
		imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The host activity is cast to both LivingSDKBaseActivity and LivingSDKActivity, so it
		// must satisfy both casts or a ClassCastException is thrown.
		activity = ((LivingSDKBaseActivity) getActivity());
		chatView = (GSImplChatView) view.findViewById(R.id.impchatview);
		chat_edittext_rl = (RelativeLayout) chatView.findViewById(R.id.chat_edittext_rl);
		space_height = chatView.findViewById(R.id.space_height);
		re_shurukuang = (RelativeLayout) chatView.findViewById(R.id.re_shurukuang);
		chat_edittext_rl1 = (RelativeLayout) chatView.findViewById(R.id.chat_edittext_rl1);

		sendbutton = (ImageButton) chatView.findViewById(R.id.sendbutton);
		expressionbuttton = (ImageButton) chatView.findViewById(R.id.expressionbuttton);
		viewpageexpressionlinear = (LinearLayout) chatView.findViewById(R.id.viewpageexpressionlinear);
		shuru_re = (LinearLayout) chatView.findViewById(R.id.shuru_re);
		listview = (ListView) chatView.findViewById(R.id.talkingcontext);
		et_text = (EditText) chatView.findViewById(R.id.edittalking);
		chatGroup = (ViewGroup) chatView.findViewById(R.id.chat_ll);
		zixun_huang = (ImageView) chatView.findViewById(R.id.zixun_huang);
		xn_red = (ImageView) chatView.findViewById(R.id.imgxnred_frag);

		chatView.Urladdress = ((LivingSDKActivity) getActivity()).Urladdress;
		// Concatenating with an empty string turns liveId into text for the chat view.
		chatView.liveId = ((LivingSDKActivity) getActivity()).liveId + "";
		chatView.startTime = ((LivingSDKActivity) getActivity()).startTime;
		chatView.month = ((LivingSDKActivity) getActivity()).month;
		chatView.day = ((LivingSDKActivity) getActivity()).day;

		faceLayout = new LinearLayout.LayoutParams(LivingUtils.dip2px(ctx, 30), LivingUtils.dip2px(ctx, 30));
		inputLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LivingUtils.dip2px(ctx, 60));
		inputLayout.weight = 1;
		inputLayout.gravity = Gravity.CENTER_VERTICAL;
		faceLayout.setMargins(0, 0, LivingUtils.dip2px(ctx, 8), 0);
		faceLayout.gravity = Gravity.CENTER_VERTICAL;
		chat_edittext_rl1.setOnClickListener(this);
		zixun_huang.setOnClickListener(this);
		
		// This is applied to the input row when it expands in message 5: full width, 55 dp high,
		// pinned to the parent's bottom with an 8 dp top margin.
		shuruEditLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LivingUtils.dip2px(ctx, 55));
		shuruEditLayout.setMargins(0, LivingUtils.dip2px(ctx, 8), 0, 0);
		shuruEditLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		shuru_re.setOrientation(LinearLayout.HORIZONTAL);
		shuru_re.setPadding(LivingUtils.dip2px(ctx, 6), LivingUtils.dip2px(ctx, 6), LivingUtils.dip2px(ctx, 6), LivingUtils.dip2px(ctx, 6));
		// 判断是否是旁听课
		if (((LivingSDKActivity) getActivity()).isOther == 1) {
			chatView.otherChat = true;
		} else {
			chatView.otherChat = false;
		}
		// When the chat view passes isShow 1, message 4 is posted to sync mKeyBoardState with the
		// emoji panel; any other value only hides the panel.
		chatView.setValues(new GSImplChatView.hideOrShowBtn() {
			@Override
			public void setMethod(int isShow) {
				if (isShow == 1) {
					hand.sendEmptyMessageDelayed(4, 0);
				} else {
					viewpageexpressionlinear.setVisibility(View.GONE);// 隐藏表情键盘
				}
			}
		});
		et_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focus state goes into static flags in LivingUtil, so any other code reading them
				// sees it.
				LivingUtil.KeyBoardCallBackFlag = hasFocus;
				LivingUtil.autoClickFlag = false;
			}
		});

		et_text.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any non-empty text shows the send icon, and an empty field shows the other icon.
				if (et_text.getText().length() > 0) {
					sendbutton.setImageResource(R.drawable.duia_zb_fasong_shuru);// 发送按钮
				} else {
					sendbutton.setImageResource(R.drawable.duia_zb_fasong_more);// 表情按钮
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		if (chatGroup != null) {
			// UNSPECIFIED specs of size 0 let the group report its natural height before layout,
			// and that height is handed to the activity.
			int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			chatGroup.measure(w, h);
			chatGroupHeight = chatGroup.getMeasuredHeight();
			((LivingSDKActivity) getActivity()).setChatGroupHeight(chatGroupHeight);
		}
		if (((LivingSDKActivity) getActivity()).mCache != null) {// 获取敏感词
			chatView.setRegexString(((LivingSDKActivity) getActivity()).mCache.getAsString("sensitiveString"));
		}

		// The stored value is used only when all three fields are non-null, the map exists and
		// holds a non-null Boolean under the key built from Urladdress, liveId, startTime, "==",
		// month and day; for example "u", "12", "s", month "3" and day "5" give "u12s==35". Every
		// other path calls onMute(false).
		if (chatView.Urladdress != null && chatView.liveId != null && chatView.startTime != null) {
			if (ConstantsUtils.isAllowMap != null) {
				Log.e("chakan", chatView.Urladdress + "=======" + chatView.liveId + "=======" + chatView.startTime+"=="+chatView.month+"======="+chatView.day);
				if (ConstantsUtils.isAllowMap.containsKey(chatView.Urladdress + chatView.liveId + chatView.startTime+"=="+chatView.month+chatView.day)) {
					if (ConstantsUtils.isAllowMap.get(chatView.Urladdress + chatView.liveId + chatView.startTime+"=="+chatView.month+chatView.day) != null) {
						chatView.onMute((Boolean) ConstantsUtils.isAllowMap.get(chatView.Urladdress + chatView.liveId + chatView.startTime+"=="+chatView.month+chatView.day));// 禁言设置
					} else {
						chatView.onMute(false);
					}
				} else {
					chatView.onMute(false);
				}
			} else {
				chatView.onMute(false);
			}
		} else {
			chatView.onMute(false);
		}

		// The player gets the chat view only if the player already exists when this view is built.
		Player mPlayer = ((LivingSDKActivity) getActivity()).getCastPlayer();
		if (mPlayer != null) {
			mPlayer.setGSChatView(chatView);
		}
		if (chatView != null) {
			chatView.setVip(isUserVip);

		}
		// VIP users never see zixun_huang.
		if (isUserVip) {
			zixun_huang.setVisibility(View.GONE);
		}
		
		new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return view;
	}

	/**
	 * The flags are stored even before onCreateView, but a redraw through message 5 is posted only
	 * once the panel exists. In landscape a visible emoji panel keeps the row expanded even when
	 * mFlag is false, and in portrait the panel is hidden.
	 */
	public void setInputState(boolean mFlag, boolean isPortrait, boolean keyState) {
		this.keyState = keyState;
		this.mKeyBoardState = mFlag;
		if (viewpageexpressionlinear != null) {
			if (viewpageexpressionlinear.getVisibility() == View.VISIBLE && !isPortrait) {
				mKeyBoardState = true;
			} else if (isPortrait) {
				viewpageexpressionlinear.setVisibility(View.GONE);
			}
			hand.sendEmptyMessageDelayed(5, 0);
		}
	}

	/**
	 * Puts one of two preset strings into the input and triggers the send button; other values of
	 * i do nothing. It must run after onCreateView, since et_text and sendbutton are used without
	 * a check.
	 */
	public void sengKou1Orkou2(int i){
		if(i==1){//口令1
			et_text.setText(R.string.liaotiankou1);
			sendbutton.performClick();
		}else if(i==2){//口令2
			et_text.setText(R.string.liaotiankou2);
			sendbutton.performClick();
		}	
	}
	
	public void sendWelcome() {
		if(et_text != null){
			et_text.setText(R.string.liaotian_welcome);
			sendbutton.performClick();
		}
	}
	

	/**
	 * imm is set in onCreateView, so this must run after it.
	 */
	public void setKeyBoard(boolean b) {
		if(b){
			imm.showSoftInput(et_text, 0);
		}else{
			imm.hideSoftInputFromWindow(et_text.getWindowToken(), 0);
		}
	}

	/**
	 * The red dot appears only for non-VIP users when switched on, and is hidden whenever switched
	 * off.
	 */
	public void setxiaoNeng(boolean isxiaoNengOn) {
		if(xn_red != null){
			if (isxiaoNengOn) {
				if(!isUserVip){
					xn_red.setVisibility(View.VISIBLE);
				}
			} else {
				xn_red.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// For otherClass the tap only shows a toast and the bar stays collapsed; otherwise
		// isShowKeyBord makes the next message 5 open the soft keyboard once.
		if (v.getId() == R.id.chat_edittext_rl1) {
			if(otherClass){
				MyToast.showToast(ctx,"旁听班级不提供发言",0);
			}else{
				mKeyBoardState = true;
				isShowKeyBord = true;
				hand.sendEmptyMessageDelayed(5, 0);
			}
		}else if(R.id.zixun_huang == v.getId()){//咨询或客服
			// Logs an analytics event, hides the keyboard and leaves the rest to the host
			// activity's click method.
			MobclickAgent.onEvent(ctx, "zixun_of_bottom");
			setKeyBoard(false);
			activity.click(v);
		}
	}

	/**
	 * A one-shot request that message 5 clears after showing the keyboard.
	 */
	private boolean isShowKeyBord;
	/**
	 * Set by setInputState; while it is true, message 5 always expands and message 9 never
	 * collapses.
	 */
	private boolean keyState;

	/**
	 * Runs on the looper of the thread that created the fragment, so posting with zero delay
	 * defers work until the current callback returns. Message 4 copies emoji-panel visibility into
	 * mKeyBoardState, 5 applies the expanded or collapsed layout, 6 and 7 switch backgrounds, and
	 * 9 is a delayed collapse check.
	 */
	private Handler hand = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 4) {
				if (viewpageexpressionlinear.getVisibility() == View.VISIBLE) {
					mKeyBoardState = true;
				} else {
					mKeyBoardState = false;
				}
				hand.sendEmptyMessageDelayed(5, 0);
			} else if (msg.what == 5) {
				if (view != null) {
					// The buttons are looked up again from the root view if either is missing.
					if (sendbutton == null || expressionbuttton == null) {
						sendbutton = (ImageButton) view.findViewById(R.id.sendbutton);
						expressionbuttton = (ImageButton) view.findViewById(R.id.expressionbuttton);
					}
					if (keyState) {
						mKeyBoardState = true;
					}
					if (mKeyBoardState) {
						space_height.setVisibility(View.VISIBLE);
						activity.setmPeopleNum(false);
						// The second argument of showKou12 tells the activity whether the emoji
						// panel is open.
						if (viewpageexpressionlinear.getVisibility() == View.VISIBLE) {
							activity.showKou12(true, true);
						} else {
							activity.showKou12(true, false);
						}
						chat_edittext_rl1.setVisibility(View.GONE);
						shuru_re.setVisibility(View.VISIBLE);
						shuru_re.setLayoutParams(shuruEditLayout);
						et_text.requestFocus();

						if (isShowKeyBord) {
							setKeyBoard(true);
							isShowKeyBord = false;
						}

						// One second later, message 9 may collapse the row again.
						hand.sendEmptyMessageDelayed(9, 1000);
					} else {
						space_height.setVisibility(View.GONE);
						activity.setmPeopleNum(true);
						activity.showKou12(false, true);
						chat_edittext_rl1.setVisibility(View.VISIBLE);
						shuru_re.setVisibility(View.GONE);
					}
				}
			} else if (msg.what == 6) {
				shuru_re.setBackgroundResource(R.color.public_chat_bj_name);
				chat_edittext_rl.setBackgroundResource(R.drawable.shape_submit_apply_blue);
			} else if (7 == msg.what) {
				shuru_re.setBackgroundResource(0);
				chat_edittext_rl.setBackgroundResource(R.drawable.duia_zb_ltk);
			} else if (9 == msg.what) {
				// The row collapses only if it is still visible, keyState is false and the emoji
				// panel is gone.
				if (shuru_re.getVisibility() == View.VISIBLE) {
					if (!keyState) { // 关闭键盘
						if (viewpageexpressionlinear.getVisibility() == View.GONE) {
							activity.setmPeopleNum(true);
							activity.showKou12(false, true);
							chat_edittext_rl1.setVisibility(View.VISIBLE);
							shuru_re.setVisibility(View.GONE);
						}
					}
				}
			} else if (16 == msg.what) {

			} else if (17 == msg.what) {

			}
		}
	};
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the static ConstantsUtils.isAllow flag when the fragment is destroyed.
		ConstantsUtils.isAllow=false;
	}
}
