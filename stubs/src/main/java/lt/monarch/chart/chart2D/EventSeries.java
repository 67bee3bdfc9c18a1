/*
 * Stand-in for the chart renderer library (lt.monarch.chart): a plain renderer that lets the
 * charts of this program be built and drawn as simple lines, with only the members they call.
 */
package lt.monarch.chart.chart2D;

import java.awt.Color;
import java.awt.Graphics;

import lt.monarch.chart.marker.Marker;

/** Each event drawn as a level line from its start to its end. */
public class EventSeries extends Series2D {

    private final SimpleEventChartDataModel model;
    private Marker startMarker;
    private Marker endMarker;

    public EventSeries(SimpleEventChartDataModel model, Axis2DX xAxis, Axis2DY yAxis) {
        super(xAxis, yAxis);
        this.model = model;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void showMarkers(Marker startMarker, Marker endMarker) {
        this.startMarker = startMarker;
        this.endMarker = endMarker;
    }

    public void draw(Graphics g) {
        applyStroke(g);
        for (int i = 0; i < model.events.size(); i++) {
            Object[] event = (Object[]) model.events.get(i);
            int x1 = x(event[0]);
            int x2 = x(event[1]);
            int y = y(event[2]);
            g.setColor(color);
            g.drawLine(x1, y, x2, y);
            mark(g, startMarker, x1, y);
            mark(g, endMarker, x2, y);
        }
    }
}
