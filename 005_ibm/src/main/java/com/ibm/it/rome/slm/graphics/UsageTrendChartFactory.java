package com.ibm.it.rome.slm.graphics;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.LocalizedEnumeration;
import com.ibm.it.rome.common.model.UnitTypeEnumeration;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Uses the chart style to choose the correct implementation.
 * It chooses between event (as default), step and line.
 */
public class UsageTrendChartFactory {

	protected final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());
	protected String chartStyle;
	protected Locale locale;
	protected TimeZone timeZone;
	
	/**
	 * Creates a factory choosing the appropriate chart to be used for visualizing the trend data
	 * (chart style is default: EVENT, locale US, time zone GMT)
	 */
	public UsageTrendChartFactory() {
		chartStyle = "EVENT";
		locale = Locale.US;
		timeZone = TimeZone.getTimeZone("GMT");	
	}

	/**
	 * Creates a factory choosing the appropriate chart to be used for visualizing the trend data
	 * (chart style is default: EVENT)
	 * @param locale
	 * @param timeZone
	 */
	public UsageTrendChartFactory(Locale locale, TimeZone timeZone) {
		chartStyle = "EVENT";
		this.locale = locale;
		this.timeZone = timeZone;	
	}
	
	/**
	 * It creates the correct subclass of TlmChart based on the current chart style.
	 * @param model the data model for the chart.
	 * @return a TlmChart instance.
	 * @throws CmnException
	 */
	public TlmChart createSessionChart(TlmChartDataModel model) throws CmnException {
		String methodName = "createSessionChart";
		tracer.entry( methodName );
		TlmChart chart = commonPrimitiveCode( model );
		// For session charts the same localized text is used as both legend and Y label.
		String legend = DisplayNamesBundle.getStringFromBundle( locale, "sessions" );
		chart.setLegend( legend );
		chart.setYLabel( legend );
		tracer.exit( methodName );
		return chart;
	}
	
	/**
	 * It creates the correct subclass of TlmChart based on the current chart style.
	 * @param model the data model for the chart.
	 * @param legend the chart legend.
	 * @param unitTypeId the unit type whose name is the y label.
	 * @return a TlmChart instance.
	 * @throws CmnException
	 */
	public TlmChart createLicenseChart( TlmChartDataModel model, String legend, int unitTypeId ) throws CmnException {
		String methodName = "createLicenseChart";
		tracer.entry( methodName );
		LocalizedEnumeration unitTypes = new UnitTypeEnumeration( locale );
		TlmChart chart = commonPrimitiveCode( model );
		chart.setLegend( legend );
		// The Y label is the localized name of the unit type; the legend comes from the caller.
		chart.setYLabel( unitTypes.getName( new Integer( unitTypeId ) ) );
		tracer.exit( methodName );
		return chart;
	}
	
	/**
	 * Primitive code is common to both sessions and licenses charts
	 * @param model
	 * @return the chart for the current style
	 */
	protected TlmChart commonPrimitiveCode( TlmChartDataModel model ) {
		String methodName = "commonPrimitiveCode";
		tracer.entry( methodName );
		UsageTrendAbstractChart charty = null;
		// Only "EVENT" and "STEP" are matched exactly; any other style, including differing case,
		// falls back to the line chart. A null style throws.
		charty = ( chartStyle.equals("EVENT") )? new UsageTrendEventChart( model ) : 
						((chartStyle.equals("STEP"))? new UsageTrendStepChart( model ) : 
							new UsageTrendLineChart( model ));
		
		charty.setLocale(locale);
		charty.setTimeZone(timeZone);
		// The time window runs from the first to the last raw X coordinate, so the model must hold
		// at least one point or this throws; the coordinates are assumed sorted.
		charty.setTimeWindow( new Date( model.getXCoordinates()[ 0 ].longValue() ), 
							  new Date( model.getXCoordinates()[ model.getXCoordinates().length - 1 ].longValue() ) );
		// The X label is always the localized "time" text regardless of chart type.
		charty.setXLabel( DisplayNamesBundle.getStringFromBundle( locale, "time" ) );
		tracer.exit( methodName );
		return charty;
	}
	
	/**
	 * Takes effect only for charts created after this call.
	 */
	public void setChartStyle(String chartStyle2) {
		chartStyle = chartStyle2;
	}

}
