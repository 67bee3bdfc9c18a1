/*
 * Completes license creation by adding allowed users and, for most target types, targets to a
 * license that an earlier step already created, and then saving it. It reads the license oid and
 * chosen user oids from the request and looks the license up in the "LicenseCreate" report kept in
 * the user session. Targets come from the report's "Target" argument rather than the request. The
 * license is saved through the wrapper that WrapperFactory returns for it. On an "Ok" result the
 * updated license is written back into the report and the report into the session; either way a
 * Properties object becomes the "Page" model.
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
import com.ibm.it.rome.slm.admin.model.TargetType;
import com.ibm.it.rome.slm.wrapper.WrapperFactory;

import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

/**
 * <p>Action to final create of a license with given properties.</p>
 */
public class LicenseCreateFinalAction extends Action implements StorableAction, TargetType {
	/**
	 * Sentinel value -3: when the first submitted User value equals it, the whole allowed-users
	 * step is skipped.
	 */
	private static final Long EVERYONE_IS_ALLOWED = new Long(-3l); //To deflect the corresponding item in argument
	/**
	 * Also -3, matching the single chosen value that LicenseCreateSecondAction gives the "Target"
	 * argument when no targets are available, so that case adds no targets.
	 */
	private static final Long NO_AVAILABLE_TARGETS = new Long(-3l); //To deflect the corresponding item in argument
	private static final String NUMBER_OF_ALLOWED_USERS = "NumberOfAllowedUsers";
	private static final String NUMBER_OF_TARGETS = "NumberOfTargets";
	private static final String TARGET_TYPE_FIELD = "TargetType";
	
    public LicenseCreateFinalAction() {
        super("LicenseCreateFinal", new String[]{"User", "LicenseOid", "AllowEveryone"});
    }

    public void service() throws CmnException {
        tracer.trace("Entering service");

        //Initializations
        EntitlementLicense license = null;
        Wrapper wrapper = null; //To update license
        Properties props = new Properties();
        userSession.getLocale();

        tracer.trace("Getting parameters of the request");
        String[] values = getArgumentValues(getIndexOfArgumentName("LicenseOid"));
        // Only the first value is used, and a non-numeric oid makes Long.valueOf throw
        // NumberFormatException.
        Long licenseOid = Long.valueOf(values[0]);

        values = getArgumentValues(getIndexOfArgumentName("User"));
        // Element 0 is read below, so the request must carry at least one User value.
        Long chosenUsersOids[] = new Long[values.length];
        for (int i = 0; i < values.length; i++)
            chosenUsersOids[i] = Long.valueOf(values[i]);

        tracer.trace("Getting License Create Report and setting User argument");
        Report report = Report.getReport("LicenseCreate", userSession);

        //Searching the license record we want to update
        tracer.trace("Getting Entitlement License object from License Create Report");
        // The license must already be in the report under this oid, as LicenseCreateSecondAction
        // puts it there right after creating it.
        license = (EntitlementLicense)report.getModelObject(licenseOid);

        //Adding targets and allowed users
        if (!chosenUsersOids[0].equals(EVERYONE_IS_ALLOWED)) { //IF they don't want to select all available users
            tracer.trace("Setting User chosen values");
            Argument userArgument = report.getArgument("User");
            userArgument.setChosenValues(chosenUsersOids);

            // The values are read back from the argument, not from the local array, and each is
            // cast to Long.
            Object[] userChosenValues = userArgument.getChosenValues();
            Vector chosenUsersOidsV = new Vector(userChosenValues.length);
            for (int i = 0; i < userChosenValues.length; i++)
                chosenUsersOidsV.addElement((Long)userChosenValues[i]);

            // ALL_KEY expands to every key of the argument's allowed values except ALL_KEY itself;
            // for example, allowed keys {ALL_KEY, 5, 7} with chosen {ALL_KEY} give {5, 7}.
            if (chosenUsersOidsV.contains(Argument.ALL_KEY)) {
            	KeyValueContainer allowedUsers = new KeyValueContainer();
	            allowedUsers = (KeyValueContainer)userArgument.getAllowedValues();
	            Iterator i = allowedUsers.keySet().iterator();
	            // The vector is cleared before refilling so values chosen alongside ALL_KEY are
	            // not added twice.
	            chosenUsersOidsV.removeAllElements();
	            while (i.hasNext()) {
	            	Long userOid = (Long)i.next();
	            	if (!userOid.equals(Argument.ALL_KEY))
	            		chosenUsersOidsV.addElement(userOid);
	            }
	            chosenUsersOidsV.trimToSize();
            }
                
            tracer.trace("Adding Allowed Users to License");
            license.addAllowedUsers(chosenUsersOidsV);            
        }

        //Only if targets must be added
        if (!license.getTargetType().equals(TARGET_TYPE_ID[1])) {
	        tracer.trace("Adding Targets to License");
	        Argument targetArgument = report.getArgument("Target");
	        Object[] userChosenValues = targetArgument.getChosenValues();
	        if (!userChosenValues[0].equals(NO_AVAILABLE_TARGETS)) {
		        Vector chosenTargetsOidsV = new Vector(userChosenValues.length);
		        for (int i = 0; i < userChosenValues.length; i++)
		            chosenTargetsOidsV.addElement((Long)userChosenValues[i]);

	            // Same ALL_KEY expansion as for users, over the Target argument's allowed values.
	            if (chosenTargetsOidsV.contains(Argument.ALL_KEY)) {
	            	KeyValueContainer availableTargets = new KeyValueContainer();
		            availableTargets = (KeyValueContainer)targetArgument.getAllowedValues();
		            Iterator i = availableTargets.keySet().iterator();
		            chosenTargetsOidsV.removeAllElements();
		            while (i.hasNext()) {
		            	Long targetOid = (Long)i.next();
		            	if (!targetOid.equals(Argument.ALL_KEY))
		            		chosenTargetsOidsV.addElement(targetOid);
		            }
		            chosenTargetsOidsV.trimToSize();
	            }
		            
		        license.addTargets(chosenTargetsOidsV);
	        }
        }

        tracer.trace("Saving definitely the License");
        // The wrapper's result string, not an exception, tells whether the update succeeded.
        wrapper = WrapperFactory.getInstance().getWrapper(license);
        wrapper.setModelObject(license);
        wrapper.update();

        if (wrapper.getResult().equals("Ok")) {
        	// The report copy is refreshed and the report stored back so later reads of the
        	// session see the saved license.
        	report.putIntoCurrentPage(license.getOid(), license);
        	Report.setReport("LicenseCreate", report, userSession);
        	props.setProperty("Result", "Ok");
        	props.setProperty(TARGET_TYPE_FIELD, license.getTargetType().toString());
        	props.setProperty(NUMBER_OF_TARGETS, license.getNumberOfTargets().toString());
        	props.setProperty(NUMBER_OF_ALLOWED_USERS, license.getNumberOfAllowedUsers().toString());
        	modelObject = props;
        	viewableRootName = "Page";
            tracer.trace("Service done");
        }
        else {
            props.setProperty("Result", "NotOk");
            // On failure the report keeps its earlier copy of the license, and only the result and
            // the failure cause go to the view.
            props.setProperty("FailureCause", wrapper.getFailureCause());
        	modelObject = props;
        	viewableRootName = "Page";
        }
    }
}
