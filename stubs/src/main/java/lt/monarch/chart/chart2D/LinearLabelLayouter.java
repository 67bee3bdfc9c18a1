/*
 * Stand-in for the chart renderer library (lt.monarch.chart): a plain renderer that lets the
 * charts of this program be built and drawn as simple lines, with only the members they call.
 */
package lt.monarch.chart.chart2D;

/** Lays out the labels of an axis at even steps along it. */
public class LinearLabelLayouter {

    static final int STEPS = 4;
}
