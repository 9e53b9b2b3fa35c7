/*
 * A full-screen popup that shows post categories in a grid and opens the new-post screen for the
 * chosen category. The constructor first inflates the view and sets the window options, then
 * builds the grid from the category list, then attaches the rotate and grid animations. This order
 * matters because the data and animation steps use the grid and control views found during
 * inflation. Tapping the backdrop, the control button or a category closes the popup.
 */
package com.evdanix.duiba.kjb_lib.view.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.activity.BaseActivity;
import com.evdanix.duiba.kjb_lib.adapter.SendTopicAdalter;
import com.evdanix.duiba.kjb_lib.entity.CategoryAppType;
import com.evdanix.duiba.kjb_lib.util.IntentUtil;

import java.util.ArrayList;

/**
 * 发帖分类的弹出框
 */

public class SendTopicPop extends PopupWindow {

    /**
     * 上下文
     */
    private Context context;
    /**
     * 装载发帖分类的集合
     */
    private ArrayList<CategoryAppType> categoriPop;

    /**
     * 发帖分类列表
     */
    private GridView cateGv;

    /**
     * 弹出框的控制button
     */
    private TextView contrlIv;

    /**
     * 构造函数
     */
    public SendTopicPop() {
        // Leaves every view unset; only the two-argument constructor builds the content.
        super();
    }

    /**
     * 构造函数
     *
     * @param context     上下文
     * @param categoriPop 发贴分类集合
     */
    public SendTopicPop(Context context, ArrayList<CategoryAppType> categoriPop) {
        this.context = context;
        this.categoriPop = categoriPop;

        initSendPop();
        initCatePopDate();
        // The animations are set on the views rather than started, so they play when the views are
        // next drawn.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.kjb_lib_rotate_anim);
        contrlIv.setAnimation(animation);

        Animation catePopAm = AnimationUtils.loadAnimation(context, R.anim.kjb_lib_anim_pop_cate);
        cateGv.setAnimation(catePopAm);
    }

    /**
     * 初始化分类pop
     */
    private void initSendPop() {
        View diaView1 = LayoutInflater.from(context).inflate(R.layout.kjb_lib_pop_send_cate, null);

        cateGv = (GridView) diaView1.findViewById(R.id.pop_send_cate_gv);
        contrlIv = (TextView) diaView1.findViewById(R.id.pop_send_control_bt);

        diaView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        contrlIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        setContentView(diaView1);
        // The popup covers the whole window, so taps on the root view act as the outside tap that
        // closes it.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // An empty BitmapDrawable serves as a transparent background; PopupWindow needs some
        // background to handle the back key and outside touches on older releases.
        setBackgroundDrawable(new BitmapDrawable());
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 初始化分类集合
     */
    private void initCatePopDate() {
        SendTopicAdalter sendTopicAdalter = new SendTopicAdalter(categoriPop, context);
        // Columns equal the category count, up to five: 3 categories give 3 columns in one row,
        // and 8 give 5 columns over two rows.
        cateGv.setNumColumns(categoriPop.size() < 5 ? categoriPop.size() : 5);
        cateGv.setAdapter(sendTopicAdalter);
        cateGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Closes first, then starts the new-post screen for a result with the tapped
                // category's id; context must be a BaseActivity for the cast.
                dismiss();
                IntentUtil.jumpSendNewsForResult((BaseActivity) context, categoriPop.get(i).getId());

            }
        });
    }
}
