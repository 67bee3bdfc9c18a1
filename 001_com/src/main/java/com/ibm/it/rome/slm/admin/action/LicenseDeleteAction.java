/*
 * Deletes one entitlement license chosen by the LicenseOid request argument. The license is loaded
 * by oid into a new EntitlementLicense rather than taken from a session report. If it is not
 * flagged as removed, its Wrapper performs the delete and the result is copied into a Properties;
 * otherwise the outcome is NotOk with cause ObjectNotFound. The Properties alone is the model
 * object, under the root name PageInformation.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.wrapper.Wrapper;
import com.ibm.it.rome.slm.admin.model.EntitlementLicense;
import com.ibm.it.rome.slm.wrapper.WrapperFactory;

import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * 
 * <b>Description</b>:
 * 
 * Deletes a License
 * 
 */
public class LicenseDeleteAction extends Action implements Update {
	
	/**
	 * Class constructor
	 */
	public LicenseDeleteAction() {
		super("LicenseDelete", new String[] {"LicenseOid"});
	}
	
	/**
	* Executes the service
	* <br>
	*/
	public void service() throws CmnException {		
		tracer.trace("Entering service");
		
		Vector vArguments = new Vector();
		Wrapper w = null;
		EntitlementLicense license = null;
		Properties pProperties = new Properties();
		Locale locale = userSession.getLocale();

		// Get the License
		tracer.trace("Getting License Id of the request");
		// Only the first value is used, and a non-numeric oid throws NumberFormatException from
		// Long.valueOf.
		long lOidLicense = Long.valueOf(getArgumentValues(getIndexOfArgumentName("LicenseOid"))[0]).longValue();

		//Get the license from database
		tracer.trace("Loading icense");
		license = new EntitlementLicense(locale);
		license.load(lOidLicense);


		//Checking if the license is removed on database
		if (!license.isRemoved()) {

			//Deleting entitlement license
			w = WrapperFactory.getInstance().getWrapper(license);
			w.setModelObject(license);
			w.delete();
			pProperties.setProperty("Result", w.getResult());

			// Any result other than Ok, not only NotOk, adds the wrapper's failure cause.
			if (!w.getResult().equals("Ok")) 
				pProperties.setProperty("FailureCause", w.getFailureCause());

		} else {
			
			//Delete operation is not possible
			pProperties.setProperty("Result", "NotOk");
			pProperties.setProperty("FailureCause", "ObjectNotFound");
		}

		this.modelObject = pProperties;
		this.viewableRootName = "PageInformation";
		tracer.trace("Service done");
		return;
	}
}
