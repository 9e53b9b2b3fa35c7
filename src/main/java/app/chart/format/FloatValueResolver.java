/*
 * Contract that derives a single float from a chart data set and its data provider.
 */
package app.chart.format;

import chartdata.ChartDataSet;
import chartproviders.ChartDataProvider;

public interface FloatValueResolver {
    public float resolveValue(ChartDataSet data, ChartDataProvider provider);
}
