/*
 * Stand-in for the chart renderer library (lt.monarch.chart): a plain renderer that lets the
 * charts of this program be built and drawn as simple lines, with only the members they call.
 */
package lt.monarch.chart.marker;

import java.awt.Color;
import java.awt.Graphics;

/** A mark drawn at a point of a series. */
public abstract class Marker {

    protected Color fillColor = Color.white;
    protected Color outlineColor = Color.black;
    protected int dotSize = 5;

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

    public void setOutlineColor(Color outlineColor) {
        this.outlineColor = outlineColor;
    }

    public void setDotSize(int dotSize) {
        this.dotSize = dotSize;
    }

    public abstract void draw(Graphics g, int x, int y);
}
