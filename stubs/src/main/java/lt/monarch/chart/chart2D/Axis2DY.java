/*
 * Stand-in for the chart renderer library (lt.monarch.chart): a plain renderer that lets the
 * charts of this program be built and drawn as simple lines, with only the members they call.
 */
package lt.monarch.chart.chart2D;

import java.awt.Graphics;
import java.awt.Rectangle;

import lt.monarch.chart.AxisMapper;

public class Axis2DY extends Axis2D {

    public Axis2DY(AxisMapper mapper) {
        super(mapper);
    }

    public Rectangle getBounds() {
        Rectangle a = area();
        Rectangle all = chart != null && chart.getBounds() != null ? chart.getBounds() : a;
        return new Rectangle(all.x, a.y, a.x - all.x, a.height);
    }

    int[] point(double position) {
        Rectangle a = area();
        return new int[] { a.x, a.y + a.height - (int) Math.round(position * a.height) };
    }

    void drawLabel(Graphics g, String label, int x, int y) {
        g.drawString(label, x - g.getFontMetrics().stringWidth(label) - 2, y);
    }
}
