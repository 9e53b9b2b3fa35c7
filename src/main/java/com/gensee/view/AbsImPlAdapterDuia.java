/*
 * Adapts a list of chat messages for an Android list view, drawing each row through an abstract
 * view holder whose subclasses supply the view and resource ids. notifyData replaces the adapter's
 * own copy of the messages. The holder's init then binds one row: it picks a branch by message
 * type, builds the sender label, decides whether the local user sent it, and pulls an avatar path
 * out of the message text. onTimeTextView sets the body text, margins and bubble background, and
 * init ends by loading the avatar. Per-row values such as nameString, isSelf and picUrl live on
 * the adapter, not the holder, so init resets them before each row is bound.
 */
package com.gensee.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.living_sdk.R;
import com.evdanix.living_sdk.living.LivingUtils;
import com.evdanix.living_sdk.living.cache.LivingCache;
import com.evdanix.living_sdk.living.cache.UserCache;
import com.evdanix.living_sdk.living.http.HttpAsyncUtil;
import com.evdanix.living_sdk.living.util.HeadViewMap;
import com.gensee.adapter.AbsChatAdapter;
import com.gensee.adapter.AbstractAdapter;
import com.gensee.chat.MsgQueue;
import com.gensee.chat.msg.AbsChatMessage;
import com.gensee.chat.msg.PrivateMessage;
import com.gensee.chat.msg.PublicMessage;
import com.gensee.chat.msg.SysMessage;
import com.gensee.view.xlistview.CircleImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsImPlAdapterDuia<T> extends AbsChatAdapter {
	private long userIdGetView;
	private boolean isSelf;
	private String[] content;
	private RelativeLayout.LayoutParams lp;
	private int space;
	private int textWidth;
	private int displayWidth;
	private Context mContext;
	private int lineCount;
	private int lastLineWidth;
	String nameString = "";
	private long userId = -1;
	private String picUrl;
	private SharedPreferences sp;
	private UserCache userCache;
	private RelativeLayout.LayoutParams messageParams;

	public AbsImPlAdapterDuia(Context context) {
		super(context);
		mContext = context;
		msgList = new ArrayList<AbsChatMessage>();
		// The context must be an Activity, or this cast throws ClassCastException; the same cast
		// is repeated in the holder and in onTimeTextView.
		displayWidth = LivingUtils.getWidth((Activity) mContext);// 得到屏幕宽度
		space = 177;
		// Width in px left for message text after 177dp of fixed chrome. For example, a 1080px
		// screen at density 3 loses 531px, so textWidth is 549. This drives the line count in
		// onTimeTextView.
		textWidth = displayWidth - LivingUtils.dip2px(mContext, space);
		// Read again in init if it is null, along with userCache.
		sp = context.getSharedPreferences("LIVING_USERINFO",
				Context.MODE_PRIVATE);
		userCache = LivingCache.getInstance().getUserCache();
		// A single LayoutParams instance is shared by the message view of every row, so the
		// margins that onTimeTextView sets apply to all rows that use it.
		messageParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		messageParams.addRule(RelativeLayout.RIGHT_OF, R.id.chatnametext);
		messageParams.setMargins(LivingUtils.dip2px(context, 20), 5,
				LivingUtils.dip2px(context, 15),
				LivingUtils.dip2px(context, 5));

		messageParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
	}

	public OnChatAdapterListener onChatAdapterListener;

	public void setOnChatAdapterListener(OnChatAdapterListener listener) {
		onChatAdapterListener = listener;
	}

	/**
	 * Falls back to -1 when no listener is set, so that no sender or receiver id matches "self" in
	 * the label logic.
	 */
	private long getSelfId() {
		return onChatAdapterListener == null ? -1 : onChatAdapterListener
				.getSelfId();
	}

	List<AbsChatMessage> msgList;

	/**
	 * 刷新ListView
	 */
	@Override
	public void notifyData(List<AbsChatMessage> list) {
		// The incoming list is copied into msgList, so the caller's list can change later without
		// affecting the rows until the next call.
		msgList.clear();
		msgList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return msgList.size();
	}

	public interface OnChatAdapterListener {
		public long getSelfId();
	}

	@Override
	public Object getItem(int position) {
		return msgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable when notifyData reorders or removes
		// messages.
		return position;
	}

	protected abstract class AbsChatViewHolder extends AbstractAdapter.AbstractViewHolder
			implements View.OnClickListener {
		private ImageView mKouOne;
		private RelativeLayout chat_listview_tex_context_ll;
		private RelativeLayout rebj_re;
		CircleImageView mHeadView;
		private TextView mChatNameText;// 聊天文本的用户名
		private TextView mChatTimeText;// 聊天的发布时间

		private MyTextViewExDuia mMyTextViewEx;// 聊天正文
		private MyTextViewEx mMyTextViewConS;// 系统提示内容

		private ImageView mChatDeleteSysteContext;//删除系统提示内容
		// 删除系统通知信息

		private long mCurrentTime;

		/**
		 * Every view is found through the abstract id getters, so a subclass decides the layout.
		 * These getters run inside this constructor, so they must return constants that do not
		 * depend on the subclass's own fields.
		 */
		public AbsChatViewHolder(View convertView) {
			mChatNameText = (TextView) convertView
					.findViewById(getChatNameEdtid());
			mChatTimeText = (TextView) convertView
					.findViewById(getChatTimeTvid());
			mMyTextViewEx = (MyTextViewExDuia) convertView
					.findViewById(getChatContentTvId());
			mMyTextViewConS = (MyTextViewEx) convertView
					.findViewById(getChatSysTvId());
			mChatDeleteSysteContext = (ImageView) convertView
					.findViewById(getChatSysDelIvId());
			rebj_re = (RelativeLayout) convertView
					.findViewById(getRelativeId());
			chat_listview_tex_context_ll = (RelativeLayout) convertView
					.findViewById(getchat_listview_tex_context_llId());
			mHeadView = (CircleImageView) convertView
					.findViewById(getHeadImgId());
			mKouOne = (ImageView) convertView
					.findViewById(getKouOneImgId());
			int w = (LivingUtils.getWidth((Activity)
			context)
			- LivingUtils.dip2px(
			context, 100));
			convertView.setLayoutParams(new
			AbsListView.LayoutParams(w,
			AbsListView.LayoutParams.WRAP_CONTENT));// 宽度为屏幕宽度减去100dp
		}

		// 第一次进来的时候默认头像
		@Override
		public void init(final int position) {

			duia.a.a.c.a_2.a(
					mContext.getResources().getString(R.string.moren_img),
					mHeadView);
			// These adapter-wide fields still hold the previous row's values, so they are cleared
			// first; otherwise a message without an avatar token would reuse the last picUrl.
			isSelf = false;
			nameString = "";
			picUrl = "";
			if (sp == null || userCache == null) {
				userCache = LivingCache.getInstance().getUserCache();
				sp = context.getSharedPreferences("LIVING_USERINFO",
						Context.MODE_PRIVATE);
			}
			if (sp != null) {
				// Defaults to 0 when absent. This stored id decides isSelf, while getSelfId from
				// the listener decides the "me" wording in labels.
				userId = sp.getLong("living_userId", 0);
			}
			final AbsChatMessage message = msgList.get(position);

            mChatNameText.setTextColor(mChatNameText.getContext()
                    .getResources().getColor(android.R.color.black));
			// 设置删除按钮点击事件
			mChatDeleteSysteContext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses the position and message captured when the row was bound. It removes
					// the message from both this adapter's list and MsgQueue, then redraws.
					msgList.remove(position);
					MsgQueue.getIns().deleteMsg(message);
					notifyDataSetChanged();

				}
			});
			if (message instanceof SysMessage) {
				String infoString = mContext.getResources().getString(
						getSysMsgTipId());
				// The red span covers only the tip prefix. For example, a 4-character tip followed
				// by rich text "abc" colours characters 0 to 4 and leaves "abc" uncoloured.
				int firstLength = infoString.length();
				infoString += msgList.get(position).getRich();
				String SystemLastString = infoString;

				SpannableStringBuilder ssBuilder = new SpannableStringBuilder(
						SystemLastString);
				ForegroundColorSpan fcsRed = new ForegroundColorSpan(mContext
						.getResources().getColor(getSysMsgColorId()));
				ssBuilder.setSpan(fcsRed, 0, firstLength,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mMyTextViewConS.setText(ssBuilder);
				// After the text is set, this branch sets the row's views to GONE and clears the
				// bubble background.
				mChatNameText.setVisibility(View.GONE);
				mChatTimeText.setVisibility(View.GONE);
				mMyTextViewEx.setVisibility(View.GONE);
				rebj_re.setBackgroundResource(0);
				mHeadView.setVisibility(View.GONE);
				mMyTextViewConS.setVisibility(View.GONE);
				mKouOne.setVisibility(View.GONE);
				chat_listview_tex_context_ll.setVisibility(View.GONE);
				mChatDeleteSysteContext.setVisibility(View.GONE);
			} else if (message instanceof PrivateMessage) {
				// Resets visibility first, because a recycled row may have been laid out for a
				// system message.
				onTimeTextViewGoneVis();
				PrivateMessage pm = (PrivateMessage) message;

				String tvNameString = "";
				int firstLength = 0;
				// 发送者名称
				if (pm.getSendUserId() == getSelfId()) {
					tvNameString += mContext.getResources().getString(
							getChatmeTipStrId());
					firstLength = tvNameString.length();
				} else {
					// 接受到的私聊消息
					tvNameString += pm.getSendUserName();
					firstLength = tvNameString.length();
				}

				// 接受者名称
				if (pm.getReceiveUserId() == getSelfId()) {
					tvNameString += " "
							+ mContext.getResources().getString(
									getChattoStrId())
							+ " "
							+ mContext.getResources().getString(
									getChatmeTipStrId())
							+ " "
							+ mContext.getResources().getString(
									getChatsayStrId());
					firstLength = mContext.getResources().getString(
							getChatmeTipStrId()).length();
				} else {
					tvNameString += " "
							+ mContext.getResources().getString(
									getChattoStrId())
							+ " "
							+ pm.getReceiveName()
							+ " "
							+ mContext.getResources().getString(
									getChatsayStrId());

					firstLength = pm.getReceiveName().length();
				}
				// The name view is emptied; the sender text is drawn as a prefix inside the
				// message body by onTimeTextView instead.
				mChatNameText.setText("");

				userIdGetView = pm.getSendUserId();
				// isSelf compares against the id stored in preferences, not against getSelfId.
				if (userId == userIdGetView) {
					isSelf = true;
				} else {
					isSelf = false;
				}

				// Only the third space-separated token is read, and only if it is longer than 10
				// characters. It loses its first 9 characters and its last one; for example, a
				// 20-character token yields substring(9, 19), which is 10 characters.
				content = pm.getText().split(" ");
				if (content.length >= 3) {
					if (content[2] != null) {
						if (content[2].length() > 10) {
							picUrl = content[2].substring(9,
									(content[2].length() - 1));
						}
					}
				}

				// nameString was reset to "" in init, so this sets it rather than growing it
				// across rows.
				nameString += tvNameString;
				onTimeTextView(position, nameString, isSelf);
			} else if (message instanceof PublicMessage) {
				onTimeTextViewGoneVis();
				PublicMessage pm = (PublicMessage) message;
				// Public labels carry only the sender (or "me"), with no receiver or verb.
				if (pm.getSendUserId() == getSelfId()) {
					mChatNameText.setText("");
					nameString += mContext.getResources().getString(
							getChatmeTipStrId());
				} else {
					mChatNameText.setText("");
					nameString += pm.getSendUserName();
				}
				userIdGetView = pm.getSendUserId();
				if (userId == userIdGetView) {
					isSelf = true;
				} else {
					isSelf = false;
				}

				content = pm.getText().split(" ");
				if (content.length >= 3) {
					if (content[2] != null) {
						if (content[2].length() > 10) {
							picUrl = content[2].substring(9,
									(content[2].length() - 1));

						}
					}
				}
				// Public-message names use the system colour. The black colour set earlier in init
				// restores it for the next row that reuses this view.
				mChatNameText.setTextColor(mContext.getResources().getColor(
						getSysMsgColorId()));
				onTimeTextView(position, nameString, isSelf);
				Log.e("ll", (nameString + pm.getRich()));
			}
			// Picks the avatar. Welcome messages get a fixed image, a parsed picUrl is loaded from
			// HttpAsyncUtil.getFileUrl, and otherwise HeadViewMap supplies an image by name.
			if (!(message instanceof SysMessage)) {
				if (msgList
						.get(position)
						.getRich()
						.contains(
								mContext.getResources().getString(
										R.string.liaotian_welcome))) {
					duia.a.a.c.a_2.a(
							mContext.getResources().getString(
									R.string.liaotiankou1_sys), mHeadView);
				} else {
					if (picUrl != null && picUrl.length() > 0) {
						// Copied to a local because nameString is adapter state that a later row's
						// init may overwrite before the load callback runs.
						final String headName = nameString;
						duia.a.a.c.a_2.a(null,
								HttpAsyncUtil.getFileUrl(picUrl), mHeadView,
								new ImageLoadingListener() {
									@Override
									public void onLoadingStarted(String imageUri,
											View view) {
									}

									@Override
									public void onLoadingFailed(
											String imageUri, View view,
											FailReason failReason) {
										// When the URL load fails, falls back to the same
										// name-keyed HeadViewMap image as the no-URL branch.
										duia.a.a.c.a_2.a(HeadViewMap
												.getInstence().getImage(
														headName),
												mHeadView);
									}

									@Override
									public void onLoadingComplete(
											String imageUri, View view,
											Bitmap loadedImage) {
									}

									@Override
									public void onLoadingCancelled(
											String imageUri, View view) {
									}
								});
					} else {
						duia.a.a.c.a_2.a(HeadViewMap.getInstence()
								.getImage(nameString),
								mHeadView);
					}
				}
			}
		}

		// 配置文本消息
		public void onTimeTextView(int position, String fromName, boolean isSelf) {

			// 得到未加姓名的文字
			String nameArgsString = msgList.get(position).getRich();

			// 开口系列和普通区分
			if (nameArgsString.contains(mContext.getResources().getString(
					R.string.liaotiankou))) {
				// Only "name:" is shown for these messages, not the message text. The second
				// argument is the prefix length including the colon, so "Ann" gives 4.
				mMyTextViewEx.setRichText(fromName + ":", fromName.length() + 1,
						isSelf,false);
				mKouOne.setVisibility(View.VISIBLE);
				// If the text matches neither variant, mKouOne keeps whatever image it last
				// showed.
				if (nameArgsString.contains(mContext.getResources().getString(
						R.string.liaotiankou1))) {
					duia.a.a.c.a_2.a(
							mContext.getResources().getString(
									R.string.liaotiankou1_img), mKouOne);
				} else if (nameArgsString.contains(mContext.getResources()
						.getString(R.string.liaotiankou2))) {
					duia.a.a.c.a_2.a(
							mContext.getResources().getString(
									R.string.liaotiankou2_img), mKouOne);
				}

				// The screen width in pixels is compared with 480, and the top and bottom margins
				// are 2dp or 5dp. Because messageParams is shared, this changes the margins of
				// every row that uses it.
				if (LivingUtils.getWidth((Activity) context) <= 480) {
					messageParams.setMargins(LivingUtils.dip2px(context, 25),
							LivingUtils.dip2px(context, 2),
							LivingUtils.dip2px(context, 0),
							LivingUtils.dip2px(context, 2));
				} else {
					messageParams.setMargins(LivingUtils.dip2px(context, 25),
							LivingUtils.dip2px(context, 5),
							LivingUtils.dip2px(context, 0),
							LivingUtils.dip2px(context, 5));
				}

				mMyTextViewEx.setLayoutParams(messageParams);

			} else {
				// Same margin rule as the badge branch, applied before the text is set.
				if (LivingUtils.getWidth((Activity) context) <= 480) {
					messageParams.setMargins(LivingUtils.dip2px(context, 25),
							LivingUtils.dip2px(context, 2),
							LivingUtils.dip2px(context, 0),
							LivingUtils.dip2px(context, 2));
				} else {
					messageParams.setMargins(LivingUtils.dip2px(context, 25),
							LivingUtils.dip2px(context, 5),
							LivingUtils.dip2px(context, 0),
							LivingUtils.dip2px(context, 5));
				}
				mMyTextViewEx.setLayoutParams(messageParams);
				// A welcome message is rebuilt from a resource prefix plus a fixed phrase around
				// the sender's name, instead of using the message text.
				if (nameArgsString.contains(mContext.getResources().getString(
						R.string.liaotian_welcome))) {
					mMyTextViewEx
							.setRichText(
									mContext.getResources()
											.getString(
													R.string.liaotian_welcometxt)
											+ "欢迎" + fromName + "加入",
									5, isSelf,true);
				} else {
					// Normal rows show "name:" followed by the rich text, and the prefix length
					// again counts the colon.
					mMyTextViewEx.setRichText(
							(fromName + ":" + nameArgsString), fromName
							.length() + 1, isSelf,false);
				}
				mKouOne.setVisibility(View.GONE);
			}

			// The measured string omits the colon, so it can be one character shorter than the
			// text shown.
			String allname = "";
			allname = fromName
					+ msgList.get(position).getRich();

			float width = mMyTextViewEx.getPaint().measureText(allname);
			// Estimate of wrapped lines, rounded up: width 1200px with textWidth 549 gives 2 with
			// remainder 102, so lineCount becomes 3. The float width is cut to int before dividing.
			lineCount = (int) width / textWidth;
			lastLineWidth = (int) width % textWidth;
			if (lastLineWidth > 0) {
				lineCount = lineCount + 1;
			}

			// Badge messages always get the multi-line bubble. Others get it only when lineCount
			// exceeds 1, no background for empty text, and the single-line bubble otherwise.
			if (nameArgsString.contains(mContext.getResources().getString(
					R.string.liaotiankou))) {
				rebj_re.setBackgroundResource(R.drawable.duia_zb_liaotian_duoren5);
			} else {
				if (lineCount > 1) {
					rebj_re.setBackgroundResource(R.drawable.duia_zb_liaotian_duoren5);
				} else {
					if (nameArgsString.length() == 0) {
						rebj_re.setBackgroundResource(0);
					} else {
						rebj_re.setBackgroundResource(R.drawable.duia_zb_liaotian_danren);
					}

				}
			}

			mHeadView.setVisibility(View.VISIBLE);
		}

		/**
		 * Shared visibility reset for private and public rows: name and body are shown, while
		 * time, system text, delete button and the container are hidden.
		 */
		public void onTimeTextViewGoneVis() {
			mChatNameText.setVisibility(View.VISIBLE);
			mChatTimeText.setVisibility(View.GONE);
			mMyTextViewEx.setVisibility(View.VISIBLE);
			mMyTextViewConS.setVisibility(View.GONE);
			mChatDeleteSysteContext.setVisibility(View.GONE);
			chat_listview_tex_context_ll.setVisibility(View.GONE);
		}

		@Override
		public void onClick(View v) {
			// Only redraws every row; no other state changes.
			notifyDataSetChanged();
		}

		// 对
		protected abstract int getChattoStrId();

		// 自己
		protected abstract int getChatmeTipStrId();

		// 说
		protected abstract int getChatsayStrId();

		// 系统消息
		protected abstract int getSysMsgTipId();

		// 系统颜色
		protected abstract int getSysMsgColorId();

		// 用户名
		protected abstract int getChatNameEdtid();

		// 时间
		protected abstract int getChatTimeTvid();

		// 文本
		protected abstract int getChatContentTvId();

		// 系统文本
		protected abstract int getChatSysTvId();

		// 删除
		protected abstract int getChatSysDelIvId();

		// 气泡背景
		protected abstract int getRelativeId();

		/**
		 * Id of the container that is hidden both for system messages and in
		 * onTimeTextViewGoneVis.
		 */
		protected abstract int getchat_listview_tex_context_llId();

		// 头像
		protected abstract int getHeadImgId();

		/**
		 * Id of the badge image, shown only when the message text contains the liaotiankou string.
		 */
		protected abstract int getKouOneImgId();

	}
}
