package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.License;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicense;
import com.ibm.it.rome.slm.admin.bl.LicenseHome;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.Locale;

/**
 * The EntitlementLicenseHome model is built from a set of SLM License EB's.
 */
public class EntitlementLicenseHome extends ModelObjectHome
{
	/**
	 * One LicenseHome serves every create() call on this object.
	 */
	LicenseHome licenseHome = new LicenseHome();

	// Default US locale
	Locale userLocale = Locale.US;



	/**
	 * Creates a new EntitlementLicenseHome object
	 */
	public EntitlementLicenseHome()
	{
		// Without a locale, models are created with Locale.US.
		tracer = new TraceHandler.TraceFeeder(this.getClass());
	}



	/**
	 * Creates a new EntitlementLicenseHome object
	 */
	public EntitlementLicenseHome(Locale locale)
	{
		userLocale = locale;

		// Create the tracer object
		tracer = new TraceHandler.TraceFeeder(this.getClass());
	}



	/**
	 * Create EntitlementLicense
	 * 
	 * @param customerOid
	 * @param quantity
	 * @param hardStop
	 * @param multiInstance
	 * @param startDate
	 * @param expirationDate
	 * @param capacityType
	 * @param targetType
	 * @param threshold
	 * @param description
	 * 
	 * @return EntitlementLicense, or null on a unique constraint violation
	 * @throws CmnException
	 */

	public EntitlementLicense create( long customerOid, int quantity, boolean hardStop, int multiInstance,
		Date startDate, Date expirationDate, int capacityType, int targetType, int threshold, String description)
		throws CmnException
	{		
		License licenseEb = null;
		EntitlementLicense entitlementLicense = null;

		// Try to create the License. If a SlmException is returned
		// with the unique constraint violation error code it is notified
		// to the caller to handle the error.
		try
		{
			// The procured license holds the terms (hard stop and multi-instance are fixed by it);
			// the license distributes its quantity, and its targets are set and saved afterwards.
			ProcuredLicense procured = new ProcuredLicense(description, EntitlementLicense.licenseTypeOf(capacityType), quantity, startDate, customerOid);
			procured.setExpirationDate(expirationDate);
			procured.setThreshold(threshold);
			procured.save();
			licenseEb = new License(procured.getOid(), quantity);
		}catch(SlmException e)
		{
			// Error code 2003 is a unique constraint violation. It is reported through
			// createResult and createFailureCause with a null return instead of an exception.
			if( "CODDB2003E".equals(e.getErrorCode()) )
			{
				tracer.trace("Could not create the new License: there was a unique constraint violation");
				createResult = "NotOk";
				createFailureCause = "UniqueConstraintViolation";

				return null;
			}
			else
				throw e;
		}
		
		licenseEb.setTargetType(targetType);
		licenseEb.save();
		
		//Getting oid as license
		long oid = licenseEb.getOid();
		
		// The new row is reloaded by its oid so the model reflects the stored values and customer
		// counts. setArguments() then prepares it for the String setters.
		entitlementLicense = new EntitlementLicense(userLocale);		
		entitlementLicense.load(oid);
		entitlementLicense.setArguments();
		
		return entitlementLicense;
	}
}
