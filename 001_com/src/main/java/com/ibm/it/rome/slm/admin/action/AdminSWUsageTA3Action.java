/*
 * Builds an administrator trend-analysis report of software usage for one product over a time
 * interval the user enters. handleService reads the product, agents, time zone and the start and
 * stop date fields from the request. It turns the date fields into calendars through
 * retrieveStartTime and retrieveStopTime, rejects an inverted or future interval, and stores a
 * localized display form of both ends. It then uses the QueryBy argument to pick either the
 * capacity-based or the license-based chart builder, and both read customer, division and agent
 * name from the same user session memento. The resulting document is wrapped in an ObjectModel,
 * saved as the memento state together with the interval values, and returned.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.bl.LicenseHome;
import com.ibm.it.rome.slm.admin.bl.UsageHandler;
import com.ibm.it.rome.slm.runtime.model.AdminChartBuilderByCapacities;
import com.ibm.it.rome.slm.runtime.model.AdminChartBuilderByLicense;
import com.ibm.it.rome.slm.runtime.model.ObjectModel;
import com.ibm.it.rome.slm.runtime.model.ResultBuilder;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.runtime.model.ResultPageEntry;
import com.ibm.it.rome.slm.runtime.model.ResultPageEntryContainer;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeServletUtility;
import com.ibm.it.rome.slm.runtime.view.AdminTrendAnalysisView;
import com.ibm.it.rome.slm.runtime.view.ResultDocumentView;
import com.ibm.it.rome.slm.system.SlmException;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

/**
 * It collects data using the third form
 */
public final class AdminSWUsageTA3Action extends AdminAction implements StorableAction {

	
	/**
	 * Action identifier handed to the AdminAction constructor together with the argument names
	 * below.
	 */
	public static final String ADMIN_SW_USAGE_TREND_ANALYSIS_THIRD_ACTION = "SWU_TA_3";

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
	
	/**
	 * Every request argument name this action reads, passed to the AdminAction constructor; the
	 * getIndexOfArgumentName lookups in this class use these same constants.
	 */
	private final static String[] ParameterNameArray = {
		PRODUCT,
		AGENT,
		QUERY_BY,
		START_MONTH,
		START_DAY,
		START_YEAR,
		START_HOUR,
		START_MINUTE,
		START_AM_PM,
		STOP_MONTH,
		STOP_DAY,
		STOP_YEAR,
		STOP_HOUR,
		STOP_MINUTE,
		STOP_AM_PM,
		TIME_ZONE,
		IS_AM_PM_REQUIRED,
	};

	public AdminSWUsageTA3Action() {
		super(ADMIN_SW_USAGE_TREND_ANALYSIS_THIRD_ACTION, ParameterNameArray);	
	}

	/**
	 * Builds the capacity-based report: it looks up capacity types for the product and session
	 * customer, lets AdminChartBuilderByCapacities turn them into page entry containers for the
	 * interval, and builds an AdminTrendAnalysisView document from them.
	 */
	private final ResultDocument createTrendAnalysisReportByCapacities(long productId, long[] agentIdArray, final Date startTime, final Date stopTime)
		throws CmnException {

			tracer.trace("Starting creation of report by capacities." );

			// These memento keys must hold values of the cast types, or the casts throw
			// ClassCastException before any report work starts.
			UserSessionMemento userSessionMemento = UserSessionMemento.getMemento(userSession);
			long[] vendorId = (long[])userSessionMemento.getObjectParameter("Vendor");
			long[] divisionId = (long[])userSessionMemento.getObjectParameter("Division");
			String[] platformList = (String[])userSessionMemento.getObjectParameter("Platform");
			String productName = (String)userSessionMemento.getObjectParameter("ProductName");
			String agentName = (String)userSessionMemento.getObjectParameter("AgentName");
			Long customerId = (Long)userSessionMemento.getObjectParameter("CustomerId");

			UsageHandler usageHandler = new UsageHandler();
			LicenseHome licenseHome = new LicenseHome();

			tracer.trace("Retrieving list of capacities. ProductId= {0} CustomerId = {1}. ", new Object[]{new Long(productId), customerId});
			// The capacity type array is passed unchanged to the chart builder constructor below.
			int[] capacityTypeList = licenseHome.findCapacityTypeByComponentCustomer(productId, customerId);
			tracer.trace("List of capacitis retrived.");

			Collection adminLicenseZeroCCIdCollection = null;

			AdminChartBuilderByCapacities adminChartBuilder = new AdminChartBuilderByCapacities(productId,agentIdArray,startTime,stopTime,customerId,divisionId,agentName, capacityTypeList);
			adminChartBuilder.setUserSession(userSession);
			tracer.trace("Creating trend analysys charts..." );
			ResultPageEntryContainer[] resultPageEntryContainerArray =	(ResultPageEntryContainer[]) adminChartBuilder.createTrendAnalysisEntries();
			tracer.trace("Created trend analysys charts" );

			ResultBuilder resultBuilder = new ResultBuilder();
			// With one entry per page, each container returned by the builder becomes its own page
			// of the document.
			resultBuilder.setNumberOfEntriesPerPage(1);
			ResultDocument resultDocument = resultBuilder.buildResultDocument(resultPageEntryContainerArray
													, AdminTrendAnalysisView.class);
			tracer.trace("Trend analysis Report created");

			return resultDocument;
		}
	
