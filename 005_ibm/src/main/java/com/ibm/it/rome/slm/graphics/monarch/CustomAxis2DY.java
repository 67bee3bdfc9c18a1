/*
 * Y axis that draws its title one character per line, top to bottom, when the title contains CJK
 * ideographs, hiragana or katakana, and otherwise leaves title drawing to the base axis.
 */
package com.ibm.it.rome.slm.graphics.monarch;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import lt.monarch.chart.AbstractChartObject;
import lt.monarch.chart.Axis;
import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.chart2D.Axis2D;
import lt.monarch.chart.chart2D.Axis2DY;
import lt.monarch.chart.chart2D.LinearLabelLayouter;

public class CustomAxis2DY extends Axis2DY {

    public CustomAxis2DY(AxisMapper mapper) {
        super(mapper);
    }

    /**
     * Scans every character, and a single match anywhere switches the whole title to the vertical
     * layout. A null title fails at length(), and an empty title takes the base path.
     */
    protected void drawTitle(Graphics g, LinearLabelLayouter labelLayouter) {

        String title = ((Axis) this).getTitle();
        boolean isInternational = false;
        int len = title.length();
        char[] dst = new char[len];
        title.getChars(0, len, dst, 0);
        int tmpCounter = 0;
        int dstValue = 0;
        // CJK ideographs, hiragana and katakana are drawn one character per line
        while (tmpCounter < len) {
            dstValue = dst[tmpCounter];
            if (((dstValue >= 0x4E00) && (dstValue <= 0x9FFF)) || ((dstValue >= 0x3400) && (dstValue <= 0x4DFF)) ||
                    ((dstValue >= 0xF900) && (dstValue <= 0xFAFF))) {
                isInternational = true;
            } else if (((dstValue >= 0x3040) && (dstValue <= 0x309F)) || ((dstValue >= 0x30A0) && (dstValue <= 0x30FF))) {
                isInternational = true;
            }
            tmpCounter++;
        }

        if (!isInternational) {
            super.drawTitle(g, labelLayouter);
        } else {
            Rectangle bounds = ((Axis2D) this).getBounds();
            Font tmpFont = ((AbstractChartObject) this).style.getFont("title");
            g.setFont(tmpFont);

            int ytext = g.getFontMetrics(tmpFont).getHeight();
            @SuppressWarnings("unused")
            int xtext = g.getFontMetrics(tmpFont).getMaxAdvance();
            // Centres the column on the axis bounds by estimating its height as line height times
            // character count. For example, height 200, line height 12 and 5 characters start at
            // bounds.y + 70.
            int ytranslated = bounds.y + (bounds.height - ytext * len) / 2;
            int xtranslated = bounds.x;
            // Read after setFont, so this is the title font's line height plus one pixel of
            // spacing.
            int screenSize = g.getFontMetrics(g.getFont()).getHeight() + 1;
            int i = 0;
            while (i < len) {
                // Parentheses are skipped without advancing y, so they leave no gap in the column.
                if ((title.charAt(i) == '(') || (title.charAt(i) == ')')) {
                    i++;
                    continue;
                }
                if (i == len) {
                    g.drawString(title.substring(i), xtranslated, ytranslated);
                } else {
                    g.drawString(title.substring(i, i + 1), xtranslated, ytranslated);
                }
                i++;
                ytranslated += screenSize;
            }
        }
    }
}
