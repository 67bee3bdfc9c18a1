/*
 * Draws a PlotLine as a Monarch line chart that connects every point in order, with a thin dashed
 * stroke and round dot markers for small data sets. Each X coordinate is read as a millisecond
 * time and turned into a Date. The X axis comes from AxisMapperFactory for the session, and the Y
 * axis runs linearly from minY to just above the largest Y. The base class runs validateDataModel
 * before handleCreateChart, so createChart works on at least two points with distinct first and
 * last X, and handleCreateChart absorbs errors from chart building by returning null.
 */
package com.ibm.it.rome.slm.graphics.monarch;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.admin.bl.PlotLine;
import com.ibm.it.rome.slm.graphics.LineChartType;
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
import lt.monarch.chart.SimpleChartDataModel2D;
import lt.monarch.chart.chart2D.Axis2D;
import lt.monarch.chart.chart2D.Axis2DX;
import lt.monarch.chart.chart2D.Axis2DY;
import lt.monarch.chart.chart2D.Chart2D;
import lt.monarch.chart.chart2D.ConnectedSeries;
import lt.monarch.chart.chart2D.PlaneMapper2D;
import lt.monarch.chart.mapper.MathAxisMapper;
import lt.monarch.chart.marker.DotMarker;

public final class AdminTrendAnalysisLineChart extends AdminAbstractChart {
		
	/**
	 * Set once; the private constructor leaves it null, which validateDataModel rejects.
	 */
	private final PlotLine model;
	
	private Color outlineColor = Color.blue;
	private Color fillColor = Color.blue;
	private Color markerColor = Color.yellow;
	
	/**
	 * Marker size handed to DotMarker.setDotSize.
	 */
	private int dotSize = 5;
	/**
	 * Dot markers appear only when the point count is below this value; with the default 60, a
	 * 59-point line gets dots and a 60-point line does not.
	 */
	private int markerThresholdValue = 60;
	private double minY = 0;
	
	private AdminTrendAnalysisLineChart(UserSession userSession) { 
		super(new LineChartType(), userSession); 
		model = null; 
	}
	