	/**
	 * Builds the license-based report: every license found for the product and session customer,
	 * plus one trailing null, goes to AdminChartBuilderByLicense, and its entries are paged one
	 * per page in an AdminTrendAnalysisView document.
	 */
	private final ResultDocument createTrendAnalysisReportByLicenses(long productId, long[] agentIdArray, final Date startTime, final Date stopTime) throws CmnException {

		tracer.trace("Starting creation of report by LICENSE." );

		UserSessionMemento userSessionMemento = UserSessionMemento.getMemento(userSession);
		long[] vendorId = (long[])userSessionMemento.getObjectParameter("Vendor");
		long[] divisionId = (long[])userSessionMemento.getObjectParameter("Division");
		String[] platformList = (String[])userSessionMemento.getObjectParameter("Platform");
		String productName = (String)userSessionMemento.getObjectParameter("ProductName");
		String agentName = (String)userSessionMemento.getObjectParameter("AgentName");
		Long customerId = (Long)userSessionMemento.getObjectParameter("CustomerId");

		LicenseHome licenseHome = new LicenseHome();

		tracer.trace("Retrieving license enumeration for product ID {0} and customer ID {1}.", new Object[] { new Long(productId), customerId });
		Enumeration licenseEnumeration = licenseHome.findByComponentCustomer(productId, customerId);
		// The enumeration is copied into a list so that its size is known when the array is sized
		// below.
		List licenseIdList = new Vector();
		while (licenseEnumeration.hasMoreElements()) {
			licenseIdList.add(licenseEnumeration.nextElement());
		}
		// A null is appended after the found licenses, so the array always has one more slot than
		// there are licenses; with no licenses it holds a single null, and the builder receives
		// that entry as well.
		licenseIdList.add(null);
		
		Long[] licenseIdArray = new Long[licenseIdList.size()];
		licenseIdList.toArray(licenseIdArray);

		AdminChartBuilderByLicense adminChartBuilder = new AdminChartBuilderByLicense(productId,agentIdArray,startTime,stopTime,customerId,divisionId,agentName, licenseIdArray);
		adminChartBuilder.setUserSession(userSession);
		tracer.trace("Creating trend analysys charts..." );
		ResultPageEntry[] resultPageEntryArray =	adminChartBuilder.createTrendAnalysisEntries();
		tracer.trace("Created trend analysys charts" );

		ResultBuilder resultBuilder = new ResultBuilder();
		resultBuilder.setNumberOfEntriesPerPage(1);
		tracer.trace("Starting creation of result document." );
		ResultDocument resultDocument = resultBuilder.buildResultDocument(resultPageEntryArray,
														AdminTrendAnalysisView.class);
		tracer.trace("Result document created.");

		return resultDocument;
	}

	/**
	 * Converts the form's 1-based month to the 0-based value GregorianCalendar expects; for
	 * example 3 becomes 2, which is Calendar.MARCH.
	 */
	private static	int getMonthNumber(int month){
		return month-1;
	}

