/*
 * Second step of the software usage flow. It reads the vendor, division and platform choices and
 * the optional product-name and agent-name text from the request, and stores them in the memento
 * for AdminSWUsage3Action. It then builds the product, agent and HWM time-range lists. The result
 * is an ObjectModel with ListView wrapping a two-element list: the list container and an empty
 * DateTimeView model. MAX_SELECTION_LIST_LENGTH is fixed once, at class load, from the
 * "maxSelectionListLength" system property.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.runtime.model.ObjectModel;
import com.ibm.it.rome.slm.runtime.model.SelectionListContainer;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeServletUtility;
import com.ibm.it.rome.slm.runtime.view.DateTimeView;
import com.ibm.it.rome.slm.runtime.view.ListView;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Seleziono ulteriori attributi
 */
public final class AdminSWUsage2Action extends AdminAction implements StorableAction {
	public static final String ADMIN_SW_USAGE_SECOND_ACTION = "SWU_2";
	// request parameters names
	public static final String DIVISION = "Division";
	public static final String PLATFORM = "Platform";
	public static final String VENDOR = "Vendor";
	public static final String AGENT_NAME = "AgentName";
	public static final String PRODUCT_NAME = "ProductName"; 
	// -----------------------------------
	// Names of collections used to store values of lists to be displayed on the screen
	public static final String PRODUCT_LIST = "Products";
	public static final String AGENT_LIST = "Agents";
	public static final String HWM_TIME_RANGE_LIST = "HWMTimeRanges";
	// HWM intervals display names (resource bundle positions)
	public static final String[] HWM_TIME_RANGE_DISPLAY_NAMES = new String[]{"none", "oneHour", "oneDay", "oneWeek", "oneMonth"};
	// HWM intervals
	public static final int HWM_NONE_TIME_RANGE = 0;
	/**
	 * Each value equals the position of its display name in HWM_TIME_RANGE_DISPLAY_NAMES and is
	 * the Selection id built in createHWMTimeRangeList; AdminSWUsage3Action.computeHWMStartDate
	 * switches on these ids.
	 */
	public static final int HWM_HOUR_TIME_RANGE = 1;
	public static final int HWM_DAY_TIME_RANGE = 2;
	public static final int HWM_WEEK_TIME_RANGE = 3;
	public static final int HWM_MONTH_TIME_RANGE = 4;
	// Massima lunghezza della lista di selezione prima di dare errore
	public static final int MAX_SELECTION_LIST_LENGTH;
	