	public AdminTrendAnalysisLineChart(UserSession userSession, PlotLine model) {
		super (new LineChartType(), userSession);
		this.model = model;
		// Width 1.3 with a one-entry dash array, so opaque and clear segments each last 1.5 units
		// starting at phase 0; the miter limit is 1.5.
		setStroke(new BasicStroke(1.3f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.5f, new float[] {1.5f}, 0.0f));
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

		SimpleChartDataModel2D dataModel;
		Date xCoordinateArray[] = new Date[xCoordinates.length];

		tracer.trace("LINE CHART: Adding {0} points to model.", xCoordinates.length);
		
		// Each Number is taken as milliseconds since the epoch, and any fractional part is dropped
		// by longValue.
		for (int idx = 0; idx < xCoordinateArray.length; idx++)
			xCoordinateArray[idx] = new Date(xCoordinates[idx].longValue());		
			
		// Dates and the original Y numbers are paired by index, giving one model point per
		// PlotLine point.
		dataModel = new SimpleChartDataModel2D(xCoordinateArray, yCoordinates);
	
		tracer.trace(
			"LINE CHART (Visible range): Start date [{0}] Stop date [{1}]",
			new Object[] { 
				xCoordinateArray[0].toString(), 
				xCoordinateArray[xCoordinateArray.length - 1].toString() 
				});
	
		Axis2DX x = null;
		Axis2DY y = null;

		//--- X Axis Creation ---//
		AxisMapperFactory axisMapperFactory = new AxisMapperFactory(this.userSession);
		// The axis spans the first to the last Date, not getXMin and getXMax.
		AxisMapper mapper = axisMapperFactory.createAxisMapper(
			xCoordinateArray[0], 
			xCoordinateArray[xCoordinateArray.length-1]
			);
		x = new Axis2DX(mapper);
				
		Locale locale = userSession.getLocale();
		if (locale == null)
			locale = Locale.US;
	
		x.setTitle(getXAxisLabel());
		((Axis2D)x).setTitlePosition(1);
	
		//--- Y Axis Creation ---//
		tracer.trace(
			"Creating a MATH AXIS MAPPER for the Y axis. Range [{0}, {1}]",
			new Object[]{ new Double(yMin), new Double(yMax) }
			);
	
		// Pad the top of the Y range by 5% of the data range, at least 1
		double appoMin = getMinY();
		// Example: Y from 2 to 12 gives a pad of 0.5 and an axis from minY to 12.5; a flat line at
		// 7 gets a pad of 1, so the default minY gives an axis from 0 to 8.
		double appoMax = Math.abs(0.05 * (yMax-yMin));
		
		if (appoMax == 0) 
			appoMax = 1;
		
		y = new Axis2DY(new MathAxisMapper(appoMin, yMax + appoMax));
		
		y.setTitle(getYAxisLabel());
		((Axis2D)y).setTitlePosition(1);
	
		//--- Series Creation ---//
		ConnectedSeries connectedSeries = new ConnectedSeries(dataModel, x, y);
		connectedSeries.setLineColor(getOutlineColor());
		connectedSeries.setName(getName());
		connectedSeries.setStroke(getStroke());
		
		if (xCoordinates.length < getMarkerThresholdValue()) {
			DotMarker dotMarker = new DotMarker();
			dotMarker.setFillColor(getMarkerColor());
			// The marker outline is fixed to black; only the fill colour and the size can be set.
			dotMarker.setOutlineColor(Color.black);
			dotMarker.setDotSize(getDotSize());
	
			connectedSeries.showMarkers(dotMarker);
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
	
		grid.setChart(chart);
	
		//--- Set Chart View Objects (Grid, Axis and Series) ---//
		((MultiSeriesChartBase) chart).setObjects(new ChartObject[] { grid, x, y, connectedSeries });
	
		tracer.trace("Chart created.");
		
		return chart;
	}
	
	public int getDotSize() { return dotSize; }
	
	public Color getFillColor() { return fillColor; }
	
	public Color getMarkerColor() { return markerColor; }

	public int getMarkerThresholdValue() { return markerThresholdValue; }
	
	public double getMinY() { return minY;	}

	public Color getOutlineColor() { return outlineColor; }

	/**
	 * @param userSession com.ibm.it.rome.common.access.UserSession
	 */
	final Chart handleCreateChart(UserSession userSession) throws SlmException {

		// Stays null when createChart throws, so the caller receives null instead of an exception,
		// and no SlmException is raised for errors in this step.
		Chart ret = null;
		
		try	{
			ret = createChart(userSession, model);
		}
		catch (Exception e)	{
			// A failed chart creation yields no chart
		}
			
		return ret;
	}
	
	public void setDotSize(int newDotSize) { dotSize = newDotSize; }
	
	public void setFillColor(Color newFillColor) { fillColor = newFillColor; }
	
	public void setMarkerColor(Color newMarkerColor) { markerColor = newMarkerColor; }
	
	public void setMarkerThresholdValue(int newMarkerThresholdValue) { markerThresholdValue = newMarkerThresholdValue; }
	
	public void setMinY(double newMinY) { minY = newMinY;	}

	public void setOutlineColor(Color newOutlineColor) { outlineColor = newOutlineColor; }

	final void validateDataModel() throws CmnException {
		tracer.trace("Validating DATA MODEL.");
		
		if (model == null)
			throw new IllegalArgumentException("Data Model [PlotLine] is NULL.");
			
		int numPoint = model.getSize();
		// At least two points are needed for one line segment and for a non-empty time axis.
		if (numPoint < 2)
			throw new IllegalArgumentException("Illegal Data Model [PotLine]. Number of points must be at least 2.");
		
		Number firstPointXCoordinate = model.getXCoordinate(0);
		Number lastPointXCoordinate = model.getXCoordinate(numPoint - 1);
	
		// Compared as longs, the same truncation that is used when the Dates are built, so 1000.2
		// and 1000.9 count as equal.
		if (firstPointXCoordinate.longValue() == lastPointXCoordinate.longValue())
			throw new IllegalArgumentException("Illegal Data Model [PlotLine]. First and last points cannot be equals.");
		
		tracer.trace("DATA MODEL validated");		
	}
}
