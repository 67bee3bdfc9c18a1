/*
 * Draws a PlotLine as a Monarch event chart in which each point becomes an event lasting from its
 * own X date to the next point's date at its own Y value, giving a step-shaped trend over time.
 * The base class runs validateDataModel first, which guarantees at least two points with distinct
 * first and last X. The X axis comes from AxisMapperFactory for the user's session, and the Y axis
 * is a linear mapper from minY to just above the largest Y. Square markers are added only for
 * small data sets.
 */
package com.ibm.it.rome.slm.graphics.monarch;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.admin.bl.PlotLine;
import com.ibm.it.rome.slm.graphics.ChartUtil;
import com.ibm.it.rome.slm.graphics.EventChartType;
import com.ibm.it.rome.slm.system.SlmException;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.Date;
import java.util.Locale;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.Chart;
import lt.monarch.chart.ChartObject;
import lt.monarch.chart.Grid;
import lt.monarch.chart.MultiSeriesChartBase;
import lt.monarch.chart.chart2D.Axis2DX;
import lt.monarch.chart.chart2D.Axis2DY;
import lt.monarch.chart.chart2D.Chart2D;
import lt.monarch.chart.chart2D.EventSeries;
import lt.monarch.chart.chart2D.PlaneMapper2D;
import lt.monarch.chart.chart2D.SimpleEventChartDataModel;
import lt.monarch.chart.mapper.MathAxisMapper;
import lt.monarch.chart.marker.SquareMarker;

public final class AdminTrendAnalysisEventChart extends AdminAbstractChart {
	
	/**
	 * Set once; the private constructor leaves it null, which validateDataModel rejects.
	 */
	private final PlotLine model;
	
	/**
	 * Markers are drawn only when the point count is below this value: with 50, a 49-point line
	 * gets markers and a 50-point one does not.
	 */
	private int markerThresholdValue = 50;
	
	private Color outlineColor = Color.blue;
	private Color markerOutlineColor = Color.blue;
	private Color markerFillColor = Color.yellow;
	private int dotSize = 6;
	/**
	 * Lower end of the Y axis, used as is instead of the data minimum, so Y values below it lie
	 * under the axis range.
	 */
	private double minY = 0;
	
	private AdminTrendAnalysisEventChart(UserSession userSession) { 
		super(new EventChartType(), userSession); 
		model = null; 
	}
	
	public AdminTrendAnalysisEventChart(UserSession userSession, PlotLine model) {
		super (new EventChartType(), userSession);
		this.model = model;
		// Replaces the base default stroke width of 1.2 with 1.5.
		setStroke(new BasicStroke(1.5f));		
	}
	
