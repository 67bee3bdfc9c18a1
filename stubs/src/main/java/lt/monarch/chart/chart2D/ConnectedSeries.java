/*
 * Stand-in for the chart renderer library (lt.monarch.chart): a plain renderer that lets the
 * charts of this program be built and drawn as simple lines, with only the members they call.
 */
package lt.monarch.chart.chart2D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Stroke;

import lt.monarch.chart.ChartDataModel2D;
import lt.monarch.chart.marker.Marker;

/** Points joined by lines, the area under them filled when a fill color is set. */
public class ConnectedSeries extends Series2D {

    private final ChartDataModel2D model;
    private Color fillColor;
    private Marker marker;

    public ConnectedSeries(ChartDataModel2D model, Axis2DX xAxis, Axis2DY yAxis) {
        super(xAxis, yAxis);
        this.model = model;
    }

    public void setLineColor(Color color) {
        this.color = color;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

    public void setStroke(Stroke stroke) {
        style.setStroke(stroke);
    }

    public void showMarkers(Marker marker) {
        this.marker = marker;
    }

    public void draw(Graphics g) {
        int n = model.getValueCount();
        int[] xs = new int[n + 2];
        int[] ys = new int[n + 2];
        for (int i = 0; i < n; i++) {
            xs[i] = x(model.getXValueAt(i));
            ys[i] = y(model.getYValueAt(i));
        }
        if (fillColor != null && n > 0) {
            int bottom = area().y + area().height;
            xs[n] = xs[n - 1];
            ys[n] = bottom;
            xs[n + 1] = xs[0];
            ys[n + 1] = bottom;
            g.setColor(fillColor);
            g.fillPolygon(xs, ys, n + 2);
        }
        applyStroke(g);
        g.setColor(color);
        g.drawPolyline(xs, ys, n);
        for (int i = 0; i < n; i++) {
            mark(g, marker, xs[i], ys[i]);
        }
    }
}
