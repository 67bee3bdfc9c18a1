/*
 * Stand-in for the chart renderer library (lt.monarch.chart): a plain renderer that lets the
 * charts of this program be built and drawn as simple lines, with only the members they call.
 */
package lt.monarch.chart.marker;

import java.awt.Graphics;

public class DotMarker extends Marker {

    public void draw(Graphics g, int x, int y) {
        g.setColor(fillColor);
        g.fillOval(x - dotSize / 2, y - dotSize / 2, dotSize, dotSize);
        g.setColor(outlineColor);
        g.drawOval(x - dotSize / 2, y - dotSize / 2, dotSize, dotSize);
    }
}
