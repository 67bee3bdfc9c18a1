/*
 * Handles the submitted license form: parses every field, creates the entitlement if the request
 * marks it as missing, and creates the license in the database. The submitted create option and
 * target type are recorded in the "LicenseCreate" session report, and on success the license is
 * put into the report's current page under its oid, where LicenseCreateFinalAction looks it up. If
 * distribution is deferred, the page gets only a summary. Otherwise the counts of available users
 * and targets decide whether an initials argument is offered or a "Target" argument holding the -3
 * sentinel is registered so the final step adds no targets. A failed create returns only the
 * result and cause.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.bl.EntitlementHome;
import com.ibm.it.rome.slm.admin.model.CapacityType;
import com.ibm.it.rome.slm.admin.model.EntitlementLicense;
import com.ibm.it.rome.slm.admin.model.EntitlementLicenseHome;
import com.ibm.it.rome.slm.admin.model.LicenseTargetsSearchOperation;
import com.ibm.it.rome.slm.admin.model.MultiInstance;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.admin.model.TargetType;
import com.ibm.it.rome.slm.admin.model.utils.RowsCounter;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;

import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * <p>Action that creates a new license and moves to target and user available properties setting (if any)
 * or complete process if user chooses to create the license but not to distribute it.</p>
 */
public class LicenseCreateSecondAction extends Action implements StorableAction, TargetType, CapacityType {
	
	/**
	 * Property keys and values read by the page to choose between deferred and immediate
	 * distribution and to tell whether users or targets exist.
	 */
	private static final String CREATE_OPTION = "CreateOption";
	private static final String SET_DISTRIBUTION_NOW = "SetDistributionNow";
	private static final String SET_DISTRIBUTION_LATER = "SetDistributionLater";
	private static final String ARE_USERS_AVAILABLE = "AreUsersAvailable";
	private static final String ARE_TARGETS_AVAILABLE = "AreTargetsAvailable";
	/**
	 * Chosen value for the "Target" argument when no targets exist; LicenseCreateFinalAction
	 * compares the first chosen target with the same -3 and then skips adding targets.
	 */
	private static final Long[] NO_AVAILABLE_TARGETS = new Long[]{new Long(-3l)}; //To deflect the corresponding item in argument
	
    public LicenseCreateSecondAction() {
        super("LicenseCreateSecond", WILD_CARD);
    }

