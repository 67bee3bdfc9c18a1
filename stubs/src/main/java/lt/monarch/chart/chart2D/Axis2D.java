/*
 * Stand-in for the chart renderer library (lt.monarch.chart): a plain renderer that lets the
 * charts of this program be built and drawn as simple lines, with only the members they call.
 */
package lt.monarch.chart.chart2D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import lt.monarch.chart.Axis;
import lt.monarch.chart.AxisMapper;

public abstract class Axis2D extends Axis {

    private int titlePosition;

    protected Axis2D(AxisMapper mapper) {
        super(mapper);
    }

    public void setTitlePosition(int titlePosition) {
        this.titlePosition = titlePosition;
    }

    /** The strip beside the plot area where the axis, its labels and title are drawn. */
    public abstract Rectangle getBounds();

    /** The point of the axis at a position from 0 to 1. */
    abstract int[] point(double position);

    public void draw(Graphics g) {
        g.setColor(Color.black);
        int[] start = point(0);
        int[] end = point(1);
        g.drawLine(start[0], start[1], end[0], end[1]);
        g.setFont(style.getFont("label"));
        LinearLabelLayouter layouter = new LinearLabelLayouter();
        for (int i = 0; i <= LinearLabelLayouter.STEPS; i++) {
            double position = (double) i / LinearLabelLayouter.STEPS;
            String label = getMapper().label(position);
            if (label != null) {
                int[] p = point(position);
                drawLabel(g, label, p[0], p[1]);
            }
        }
        if (getTitle() != null) {
            drawTitle(g, layouter);
        }
    }

    abstract void drawLabel(Graphics g, String label, int x, int y);

    protected void drawTitle(Graphics g, LinearLabelLayouter labelLayouter) {
        Rectangle b = getBounds();
        g.setFont(style.getFont("title"));
        g.drawString(getTitle(), b.x, b.y + g.getFontMetrics().getAscent());
    }
}
