/*
 * Stand-in for the chart renderer library (lt.monarch.chart): a plain renderer that lets the
 * charts of this program be built and drawn as simple lines, with only the members they call.
 */
package lt.monarch.chart;

import java.awt.Graphics;
import java.awt.Rectangle;

/** Draws a view straight into a graphics context. */
public class DirectChartRenderer {

    private final View view;
    private Rectangle bounds;

    public DirectChartRenderer(View view) {
        this.view = view;
    }

    public void setBounds(Rectangle bounds) {
        this.bounds = new Rectangle(bounds);
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void renderInto(Graphics g) {
        if (view.getBounds() == null && bounds != null) {
            view.setBounds(bounds);
        }
        view.draw(g);
    }
}
