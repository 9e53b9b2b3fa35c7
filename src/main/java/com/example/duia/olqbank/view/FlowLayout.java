/*
 * Shows a list of strings as tag-like TextViews that wrap into rows, filling each row to the full
 * width. The constructors set the theme and then add one styled TextView per string. onMeasure
 * measures the children and splits them into Line objects by fitting widths plus spacing into the
 * available width, then sums the row heights. onLayout places the rows from the top, and each Line
 * spreads its leftover width evenly by remeasuring its children. The lines list is built by
 * onMeasure and read by onLayout, so layout relies on a measure pass having run first.
 */
package com.example.duia.olqbank.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.duia.olqbank.utils.QbankUtils;
import com.example.olqbankbase.R;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    // 水平间距
    private static final int HORIZONTAL_SPACING = 20;
    // 垂直间距
    private static final int VERTICAL_SPACING = 20;
    /**
     * 0 selects the day background and blue text for the tags; any other value selects the night
     * style.
     */
    private int thems;

    /**
     * thems is assigned before initview because initview reads it while styling each tag.
     */
    public FlowLayout(Context context, AttributeSet attrs, int defStyle, ArrayList<String> testcenter, int themes) {
        super(context, attrs, defStyle);
        thems = themes;
        initview(context, testcenter);
    }

    public FlowLayout(Context context, AttributeSet attrs, ArrayList<String> testcenter, int themes) {
        super(context, attrs);
        thems = themes;
        initview(context, testcenter);
    }

    public FlowLayout(Context context, ArrayList<String> testcenter, int themes) {
        super(context);
        thems = themes;
        initview(context, testcenter);
    }

    // 代表FlowLayout里面所有的行
    private List<Line> lines = new ArrayList<Line>();
    /**
     * The row being filled during onMeasure; it is reset to null at the start of each pass.
     */
    private Line line;
    private int userWidth;

    /**
     * Holds one row's children and keeps its height as the tallest child's measured height.
     */
    class Line {
        // 保存每一行所有的子view
        private List<View> children = new ArrayList<View>();
        // 当前行的高度
        private int height;
        private int width;

        public void addChild(View child) {
            children.add(child);
            height = height < child.getMeasuredHeight() ? child
                    .getMeasuredHeight() : height;
            width = width + child.getMeasuredWidth();
        }

        /**
         * The leftover width is split evenly, for example a 300 px content width with two 120 px
         * children and 20 px spacing leaves 40, so each child is stretched by 20 px. onLayout only
         * calls this for non-empty rows, so the division by the child count never sees zero.
         */
        public void layout(int l, int t) {
            // 总共有的宽度
            int totalWidth = (children.size() - 1) * HORIZONTAL_SPACING;
            for (View c : children) {
                totalWidth = totalWidth + c.getMeasuredWidth();
            }
            // 剩余的宽度
            int surplusWidth = FlowLayout.this.getMeasuredWidth()
                    - getPaddingLeft() - getPaddingRight() - totalWidth;
            // 每个子view平均分到的剩余宽度
            int surplusWidthPerView = surplusWidth / children.size();
            for (int i = 0; i < children.size(); i++) {
                View child = children.get(i);
                // When the leftover width is zero or negative the children keep their measured
                // widths.
                if (surplusWidthPerView > 0) {
                    // 拉升宽度
                    int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                            child.getMeasuredWidth() + surplusWidthPerView,
                            MeasureSpec.EXACTLY);
                    // 高度保持不变
                    int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                            child.getMeasuredHeight(), MeasureSpec.EXACTLY);
                    // 按新的尺寸重新测量
                    child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                }
                // onLayout passes this view's left plus padding, so subtracting getLeft() turns x
                // into a position relative to this view, as child.layout expects.
                child.layout(l - getLeft(), t, l - getLeft()
                        + child.getMeasuredWidth(), t + child.getMeasuredHeight());
                l = l + child.getMeasuredWidth() + HORIZONTAL_SPACING;
            }
        }

        public int getHeight() {
            return height;
        }

    }

    /**
     * Fitting trace with a 300 px content width and three 120 px children: the first makes
     * userWidth 120 and then 140, the second makes it 260 and then 280, and the third makes it
     * 400, which overflows, so the row is closed and the third child starts a new row with
     * userWidth 140.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 先清空以前的测量数据
        lines.clear();
        line = null;
        userWidth = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        widthSize = widthSize - getPaddingLeft() - getPaddingRight();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        heightSize = heightSize - getPaddingTop() - getPaddingBottom();
        // 得到孩子的数量
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            // 从0开始
            View child = getChildAt(index);
            // An EXACTLY parent size is passed to children as AT_MOST, so the wrap-content tags
            // are capped at the content width instead of being stretched to it.
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize,
                    widthMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : widthMode);
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize,
                    heightMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : heightMode);
            // 对所有的孩子测量宽高
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            // Gone children are still measured but take no place in any row.
            if (child.getVisibility() != View.GONE) {
                // 测量孩子出现换行
                if (line == null) {
                    // 创建一个新行
                    line = new Line();
                }
                // 获取每一个View的宽度
                int childWidth = child.getMeasuredWidth();
                userWidth = userWidth + childWidth;
                // 如果当前孩子的宽度+userWidth < 当前控件的宽度 保存到集合中
                if (userWidth <= widthSize) {
                    line.addChild(child);
                    userWidth = userWidth + HORIZONTAL_SPACING;
                    // 计算当前的的宽度+水平换行距离
                    if (userWidth > widthSize) {
                        // 开启新行
                        newLine();
                    }
                } else {
                    // 开启新行前
                    newLine();
                    // newLine has reset userWidth to 0, so this sets it to the new row's first
                    // child plus spacing.
                    userWidth = userWidth + childWidth + HORIZONTAL_SPACING;
                    // 将对应的view保存到view集合中
                    line.addChild(child);
                }
            }
        }
        // 防止line没有添加
        if (line != null && !lines.contains(line)) {
            // The last row is only added by this check, since newLine adds a row only when a later
            // child overflows it.
            lines.add(line);
        }
        // 得到当前FlowLayout的所有高度
        int height = 0;
        for (int index = 0; index < lines.size(); index++) {
            height = height + lines.get(index).getHeight();
        }
        // Spacing is counted only between rows, so one row adds none and no rows give a height of
        // padding only.
        height = height + Math.max(lines.size() - 1, 0) * VERTICAL_SPACING;
        // 加上top padding +bottom padding
        height = height + getPaddingTop();
        height = height + getPaddingBottom();
        // The reported width is always the full available width with padding, whatever the
        // children use.
        setMeasuredDimension(
                widthSize + getPaddingLeft() + getPaddingRight(),
                resolveSize(height, heightMeasureSpec));//这个高度是整个FlowLayout的

    }

    /**
     * A child wider than the whole row can close an empty row here; onLayout skips such rows.
     */
    private void newLine() {
        lines.add(line);
        line = new Line();
        userWidth = 0;
    }

    /**
     * Rows are stacked from the top padding, each one its own height plus VERTICAL_SPACING below
     * the previous row.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 当前行的起始top
        int top = getPaddingTop();
        for (int index = 0; index < lines.size(); index++) {
            Line line = lines.get(index);
            // 跳过空行
            if (line.children.size() != 0) {
                line.layout(l + getPaddingLeft(), top);
                top = top + line.getHeight() + VERTICAL_SPACING;
            }
        }
    }

    /**
     * 初始化view设置数据源
     */
    public void initview(Context context, ArrayList<String> testcenters) {
        // Each string is turned into its label by removing every digit run and keeping the text
        // after the last '.', for example "1.2.3Topic" becomes "..Topic" and then "Topic".
        int size = testcenters.size();
        for (int i = 0; i < size; i++) {
            // 子容器的布局参数
            LinearLayout.LayoutParams layoutParams_Button = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams_Button.setMargins(QbankUtils.dip2px(context,3),
                    QbankUtils.dip2px(context,3), QbankUtils.dip2px(context,3),
                    QbankUtils.dip2px(context,3));
            // 创建子容器对象
            TextView textButton = new TextView(context);
            String thirdlyTesting = testcenters.get(i).replaceAll("\\d+", "");
            thirdlyTesting = thirdlyTesting.substring(thirdlyTesting.lastIndexOf(".") + 1);
            textButton.setText(thirdlyTesting);
            textButton.setGravity(Gravity.CENTER);
            textButton.setLayoutParams(layoutParams_Button);
            // 设置子容器的内边距
            textButton.setPadding(QbankUtils.dip2px(context,3),
                    QbankUtils.dip2px(context,3), QbankUtils.dip2px(context,3),
                    QbankUtils.dip2px(context,3));
            //设置样式
            if (thems == 0) {
                textButton.setBackgroundResource(R.drawable.olqbank_title_exp);
                textButton.setTextColor(getResources().getColor(R.color.olqbank_blue));
            } else {
                textButton.setBackgroundResource(R.drawable.olqbank_title_exp_night);
                textButton.setTextColor(getResources().getColor(R.color.exp_backgrund));
            }
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The LinearLayout params with margins are replaced by these plain wrap-content params
            // when the view is added, so the margins have no effect inside this layout.
            addView(textButton, layoutParams);
        }
    }
}
