package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;

/**
 * <CODE>ProcureLicensesActionsHelper</CODE> is a container class used to perform data manipulation needed by different <CODE>ProcureLicense</CODE> related actions.
 */
public class ProcureLicensesActionsHelper 
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	/**
	 * The <CODE>ProcuredLicense</CODE> object loaded from the selected one
	 */
	private ProcuredLicense license = null;	
	
	
	/**
	 * Loads the <CODE>ProcuredLicense</CODE> selected in the data model manager.
	 * 
	 * @param userSession	the current user session
	 * @throws CmnException
	 */
	public void retrieveLicense(UserSession userSession)
		throws CmnException
	{
		// Loads from the database the license selected in the "ProcuredLicense" model, using only
		// its id.
		AbstractModelManager modelManager = DataModelManager.getManager(userSession);
		modelManager.selectModel("ProcuredLicense");
		// Only the first selected entity is used; an empty selection throws
		// ArrayIndexOutOfBoundsException.
		long id = modelManager.getSelectedEntities()[0].getId();
		license = new ProcuredLicense();
		license.setId(id);
		license.load();
	}

	/**
	 * Creates a new <CODE>ProcuredLicense</CODE> object using customer id information contained in <CODE>UserSession's</CODE> <CODE>UserProfile</CODE>.
	 */
	public void createLicense(UserSession userSession)
	{
		// The new license belongs to the customer of the current user profile.
		license = new ProcuredLicense(UserProfile.getInstance(userSession).getCustomerId());
	}
	
	/**
	 * Creates a new <CODE>ProcuredLicense</CODE> object from an Electronic Entitlement, using customer id information contained in <CODE>UserSession's</CODE> <CODE>UserProfile</CODE>.
	 */
	public void createLicenseFromEE(UserSession userSession, String fileName)
		throws CmnException
	{
		// Same as createLicense, but the license content comes from the Electronic Entitlement
		// file given by name.
		license = new ProcuredLicense(UserProfile.getInstance(userSession).getCustomerId(),fileName);
	}
	/**
	 * Returns the <CODE>ProcuredLicense</CODE> loaded. 
	 * 
	 * @return	<CODE>ProcuredLicense</CODE> 
	 */
	public ProcuredLicense getLicense(ProcureLicensesBusinessDetailsAction source)
		throws CmnException
        {
		// Let the caller load the data model
		source.doHelperService(this);

		// The caller's doHelperService runs first and is expected to fill this field through one
		// of the methods above; otherwise the value set earlier, or null, is returned.
		return license;
        }
}
