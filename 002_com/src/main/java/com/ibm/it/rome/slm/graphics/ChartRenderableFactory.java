/*
 * Supplies the rendering pipeline with one fixed chart: each createRenderable call wraps that same
 * chart in a new DirectChartRendererHolder, and the size argument is never read.
 */
package com.ibm.it.rome.slm.graphics;

import com.ibm.etools.svgwidgets.input.Chart;
import com.ibm.it.rome.common.CmnException;

import java.awt.Rectangle;

public class ChartRenderableFactory extends RenderableFactory {
	
	private final Chart chart;
	
	public ChartRenderableFactory(Chart chart) {
		this.chart = chart;
	}

	@Override
	public Renderable createRenderable(Rectangle renderingSize) throws CmnException {
		return new DirectChartRendererHolder(chart);
	}

}
