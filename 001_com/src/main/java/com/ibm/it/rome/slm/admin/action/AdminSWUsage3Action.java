/*
 * Final step of the software usage flow. It parses the chosen product and agent ids, the HWM time
 * range and a stop date given as month, day, year, hour, minute, AM/PM and timezone, and rejects a
 * stop time later than the server's current time. It builds the report through ReportBuilder,
 * combining these ids with the selections AdminSWUsage1Action and AdminSWUsage2Action stored in
 * the memento, and wraps it as ResultDocument and ObjectModel. When the memento already holds an
 * ObjectModel, the new document opens at the same page container and page. The new model becomes
 * the memento state, along with the time range, start and end times, timezone, formatted display
 * times and license quantity map.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.blreport.Report;
import com.ibm.it.rome.slm.admin.blreport.ReportBuilder;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.runtime.model.ObjectModel;
import com.ibm.it.rome.slm.runtime.model.ResultBuilder;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeServletUtility;
import com.ibm.it.rome.slm.runtime.view.AdminSWUsageView;
import com.ibm.it.rome.slm.runtime.view.ResultDocumentView;
import com.ibm.it.rome.slm.system.SlmException;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/** 
 * Seleziona i valori da dare al report e memorizza i primi parametri
 * all'interno del memento 
 */
public final class AdminSWUsage3Action extends AdminAction implements StorableAction {
	
	public static final String ADMIN_SW_USAGE_THIRD_ACTION = "SWU_3";
	
	/**
	 * "Products" and "Agents" match AdminSWUsage2Action's PRODUCT_LIST and AGENT_LIST, so the
	 * chosen ids come back under the same names as the lists.
	 */
	public static final String PRODUCT = "Products";
	public static final String AGENT = "Agents";
	public static final String HWM_TIME_RANGE = "HWMtrg";
	public static final String MONTH = "Month";
	public static final String DAY = "Day";
	public static final String YEAR = "Year";
	public static final String HOUR = "Hour";
	public static final String MINUTE = "Minute";
	public static final String AM_PM = "AM_PM";
	
	public static final String TIMEZONE = "Timezone";
	public static final String IS_AM_PM_REQUIRED = "IsAMPMRequired";
	
public AdminSWUsage3Action() {
	// handleService reads each of these names through getIndexOfArgumentName.
	super(ADMIN_SW_USAGE_THIRD_ACTION, new String[]{PRODUCT, AGENT, HWM_TIME_RANGE, MONTH, DAY,
		YEAR, HOUR, MINUTE, AM_PM, TIMEZONE, IS_AM_PM_REQUIRED});	
}

/**
 * Ritorna lo start time di uno snapshot in base al tipo di intervallo
 * specificato da hwmTimeRangeIden.
 *  
 * 
 */
final Date computeHWMStartDate(Date endTime, int hwmTimeRangeIden)
{
	long startTime = endTime.getTime();
	// Subtracts the range in milliseconds: hour 3,600,000, day 86,400,000, week 604,800,000. The
	// month case uses 30L because 2,592,000,000 is larger than Integer.MAX_VALUE and would
	// overflow in int arithmetic. HWM_NONE_TIME_RANGE or any unknown id returns a Date equal to
	// endTime.
	switch (hwmTimeRangeIden) {
		case AdminSWUsage2Action.HWM_HOUR_TIME_RANGE: {
			// 1 hour
			startTime -= 3600 * 1000;
			break;
		} case AdminSWUsage2Action.HWM_DAY_TIME_RANGE: { 
			// 1 day
			startTime -= (24 * 3600 * 1000);
			break;
		} case AdminSWUsage2Action.HWM_WEEK_TIME_RANGE: {
			// 7 days
			startTime -= (7 * 24 * 3600 * 1000);
			break;
		} case AdminSWUsage2Action.HWM_MONTH_TIME_RANGE: {
			// 30 days
			startTime -= (30L * 24 * 3600 * 1000);
			break;
		} default: {
			// None time range
			break;
		}
	}
	return new Date(startTime);
}
/**
 * 
 * Crea un documento di report per l'amministrazione
 * 
 */
private final Report createAdminReport(long[] productIds, long[] agentIds, Date stopDate)
	throws SlmException
{
	// These are the parameters stored by AdminSWUsage1Action (customer id) and AdminSWUsage2Action
	// (the rest). The casts require the exact types those steps stored.
	final UserSessionMemento sessionMemento = UserSessionMemento.getMemento(userSession);
	final long[] vendorIds = (long[]) sessionMemento.getObjectParameter(AdminSWUsage2Action.VENDOR);
	final long[] divisionIds = (long[]) sessionMemento.getObjectParameter(AdminSWUsage2Action.DIVISION);
	final String[] os = (String[]) sessionMemento.getObjectParameter(AdminSWUsage2Action.PLATFORM);
	final String prodName = (String) sessionMemento.getObjectParameter(AdminSWUsage2Action.PRODUCT_NAME);
	final String agentName = (String) sessionMemento.getObjectParameter(AdminSWUsage2Action.AGENT_NAME);
	final Long customerId = (Long)sessionMemento.getObjectParameter(AdminSWUsage1Action.CUSTOMER_ID);
	final ReportBuilder builder = new ReportBuilder();	
	final Report summaryAdminReport = builder.reportAdminUsageLicenseByComponent(
		productIds,
		vendorIds,
		os,
		prodName,
		customerId,
		agentIds,
		divisionIds,
		agentName,
		stopDate);
	// An empty report raises CODWI8700E, with the localized word "product" as both argument
	// arrays.
	if (summaryAdminReport.size() == 0) {
		final Object[] objectArray = new Object[]{
			DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "product")
		};
		throw new SlmException("CODWI8700E", objectArray, objectArray);
	}
	// The license quantity map is taken from the builder after the report call and kept in the
	// memento under "LicenseMapQuantity".
	final Map licenseMapSum = builder.getLicenseMapQuantity();
	UserSessionMemento.getMemento(userSession).putObjectParameter("LicenseMapQuantity", licenseMapSum);
	return summaryAdminReport;
}
/**
 * From 1 ... 12 to 0 ... 11
 *  
 * 
 */
