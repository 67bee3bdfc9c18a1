/*
 * Runs the final step of a software-usage trend analysis. It reads start and stop date-time fields
 * from the request and turns them into instants in the chosen time zone. It rejects a stop time
 * that is earlier than the start or later than now. Depending on the QueryBy argument, it builds
 * the chart report either by capacity type or by license. Product and agent IDs are read from the
 * user session memento, and the built result document, the times and their formatted forms are
 * written back to it. validate requires the memento state to already be a Model.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.bl.LicenseHome;
import com.ibm.it.rome.slm.runtime.model.AdminChartBuilderByCapacities;
import com.ibm.it.rome.slm.runtime.model.AdminChartBuilderByLicense;
import com.ibm.it.rome.slm.runtime.model.Model;
import com.ibm.it.rome.slm.runtime.model.ObjectModel;
import com.ibm.it.rome.slm.runtime.model.ResultBuilder;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.runtime.model.ResultPageEntry;
import com.ibm.it.rome.slm.runtime.model.ResultPageEntryContainer;
import com.ibm.it.rome.slm.runtime.view.AdminTrendAnalysisView;
import com.ibm.it.rome.slm.runtime.view.ResultDocumentView;
import com.ibm.it.rome.slm.system.SlmException;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

public final class AdminSWUsageTA4Action extends AdminAction
{
	/**
	 * Action name passed to the superclass constructor; it identifies this step.
	 */
	public static final String ADMIN_SW_USAGE_TREND_ANALYSIS_FOURTH_ACTION = "SWU_TA_4";
	private final int width = 500;
	private final int height = 300;
	private final int imageType = 1;

	public static final String PRODUCT = "Products";
	public static final String AGENT = "Agents";

	public static final String QUERY_BY = "QueryBy";
	public static final String START_MONTH = "StartMonth";
	public static final String START_DAY = "StartDay";
	public static final String START_YEAR = "StartYear";
	public static final String START_HOUR = "StartHour";
	public static final String START_MINUTE = "StartMinute";
	public static final String START_AM_PM = "StartAM_PM";
	public static final String STOP_MONTH = "StopMonth";
	public static final String STOP_DAY = "StopDay";
	public static final String STOP_YEAR = "StopYear";
	public static final String STOP_HOUR = "StopHour";
	public static final String STOP_MINUTE = "StopMinute";
	public static final String STOP_AM_PM = "StopAM_PM";
	public static final String TIME_ZONE = "Timezone";
	public static final String IS_AM_PM_REQUIRED = "IsAMPMRequired";

	public AdminSWUsageTA4Action()
	{
		// Registers the request argument names that handleService and the retrieve methods later
		// look up by name.
		super(
			ADMIN_SW_USAGE_TREND_ANALYSIS_FOURTH_ACTION, 
			new String[] { 	
				 QUERY_BY,
				 START_MONTH, START_DAY, START_YEAR, 
				 START_HOUR, START_MINUTE, START_AM_PM,
				 STOP_MONTH, STOP_DAY, STOP_YEAR,
				 STOP_HOUR, STOP_MINUTE, STOP_AM_PM,
				 TIME_ZONE, IS_AM_PM_REQUIRED });
	}

	/**
	 * Fetches the capacity type IDs defined for the product and customer, then has
	 * AdminChartBuilderByCapacities build one chart entry set for the product, agents, time
	 * window, divisions and agent name held in the session.
	 */
	private final ResultDocument createTrendAnalysisReportByCapacities(final long productId, final long[] agentIds, Date startTime, Date stopTime)
		throws CmnException
	{
		tracer.trace("Starting creation of report by capacities.");
		UserSessionMemento memento = UserSessionMemento.getMemento( userSession );
		long[] vendorIds = (long[]) memento.getObjectParameter("Vendor");
		long[] divisionIds = (long[]) memento.getObjectParameter("Division");
		String[] platforms = ( String[] ) memento.getObjectParameter("Platform");
		String productName = (String) memento.getObjectParameter("ProductName");
		String agentName = (String) memento.getObjectParameter("AgentName"); 
		Long customerOid = (Long) memento.getObjectParameter("CustomerId");
		LicenseHome licenseHome = new LicenseHome();
		// The customer ID comes from the memento as a Long and may be null if the session never
		// stored it.
		tracer.trace("Retrieving list of capacities. ProductId= {0} CustomerId = {1}. ", new Object[] { new Long(productId), customerOid });
		int[] capacityIds = licenseHome.findCapacityTypeByComponentCustomer(productId, customerOid);
		tracer.trace("List of capacitis retrived.");
		AdminChartBuilderByCapacities chartBuilder = null;

      
      chartBuilder = new AdminChartBuilderByCapacities( productId, agentIds, startTime, stopTime, customerOid, divisionIds, agentName, capacityIds );

		chartBuilder.setUserSession( this.userSession );
		tracer.trace("Creating trend analysys charts...");
		ResultPageEntryContainer[] entries = (ResultPageEntryContainer[])chartBuilder.createTrendAnalysisEntries( );
		tracer.trace("Created trend analysys charts");
		ResultBuilder resultBuilder = new ResultBuilder();
		// With one entry per page, each trend chart gets its own page in the result document.
		resultBuilder.setNumberOfEntriesPerPage( 1 );
		ResultDocument resultDocument = resultBuilder.buildResultDocument( entries, AdminTrendAnalysisView.class );
		tracer.trace("Trend analysis Report created");
		return resultDocument;
	}
	@SuppressWarnings("unchecked")
   private final ResultDocument createTrendAnalysisReportByLicenses(final long productId, final long[] agentIds, Date startTime, Date stopTime)
		throws CmnException
	{
		tracer.trace("Starting creation of report by LICENSE.");
		UserSessionMemento memento = UserSessionMemento.getMemento( userSession );
		long[] vendorIds = (long[]) memento.getObjectParameter("Vendor");
		long[] divisionIds = (long[]) memento.getObjectParameter("Division");
		String[] platforms = ( String[] ) memento.getObjectParameter("Platform");
		String productName = (String) memento.getObjectParameter("ProductName");
		String agentName = (String) memento.getObjectParameter("AgentName"); 
		Long customerOid = (Long) memento.getObjectParameter("CustomerId");
		LicenseHome licenseHome = new LicenseHome();
		tracer.trace("Retrieving license enumeration for product ID {0} and customer ID {1}.", new Object[] { new Long(productId), customerOid });
		Enumeration enumObj = licenseHome.findByComponentCustomer(productId, customerOid );
		// Copies the enumeration into a list so that the trailing entry can be appended and the
		// whole set turned into a Long array.
		List listLic = new Vector( );
		while( enumObj.hasMoreElements( ) )
			listLic.add( enumObj.nextElement( ) );
		// A trailing null entry is always passed along with the licenses
		listLic.add( null );
		Long[] licenses = new Long[ listLic.size( ) ];
		// toArray fills the given array because it is exactly the list's size, so licenses holds
		// every found license followed by the trailing null.
		listLic.toArray( licenses );

		AdminChartBuilderByLicense chartBuilder = null;

		chartBuilder = new AdminChartBuilderByLicense( 
				productId, agentIds, startTime, stopTime, 
				customerOid, divisionIds, agentName, 
				licenses );
		chartBuilder.setUserSession( this.userSession );
		tracer.trace("Creating trend analysys charts...");
		ResultPageEntry[] entries;
		entries = chartBuilder.createTrendAnalysisEntries();
		tracer.trace("Created trend analysys charts");
		ResultBuilder resultBuilder = new ResultBuilder();
		resultBuilder.setNumberOfEntriesPerPage( 1 );
		tracer.trace("Starting creation of result document.");
      ResultDocument resultDocument = resultBuilder.buildResultDocument( entries, AdminTrendAnalysisView.class );
		tracer.trace("Result document created.");
		return resultDocument;
	}

	/**
	 * Converts a 1-based month from the request into Calendar's 0-based month; for example, 3
	 * (March) becomes 2.
	 */
	private static final int getMonthNumber( final int month )
	{
		return month - 1;
	}

	/**
	 * Reads the product and agent IDs from the memento and resolves the time zone and the start
	 * and stop instants. It validates the range, stores display strings, builds the report chosen
	 * by QueryBy, and saves the result as the memento state. Then it returns that same model.
	 */
	protected final Object handleService()
		throws CmnException
	{
		tracer.trace("Entering the <handleService> method.");
		UserSessionMemento memento = UserSessionMemento.getMemento( userSession );
		// Unboxing the stored Long throws a NullPointerException if PRODUCT_ID was never put into
		// the memento.
		long productId = ( Long ) memento.getObjectParameter( "PRODUCT_ID" );
		long[] agentIds = ( long[] ) memento.getObjectParameter( "AGENT_ID_ARRAY" ); 
		String timezone = getArgumentValues( getIndexOfArgumentName( TIME_ZONE ) )[0];
		tracer.trace("Trend Analysis Timezone [{0}]", timezone);
		Locale locale = userSession.getLocale( );
		// Falls back to US formatting when the session has no locale, so storeDisplayDate always
		// has one.
		if( locale == null )
			locale = Locale.US;
		// TimeZone.getTimeZone returns GMT for an ID it does not recognise, so an unknown zone
		// name silently becomes GMT.
		TimeZone tz = TimeZone.getTimeZone( timezone );
		// Keeps the chosen zone in the session so that later requests can read it.
		memento.putSingleValuedParameter( TIME_ZONE, timezone );
		Calendar calendar = retrieveStartTime( );
		// The calendar's fields are not yet turned into an instant, so setting the zone before
		// getTime() makes the entered wall-clock values count as local time in that zone.
		calendar.setTimeZone( tz );
		Date startTime = calendar.getTime();
		tracer.trace("Start date BEFORE normalization to GMT [{0}]", startTime.toString( ) );
		Calendar stopCalendar = retrieveStopTime( );
		stopCalendar.setTimeZone( tz );
		Date stopTime = stopCalendar.getTime();
		tracer.trace("Stop date BEFORE normalization to GMT [{0}]", stopTime.toString( ) );
		// Equal start and stop times pass this check; only a strictly earlier stop time is
		// rejected.
		if( stopTime.before( startTime ) )
		{
			tracer.trace( "ERROR. User inserted a stop date smaller than start date." );
			throw new SlmException( "CODWI7905E", null, null );
		}
		// Compared against the server's current instant, so a stop time even a minute in the
		// future fails.
		if( stopTime.after( new Date() ) )
		{
			tracer.trace( "ERROR. User inserted a future stop date ... " );
			throw new SlmException( "CODWI7903E", null, null );
		}
		// The display strings are stored before the report is built, so they are already in the
		// memento when report building begins.
		storeDisplayDate( startTime, stopTime, locale, tz );
      ResultDocument resultDocument= null;
      // Any QueryBy value other than CAPACITY, in any letter case, selects the license report.
      if( queryByCapacity( ) )
      	resultDocument = createTrendAnalysisReportByCapacities( productId, agentIds, startTime, stopTime );
      else
      	resultDocument = createTrendAnalysisReportByLicenses( productId, agentIds, startTime, stopTime );

		ObjectModel resultDocumentModel = new ObjectModel( resultDocument, ResultDocumentView.class );
		// The ObjectModel becomes the session state that validate and the chart and export actions
		// later read back as a Model holding a ResultDocument.
		memento.setState( resultDocumentModel );
		memento.putObjectParameter("StartTime", startTime);
		memento.putObjectParameter("EndTime", stopTime);
		// The calendars are stored with the chosen zone already set on them.
		memento.putObjectParameter("StartCalendar", calendar);
		memento.putObjectParameter("StopCalendar", stopCalendar);

		tracer.trace("Leaving the <handleService> method.");
		resultDocument = null;
		tz = null;
		calendar = null;
		startTime = null;
		stopTime = null;
		return resultDocumentModel;
	}
	/**
	 * Case-insensitive match, so capacity and Capacity also select the capacity report.
	 */
	private boolean queryByCapacity() throws CmnException
	{

	 	return "CAPACITY".equalsIgnoreCase( getArgumentValues( getIndexOfArgumentName( QUERY_BY ) )[0]);

	}

	/**
	 * Builds the start calendar from the request's numeric fields, each taken from the first value
	 * of its argument. A non-numeric field throws NumberFormatException from parseInt.
	 */
	private final Calendar retrieveStartTime( ) throws CmnException
	{
		int startMonth = getMonthNumber( Integer.parseInt( getArgumentValues( getIndexOfArgumentName( START_MONTH ) )[0] ) );
		int startDay = Integer.parseInt( getArgumentValues( getIndexOfArgumentName( START_DAY ) )[0] );
		int startYear = Integer.parseInt( getArgumentValues( getIndexOfArgumentName( START_YEAR ) )[0] );
		int startHour = Integer.parseInt( getArgumentValues( getIndexOfArgumentName( START_HOUR ) )[0] );
		int startMinute = Integer.parseInt( getArgumentValues( getIndexOfArgumentName( START_MINUTE ) )[0] );
		int startAM_PM = Integer.parseInt( getArgumentValues( getIndexOfArgumentName( START_AM_PM ) )[0] );
		// Boolean.valueOf yields true only for the text true in any case, so any other value
		// leaves the hour as given.
		boolean isAMPMRequired = Boolean.valueOf( getArgumentValues( getIndexOfArgumentName( IS_AM_PM_REQUIRED ) )[0] ).booleanValue();
		// Convert a 12-hour clock value to the 24-hour clock
		if( isAMPMRequired )
		{
			// Calendar.PM and Calendar.AM are the values the request must send. For example, hour
			// 3 with PM becomes 15, hour 12 with AM becomes 0, and hour 12 with PM stays 12.
			if( (startAM_PM == Calendar.PM) && (startHour < 12) && (startHour >= 1) )
				startHour += 12;
			else if( (startAM_PM == Calendar.AM) && (startHour == 12) )
				startHour = 0;
		}
		// GregorianCalendar is lenient by default, so out-of-range input such as day 31 in a
		// 30-day month rolls over into the next month.
		Calendar startCalendar = new GregorianCalendar( startYear, startMonth, startDay, startHour, startMinute );
		tracer.trace("START CALENDAR [{0}]", startCalendar.toString( ) );
		return startCalendar;
	}

	/**
	 * Mirrors retrieveStartTime for the stop fields; the same AM/PM flag governs both ends.
	 */
	private final Calendar retrieveStopTime( ) throws CmnException
	{
		int stopMonth = getMonthNumber( Integer.parseInt( getArgumentValues( getIndexOfArgumentName( STOP_MONTH ) )[0] ) );
		int stopDay = Integer.parseInt( getArgumentValues( getIndexOfArgumentName( STOP_DAY ) )[0] );
		int stopYear = Integer.parseInt( getArgumentValues( getIndexOfArgumentName( STOP_YEAR ) )[0] );
		int stopHour = Integer.parseInt( getArgumentValues( getIndexOfArgumentName( STOP_HOUR ) )[0] );
		int stopMinute = Integer.parseInt( getArgumentValues( getIndexOfArgumentName( STOP_MINUTE ) )[0] );
		int stopAM_PM = Integer.parseInt( getArgumentValues( getIndexOfArgumentName( STOP_AM_PM ) )[0] );
		boolean isAMPMRequired = Boolean.valueOf( getArgumentValues( getIndexOfArgumentName( IS_AM_PM_REQUIRED ) )[0] ).booleanValue();
		// Convert a 12-hour clock value to the 24-hour clock
		if( isAMPMRequired )
		{
			if( (stopAM_PM == Calendar.PM) && (stopHour < 12) && (stopHour >= 1) )
				stopHour += 12;
			else if( (stopAM_PM == Calendar.AM) && (stopHour == 12) )
				stopHour = 0;
		}
		Calendar stopCalendar = new GregorianCalendar( stopYear, stopMonth, stopDay, stopHour, stopMinute );
		tracer.trace("STOP CALENDAR [{0}]", stopCalendar.toString( ) );
		return stopCalendar;
	}
	/**
	 * Formats both instants with short date and time styles in the user's locale.
	 */
	private void storeDisplayDate( Date startTime, Date stopTime, final Locale locale, final TimeZone timeZone )
	{
		DateFormat format = DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.SHORT, locale);
		// Formatting in the chosen zone shows the times as the user entered them rather than in
		// the server's zone.
		format.setTimeZone( timeZone );
		UserSessionMemento memento = UserSessionMemento.getMemento( userSession );
		memento.putObjectParameter("FormattedStartTime", format.format( startTime ) );
		memento.putObjectParameter("FormattedStopTime", format.format( stopTime ) );
	}

	/**
	 * Runs the inherited checks first, then requires a Model as the memento state; otherwise it
	 * raises CODIF1105E carrying the user ID.
	 */
	public final void validate(final UserSession session)
		throws CmnException
	{
		super.validate(session);
		UserSessionMemento memento = UserSessionMemento.getMemento(session);
		Object state = memento.getState( );
		if( state == null || 
			!( state instanceof Model ) )
				throw new SlmException("CODIF1105E", new Object[] { session.getUserId() },new Object[] { "[state NULL or not a MODEL]" });
	}
}
