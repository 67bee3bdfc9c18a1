/*
 * Stand-in for the chart renderer library (lt.monarch.chart): a plain renderer that lets the
 * charts of this program be built and drawn as simple lines, with only the members they call.
 */
package lt.monarch.chart;

import java.awt.Rectangle;

public abstract class AbstractChartObject implements ChartObject {

    public final Stylesheet style = new Stylesheet();

    protected Chart chart;

    public void setChart(Chart chart) {
        this.chart = chart;
    }

    /** The plot area of the chart this object belongs to. */
    protected Rectangle area() {
        return chart != null ? chart.plotArea() : new Rectangle();
    }
}
