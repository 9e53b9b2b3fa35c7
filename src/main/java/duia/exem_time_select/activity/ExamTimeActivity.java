/*
 * Shows an alphabetical city list with a letter side bar for choosing an exam location, with an
 * optional hot cities header. onCreate sets the title, shows a progress dialog and requests hot
 * cities with a CityCallback; initdata and initViews are final and package-visible. initdata must
 * run first because it creates the SideBar that initViews wires, and both read reCtiylist, whose
 * contents decide whether the "#" letter and the hot header appear. initViews turns the names in
 * the city resource array into sortable entries, sorts them by pinyin and hands them to
 * SortAdapter together with the screen size.
 */
package duia.exem_time_select.activity;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.activity.BaseActivity;
import com.evdanix.duiba.kjb_lib.util.AppConfig;
import com.evdanix.duiba.kjb_lib.util.KJBUtils;
import com.umeng.analytics.MobclickAgent;

import duia.exem_time_select.R;
import duia.exem_time_select.adapter.SortAdapter;
import duia.exem_time_select.entity.HotCrty;
import duia.exem_time_select.util.CharacterParser;
import duia.exem_time_select.util.PinyinComparator;
import duia.exem_time_select.util.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择考试地点
 */
public class ExamTimeActivity extends BaseActivity {
    private LayoutTransition mTransition;

    /**
     * 树形字母选择listview
     **/
    ListView sortListView;
    /**
     * 所有的城市(包括热门城市)name信息
     **/
    private List<HotCrty> SourceDateList;
    /**
     * 首字母对应弹出文本
     **/
    private TextView dialog;
    /**
     * 列表适配器
     **/
    SortAdapter adapter;
    /**
     * 右侧首字母选择view
     **/
    private SideBar sideBar;
    /**
     * 汉字拼音转换类
     **/
    private CharacterParser characterParser;
    /**
     * 根据拼音首字母拼音排列汉字名称比较器
     **/
    private PinyinComparator pinyinComparator;
    /**
     * 屏幕宽度
     **/
    int view_width;
    /**
     * 屏幕高度
     **/
    int view_height;
    private LinearLayout parentcontainer;
    /**
     * False until the first onResume, so the header is only shown again on later resumes.
     */
    boolean once = false;
    //Bar
    private TextView bar_back;
    private TextView barTitle;
    RelativeLayout layout_main_head;

