/*
 * Stand-in for the chart renderer library (lt.monarch.chart): a plain renderer that lets the
 * charts of this program be built and drawn as simple lines, with only the members they call.
 */
package lt.monarch.chart.chart2D;

/** Maps the two axis positions of a point onto the plane of a 2D chart. */
public class PlaneMapper2D {
}
