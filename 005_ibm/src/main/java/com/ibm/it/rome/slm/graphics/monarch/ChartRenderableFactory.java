/*
 * Wraps one chart view; each renderable gets a new direct renderer sized to the requested bounds,
 * and the shared view is resized to the same bounds, so the latest call's size is the one the view
 * keeps.
 */
package com.ibm.it.rome.slm.graphics.monarch;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.graphics.Renderable;
import com.ibm.it.rome.slm.graphics.RenderableFactory;

import java.awt.Rectangle;

import lt.monarch.chart.DirectChartRenderer;
import lt.monarch.chart.View;


public class ChartRenderableFactory extends RenderableFactory {

    private final View chart;

    public ChartRenderableFactory(View chart) {
        super();
        this.chart = chart;
    }

    public Renderable createRenderable(Rectangle rbounds) throws CmnException {
        DirectChartRenderer dcr = new DirectChartRenderer(this.chart);
        dcr.setBounds(rbounds);
        this.chart.setBounds(rbounds);
        return new DirectChartRendererHolder(dcr);
    }
}
