package com.ibm.it.rome.slm.graphics;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.UnitTypeEnumeration;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Creates the usage trend charts in line or step style.
 */
public class UsageTrendChartFactory 
{    
	protected final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());
	
	protected String chartStyle = "LINE";
    
    protected Locale locale = Locale.US;

    protected TimeZone timeZone = TimeZone.getTimeZone("GMT");    

    // Half a day in milliseconds, margin around the time window
    private static final long DELTA = 43200000L;

    /**
     * Constructor for UsageTrendChartFactory.
     */
    public UsageTrendChartFactory()
    {
        super();
    }

    /**
     * Constructor for UsageTrendChartFactory.
     */
    public UsageTrendChartFactory(Locale locale, TimeZone timeZone)
    {
        super();
        this.locale = locale;
        this.timeZone = timeZone;
    }

    /**
     * @param data
     * @return
     * @throws CmnException
     */
    public TlmChart createSessionChart(TlmChartDataModel data)
    throws CmnException
    {
        tracer.entry("createSessionChart");

        TlmChart chart = commonPrimitiveCode(data);
        
        String sesString = DisplayNamesBundle.getStringFromBundle (locale, "sessions");

        // The legend name is set to the fixed value "Sessions"
        chart.setLegend(sesString);
        
        // The Y label is set to the fixed value "Sessions"
        chart.setYLabel(sesString);

        tracer.exit("createSessionChart");            

        return chart;
    }

    /**
     * @param data
     * @return
     * @throws CmnException
     */
    public TlmChart createLicenseChart(TlmChartDataModel data, String productName, int unitType)
    throws CmnException
    {
        tracer.entry("createLicenseChart");

        // Unit names are resolved in the factory's locale.
        UnitTypeEnumeration u = new UnitTypeEnumeration(locale);
        TlmChart chart = commonPrimitiveCode(data);

        // Set the legend to the license name
        chart.setLegend(productName);
        
        // Set the Y label to the unit type name
        chart.setYLabel(u.getName(new Integer(unitType)));

        tracer.exit("createLicenseChart");            

        return chart;
    }    
    
    /**
     * @param data
     * @return
     */
    protected TlmChart commonPrimitiveCode(TlmChartDataModel data)
    {
        tracer.entry("commonPrimitiveCode");

        UsageTrendAbstractChart chart = null;   // default is LINE
        // Any style other than exactly "STEP", including lowercase, produces a line chart; a null
        // style throws here.
        if (chartStyle.equals("STEP"))
        {   
        	 chart = new UsageTrendStepChart(data);
        }
        else
        {
            chart = new UsageTrendLineChart(data); // default is LINE
        }
        
        chart.setLocale(locale);
        chart.setTimeZone(timeZone);
        
        // The window runs from the first to the last X coordinate, so the model must hold at least
        // one point and be sorted by time; an empty array throws.
        chart.setTimeWindow(new Date(data.getXCoordinates()[0].longValue()),
            		new Date(data.getXCoordinates()[data.getXCoordinates().length -1].longValue()),
            		DELTA);
           
        chart.setXLabel(DisplayNamesBundle.getStringFromBundle(locale, "time"));

        tracer.exit("commonPrimitiveCode");            

        return chart;
    }
	
	/**
	 * @param string
	 */
	public void setChartStyle(String string) 
	{
		chartStyle = string;
	}

}