private static int getMonthNumber(int month)
{
	// Turns the 1-based form value into Calendar's 0-based month, so 1 becomes 0 (January).
	return month-1;
}
protected Object handleService() throws com.ibm.it.rome.common.CmnException {
	tracer.trace("Entering the <handleService> method.");
	Date stopDate = null;
	Date startDate = null;
	final long[] productIds = SlmRuntimeServletUtility.parseToLongArray(
		getArgumentValues(getIndexOfArgumentName(PRODUCT)), 
		SlmRuntimeKeywords.ALL_ID.longValue()
	);
	final long[] agentIds = SlmRuntimeServletUtility.parseToLongArray(
		getArgumentValues(getIndexOfArgumentName(AdminSWUsage2Action.AGENT_LIST)),
		SlmRuntimeKeywords.ALL_ID.longValue()
	);
	// Each field uses only its first value; a non-numeric value throws NumberFormatException from
	// Integer.parseInt.
	final int selectedTimeRange = Integer.parseInt(getArgumentValues(getIndexOfArgumentName(HWM_TIME_RANGE))[0]);
	// Month:
	final int month = getMonthNumber( Integer.parseInt(getArgumentValues(getIndexOfArgumentName(MONTH))[0]) );
	final int day = Integer.parseInt(getArgumentValues(getIndexOfArgumentName(DAY))[0]);
	final int year = Integer.parseInt(getArgumentValues(getIndexOfArgumentName(YEAR))[0]);
	// AM/PM:
	final int hour = Integer.parseInt(getArgumentValues(getIndexOfArgumentName(HOUR))[0]);
	final int min = Integer.parseInt(getArgumentValues(getIndexOfArgumentName(MINUTE))[0]);
	final int amOrPm = Integer.parseInt(getArgumentValues(getIndexOfArgumentName(AM_PM))[0]);
	// Boolean.valueOf gives true only for "true", ignoring case; any other value or null means
	// 24-hour input.
	final boolean isAmPmRequired = Boolean.valueOf(getArgumentValues(getIndexOfArgumentName(IS_AM_PM_REQUIRED))[0]).booleanValue();
	final String timezoneString = getArgumentValues(getIndexOfArgumentName(TIMEZONE))[0];
	
	Locale loc = Locale.US;
	if (userSession.getLocale() != null) {
		loc = userSession.getLocale();
	}
	
	int realHour = hour;
	if (isAmPmRequired == true) {
		// In 12-hour mode, PM hours 1 to 11 gain 12 (3 PM becomes 15) and 12 AM becomes 0, while
		// 12 PM stays 12. amOrPm is compared with Calendar.PM and Calendar.AM, so the form must
		// send those values.
		if (amOrPm == Calendar.PM && (hour >= 1) && (hour < 12)) realHour += 12;
		else if (amOrPm == Calendar.AM && (hour == 12)) realHour = 0;
	}
	// Costruisce la data con i valori specificati dall'utente
	Calendar cal = new GregorianCalendar(year, month, day, realHour, min); // Set year, month, date
	// Ricostruisce la date in base alla timezone specificata:
	TimeZone myTimezone = TimeZone.getTimeZone(timezoneString);
	// The zone is set before getTime, so the fields given to the constructor are read as wall time
	// in the user's zone. TimeZone.getTimeZone gives GMT for an unrecognized ID.
	cal.setTimeZone(myTimezone);
	
	stopDate = cal.getTime();
	Date nowAtServerLocalTime = new Date();
	// The stop instant is compared with the server's current instant; a later stop time raises
	// CODWI7903E.
	if (stopDate.after(nowAtServerLocalTime)) {
		tracer.trace("ERROR. User inserted a future stop date ... ");
		throw new SlmException("CODWI7903E", null, null);
	}
	startDate = computeHWMStartDate(stopDate, selectedTimeRange);
	// Display date (reale):
	this.storeDisplayDate(startDate, stopDate, loc, myTimezone);
	tracer.trace("Stop date BEFORE normalization to GMT [{0}]", stopDate.toString());
	startDate = computeHWMStartDate(stopDate, selectedTimeRange);
	// Only stopDate goes to the report; startDate is stored in the memento below as "StartTime".
	final Report adminReport = this.createAdminReport(productIds, agentIds, stopDate);
	// Crea il modello [tutti i modelli che partono dal documento di report]
	// devono partire dalla classe astratta ResultDocument
	final ResultBuilder builder = new ResultBuilder();
	final ResultDocument adminDoc = builder.buildResultDocument(adminReport, AdminSWUsageView.class);	
	final ObjectModel totalResultModel = new ObjectModel(adminDoc, ResultDocumentView.class);
	final UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
	final Object state = memento.getState();
	// The old state's object is cast to ResultDocument. Its current page container index and page
	// index are copied onto the new document, so rerunning the report keeps the user on the same
	// page.
	if (state != null && state instanceof ObjectModel) {
		// Mantiene la pagina corrente del documento precedente:
		ResultDocument oldAdminDoc = (ResultDocument) ((ObjectModel)state).getObject();
		final int oldCurrentContainerIndex = oldAdminDoc.getCurrentPageContainerIndex();
		final int oldCurrentPageIndex = oldAdminDoc.getCurrentPageContainer().indexOfCurrentPage();
		adminDoc.setCurrentPageContainer(oldCurrentContainerIndex);
		adminDoc.getCurrentPageContainer().setCurrentPage(oldCurrentPageIndex);
	}
	// The new model replaces the memento state, and the time parameters are stored under fixed
	// keys for later requests.
	memento.setState(totalResultModel);
	memento.putObjectParameter("SelectedTimeRange", new Integer(selectedTimeRange));
	memento.putObjectParameter("StartTime", startDate);
	memento.putObjectParameter("EndTime", stopDate);
	memento.putSingleValuedParameter("Timezone", timezoneString);
	tracer.trace("Leaving the <handleService> method.");
	return totalResultModel;
		
}
private void storeDisplayDate(Date startDate, Date stopDate, Locale loc, TimeZone timeZone)
{
	DateFormat displayFormat = DateFormat.getDateTimeInstance(
		DateFormat.SHORT, 
		DateFormat.SHORT,
		loc
	);
	// Setta il timezone dell'utente:
	displayFormat.setTimeZone(timeZone);
	UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
	memento.putObjectParameter("FormattedStartTime", displayFormat.format(startDate));
	memento.putObjectParameter("FormattedStopTime", displayFormat.format(stopDate));
}
}
