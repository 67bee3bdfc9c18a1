package com.ibm.it.rome.slm.graphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.util.Date;

import lt.monarch.chart.AbstractChartSeries;
import lt.monarch.chart.chart2D.Axis2DX;
import lt.monarch.chart.chart2D.Axis2DY;
import lt.monarch.chart.chart2D.EventSeries;
import lt.monarch.chart.chart2D.SimpleEventChartDataModel;
import lt.monarch.chart.marker.SquareMarker;

/**
 * This is a step chart implementing the EventSeries API. It is used by the factory as alternative to the step (line) chart,
 * and is the factory's default chart style (EVENT).
 */
public class UsageTrendEventChart extends UsageTrendAbstractChart {

	private int markerThresholdValue;
	private Color outlineColor;
	private Color markerOutlineColor;
	private Color markerFillColor;
	private int dotSize;
	protected Stroke stroke;
	
	public UsageTrendEventChart( TlmChartDataModel model ) {
		super( model );
		markerThresholdValue = 50;
		outlineColor = Color.blue;
		markerOutlineColor = Color.blue;
		markerFillColor = Color.yellow;
		dotSize = 6;
		stroke = new BasicStroke( ( float ) 1.2 );
	}

	protected AbstractChartSeries buildPlot( Axis2DX axis1, Axis2DY axis2 ) {
		String methodName = "<buildPlot>";
		tracer.entry( methodName );
		Date[] dateCoord = ChartUtil.createDateValues( model.getSampledXCoordinates() ); 
		
		SimpleEventChartDataModel data = new SimpleEventChartDataModel();
		int length = dateCoord.length; 
		// Each event runs from one sample to the next with the earlier sample's value, so n
		// samples give n-1 events and the last value is not drawn; fewer than two samples give an
		// empty series.
		for( int i = 0; i < ( length - 1 ); i++ ) {
			data.addEvent( dateCoord[ i ], dateCoord[ i + 1 ], model.getSampledYCoordinates()[ i ] );
		}
		EventSeries series = new EventSeries( data, axis1, axis2 );
		series.setColor( outlineColor );
		series.style.setStroke( stroke );
		series.setName( legend );
		// the square markers are shown only when there are few samples
		if( dateCoord.length < markerThresholdValue ) {
			SquareMarker m = new SquareMarker();
			m.setFillColor( markerFillColor );
			m.setOutlineColor( markerOutlineColor );
			m.setDotSize( dotSize );
			// The same marker is used for both ends of each event.
			series.showMarkers( m, m ); 
		}
		tracer.exit( methodName );
		return series;
	}

}
