/*
 * Maps touch coordinates on a bar chart to a Highlight, and adds support for grouped bars and
 * stacked entries to the generic highlighter. For grouped data, getTouchXValue converts the touch
 * x to a chart value and removes the accumulated group spacing. getXValIndex then takes the
 * quotient of that value as the x index and getStackIndex takes the remainder as the data set
 * index. For stacked sets, getHighlightByTouch converts the touch y to a value, getRanges builds
 * one range per segment and getRangeIndex picks the segment through getClosestHighlight.
 */
package app.chart.highlight;

import com.evdanix.github.mikephil.charting.data.BarEntry;

import components.YAxis.AxisDependency;
import data.IBarDataSet;
import dataprovider.BarDataProvider;

/**
 * bar类型的Highlighter
 */
public class BarChartHighlighter extends ChartHighlighter<BarDataProvider> {

    public BarChartHighlighter(BarDataProvider chart) {
        super(chart);
    }

    /**
     * 根据x轴选择的值，和点击位置，返回对应的数据项索引，对piechart等其他类型处理方式不同这里聚合图需要的适配
     *
     * @param xVal x轴选择的值
     * @param x    x点在屏幕中的位置
     * @param y    y点在屏幕中的位置
     * @return
     */
    @Override
    protected int getStackIndex(int xVal, float x, float y) {
        // Ungrouped bar data uses data set 0 here. Grouped bars sit side by side, so the set index
        // is the bar's position within its group.
        if (!this.chart.getBarData().isGrouped()) {
            return 0;
        } else {
            float xVal2 = getTouchXValue(x);
            // The cast binds before %, so the value is truncated and then reduced modulo the set
            // count: with 3 sets and an adjusted value of 4.5, the result is 4 % 3 = 1. The clamps
            // below turn negative results from touches left of the axis into 0.
            int index = (int) xVal2 % this.chart.getBarData().getDataSetCount();

            if (index < 0)
                index = 0;

            if (index >= this.chart.getBarData().getDataSetCount())
                index = this.chart.getBarData().getDataSetCount() - 1;

            return index;
        }
    }

    /**
     * 根据点击的位置index，获取高亮对象
     *
     * @param x x点在屏幕中的位置
     * @param y y点在屏幕中的位置
     * @return
     */
    @Override
    public Highlight getHighlightByTouch(float x, float y) {
        Highlight h = super.getHighlightByTouch(x, y);

        if (h == null) {
            return h;
        }

        IBarDataSet dataSet = this.chart.getBarData().getDataSetByIndex(h.getDataSetIndex());

        // Only stacked sets need the touch y to choose a segment; for other sets the base
        // highlight is returned unchanged.
        if (dataSet.isStacked()) {
            // 通过给定的位置，获取坐标点
            float[] pts = new float[2];
            // Only the y slot is filled, and only pts[1] is read after the transform.
            pts[1] = y;

            // get transformer
            this.chart.getTransformer(dataSet.getAxisDependency()).pixelsToValue(pts);

            return getClosestHighlight(h, dataSet, h.getXIndex(), h.getDataSetIndex(), (double) pts[1]);
        }
        return h;
    }

    /**
     * 获取x轴点击的索引，适配聚合图
     *
     * @param x
     * @return
     */
    @Override
    protected int getXValIndex(float x) {
        if (!this.chart.getBarData().isGrouped()) {

            return super.getXValIndex(x);

        } else {
            // 将点击位置转定为值
            float xVal = getTouchXValue(x);

            // Integer division of the truncated value by the set count gives the group, which is
            // the x index: with 3 sets, 4.5 becomes 4 / 3 = 1. The result is clamped to [0,
            // xValCount - 1], so taps outside the data snap to the first or last group.
            int set = (int) xVal / this.chart.getBarData().getDataSetCount();

            int maxIndex = this.chart.getData().getXValCount();

            if (set < 0)
                set = 0;
            else if (set >= maxIndex)
                set = maxIndex - 1;

            return set;
        }
    }

    /**
     * 获取点中的位置的值
     *
     * @param x
     * @return
     */
    protected float getTouchXValue(float x) {
        float[] pts = new float[2];
        pts[0] = x;

        this.chart.getTransformer(AxisDependency.LEFT).pixelsToValue(pts);

        float xVal = pts[0];

        // count is the number of full groups, each the set count plus one group space wide, that
        // lie left of the touch. Subtracting count group spaces leaves a value in which each set
        // takes one unit. Example: 3 sets, space 0.8, value 5.3 gives count = (int)(5.3 / 3.8) = 1
        // and a result of 5.3 - 0.8 = 4.5.
        int count = (int) (xVal / (this.chart.getBarData().getDataSetCount() + this.chart.getBarData().getGroupSpace()));

        xVal -= (count * this.chart.getBarData().getGroupSpace());
        return xVal;
    }

    /**
     * 获取range的索引
     *
     * @param ranges
     * @param value
     * @return
     */
    protected int getRangeIndex(Range[] ranges, float value) {
        int index = 0;

        // With no ranges, segment 0 is chosen.
        if(ranges == null || ranges.length == 0){
            return 0;
        }

        // Returns the first range containing the value; contains excludes from and includes to, so
        // a value on a shared boundary belongs to the lower range.
        for(Range range : ranges){
            if(range.contains(value)){
                return index;
            }else{
                index++;
            }
        }

        // Reached only when no range matches: a value above the last range's upper bound picks the
        // last index, and anything else picks 0. With ranges (0,1) and (1,3), a value of 4 gives 1
        // and a value of -2 gives 0.
        index = Math.max(ranges.length - 1, 0);

        // 不在任何range内时，大于最后一个range的上限则取最后一个索引，否则取0
        return (value > ranges[index].to) ? index : 0;
    }


    /**
     * 根据BarEntry中的值，获取range对象
     *
     * @param barEntry
     * @return
     */
    protected Range[] getRanges(BarEntry barEntry) {
        float[] values = barEntry.f();
        if (values == null || values.length == 0) {
            return null;
        }

        // Negative elements stack upward from -d() and the others upward from 0, and each range
        // spans one element's magnitude. If d() returns 3 and the array is [-2, 4, -1], the ranges
        // are (-3,-1), (0,4) and (-1,0).
        float negRemaining = -barEntry.d();
        float posRemaining = 0f;

        Range[] ranges = new Range[values.length];

        for (int i = 0; i < ranges.length; i++) {
            float value = values[i];

            if (value < 0) {
                ranges[i] = new Range(negRemaining, negRemaining + Math.abs(value));
                negRemaining += Math.abs(value);
            } else {
                ranges[i] = new Range(posRemaining, posRemaining + value);
                posRemaining += value;
            }
        }
        return ranges;
    }


    /**
     * 获取距离坐标最近的堆叠部分的高亮对象
     *
     * @param h
     * @param dataSet
     * @param xIndex
     * @param dataSetIndex
     * @param yValue
     * @return
     */
    protected Highlight getClosestHighlight(Highlight h, IBarDataSet dataSet, int xIndex, int dataSetIndex, double yValue) {

        // Falls back to the unsplit highlight when there is no entry or no per-segment array.
        BarEntry barEntry = dataSet.getEntryForIndex(xIndex);
        if (barEntry == null || barEntry.f() == null) {
            return h;
        }

        // 获取range对象
        Range[] ranges = getRanges(barEntry);

        // 获取选择部分的点的索引
        int stackIndex = getRangeIndex(ranges, (float) yValue);

        // Keeps the x and data set indices and adds the chosen segment index and its range.
        return new Highlight(xIndex, dataSetIndex, stackIndex, ranges[stackIndex]);
    }

}
