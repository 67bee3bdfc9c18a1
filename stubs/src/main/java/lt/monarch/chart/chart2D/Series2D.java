/*
 * Stand-in for the chart renderer library (lt.monarch.chart): a plain renderer that lets the
 * charts of this program be built and drawn as simple lines, with only the members they call.
 */
package lt.monarch.chart.chart2D;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import lt.monarch.chart.AbstractChartSeries;
import lt.monarch.chart.marker.Marker;

/** A series drawn against an X and a Y axis. */
abstract class Series2D extends AbstractChartSeries {

    private final Axis2DX xAxis;
    private final Axis2DY yAxis;

    Series2D(Axis2DX xAxis, Axis2DY yAxis) {
        this.xAxis = xAxis;
        this.yAxis = yAxis;
    }

    int x(Object value) {
        Rectangle a = area();
        return a.x + (int) Math.round(xAxis.getMapper().map(value) * a.width);
    }

    int y(Object value) {
        Rectangle a = area();
        return a.y + a.height - (int) Math.round(yAxis.getMapper().map(value) * a.height);
    }

    void applyStroke(Graphics g) {
        if (g instanceof Graphics2D) {
            ((Graphics2D) g).setStroke(style.getStroke());
        }
    }

    static void mark(Graphics g, Marker marker, int x, int y) {
        if (marker != null) {
            marker.draw(g, x, y);
        }
    }
}
