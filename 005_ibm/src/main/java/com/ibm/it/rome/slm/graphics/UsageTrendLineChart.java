package com.ibm.it.rome.slm.graphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.util.Date;

import lt.monarch.chart.AbstractChartSeries;
import lt.monarch.chart.SimpleChartDataModel2D;
import lt.monarch.chart.chart2D.Axis2DX;
import lt.monarch.chart.chart2D.Axis2DY;
import lt.monarch.chart.chart2D.ConnectedSeries;
import lt.monarch.chart.marker.DotMarker;

/**
 * It is analog to the step chart but with connected cartesian coordinates i.e. it joins every pair of points
 * (the single points are shown only in case the number of points (calculated, not necessarily evaluated) is less than a certain
 * "threshold" value) 
 */
public class UsageTrendLineChart extends UsageTrendAbstractChart {

	private Color outlineColor;
	private Color fillColor; // not used
	private Color markerColor;
	private int dotSize;
	private int markerThresholdValue;

	protected Stroke stroke;

	public UsageTrendLineChart( TlmChartDataModel model ) {
		super( model );
		outlineColor = Color.blue;
		fillColor = Color.blue;
		markerColor = Color.yellow;
		dotSize = 5;
		markerThresholdValue = 60;
		stroke = new BasicStroke( ( float ) 1.2 ); 
	}

	protected AbstractChartSeries buildPlot( Axis2DX axis1, Axis2DY axis2 ) {
		String methodName = "<buildPlot>";
		tracer.entry( methodName );
		Date[] dateCoord = ChartUtil.createDateValues( model.getSampledXCoordinates() );
		// dates and values are passed as separate arrays
		ConnectedSeries series = new ConnectedSeries( new SimpleChartDataModel2D( dateCoord, model.getSampledYCoordinates() ), axis1, axis2 );
		series.setLineColor( outlineColor );
		series.setStroke(stroke);
		series.setName( legend );
		// the dot markers are shown only when there are few points
		if( dateCoord.length < markerThresholdValue ) {
			DotMarker m = new DotMarker();
			m.setFillColor( markerColor );
			// Markers share the line colour for their outline so they blend with the series.
			m.setOutlineColor( outlineColor );
			m.setDotSize( dotSize );
			series.showMarkers( m );
		}
		tracer.exit( methodName );
		return series;
	}
		
}
