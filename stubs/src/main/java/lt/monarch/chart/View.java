/*
 * Stand-in for the chart renderer library (lt.monarch.chart): a plain renderer that lets the
 * charts of this program be built and drawn as simple lines, with only the members they call.
 */
package lt.monarch.chart;

import java.awt.Rectangle;

public abstract class View extends AbstractChartObject {

    private Rectangle bounds;

    public void setBounds(Rectangle bounds) {
        this.bounds = new Rectangle(bounds);
    }

    public Rectangle getBounds() {
        return bounds;
    }
}