	/**
	 * The interval is validated before any report is built, so an invalid interval throws
	 * SlmException without reaching the chart builders, and the memento state is replaced only
	 * after a report has been created.
	 */
	protected final Object handleService() throws CmnException {

		tracer.trace("Entering the <handleService> method.");

		// Only the first value of the Products argument is used; a non-numeric value throws
		// NumberFormatException.
		long productId = Long.parseLong(getArgumentValues(getIndexOfArgumentName(PRODUCT))[0]);
		long[] agentIdArray = SlmRuntimeServletUtility.parseToLongArray(getArgumentValues(getIndexOfArgumentName(AGENT)), SlmRuntimeKeywords.ALL_ID.longValue());

		UserSessionMemento userSessionMemento = UserSessionMemento.getMemento(userSession);
		userSessionMemento.putObjectParameter("PRODUCT_ID", new Long(productId));
		userSessionMemento.putObjectParameter("AGENT_ID_ARRAY", agentIdArray);

		String timeZone = getArgumentValues(getIndexOfArgumentName(TIME_ZONE))[0];
		tracer.trace("Trend Analysis Timezone [{0}]",  timeZone);

		Locale locale = userSession.getLocale();
		// The locale fallback only affects the formatted display dates.
		if(locale == null)
			locale = Locale.US;
		// TimeZone.getTimeZone returns GMT for an unrecognised ID instead of failing, so the
		// interval is then read as GMT.
		TimeZone intervalTimeZone = TimeZone.getTimeZone(timeZone);
		userSessionMemento.putSingleValuedParameter("Timezone", timeZone);

		// retrieve start date and time
		Calendar startCalendar = retrieveStartTime();
		// The zone is set before getTime first computes the instant, so the entered hour and
		// minute are read in the requested zone rather than in the server's default zone.
		startCalendar.setTimeZone(intervalTimeZone);
		Date startTime  = startCalendar.getTime();
		tracer.trace("Start date BEFORE normalization to GMT [{0}]", startTime.toString() );

		// retrieve stop date and time
		Calendar stopCalendar = retrieveStopTime();
		stopCalendar.setTimeZone(intervalTimeZone);
		Date stopTime = stopCalendar.getTime();
		tracer.trace("Stop date BEFORE normalization to GMT [{0}]", stopTime.toString() );

		//If the user inserted a stop date before the started date..
		if(stopTime.before(startTime)) {
			tracer.trace("ERROR. User inserted a stop date smaller than start date.");
			throw new SlmException("CODWI7905E",null,null);
		}
		//If the user inserted a future stop date...
		if(stopTime.after(new java.util.Date())) {
			tracer.trace("ERROR. User inserted a future stop date ... ");
			throw new SlmException("CODWI7903E",null,null);
		}

		// The display strings are stored before the report is built, so they are already in the
		// memento even if report creation throws.
		storeDisplayDate(startTime, stopTime, locale, intervalTimeZone);

		ResultDocument resultDocument = null; 

		if(queryByCapacity()){
			resultDocument = createTrendAnalysisReportByCapacities(productId,agentIdArray,startTime,stopTime);
		}else{
			resultDocument = createTrendAnalysisReportByLicenses(productId,agentIdArray,startTime,stopTime);
		}

		ObjectModel objectModel = new ObjectModel( resultDocument
										, ResultDocumentView.class);

		// The calendars are kept along with the dates, and they still carry the interval time zone
		// set above.
		userSessionMemento.setState(objectModel);
		userSessionMemento.putObjectParameter("StartTime", startTime);
		userSessionMemento.putObjectParameter("EndTime", stopTime);
		userSessionMemento.putObjectParameter("StartCalendar", startCalendar);
		userSessionMemento.putObjectParameter("StopCalendar", stopCalendar);
		tracer.trace("Leaving the <handleService> method.");

		resultDocument = null;
		
		return objectModel;
	}

	/**
	 *  Checks the "QueryBy" servlet parameter: 
	 * 	Returns true if QueryBy= CAPACITY
	 * 	Returns false otherwise
	 */
	private boolean queryByCapacity() throws CmnException {
		// The comparison ignores case, so "capacity" also selects the capacity report; any other
		// value, including a null first value, selects the license report.
		return "CAPACITY".equalsIgnoreCase(getArgumentValues(getIndexOfArgumentName(QUERY_BY))[0]);
	}

