package com.ibm.it.rome.slm.graphics;

import com.ibm.etools.svgwidgets.input.AxisDefinition;
import com.ibm.etools.svgwidgets.input.Chart;
import com.ibm.etools.svgwidgets.input.Configuration;
import com.ibm.etools.svgwidgets.input.InputFactory;
import com.ibm.etools.svgwidgets.input.Legend;
import com.ibm.etools.svgwidgets.input.PlotArea;
import com.ibm.etools.svgwidgets.input.Size;
import com.ibm.etools.svgwidgets.input.TitleBar;
import com.ibm.etools.svgwidgets.input.UnitDefinition;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Common base for the usage trend charts.
 */
public abstract class UsageTrendAbstractChart extends TlmChart 
{
    /**
     * GMT is the default until setTimeZone is called; it affects only the description dates, not
     * the axis formatters.
     */
    TimeZone timeZone = TimeZone.getTimeZone("GMT");

    /**
     * this value is used to create the limit of the time_access in the chart
     */
	protected Date start = new Date();

	/**
     * this value is used to create the limit of the time_access in the chart
     */
	protected Date stop = new Date();

	/**
     * upper limit of the value axis in the chart description
     */
	protected long maxValue = 20;
	
	/**
     * lower limit of the value axis in the chart description
     */
	protected long minValue = 0;

	/**
	 * @param model
	 */
	public UsageTrendAbstractChart(TlmChartDataModel model) 
	{
		super(model);
	}

	/**
	 * 
	 * @param start
	 * @param stop
	 * @param displayOffset
	 */
	public void setTimeWindow(Date start, Date stop, long displayOffset)
	{
		this.start = start;
		this.stop = stop;
		this.displayOffset = displayOffset;
	}
	
	/**
	 * @return
	 */
	protected abstract String getChartType();

	/**
	 * @param inputBuilder
	 * @param configuration
	 */
	protected abstract void buildPlot(InputFactory inputBuilder, Configuration configuration);

	/**
	 * 
	 * @return
	 */
    public Chart buildChart() 
    {
        tracer.entry("buildChart");
		
		// The axis window is widened by displayOffset on both sides; with the factory's half-day
		// margin a one-day window spans two days.
		Date startXAxis = new Date(start.getTime() - displayOffset);
		Date stopXAxis = new Date(stop.getTime() + displayOffset);
		
		InputFactory inputBuilder = InputFactory.INSTANCE;
		
        // Creates the chart
        chartView = inputBuilder.createChart();

        // sets the chart type
        chartView.setType(getChartType());
        // sets the chart version
        chartView.setVersion("1.3");
        
        // Creates the configuration 
        Configuration configuration = inputBuilder.createConfiguration(chartView);
	    
        // sets the configuration section 
        chartView.setConfiguration(configuration);
        
        // Set the size of the screen
        Size chartSize = inputBuilder.createSize(chartView);
        configuration.setSize(chartSize);
        // Size is taken from the fields set before building, so setImageHeight and setImageWidth
        // must run before buildChart.
        chartSize.setHeight(imageHeight);
        chartSize.setWidth(imageWidth);
                
        // set the plot area
        PlotArea ploatArea = inputBuilder.createPlotArea(chartView);
        configuration.setPlotArea(ploatArea);
        ploatArea.setBorder(true);
        ploatArea.setBackgroundColor(backGroundColor);
		
		// set the title bar
		TitleBar titleBar = inputBuilder.createTitleBar(chartView);
		titleBar.setShow(false);
		configuration.setTitleBar(titleBar);						
		
		// set the legend
		Legend legend = inputBuilder.createLegend(chartView);
		legend.setLocation("S");
		configuration.setLegend(legend);

	    // Subclasses add data and axes last, after size, plot area, title bar and legend exist in
	    // the configuration.
	    buildPlot(inputBuilder, configuration);

        tracer.exit("buildChart");
          
        return chartView;
    }		
    
	
	/**
     * 
     * @param timeZone
     */
    public void setTimeZone(TimeZone timeZone) 
    {
        this.timeZone = timeZone;
    }
	
	/**
     * Fills the description with the limits, peaks, average and values of the model.
     */
    protected final void buildDataDependentDescription(TlmChartDescription description)
    {
        tracer.entry("buildDataDependentDescription");

        DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, locale);        

