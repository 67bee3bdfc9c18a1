package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.runtime.model.ObjectModel;
import com.ibm.it.rome.slm.runtime.model.SelectionListContainer;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeServletUtility;
import com.ibm.it.rome.slm.runtime.view.DateTimeView;
import com.ibm.it.rome.slm.runtime.view.ListView;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public final class AdminSWUsageTA2Action extends AdminAction implements StorableAction{
	
	public static final String ADMIN_SW_USAGE_TREND_ANALYSIS_SECOND_ACTION = "SWU_TA_2";
	
	// input argument names
	public static final String DIVISION = "Division";
	public static final String PLATFORM = "Platform";
	public static final String VENDOR = "Vendor";
	public static final String AGENT_NAME = "AgentName";
	public static final String PRODUCT_NAME = "ProductName";

	// return argument name
	public static final String PRODUCT_LIST = "Products";
	public static final String AGENT_LIST = "Agents";
	
	// maximum length of selection lists
	public static final int MAX_SELECTION_LIST_LENGTH;
	static {
		// Defaults to 25000 when maxSelectionListLength is unset or not an integer; a negative or
		// zero value is accepted as it is.
		int li = 25000;
		String value = SlmSystem.getInstance().getProperty("maxSelectionListLength");
		try {
			if (value != null)
			 	li = Integer.parseInt(value);
					
		} catch (NumberFormatException nfe) {
			li = 25000;
		}
		MAX_SELECTION_LIST_LENGTH = li;
	}
	public AdminSWUsageTA2Action() {
		super(ADMIN_SW_USAGE_TREND_ANALYSIS_SECOND_ACTION, new String[] {DIVISION, PLATFORM, VENDOR, PRODUCT_NAME, AGENT_NAME});
	}
	/**
	 * @return java.util.List
	 */
	private List createAgentList(long[] selectedDivisions, String agentNameFilter, Locale currentLocale) throws CmnException {

		SelectionBuilder builder = new SelectionBuilder();
		tracer.trace("Start creating list of AGENTs");
		
		// get customer id
		long customerId = AdminSWUsage1Action.getCustomerId(userSession);
		
		// get vector of agents
		List selectionList = builder.getAgents(customerId, selectedDivisions, agentNameFilter, MAX_SELECTION_LIST_LENGTH);

		// check if we have more than one element to add ALL value
		if (selectionList.size() > 1) {
			// add ALL value
			Selection all = new Selection(SlmRuntimeKeywords.ALL_ID.longValue());
			all.setText(AdminSWUsage1Action.getAllListedLocalized(currentLocale));
			selectionList.add(0, all);
		}

		tracer.trace("List of agents selections successfully created.");
		
		return selectionList;
	}
	
	/**
	 * @return java.util.List
	 */
	private List createProductList(long[] idsVendor, String[] idsPlatform, String nameProduct) throws CmnException {
		
		tracer.trace("Starting creation of PRODUCTs");
		SelectionBuilder builder = new SelectionBuilder();
		
		// Passes 0 as the limit, where the agent list passes MAX_SELECTION_LIST_LENGTH instead.
		List selectionList = builder.getComponents(idsVendor, idsPlatform, nameProduct, 0);

		tracer.trace("Successfully created PRODUCT list.");
		
		return selectionList;
	}
	/**
	 * Main action execution body
	 * @return java.lang.Object
	 */
	protected Object handleService() throws CmnException {
		
		// parse arguments to format accepted with call to DB
		long[] vendorId = SlmRuntimeServletUtility.parseToLongArray(getArgumentValues(getIndexOfArgumentName(VENDOR)), SlmRuntimeKeywords.ALL_ID.longValue());
		long[] divisionId = SlmRuntimeServletUtility.parseToLongArray(getArgumentValues(getIndexOfArgumentName(DIVISION)), SlmRuntimeKeywords.ALL_ID.longValue());
		// If any selected platform equals the ALL id, the whole array becomes null, meaning no
		// platform restriction.
		String[] platformName = parseStringArrayToNull(getArgumentValues(getIndexOfArgumentName(PLATFORM)), SlmRuntimeKeywords.ALL_ID.toString());

		// get product name and agent name to search
		String nameProduct = getArgumentValues(getIndexOfArgumentName(PRODUCT_NAME))[0];
		// A blank or whitespace-only name becomes null, so an empty text field means no filter;
		// the value is trimmed otherwise.
		nameProduct = nameProduct==null ? null : nameProduct.trim().length() == 0 ? null : nameProduct.trim();
		
		String agentNameFilter = getArgumentValues(getIndexOfArgumentName(AGENT_NAME))[0];
		agentNameFilter = agentNameFilter == null ? null : agentNameFilter.trim().length() == 0 ? null : agentNameFilter.trim();
		
		// get locale from session
		Locale curLocale = Locale.US;
		if (userSession != null && userSession.getLocale() != null)
			curLocale = userSession.getLocale();
		
		// putting parameters in the memento
		UserSessionMemento memento=UserSessionMemento.getMemento(userSession);
		memento.putObjectParameter(VENDOR, vendorId);
		memento.putObjectParameter(DIVISION, divisionId);
		memento.putObjectParameter(PLATFORM, platformName);
		memento.putObjectParameter(PRODUCT_NAME, nameProduct);
		memento.putObjectParameter(AGENT_NAME, agentNameFilter);
		
		// create selection lists
		SelectionListContainer ret = new SelectionListContainer(0);

		// create products
		ret.put(PRODUCT_LIST, createProductList(vendorId, platformName, nameProduct));
		// The extra true argument applies only to the agent list; the product list is put without
		// it.
		ret.put(AGENT_LIST, createAgentList(divisionId, agentNameFilter, curLocale), true);

		// create time begin and end value to populate intervall view display
		Date endTime = new Date();
		// The interval shown ends now and starts one hour earlier, e.g. with an end of 10:00 the
		// start is 09:00.
		long diff = 3600000; // one hour 
		long startTimeInMillis = endTime.getTime() - diff; // difference between begin time and end time
		Date startTime = new Date();
		startTime.setTime(startTimeInMillis);

		// put date begin and date end in a collection to integrate in the return element
		ObjectModel dateIn = new ObjectModel(startTime,DateTimeView.class);
		ObjectModel dateOut = new ObjectModel(endTime,DateTimeView.class);
		// The initial capacity of 2 is only a hint; the Vector grows to hold the three entries
		// added below.
		Vector times = new Vector(2);
		// The order is fixed: the selection lists at index 0, the start time at 1 and the end time
		// at 2.
		times.add(0, ret);
		times.add(1, dateIn);
		times.add(2, dateOut);
		// return children model
		return new ObjectModel(times,ListView.class);
	}
	private String[] parseStringArrayToNull(String[] argValue, String value) {
		if (argValue != null && argValue.length > 0) {
			for(int i = 0; i < argValue.length; i++) {
				// Assumes no entry is null, since a null entry would throw NullPointerException;
				// the match ignores case.
				if (argValue[i].equalsIgnoreCase(value))
				   return null; 	
			}
			return argValue;
	 	}
	 	return argValue;

	}
}
