/*
 * Turns a data model into a Monarch chart view. createChartView first asks the subclass to
 * validate its model and then to build the bare Chart, and turns any runtime failure from either
 * step into an SlmException carrying the chart type. When ChartProperties have been set, the chart
 * is wrapped in a LabeledChart with a legend, an optional title and an optional left note;
 * otherwise the bare chart is returned. Subclasses read the shared look fields (name, axis labels,
 * stroke, background) through the getters while building, so setters must be called before
 * createChartView.
 */
package com.ibm.it.rome.slm.graphics.monarch;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.graphics.ChartProperties;
import com.ibm.it.rome.slm.graphics.ChartType;
import com.ibm.it.rome.slm.system.SlmException;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

import lt.monarch.chart.Chart;
import lt.monarch.chart.View;
import lt.monarch.chart.legend.Legend;
import lt.monarch.chart.view.LabeledChart;

public abstract class AdminAbstractChart {

	/**
	 * Trace output is tagged with the concrete subclass, since getClass is resolved at run time.
	 */
	protected final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass());

	/**
	 * Only the private no-argument constructor leaves this null; the public one takes it from the
	 * caller, and createChartView puts its type name into the error message.
	 */
	protected final ChartType type;

	protected UserSession userSession = null;
	protected ChartProperties chartProperties = null;

	/**
	 * Subclasses use this as the series name, so a chart that is never named shows the literal
	 * text null.
	 */
	protected String name = "null";
	protected String xAxisLabel = "X Axis";
	protected String yAxisLabel = "Y Axis";

	/**
	 * Default width 1.2; both trend subclasses replace it in their constructors.
	 */
	protected Stroke stroke = new BasicStroke(1.2f);
	/**
	 * Shared by the legend background here and by the chart background in the subclasses.
	 */
	protected Color background = Color.white;

	private AdminAbstractChart()
	{
		super();
		type = null;
	}

	public AdminAbstractChart(ChartType type, UserSession userSession) 
	{
		this.type = type;
		this.userSession = userSession;
	}

	/**
	 * Builds the chart view, wrapped with a legend, title and left note
	 * when chart properties are set.
	 */
	public final View createChartView() throws CmnException
	{
		LabeledChart labeledChart = null;
		Chart chart = null;
		
		try
		{
			validateDataModel();
			
			// We have to create the current chart;
			chart = handleCreateChart(userSession);
		}
		catch (RuntimeException e)
		{
			// Subclasses signal a bad model with IllegalArgumentException; it is caught here along
			// with any other runtime failure and rethrown with the chart type name and the
			// original message.
			throw new SlmException("CODWI7005E", null, 
				new Object[] { type.getType(), e.getMessage() } );
		}
			
		// Without properties no legend is built, so the returned view is the chart itself.
		if ( chartProperties == null )
		{
			labeledChart = null;
			return chart;
		}
		else
		{
			labeledChart = createLegend(chart, chartProperties);
			return labeledChart;
		}
	}
	
	
	private LabeledChart createLegend(Chart chart, ChartProperties chartProperties)
	{
		LabeledChart labeledChart = new LabeledChart(chart);
		
		//=== Create the legend for the chart and set his properties ===//
		Legend legend = new Legend();
		legend.addEntries(chart.createLegendEntries());
		legend.style.setBackground(getBackground());
		
		
		//=== Actually alter the chart, with his properties, giving him a legend ===//
		int legendPosition = chartProperties.getLegendPosition(new Integer(2)).intValue();
		// The overlap percentage goes unchanged to whichever LabeledChart side method places the
		// legend.
		int overlap = chartProperties.getOverlap(new Integer(100)).intValue();
		
		tracer.trace("Legend position [{0}] Overlap percentage [{1}]", 
			new Object[] { new Integer(legendPosition), new Integer(overlap) });

		// Positions map 0 to bottom, 1 to left, 2 to right and 3 to top; any other value falls
		// back to the right, the same as 2.
		switch (legendPosition)
		{
			case 0: 
				labeledChart.setBottomView(legend, overlap);
				break;
				
			case 1: 
				labeledChart.setLeftView(legend, overlap);
				break;
				
			case 2: 
				labeledChart.setRightView(legend, overlap);
				break;
				
			case 3: 
				labeledChart.setTopView(legend, overlap);
				break;
				
			default:
				labeledChart.setRightView(legend, overlap);
		}
		
		
		//=== Actually alter the chart, with his properties, making him a title ===//
		String title = chartProperties.getTitle();
		
		tracer.trace("Chart title [{0}]", title);

		// Title and left note are optional; a null from the properties leaves that part of the
		// LabeledChart unset.
		if (title != null)
			labeledChart.setTitle(title);
			
		
		//=== Actually alter the chart, with his properties, making him a left note ===//
		String leftNote = chartProperties.getLeftNote();
		if (leftNote != null)
			labeledChart.setLeftNote(leftNote);

		
		return labeledChart;
	}
	
	public Color getBackground() {
		return background;
	}
	
	public ChartProperties getChartProperties() {
		return chartProperties;
	}
	
	public String getName() {
		return name;
	}
	
	public Stroke getStroke() {
		return stroke;
	}
	
	public final ChartType getType() {
		return type;
	}
	
	public String getXAxisLabel() {
		return xAxisLabel;
	}
	
	public String getYAxisLabel() {
		return yAxisLabel;
	}

	/**
	 * @return lt.monarch.chart.Chart
	 * @param userSession com.ibm.it.rome.common.access.UserSession
	 */
	abstract Chart handleCreateChart(UserSession userSession) throws SlmException;
	
	public void setBackground(Color background) {
		this.background = background;
	}

	public void setChartProperties(ChartProperties chartProperties) {
		this.chartProperties = chartProperties;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public void setStroke(Stroke stroke) {
		this.stroke = stroke;
	}
	
	public void setXAxisLabel(String xAxisLabel) {
		this.xAxisLabel = xAxisLabel;
	}
	
	public void setYAxisLabel(String yAxisLabel) {
		this.yAxisLabel = yAxisLabel;
	}
	
	/**
	 * Runs before handleCreateChart inside the same try block, so an unchecked exception here
	 * stops the build and is reported as SlmException.
	 */
	abstract void validateDataModel() throws CmnException;
}
