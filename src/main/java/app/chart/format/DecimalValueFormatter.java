/*
 * Formats chart entry values with thousands grouping and a fixed count of decimals set in the
 * constructor; the entry, data set index and viewport arguments play no part in the result.
 */
package app.chart.format;

import com.evdanix.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

import chartutils.ViewPortState;

public class DecimalValueFormatter implements EntryValueFormatter {
    private DecimalFormat formatter;

    /**
     * A dot goes in only before the first zero, so decimal 3 yields ".000"; with decimal 0,
     * DecimalFormat's default half-even rounding prints 2.5 as "2".
     */
    public DecimalValueFormatter(int decimal) {
        StringBuffer pattern = new StringBuffer();
        for (int i = 0; i < decimal; i++) {
            if (i == 0) {
                pattern.append(".");
            }
            pattern.append("0");
        }
        formatter = new DecimalFormat("###,###,###,##0"+pattern.toString());
    }

    @Override
    public String format(float value, Entry entry, int dataSetIndex, ViewPortState viewPortHandler) {
        return formatter.format(value);
    }
}
