/*
 * Supplies the plot for the step chart style. buildPlot turns the model's sampled x coordinates
 * into dates, pairs them with the sampled y values in an AdminStepDataModel, and draws them as a
 * filled, outlined ConnectedSeries. The inherited buildChart calls it with axes it has already
 * built, then adds the grid, axes and legend around it.
 */
package com.ibm.it.rome.slm.graphics;

import com.ibm.it.rome.slm.graphics.monarch.AdminStepDataModel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.util.Date;

import lt.monarch.chart.AbstractChartSeries;
import lt.monarch.chart.chart2D.Axis2DX;
import lt.monarch.chart.chart2D.Axis2DY;
import lt.monarch.chart.chart2D.ConnectedSeries;

/**
 * This is a step chart drawn by a ConnectedSeries over an AdminStepDataModel, which gives the line its step shape.
 */
public class UsageTrendStepChart extends UsageTrendAbstractChart{

	private Color outlineColor;
	private Color fillColor; 
	private Stroke stroke;
	
	public UsageTrendStepChart( TlmChartDataModel model ) {
		super( model );
		// Outline and fill share one light blue, so the line and its filled area read as one
		// shape.
		outlineColor = new Color( 127, 127, 255 );
		fillColor = new Color( 127, 127, 255 );
		stroke = new BasicStroke( ( float ) 1.2 );
	
	}
		
	protected AbstractChartSeries buildPlot( Axis2DX axis1, Axis2DY axis2 ) {
		String methodName = "<buildPlot>";
		tracer.entry( methodName );
		Date[] dateCoord = ChartUtil.createDateValues( model.getSampledXCoordinates() );
		
		AdminStepDataModel adminStepModel = new AdminStepDataModel( dateCoord, model.getSampledYCoordinates() );

			ConnectedSeries series = new ConnectedSeries( adminStepModel, axis1, axis2 );
			series.setLineColor( outlineColor );
			series.setFillColor( fillColor );
			series.setStroke( stroke );
			// The legend is read only here, so setLegend must be called before buildChart.
			series.setName( legend );

			tracer.exit( methodName );
		return series;
	}

}
