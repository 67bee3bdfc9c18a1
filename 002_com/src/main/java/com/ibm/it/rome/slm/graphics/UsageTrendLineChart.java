/*
 * Builds the plot section of the line-style usage trend chart: one data set of (x, y) points taken
 * from the model, an X axis holding epoch milliseconds shown as dates, and a Y axis whose top and
 * grid step come from the model's peak value. buildChart in UsageTrendAbstractChart creates
 * chartView and its configuration, then calls getChartType and buildPlot, so chartView is already
 * set whenever buildPlot runs. Above 100 points the model's sampled coordinates are drawn instead
 * of the full series.
 */
package com.ibm.it.rome.slm.graphics;

import com.ibm.etools.svgwidgets.input.Axes;
import com.ibm.etools.svgwidgets.input.AxisDefinition;
import com.ibm.etools.svgwidgets.input.Configuration;
import com.ibm.etools.svgwidgets.input.Coordinates;
import com.ibm.etools.svgwidgets.input.CustomFormat;
import com.ibm.etools.svgwidgets.input.Data;
import com.ibm.etools.svgwidgets.input.DataSet;
import com.ibm.etools.svgwidgets.input.DataSets;
import com.ibm.etools.svgwidgets.input.InputFactory;
import com.ibm.etools.svgwidgets.input.UnitDefinition;
import com.ibm.etools.svgwidgets.input.impl.CustomFormatImpl;

import java.util.List;

/**
 * Usage trend chart drawn as a line.
 */
public class UsageTrendLineChart extends UsageTrendAbstractChart 
{
	/**
	 * Constructor for UsageTrendLineChart.
	 */
	public UsageTrendLineChart(TlmChartDataModel model) 
	{
		super(model);
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.graphics.UsageTrendAbstractChart#getChartType()
	 */
	protected String getChartType() 
	{
		return "line";
	}

	/**
	 * @param inputBuilder
	 * @param configuration
	 */
	protected void buildPlot(InputFactory inputBuilder, Configuration configuration) 
	{
        // Creates the data section
        Data data = inputBuilder.createData(chartView);

        // sets the data section 
        chartView.setData(data);

		DataSets dataSets = inputBuilder.createDataSets(chartView);
		data.setDataSets(dataSets);
		List dataSetList = dataSets.getDataSet(); // The list object

		DataSet dataSet = inputBuilder.createDataSet(chartView);
		dataSet.setLabel(getLegend()); // Usage type name
		dataSetList.add(dataSet);
		
		List coordList = dataSet.getCoordinates(); // The list of (X,Y) coordinates
		
		Number[] xCoordinates = model.getXCoordinates();
		Number[] yCoordinates = model.getYCoordinates();
		
		// Too many points: use the sampled coordinates
		if (xCoordinates.length > 100)
		{
			xCoordinates = model.getSampledXCoordinates();
			yCoordinates = model.getSampledYCoordinates();
		}
		
		Coordinates cooObj = null;
		// The bound checks both arrays, so if the X and Y arrays differ in length, only the
		// shorter count of points is drawn.
		for (int i = 0; i < yCoordinates.length && i < xCoordinates.length; i++)
		{
			cooObj = inputBuilder.createCoordinates(chartView);
			// longValue drops any fractional part, so both the time and the usage value are
			// plotted as whole numbers.
			cooObj.setValue1(new Double(xCoordinates[i].longValue()));			
			cooObj.setValue2(new Double(yCoordinates[i].longValue()));						
			coordList.add(cooObj);
		}
		
		Axes axes = inputBuilder.createAxes(chartView);
		
		AxisDefinition xAxis = inputBuilder.createAxisDefinition(chartView);
		xAxis.setLabel(getXLabel());
		xAxis.setLabelRotation(30.0);
		CustomFormat format = new CustomFormatImpl(chartView);
		// The formatter is named by class; it reads each X value as a Double of milliseconds and
		// prints it as a short date.
		format.setFormatClass("com.ibm.it.rome.slm.graphics.TrendSVGCustomFormatter");
		xAxis.setCustomFormat(format);
		
		// setMarkers sets day-based minor and major units and widens the range by one minor unit
		// on each side of the time window.
		setMarkers(inputBuilder, xAxis);
		axes.setIndependentAxis(xAxis);
				
		AxisDefinition yAxis = inputBuilder.createAxisDefinition(chartView);
		yAxis.setLabel(getYLabel());                
				
		double max = model.getYMax().doubleValue();
		// Adds 10% headroom and rounds up, e.g. a peak of 47 gives 47 + 4.7 = 51.7, so the top is
		// 52.
		max = Math.ceil(max + (max * 0.1)); // addOneandRoundup
		// A peak of zero would give an empty axis range, so the top becomes 1.
		max = max == 0 ? 1 : max;  // (max = 0) ? 1.0 : max 
		yAxis.setMax(max);
		                
		format = new CustomFormatImpl(chartView);
		format.setFormatClass("com.ibm.it.rome.slm.graphics.TrendSVGYCustomFormatter");
		yAxis.setCustomFormat(format);
		
		UnitDefinition major = inputBuilder.createUnitDefinition(chartView);
		major.setShowGridLine(true);
		major.setShowTick(false);
		
		double adjMax = 1.0;
		// The grid step is about one sixth of the top, e.g. 52 gives ceil(8.67) = 9; a top of 10
		// or less keeps a step of 1.
		if (max > 10)
		{
			adjMax = Math.round(Math.ceil(max / 6.0));            	
			// Steps above 100 round up to a multiple of ten, e.g. a top of 700 gives 117, then
			// ceil(11.7) * 10 = 120.
			if (adjMax > 100)
			{
				if (adjMax % 10.0 != 0)
					adjMax = Math.ceil(adjMax * 0.1) * 10.0;
			}      
		}
		
		major.setValue(adjMax);
		yAxis.setMajorUnit(major);
		
		axes.setPrimaryDependentAxis(yAxis);
						
		configuration.setAxes(axes);
	}
}
