/*
 * Turns a touch position into a highlight for charts that have x indices and left/right y axes.
 * getHighlightByTouch first gets the x index from getXValIndex, which converts the touch x through
 * the left-axis transformer. getStackIndex then collects the pixel y of every visible data set at
 * that index via getSelectionEntries and picks the entry closest to the touch y on whichever axis
 * side is nearer. Subclasses override these steps and share the provider through the chart field.
 */
package app.chart.highlight;

import java.util.ArrayList;
import java.util.List;

import components.YAxis;
import data.IDataSet;
import dataprovider.BarLineScatterCandleBubbleDataProvider;
import util.HighlightUtils;
import util.SelectionEntry;

/**
 * 获取选择高亮的图表Entry数据
 */
public class ChartHighlighter<T extends BarLineScatterCandleBubbleDataProvider> {

    /**
     * 原始图表数据
     */
    protected T chart;

    public ChartHighlighter(T chart) {

        this.chart = chart;
    }

    /**
     * 根据选中的数据项索引，返回这条数据项中最合适的索引
     *
     * @param xIndex 在x轴上选中的值
     * @param x      x点在屏幕中的位置
     * @param y      y点在屏幕中的位置
     * @return 距离y最近的数据集索引
     */
    protected int getStackIndex(int xIndex, float x, float y) {
        List<SelectionEntry> valsAtIndex = getSelectionEntries(xIndex);

        // 分别计算左右y轴上与y的最小距离，选用距离更近的一侧
        float leftdist = HighlightUtils.getMinDistance(valsAtIndex, y, YAxis.AxisDependency.LEFT);
        float rightdist = HighlightUtils.getMinDistance(valsAtIndex, y, YAxis.AxisDependency.RIGHT);

        // On equal distances the right axis is chosen.
        YAxis.AxisDependency axis = leftdist < rightdist ? YAxis.AxisDependency.LEFT
                : YAxis.AxisDependency.RIGHT;

        int max_size_index = HighlightUtils.getClosestIndex(valsAtIndex, y, axis);

        return max_size_index;
    }


    /**
     * 根据点击索引和位置，获取选择的高亮对象
     *
     * @param x x点在屏幕中的位置
     * @param y y点在屏幕中的位置
     * @return
     */
    public Highlight getHighlightByTouch(float x, float y) {

        // 获取选择的x值索引
        int xVal = getXValIndex(x);

        // -Integer.MAX_VALUE means nothing was selected; if either step returns it, the touch
        // produces no highlight.
        if (xVal == -Integer.MAX_VALUE) {
            return null;
        }

        // 获取选择的数据份数的索引值
        int stack = getStackIndex(xVal, x, y);

        if (stack == -Integer.MAX_VALUE) {
            return null;
        }

        // The two-argument constructor leaves the stack index at -1.
        return new Highlight(xVal, stack);
    }

    /**
     * 根据点击位置的x坐标，返回对应的x值索引
     *
     * @param x x点在屏幕中的位置
     * @return
     */
    protected int getXValIndex(float x) {
        float valsAtIndex[] = new float[2];
        valsAtIndex[0] = x;

        final YAxis.AxisDependency axis = YAxis.AxisDependency.LEFT;

        // 将屏幕坐标转换为数值
        this.chart.getTransformer(axis).pixelsToValue(valsAtIndex);

        // Rounding snaps the touch to the nearest x index, so a value of 2.6 selects index 3; only
        // the x slot is read.
        int xIndex = Math.round(valsAtIndex[0]);
        return xIndex;
    }

    /**
     * 返回在X值索引的所有y值点
     *
     * @param xIndex
     * @return
     */
    protected List<SelectionEntry> getSelectionEntries(int xIndex) {

        List<SelectionEntry> vals = new ArrayList<SelectionEntry>();
        // pt is reused for every data set, and only its y slot is read after each transform.
        float pt[] = new float[2];

        // Each entry records the set's index i and its y value converted to pixels, so distances
        // to the touch are compared in screen space. Hidden sets and sets with a NaN value at this
        // index are skipped.
        for (int i = 0; i < this.chart.getData().getDataSetCount(); i++) {
            IDataSet dataSet = this.chart.getData().getDataSetByIndex(i);

            // dont include invisible datasets
            if (!dataSet.isVisible())
                continue;

            // 如果使用了多个y轴来放置整个图标中各个数据集，则这里需要适配下
            float yVal = dataSet.getYValue(xIndex);

            if (Float.isNaN(yVal))
                continue;

            pt[1] = yVal;

            this.chart.getTransformer(dataSet.getAxisDependency()).pointValuesToPixel(pt);
            if (!Float.isNaN(pt[1]))
                vals.add(new SelectionEntry(pt[1], i, dataSet));
        }

        return vals;
    }
}
