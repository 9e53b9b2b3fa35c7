/*
 * Shows one exam question and records the user's answer to it for a Fragment hosted by
 * OlqbankAnswerActivity. onCreate reads the question and paper mode (paperType) from the
 * arguments; baseInjectView binds views from LayoutView and pulls shared answer caches from the
 * activity; baseInitView then renders the question and decides whether the analysis section shows.
 * find_answer and init_answer resolve the UserPaperAnswer for this title from those caches, the
 * database or a fresh object. Grading compares the stored answer string with the title's answer
 * and writes right/wrong state on background threads. Touch, scroll and drag callbacks resize the
 * split between the parent-question pane and the question pane.
 */
package com.example.duia.olqbank.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.api.Constants;
import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.bean.ParentTitle;
import com.example.duia.olqbank.bean.Title;
import com.example.duia.olqbank.bean.UserPaperAnswer;
import com.example.duia.olqbank.bean.UserPaperAnswerItem;
import com.example.duia.olqbank.bean.UserTitleWrong;
import com.example.duia.olqbank.db.ExampointDao;
import com.example.duia.olqbank.db.ItemConfigDao;
import com.example.duia.olqbank.db.Paper_Dao;
import com.example.duia.olqbank.db.Parent_TitleDao;
import com.example.duia.olqbank.db.TitleExampointDao;
import com.example.duia.olqbank.db.Title_Dao;
import com.example.duia.olqbank.db.Titleitem_Dao;
import com.example.duia.olqbank.db.TypeCodeUtil;
import com.example.duia.olqbank.db.UserPaperAnswerItem_Dao;
import com.example.duia.olqbank.db.UserPaperAnswer_Dao;
import com.example.duia.olqbank.db.UserTitleCollect_Dao;
import com.example.duia.olqbank.db.UserTitleWrong_Dao;
import com.example.duia.olqbank.db.Userpaper_Dao;
import com.example.duia.olqbank.ui.OlqbankAnswerActivity;
import com.example.duia.olqbank.utils.QbankUtils;
import com.example.duia.olqbank.utils.SkinSettingManager;
import com.example.duia.olqbank.view.FlowLayout;
import com.example.duia.olqbank.view.InnerScrollView;
import com.example.duia.olqbank.view.Jiexi_Answer_LinearLayout;
import com.evdanix.qbank.question_bank.view.ListViewForScrollView;
import com.example.duia.olqbank.utils.ToastUtil;
import com.example.duia.olqbank.view.MyonTuch;
import com.example.duia.olqbank.view.MyonTuch_layout;
import com.example.duia.olqbank.view.Up_Dowm_Scollview;
import com.example.duia.olqbank.view.tiku_data_view.TiikuDataView;
import com.example.olqbankbase.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the gesture, touch and drag callbacks itself so the same clamped weight logic in
 * onScroll and onDrag can resize the top parent-question pane against the lower question pane.
 */
public class OlqbankBaseAnsFragment extends Fragment implements GestureDetector.OnGestureListener, View.OnTouchListener, MyonTuch_layout.DragListener {
	public Context mcontext;
	public LinearLayout parent_layout;
	public MyonTuch huadongImag;
	public MyonTuch_layout parent_id;
	public RelativeLayout titleinfo_layout;
	public Up_Dowm_Scollview titleinfo;
	public GestureDetector mGestureDetector;
	/**
	 * Layout weight of the top pane; the lower pane always gets 1 - wightTop, and both scroll and
	 * drag clamp it to the range 0.1 to 0.9.
	 */
	public float wightTop;
	public float window_height;
	public TiikuDataView tiikuDataView, title_theme;// 标题
	TiikuDataView jiexi_String;
	public ListViewForScrollView fenlu_listivew;// 分录显示
	public LinearLayout jiexi_layout, video_jiexi_layout;
	LinearLayout ll_olqbank_rating;
	public LinearLayout rightAnser_yourAsnser;// 答案解析布局
	public LinearLayout title_exp_layout;// 知识点
	View jieixe_line, olqbank_select_below;
	public InnerScrollView webtitle;// 父标题
	public int lastY;
	public TextView olqbank_parentanswer_text;
	int index;

	public Paper paper_info;
	public UserPaperAnswer userPaperAnswer;
	/**
	 * Cached answers keyed by title id: FenluUserPaperAnswerList holds tiankong and fenlu titles,
	 * userPaperAnswerList holds every other type; both come from the host activity in
	 * get_anserList.
	 */
	public HashMap<Integer, UserPaperAnswer> userPaperAnswerList, FenluUserPaperAnswerList;
	/**
	 * Per-title flag for whether the analysis is already revealed; baseInjectView seeds it with
	 * false, so later unboxing in baseInitView does not meet null.
	 */
	public HashMap<Title, Boolean> showJiexi;
    /**
     * Answer items for tiankong and fenlu titles, keyed by the UserPaperAnswer object rather than
     * by title id, so a new answer object starts with no cached items.
     */
    public HashMap<UserPaperAnswer, ArrayList<UserPaperAnswerItem>> hanshList_userpaperanserItem;
	public ParentTitle parentTitle = null;
	public Title title = null;
	/**
	 * Bucketed difficulty stored on new answers: 1, 2 or 3, or -1 when the title's raw level is
	 * not one of 10 to 50.
	 */
	public int diffculty_level = -1;
	int source_id = 1;
	public int paper_id, userpaper_id, titleId, title_typeCode;
    /**
     * Set to true once jiexi_info has run, before the entry adapter is told to refresh.
     */
    public boolean is_hidder;
    public LinearLayout olqbank_commit_layout;
	public int answer_info_color, themes, second_exampoint_id;
	int fright_exampoint_id;
	public String paperType, temporarily_answer;
	Button commit_button;
    /**
     * Earlier answers for this title in the source mode (testing, chapter or topic) when running
     * one of the xiaomiewrong modes; answer_right marks each of them as correct on the second try.
     */
    public List<UserPaperAnswer> xiaomieWrong_userPaperAnswer_list;//消灭错题集

