/*
 * Stand-in for the chart renderer library (lt.monarch.chart): a plain renderer that lets the
 * charts of this program be built and drawn as simple lines, with only the members they call.
 */
package lt.monarch.chart;

import java.awt.Rectangle;
import java.util.List;

public abstract class Chart extends View {

    private static final int MARGIN = 40;

    /** One entry per series (the series itself: its name and color), in drawing order. */
    public abstract List createLegendEntries();

    /** The part of the bounds left for the plot, inside the room kept for the axes. */
    public Rectangle plotArea() {
        Rectangle r = getBounds() == null ? new Rectangle() : getBounds();
        return new Rectangle(r.x + MARGIN, r.y + MARGIN / 4, Math.max(0, r.width - MARGIN - MARGIN / 4),
                Math.max(0, r.height - MARGIN - MARGIN / 4));
    }
}
