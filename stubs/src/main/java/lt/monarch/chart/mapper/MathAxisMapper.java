/*
 * Stand-in for the chart renderer library (lt.monarch.chart): a plain renderer that lets the
 * charts of this program be built and drawn as simple lines, with only the members they call.
 */
package lt.monarch.chart.mapper;

import java.text.NumberFormat;

import lt.monarch.chart.AxisMapper;

/** A linear axis of numbers from a minimum to a maximum. */
public class MathAxisMapper extends AxisMapper {

    private final double min;
    private final double max;

    public MathAxisMapper(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public double map(Object value) {
        return max == min ? 0 : (((Number) value).doubleValue() - min) / (max - min);
    }

    public String label(double position) {
        return NumberFormat.getNumberInstance().format(min + position * (max - min));
    }
}
