/*
 * Stand-in for the chart renderer library (lt.monarch.chart): a plain renderer that lets the
 * charts of this program be built and drawn as simple lines, with only the members they call.
 */
package lt.monarch.chart.view;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import lt.monarch.chart.Chart;
import lt.monarch.chart.View;

/**
 * A chart with a title above it, a note below it on the left and side views (such as a legend).
 * A side view takes a quarter of the width (left, right) or height (top, bottom), and spans the
 * given percentage of that side.
 */
public class LabeledChart extends View {

    private static final int TOP = 0, LEFT = 1, RIGHT = 2, BOTTOM = 3;

    private final Chart chart;
    private final View[] sides = new View[4];
    private final int[] overlaps = new int[4];
    private String title;
    private String leftNote;

    public LabeledChart(Chart chart) {
        this.chart = chart;
    }

    private void setView(int side, View view, int overlap) {
        sides[side] = view;
        overlaps[side] = overlap;
    }

    public void setTopView(View view, int overlap) {
        setView(TOP, view, overlap);
    }

    public void setLeftView(View view, int overlap) {
        setView(LEFT, view, overlap);
    }

    public void setRightView(View view, int overlap) {
        setView(RIGHT, view, overlap);
    }

    public void setBottomView(View view, int overlap) {
        setView(BOTTOM, view, overlap);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLeftNote(String leftNote) {
        this.leftNote = leftNote;
    }

    public void draw(Graphics g) {
        Rectangle r = getBounds();
        if (r == null) {
            return;
        }
        g.setColor(Color.white);
        g.fillRect(r.x, r.y, r.width, r.height);
        int line = g.getFontMetrics(style.getFont("title")).getHeight();
        Rectangle c = new Rectangle(r.x, r.y + (title != null ? line : 0), r.width,
                r.height - (title != null ? line : 0) - (leftNote != null ? line : 0));
        int w = c.width / 4, h = c.height / 4;
        if (sides[TOP] != null) {
            sides[TOP].setBounds(new Rectangle(c.x, c.y, c.width * overlaps[TOP] / 100, h));
            c = new Rectangle(c.x, c.y + h, c.width, c.height - h);
        }
        if (sides[BOTTOM] != null) {
            sides[BOTTOM].setBounds(new Rectangle(c.x, c.y + c.height - h, c.width * overlaps[BOTTOM] / 100, h));
            c = new Rectangle(c.x, c.y, c.width, c.height - h);
        }
        if (sides[LEFT] != null) {
            sides[LEFT].setBounds(new Rectangle(c.x, c.y, w, c.height * overlaps[LEFT] / 100));
            c = new Rectangle(c.x + w, c.y, c.width - w, c.height);
        }
        if (sides[RIGHT] != null) {
            sides[RIGHT].setBounds(new Rectangle(c.x + c.width - w, c.y, w, c.height * overlaps[RIGHT] / 100));
            c = new Rectangle(c.x, c.y, c.width - w, c.height);
        }
        chart.setBounds(c);
        chart.draw(g);
        for (int i = 0; i < sides.length; i++) {
            if (sides[i] != null) {
                sides[i].draw(g);
            }
        }
        g.setColor(Color.black);
        g.setFont(style.getFont("title"));
        if (title != null) {
            g.drawString(title, r.x + (r.width - g.getFontMetrics().stringWidth(title)) / 2, r.y + line - 4);
        }
        if (leftNote != null) {
            g.drawString(leftNote, r.x + 2, r.y + r.height - 4);
        }
    }
}