	/**
	 * Reads the start fields from the request and builds a calendar in the server's default zone;
	 * the caller assigns the requested zone afterwards. Every field must be numeric or
	 * Integer.parseInt throws.
	 */
	private final Calendar retrieveStartTime() throws CmnException {

		int month = getMonthNumber(  Integer.parseInt(getArgumentValues(getIndexOfArgumentName(START_MONTH))[0]) );
		int day = Integer.parseInt(getArgumentValues(getIndexOfArgumentName(START_DAY))[0]);
		int year = Integer.parseInt(getArgumentValues(getIndexOfArgumentName(START_YEAR))[0]);
		int hour = Integer.parseInt(getArgumentValues(getIndexOfArgumentName(START_HOUR))[0]);
		int minute = Integer.parseInt(getArgumentValues(getIndexOfArgumentName(START_MINUTE))[0]);
		int amPm = Integer.parseInt(getArgumentValues(getIndexOfArgumentName(START_AM_PM))[0]);
		boolean amPmRequired = Boolean.valueOf( getArgumentValues(getIndexOfArgumentName(IS_AM_PM_REQUIRED))[0] ).booleanValue();
		// On a 12-hour form the hour is converted to 24-hour form using Calendar.AM (0) and
		// Calendar.PM (1): 3 with PM becomes 15, 12 with AM becomes 0, and 12 with PM stays 12. On
		// a 24-hour form the AM/PM value is still parsed but ignored.
		if(amPmRequired){
			if((amPm == Calendar.PM) && ((hour < 12) && (hour >=1)))
				hour +=12;
			else if((amPm == Calendar.AM) && (hour == 12))
				hour = 0;
		}

		// Seconds and milliseconds are zero. The calendar is lenient, so out-of-range values roll
		// over; for example, day 32 of January becomes the first of February.
		Calendar startCalendar = new java.util.GregorianCalendar(year,month,day,hour,minute);

		tracer.trace("START CALENDAR [{0}]",startCalendar.toString());
		return startCalendar;

	}


	/**
	 * Same parsing and 12-hour conversion as retrieveStartTime, applied to the stop fields; the
	 * caller likewise sets the zone afterwards.
	 */
	private final Calendar retrieveStopTime() throws CmnException {

		int month = getMonthNumber(  Integer.parseInt(getArgumentValues(getIndexOfArgumentName(STOP_MONTH))[0]) );
		int day = Integer.parseInt(getArgumentValues(getIndexOfArgumentName(STOP_DAY))[0]);
		int year = Integer.parseInt(getArgumentValues(getIndexOfArgumentName(STOP_YEAR))[0]);
		int hour = Integer.parseInt(getArgumentValues(getIndexOfArgumentName(STOP_HOUR))[0]);
		int minute = Integer.parseInt(getArgumentValues(getIndexOfArgumentName(STOP_MINUTE))[0]);
		int amPm = Integer.parseInt(getArgumentValues(getIndexOfArgumentName(STOP_AM_PM))[0]);
		boolean amPmRequired = Boolean.valueOf( getArgumentValues(getIndexOfArgumentName(IS_AM_PM_REQUIRED))[0] ).booleanValue();
		if(amPmRequired){
			if((amPm == Calendar.PM) && ((hour < 12) && (hour >=1)))
				hour +=12;
			else if((amPm == Calendar.AM) && (hour == 12))
				hour = 0;
		}

		Calendar stopCalendar = new GregorianCalendar(year,month,day,hour,minute);

		tracer.trace("STOP CALENDAR [{0}]",stopCalendar.toString());

		return stopCalendar;
		
	}
	
	/**
	 * Formats both ends with the locale's short date and short time styles in the interval's zone,
	 * so the shown times match the entered wall-clock values, and stores both strings in the
	 * memento.
	 */
	private void storeDisplayDate(Date startTime, Date stopTime, Locale locale, TimeZone timezone){
	
		DateFormat dateFormat  = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT , locale);
		dateFormat.setTimeZone(timezone);
		
		UserSessionMemento userSessionMemento = UserSessionMemento.getMemento(userSession);
		userSessionMemento.putObjectParameter("FormattedStartTime", dateFormat.format(startTime));
		userSessionMemento.putObjectParameter("FormattedStopTime", dateFormat.format(stopTime));
	
	}

}
