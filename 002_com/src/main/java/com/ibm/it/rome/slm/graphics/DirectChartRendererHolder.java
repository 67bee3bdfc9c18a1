/*
 * Generates a chart's SVG text on first request and caches it for the renderer to transcode; the
 * generated DOM is kept as well.
 */
package com.ibm.it.rome.slm.graphics;

import com.ibm.etools.svgwidgets.SVGGenerator;
import com.ibm.etools.svgwidgets.SVGGeneratorException;
import com.ibm.etools.svgwidgets.input.Chart;

import org.w3c.dom.Document;

public final class DirectChartRendererHolder implements Renderable {

	/**
	 * Copyright statement.
	 */
	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2010. All rights reserved."; //$NON-NLS-1$

	private final Chart chart;

	private String chartData = null;

	private Document chartDom = null;

	public DirectChartRendererHolder(Chart chart) {
		this.chart = chart;
	}

	/**
	 * If generation fails, the error is printed and null is returned; because chartData then stays
	 * null, the next call tries again.
	 */
	public String getSVGChartData() {

		// The SVG data is generated only once and then cached.
		if (chartData != null)
			return chartData;

		SVGGenerator gen = new SVGGenerator();

		try {
			chartDom = gen.generateGraphicDocument(chart);

			chartData = gen.serializeGeneratedDocumentToString(chartDom);
		} catch (SVGGeneratorException e) {
			e.printStackTrace();
		} finally {
			gen = null;
		}

		return chartData;
	}

	public Document getChartDom() {
		return chartDom;
	}

}
