/*
 * Stand-in for the chart renderer library (lt.monarch.chart): a plain renderer that lets the
 * charts of this program be built and drawn as simple lines, with only the members they call.
 */
package lt.monarch.chart.legend;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import lt.monarch.chart.AbstractChartSeries;
import lt.monarch.chart.Chart;
import lt.monarch.chart.View;

/** The names of the series, each beside a box of its color. */
public class Legend extends View {

    private final List entries = new ArrayList();

    public Legend() {
    }

    public Legend(Chart chart) {
        addEntries(chart.createLegendEntries());
    }

    public void addEntries(List entries) {
        this.entries.addAll(entries);
    }

    public void draw(Graphics g) {
        Rectangle r = getBounds();
        if (r == null) {
            return;
        }
        g.setColor(style.getBackground());
        g.fillRect(r.x, r.y, r.width, r.height);
        g.setFont(style.getFont("legend"));
        int line = g.getFontMetrics().getHeight();
        for (int i = 0; i < entries.size(); i++) {
            AbstractChartSeries series = (AbstractChartSeries) entries.get(i);
            int y = r.y + (i + 1) * line;
            g.setColor(series.getColor());
            g.fillRect(r.x + 4, y - line / 2 - 3, 8, 8);
            g.setColor(java.awt.Color.black);
            g.drawString(String.valueOf(series.getName()), r.x + 16, y);
        }
    }
}
