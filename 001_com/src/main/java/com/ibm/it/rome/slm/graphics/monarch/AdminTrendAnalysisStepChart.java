/*
 * Builds a step chart from a PlotLine whose x coordinates are millisecond timestamps. createChart
 * turns each x value into a Date, pairs the dates with the y values in an AdminStepDataModel, and
 * plots them as a ConnectedSeries over a date X axis from AxisMapperFactory and a linear Y axis,
 * with a grid on a Chart2D. The outline colour, fill colour and lower Y bound are held in fields
 * that callers can change through setters before the chart is built. validateDataModel requires at
 * least two points whose first and last x values differ.
 */
package com.ibm.it.rome.slm.graphics.monarch;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.admin.bl.PlotLine;
import com.ibm.it.rome.slm.graphics.StepChartType;
import com.ibm.it.rome.slm.system.SlmException;

import java.awt.Color;
import java.util.Date;
import java.util.Locale;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.Chart;
import lt.monarch.chart.ChartObject;
import lt.monarch.chart.Grid;
import lt.monarch.chart.chart2D.Axis2DX;
import lt.monarch.chart.chart2D.Axis2DY;
import lt.monarch.chart.chart2D.Chart2D;
import lt.monarch.chart.chart2D.ConnectedSeries;
import lt.monarch.chart.chart2D.PlaneMapper2D;
import lt.monarch.chart.mapper.MathAxisMapper;

public final class AdminTrendAnalysisStepChart extends AdminAbstractChart {

	/**
	 * Plot line supplied at construction; validateDataModel checks it and handleCreateChart builds
	 * the chart from it.
	 */
	private final PlotLine model;
	private Color outlineColor = new Color(127, 127, 255);
	private Color fillColor = new Color(127, 127, 255);
	private Color markerColor = Color.yellow;
	private int markerThresholdValue = 30;
	/**
	 * Lower bound of the Y axis, independent of the data's own minimum; 0.0 keeps the axis
	 * anchored at zero unless a caller changes it.
	 */
	private double minY = 0.0D;

	public AdminTrendAnalysisStepChart(UserSession session, PlotLine data) {
		super(new StepChartType(), session);
		model = data;
	}

	/**
	 * Creates a chart from a plot line
	 */
	private Chart2D createChart(UserSession si, PlotLine data) {

		tracer.trace("Starting chart creation.");
		// The X extremes and the Y minimum read here only feed the trace and the headroom offset
		// below.
		long maxX = data.getXMax().longValue();
		long minX = data.getXMin().longValue();
		double maxY = data.getYMax().doubleValue();
		double minY = data.getYMin().doubleValue();

		Number[] x = data.getXCoordinates();
		Number[] y = data.getYCoordinates();

		Date[] xDate = new Date[x.length];

		tracer.trace("STEP CHART: Adding {0} points to model.", x.length);

		for (int i = 0; i < x.length; i++) {
			xDate[i] = new Date(x[i].longValue());
		}

		// Local model shadows the field of the same name; from here on it is the step data model,
		// not the PlotLine.
		AdminStepDataModel model = new AdminStepDataModel(xDate, y);

		// xDate[0] and the last element need at least one point; an empty plot line throws here.
		tracer.trace("LINE CHART (Visible range): Start date [{0}] Stop date [{1}]", new Object[]{xDate[0].toString(), xDate[xDate.length - 1].toString()});

		AxisMapperFactory fab = new AxisMapperFactory(userSession);
		// The factory applies the session's timezone and locale, so tick labels follow the user's
		// settings rather than the server's.
		AxisMapper mapperX = fab.createAxisMapper(xDate[0], xDate[xDate.length - 1]);

		Axis2DX axisX = new Axis2DX(mapperX);
		Locale locale = si.getLocale();

		if (locale == null) {
			locale = Locale.US;
		}

		axisX.setTitle(getXAxisLabel());
		axisX.setTitlePosition(1);

		tracer.trace("Creating a MATH AXIS MAPPER for the Y axis. Range [{0}, {1}]", new Object[]{new Double(minY), new Double(maxY)});

		// Translate the plot a little bit up
		double offset = Math.abs(0.05 * (maxY - minY));

		// A flat series (maxY equal to minY) gives offset 0, which would leave no visible range at
		// the top; 1 is used instead.
		if (offset == 0F) {
			offset = 1F;
		}

		// The lower end comes from the configurable field via getMinY, not from the data minimum.
		MathAxisMapper mapY = new MathAxisMapper(getMinY(), maxY + offset);
		Axis2DY axisY = new Axis2DY(mapY);
		axisY.setTitle(getYAxisLabel());
		axisY.setTitlePosition(1);

		ConnectedSeries cs = new ConnectedSeries(model, axisX, axisY);
		cs.setLineColor(getOutlineColor());
		cs.setFillColor(getFillColor());
		cs.setName(getName());
		cs.setStroke(getStroke());

		Grid grid = new Grid(new PlaneMapper2D(), axisX.getMapper(), axisY.getMapper());
		Chart2D chart = new Chart2D();
		chart.setXAxis(axisX);
		chart.setYAxis(axisY);
		chart.setBackground(getBackground());
		// The grid is linked to the chart and shares both axis mappers so its lines match the
		// ticks.
		grid.setChart(chart);
		chart.setObjects(new ChartObject[]{grid, axisX, axisY, cs});

		tracer.trace("Chart created.");
		return chart;
	}

	public Color getFillColor() {
		return fillColor;
	}

	public Color getMarkerColor() {
		return markerColor;
	}

	public int getMarkerThresholdValue() {
		return markerThresholdValue;
	}

	public double getMinY() {
		return minY;
	}

	public Color getOutlineColor() {
		return outlineColor;
	}

	/**
	 * Any exception while building is swallowed and null is returned, so callers must check for
	 * null rather than expect an error.
	 */
	final Chart handleCreateChart(UserSession si) throws SlmException {

		Chart chart = null;

		try {
			chart = createChart(si, model);
		} catch (Exception slme) {
			chart = null;
		}

		return chart;
	}

	public void setFillColor(Color color) {
		fillColor = color;
	}

	public void setMarkerColor(Color color) {
		markerColor = color;
	}

	public void setMarkerThresholdValue(int i) {
		markerThresholdValue = i;
	}

	public void setMinY(double v) {
		minY = v;
	}

	public void setOutlineColor(Color color) {
		outlineColor = color;
	}

	/**
	 * Failures are reported as IllegalArgumentException even though the signature declares
	 * CmnException.
	 */
	final void validateDataModel() throws CmnException {

		tracer.trace("Validating DATA MODEL.");

		if (model != null) {
			int points = model.getSize();

			if (points < 2) {
				throw new IllegalArgumentException("Illegal Data Model [PotLine]. Number of points must be at least 2.");
			}

			Number startX = model.getXCoordinate(0);
			Number stopX = model.getXCoordinate(points - 1);

			// Equal first and last x values would give a zero-length date range for the X axis.
			if (startX.longValue() == stopX.longValue()) {
				throw new IllegalArgumentException("Illegal Data Model [PlotLine]. First and last points cannot be equals.");
			}
		} else {
			throw new IllegalArgumentException("Data Model [PlotLine] is NULL.");
		}

		tracer.trace("DATA MODEL validated");
	}
}
