/*
 * Shows a list of recommended apps whose icons, titles and descriptions are kept in three parallel
 * arrays, with the entry at a given index in each array describing the same item. initView creates
 * a ProductAdapter. initOpration attaches it to the list together with a ProductItemClickListener
 * that receives this activity. The back bar closes the screen.
 */
package duia.com.ssx.activity.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.base.BaseActivity;

import io.github.bunnyblue.droidfix.AntilazyLoad;

/**
 * @Title: ProductActivity.java
 * @Description: 精品推荐
 */

public class ProductActivity extends BaseActivity {

    // 上方三个按钮
    private TextView barTitle;
    private ImageView rightIcon;
    private LinearLayout backLayout;

    private ListView productList;
    private ProductAdapter adapter;

    /**
     * Thirteen constants with values 0 through 12, one for each position in the thirteen-entry
     * arrays below.
     */
    private final int itemIndex0 = 0;
    private final int itemIndex1 = 1;
    private final int itemIndex2 = 2;
    private final int itemIndex3 = 3;
    private final int itemIndex4 = 4;
    private final int itemIndex5 = 5;
    private final int itemIndex6 = 6;
    private final int itemIndex7 = 7;
    private final int itemIndex8 = 8;
    private final int itemIndex9 = 9;
    private final int itemIndex10 = 10;
    private final int itemIndex11 = 11;
    private final int itemIndex12 = 12;

    /**
     * Each of the three arrays has thirteen entries; editing one array without the others at the
     * same index misaligns icon, title and description.
     */
    int[] iconResIds = {
            // 产品icon
            R.drawable.ssx_kjbicon, R.drawable.ssx_teaicon,
            R.drawable.ssx_jszgzssx, R.drawable.ssx_zcicon,
            R.drawable.ssx_fouricon, R.drawable.ssx_sixicon,
            R.drawable.ssx_tiku, R.drawable.olqbank_zhicheng,
            R.drawable.olqbank_zaizhi_tiku, R.drawable.ssx_duiaapp,
            R.drawable.zkicon, R.drawable.ssj_icon, R.drawable.zq_icon };

    String[] titles = {// 产品title
            "会计帮", "教师帮", "教师资格证随身学", "职称随身学", "英语四级君", "英语六级君",
            "会计从业对题库", "教师资格证对题库", "会计职称对题库", "示例课堂", "注册会计师随身学", "设计君",
            "证券从业资格对题库" };
    String[] descriptions = { "方便考生学习会计证，通过会计考试的神器",
            "提问答疑，经验分享，做题晒证，职业沟通的交流平台",
            "教师资格考试2016新大纲、视频、题库、答疑", "想一次通过会计初级中级职称考试？那就快点下载啊",
            "业界名师权威教学，轻松通过英语四级考试!", "海量课程，核心单词，即时互动;学六级，从此不再花钱!",
            "零流量、永久免费的会计从业考试题库", "零流量，新教材，为您全面解析真题考点、章节练习",
            "零流量的真题密卷，新大纲，全题型，快来下载吧", "示例网唯一官方直播上课平台",
            "注册会计师CPA会计2016考试题库、视频、论坛", "免费学设计-UI\\平面\\视觉\\网页",
            "免费、离线、智能题库，证券从业资格考试必备利器！" };

    public ProductActivity() {
        // 热修复用的引用，防止类被预校验
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_product);
    }

    @Override
    public void initResources() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start and end calls use the same page name so the analytics library can pair them.
        MobclickAgent.onPageStart("ProductActivity");
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ProductActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        barTitle = (TextView) findViewById(R.id.bar_title);
        rightIcon = (ImageView) findViewById(R.id.iv_bar_right);
        backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
        productList = (ListView) findViewById(R.id.product_lv);

        // Created here but attached to productList only in initOpration, so initView must run
        // first.
        adapter = new ProductAdapter(this, null);
    }

    @Override
    public void initOpration() {
        barTitle.setText("示例精品推荐");
        rightIcon.setVisibility(View.INVISIBLE);
        productList.setAdapter(adapter);
        productList.setOnItemClickListener(new ProductItemClickListener(this));
    }

    @Override
    public void initListener() {
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.action_bar_back:
            // Back closes this screen instead of opening another one.
            ProductActivity.this.finish();
            break;
        }
    }

}
