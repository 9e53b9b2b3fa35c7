/*
 * Specializes the Olqbank_jiandan_AnswerFragment base so that each data access goes through online
 * DAO variants built on mcontext. jump_title advances on its own only for the two auto-jump title
 * type codes, either through the host activity or through jiandan_next, depending on paperType.
 * Graded answers are written back to a single UserTitleWrong record by the right and wrong save
 * methods. Unlike Online_qbank_Fenlu_AnswerFragment, these methods store no sub-answer rows.
 * Lookups map the _xiaomiewrong modes to their base type, while find_userpaperAnswer always
 * queries type 4 and sets the userPaperAnswer field that the save methods read.
 */
package com.evdanix.online_qbank.ui.fragment;

import com.evdanix.online_qbank.api.Constants;
import com.evdanix.online_qbank.db.OnlineItemConfigDao;
import com.evdanix.online_qbank.db.OnlineUserPaperAnswer_Dao;
import com.evdanix.online_qbank.db.OnlinePaper_Dao;
import com.evdanix.online_qbank.db.OnlineParent_TitleDao;
import com.evdanix.online_qbank.db.OnlineTitle_Dao;
import com.evdanix.online_qbank.db.OnlineTitleitem_Dao;
import com.evdanix.online_qbank.db.OnlineUserPaperAnswerItem_Dao;
import com.evdanix.online_qbank.db.OnlineUserpaper_Dao;
import com.evdanix.online_qbank.db.OnlineUserTitleCollect_Dao;
import com.evdanix.online_qbank.db.OnlineUserTitleWrong_Dao;
import com.evdanix.online_qbank.service.XiaomieSyncService;
import com.example.duia.olqbank.bean.UserTitleWrong;
import com.example.duia.olqbank.config.TitleTypeCodes;
import com.example.duia.olqbank.db.ExampointDao;
import com.example.duia.olqbank.db.ItemConfigDao;
import com.example.duia.olqbank.db.Paper_Dao;
import com.example.duia.olqbank.db.Parent_TitleDao;
import com.example.duia.olqbank.db.Title_Dao;
import com.example.duia.olqbank.db.Titleitem_Dao;
import com.example.duia.olqbank.db.UserPaperAnswerItem_Dao;
import com.example.duia.olqbank.db.UserPaperAnswer_Dao;
import com.example.duia.olqbank.db.UserTitleCollect_Dao;
import com.example.duia.olqbank.db.UserTitleWrong_Dao;
import com.example.duia.olqbank.db.Userpaper_Dao;
import com.example.duia.olqbank.ui.fragment.Olqbank_jiandan_AnswerFragment;
import com.example.duia.olqbank.util.DisplayUtil;

import io.github.bunnyblue.droidfix.AntilazyLoad;

