/*
 * Adapts the bar highlighter to horizontal bars by swapping the slots used for conversion. The x
 * argument is written to and read from the second element of the point array, and the touch y for
 * stacked segments goes into the first. Grouping arithmetic and segment selection are inherited
 * from BarChartHighlighter.
 */
package app.chart.highlight;

import components.YAxis.AxisDependency;
import data.IBarDataSet;
import dataprovider.BarDataProvider;

/**
 * 水平bar柱状图的Highlighter
 */
public class HorizontalBarHighlighter extends BarChartHighlighter
{

    public HorizontalBarHighlighter(BarDataProvider chart) {
        super(chart);
    }

    /**
     * 根据点击的位置index，获取高亮对象
     *
     * @param x x点在屏幕中的位置
     * @param y y点在屏幕中的位置
     * @return
     */
    @Override
    public Highlight getHighlightByTouch(float x, float y)
    {
        Highlight h = super.getHighlightByTouch(x, y);

        if (h == null)
        {
            return h;
        }

        IBarDataSet dataSet = this.chart.getBarData().getDataSetByIndex(h.getDataSetIndex());

        if (dataSet.isStacked())
        {
            // get the touch-value
            float[] pts = new float[2];
            // Only pts[0] is filled and read back, and that value chooses the stacked segment in
            // getClosestHighlight.
            pts[0] = y;

            this.chart.getTransformer(dataSet.getAxisDependency()).pixelsToValue(pts);

            return getClosestHighlight(h, dataSet, h.getXIndex(), h.getDataSetIndex(), (double) pts[0]);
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
    protected int getXValIndex(float x /* 点击的实际位置 */) {
        // 适配聚合图
        if (!this.chart.getBarData().isGrouped()) {

            float[]  pts = new float[2];
            pts[1] = x;

            this.chart.getTransformer(AxisDependency.LEFT).pixelsToValue(pts);

            // For ungrouped data the converted value is rounded to the nearest index without
            // clamping, unlike the grouped branch.
            return Math.round(pts[1]);

        } else {
            // 将点击位置转定为值
            float xVal = getTouchXValue(x);

            // Same quotient and clamp as the vertical version: with 3 sets, 4.5 gives 1, limited
            // to [0, xValCount - 1].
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
    @Override
    protected float getTouchXValue(float x) {
        float[] pts = new float[2];
        pts[1] = x;

        this.chart.getTransformer(AxisDependency.LEFT).pixelsToValue(pts);

        float xVal = pts[1];

        // Removes one group space per full group, as in the parent: with 3 sets, space 0.8 and
        // value 5.3, the result is 4.5.
        int count = (int) (xVal / (this.chart.getBarData().getDataSetCount() + this.chart.getBarData().getGroupSpace()));

        xVal -= (count * this.chart.getBarData().getGroupSpace());
        return xVal;
    }
}
