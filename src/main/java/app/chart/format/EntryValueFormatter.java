/*
 * Contract for rendering a chart entry's value as text, with its entry, data set index and
 * viewport available.
 */
package app.chart.format;

import com.evdanix.github.mikephil.charting.data.Entry;

import chartutils.ViewPortState;

public interface EntryValueFormatter {

    String format(float value, Entry entry, int dataSetIndex, ViewPortState viewPortHandler);
}
