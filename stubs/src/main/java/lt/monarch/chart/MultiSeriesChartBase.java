/*
 * Stand-in for the chart renderer library (lt.monarch.chart): a plain renderer that lets the
 * charts of this program be built and drawn as simple lines, with only the members they call.
 */
package lt.monarch.chart;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class MultiSeriesChartBase extends Chart {

    private ChartObject[] objects = new ChartObject[0];

    public void setObjects(ChartObject[] objects) {
        this.objects = objects;
        for (int i = 0; i < objects.length; i++) {
            if (objects[i] instanceof AbstractChartObject) {
                ((AbstractChartObject) objects[i]).setChart(this);
            }
        }
    }

    public void setBackground(java.awt.Color background) {
        style.setBackground(background);
    }

    public List createLegendEntries() {
        List entries = new ArrayList();
        for (int i = 0; i < objects.length; i++) {
            if (objects[i] instanceof AbstractChartSeries) {
                entries.add(objects[i]);
            }
        }
        return entries;
    }

    public void draw(Graphics g) {
        Rectangle r = getBounds();
        if (r != null) {
            g.setColor(style.getBackground());
            g.fillRect(r.x, r.y, r.width, r.height);
        }
        for (int i = 0; i < objects.length; i++) {
            objects[i].draw(g);
        }
    }
}
