package com.evdanix.duiba.kjb_lib.utils;

import android.content.Context;

import com.evdanix.duiba.kjb_lib.util.IntentUtil;

/**
 * The host app's ways into the forum library (kjb_lib): its home, its boards, the replies to the
 * user and one topic (an enrolment topic when topicIsBaoban is 1).
 */
public class KjbLauncher {

	public static void openForum(Context context) {
		IntentUtil.jumpKjbLibHomeActivity(context);
	}

	public static void openBoards(Context context) {
		IntentUtil.jumpCategoryListActivity(context);
	}

	/** The replies to the user (the user centre's row with the red reply mark). */
	public static void openRepliesToMe(Context context) {
		IntentUtil.jumpReplyMyActivity(context);
	}

	public static void openTopic(Context context, int topicId, boolean isFromRingYu, int paperId, int baoBanPager,
			int topicIsBaoban) {
		IntentUtil.jumpNewsDetail(context, topicId, isFromRingYu, paperId, baoBanPager, topicIsBaoban);
	}

	public static void openEnroll(Context context, int topicId, boolean isFromRingYu, int paperId, int baoBanPager,
			int topicIsBaoban) {
		openTopic(context, topicId, isFromRingYu, paperId, baoBanPager, topicIsBaoban);
	}
}
