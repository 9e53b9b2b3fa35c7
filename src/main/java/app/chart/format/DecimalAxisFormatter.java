/*
 * Formats axis values with thousands grouping and a fixed number of decimal places chosen at
 * construction; the axis argument plays no part in the result.
 */
package app.chart.format;

import java.text.DecimalFormat;

import chartcomponents.ChartAxis;

public class DecimalAxisFormatter implements AxisValueFormatter {

    private DecimalFormat formatter;

    /**
     * Builds the fraction part, so decimal 2 gives ".00" and the pattern "###,###,###,##0.00"; 0
     * or a negative count adds nothing and yields whole numbers.
     */
    public DecimalAxisFormatter(int decimal) {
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
    public String format(float value, ChartAxis axis) {
        return formatter.format(value);
    }
}
