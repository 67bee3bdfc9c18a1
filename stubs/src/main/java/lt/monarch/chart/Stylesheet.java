/*
 * Stand-in for the chart renderer library (lt.monarch.chart): a plain renderer that lets the
 * charts of this program be built and drawn as simple lines, with only the members they call.
 */
package lt.monarch.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;

public class Stylesheet {

    private Color background = Color.white;
    private Stroke stroke = new BasicStroke(1f);
    private final Font font = new Font("SansSerif", Font.PLAIN, 11);

    public void setBackground(Color background) {
        this.background = background;
    }

    public Color getBackground() {
        return background;
    }

    public void setStroke(Stroke stroke) {
        this.stroke = stroke;
    }

    public Stroke getStroke() {
        return stroke;
    }

    /** The same font serves every part of a chart (title, labels, legend). */
    public Font getFont(String part) {
        return font;
    }
}
