/*
 * Builds the vendor, division and hardware platform selection lists for the first page of the
 * software usage flow and returns them in a SelectionListContainer under the keys declared below.
 * handleService picks the session locale, falling back to Locale.US, then builds the vendor,
 * division and platform lists in that order. Each list builder puts a localized "all" entry with
 * id SlmRuntimeKeywords.ALL_ID at index 0 under its own size condition. createDivisionList also
 * stores the customer id from the session's "operationContext" attribute in the memento under
 * CUSTOMER_ID, where AdminSWUsage3Action later reads it back.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Platforms;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.runtime.model.SelectionListContainer;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

/**
 * Prende tutte le info e le mette nella sessione
 */
public final class AdminSWUsage1Action extends AdminAction implements StorableAction {
	public static final String ADMIN_SW_USAGE_FIRST_ACTION = "SWU_1";
	/**
	 * Keys for the three lists in the returned container; CUSTOMER_ID is instead a memento key,
	 * read back as a Long by AdminSWUsage3Action.createAdminReport.
	 */
	public static final String DIVISION_LIST = "Divisions";
	public static final String VENDOR_LIST = "Vendors";
	public static final String PLATFORM_LIST = "Platforms";
	public static final String CUSTOMER_ID = "CustomerId";

/**
 * AdminSWUsage1Action constructor.
 */
public AdminSWUsage1Action() {
	super(ADMIN_SW_USAGE_FIRST_ACTION, null);
}
/**
 * 
 * Costruisce la lista delle divisioni.
 * 
 */
private final List createDivisionList(Locale locale) throws CmnException
{
	final SelectionBuilder selectionBuilder = new SelectionBuilder();
	tracer.trace("Creating list of DIVISION selection.");
	// getCustomerId throws IllegalStateException when the session has no "operationContext"
	// attribute, and NumberFormatException when its value is not a decimal long.
	final Long customerId = new Long(getCustomerId(userSession));
	//Put in the session the customer id:
	UserSessionMemento.getMemento(userSession).putObjectParameter(CUSTOMER_ID, customerId);
	final List divList = selectionBuilder.getDivisions(customerId);
	tracer.trace("List of DIVISION created!!");
	// Add "all" 
	if (divList.size() > 1) {
		Selection sel = new Selection(SlmRuntimeKeywords.ALL_ID.longValue());
		sel.setText(getAllListedLocalized(locale));
		divList.add(0, sel);
	}
	return divList;
} 

/**
 * 
 * Crea la lista delle piattaforme hardware
 * 
 */
private final List createPlatformList(Locale locale)throws CmnException
{
	Selection selection = null;
	List platformList = new ArrayList();
	String[] platforms = Platforms.OS;
	// Add "all"
	if (platforms.length > 0) {
		selection = new Selection(SlmRuntimeKeywords.ALL_ID.longValue());
		selection.setText(getAllListedLocalized(locale));
		platformList.add(selection);
	}	
	for (int i = 0; i < platforms.length; i++) {
		// The id of each platform is its index in Platforms.OS, so the third name gets id 2; the
		// "all" entry uses ALL_ID instead.
		selection = new Selection(i);
		selection.setText(platforms[i]);
		platformList.add(selection);
	}
	return platformList;
}
/**
 * 
 *  Costruisce la lista dei vendor
 * 	L'elemento nullo che corrisponde al simbolo "-" deve essere piazzato
 *  in fondo alla lista del vendor
 */
private final List createVendorList(Locale locale) throws CmnException
{
	Selection selection = null;
	List vendorList = new ArrayList();
	SelectionBuilder builder = new SelectionBuilder();
	List vendorListFull = builder.getVendors();
	ListIterator li = vendorListFull.listIterator();
	Selection nullElem = null;
	// Null and blank names are dropped. A name exactly "-" is held back so it can go last. Only
	// the last such entry is kept. A padded name such as " - " trims to "-" but is not equal to
	// "-", so it is dropped.
	while (li.hasNext()) {
		selection = (Selection)li.next();
		String vendorName = selection.getText();
		if ( ! (vendorName == null) ) {
			if ( !((vendorName.trim()).equals("")) ) {
				if ( ! ((vendorName.trim()).equals("-")) ) {
					vendorList.add(selection);
				} else if (vendorName.equals("-")) nullElem = selection;
			} 
		}
	}
	// The "-" entry is appended before the size check, so it counts: one named vendor plus "-"
	// gives size 2, and "all" is then added in front.
	if (nullElem != null) vendorList.add(nullElem);
	// Add "all"
	if (vendorList.size() > 1) {
		selection = new Selection(SlmRuntimeKeywords.ALL_ID.longValue());
		selection.setText(getAllListedLocalized(locale));
		vendorList.add(0, selection);
	}
	return vendorList;
}
/**
 * 
 * Localized "all"
 * 
 * 
 */
static final String getAllListedLocalized(Locale locale)
{
	// Looks up "allListed" in the display-name bundle for the locale, passing the same key as the
	// fallback value.
	return DisplayNamesBundle.getStringFromBundle(locale, "allListed", "allListed"); 
} 
/**
 * 
 * Restituisce customer id
 * 
 * 
 */
public static final long getCustomerId(UserSession sessionData) throws IllegalStateException {
	// The customer id is the value of the OperationContext stored under "operationContext", parsed
	// as a long.
	OperationContext oc = (OperationContext) sessionData.getAttribute("operationContext");
	if (oc == null) throw new IllegalStateException();
	return Long.parseLong(oc.getValue());
}
/**
 * 
 *  Costruisce le liste di selezione (vendor, divisioni, piattaforme)
 * 
 * 
 */
protected Object handleService() throws com.ibm.it.rome.common.CmnException {
	final SelectionListContainer container = new SelectionListContainer(0);
	Locale locale = null;
	if (userSession != null) {
		locale = userSession.getLocale();
	}
	if(locale == null) locale = Locale.US;
	// Division building stores the customer id in the memento as a side effect, so it must run on
	// every request of this step.
	container.put(VENDOR_LIST, createVendorList(locale));
	container.put(DIVISION_LIST, createDivisionList(locale));
	container.put(PLATFORM_LIST, createPlatformList(locale));
	return container;
}
}