    /**
     * Hot city names; when non-empty the side bar gains "#" and the list gets a hot header row at
     * index 0.
     */
    ArrayList<String> reCtiylist = new ArrayList<>();
    private RelativeLayout sousuolayout;
    // 监听事件
    private View.OnClickListener listener = new ExamTimeClickListener(this);
    private LinearLayout selectlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kjb_exam_time_select_activity_examtime);
        // TITLE
        barTitle = (TextView) findViewById(R.id.bar_title);
        barTitle.setText(this.getResources().getString(R.string.kjb_exam_time_select_text_time));
        showProgressDialog();
        //获取热门城市
        addRetrofitCall(AppConfig.requestHotCities(this.getApplicationContext(), AppConfig.getAppType(this.getApplicationContext()), AppConfig.getGroupId(this.getApplicationContext()), false, new CityCallback(this)));
    }


    /**
     * Explain 获取所有城市数据
     */

    private List<HotCrty> filledData(String[] date) {
        // Builds one HotCrty per name keyed by pinyin: if toPinyin gives "beijing", the sort
        // letter is "B" and the sort string "BEIJING". Needs characterParser, which initViews
        // assigns before calling this.
        List<HotCrty> mSortList = new ArrayList<>();
        for (int i = 0; i < date.length; i++) {
            HotCrty sortModel = new HotCrty();
            sortModel.setName(date[i]);
            // 汉字转换成拼音
            String pinyin = characterParser.toPinyin(date[i]);
            // Only all-letter pinyin is keyed by letter; an empty result or one with digits,
            // spaces or symbols goes under "#".
            if (pinyin.matches("[a-zA-Z]+")) {
                sortModel.setSortLetters(pinyin.toUpperCase().substring(0, 1));
                sortModel.setSortLettersString(pinyin.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
                sortModel.setSortLettersString("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;

    }

    final void initdata() {
        //赋值初始化
        view_width = this.getResources().getDisplayMetrics().widthPixels;
        view_height = this.getResources().getDisplayMetrics().heightPixels;
        // SideBar.letters is static, so this choice applies to every SideBar; the 22 letters leave
        // out I, O, U and V, and "#" is put in front only when hot cities exist.
        if (reCtiylist != null && reCtiylist.size() > 0) {
            SideBar.letters = new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z"};
        } else {
            SideBar.letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z"};
        }
        sousuolayout = (RelativeLayout) findViewById(R.id.sousuo);
        // The side bar is built in code and added to the sousuo layout: 24dp wide, full height,
        // aligned to the right edge, with a 10px bottom margin.
        sideBar = new SideBar(this.getApplicationContext(), null);
        RelativeLayout.LayoutParams paramsPing = new RelativeLayout.LayoutParams(KJBUtils.dip2px(this.getApplicationContext(), 24), ViewGroup.LayoutParams.MATCH_PARENT);
        paramsPing.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsPing.addRule(RelativeLayout.ALIGN_LEFT, 17);
        paramsPing.setMargins(0, 0, 0, 10);
        sideBar.setLayoutParams(paramsPing);
        sousuolayout.addView(sideBar);
    }

    final void initViews() {
        parentcontainer = (LinearLayout) findViewById(R.id.parentcontainer);

        //实例化拼音汉字转换类
        characterParser = CharacterParser.getInstance();
        // 根据拼音首字母拼音排列汉字名称比较器
        pinyinComparator = new PinyinComparator();

        dialog = (TextView) findViewById(R.id.dialog);
        // sideBar must already exist here, so initdata has to run before this method.
        sideBar.setTextView(dialog);
        layout_main_head = (RelativeLayout) findViewById(R.id.layout_main_head);

        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        //输入栏
        selectlayout = (LinearLayout) findViewById(R.id.shuru);
        bar_back = (TextView) findViewById(R.id.bar_back);
        // With custom config the title colors come from AppConfig; a value of zero means unset and
        // each view falls back to its fixed default.
        if (AppConfig.isCustomConfig(this.getApplicationContext())) {
            int color = AppConfig.getTitleBgColor(this.getApplicationContext());
            int textColor = AppConfig.getTitleTextColor(this.getApplicationContext());
            RelativeLayout bar = (RelativeLayout) findViewById(R.id.kjb_title_layout);
            bar.setBackgroundColor(color == 0 ? -657931 : color);
            bar_back.setTextColor(textColor == 0 ? -10066330 : textColor);
            barTitle.setTextColor(textColor != 0 ? textColor : -10066330);
            bar_back.setBackgroundColor(color != 0 ? color : -657931);
        }

        selectlayout.setOnClickListener(listener);
        bar_back.setOnClickListener(listener);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBarTouchListener(this));
        sortListView.setOnItemClickListener(new CityItemClickListener(this));

        // Relies on characterParser, assigned earlier in this method.
        SourceDateList = filledData(this.getResources().getStringArray(R.array.kjb_exam_time_select_citys));

        // 根据a-z进行排序源数据
        Collections.sort(SourceDateList, pinyinComparator);
        // The hot header is inserted after sorting so it stays first; its "#" letter matches the
        // extra side bar entry.
        if (reCtiylist != null && reCtiylist.size() > 0) {
            HotCrty sortModel = new HotCrty();
            sortModel.setName(getString(R.string.kjb_exam_time_select_hot));
            sortModel.setSortLetters("#");
            SourceDateList.add(0, sortModel);
        }
        adapter = new SortAdapter(this, this.SourceDateList, reCtiylist, view_height, view_width);
        sortListView.setAdapter(adapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page and session tracking started here is ended in onPause in the reverse order.
        MobclickAgent.onPageStart("ExamTimeActivity");
        MobclickAgent.onResume(this.getApplicationContext());
        // From the second resume on the header is made visible again; the first resume only sets
        // once.
        if (once) {
            if (layout_main_head != null)
                layout_main_head.setVisibility(View.VISIBLE);
        }
        once = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this.getApplicationContext());
        MobclickAgent.onPageEnd("ExamTimeActivity");
    }
}