	/**
	 * @return lt.monarch.chart.chart2D.Chart2D
	 * @param userSession com.ibm.it.rome.common.access.UserSession
	 * @param plotLine com.ibm.it.rome.slm.admin.bl.PlotLine
	 */
	private Chart2D createChart(UserSession userSession, PlotLine plotLine) {

		tracer.trace("Starting chart creation.");
	
		long xMax = plotLine.getXMax().longValue();
		long xMin = plotLine.getXMin().longValue();
		double yMax = plotLine.getYMax().doubleValue();
		double yMin = plotLine.getYMin().doubleValue();
		
		Number[] xCoordinates = plotLine.getXCoordinates();
		Number[] yCoordinates = plotLine.getYCoordinates();

		SimpleEventChartDataModel dataModel = new SimpleEventChartDataModel();

		int arrayLen = xCoordinates.length;
		// Dates are indexed like the coordinates; index 0 and the last index set the axis span.
		Date[] dateValues = ChartUtil.createDateValues(xCoordinates);
		
		tracer.trace("Adding {0} events to model.", arrayLen);
		// Each event spans from one point to the next
		for (int i = 0; i < arrayLen - 1; i++) {
			// n points give n-1 events, and the last point only closes the previous event, so its
			// Y value is never drawn. Example: dates d0, d1, d2 with Y values 5, 8, 3 give [d0,d1]
			// at 5 and [d1,d2] at 8.
			dataModel.addEvent(dateValues[i], dateValues[i + 1], yCoordinates[i]);
		}
		
		tracer.trace(
			"EVENT CHART: Start date [{0}] Stop date [{1}]",
			new Object[] { 
				dateValues[0].toString(), 
				dateValues[dateValues.length - 1].toString()
				});
	
		Axis2DX x = null;
		Axis2DY y = null;
		
		//--- X Axis Creation ---//
		AxisMapperFactory axisMapperFactory = new AxisMapperFactory(this.userSession);
		// The X range is taken from the first and last dates, not from getXMin and getXMax.
		AxisMapper mapper = axisMapperFactory.createAxisMapper(
			dateValues[0], 
			dateValues[dateValues.length - 1]
			);
		x = new Axis2DX(mapper);
		
		Locale locale = userSession.getLocale();
		if (locale == null)
			locale = Locale.US;
	
		x.setTitle(getXAxisLabel());
		x.setTitlePosition(1);
		
		//--- Y Axis Creation ---//
		tracer.trace(
			"Creating a MATH AXIS MAPPER for the Y axis. Range [{0}, {1}]",
			new Object[] { new Double(yMin), new Double(yMax) }
			);
	
		// Pad the top of the Y range by 5% of the data range, at least 1
		double appoMin = getMinY();
		// Example: yMin 10 and yMax 50 give a pad of 2 and an axis from minY (0 by default) to 52;
		// when all Y values are equal the pad becomes 1.
		double appoMax = Math.abs(0.05 * (yMax - yMin));
		
		if (appoMax == 0) appoMax = 1;
		
		y = new Axis2DY(new MathAxisMapper(appoMin, yMax + appoMax));
		
		y.setTitle(getYAxisLabel());
		y.setTitlePosition(1);
		
		//--- Series Creation ---//
		EventSeries eventSeries = new EventSeries(dataModel, x, y);
		eventSeries.setColor(getOutlineColor());
		eventSeries.setName(getName());
		eventSeries.style.setStroke(getStroke());
	
		// The threshold is compared with the raw point count, not the event count.
		if (xCoordinates.length < getMarkerThresholdValue())
		{
			SquareMarker squareMarker = new SquareMarker();
			squareMarker.setFillColor(getMarkerFillColor());
			squareMarker.setOutlineColor(getMarkerOutlineColor());
			squareMarker.setDotSize(getDotSize());
	
			eventSeries.showMarkers(squareMarker, squareMarker);
		}
	
		//--- Grid Creation ---//
		Grid grid = new Grid(
			new PlaneMapper2D(), 
			x.getMapper(), 
			y.getMapper()
			);
	
		//--- Chart Creation ---//
		Chart2D chart = new Chart2D();
		chart.setXAxis(x);
		chart.setYAxis(y);
		chart.setBackground(getBackground());
	
		// The grid takes the axes' own mappers, so its lines follow the same scales as x and y.
		grid.setChart(chart);
	
		//--- Set Chart View Objects (Grid, Axis and Series) ---//
		((MultiSeriesChartBase) chart).setObjects(new ChartObject[] { grid, x, y, eventSeries });
	
		tracer.trace("Chart created.");
		
		return chart;
	}
	
	public int getDotSize() { return dotSize; }
	
	public Color getMarkerFillColor() { return markerFillColor; }
	
	public Color getMarkerOutlineColor() {
		return markerOutlineColor; 
	}
	
	public int getMarkerThresholdValue() {
		return markerThresholdValue; 
	}
	
	public double getMinY() { return minY; }
	
	public Color getOutlineColor() {
		return outlineColor; 
	}
	
	/**
	 * @param userSession com.ibm.it.rome.common.access.UserSession
	 */
	final Chart handleCreateChart(UserSession userSession) throws SlmException {
	
		// Exceptions from createChart are not caught here, so they reach createChartView, which
		// wraps the runtime ones into SlmException.
		return createChart(userSession, model);
	}
	
	public void setDotSize(int newDotSize) {
		dotSize = newDotSize;
	}
	
	public void setMarkerFillColor(Color newMarkerFillColor) {
		markerFillColor = newMarkerFillColor;
	}
	
	public void setMarkerOutlineColor(Color newMarkerOutlineColor) {
		markerOutlineColor = newMarkerOutlineColor;
	}
	
	public void setMarkerThresholdValue(int newMarkerThresholdValue) {
		markerThresholdValue = newMarkerThresholdValue;
	}
	
	public void setMinY(double newMinY) { minY = newMinY; }
	
	public void setOutlineColor(Color newOutlineColor) {
		outlineColor = newOutlineColor;
	}
	
	final void validateDataModel() throws CmnException {
		
		tracer.trace("Validating DATA MODEL.");
		
		if (model == null)
			throw new IllegalArgumentException("Data Model [PlotLine] is NULL.");
			
		int numPoint = model.getSize();
		// Fewer than two points would leave no event to draw and no span for the time axis.
		if (numPoint < 2)
			throw new IllegalArgumentException("Illegal Data Model [PotLine]. Number of points must be at least 2.");
		
		Number firstPointXCoordinate = model.getXCoordinate(0);
		Number lastPointXCoordinate = model.getXCoordinate(numPoint - 1);
	
		// X values are compared as longs, so the first and last points count as equal when they
		// truncate to the same whole number; for example, 1000.2 and 1000.9 both give 1000.
		if (firstPointXCoordinate.longValue() == lastPointXCoordinate.longValue())
			throw new IllegalArgumentException("Illegal Data Model [PlotLine]. First and last points cannot be equals.");
		
		tracer.trace("DATA MODEL validated");
	}
}
