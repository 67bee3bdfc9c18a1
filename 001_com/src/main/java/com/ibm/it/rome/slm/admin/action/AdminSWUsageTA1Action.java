package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Platforms;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.runtime.model.SelectionListContainer;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public final class AdminSWUsageTA1Action extends AdminAction implements StorableAction {

	public static final String ADMIN_SW_USAGE_TREND_ANALYSIS_FIRST_ACTION = "SWU_TA_1";

	public static final String DIVISION_LIST = "Divisions";
	public static final String VENDOR_LIST = "Vendors";
	public static final String PLATFORM_LIST = "Platforms";
	public static final String CUSTOMER_ID = "CustomerId";

public AdminSWUsageTA1Action() {
	super(ADMIN_SW_USAGE_TREND_ANALYSIS_FIRST_ACTION, null);
}
	/**
	 * @param locale java.util.Locale
	 */
	private final List createDivisionList(Locale locale) throws CmnException {

		SelectionBuilder sb = new SelectionBuilder();
		tracer.trace("Creating list of DIVISION selection.");
		// Throws IllegalStateException when the session has no operation context, before any
		// division lookup is done.
		Long customerId = new Long(getCustomerId(userSession));
		
		// Putting customer id for collecting it in the IVs 
		UserSessionMemento.getMemento(userSession).putObjectParameter(CUSTOMER_ID, customerId);

		// get the list of divisions that belongs to the customer having this given user id
		List li = sb.getDivisions(customerId);

		tracer.trace("List of DIVISION created!!");

		// check if we have more than one element to add ALL value
		if (li.size() > 1) {
			// add ALL value
			Selection all = new Selection(SlmRuntimeKeywords.ALL_ID.longValue());
			all.setText(AdminSWUsage1Action.getAllListedLocalized(locale));
			li.add(0, all);
		}


		return li;
	}
private final List createPlatformList(Locale locale) throws CmnException {
	Selection sel;
	List li=new ArrayList();
	
	// Each platform's index in Platforms.OS becomes its selection id, so reordering that array
	// changes the ids.
	String[] platList=Platforms.OS;
	
	// check if we have at least one element to add ALL value
	if (platList.length>0) {
		// add ALL value
		sel = new Selection(SlmRuntimeKeywords.ALL_ID.longValue());
		sel.setText(AdminSWUsage1Action.getAllListedLocalized(locale));
		li.add(sel);
	}
	
	// create list
	for (int i=0; i<platList.length;i++) {
		sel=new Selection(i);
		sel.setText(platList[i]);
		li.add(sel);
	}
	return li;
}
/**
 * @return java.util.List
 */
private final List createVendorList(Locale locale) throws CmnException {

	Selection ret=null;
	
	List li=new ArrayList();
	
	Selection none=null;
	SelectionBuilder sb = new SelectionBuilder();
	ListIterator lIter=null;
	List lv=sb.getVendors();
	lIter=lv.listIterator();
	
	while (lIter.hasNext()) {
		ret=(Selection)lIter.next();
		
		// to have the empty field at the end
		// put the vendor none apart
		String vendorName = ret.getText();
		// Blank names and "-" are held back from the main list, so the "-" vendor can be appended
		// last and blank names are dropped entirely.
		if ((vendorName!=null) && (!vendorName.trim().equals("")) && (!vendorName.trim().equals("-")))
			li.add(ret);
		else {
			// Only an exact "-" is kept; a padded " - " passes the trimmed check above but fails
			// here and is dropped.
			if ("-".equals(vendorName))
				none=ret;			
		}
	}

	// If several vendors are named "-", only the last one seen is appended.
	if (none!=null)
		li.add(none);

	// check if we have more than one element to add ALL value
	if (li.size() > 1) {
		// add ALL value
		Selection sel = new Selection(SlmRuntimeKeywords.ALL_ID.longValue());
		sel.setText(AdminSWUsage1Action.getAllListedLocalized(locale));
		li.add(0, sel);
	}
		
	return li;
}
/**
 * Retrieves the customer id used in memorizing parameter, collecting using readIVs.
 * @return long
 */
public static final long getCustomerId(UserSession s) throws IllegalStateException {
	final OperationContext context = (OperationContext) s.getAttribute("operationContext");
	if(context == null)
		throw new IllegalStateException();
		
	// The context value must hold a decimal customer id; otherwise NumberFormatException escapes.
	return Long.parseLong(context.getValue());
}
/**
 * @return java.lang.Object
 */
protected Object handleService() throws CmnException {
		
	// create return container (collection of selection list containers)
	SelectionListContainer returnContainer = new SelectionListContainer(0);

	// create selection lists
	// get locale from session
	Locale curLocale = null;
	
	// handle null session
	if (userSession != null)
		curLocale = userSession.getLocale();

	// Falls back to Locale.US when there is no session or it has no locale, so the ALL label
	// always gets a locale.
	if (curLocale == null)
		curLocale = Locale.US;
		
	// The division list also stores the customer id in the session memento as a side effect.
	returnContainer.put(VENDOR_LIST, createVendorList(curLocale));
	returnContainer.put(DIVISION_LIST, createDivisionList(curLocale));   
	returnContainer.put(PLATFORM_LIST, createPlatformList(curLocale));

	// return the selection list container 
	return returnContainer;

}
}