        df.setTimeZone(timeZone);

        Number[] yCoords = null;
        Date[] xCoords = null;

        NumberFormat nf = NumberFormat.getNumberInstance(locale);
        nf.setMaximumFractionDigits(MAX_FRACTION_DIGITS);
        nf.setMinimumFractionDigits(MIN_FRACTION_DIGITS);
        
        // The limits are refreshed from the model here, so the default 0 and 20 only show if this
        // method is never called.
        minValue = model.getYMin().longValue();
        maxValue = model.getYMax().longValue();

        description.setXLeftLimit(df.format(start));
        description.setXRightLimit(df.format(stop));
        
        description.setYBottomLimit(String.valueOf(minValue));
        description.setYUpperLimit(String.valueOf(maxValue));

        xCoords = ChartUtil.createDateValues(model.getXCoordinates());
        yCoords = model.getYCoordinates();
        
        String[] symbolicDates = ChartUtil.formatDateValues(xCoords, locale, timeZone);
        String[] values = ChartUtil.formatValues(yCoords, locale);

        description.setAvgValue(nf.format(model.getAverage()));
        
        description.setMaxPeakValue(nf.format(model.getYHWM()));
        
        // Peak times are model X values read as epoch milliseconds and formatted in the chart's
        // time zone.
        description.setMaxPeakTime(df.format(new Date(model.getXHWM().longValue())));
        
        description.setMinPeakValue(nf.format(model.getYLWM()));
        
        description.setMinPeakTime(df.format(new Date(model.getXLWM().longValue())));
        
        description.setTimeList(symbolicDates);
        
        description.setValueList(values);

        tracer.exit("buildDataDependentDescription");
    }    
	
    /**
     * Sets the tick units of the time axis (whole days, at least one) and
     * widens its range by one minor unit on each side.
     * @param factory
     * @param xAxis
     */
    protected void setMarkers(InputFactory factory, com.ibm.etools.svgwidgets.input.AxisDefinition xAxis) 
    {
    	Double startMillis = new Double(start.getTime());
    	Double stopMillis = new Double(stop.getTime());
    	
		// Tick spacing aims at about ten intervals over the window. A 30 day window gives 3 days,
		// rounded to whole days; any window under 10 days uses one day.
		double dt = stopMillis.doubleValue() - startMillis.doubleValue();
		
		double ONE_DAY_MILLIS = 24.0 * 3600.0 * 1000.0;
		
		Double tickDist = null;

		dt = dt / 10.0; // average TickDist
		if (dt < ONE_DAY_MILLIS)
			tickDist = new Double(ONE_DAY_MILLIS);
		else
		{
			dt = dt / ONE_DAY_MILLIS;
			// Adding 0.5 before intValue rounds to the nearest whole day, and the branch
			// guarantees at least one day.
			Double date = new Double (dt+0.5);
			
			tickDist = new Double(date.intValue() * ONE_DAY_MILLIS);			
		}
		UnitDefinition major = factory.createUnitDefinition(chartView);
		major.setShowGridLine(true);
		major.setShowTick(true);
		// Major units are two minor units apart, so gridlines fall every tick and labels every
		// second tick.
		major.setValue(2.0 * (tickDist.doubleValue()));
		xAxis.setMajorUnit(major);

		UnitDefinition minor = factory.createUnitDefinition(chartView);
		minor.setShowGridLine(true);
		minor.setShowTick(true);		
		minor.setValue(tickDist.doubleValue());
		xAxis.setMinorUnit(minor);

		// The axis extends one minor unit beyond start and stop so end points are not drawn on the
		// border.
		xAxis.setMin(startMillis.doubleValue() - tickDist.doubleValue());
		xAxis.setMax(stopMillis.doubleValue() + tickDist.doubleValue());		
    }    
    
    protected int V_RANGE_MIN = 5;
    
    protected double V_RANGE_FACTOR = 1.1;
    
    protected int MAX_FRACTION_DIGITS = 2;
    
    protected int MIN_FRACTION_DIGITS = 0;

    /**
     * Margin in milliseconds before the start and after the stop of the time window
     */
    protected long displayOffset = 0;
	
	protected final String backGroundColor = "#FFFFCC"; // Light yellow
}
