/*
 * Stand-in for the chart renderer library (lt.monarch.chart): a plain renderer that lets the
 * charts of this program be built and drawn as simple lines, with only the members they call.
 */
package lt.monarch.chart;

import java.awt.Graphics;

public interface ChartObject {

    void draw(Graphics g);
}
