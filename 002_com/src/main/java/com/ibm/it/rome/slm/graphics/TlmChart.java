/*
 * Holds the settings shared by chart types and leaves the chart itself, and the data-dependent
 * part of its description, to subclasses. Setters store labels, locale, sample count and image
 * size for buildChart to use. setSamples also passes the count to the data model, keeping the two
 * in step.
 */
package com.ibm.it.rome.slm.graphics;

import com.ibm.etools.svgwidgets.input.Chart;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.Locale;

/**
 * A usage chart: its labels, its data model, and the SVG chart input that buildChart makes for
 * an image of imageWidth x imageHeight pixels.
 */
public abstract class TlmChart {
	
	protected final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());
	
	protected String xLabel;
	protected String yLabel;
	protected String legend;
	protected int samples;
	protected int imageWidth;
	protected int imageHeight;
	protected Chart chartView;
	protected Locale locale;
	protected final TlmChartDataModel model;
	
	public TlmChart( TlmChartDataModel chartModel ) {
		// Locale US and placeholder labels apply until the setters replace them; samples and image
		// size start at 0.
		locale = Locale.US;
		xLabel = "X label";
		yLabel = "Y label";
		legend = "legend";
		model = chartModel;
	}
	
	public abstract Chart buildChart();

	public Locale getLocale() {
		return locale;
	}
	
	public void setLocale( Locale locale ) {
		this.locale = locale;
	}
	
	public String getXLabel() {
		return xLabel;
	}
	
	public void setXLabel( String label ) {
		xLabel = label;
	}
	
	public String getYLabel() {
		return yLabel;
	}
	
	public void setYLabel( String label ) {
		yLabel = label;
	}

	public String getLegend() {
		return legend;
	}
	
	public void setLegend( String legend ) {
		this.legend = legend;
	}
	
	public void setSamples( int numSamples ) {
		samples = numSamples;
		model.setSamples( numSamples );
	}

	public void setImageWidth( int width ) {
		imageWidth = width;
	}

	public void setImageHeight( int height ) {
		imageHeight = height;
	}
	
	/**
	 * The three labels are copied first, then the subclass adds what depends on the data to the
	 * same description.
	 */
	public TlmChartDescription buildDescription() {
		String methodName = "<buildDescription>";
		tracer.entry( methodName );
		TlmChartDescription description = new TlmChartDescription();
		description.setXLabel( xLabel );
		description.setYLabel( yLabel );
		description.setLegend( legend );
		buildDataDependentDescription(description);
		tracer.exit( methodName );
		return description;
	}
	
	protected abstract void buildDataDependentDescription(TlmChartDescription description);

	/**
	 * Package-private, so only classes of this package reach the model.
	 */
	TlmChartDataModel getDataModel() {
		return model;
	}
}
