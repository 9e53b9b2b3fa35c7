/*
 * Builds the question bank home screen: up to five categories, each showing its subjects as rows
 * of up to three icon-and-name cells. onCreate stores the screen size in QBankConfig and requests
 * the app configuration. It then asks ServerApi for the category list, from the network when the
 * Tiku_ResInfo table is empty and from the database otherwise, passing serverHandler for the
 * reply. On the first run it also drops and recreates the Paper and UserTitleCollect tables.
 * onCreateView inflates the layout once and reuses it afterwards. initView needs ResInfo_list to
 * be filled first; it builds each category's rows from Childs records and gives every cell a
 * ChildItemClickListener.
 */
package com.evdanix.qbank.question_bank.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.LayoutRes;
import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.evdanix.qbank.question_bank.constant.ServerApi;
import com.evdanix.qbank.question_bank.bean.Childs;
import com.evdanix.qbank.question_bank.bean.Paper;
import com.evdanix.qbank.question_bank.bean.Tiku_ResInfo;
import com.evdanix.qbank.question_bank.bean.UserTitleCollect;
import com.evdanix.qbank.question_bank.db.DB;
import com.evdanix.qbank.question_bank.config.manager.AppConfigManager;
import com.evdanix.qbank.question_bank.view.DuiaLogoProgress;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class QBankHomeFragement extends Fragment {
    private View view;
    /**
     * Each array has five slots, one per category. initView indexes them by category position, so
     * more than five entries in ResInfo_list throw ArrayIndexOutOfBoundsException.
     */
    private LinearLayout layoutRoot, main[] = new LinearLayout[5],
            parent[] = new LinearLayout[5];
    private TextView title[] = new TextView[5];
    private Button button1;
    Context act;
    Intent intent;
    DuiaLogoProgress progressBar;
    BitmapUtils bits;
    private BitmapDisplayConfig bigPicDisplayConfig;
    ServerApi serverApi;
    Handler serverHandler = new HomeServerHandler(this);
    LinearLayout nodata;
    ArrayList<Tiku_ResInfo> ResInfo_list;
    private int userId;
    private DbUtils db;
    private int layout_with;
    private int layout_higth;
    private Childs child;
    private View.OnClickListener listener = new HomeClickListener(this);
    private ListView listView;

    public QBankHomeFragement() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = getActivity();
        userId = QBankConfig.getUserId();
        QBankConfig.init(act);
        //请求App配置
        AppConfigManager.getInstance(act).requestConfig("app_qbank");
        // The screen size is stored in QBankConfig for other screens;
        // OfficialQuesFrament.showDialog reads the height to place its dialog.
        layout_with = getResources().getDisplayMetrics().widthPixels;
        layout_higth = getResources().getDisplayMetrics().heightPixels;
        QBankConfig.setScreenHeight(layout_higth);
        QBankConfig.setScreenWidth(layout_with);
        serverApi = new ServerApi();
        List<Tiku_ResInfo> list = null;
        try {
            list = DB.getDB(act).findAll(Tiku_ResInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // A null list, which a DbException leaves behind, also counts as empty and triggers the
        // network request.
        if (list == null || list.size() == 0) {
            //从网络获取科目列表
            serverApi.requestSubjects(1, serverHandler, act);
        } else {
            //直接从本地数据库获取数据
            serverApi.loadSubjectsFromDB(serverHandler, act);
        }
        bits = new BitmapUtils(act);
        db = DB.getDB(act);
        bigPicDisplayConfig = new BitmapDisplayConfig();
        // RGB_565 stores two bytes per pixel and no alpha, which halves memory against ARGB_8888.
        // Images are also capped at the screen size.
        bigPicDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
        bigPicDisplayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(act));
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(act);
        int isagainTable = sp.getInt("isagainTable", 0);
        // The flag defaults to 0, so the two tables are rebuilt once, on the first run of this
        // code, and all stored papers and collects are lost. The flag is set to 1 even when
        // dropTable or createTableIfNotExist throws, so the rebuild is not retried.
        if (isagainTable == 0) {
            try {
                db.dropTable(Paper.class);//删除表
                db.dropTable(UserTitleCollect.class);//删除表
                db.createTableIfNotExist(Paper.class);
                db.createTableIfNotExist(UserTitleCollect.class);
            } catch (DbException e) {
                e.printStackTrace();
            }
            SharedPreferences.Editor ed = sp.edit();
            ed.putInt("isagainTable", 1);
            ed.commit();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls, so injectView runs only once and the views held
        // in main, parent and title stay the ones on screen.
        if (view == null) {
            view = inflater.inflate(LayoutRes.qbank_fragment_main, container, false);
            injectView();
        }
        // A view can have only one parent. The kept view must be detached from its old container
        // before it is returned, or attaching it again throws IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        nodata = (LinearLayout) view.findViewById(IdRes.nodata);
        button1 = (Button) view.findViewById(IdRes.button1);
        button1.setOnClickListener(listener);
        return view;
    }

    public void injectView() {
        main[0] = (LinearLayout) view.findViewById(IdRes.main1);
        main[1] = (LinearLayout) view.findViewById(IdRes.main2);
        main[2] = (LinearLayout) view.findViewById(IdRes.main3);
        main[3] = (LinearLayout) view.findViewById(IdRes.main4);
        main[4] = (LinearLayout) view.findViewById(IdRes.main5);
        //大标题背景
        parent[0] = (LinearLayout) view.findViewById(IdRes.parent1);
        parent[1] = (LinearLayout) view.findViewById(IdRes.parent2);
        parent[2] = (LinearLayout) view.findViewById(IdRes.parent3);
        parent[3] = (LinearLayout) view.findViewById(IdRes.parent4);
        parent[4] = (LinearLayout) view.findViewById(IdRes.parent5);
        //大标题textView
        title[0] = (TextView) view.findViewById(IdRes.title1);
        title[1] = (TextView) view.findViewById(IdRes.title2);
        title[2] = (TextView) view.findViewById(IdRes.title3);
        title[3] = (TextView) view.findViewById(IdRes.title4);
        title[4] = (TextView) view.findViewById(IdRes.title5);
        //进度条
        progressBar = (DuiaLogoProgress) view.findViewById(IdRes.progressBarRef);
    }

    /**
     * 获取数据并显示
     */
    public void initView() {
        // 每个大标题
        for (int i = 0; i < ResInfo_list.size(); i++) {
            // The index i picks the matching title, parent and main slots, so category order in
            // ResInfo_list decides the on-screen order.
            Tiku_ResInfo info = ResInfo_list.get(i);
            // The ids come as one comma-separated string, for example "5,7,9", which gives three
            // subject ids.
            String[] childsResInfo = info.getChildses_ids().split(",");
            title[i].setText(info.getDicName());
            title[i].setTextColor(Color.rgb(170, 170, 170));
            //每一个大标题中的科目id
            ArrayList<String> ids = new ArrayList<String>();
            for (int j = 0; j < childsResInfo.length; j++) {
                String childId = childsResInfo[j];
                ids.add(childId);
            }
            parent[i].setVisibility(View.VISIBLE);

            // This is the number of ids divided by three, rounded up. Seven ids give 7 % 3 = 1, so
            // 7 / 3 + 1 = 3 rows; six ids give exactly 2.
            int rowCount = ids.size() % 3 > 0 ? ids.size() / 3 + 1 : ids.size() / 3;
            LinearLayout[] liner = new LinearLayout[rowCount];
            int row = 0;
            // k steps through 0, 3, 6 and so on, while row counts the rows, so liner[row] never
            // passes rowCount.
            for (int k = 0; k < ids.size(); k += 3) { // 每一平行线
                liner[row] = new LinearLayout(act);
                LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                liner[row].setLayoutParams(vp);
                liner[row].setOrientation(LinearLayout.HORIZONTAL);
                for (int j = 0; j < 3; j++) {
                    if (j + k < ids.size()) {
                        String childId = ids.get(j + k);
                        try {
                            // findFirst returns null when no Childs row has this dicCode. The cell
                            // is then skipped and the row ends up with fewer than three cells.
                            child = db.findFirst(Selector.from(Childs.class)
                                    .where("dicCode", "=", childId));
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        if (child == null) {
                            continue;
                        }

                        // A weight of 1 makes the cells in a row share its width equally.
                        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT,
                                LinearLayout.LayoutParams.FILL_PARENT, 1);

                        LinearLayout ll = new LinearLayout(act);
                        ll.setOrientation(LinearLayout.VERTICAL);
                        lps.setMargins(10, 10, 10, 10);
                        ll.setGravity(Gravity.CENTER_HORIZONTAL);
                        ll.setLayoutParams(lps);

                        // 图片
                        ImageView img = new ImageView(act);
                        // The size is in raw pixels, not dp, so the icon looks larger or smaller
                        // depending on screen density.
                        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(110, 110);
                        img.setLayoutParams(parms);

                        TextView tv = new TextView(act);
                        TextView fullNameTv = new TextView(act);
                        TextView codeTv = new TextView(act);
                        TextView skuTv = new TextView(act);
                        // codeTv and skuTv are never shown. They carry the subject code and the parent
                        // id to ChildItemClickListener.
                        codeTv.setVisibility(View.GONE);
                        skuTv.setVisibility(View.GONE);


                        //图片链接地址
                        int dicCode = child.getDicCode();
                        //科目名称
                        String dicName = child.getDicName() + "";
                        //科目id
                        String dicCod = child.getDicCode() + "";

                        // Each icon's address is built from the subject's dicCode, and BitmapUtils
                        // loads it into img asynchronously.
                        bits.display(img,"http://images.example/tiku/tk" + dicCode + "@2x.png");
                        //科目简介名称
                        fullNameTv.setVisibility(View.GONE);
                        fullNameTv.setText(dicName);
                        // Only the third category drops the first two characters of the visible
                        // name, so its names need at least two characters. fullNameTv keeps the full
                        // name.
                        if (i == 2) {
                            dicName = dicName.substring(2);
                        }
                        tv.setText(dicName);
                        //简介文字颜色
                        title[i].setTextColor(Color.rgb(170, 170, 170));
                        tv.setGravity(Gravity.CENTER_HORIZONTAL);
                        codeTv.setText(dicCod);//科目id
                        tv.setTextColor(Color.rgb(170, 170, 170));
                        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        nameParams.setMargins(0, 13, 0, 0);
                        tv.setLayoutParams(nameParams);

                        // The subject's parent id is carried as text in the hidden skuTv.
                        skuTv.setText(child.getParentId() + "");
                        ll.addView(img);
                        ll.addView(tv);
                        ll.addView(fullNameTv);
                        liner[row].addView(ll);
                        // The listener receives the hidden code, full-name and parent-id views,
                        // and reads the cell's subject from them rather than from the shared child
                        // field.
                        ll.setOnClickListener(new ChildItemClickListener(this, codeTv, fullNameTv, skuTv));
                    }
                }
                // Rows are only ever appended to main[i]; nothing here clears earlier rows first.
                main[i].addView(liner[row]);
                row++;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
