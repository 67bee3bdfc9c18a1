/*
 * Stand-in for the chart renderer library (lt.monarch.chart): a plain renderer that lets the
 * charts of this program be built and drawn as simple lines, with only the members they call.
 */
package lt.monarch.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import lt.monarch.chart.chart2D.PlaneMapper2D;

/** Light lines at each tenth of both axes. */
public class Grid extends AbstractChartObject {

    public Grid(PlaneMapper2D planeMapper, AxisMapper xMapper, AxisMapper yMapper) {
    }

    public void draw(Graphics g) {
        Rectangle r = area();
        g.setColor(Color.lightGray);
        for (int i = 1; i < 10; i++) {
            g.drawLine(r.x + r.width * i / 10, r.y, r.x + r.width * i / 10, r.y + r.height);
            g.drawLine(r.x, r.y + r.height * i / 10, r.x + r.width, r.y + r.height * i / 10);
        }
    }
}