    public void service() throws CmnException {
        tracer.trace("Entering service");

        //Initializations
    	EntitlementLicense license = null;
        Vector modelObjs = new Vector(1);
        long entitlementOid = 0l;
        String customerId = null;
        Report report = null;
        Properties props = new Properties();
        OperationContext opContext = null;
    	Locale locale = userSession.getLocale();
        
        tracer.trace("Getting arguments of the request");
        String[] values = getArgumentValues(getIndexOfArgumentName("EntitlementId"));
        // A value of -1 means no entitlement exists yet for the product and customer, and one is
        // found or created below.
        entitlementOid = Long.valueOf(values[0]).longValue();
        values = getArgumentValues(getIndexOfArgumentName("ProductId"));
        long prodId = Long.valueOf(values[0]).longValue();

        tracer.trace("Getting parameters of the request");
        values = getArgumentValues(getIndexOfArgumentName("Description"));
        String description = values[0];
        String[] valuesCapacityType = getArgumentValues(getIndexOfArgumentName("CapacityType"));
        //Index of the chosen value in the capacity type ids
        Vector capType = new Vector(5);
        for (int i = 0; i < CAPACITY_TYPE_ID.length; i++)
        	capType.addElement(CAPACITY_TYPE_ID[i]);
        // The request carries a capacity type id, while the license is created with that id's
        // position in CAPACITY_TYPE_ID: the third id gives 2, and an unknown id gives -1. A
        // non-numeric value makes new Integer throw NumberFormatException here rather than
        // SlmException.
        int capTypeValue = capType.indexOf(new Integer(valuesCapacityType[0]));
        
        values = getArgumentValues(getIndexOfArgumentName("HardStop"));
        // Boolean.valueOf gives true only for "true" in any case, so anything else means no hard
        // stop.
        boolean hardStop = (Boolean.valueOf(values[0])).booleanValue();
        values = getArgumentValues (getIndexOfArgumentName("MultiInstance"));
        //Index of the chosen value in the multi instance ids
        Vector multiInst = new Vector(4);
        for (int i = 0; i < MultiInstance.MULTI_INSTANCE_ID.length; i++)
        	multiInst.addElement(MultiInstance.MULTI_INSTANCE_ID[i]);
        // Like the capacity type, the multi-instance id is turned into its index in
        // MULTI_INSTANCE_ID.
        int multiInstValue = multiInst.indexOf(new Integer(values[0]));
        String[] valuesTargetType = getArgumentValues (getIndexOfArgumentName("TargetType"));
        //Index of the chosen value in the target type ids
        Vector targetTypes = new Vector(5);
        for (int i = 0; i < TARGET_TYPE_ID.length; i++)
        	targetTypes.addElement(TARGET_TYPE_ID[i]);
        // The target type is also stored as its index in TARGET_TYPE_ID; the raw submitted values
        // are kept for the report argument below.
        int targetType = targetTypes.indexOf(new Integer(valuesTargetType[0]));
        
        // Dates arrive as separate day, month and year fields, each read by its own name.
        String[] valuesStartMonth = getArgumentValues(getIndexOfArgumentName("StartMonth"));
        String[] valuesStartDay = getArgumentValues(getIndexOfArgumentName("StartDay"));
        String[] valuesStartYear = getArgumentValues(getIndexOfArgumentName("StartYear"));
        String[] valuesExpirationMonth = getArgumentValues(getIndexOfArgumentName("ExpirationMonth"));
        String[] valuesExpirationDay = getArgumentValues(getIndexOfArgumentName("ExpirationDay"));
        String[] valuesExpirationYear = getArgumentValues(getIndexOfArgumentName("ExpirationYear"));
        
        String[] valuesQuantity = getArgumentValues(getIndexOfArgumentName("Quantity"));
        String tempQuantity = valuesQuantity[0];
        int quantity;
        try {
            // A non-numeric or empty quantity is reported as SlmException CODWI7902E naming the
            // field; the same code is used for Threshold and both dates.
            quantity = Integer.parseInt(tempQuantity);
        }
        catch (NumberFormatException e) {
            Object[] params = {"Quantity"};
            throw new SlmException("CODWI7902E", null, params);
        }
        values = getArgumentValues(getIndexOfArgumentName("Threshold"));
        String tempThreshold = values [0];
        int threshold;
        try {
            threshold = Integer.parseInt(tempThreshold);
        }
        catch (NumberFormatException e) {
            Object[] params = {"Threshold"};
            throw new SlmException("CODWI7902E", null, params);
        }
        
        // values now holds the LicenseCreateOption input and must not be reassigned before it is
        // copied into the report argument further down.
        values = getArgumentValues(getIndexOfArgumentName("LicenseCreateOption"));

        //Parsing received start date
		tracer.trace("Parsing received start date");
		DateUtil helperDate = null;
		try {
			// Both dates are parsed in GMT with fixed time-of-day strings, the start with "0" and
			// "1" and the expiration with "23" and "59".
			helperDate = new DateUtil(valuesStartYear[0], valuesStartMonth[0], valuesStartDay[0], "0", "1", null, "GMT", locale, false);
		}
		catch (NumberFormatException e) {
			Object[] fields = {"StartDate"};
            throw new SlmException("CODWI7902E", null, fields);
		}
        
    	Date startDate = helperDate.getDate();
    	
        //Parsing received expiration date
		tracer.trace("Parsing received expiration date");
		// After this reassignment helperDate holds the expiration date, which is what
		// helperDate.format() shows on both result pages.
		helperDate = null;
		try {
			helperDate = new DateUtil(valuesExpirationYear[0], valuesExpirationMonth[0], valuesExpirationDay[0], "23", "59", null, "GMT", locale, false);
		}
		catch (NumberFormatException e) {
			Object[] fields = {"ExpirationDate"};
            throw new SlmException("CODWI7902E", null, fields);
		}
        
        Date expirationDate = helperDate.getDate();

        tracer.trace("Getting License Create Report from User session");
        report = Report.getReport("LicenseCreate", userSession);

        //If there is still no existing Entitlement then create it
        if (entitlementOid == -1) { 
            // create entitlement
            opContext = (OperationContext) userSession.getAttribute("operationContext");
            // The customer id is the value of the "operationContext" session attribute and must be
            // numeric.
            customerId = opContext.getValue();

            EntitlementHome entHome = new EntitlementHome();
            // An existing entitlement for the same product and customer is reused instead of
            // creating a second one.
            if (!entHome.checkExistence(prodId, Long.valueOf(customerId).longValue())) {
                entitlementOid = entHome.create(prodId, Long.parseLong(customerId)).getOid();
            }
            else
                entitlementOid = entHome.findByComponentCustomer(prodId, Long.parseLong(customerId));
        }

        //creating and storing a new entitlement license
        tracer.trace("Creating new License on DB");
        EntitlementLicenseHome licenseHome = new EntitlementLicenseHome(locale);
        // The license is created with the index values computed above; success is reported by
        // getCreateResult, not by an exception.
        license = licenseHome.create(entitlementOid, capTypeValue, hardStop, multiInstValue, startDate, expirationDate, quantity, targetType, threshold, description);

       	//Setting report arguments
       	Argument licenseCreateOptionArg = report.getArgument("LicenseCreateOption");
        // The raw request strings are stored, and later getChosenValues()[0] is cast to Boolean,
        // so the code relies on the argument holding Boolean values.
        licenseCreateOptionArg.setChosenValues(values);
        report.setArgument(licenseCreateOptionArg.getName(), licenseCreateOptionArg);
        boolean createOption;
    	Argument targetTypeArg = report.getArgument("TargetType");
        // The chosen target type is also what RowsCounter and the target search operation read.
        targetTypeArg.setChosenValues(valuesTargetType);
        report.setArgument(targetTypeArg.getName(), targetTypeArg);
        
        //Setting return properties for creation
        if (licenseHome.getCreateResult().equals("Ok")) {
            Long ln = (Long)license.getOid();
            long licenseOid = ln.longValue();
            createOption = ((Boolean)licenseCreateOptionArg.getChosenValues()[0]).booleanValue();
            
            //Storing in report for further use
            report.putIntoCurrentPage(new Long(licenseOid), license);
            
            props.put("CreateResult", "Ok");

            // The deferred path gives the page no LicenseOid, so no user or target selection
            // follows.
            if (createOption == false) { //If user chose to define distribution later
            	props.setProperty(CREATE_OPTION, SET_DISTRIBUTION_LATER);
            	// The display name is looked up by indexing CAPACITY_TYPE with the submitted id
            	// parsed as an int, not with capTypeValue.
            	props.setProperty("CapacityType", DisplayNamesBundle.getStringFromBundle(locale, CAPACITY_TYPE[Integer.parseInt(valuesCapacityType[0])]));
            	props.setProperty("Quantity", valuesQuantity[0]);
            	props.setProperty("ExpirationDate", helperDate.format());
            	modelObjs.addElement(props);
            	modelObject = modelObjs;
                viewableRootName = "Page";
                tracer.trace("Service done");
            }
            else { //If user chose to define distribution now
            	//Counting available targets and users
            	RowsCounter counter = new RowsCounter();
            	// Both counts are computed before branching, though each branch uses only one of
            	// them.
            	int availableUsersNumber = counter.getAvailableUsersNumber(licenseOid, userSession, locale);
            	int availableTargetsNumber = counter.getAvailableTargetsNumber(licenseOid, targetTypeArg, userSession, locale);
                // The page receives the oid under "LicenseOid", the same name
                // LicenseCreateFinalAction reads from its request.
                props.setProperty("LicenseOid", String.valueOf(licenseOid));
            	props.setProperty(CREATE_OPTION, SET_DISTRIBUTION_NOW);
            	props.setProperty("CapacityType", DisplayNamesBundle.getStringFromBundle(locale, CAPACITY_TYPE[Integer.parseInt(valuesCapacityType[0])]));
            	props.setProperty("Quantity", valuesQuantity[0]);
            	props.setProperty("ExpirationDate", helperDate.format());
            	
            	// For TARGET_TYPE_ID[1] only allowed users are chosen, and
            	// LicenseCreateFinalAction likewise adds no targets for it.
            	if (license.getTargetType().equals(TARGET_TYPE_ID[1])) { //For this target type only allowed users are set
            		if (availableUsersNumber != 0) {
            			tracer.trace("Creating allowedUsersInitials argument");
            			// The empty UserInitials argument is registered and sent to the page only
            			// when at least one user is available.
            			Argument userInitialsArgument = new StringArgument("UserInitials", "", locale, false);
            			report.setArgument(userInitialsArgument.getName(), userInitialsArgument);
            			modelObjs.addElement(userInitialsArgument);
            			props.setProperty(ARE_USERS_AVAILABLE, Boolean.TRUE.toString());
            		}
            		else
            			props.setProperty(ARE_USERS_AVAILABLE, Boolean.FALSE.toString());
            		props.setProperty("TargetType", TARGET_TYPE[1]);

                    modelObjs.addElement(props);
                    modelObjs.trimToSize();
                    modelObject = modelObjs;
                    viewableRootName = "Page";
                    tracer.trace("Service done");
            	}
            	else { //Other target types need a list of targets to which the license is applied
            		
            		tracer.trace("Creating targetInitialsArgument");
            		Argument targetInitialsArgument = new StringArgument("TargetInitials", "", locale, false);
            		
					// With targets available, only the TargetInitials argument is registered and
					// sent for the page to narrow the target list.
					if (availableTargetsNumber != 0) {
						report.setArgument(targetInitialsArgument.getName(), targetInitialsArgument);
						modelObjs.addElement(targetInitialsArgument);
						props.setProperty(ARE_TARGETS_AVAILABLE, Boolean.TRUE.toString());
					}
					else {
						// With no targets, a "Target" argument is still registered, backed by a
						// NOT_ALLOWED_FROM_DB search for this license that allows an empty result
						// and uses empty initials.
						LicenseTargetsSearchOperation searchOperation = new LicenseTargetsSearchOperation(new String[]{"TargetType", "TargetInitials"});
                        searchOperation.setUserSession(userSession);
                        searchOperation.setParameter("licenseOid", new Long(licenseOid));
                        searchOperation.setParameter("searchMode", LicenseTargetsSearchOperation.NOT_ALLOWED_FROM_DB);
                        searchOperation.setEmptyResultAllowed(true);
                        searchOperation.setArgument(targetTypeArg.getName(), targetTypeArg);
                		targetInitialsArgument.setChosenValues(new String[]{""});
                        searchOperation.setArgument(targetInitialsArgument.getName(), targetInitialsArgument);
                        Argument availableTargetsArg = new StringArgument("Target", searchOperation, true, "", locale, true);
                        // The {-3} chosen value makes LicenseCreateFinalAction leave targets
                        // unchanged.
                        availableTargetsArg.setChosenValues(NO_AVAILABLE_TARGETS);
                        report.setArgument(availableTargetsArg.getName(), availableTargetsArg);
                        props.setProperty(ARE_TARGETS_AVAILABLE, Boolean.FALSE.toString());
					}

					// The display name is taken from TARGET_TYPE at the license's own target type
					// value.
					props.setProperty("TargetType", TARGET_TYPE[license.getTargetType().intValue()]);

					modelObjs.addElement(props);
					modelObjs.trimToSize();
                    modelObject = modelObjs;
                    viewableRootName = "Page";
                    tracer.trace("Service done");
				}
            }
        } //If the creation failed
        else {
        	// On failure nothing is put into the report, and the page gets only the result and the
        	// home's failure cause.
        	props.setProperty("CreateResult", "NotOk");
            props.setProperty("CreateFailureCause", licenseHome.getCreateFailureCause());
            modelObjs.addElement(props);
            modelObjs.trimToSize();
            modelObject = modelObjs;
            viewableRootName = "Page";
            tracer.trace("Service done");
        }
    }

}
