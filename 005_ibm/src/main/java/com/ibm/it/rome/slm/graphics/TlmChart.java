package com.ibm.it.rome.slm.graphics;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.Locale;

import lt.monarch.chart.View;

/**
 * Abstract base class for chart managing.
 */
public abstract class TlmChart {
	
	protected final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());
	
	protected String xLabel;
	protected String yLabel;
	protected String legend;
	protected int samples;
	protected View chartView;
	protected Locale locale;
	protected final TlmChartDataModel model;
	
	/**
	 * Creates a chart for the given data model.
	 * @param chartModel the data model for the chart
	 */
	public TlmChart( TlmChartDataModel chartModel ) {
		// The chart starts with US locale and placeholder labels; callers such as the factory
		// replace them before building.
		locale = Locale.US;
		xLabel = "X label";
		yLabel = "Y label";
		legend = "legend";
		model = chartModel;
	}
	
	/**
	 * Build the graphic chart
	 */
	public abstract View buildChart();

	/**
	 * Returns the locale.
	 * @return the locale.
	 */
	public Locale getLocale() {
		return locale;
	}
	
	/**
	 * Sets the locale.
	 * @param locale  the locale used by the chart
	 */
	public void setLocale( Locale locale ) {
		this.locale = locale;
	}
	
	/**
	 * Returns the x label.
	 * @return the x label.
	 */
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

	/**
	 * Returns the legend.
	 * @return the legend.
	 */
	public String getLegend() {
		return legend;
	}
	
	/**
	 * Sets the legend.
	 * @param legend the legend
	 */
	public void setLegend( String legend ) {
		this.legend = legend;
	}
	
	/**
	 * Stores the count locally and also pushes it into the data model, so the sampled coordinates
	 * used by the plots follow this value.
	 */
	public void setSamples( int numSamples ) {
		samples = numSamples;
		model.setSamples( numSamples );
	}
	
	/**
	 * Fixed labels are filled in first, then the subclass adds the parts that depend on the data.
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
	
	/**
	 * Subclasses fill in limits, peaks and value lists; called only from buildDescription after
	 * the labels are set.
	 */
	protected abstract void buildDataDependentDescription(TlmChartDescription description);

	/**
	 * Package-private so that classes in this package can reach the model without widening the
	 * API.
	 */
	TlmChartDataModel getDataModel() {
		return model;
	}
		
}
