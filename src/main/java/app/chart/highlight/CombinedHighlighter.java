/*
 * Resolves touches on a combined chart by collecting selection entries from every sub-data object
 * of the CombinedData rather than from a single data set list. The base class's x-index and
 * nearest-entry logic is reused unchanged.
 */
package app.chart.highlight;

import java.util.ArrayList;
import java.util.List;

import data.ChartData;
import data.CombinedData;
import data.IDataSet;
import dataprovider.BarLineScatterCandleBubbleDataProvider;
import util.SelectionEntry;

/**
 * 多图表复合类型的Highlighter
 */
public class CombinedHighlighter extends ChartHighlighter<BarLineScatterCandleBubbleDataProvider> {

    public CombinedHighlighter(BarLineScatterCandleBubbleDataProvider chart) {
        super(chart);
    }

    /**
     * 返回在X值索引的所有y值点
     *
     * @param xIndex
     * @return
     */
    @Override
    protected List<SelectionEntry> getSelectionEntries(int xIndex)
    {
        // The cast requires the provider's data to be a CombinedData; any other type throws
        // ClassCastException.
        List<ChartData> dataAll = ((CombinedData) this.chart.getData()).getAllData();
        List<SelectionEntry> vals = new ArrayList<SelectionEntry>();
        float pt[] = new float[2];

        for (int k = 0; k < dataAll.size(); k++)
        {
            ChartData data = dataAll.get(k);
            // i restarts at 0 for each sub-data object, so the recorded index is the position
            // within that object, and entries from different objects can carry the same index.
            for (int i = 0; i < data.getDataSetCount(); i++) {
                IDataSet dataSet = data.getDataSetByIndex(i);

                // 不包含不可见的数据集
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
        }
        return vals;
    }
}
