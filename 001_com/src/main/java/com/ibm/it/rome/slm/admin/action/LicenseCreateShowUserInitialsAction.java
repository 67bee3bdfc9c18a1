/*
 * Handles the step after targets are picked during license creation. It parses the chosen target
 * oids, stores them on the LicenseCreate report's Target argument, then asks RowsCounter how many
 * users can still be attached to the license. If that count is nonzero, an empty UserInitials
 * argument is put on the report and returned so a user filter can be entered. If it is zero, the
 * selected targets are added to the report's EntitlementLicense, the license is saved through its
 * Wrapper, and the outcome and counts are reported. Both paths write the report back to the
 * session and return an Arguments vector ending with a Properties.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.common.wrapper.Wrapper;
import com.ibm.it.rome.slm.admin.model.EntitlementLicense;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.admin.model.utils.RowsCounter;
import com.ibm.it.rome.slm.wrapper.WrapperFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

public class LicenseCreateShowUserInitialsAction extends Action implements StorableAction {
	

	//Constants
	private static final Long NO_AVAILABLE_TARGETS = new Long(-3);
	private static final String ARE_USERS_AVAILABLE = "AreUsersAvailable";
	private static final String NUMBER_OF_ALLOWED_USERS = "NumberOfAllowedUsers";
	private static final String NUMBER_OF_TARGETS = "NumberOfTargets";
	private static final String TARGET_TYPE = "TargetType";
	private static final String LICENSE_OID = "LicenseOid";
	
	/**
	 * LicenseCreateShowUserInitialsAction constructor comment.
	 *<br>
	 */
	public LicenseCreateShowUserInitialsAction() {
		super("LicenseCreateShowUserInitials", new String[] {"Target", "LicenseOid"});
	}

	
	/**
	* Executes the service
	* <br>
	*/
	public void service() throws CmnException 
	{			
		tracer.trace("Entering service");
		Vector vArguments = new Vector(2);
		Report licenseCreateReport = null;
		Argument aArgument = null;
				
		Properties pProperties = new Properties();  
		HashMap hmParameters = new HashMap();
		EntitlementLicense license = null;
		int targetNumber = 0;
		Long[] oidTargets = null;
		Locale locale = userSession.getLocale();
			
	
		//  getting parameters of the request
		tracer.trace("Getting parameters of the request");
		String[] arguments = getArgumentValues(getIndexOfArgumentName(LICENSE_OID));
		Long licenseOid = Long.valueOf(arguments[0]);

		arguments = getArgumentValues(getIndexOfArgumentName("Target"));
		// Each request value is parsed with Long.valueOf, so a non-numeric value throws
		// NumberFormatException; for example the values "12" and "15" give [12, 15].
		oidTargets = new Long[arguments.length];
		for(int i=0; i<arguments.length; ++i)
		{
			oidTargets[i] = Long.valueOf(arguments[i]);
		}


		//getting License Create Report and setting UserInitials argument
		tracer.trace("Getting License Create Report and setting UserInitials argument");
		licenseCreateReport = Report.getReport("LicenseCreate", userSession);


		// if there are not targets to add into the license, skips the part else
		if (!oidTargets[0].equals(NO_AVAILABLE_TARGETS))
		{
			//Setting chosen values into Target argument
			tracer.trace("Setting chosen values into Target argument");
			aArgument = licenseCreateReport.getArgument("Target");
			// Only the first parsed oid is compared with the sentinel, so a list such as [12, 15]
			// is stored here as chosen values in full.
			aArgument.setChosenValues(oidTargets);
			licenseCreateReport.setArgument("Target", aArgument);
		}
			
		 
		 	//Calculating available number of users for current License
		int availableUserNumber = (new RowsCounter()).getAvailableUsersNumber(licenseOid.longValue(), userSession, locale);
		// Nonzero means users can still be attached, so this branch only offers the UserInitials
		// filter and saves nothing; zero sends control to the else branch, which adds the targets
		// and updates the license.
		if (availableUserNumber != 0)
	 	{
	    tracer.trace("Creating UserInitials argument");
	    Argument userInitialsArgument = new StringArgument("UserInitials", "", locale, false);
	
	    tracer.trace("Argument created");
			licenseCreateReport.setArgument(userInitialsArgument.getName(), userInitialsArgument);
	
	    tracer.trace("Adding argument to model object");
	    vArguments.add(userInitialsArgument);
	    tracer.trace("Argument added");
	    pProperties.put(ARE_USERS_AVAILABLE, Boolean.TRUE.toString());

	  } else {

			// getting the License
			license = (EntitlementLicense) licenseCreateReport.getModelObject(licenseOid);						
			//retrieving selected targets (if exist)
			if (!oidTargets[0].equals(NO_AVAILABLE_TARGETS))
			{
				// aArgument is non-null here because the same sentinel check guarded its
				// assignment to the report's Target argument above.
				Object[] selectedValues = aArgument.getChosenValues();
				Vector vChosenValues = new Vector(selectedValues.length);
				for (int i=0; i<selectedValues.length; i++)
				{
					vChosenValues.addElement((Long) selectedValues[i]);
				}


				//if the user selected ALL elements, retrieves the list of all allowed values and removes the "All elements" selection
				if (vChosenValues.contains(Argument.ALL_KEY))
				{
					KeyValueContainer kvcValues = new KeyValueContainer();
					kvcValues = (KeyValueContainer) aArgument.getAllowedValues();
					Iterator it = kvcValues.keySet().iterator();
					vChosenValues.removeAllElements();
					while (it.hasNext())
					{
						Long KeyLong = (Long) it.next();
						if (!KeyLong.equals(Argument.ALL_KEY))
						{
							vChosenValues.addElement(KeyLong);
						}
					}
					vChosenValues.trimToSize();
				}


				// setting the list of targets into the License
				tracer.trace("Adding Targets to License");
				license.addTargets(vChosenValues);
			}
			

			// saving the License
			tracer.trace("Saving the License");
			Wrapper w = WrapperFactory.getInstance().getWrapper(license);
	 		w.setModelObject(license);
			w.update();
			pProperties.setProperty("Result", w.getResult());
			// FailureCause is added only when the wrapper result is exactly NotOk.
			if ( w.getResult().equals("NotOk") ) {
				pProperties.setProperty("FailureCause", w.getFailureCause());
			}

			// These values are read from the license after addTargets and update have run, so the
			// view sees the counts of the saved license.
			pProperties.setProperty(TARGET_TYPE, license.getTargetType().toString());
			pProperties.setProperty(NUMBER_OF_TARGETS, license.getNumberOfTargets().toString());
			pProperties.setProperty(NUMBER_OF_ALLOWED_USERS, license.getNumberOfAllowedUsers().toString());
			pProperties.setProperty(ARE_USERS_AVAILABLE, Boolean.FALSE.toString());
	  }
	
		// storing License Report into UserSession
		Report.setReport("LicenseCreate", licenseCreateReport, userSession);
	
	
		pProperties.setProperty(LICENSE_OID, licenseOid.toString());

		//Adding properties into Vector (models array)
	  vArguments.add(pProperties);
		this.modelObject = vArguments;	
		this.viewableRootName = "Arguments"; 	
		tracer.trace("Leaving <service>");
		return;
	}

}
