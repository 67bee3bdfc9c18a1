package com.ibm.it.rome.slm.graphics;

import com.ibm.it.rome.slm.graphics.monarch.AxisMapperFactory;
import com.ibm.it.rome.slm.graphics.monarch.CustomAxis2DY;

import java.awt.Color;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.TimeZone;

import lt.monarch.chart.AbstractChartObject;
import lt.monarch.chart.AbstractChartSeries;
import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartObject;
import lt.monarch.chart.Grid;
import lt.monarch.chart.View;
import lt.monarch.chart.chart2D.Axis2DX;
import lt.monarch.chart.chart2D.Axis2DY;
import lt.monarch.chart.chart2D.Chart2D;
import lt.monarch.chart.chart2D.PlaneMapper2D;
import lt.monarch.chart.legend.Legend;
import lt.monarch.chart.mapper.MathAxisMapper;
import lt.monarch.chart.view.LabeledChart;

/**
 * Base class for Usage Trend Charts: provides common facility (labels, axis, grid and legend) for the trend charts
 */
public abstract class UsageTrendAbstractChart extends TlmChart {
	
	protected Date start;
	protected Date stop;
	protected long maxValue;
	protected long minValue;
	protected int V_RANGE_MIN;
	protected double V_RANGE_FACTOR;
	protected int MAX_FRACTION_DIGITS;
	protected int MIN_FRACTION_DIGITS;
	/**
	 * Used both by the date axis mapper and by the date formats in the description, so both show
	 * the same zone.
	 */
	TimeZone timeZone;

	public UsageTrendAbstractChart( TlmChartDataModel model ) {
		super( model );
		// Defaults to GMT until setTimeZone is called.
		timeZone = TimeZone.getTimeZone( "GMT" );
		start = new Date();
		stop = new Date();
		// Placeholder range; buildChart recomputes maxValue, so the description limits are only
		// meaningful after buildChart has run.
		maxValue = 20;
		minValue = 0;
		V_RANGE_MIN = 5;
		V_RANGE_FACTOR = 1.1;
		MAX_FRACTION_DIGITS = 2;
		MIN_FRACTION_DIGITS = 0;
	}

	/**
	 * Specifies the start and stop date for this chart.
	 * @param startTime
	 * @param stopTime
	 */
	public void setTimeWindow( Date startTime, Date stopTime ) {
		start = startTime;
		stop = stopTime;
	}
	
	protected abstract AbstractChartSeries buildPlot( Axis2DX axis1, Axis2DY axis2 );
	
	public View buildChart() {
		String methodName = "<buildChart>";
		tracer.entry( methodName );
		// create the mapper for the date axis

		AxisMapper mapper = new AxisMapperFactory(locale, timeZone).createAxisMapper(start, stop);

		// create X-axis for the mapper. One axis line, several ticks and a scale title.
		Axis2DX dateAxis = new Axis2DX( mapper );
		dateAxis.setTitle( getXLabel() );
		dateAxis.setTitlePosition( 1 );
		// create axis mapper for the values; fixed range, mapping scheme
		if (model.getYMax().doubleValue() < V_RANGE_MIN)
			maxValue = V_RANGE_MIN;
		else
			maxValue = Math.round(model.getYMax().doubleValue() * V_RANGE_FACTOR);
		
		MathAxisMapper valueMapper = new MathAxisMapper( minValue, maxValue);
		// comes with a scale title, a single value axis line and several ticks

		CustomAxis2DY valueAxis = new CustomAxis2DY( valueMapper );
		valueAxis.setTitle( getYLabel() );
		valueAxis.setTitlePosition( 1 );
		// plotting curves or bars
		AbstractChartSeries plot = buildPlot( dateAxis, valueAxis );   // e.g.: ConnectedSeries, EventSeries

		// plane grid
		AbstractChartObject grid = new Grid( new PlaneMapper2D(), mapper, valueMapper );

		// assemble the mandatory model of a 2D chart
		Chart2D model = new Chart2D();
		model.setXAxis( dateAxis );
		model.setYAxis( valueAxis );
		model.setBackground( Color.white );
		// The grid must know its chart before being added to the object list.
		grid.setChart( model );
		// Order of the array is the drawing order: grid first, plot last so it stays on top.
		model.setObjects( new ChartObject[] { grid, dateAxis, valueAxis, plot } );
		// here is the final labeled view
		LabeledChart view = new LabeledChart( model );
		// add chart legend
		view.setRightView( new Legend( model ), 100 );
		chartView = view;
		tracer.exit( methodName );
		return chartView;
	}

	public void setTimeZone(TimeZone tz)
	{
		timeZone = tz;
	}

	/**
	 * Final so every trend chart describes itself the same way; minValue and maxValue are those
	 * computed by the last buildChart.
	 */
	protected final void buildDataDependentDescription(TlmChartDescription description) 
	{
		String methodName = "<buildDataDependentDescription>";
		tracer.entry( methodName );
		// Short date with long time, in the chart locale and time zone, so peak times and limits
		// match the axis.
		DateFormat df = DateFormat.getDateTimeInstance( DateFormat.SHORT,
														DateFormat.LONG,
														locale );
		df.setTimeZone( timeZone );
			
		NumberFormat nf = NumberFormat.getNumberInstance( locale );
		// Averages and peaks show at most two decimals and none when whole, e.g. 3.456 becomes
		// 3.46 and 4.0 becomes 4.
		nf.setMaximumFractionDigits( MAX_FRACTION_DIGITS );
		nf.setMinimumFractionDigits( MIN_FRACTION_DIGITS );

		description.setXLeftLimit( df.format ( start ) );
		description.setXRightLimit( df.format( stop ) );
		description.setYBottomLimit( String.valueOf( minValue ) );
		description.setYUpperLimit( String.valueOf( maxValue ) );
		String[] dates = ChartUtil.formatDateValues ( ChartUtil.createDateValues( model.getSampledXCoordinates() ), 
													  locale, timeZone );
		String[] values = ChartUtil.formatValues( model.getSampledYCoordinates(), locale );
		description.setAvgValue( nf.format( model.getAverage() ) );

		description.setMaxPeakValue( nf.format( model.getYHWM() ) );
		// Peak times are stored as millisecond longs and turned into dates here.
		description.setMaxPeakTime( df.format( new Date ( model.getXHWM().longValue() ) ) );
		description.setMinPeakValue( nf.format( model.getYLWM() ) );
		description.setMinPeakTime( df.format( new Date ( model.getXLWM().longValue() ) ) );
		description.setTimeList( dates );
		description.setValueList( values );
		tracer.exit( methodName );
	}
	
}
