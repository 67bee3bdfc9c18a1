/*
 * Runs the usage threshold search: it takes the five threshold and ordering choices from the
 * request, records them on the session's "UsageThreshold" report and searches in pages of 20. It
 * returns the rows of the current page followed by a Properties object with paging and display
 * data for the "Report" view. Display labels derived from the choices are first written into the
 * session memento, and the properties then read them back from it.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.CapacityType;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.language.SlmFormatter;
import com.ibm.it.rome.slm.language.SlmPatternNames;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class UsageThresholdFourthAction
		extends Action
		implements StorableAction {

	/**
	 * Rows per page, applied to the report before the search runs.
	 */
	private static final int PAGE_SIZE = 20;

	public UsageThresholdFourthAction() {
		super("UsageThresholdFourth", new String[]{"ThresholdType", "ThresholdCriterion", "Threshold", "CapacityType", "OrderCriterion"});
	}

	public void service()
		throws CmnException {

		tracer.trace("Entering service");
		
		Vector
			modelObjectBuffer = null;
		
		KeyValueContainer
			params = null;
	
		Properties
			properties = null;

		SlmFormatter
			formatter = null;

		UserSessionMemento
			sessionMemento = UserSessionMemento.getMemento(userSession);

		Locale
			locale = userSession.getLocale();

		Map
			page = null;

		int
			pageNumber = 1;

		Report
			report = null;
			
		String[]
			thresholdType = null,
			thresholdCriterion = null,
			threshold = null,
			capType = null,
			orderCriterion = null;

		modelObjectBuffer = null;
		params = null;
		properties = null;
		formatter = null;
		page = null;
		pageNumber = 1;
		report = null;
		
		modelObjectBuffer = new Vector();
		params = new KeyValueContainer();
		properties = new Properties();

		// The report must already be in the session and hold arguments named ThresholdType,
		// ThresholdCriterion, Threshold, CapacityType and OrderCriterion, since each is fetched
		// and updated without a check.
		report = Report.getReport("UsageThreshold", userSession);
		
		tracer.trace("Getting other arguments of the request");
		
		thresholdType = getArgumentValues(getIndexOfArgumentName("ThresholdType"));
		thresholdCriterion = getArgumentValues(getIndexOfArgumentName("ThresholdCriterion"));
		threshold = getArgumentValues(getIndexOfArgumentName("Threshold"));
		capType = getArgumentValues(getIndexOfArgumentName("CapacityType"));
		orderCriterion = getArgumentValues(getIndexOfArgumentName("OrderCriterion"));

		tracer.trace("Setting arguments");
		
		report.getArgument("ThresholdType").setChosenValues(thresholdType);
		report.getArgument("ThresholdCriterion").setChosenValues(thresholdCriterion);
		report.getArgument("Threshold").setChosenValues(threshold);
		report.getArgument("CapacityType").setChosenValues(capType);
		report.getArgument("OrderCriterion").setChosenValues(orderCriterion);				
		
		report.dumpArguments();
		
		// The page size is set before doSearch runs, so the paging values read below are based on
		// 20 rows per page.
		report.setPageSize(PAGE_SIZE);
		
		tracer.trace("Doing search");

		report.doSearch();

		tracer.trace("Search done");
	
		formatter = new SlmFormatter(locale, SlmPatternNames.PATTERN_BUNDLE);
		// Only a value of "true", in any case, maps to the first label, because Boolean.valueOf
		// gives false for anything else; for example, "yes" yields averageUsage and hwm_au.
		sessionMemento.putSingleValuedParameter("ThresholdType", Boolean.valueOf(thresholdType[0]).booleanValue() ? "highWaterMark" : "averageUsage");
		sessionMemento.putSingleValuedParameter("OrderCriterion", Boolean.valueOf(orderCriterion[0]).booleanValue() ? "product" : "hwm_au");
		// The title is formatted from four parts: the threshold type label, "greater" or "lower"
		// from ThresholdCriterion, the raw threshold text, and the label at index CapacityType in
		// CapacityType.CAPACITY_TYPE. A non-numeric or out-of-range capacity value throws an
		// exception.
		sessionMemento.putSingleValuedParameter("TableTitle", formatter.format("usageLevelAnalysisTableTitle", 
                                                                               new Object[]{DisplayNamesBundle.getStringFromBundle(locale, Boolean.valueOf(thresholdType[0]).booleanValue() ? "highWaterMark" : "averageUsage"), 
                     	                                                                    DisplayNamesBundle.getStringFromBundle(locale, Boolean.valueOf(thresholdCriterion[0]).booleanValue() ?  "greater" : "lower"),
                                        		                                            threshold[0],
                                                		                                    DisplayNamesBundle.getStringFromBundle(locale, CapacityType.CAPACITY_TYPE[Integer.parseInt(capType[0])])}));
		tracer.trace("Getting page from Usage Threshold Report");

		// The page returned is whichever one the report marks as current after the search, not one
		// taken from the request.
		pageNumber = report.getCurrentPageNumber();		
		page = report.getPage(pageNumber);
		
		tracer.trace("Page got");
		tracer.trace("Adding requested page to model object");
		
		Iterator i = page.keySet().iterator();
		while (i.hasNext()) {
			modelObjectBuffer.addElement(page.get(i.next()));
		}

		tracer.trace("Requested page added to model object");
		
		properties.setProperty("ThresholdType", sessionMemento.getParameter("ThresholdType"));
		properties.setProperty("OrderCriterion", sessionMemento.getParameter("OrderCriterion"));
		properties.setProperty("TableTitle", sessionMemento.getParameter("TableTitle"));
		// The block bounds and the previous/next flags are all computed from the same current page
		// number.
		properties.setProperty("NumberOfPages", String.valueOf(report.getPagesNumber()));
		properties.setProperty("PageNumber", String.valueOf(pageNumber));
		properties.setProperty("BlockSize", String.valueOf(report.getBlockSize()));
		properties.setProperty("BlockLowerBound", String.valueOf(report.getCurrentBlockLowerBound(pageNumber)));
		properties.setProperty("BlockUpperBound", String.valueOf(report.getCurrentBlockUpperBound(pageNumber)));
		properties.setProperty("HasPreviousBlock", String.valueOf(report.hasPreviousBlock(pageNumber)));
		properties.setProperty("HasNextBlock", String.valueOf(report.hasNextBlock(pageNumber)));
		properties.setProperty("TotalNumberOfEntries", String.valueOf(report.getTotalNumberOfEntries()));
		properties.setProperty("CurrentPageNumberOfEntries", String.valueOf(report.getCurrentPageNumberOfEntries()));
		modelObjectBuffer.addElement((Object)properties);

		// The properties object is always the last element, after the page's rows, and trimToSize
		// shrinks the vector's capacity to that element count.
		modelObjectBuffer.trimToSize();
	
		modelObject = (Object)modelObjectBuffer;
		viewableRootName = "Report";

		tracer.trace("Service done");

	}
	
}
