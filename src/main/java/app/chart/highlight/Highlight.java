package app.chart.highlight;

/**
 * 图表中被高亮的值的信息，堆叠bar中还包含被选中部分的索引和range
 */
public class Highlight {

    /**
     * the x-index of the highlighted value
     */
    private int xIndex;

    /**
     * the index of the dataset the highlighted value is in
     */
    private int dataSetIndex;

    /**
     * index which value of a stacked bar entry is highlighted, default -1
     */
    private int stackIndex = -1;

    /**
     * the range of the stacked-entry that is highlighted, if there
     */
    private Range range;


    /**
     * stackIndex marks the chosen part of a stacked bar. The two-argument constructor leaves it at
     * -1.
     */
    public Highlight(int xIndex, int dataSetIndex, int stackIndex) {
        this(xIndex, dataSetIndex);
        this.stackIndex = stackIndex;
    }

    /**
     * range is set only through this constructor. Otherwise it stays null.
     */
    public Highlight(int xIndex, int dataSetIndex, int stackIndex, Range range) {
        this(xIndex, dataSetIndex, stackIndex);
        this.range = range;
    }

    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    /**
     * 判断与给定的Highlight是否相同（dataSetIndex、xIndex和stackIndex均相同）
     *
     * @param h
     * @return
     */
    public boolean isSameHighlight(Highlight h) {
        // range is not compared, so highlights that differ only in range count as the same.
        if (h == null)
            return false;
        else {
            return (this.dataSetIndex == h.dataSetIndex
                    && this.xIndex == h.xIndex
                    && this.stackIndex == h.stackIndex);
        }
    }

    /**
     * 返回被高亮的值所在数据集的索引
     *
     * @return
     */
    public int getDataSetIndex() {
        return dataSetIndex;
    }

    /**
     * 返回被高亮的堆叠部分的range
     *
     * @return
     */
    public Range getRange() {
        return range;
    }

    /**
     * 返回此被高亮区域的图表的 stack-index box ；如果dataset代表的是stacked bar（多部分组成的bar），代表highlight选中的部分索引，否则默认是-1
     *
     * @return
     */
    public int getStackIndex() {
        return stackIndex;
    }

    /**
     * 返回被高亮的值在x轴上的索引
     *
     * @return
     */
    public int getXIndex() {
        return xIndex;
    }
    @Override
    public String toString()
    {
        return "Highlight, xIndex: " + xIndex + ", dataSetIndex: " + dataSetIndex + ", stackIndex (only stacked barentry): " + stackIndex;
    }
}
