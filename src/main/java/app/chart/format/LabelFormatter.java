package app.chart.format;

import chartutils.ViewPortState;

/**
 * Maps labels that are already text to display text, unlike the float-based formatters in this
 * package.
 */
public interface LabelFormatter {

    /**
     * Returns the label to display at a certain position.
     * 
     * @param label The label passed to this formatter.
     * @param position The position of the label.
     * @param viewPortHandler The chart's viewport state.
     * @return The label to display at that position.
     */
    String format(String label, int position, ViewPortState viewPortHandler);
}