	static { 
		// Inizializza valore lista di max lunghezza:
		String property = SlmSystem.getInstance().getProperty("maxSelectionListLength");
		// 25000 is used when the property is missing or is not an integer; the
		// NumberFormatException is swallowed so class loading still succeeds.
		int maxListLength = 25000;
		try {
			if (property != null) maxListLength = Integer.parseInt(property);
		} catch (NumberFormatException nfe) { }
		MAX_SELECTION_LIST_LENGTH = maxListLength;
	}


/**
 * AdminSWUsage2Action constructor.
 */
public AdminSWUsage2Action() {
	// The argument names given here are the ones handleService can look up.
	super(ADMIN_SW_USAGE_SECOND_ACTION, new String[]{DIVISION, PLATFORM, VENDOR, PRODUCT_NAME, AGENT_NAME});
}
private List createAgentList(long[] divIds, String vendorNameString, Locale locale) throws CmnException
{
	final SelectionBuilder builder = new SelectionBuilder();
	tracer.trace("Start creating list of AGENTs");
	// The customer id is read again from the session's operationContext, not from the memento.
	// MAX_SELECTION_LIST_LENGTH is passed to getAgents as the limit argument.
	final List agList = builder.getAgents(AdminSWUsage1Action.getCustomerId(userSession), divIds, vendorNameString, MAX_SELECTION_LIST_LENGTH);
	// Add "all" 
	if (agList.size() > 1) {
		Selection sel = new Selection(SlmRuntimeKeywords.ALL_ID.longValue());
		sel.setText(AdminSWUsage1Action.getAllListedLocalized(locale));
		agList.add(0, sel);	
	}
	tracer.trace("List of agents selections successfully created.");
	return agList;
}
/**
 * One entry per display name, with id i and a localized text that falls back to the bundle key
 * itself. For example, id 3 shows the text for "oneWeek".
 */
private List createHWMTimeRangeList(Locale locale)
{
	List timeRangeList = new Vector();
	Selection selection = null;
	for (int i=0; i<HWM_TIME_RANGE_DISPLAY_NAMES.length; i++) {
		selection = new Selection(i);
		selection.setText(
			DisplayNamesBundle.getStringFromBundle(locale,	HWM_TIME_RANGE_DISPLAY_NAMES[i], HWM_TIME_RANGE_DISPLAY_NAMES[i]) 
		);
		timeRangeList.add(selection);
	}
	return timeRangeList;
} 
/**
 * 
 *  Crea la lista dei prodotti
 * 
 * @return lista dei prodotti 
 * 
 */
private List createProductList(long[] vendorIds, String[] os, String prodName, Locale locale) throws CmnException
{
	tracer.trace("Starting creation of PRODUCTs");
	final SelectionBuilder builder = new SelectionBuilder();
	// os is null when the user chose "all" platforms (see parseStringArray). The "all" entry is
	// added only when at least two products come back.
	final List productList = builder.getComponents(vendorIds, os, prodName, 0);
	// Add "all"
	if (productList.size() > 1) {
		Selection sel = new Selection(SlmRuntimeKeywords.ALL_ID.longValue());
		sel.setText(AdminSWUsage1Action.getAllListedLocalized(locale));
		productList.add(0, sel);	
	}
	tracer.trace("Successfully created PRODUCT list.");
	return productList;
}
/**
 * 
 *  restituisce la lista dei tempi di aggiornamento
 *  
 * 
 */
protected Object handleService() throws com.ibm.it.rome.common.CmnException {
	final long[] vendorIds = SlmRuntimeServletUtility.parseToLongArray(
		getArgumentValues( getIndexOfArgumentName(VENDOR) ), 
		SlmRuntimeKeywords.ALL_ID.longValue()
	);
	final long[] divIds = SlmRuntimeServletUtility.parseToLongArray(
		getArgumentValues( getIndexOfArgumentName(DIVISION) ), 
		SlmRuntimeKeywords.ALL_ID.longValue()
	);
	// Any value matching ALL_ID's string, ignoring case, turns the whole array into null. For
	// example, {"AIX", ALL_ID} becomes null.
	final String[] os = parseStringArray(
		getArgumentValues( getIndexOfArgumentName(PLATFORM) ), 
		SlmRuntimeKeywords.ALL_ID.toString()
	);
	String prodName = null;
	// Only the first value is used. A blank or whitespace-only value becomes null, otherwise it is
	// trimmed, so "  abc " becomes "abc". The agent-name text is kept in the variable vendorName
	// below.
	if ( (prodName = getArgumentValues(getIndexOfArgumentName(PRODUCT_NAME))[0]) != null ) {
		prodName = prodName.trim().length() == 0 ? null : prodName.trim(); 
	}
	String vendorName = null;
	if ( (vendorName = getArgumentValues(getIndexOfArgumentName(AGENT_NAME))[0]) != null ) {
		vendorName = vendorName.trim().length() == 0 ? null : vendorName.trim();
	}
	
	// CREA E INSERISCE NELLA SESSIONE LE LISTE DA PASSARE ALLA PAGINA FINALE:
	// Location:
	UserSessionMemento sessionMemento = UserSessionMemento.getMemento(userSession);
	// Falls back to Locale.US when there is no session or the session has no locale.
	Locale locale = Locale.US;
	if (userSession != null) {
		if (userSession.getLocale() != null) {
			locale = userSession.getLocale();
		}
	}
	// Setta gli stati forniti dall'utilizzatore nella sessione per poi usarli nel report:
	sessionMemento.putObjectParameter(VENDOR, vendorIds);
	sessionMemento.putObjectParameter(DIVISION, divIds);
	sessionMemento.putObjectParameter(PLATFORM, os);
	sessionMemento.putObjectParameter(PRODUCT_NAME, prodName);
	sessionMemento.putObjectParameter(AGENT_NAME, vendorName);
	// Crea tutte le liste (vedere View)
	SelectionListContainer listContainer = new SelectionListContainer(0);
	listContainer.put(PRODUCT_LIST, createProductList(vendorIds, os, prodName, locale));
	listContainer.put(AGENT_LIST, createAgentList(divIds, vendorName, locale), true /* show wildcard */);
	
	listContainer.put(HWM_TIME_RANGE_LIST, createHWMTimeRangeList(locale));
	
	// Empty model whose only role is to have DateTimeView render the date and time fields of the
	// next page.
	final ObjectModel dateTimeExtraParamModel = new ObjectModel(
		null, DateTimeView.class
	); 
	final List totalModelContainer = new Vector(2);
	totalModelContainer.add(listContainer);
	totalModelContainer.add(dateTimeExtraParamModel);
	// Azzero il modello (in quanto adesso setto l'intero modello finale):
	sessionMemento.clearState();
	return new ObjectModel(
		totalModelContainer, ListView.class
	);
}
/**
 * 
 *  Toglie il valore speciale All
 * 
 * 
 */
private String[] parseStringArray(String[] inputArray, String allId) {
	// Null or empty input is returned as is. A null result means no platform filter.
	if (inputArray == null || inputArray.length <= 0) return inputArray;  // Non VA MAI IN ECCEZIONE ..
	for (int i=0; i<inputArray.length; i++) {
		if ( inputArray[i].equalsIgnoreCase(allId)) {
			return null;	 
		}
	}
	return inputArray;
}
}
