/*
 * Parses the separate start and expiration date fields of the request into two formatted date
 * strings, appends them to the action's argument names and values as StartDate and ExpirationDate,
 * then hands control to the inherited update service. The start date uses time parts "0" and "1",
 * the expiration date "23" and "59", both in GMT and the session locale.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;

import java.util.Locale;

/**
* Concatenate minutes to the passed dates and then calls the super's Update action.
*/
public class LicenseUpdateAction extends UpdateAction {


public LicenseUpdateAction(){

	super("LicenseUpdate");
}

public LicenseUpdateAction(String indexFile){

	super(indexFile);
}

public void service() throws CmnException {

	tracer.trace("Entering service");
	
	DateUtil date = null;

	Locale locale = userSession.getLocale();

	tracer.trace("Getting date arguments of the request");
	int arrayIndex = getIndexOfArgumentName("StartMonth");
	String[] month = getArgumentValues(arrayIndex);
	arrayIndex = getIndexOfArgumentName("StartDay");
	String[] day = getArgumentValues(arrayIndex);
	arrayIndex = getIndexOfArgumentName("StartYear");
	String[] year = getArgumentValues(arrayIndex);
	arrayIndex = getIndexOfArgumentName("ExpirationMonth");
	String[] monthE = getArgumentValues(arrayIndex);
	arrayIndex = getIndexOfArgumentName("ExpirationDay");
	String[] dayE = getArgumentValues(arrayIndex);
	arrayIndex = getIndexOfArgumentName("ExpirationYear");
	String[] yearE = getArgumentValues(arrayIndex);


	tracer.trace("Parsing received start date");
	// A NumberFormatException from DateUtil becomes SlmException CODWI7902E naming the field, and
	// the update is never reached.
	try {
		date = new DateUtil(year[0], month[0], day[0], "0", "1", null, "GMT", locale, true);
	} catch (NumberFormatException e) {
		Object[] params = { "StartDate" };
		throw new SlmException("CODWI7902E", null, params);
	}
	String[] startDate = new String[1];
	startDate[0] = date.format();


	tracer.trace("Parsing received expiration date");
	try {
		date = new DateUtil(yearE[0], monthE[0], dayE[0], "23", "59", null, "GMT", locale, true);
	} catch (NumberFormatException e) {
		Object[] params = { "ExpirationDate" };
		throw new SlmException("CODWI7902E", null, params);
	}
	String[] expDate = new String[1];
	expDate[0] = date.format();

	//Set the new Value for the StartDate and the ExpirationDate
	tracer.trace("Setting new arguments of UpdateAction");
	// Two extra single-element rows are added; for example six incoming arguments give eight rows,
	// with StartDate at index 6 and ExpirationDate at index 7. Names are added in the same order
	// so name and value positions stay aligned.
	String[][] args = new String[argumentValues.length + 2][1];
	System.arraycopy(argumentValues, 0, args, 0, argumentValues.length);
	argumentNames.add("StartDate");
	args[argumentValues.length][0] = startDate[0];
	argumentNames.add("ExpirationDate");
	args[argumentValues.length+1][0] = expDate[0];
	
	// The copy moves row references from args, so both arrays share the same rows.
	argumentValues = new String[argumentValues.length + 2][1];
	System.arraycopy(args, 0, argumentValues, 0, args.length);

	tracer.trace("Service done...calling super");

	super.service();
}
}