public class Online_qbank_jiandan_AnswerFragment extends
		Olqbank_jiandan_AnswerFragment {

	/**
	 * Boolean.FALSE unboxes to false, so the print never runs, yet the constructor still refers to
	 * AntilazyLoad.
	 */
	public Online_qbank_jiandan_AnswerFragment() {
		// 热修复防止类被提前校验
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	public Paper_Dao getPaper_Dao() {
		// Every getter creates a new DAO on mcontext on each call; nothing is cached between
		// calls.
		return new OnlinePaper_Dao(mcontext);
	}

	@Override
	public Title_Dao getTitle_Dao() {
		return new OnlineTitle_Dao(mcontext);
	}

	@Override
	public Titleitem_Dao getTitleitem_Dao() {
		return new OnlineTitleitem_Dao(mcontext);
	}

	@Override
	public Userpaper_Dao getUserpaper_Dao() {
		return new OnlineUserpaper_Dao(mcontext);
	}

	@Override
	public UserPaperAnswer_Dao getUserPaperAnswer_Dao() {
		return new OnlineUserPaperAnswer_Dao(mcontext);
	}

	@Override
	public UserPaperAnswerItem_Dao getUserPaperAnswerItem_Dao() {
		return new OnlineUserPaperAnswerItem_Dao(mcontext);
	}

	@Override
	public ItemConfigDao getItemConfigDao() {
		return new OnlineItemConfigDao(mcontext);
	}

	@Override
	public UserTitleWrong_Dao getUserTitleWrong_Dao() {
		return new OnlineUserTitleWrong_Dao(mcontext);
	}

	@Override
	public Parent_TitleDao getParent_TitleDao() {
		return new OnlineParent_TitleDao(mcontext);
	}

	@Override
	public ExampointDao getExampointDao() {
		// This getter alone returns the base ExampointDao instead of an online variant.
		return new ExampointDao(mcontext);
	}

	@Override
	public UserTitleCollect_Dao getUserTitleCollect_Dao() {
		return new OnlineUserTitleCollect_Dao(mcontext);
	}

	@Override
	public void jump_title(int currentId) {
		// Title types other than the two auto-jump codes never advance here, whatever paperType
		// is.
		if (title_typeCode == TitleTypeCodes.AUTO_JUMP_TYPE.intValue()
				|| title_typeCode == TitleTypeCodes.AUTO_JUMP_ALT_TYPE.intValue()) {
			// The chapter, topic and 4 modes hand currentId to the host activity's next_title,
			// while testing moves on through jiandan_next; any other paperType, including the
			// _xiaomiewrong ones, does nothing.
			if (paperType.equals("chapter") || paperType.equals("topic")
					|| paperType.equals("4")) {
				olqbankAnswerActivity.next_title(currentId);
			} else if (paperType.equals("testing")) {
				jiandan_next();
			}
		}
	}

	/**
	 * Always queries with type "4" regardless of paperType, and overwrites the userPaperAnswer
	 * field that both save methods read.
	 */
	@Override
	public void find_userpaperAnswer() {
		/*************************** 判断此题是否做过，如有保存则取出答案 *************************************/
		userPaperAnswer = getUserPaperAnswer_Dao().findBy_pid_titId_difId(
				userpaper_id, title, second_exampoint_id,
				"4");
	}

	@Override
	public UserTitleWrong get_UserTitleWrong() {
		UserTitleWrong userTitleWrong = null;
		// A _xiaomiewrong paperType is looked up under its base type, so "topic_xiaomiewrong"
		// becomes "topic"; any other paperType is passed as it is. paperType must be non-null.
		if (paperType.equals("testing_xiaomiewrong")) {
			userTitleWrong = getUserTitleWrong_Dao().find_by_tiId(title.getId(),
					"testing");
		} else if (paperType.equals("chapter_xiaomiewrong")) {
			userTitleWrong = getUserTitleWrong_Dao().find_by_tiId(title.getId(),
					"chapter");
		} else if (paperType.equals("topic_xiaomiewrong")) {
			userTitleWrong = getUserTitleWrong_Dao().find_by_tiId(title.getId(),
					"topic");
		} else if (paperType.equals("4_xiaomiewrong")) {
			userTitleWrong = getUserTitleWrong_Dao().find_by_tiId(title.getId(),
					"4");
		} else {
			userTitleWrong = getUserTitleWrong_Dao().find_by_tiId(title.getId(),
					paperType);
		}
		return userTitleWrong;
	}

	@Override
	public void get_XiaomieWrong_userPaperAnswer_list() {
		// With a paperType that has no _xiaomiewrong suffix, nothing is assigned and
		// xiaomieWrong_userPaperAnswer_list keeps its earlier value.
		if (paperType.equals("testing_xiaomiewrong")) {
			xiaomieWrong_userPaperAnswer_list = getUserPaperAnswer_Dao()
					.findBy_pid_titId_oneexpId_difId(userpaper_id, title,
							second_exampoint_id, "testing");
		} else if (paperType.equals("chapter_xiaomiewrong")) {
			xiaomieWrong_userPaperAnswer_list = getUserPaperAnswer_Dao()
					.findBy_pid_titId_oneexpId_difId(userpaper_id, title,
							second_exampoint_id, "chapter");
		} else if (paperType.equals("topic_xiaomiewrong")) {
			xiaomieWrong_userPaperAnswer_list = getUserPaperAnswer_Dao()
					.findBy_pid_titId_oneexpId_difId(userpaper_id, title,
							second_exampoint_id, "topic");
		} else if (paperType.equals("4_xiaomiewrong")) {
			xiaomieWrong_userPaperAnswer_list = getUserPaperAnswer_Dao()
					.findBy_pid_titId_oneexpId_difId(userpaper_id, title,
							second_exampoint_id, "4");
		}
	}

	/**
	 * 保存用户本页填答的答案,答案正确时
	 * 
	 * @param userTitleWrong
	 */
	@Override
	public void DOright_Save_userTitleWrong(UserTitleWrong userTitleWrong) {
		// A synced (sync 1) record that is still marked wrong is deleted and given id 0 before
		// saving, so save_update does not receive the deleted row's id.
		if (userTitleWrong.getId() > 0 && userTitleWrong.getSync() == 1
				&& userTitleWrong.getIs_right() == 0) {
			getUserTitleWrong_Dao().delete_By_Id(userTitleWrong.getId());
			userTitleWrong.setId(0);
		}
		// The record is then overwritten as right (status 0, is_right 1), with sync -1 and a fresh
		// join time; the value returned by save_update is not used.
		userTitleWrong.setStatus(0);
		userTitleWrong.setIs_right(1);
		userTitleWrong.setSync(-1);
		userTitleWrong.setJoin_time(DisplayUtil.getCurrentTime());
		// userPaperAnswer must be non-null here, or this line throws NullPointerException.
		userTitleWrong.setAnswer("" + userPaperAnswer.getAnswer());
		// 保存错题
		getUserTitleWrong_Dao().save_update(userTitleWrong);
	}

	/**
	 * 保存用户本页填答的答案,答案错误时
	 * 
	 * @param userTitleWrong
	 */
	@Override
	public void DOwrong_saveWrongTitle(UserTitleWrong userTitleWrong) {
		// Uses the same delete-and-reset rule as DOright_Save_userTitleWrong before the record is
		// overwritten.
		if (userTitleWrong.getId() > 0 && userTitleWrong.getSync() == 1
				&& userTitleWrong.getIs_right() == 0) {
			getUserTitleWrong_Dao().delete_By_Id(userTitleWrong.getId());
			userTitleWrong.setId(0);
		}
		// Status 1 with is_right 0 marks the answer wrong; no sub-answer rows are saved, unlike in
		// Online_qbank_Fenlu_AnswerFragment.
		userTitleWrong.setStatus(1);
		userTitleWrong.setIs_right(0);
		userTitleWrong.setSync(-1);
		userTitleWrong.setJoin_time(DisplayUtil.getCurrentTime());
		userTitleWrong.setAnswer("" + userPaperAnswer.getAnswer());
		// 保存错题
		getUserTitleWrong_Dao().save_update(userTitleWrong);
	}

	/**
	 * 同步消灭错题数据
	 */
	@Override
	public void xiaomie_syn() {
		// Only the 4_xiaomiewrong mode starts XiaomieSyncService, using WRONG_SYNC; every other
		// mode returns without syncing.
		if (paperType.equals("4_xiaomiewrong")) {
			XiaomieSyncService.start(mcontext, Constants.WRONG_SYNC);
		}
	}
}
