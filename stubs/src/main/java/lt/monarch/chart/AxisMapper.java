/*
 * Stand-in for the chart renderer library (lt.monarch.chart): a plain renderer that lets the
 * charts of this program be built and drawn as simple lines, with only the members they call.
 */
package lt.monarch.chart;

/** Maps a value of an axis to a position from 0 (start) to 1 (end) of the axis. */
public abstract class AxisMapper {

    public abstract double map(Object value);

    /** The text shown for a position of the axis, from 0 to 1. */
    public abstract String label(double position);
}