    public OlqbankAnswerActivity olqbankAnswerActivity;
    public View LayoutView;
    public Olqbank_Fenlu_AnswerFragment.FenLuAdapter fenLuAdapter;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getArguments();
		Paper paper_info = (Paper) bundle.getSerializable("paper_id");
		paper_id = paper_info.getId();
		Title title = (Title) bundle.getSerializable("title");
		this.title = title;
		this.paper_info = paper_info;
		userpaper_id = bundle.getInt("userpaper_id");
		paperType = bundle.getString("paperType");
		second_exampoint_id = bundle.getInt("second_exampoint_id");// 二级知识点id
		fright_exampoint_id = bundle.getInt("fright_exampoint_id");// 章节练习时写入作答的一级知识点id
		baseInitData();
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		return LayoutView;
	}

	/**
	 * Runs from onCreate, so the fragment is already attached and getActivity() returns the host,
	 * which is cast to OlqbankAnswerActivity; the title must be set first because its type and id
	 * are copied here.
	 */
	public void baseInitData() {
		mcontext = getActivity();
		olqbankAnswerActivity = (OlqbankAnswerActivity) getActivity();
		window_height = mcontext.getResources().getDisplayMetrics().heightPixels;// 屏幕高度
		mGestureDetector = new GestureDetector(mcontext, this);
		title_typeCode = title.getType_code();// 题型
		titleId = title.getId();

		// Starts as orange; answer_right switches it to the right-answer colour.
		answer_info_color = com.example.olqbankbase.R.color.orange;
        themes = new SkinSettingManager(getActivity()).getSkinType();
        init_thems_color();
        is_hidder = false;
	}

	/**
	 * Must run after LayoutView is inflated; get_anserList is called in the middle so the shared
	 * maps exist before showJiexi is read at the end.
	 */
	public void baseInjectView() {

        olqbank_parentanswer_text = (TextView) LayoutView.findViewById(R.id.olqbank_parentanswer_text);
		parent_id = (MyonTuch_layout) LayoutView.findViewById(R.id.parent_id);
		title_theme = (TiikuDataView) LayoutView.findViewById(R.id.title_theme);
		huadongImag = (MyonTuch) LayoutView.findViewById(R.id.huadongImag);
		titleinfo = (Up_Dowm_Scollview) LayoutView.findViewById(R.id.titleinfo);
        titleinfo_layout = (RelativeLayout) LayoutView.findViewById(R.id.titleinfo_layout);
		parent_layout = (LinearLayout) LayoutView.findViewById(R.id.parent_layout);// 父标题所在的线性布局
		webtitle = (InnerScrollView) LayoutView.findViewById(R.id.InnerScrollView);// 标题所在的ScroollView
		tiikuDataView = (TiikuDataView) LayoutView.findViewById(R.id.tiikuDataView22);// 父标题
		fenlu_listivew = (ListViewForScrollView) LayoutView.findViewById(R.id.fenlu_listivew);// 分录答案
		// Also calls find_answer, so by the end of this method userPaperAnswer is normally
		// resolved already.
		get_anserList();
		jiexi_layout = (LinearLayout) LayoutView.findViewById(R.id.jiexi_layout);// 解析的整个布局
		rightAnser_yourAsnser = (LinearLayout) LayoutView.findViewById(R.id.rightAnser_yourAsnser);// 答案整个布局
        jieixe_line = LayoutView.findViewById(R.id.jieixe_line);
        title_exp_layout = (LinearLayout) LayoutView.findViewById(R.id.title_exp_layout);// 知识点
		video_jiexi_layout = (LinearLayout) LayoutView.findViewById(R.id.video_jiexi_layout);// 视频解析
		jiexi_String = (TiikuDataView) LayoutView.findViewById(R.id.jiexi_String);// 解析
		ll_olqbank_rating = (LinearLayout) LayoutView.findViewById(R.id.ll_olqbank_rating);
		ratingBar = (ImageView) LayoutView.findViewById(R.id.ratingBar);
		olqbank_select_below = LayoutView.findViewById(R.id.olqbank_select_below);
		olqbank_commit_layout = (LinearLayout) LayoutView.findViewById(R.id.olqbank_commit_layout);
		commit_button = (Button) LayoutView.findViewById(R.id.commit_button);

        // Defaults a title that has never been graded to "analysis hidden".
        if (showJiexi.get(title) == null) {
            showJiexi.put(title, false);
        }
	}

    /**
     * Expects baseInjectView to have run, since it reads showJiexi and the bound views.
     */
    public void baseInitView() {
        if ("ssx_tiku".equals("zhengquan_olqbank")) {
            ll_olqbank_rating.setVisibility(View.GONE);
        }
		// Only resolves again if get_anserList left the answer null.
		if (userPaperAnswer == null) {
			userPaperAnswer = find_answer();
		}
		// In testing mode danxuan and panduan titles get no commit button, while other types show
		// it; any xiaomie mode always shows it; other modes keep the layout's own visibility.
		if (paperType.equals("testing")) {
			if (title.getType_code() == Constants.TYPE_CODE_danxuan || title.getType_code() == Constants.TYPE_CODE_panduan) {
				olqbank_commit_layout.setVisibility(View.GONE);
			} else {
				olqbank_commit_layout.setVisibility(View.VISIBLE);
				commit_button.setOnClickListener(baseclickListener);// 事件
			}
		} else if (paperType.contains("xiaomie")) {
			olqbank_commit_layout.setVisibility(View.VISIBLE);
			commit_button.setOnClickListener(baseclickListener);// 事件
		}
		initviewTitle_theme();// 试题
		// Initial top-pane weight is the dip2px result for 150 divided by screen width in pixels;
		// for example 300 px on a 1080 px wide screen gives about 0.278.
		wightTop = QbankUtils.dip2px(mcontext, 150.0f) * 1.0f / (mcontext.getResources().getDisplayMetrics().widthPixels * 1.0f);
		parent_id.setDragListener(this);
		titleinfo.setScrollListener(new Up_Dowm_Scollview.ScrollListener() {
			@Override
			public void scrollOritention(int oritention) {
				// An orientation value of 16 shows the activity's icons; any other value hides
				// them.
				if (oritention == 16) {
					olqbankAnswerActivity.show_ioc();
				} else {
					olqbankAnswerActivity.hidden_ioc();
				}
			}
		});
		// A revealed analysis also hides the commit button so the same title cannot be submitted
		// twice in this view.
		if (showJiexi.get(title)) {
			jiexi_layout.setVisibility(View.VISIBLE);
			olqbank_commit_layout.setVisibility(View.GONE);// commit_button提交按钮隐藏掉
		} else {
			jiexi_layout.setVisibility(View.GONE);
		}
		// collect mode and any mode containing "jiexi" always show the analysis, whatever the
		// stored flag says.
		if (paperType.equals("collect")) {// 收藏
			jiexi_layout.setVisibility(View.VISIBLE);
		} else if (paperType.contains("jiexi")) {// 各几种进行解析
            jiexi_layout.setVisibility(View.VISIBLE);
		}
		// When the analysis is shown, the stored answer items are turned into display strings for
		// the answer layout.
		if (jiexi_layout.getVisibility() == View.VISIBLE) {// 解析可见时，整理上面的分录list用于解析显示
            olqbank_select_below.setVisibility(View.GONE);
            ArrayList<UserPaperAnswerItem> fenlu_item_list = hanshList_userpaperanserItem.get(userPaperAnswer);
			ArrayList Listitem = new ArrayList<String>();
			if (fenlu_item_list != null) {
				for (Iterator<UserPaperAnswerItem> fenlu_item_listIterator = fenlu_item_list.iterator(); fenlu_item_listIterator.hasNext(); ) {
					UserPaperAnswerItem userPaperAnswerItem = fenlu_item_listIterator.next();
					if (userPaperAnswerItem != null) {
						String fenln_itemString;
						if (title_typeCode == Constants.TYPE_CODE_fenlu) {
							// For fenlu titles each item reads direction, two spaces, subject
							// name, two spaces, amount and 元; for example direction 借, subject 现金
							// and money 500.0 give "借  现金  500.0元".
							fenln_itemString = userPaperAnswerItem.getDirection() + "  " + userPaperAnswerItem.getSubject_name() + "  " + userPaperAnswerItem.getMoney() + "元";
						} else {
							fenln_itemString = userPaperAnswerItem.getAnswer();
						}
						// With an empty subject name and zero amount the format above yields
						// exactly "借    0.0元", which is treated as a blank row, as is an empty
						// answer string.
						if (fenln_itemString.equals("借    0.0元") || fenln_itemString.equals("")) {
							// Removes the row through the iterator, which changes the list cached
							// in hanshList_userpaperanserItem, not a copy.
							fenlu_item_listIterator.remove();// 剪除为0的list数据
						} else {
							Listitem.add(fenln_itemString);
						}
					}
				}
			}
			// In collect mode no user answer is shown: the answer is cleared and the cached list
			// is replaced by one empty debit row with sync -1 before the analysis is drawn without
			// items.
			if (paperType.equals("collect")) {
				userPaperAnswer = null;
				if (fenlu_item_list != null) {
					fenlu_item_list.clear();
					UserPaperAnswerItem userPaperAnswerItem_one = new UserPaperAnswerItem(0, -1, 0, "借", "", "", 0.0, "", 0.0, 0, "", "", userpaper_id);
					userPaperAnswerItem_one.setSync(-1);
					fenlu_item_list.add(userPaperAnswerItem_one);
				}
				jiexi_info(null);// 进行解析
			} else {
                jiexi_info(Listitem);
            }
            fenlu_listivew.setCanTouch(false);
		}
	}

    /**
     * Fills the parent-question pane; called only when the title has a non-zero parent id.
     */
    public void initviewParentTitle_theme() {
        try {
            // Any exception from the lookup is printed and parentTitle keeps its previous value,
            // so the block below is skipped when it stays null.
            parentTitle = getTitle_Dao().getTitlByParentId(title.getParent_id());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (parentTitle != null) {
            String titleDes = parentTitle.getDes();
            tiikuDataView.setImageSource(TiikuDataView.IMAGE_SOURCE.HTTP);
            // Rewrites "<image" tags to "<img" and both "url=" and "url =" to "src=" before the
            // text goes to TiikuDataView.
            if (titleDes.contains("<image") || titleDes.contains("url=")) {
                titleDes = titleDes.replace("<image", "<img").replace("url=", "src=");
            }
            if (titleDes.contains("url =")) {
                titleDes = titleDes.replace("url =", "src=");
            }
            // Passes the number of pieces around "<img"; for example "a<img x>b<img y>c" splits
            // into 3 pieces, while text with no tag gives 1.
            int image_count = titleDes.split("<img").length;// 获取图片的个数
            tiikuDataView.setimageview_count(image_count);
            tiikuDataView.setText(titleDes);
            TypeCodeUtil typeCodeUtil = new TypeCodeUtil();
            String parrentType = typeCodeUtil.getTypeByTypeCode(parentTitle.getType_code());
            // The type label in 【】 is set only when TypeCodeUtil returns a non-empty name for the
            // parent's type code.
            if (!TextUtils.isEmpty(parrentType)) {
                olqbank_parentanswer_text.setText("【" + parrentType + "】");
            }
        }
    }

    String title_color;
    int title_nohaveparent_thems,//没父标题的颜色
            title_haveparent_thems,//有父标题的颜色
            title_titlecolor;//标题的颜色

    /**
     * Needs themes and mcontext, so baseInitData sets both before calling it; theme 0 picks the
     * day colours and any other value the night colours.
     */
    public void init_thems_color() {
        if (themes == 0) {
            title_nohaveparent_thems = mcontext.getResources().getColor(R.color.olqbank_normal_background);
            title_haveparent_thems = mcontext.getResources().getColor(R.color.gray);
            title_titlecolor = mcontext.getResources().getColor(R.color.orange);
            if ("ssx_tiku".equals("ssx_tiku")) {
                // title_color is only an opening font tag; initviewTitle_theme closes it with
                // </font> after the type label.
                title_color = "<font color=\"#" + getResources().getString(R.string.qbank_title_type_color) + "\">";
            } else {
                title_color = "<font color=\"#35d48f\">";
            }
        } else {
            title_titlecolor = mcontext.getResources().getColor(R.color.olqbank_light_blue2);
            title_nohaveparent_thems = mcontext.getResources().getColor(R.color.olqbank_night_background);
            title_haveparent_thems = mcontext.getResources().getColor(R.color.olqbank_night_background);
            title_color = "<font color=\"#9AACEC\">";
        }
    }

    /**
     * Builds the heading as a coloured type label plus a space plus the title description; a type
     * code not listed below gives an empty label, so the text starts with a space.
     */
    public void initviewTitle_theme() {
        String titleStr = "";
        if (title.getType_code() == Constants.TYPE_CODE_danxuan) {
            titleStr = "<a>" + title_color + "【单选题】</font></a>";
        } else if (title.getType_code() == Constants.TYPE_CODE_duoxuan) {
            titleStr = "<a>" + title_color + "【多选题】</font></a>";
        } else if (title.getType_code() == Constants.TYPE_CODE_panduan) {
            titleStr = "<a>" + title_color + "【判断题】</font></a>";
        } else if (title.getType_code() == Constants.TYPE_CODE_tiankong) {
            titleStr = "<a>" + title_color + "【填空题】</font></a>";
        } else if (title.getType_code() == Constants.TYPE_CODE_budingxiang) {
            titleStr = "<a>" + title_color + "【不定项选择题】</font></a>";
        } else if (title.getType_code() == Constants.TYPE_CODE_fenlu) {
            titleStr = "<a>" + title_color + "【会计分录】</font></a>";
        } else if (title.getType_code() == Constants.TYPE_CODE_shiwu) {
            titleStr = "<a>" + title_color + "【实务操作题】</font></a>";
        } else if (title.getType_code() == Constants.TYPE_CODE_jianda) {
            titleStr = "<a>" + title_color + "【简答题】</font></a>";
        } else if (title.getType_code() == Constants.TYPE_CODE_xiezuo) {
            titleStr = "<a>" + title_color + "【写作题目】</font></a>";
        } else if (title.getType_code() == Constants.TYPE_CODE_huodongsheji) {
            titleStr = "<a>" + title_color + "【活动设计题】</font></a>";
        } else if (title.getType_code() == Constants.TYPE_CODE_comp) {
            titleStr = "<a>" + title_color + "【综合题】</font></a>";
        } else if (title.getType_code() == Constants.TYPE_CODE_bianxi) {
            titleStr = "<a>" + title_color + "【辨析题】</font></a>";
        } else if (title.getType_code() == Constants.TYPE_CODE_lunshu) {
            titleStr = "<a>" + title_color + "【论述题】</font></a>";
        }
        String desStr = title.getDes();
        titleStr = titleStr + " " + desStr;


        title_theme.setImageSource(TiikuDataView.IMAGE_SOURCE.HTTP);
        // Applies the same tag and attribute rewrite as the parent title so images in the question
        // load as img src.
        if (titleStr.contains("<image") || titleStr.contains("url=")) {
            titleStr = titleStr.replace("<image", "<img").replace("url=", "src=");
        }
        if (titleStr.contains("url =")) {
            titleStr = titleStr.replace("url =", "src=");
        }

        int image_count = titleStr.split("<img").length;// 获取图片的个数
        title_theme.setimageview_count(image_count);
        title_theme.setText(titleStr);
        // Parent id 0 means a standalone question, so both the parent pane and its drag handle are
        // hidden.
        if (title.getParent_id() == 0) {
            parent_id.setVisibility(View.GONE);
            huadongImag.setVisibility(View.GONE);
        } else {
            initviewParentTitle_theme();
            parent_id.setVisibility(View.VISIBLE);
            huadongImag.setVisibility(View.VISIBLE);
        }
    }

	@Override
	public boolean onDown(MotionEvent e) {
		parent_id.setOnInterceptTouchEvent(false);
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (e1 == null || e2 == null)
			return false;
		int lengthY = (int) (e1.getY() - e2.getY());
		if (Math.abs(lengthY) <= 100) {
			Log.d("touch", "lengthY = " + lengthY + " ,distanceY = " + distanceY);
			// Converts the pixel step into a weight step; for example distanceY 50 on a 1000 px
			// tall parent_layout lowers wightTop by 0.05.
			wightTop -= distanceY * 1.0f / parent_layout.getHeight();
			if (wightTop < 0.1) {
				wightTop = 0.1f;
			}
			if (wightTop > 0.9) {
				wightTop = 0.9f;
			}
			// Height 0 with a weight makes LinearLayout split its space in the ratio wightTop to 1
			// - wightTop; with 0.3 the top pane gets 30 percent.
			LinearLayout.LayoutParams layoutParamsTop = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, wightTop);
			LinearLayout.LayoutParams layoutParamsBottom = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1 - wightTop);
			parent_id.setLayoutParams(layoutParamsTop);
			titleinfo_layout.setLayoutParams(layoutParamsBottom);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			parent_id.setOnInterceptTouchEvent(false);
		}
		return mGestureDetector.onTouchEvent(event);

	}


	/**
	 * Copies the host activity's shared maps into this fragment; find_answer below depends on them
	 * and would throw if they were null.
	 */
	public void get_anserList() {
        userPaperAnswerList = olqbankAnswerActivity.get_userPaperAnswerList();
		FenluUserPaperAnswerList = olqbankAnswerActivity.get_fenluUserPaperAnswerList();
		hanshList_userpaperanserItem = olqbankAnswerActivity.get_hanshList_userpaperanserItem();
		showJiexi = olqbankAnswerActivity.get_show_jiexie();
		find_answer();
	}

	public void find_userpaperAnswer() {
		// Reads the stored answer for this user paper, title and second-level exam point without a
		// mode argument; used in the jiexi modes.
		userPaperAnswer = getUserPaperAnswer_Dao().findBy_pid_titId_difId(userpaper_id, title, second_exampoint_id);
	}

	/**
	 * Looks up the answer in the type-specific cache by title id first, then falls back to the
	 * database or a new answer depending on paperType, and for tiankong and fenlu also loads the
	 * answer items.
	 */
	public UserPaperAnswer find_answer() {
		if (title_typeCode == Constants.TYPE_CODE_tiankong || title_typeCode == Constants.TYPE_CODE_fenlu) {
			userPaperAnswer = FenluUserPaperAnswerList.get(titleId);
		} else {
			userPaperAnswer = userPaperAnswerList.get(titleId);
		}
		// Cache miss: choose a source by mode and by whether the title keeps its answer in items
		// (tiankong, fenlu) or in one answer string.
		if (userPaperAnswer == null) {
			if (title_typeCode == Constants.TYPE_CODE_tiankong || title_typeCode == Constants.TYPE_CODE_fenlu) {
				if (!paperType.contains("xiaomie")) {
					if (paperType.contains("jiexi")) {
						find_userpaperAnswer();
					} else {
						userPaperAnswer = getUserPaperAnswer_Dao().findBy_pid_titId_expId_difId(userpaper_id, title, second_exampoint_id, paperType);
					}
				} else {
					get_XiaomieWrong_userPaperAnswer_list();
					// init_answer only builds a new answer when the field is null, so it is
					// cleared first; in xiaomie modes the fresh answer is always new while the old
					// ones are kept in the list.
					userPaperAnswer = null;
					userPaperAnswer = init_answer();
				}
			} else {
				if (!paperType.contains("xiaomie")) {
					if (paperType.contains("jiexi")) {
						find_userpaperAnswer();
					} else {
						userPaperAnswer = getUserPaperAnswer_Dao().findBy_pid_titId_expId_difId(userpaper_id, title, second_exampoint_id, paperType);
					}
				} else {
                    // Each xiaomiewrong mode fetches earlier answers from its matching source mode
                    // ("testing", "chapter" or "topic").
                    if (paperType.equals("testing_xiaomiewrong")) {
                        xiaomieWrong_userPaperAnswer_list = getUserPaperAnswer_Dao().findBy_pid_titId_oneexpId_difId(userpaper_id, title, second_exampoint_id, "testing");
                    } else if (paperType.equals("chapter_xiaomiewrong")) {
                        xiaomieWrong_userPaperAnswer_list = getUserPaperAnswer_Dao().findBy_pid_titId_oneexpId_difId(userpaper_id, title, second_exampoint_id, "chapter");
                    } else if (paperType.equals("topic_xiaomiewrong")) {
                        xiaomieWrong_userPaperAnswer_list = getUserPaperAnswer_Dao().findBy_pid_titId_oneexpId_difId(userpaper_id, title, second_exampoint_id, "topic");
                    }
                    userPaperAnswer = null;
					userPaperAnswer = init_answer();
				}
			}
			if (userPaperAnswer != null) {
				final int userpaperAnswer_titleid = userPaperAnswer.getTitle_id();
				final int userpaperAnswer_id = userPaperAnswer.getId();
				// In testing mode a stored answer is not reused: its row, its items for tiankong
				// and fenlu titles and its wrong-title record are deleted, and a blank answer is
				// created.
				if (paperType.equals("testing")) {
					// The deletes run on a separate thread, so they may still be in progress when
					// the fresh answer is put into the cache below.
					new Thread() {
						@Override
						public void run() {
							super.run();
							getUserPaperAnswer_Dao().deleteUPAbyId(userpaperAnswer_id);
							if (title_typeCode == Constants.TYPE_CODE_tiankong || title_typeCode == Constants.TYPE_CODE_fenlu) {
								ArrayList<UserPaperAnswerItem> fenlu_item = (ArrayList<UserPaperAnswerItem>) getUserPaperAnswerItem_Dao().getUPAIByAnswerId(userpaperAnswer_id);
								getUserPaperAnswerItem_Dao().deleteAllUPAI(fenlu_item);
							}
							getUserTitleWrong_Dao().delete_By_titleId(userpaperAnswer_titleid, paperType);
						}
					}.start();
					userPaperAnswer = null;
					userPaperAnswer = init_answer();
				}
				// Puts the resolved answer into the cache matching the title's type so later calls
				// hit it.
				if (userPaperAnswer != null) {
					if (title_typeCode == Constants.TYPE_CODE_tiankong || title_typeCode == Constants.TYPE_CODE_fenlu) {
						FenluUserPaperAnswerList.put(userPaperAnswer.getTitle_id(), userPaperAnswer);
					} else {
						userPaperAnswerList.put(userPaperAnswer.getTitle_id(), userPaperAnswer);
					}
				}
			}
		}
		// Items are fetched from the database only when the answer exists and no list is cached
		// for it yet; a null result leaves the map unchanged.
		if (title_typeCode == Constants.TYPE_CODE_tiankong || title_typeCode == Constants.TYPE_CODE_fenlu) {
		    ArrayList<UserPaperAnswerItem> fenlu_item_list = hanshList_userpaperanserItem.get(userPaperAnswer);
			if (userPaperAnswer != null && fenlu_item_list == null) {
				ArrayList<UserPaperAnswerItem> fenlu_item = (ArrayList<UserPaperAnswerItem>) getUserPaperAnswerItem_Dao().getUPAIByAnswerId(userPaperAnswer.getId());
				if (fenlu_item != null)
					hanshList_userpaperanserItem.put(userPaperAnswer, fenlu_item);
			}
		}
		return userPaperAnswer;
	}

	/**
	 * Creates an answer only when the field is null, stores it in the type-matching cache and
	 * returns the field either way; sync is -1 and the first exam point is the parent of
	 * second_exampoint_id.
	 */
	public UserPaperAnswer init_answer() {
		if (userPaperAnswer == null) {
			if (title_typeCode == Constants.TYPE_CODE_tiankong || title_typeCode == Constants.TYPE_CODE_fenlu) {
				// Raw level 10 maps to 1, 20 or 30 to 2, 40 or 50 to 3, and anything else to -1;
				// for example level 30 gives 2.
				if (title.getDiffculty_level() == 10) {
					diffculty_level = 1;
				} else if (title.getDiffculty_level() == 20 || title.getDiffculty_level() == 30) {
					diffculty_level = 2;
				} else if (title.getDiffculty_level() == 40 || title.getDiffculty_level() == 50) {
					diffculty_level = 3;
				} else {
					diffculty_level = -1;
				}
				userPaperAnswer = new UserPaperAnswer(userpaper_id, title.getId(), title.getType_code(), "", -1, QbankUtils.getNowTime() + "", "", 0, 0.0, 0, "", "",
						diffculty_level, second_exampoint_id, paperType, getExampointDao().getParentIdBySonId(second_exampoint_id), -1, Cache.getVersion().getSubjectCode());
				userPaperAnswer.setSync(-1);
				FenluUserPaperAnswerList.put(userPaperAnswer.getTitle_id(), userPaperAnswer);
				Log.i("gwl", FenluUserPaperAnswerList.size() + "=init_answer===" + title.getId());
			} else {
				if (title.getDiffculty_level() == 10) {
					diffculty_level = 1;
				} else if (title.getDiffculty_level() == 20 || title.getDiffculty_level() == 30) {
					diffculty_level = 2;
				} else if (title.getDiffculty_level() == 40 || title.getDiffculty_level() == 50) {
					diffculty_level = 3;
				} else {
					diffculty_level = -1;
				}
				userPaperAnswer = new UserPaperAnswer(userpaper_id, title.getId(), title.getType_code(), "", -1, QbankUtils.getNowTime() + "", "", 0, 0.0, 0, "", "",
						diffculty_level, second_exampoint_id, paperType, getExampointDao().getParentIdBySonId(second_exampoint_id), -1, Cache.getVersion().getSubjectCode());
				userPaperAnswer.setSync(-1);
				userPaperAnswerList.put(userPaperAnswer.getTitle_id(), userPaperAnswer);
			}
		}
		// In chapter mode the first-level exam point id from the arguments overrides the one
		// looked up from second_exampoint_id, whether or not the answer was new.
		if (paperType.equals("chapter")) {
			userPaperAnswer.setFirst_exampoint_id(fright_exampoint_id);
		}
		return userPaperAnswer;
	}

	/**
	 * Drops the answer from the cache that matches the title type; the database row is deleted
	 * only when the id is positive, so an answer never saved is only uncached.
	 */
	public void base_dele_answer() {
		if (userPaperAnswer != null) {
			if (title_typeCode == Constants.TYPE_CODE_tiankong || title_typeCode == Constants.TYPE_CODE_fenlu) {
				Log.i("gwl", "base_dele_answer=====");
				FenluUserPaperAnswerList.remove(userPaperAnswer.getTitle_id());
				if (userPaperAnswer.getId() > 0) {
					getUserPaperAnswer_Dao().deleteUPAbyId(userPaperAnswer.getId());
				}
			} else {
				userPaperAnswerList.remove(userPaperAnswer.getTitle_id());
				if (userPaperAnswer.getId() > 0) {
					getUserPaperAnswer_Dao().deleteUPAbyId(userPaperAnswer.getId());
				}
				Log.i("gwl", "base_dele_answer=====" + "count" + userPaperAnswerList.size());
			}
		}
	}

	/**
	 * Fills the analysis: exam-point tags, the answer layout, analysis text, difficulty image and
	 * the video entry; in jiexi and collect modes the entry list is made read-only.
	 */
	public void jiexi_info(ArrayList fenlu_itemList) {
        if (paperType.contains("jiexi") || paperType.contains("collect")) {
			fenlu_listivew.setCanTouch(false);
		}// 各几种进行解析
		is_hidder = true;
		if (fenLuAdapter != null)
			fenLuAdapter.notifyDataSetChanged();
		// Each call adds a new FlowLayout when exam points exist; with none, the whole exam-point
		// area is hidden.
		List<String> list = getTitleExampointDao().getThirdlyTestingByTitleId_String(title.getId());
		if (list != null && list.size() > 0) {
			FlowLayout title_exp_linearLayout = new FlowLayout(mcontext, (ArrayList<String>) list, themes);
			title_exp_linearLayout.setPadding(20, 10, 0, 10); // 留出左侧边距
			title_exp_layout.addView(title_exp_linearLayout);
		} else {
			title_exp_layout.setVisibility(View.GONE);
		}
		Jiexi_Answer_LinearLayout jiexi_answer_linearLayout = jiexi_info_answer(fenlu_itemList);// 获得答案的解析填空布局
		LinearLayout.LayoutParams textparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		jiexi_answer_linearLayout.setLayoutParams(textparam);
		// The answer area is emptied first so a repeated call shows only one answer layout.
		rightAnser_yourAsnser.removeAllViews();
		rightAnser_yourAsnser.addView(jiexi_answer_linearLayout);

		jiexi_String.setImageSource(TiikuDataView.IMAGE_SOURCE.HTTP);
		// Links in the analysis text become paragraphs: "<a" turns into "<p" and "/a>" into "/P>".
		String jiexi_string = title.getAnalyze_text().trim().replaceAll("<a", "<p").replaceAll("/a>", "/P>");

		jiexi_String.setText(jiexi_string);
		// Only raw levels 10, 20, 30, 40 and 50 pick a rating image; any other level leaves the
		// image as it is.
		if (title.getDiffculty_level() == 10) {
			ratingBar.setImageResource(com.example.olqbankbase.R.drawable.ratingbar1);
		} else if (title.getDiffculty_level() == 20) {

			ratingBar.setImageResource(com.example.olqbankbase.R.drawable.ratingbar2);
		} else if (title.getDiffculty_level() == 30) {
			ratingBar.setImageResource(com.example.olqbankbase.R.drawable.ratingbar3);
		} else if (title.getDiffculty_level() == 40) {
			ratingBar.setImageResource(com.example.olqbankbase.R.drawable.ratingbar4);
		} else if (title.getDiffculty_level() == 50) {
			ratingBar.setImageResource(R.drawable.ratingbar5);
		}
		// The video entry is hidden unless there is an analysis video URL or both letv ids are
		// set; otherwise tapping it goes through baseclickListener.
		if (TextUtils.isEmpty(title.getAnalyze_video_url()) && (TextUtils.isEmpty(title.getLetv_uu_id()) || TextUtils.isEmpty(title.getLetv_vu_id()))) {
			video_jiexi_layout.setVisibility(View.GONE);
		} else {
			video_jiexi_layout.setOnClickListener(baseclickListener);
		}
	}

	ImageView ratingBar;

	/**
	 * The answer layout is built from the current userPaperAnswer, so in collect mode, where that
	 * was cleared, it gets null.
	 */
	public Jiexi_Answer_LinearLayout jiexi_info_answer(ArrayList fenlu_itemList) {
		return new Jiexi_Answer_LinearLayout(mcontext, title_typeCode, title, userPaperAnswer, fenlu_itemList, paperType, themes);
	}

	/**
	 * Empty in this class; the commit handler calls it right after grading.
	 */
	public void xiaomie_syn() {

	}

	/**
	 * Grades without the empty-answer checks the commit button performs: it marks the analysis as
	 * shown, makes sure an answer exists and returns whether it was right.
	 */
	public Boolean jiandan_next() {
		olqbankAnswerActivity.show_tiwen_layout();
		showJiexi.put(title, true);
		if (userPaperAnswer == null) {
			init_answer();
		}
		return kaodian_panfen();
	}

	/**
	 * Needs a non-null userPaperAnswer; compares trimmed answer strings, records the result,
	 * caches the answer by title id and reveals the analysis while hiding the commit button.
	 */
	public Boolean kaodian_panfen() {
		fenlu_listivew.setCanTouch(false);
		Boolean myanser_isright = false;
		// A null stored answer counts as wrong; for example " AB " against "AB" is right after
		// trimming.
		if (userPaperAnswer.getAnswer() != null && userPaperAnswer.getAnswer().trim().equals(title.getAnswer().trim())) {
			answer_right();
			myanser_isright = true;
		} else {
			answer_wrong();
		}
		if (userPaperAnswer != null) {
			userPaperAnswerList.put(title.getId(), userPaperAnswer);
		}
		jiexi_info(null);
		jiexi_layout.setVisibility(View.VISIBLE);
        olqbank_select_below.setVisibility(View.GONE);
        olqbank_commit_layout.setVisibility(View.GONE);
		return myanser_isright;
	}

	public void answer_right() {
		// In xiaomie modes only second_is_right is set, so is_right keeps the first-attempt
		// result.
		if (paperType.contains("xiaomie")) {
			userPaperAnswer.setSecond_is_right(1);
		} else {
			userPaperAnswer.setIs_right(1);
			userPaperAnswer.setSecond_is_right(1);
		}
		answer_info_color = com.example.olqbankbase.R.color.olqbank_right_answer;
		// Database writes run off the UI thread: the earlier wrong answers are saved with
		// second_is_right 1 and the wrong-title record gets status -1 and is_right 1.
		new Thread() {
			public void run() {
				super.run();
				if (xiaomieWrong_userPaperAnswer_list != null) {
					// 标记为再次作答正确
					for (UserPaperAnswer userPaperAnswerone : xiaomieWrong_userPaperAnswer_list) {
						userPaperAnswerone.setSecond_is_right(1);
					}
					getUserPaperAnswer_Dao().saveBy_userpaperAnswerArray(xiaomieWrong_userPaperAnswer_list);
				}

				UserTitleWrong userTitleWrong = get_UserTitleWrong();
				if (userTitleWrong != null) {
					userTitleWrong.setStatus(-1);
					userTitleWrong.setIs_right(1);
					DOright_Save_userTitleWrong(userTitleWrong);
				}
			}
		}.start();
	}
	
	/**
	 * Has an empty body in this class; it receives the id returned by save_update.
	 */
	public void save_wrongAnswerItem(int ansewr_id) {
		
	}
	
	/**
	 * Saves the wrong-title record and hands the id returned by save_update to
	 * save_wrongAnswerItem.
	 */
	public void DOright_Save_userTitleWrong(UserTitleWrong userTitleWrong) {
		int answer_id;
		answer_id = getUserTitleWrong_Dao().save_update(userTitleWrong);
		save_wrongAnswerItem(answer_id);
	}
	
	/**
	 * In xiaomie modes nothing is written, so a wrong retry leaves the stored record unchanged.
	 */
	public void DOwrong_saveWrongTitle(UserTitleWrong userTitleWrong) {
		if (!paperType.contains("xiaomie")) {
			getUserTitleWrong_Dao().save_update(userTitleWrong);
		}
	}

	/**
	 * Maps each xiaomiewrong mode to its source mode for the lookup; any other mode is used as it
	 * stands.
	 */
	public UserTitleWrong get_UserTitleWrong() {
		UserTitleWrong userTitleWrong = null;
		if (paperType.equals("testing_xiaomiewrong")) {
			userTitleWrong = getUserTitleWrong_Dao().find_by_tiId(title.getId(), "testing");
		} else if (paperType.equals("chapter_xiaomiewrong")) {
			userTitleWrong = getUserTitleWrong_Dao().find_by_tiId(title.getId(), "chapter");
		} else if (paperType.equals("topic_xiaomiewrong")) {
			userTitleWrong = getUserTitleWrong_Dao().find_by_tiId(title.getId(), "topic");
		} else {
			userTitleWrong = getUserTitleWrong_Dao().find_by_tiId(title.getId(), paperType);
		}
		return userTitleWrong;
	}
	
	/**
	 * Mode names other than the three xiaomiewrong ones leave the list as it was.
	 */
	public void get_XiaomieWrong_userPaperAnswer_list() {
		if (paperType.equals("testing_xiaomiewrong")) {
			xiaomieWrong_userPaperAnswer_list = getUserPaperAnswer_Dao().findBy_pid_titId_oneexpId_difId(userpaper_id, title, second_exampoint_id, "testing");
		} else 	if (paperType.equals("chapter_xiaomiewrong")) {
			xiaomieWrong_userPaperAnswer_list = getUserPaperAnswer_Dao().findBy_pid_titId_oneexpId_difId(userpaper_id, title, second_exampoint_id, "chapter");
		}else if (paperType.equals("topic_xiaomiewrong")) {
			xiaomieWrong_userPaperAnswer_list = getUserPaperAnswer_Dao().findBy_pid_titId_oneexpId_difId(userpaper_id, title, second_exampoint_id, "topic");
		}
	}

	/**
	 * Unlike answer_right, both flags are set to 0 in every mode, including xiaomie.
	 */
	public void answer_wrong() {
		userPaperAnswer.setIs_right(0);
		userPaperAnswer.setSecond_is_right(0);
		new Thread() {
			public void run() {
				super.run();
				UserTitleWrong userTitleWrong = get_UserTitleWrong();
				// With no record yet a new one is built from the cached version, user, paper and
				// exam points with is_right 0; an existing record is updated only outside xiaomie
				// modes.
				if (userTitleWrong == null) {
					userTitleWrong = new UserTitleWrong(Cache.getVersion().getSkuCode(), "", Cache.getVersion().getSubjectCode(), paper_info.getId(), Cache.getUserid(), titleId, title_typeCode, 1, second_exampoint_id,
							getExampointDao().getParentIdBySonId(second_exampoint_id), paperType, "");
					userTitleWrong.setIs_right(0);
				} else {
					if(!paperType.contains("xiaomie")){
						userTitleWrong.setStatus(1);
						userTitleWrong.setIs_right(0);
						userTitleWrong.setExampoint1_id(getExampointDao().getParentIdBySonId(second_exampoint_id));
						userTitleWrong.setExampoint2_id(second_exampoint_id);
						userTitleWrong.setWrongtitle_source(paperType);
					}
					
				}
				DOwrong_saveWrongTitle(userTitleWrong);
			}
		}.start();

	}

	/**
	 * Each getter builds a new DAO on mcontext per call, so mcontext must be set by baseInitData
	 * first; the background threads above also use them.
	 */
	public Paper_Dao getPaper_Dao() {
		return new Paper_Dao(mcontext);
	}

	public Title_Dao getTitle_Dao() {
		return new Title_Dao(mcontext);
	}

	public Titleitem_Dao getTitleitem_Dao() {
		return new Titleitem_Dao(mcontext);
	}

	public Userpaper_Dao getUserpaper_Dao() {
		return new Userpaper_Dao(mcontext);
	}

	public UserPaperAnswer_Dao getUserPaperAnswer_Dao() {
		return new UserPaperAnswer_Dao(mcontext);
	}

	public UserPaperAnswerItem_Dao getUserPaperAnswerItem_Dao() {
		return new UserPaperAnswerItem_Dao(mcontext);
	}

	public UserTitleWrong_Dao getUserTitleWrong_Dao() {
		return new UserTitleWrong_Dao(mcontext);
	}

	public Parent_TitleDao getParent_TitleDao() {
		return new Parent_TitleDao(mcontext);
	}

	public ExampointDao getExampointDao() {
		return new ExampointDao(mcontext);
	}

	public UserTitleCollect_Dao getUserTitleCollect_Dao() {
		return new UserTitleCollect_Dao(mcontext);
	}

	public ItemConfigDao getItemConfigDao() {
		return new ItemConfigDao(mcontext);
	}

	public TitleExampointDao getTitleExampointDao() {
		return new TitleExampointDao(mcontext);
	}

	/**
	 * Handles taps on the video entry and the commit button; other view ids do nothing.
	 */
	private View.OnClickListener baseclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.video_jiexi_layout) {// 观看视频
				olqbankAnswerActivity.video_start(title);
			} else if (id == R.id.commit_button) {// 提交
                // An answer counts as empty when it is null or its string is ""; tiankong and
                // fenlu titles are then accepted only if their cached item list has at least one
                // item.
                if (userPaperAnswer == null || userPaperAnswer.getAnswer().equals("")) {
					if (title.getType_code() != Constants.TYPE_CODE_fenlu && title.getType_code() != Constants.TYPE_CODE_tiankong) {
						ToastUtil.showToast(mcontext, "童鞋，先做题再看解析", Toast.LENGTH_SHORT);
						return;
					}
					// 这两种题型的作答保存在分录项里
					ArrayList<UserPaperAnswerItem> list = hanshList_userpaperanserItem.get(userPaperAnswer);
					if (list == null || list.size() == 0) {
						ToastUtil.showToast(mcontext, "童鞋，先做题再看解析", Toast.LENGTH_SHORT);
						return;
					}
				}
				// Same steps as jiandan_next, followed by the xiaomie_syn call.
				olqbankAnswerActivity.show_tiwen_layout();// 提问
				showJiexi.put(title, true);
				if (userPaperAnswer == null) {
					init_answer();
				}
				kaodian_panfen();// 判断作答是否正确
				xiaomie_syn();
			}
		}
	};

	@Override
	public void onDrag(int distanceY) {
		// Unlike onScroll this adds distanceY, so a positive drag distance enlarges the top pane;
		// for example 100 px on a 1000 px parent_layout adds 0.1.
		wightTop += distanceY * 1.0f / parent_layout.getHeight();
		if (wightTop < 0.1) {
			wightTop = 0.1f;
		}
		if (wightTop > 0.9) {
			wightTop = 0.9f;
		}
		LinearLayout.LayoutParams layoutParamsTop = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, wightTop);
		LinearLayout.LayoutParams layoutParamsBottom = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1 - wightTop);
		parent_id.setLayoutParams(layoutParamsTop);
		titleinfo_layout.setLayoutParams(layoutParamsBottom);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        if (jiexi_String != null) {
            jiexi_String.setText("");
        }
        if(tiikuDataView!=null){
            tiikuDataView.setText("");
        }
    }

}
