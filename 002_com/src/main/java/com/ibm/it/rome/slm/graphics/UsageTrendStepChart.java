/*
 * Builds the plot section of the step-style usage trend chart as vertical bars. Each model point
 * becomes one category holding one data point, and a zero-valued bar with an empty label is added
 * at each end. Only every groupSize-th bar carries a date label, so roughly seven labels appear
 * whatever the number of points. Above 150 points the model's sampled coordinates are used. The Y
 * axis top and grid step follow the same rules as the line chart. As with the line chart,
 * buildChart in the base class sets chartView before it calls buildPlot.
 */
package com.ibm.it.rome.slm.graphics;

import com.ibm.etools.svgwidgets.input.Axes;
import com.ibm.etools.svgwidgets.input.AxisDefinition;
import com.ibm.etools.svgwidgets.input.CategoricalData;
import com.ibm.etools.svgwidgets.input.Categories;
import com.ibm.etools.svgwidgets.input.Category;
import com.ibm.etools.svgwidgets.input.Configuration;
import com.ibm.etools.svgwidgets.input.CustomFormat;
import com.ibm.etools.svgwidgets.input.Data;
import com.ibm.etools.svgwidgets.input.DataSet;
import com.ibm.etools.svgwidgets.input.DataSets;
import com.ibm.etools.svgwidgets.input.InputFactory;
import com.ibm.etools.svgwidgets.input.UnitDefinition;
import com.ibm.etools.svgwidgets.input.impl.CustomFormatImpl;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * Usage trend chart drawn as vertical bars.
 */
public class UsageTrendStepChart extends UsageTrendAbstractChart 
{
	/**
	 * Constructor for UsageTrendStepChart.
	 */
	public UsageTrendStepChart(TlmChartDataModel model)
	{
		super(model);
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.graphics.UsageTrendAbstractChart#getChartType()
	 */
	protected String getChartType() 
	{
		return "verticalBar";
	}

	/**
	 * @param inputBuilder
	 * @param configuration
	 */
	protected void buildPlot(InputFactory inputBuilder, Configuration configuration) 
	{
        // get the data
        Data data = inputBuilder.createData(chartView);

        // sets the data 
        chartView.setData(data);
		
		Categories categories = inputBuilder.createCategories(chartView);        
		data.setCategories(categories);
        List categoryList = categories.getCategory(); // The list object

        DataSets dataSets = inputBuilder.createDataSets(chartView);
        data.setDataSets(dataSets);		
		List dataSetList = dataSets.getDataSet(); // The list object
		
		Number[] xCoordinates = model.getXCoordinates();
		Number[] yCoordinates = model.getYCoordinates();
		
		// Too many points: use the sampled coordinates
		if (xCoordinates.length > 150)
		{
			xCoordinates = model.getSampledXCoordinates();
			yCoordinates = model.getSampledYCoordinates();
		}         
		
		Category cat = null;
		CategoricalData catData = null;

		// Create sub-dataset for data values
		DataSet dataset = inputBuilder.createDataSet(chartView);
		
		dataset.setLabel(getLegend());
		// The legend text serves as both the label and the id of the single data set.
		dataset.setId(getLegend());
		
		dataSetList.add(dataset);
		
		List dataPointList = dataset.getDataPoint(); // The list object

		cat = null;
		catData = null;

		// A date label every groupSize bars
		double noBars = (double)xCoordinates.length / 7.0;
		// Rounds the point count divided by seven, e.g. 30 points give 4.29 + 0.5 = 4.79, so
		// groupSize is 4 and labels fall on i = 0, 4, 8, up to 28, which makes eight labels.
		int groupSize = new Double(noBars + 0.5).intValue();
		// With fewer than four points the rounding yields 0; raising it to 1 keeps the modulo test
		// below from dividing by zero and labels every bar.
		if (groupSize == 0) groupSize++;
		
		/*
		 * First dummy bar
		 */
		cat = inputBuilder.createCategory(chartView);
		// The leading bar has value 0 and no label, so the first real bar does not sit against the
		// left edge of the plot.
		cat.setId("first");
		categoryList.add(cat);
		cat.setLabel(""); // Empty label
		catData = inputBuilder.createCategoricalData(chartView);
		catData.setCategoryId(cat);
		catData.setValue(0.0); // Category empty, value 0
		dataPointList.add(catData);
		cat.setLabel(""); // Empty label
		/*
		 * One bar per data point
		 */
		for (int i = 0; i < xCoordinates.length; i++)
		{
			cat = inputBuilder.createCategory(chartView);
			cat.setId(String.valueOf(i));
			categoryList.add(cat);
			cat.setLabel(""); // Empty label
			catData = inputBuilder.createCategoricalData(chartView);
			catData.setCategoryId(cat);
			// Y values are indexed by the length of the X array, so the Y array must be at least
			// as long as the X array here.
			catData.setValue(yCoordinates[i].doubleValue());
			dataPointList.add(catData);
			
			if (i % groupSize == 0) 
			{
				// The first bar of each group is labelled with its date in the locale's short
				// style; all other bars keep an empty label.
				String label = DateFormat.getDateInstance(DateFormat.SHORT, locale).format(new Date(xCoordinates[i].longValue()));
				cat.setLabel(label); // Category label = date
			}
		}
		/*
		 * Trailing dummy bar
		 */
		cat = inputBuilder.createCategory(chartView);
		// The trailing zero-valued bar pads the right edge in the same way as the leading one.
		cat.setId("first");
		categoryList.add(cat);
		cat.setLabel(""); // Empty label
		catData = inputBuilder.createCategoricalData(chartView);
		catData.setCategoryId(cat);
		catData.setValue(0.0); // Category empty, value 0
		dataPointList.add(catData);		
		cat.setLabel(""); // Empty label
		
		Axes axes = inputBuilder.createAxes(chartView);
		
		AxisDefinition xAxis = inputBuilder.createAxisDefinition(chartView);
		xAxis.setLabel(getXLabel());
		xAxis.setLabelRotation(30.0);
		
		// setMarkers gives the axis day-based units and widens its range by one minor unit on each
		// side of the time window.
		setMarkers(inputBuilder, xAxis);
		axes.setIndependentAxis(xAxis);
				
		AxisDefinition yAxis = inputBuilder.createAxisDefinition(chartView);
		yAxis.setLabel(getYLabel());                
		
		double max = model.getYMax().doubleValue();
		// Adds 10% headroom and rounds up, e.g. a peak of 47 gives 51.7, so the top is 52.
		max = Math.ceil(max + (max * 0.1)); // addOneandRoundup
		// A peak of zero would leave the axis without a range, so the top becomes 1.
		max = max == 0 ? 1 : max;  // (max = 0) ? 1.0 : max 
		yAxis.setMax(max);
		                
		CustomFormat format = new CustomFormatImpl(chartView);
		format.setFormatClass("com.ibm.it.rome.slm.graphics.TrendSVGYCustomFormatter");
		yAxis.setCustomFormat(format);
		
		UnitDefinition major = inputBuilder.createUnitDefinition(chartView);
		major.setShowGridLine(true);
		major.setShowTick(false);
		
		double adjMax = 1.0;
		// The grid step is about a sixth of the top, e.g. a top of 52 gives a step of 9; tops of
		// 10 or less keep a step of 1.
		if (max > 10)
		{
			adjMax = Math.round(Math.ceil(max / 6.0));
			// Steps above 100 round up to a multiple of ten, e.g. 117 becomes 120.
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
