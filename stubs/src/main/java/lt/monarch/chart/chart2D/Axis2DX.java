/*
 * Stand-in for the chart renderer library (lt.monarch.chart): a plain renderer that lets the
 * charts of this program be built and drawn as simple lines, with only the members they call.
 */
package lt.monarch.chart.chart2D;

import java.awt.Graphics;
import java.awt.Rectangle;

import lt.monarch.chart.AxisMapper;

public class Axis2DX extends Axis2D {

    public Axis2DX(AxisMapper mapper) {
        super(mapper);
    }

    public Rectangle getBounds() {
        Rectangle a = area();
        Rectangle all = chart != null && chart.getBounds() != null ? chart.getBounds() : a;
        return new Rectangle(a.x, a.y + a.height, a.width, all.y + all.height - a.y - a.height);
    }

    int[] point(double position) {
        Rectangle a = area();
        return new int[] { a.x + (int) Math.round(position * a.width), a.y + a.height };
    }

    void drawLabel(Graphics g, String label, int x, int y) {
        g.drawString(label, x - g.getFontMetrics().stringWidth(label) / 2, y + g.getFontMetrics().getHeight());
    }

    protected void drawTitle(Graphics g, LinearLabelLayouter labelLayouter) {
        Rectangle b = getBounds();
        g.setFont(style.getFont("title"));
        g.drawString(getTitle(), b.x + (b.width - g.getFontMetrics().stringWidth(getTitle())) / 2, b.y + b.height - 2);
    }
}
