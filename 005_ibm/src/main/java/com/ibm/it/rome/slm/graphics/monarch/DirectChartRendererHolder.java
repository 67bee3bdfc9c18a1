package com.ibm.it.rome.slm.graphics.monarch;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.graphics.Renderable;

import java.awt.Graphics;

import lt.monarch.chart.DirectChartRenderer;

/**
 * Adapts the chart renderer to the Renderable interface used by the image serializers.
 */
public final class DirectChartRendererHolder implements Renderable {

    private final DirectChartRenderer dcr;

    public DirectChartRendererHolder(DirectChartRenderer dcr) {
        super();
        this.dcr = dcr;
    }

    public void renderInto(Graphics graphics) throws CmnException {
        dcr.renderInto(graphics);
    }
}
