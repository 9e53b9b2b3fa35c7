/*
 * Contract for turning a float axis value into display text, with the axis passed along.
 */
package app.chart.format;

import chartcomponents.ChartAxis;

public interface AxisValueFormatter {

    String format(float value,ChartAxis axis);
}
