/*
 * Label formatter that returns each label unchanged, whatever its position or the viewport state.
 */
package app.chart.format;

import chartutils.ViewPortState;

public class PassThroughLabelFormatter implements LabelFormatter{
    @Override
    public String format(String label, int position, ViewPortState viewPortHandler) {
        return label;
    }
}
