package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.admin.bl.ElectronicEntitlement;
import com.ibm.it.rome.slm.admin.bl.ElectronicEntitlementHome;
import com.ibm.it.rome.slm.admin.bl.LicenseEdi;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicenseHome;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.log.Level;

/**
 * Imports an electronic entitlement for an organization.
 */
public class ElectronicEntitlementEntity
{
    static String COPYRIGHT = "(C) Copyright Example Corp. 2005. All rights reserved.";
	
    private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this.getClass());

    private ElectronicEntitlement eeToBeImported = null;
   
    /**
     * Organization oid resolved once in the constructor and used for building, duplicate checks
     * and saving.
     */
    private Long OID = null;

    private String organizationName = null;
  
    private String eeString = null;
    
    /**
     * Instantiates a ElectronicEntitlementEntity  
     * @param organizationName
     * @param ee
	 * @throws EdiException   
     */
    public ElectronicEntitlementEntity(String organizationName, String ee)
    throws EdiException
    {
    	trace.entry("ElectronicEntitlementEntity");
		this.organizationName = organizationName;
		eeString = ee;
		// The constructor fails with an EdiException when no organization with this name can be
		// found.
		OID = new Long(getOrganizationOID(organizationName));
		trace.exit("ElectronicEntitlementEntity");
    }

	/**
	 * Save Product License to persistent storage
	 * @throws EdiException
	 */
	public void save()
	throws EdiException
	{
		trace.entry("save");
		// save must run after buildEEFromEEString; it reads eeToBeImported, which stays null until
		// that method has run.
		isWellFormed();
		// Every record saved by import is marked as modified by the import process, so it can be
		// told apart from edits made through the UI.
		eeToBeImported.setModifiedBy(EntityDefs.MODIFIED_BY_IMPORT_PROCESS);
		try {				
			LicenseEdi buildPL = new LicenseEdi();
			buildPL.setPLicense(eeToBeImported);
			// The second argument to ediSave is passed as null.
			buildPL.ediSave(OID, null);
		} catch (SlmException slmx) {
		    trace.jerror("save", slmx);
			EdiBundle.printMessage("eeimport.EeFailureForBL",
							null,
							Level.ERROR,
							getClass().getName(),
							"save");
			throw new EdiException();
		}
		trace.exit("save");
	}
	
	/**
	 * Build the electronic entitlement from eeString
	 * @throws SlmException
	 */
	public void buildEEFromEEString() 
	throws SlmException
	{
		trace.entry("buildEEFromEEString");
		ElectronicEntitlementHome eeHome = new ElectronicEntitlementHome();
		// Parsing is left to ElectronicEntitlementHome; any SlmException it raises goes to the
		// caller unchanged.
		eeToBeImported = eeHome.createFromEE(OID,eeString);
		trace.exit("buildEEFromEEString");
	}

	/**
	 * Returns OID for the Organization with the given name
	 * @param organizationName
	 * @return the organization OID
	 * @throws EdiException
	 */
	private long getOrganizationOID(String organizationName)
	throws EdiException
	{
		CustomerHome custHome = new CustomerHome();
		try {
			return custHome.findByName(organizationName);
		} catch (SlmException slmx) {
			trace.jerror("getOrganizationOID", slmx);
			EdiBundle.printMessage("edi.ErrorLoadingCustomer",
								new Object[] { organizationName },
								Level.ERROR,
								getClass().getName(),
								"getOrganizationOID");
			throw new EdiException();
		}
	}

	/**
	 * Checks if the electronic entitlement has already been found
	 * in the DB. <br> Match criteria: customer + eeid. <br>
	 * 
	 * @return true if a matching license exists
	 */
	public boolean anotherFoundInDB()
	{
		boolean result = false;
		// Needs buildEEFromEEString to have run first; otherwise eeToBeImported is null.
		String eeid = eeToBeImported.getEeid();
		ProcuredLicenseHome plHome = new ProcuredLicenseHome();
		try {
			if ( plHome.findByCustomerEeid(OID, eeid).hasMoreElements() )
				result = true;
			else
				result = false;
		} catch (SlmException slmx) {
			trace.jerror("anotherFoundInDB", slmx);
			result = false;
		}
		
		return result;
	}
	
	/**
	 * Gets reference to one Product License Electronic Entitlement
	 * 
	 * @return ElectronicEntitlement
	 */
	public ElectronicEntitlement getEEToBeImported()
	{
		return eeToBeImported;
	}
	
	
	/**
	 * Check if all fields have been correctly loaded
	 * to handle possible dangling fields
	 * @throws EdiException
	 */
	private void isWellFormed()
	throws EdiException
	{
		trace.entry("checkForEmptyFields");
		String emptyFlag = null;
		// Only the first missing field is reported, checked in the order quantity, name, start
		// date, expiration date. The flag names the command-line option that would supply that
		// field.
		if ( ! eeToBeImported.isQuantityDefined() )
			emptyFlag = "-q";
		else if ( ! eeToBeImported.isSoftwareNameDefined() )
			emptyFlag = "-n";
		else if ( ! eeToBeImported.isStartDateDefined() )
			emptyFlag = "-s";
		else if ( ! eeToBeImported.isExpirationDateDefined() )
			emptyFlag = "-e";		
		
		if (emptyFlag != null)
		{
			trace.jdebug("checkForEmptyFields",
						 "Incomplete field in XML and not passed in from CLI.");
		     EdiBundle.printMessage("eeimport.EeMissingFlagForEmptyField",
								   new Object[] { emptyFlag },
						           Level.ERROR,
						           getClass().getName(),
						           "checkForEmptyFields");
		     throw new EdiException();
		}
		trace.exit("checkForEmptyFields");
	}
}
