/*
 * A full-screen popup for choosing a teacher from a grid, which reports the choice to the caller
 * through a Handler. The constructor stores the list and handler, builds the view and window in
 * initPop, then fills the grid in initShaiXuanPopData. Selection state lives in teacherId,
 * teacherName and curr_teacher_pos; the click handler updates them, and the inner adapter reads
 * curr_teacher_pos to highlight the chosen cell. Tapping the header or the bottom area closes the
 * popup without a selection.
 */
package com.evdanix.duiba.kjb_lib.view.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.entity.SelectByTeacher;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选老师的弹出框
 */

public class ShaiXuanTeacerPop extends PopupWindow {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 弹框内的list视图
     */
    private GridView popTreacherGv;

    /**
     * 老师适配器
     */
    private TeacherAdalter yearAdalter;
    /**
     * 集合消息的handler
     */
    private Handler handler;
    /**
     * 用来显示老师姓名的TextView
     */
    TextView popTitleTeacherNameTv;

    /**
     * 老师的id
     */
    private int teacherId = 0;

    /**
     * 老师的name
     */
    private String teacherName = "全部老师";

    /**
     * 标记当前位置
     */
    private int curr_teacher_pos = 0;
    /**
     * 老师list
     */
    private List<SelectByTeacher> teacherArr;


    /**
     * 构造函数
     */
    public ShaiXuanTeacerPop() {
        // Builds nothing; the popup has no content or list until the three-argument constructor is
        // used.
        super();
    }

    /**
     * 构造函数
     *
     * @param context      上下文
     * @param teacherArr   老师集合
     * @param handler      集合消息的handler
     */
    public ShaiXuanTeacerPop(Context context, List<SelectByTeacher> teacherArr, Handler handler) {
        this.teacherArr = teacherArr;
        this.handler = handler;
        this.context = context;
        // initPop must run first, because the data step sets the adapter on the grid that initPop
        // finds.
        initPop();//初始化弹出框
        initShaiXuanPopData();//初始化筛选的老师
    }

    /**
     * 弹框初始化
     */
    public void initPop() {
        //获取控件

        View diaView = LayoutInflater.from(context).inflate(R.layout.kjb_lib_pop_topic_down, null);

        //点击pop的顶部去掉pop
        LinearLayout popTittleTeacherLayout = (LinearLayout) diaView.findViewById(R.id.pop_title_teacher_layout);
        popTittleTeacherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        popTitleTeacherNameTv = (TextView) diaView.findViewById(R.id.pop_title_teacher_name_tv);
        // Shows the current name, which is the default "all teachers" label when the popup is
        // built.
        popTitleTeacherNameTv.setText(teacherName);
        popTreacherGv = (GridView) diaView.findViewById(R.id.pop_treacher_gv);
        View pop_treacher_bottom_layout = (View) diaView.findViewById(R.id.pop_treacher_bottom_layout);
        pop_treacher_bottom_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(diaView);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 0xb0000000 is ARGB black with alpha 0xb0 (176 of 255, about 69%), which dims whatever
        // lies behind the full-screen popup.
        setBackgroundDrawable(dw);
    }

    /**
     * 初始化筛选的老师
     */
    private void initShaiXuanPopData() {
        //初始化老师适配器
        if (teacherArr != null && teacherArr.size() > 0) {
            // Only a non-empty list gets an adapter and a click listener; a null or empty list
            // leaves the grid blank. The cast requires the list to actually be an ArrayList.
            yearAdalter = new TeacherAdalter((ArrayList<SelectByTeacher>) teacherArr, context);
            popTreacherGv.setAdapter(yearAdalter);
            popTreacherGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The bounds check keeps get(i) in range against the current list size.
                    if(i>=0 && teacherArr != null && teacherArr.size() > 0 && i < teacherArr.size()){
                        teacherId = teacherArr.get(i).getId();
                        teacherName = teacherArr.get(i).getTeacherName();
                        popTitleTeacherNameTv.setText(teacherName);
                        curr_teacher_pos = i;
                        // Redraws the cells so getView colors the new curr_teacher_pos red and the
                        // others in the normal text color.
                        yearAdalter.notifyDataSetChanged();
                        dismiss();

                        // Message.obtain reuses a pooled message; what is 273, arg1 carries the
                        // teacher id and obj carries the name, so the receiving handler must match
                        // on 273.
                        Message message = Message.obtain();
                        message.what = 273;
                        message.arg1 = teacherId;
                        message.obj = teacherName;
                        handler.sendMessage(message);
                    }

                }
            });
        }

    }

    /**
     * 老师适配器
     */
    class TeacherAdalter extends BaseAdapter {
        /**
         * Shares the popup's list; as an inner class it reads the outer curr_teacher_pos to decide
         * which cell to highlight.
         */
        ArrayList<SelectByTeacher> teachers;
        Context context;

        public TeacherAdalter(ArrayList<SelectByTeacher> teachers, Context context) {
            this.teachers = teachers;
            this.context = context;
        }

        //数据集长度
        @Override
        public int getCount() {
            return teachers.size();
        }

        //数据
        @Override
        public Object getItem(int i) {
            return teachers.get(i);
        }

        //id
        @Override
        public long getItemId(int i) {
            return i;
        }

        //获取item显示
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (view == null) {
                // A new cell is inflated only when no recycled view is passed in; its root view is
                // cast to a TextView and cached in a ViewHolder tag.
                view = LayoutInflater.from(context).inflate(R.layout.kjb_lib_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.textView = (TextView) view;
                view.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) view.getTag();
            viewHolder.textView.setText(teachers.get(i).getTeacherName());
            // The color is set on every call, not only for the selected cell, because recycled
            // views keep the color of their previous position.
            if (i == curr_teacher_pos) {
                viewHolder.textView.setTextColor(context.getResources().getColor(R.color.kjb_lib_red_main));
            } else
                viewHolder.textView.setTextColor(context.getResources().getColor(R.color.kjb_lib_text3));
            return view;
        }

        //ViewHolder重复使用listView
        class ViewHolder {
            TextView textView;
        }
    }
}
