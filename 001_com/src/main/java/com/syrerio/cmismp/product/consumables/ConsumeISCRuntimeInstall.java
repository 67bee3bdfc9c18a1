/*
 * Packages the settings for installing, upgrading, uninstalling or registering with the ISC
 * runtime as a consumable item. The parameterized constructor stores the action class name, a
 * description chosen from the operation, and every argument in the inherited options store, with
 * the password kept in secured instead. setActionProperties later copies those entries onto the
 * ISCRuntimeInstallAction held in exec. It must therefore run after the constructor, once exec
 * holds that action.
 */
package com.syrerio.cmismp.product.consumables;

import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.ISCRuntimeInstallAction;

public class ConsumeISCRuntimeInstall extends  ProductItem implements Consumable {

	public static final String CR =
		"Licensed Materials - Property of IBM\n"+
		"5724-C06\n"+
		"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"+
		"US Government Users Restricted Rights - Use, duplication or\n"+
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Filled by the first parameterized constructor call, then shared by every instance of this
	 * class.
	 */
	static Class cachedActionClass;
	
	public ConsumeISCRuntimeInstall() {
		super();
	}
		
	public ConsumeISCRuntimeInstall(
		String rspFileDir, String extWasDir, 
		String wasNode, String instLoc, 
		String prodID, String prodDescr,
		String securityChoice, String userName,
		String password, String operation) {
		
		this();
		// A failed lookup is rethrown as the unchecked NoClassDefFoundError, so the constructor
		// declares no checked exception.
		if (cachedActionClass == null)
		    try {
		    	cachedActionClass = Class.forName("com.syrerio.cmismp.product.actions.ISCRuntimeInstallAction");
		    } catch(ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}
		    
		String execClassName = cachedActionClass.getName();
		// Any operation other than UPGRADE, UNINSTALL or REGISTER, null included, gets the install
		// description; for example "REGISTER" selects the REGISTERPRODTOISC text.
		options.setProperty("execclass", execClassName);
		
		// Operation Options
		if ("UPGRADE".equals(operation))             
       	        options.setProperty("description", getString("UPGRADEISCRUNTIME"));
	    else if ("UNINSTALL".equals(operation)) 
	        options.setProperty("description", getString("UNINSTALLISCRUNTIME"));
	    else if ("REGISTER".equals(operation)) 
            options.setProperty("description", getString("REGISTERPRODTOISC"));
	    else options.setProperty("description", getString("INSTALLISCRUNTIME"));
	    
		// set options
		options.put("rspFileDir", rspFileDir);
		options.put("ISCEXTWASDIR", extWasDir);
		options.put("WASNODE", wasNode);
		options.put("ISCINSTALLLOC", instLoc);
		options.put("prodID", prodID);
		options.put("prodDescr", prodDescr);
		options.put("iscSecurityChoice", securityChoice);
		options.put("ISCADMINUSER", userName);
		// The password goes to secured, not options, so it is held apart from the other settings.
		secured.put("ISCADMINPWD", password);
		// The raw operation string is kept so setActionProperties passes on the same value the
		// description was chosen from.
		options.put("ISCOPTYPE", operation);
			
	}

	/* (non-Javadoc)
	 * @see com.syrerio.cmismp.consumer.model.Consumable#setActionProperties()
	 */
	public void setActionProperties() throws Exception {
		// The cast throws ClassCastException unless exec holds an ISCRuntimeInstallAction; each
		// absent entry falls back to a default, mostly NONE.
		try {
			
				// PRODUCT SPECIFIC CASTING REQUIRED HERE
				ISCRuntimeInstallAction iscInst = (ISCRuntimeInstallAction)exec;

				// PRODUCT SPECIFIC PROPERTIES GO HERE...
				iscInst.setRspFileName(options.getProperty("rspFileDir", "NONE"));
				iscInst.setWasDir(options.getProperty("ISCEXTWASDIR", "NONE"));
				// Unlike the other settings, an absent node name defaults to DefaultNode.
				iscInst.setWasNode(options.getProperty("WASNODE", "DefaultNode"));
				iscInst.setInstLoc(options.getProperty("ISCINSTALLLOC", "NONE"));
				iscInst.setProductID(options.getProperty("prodID", "NONE"));
				iscInst.setProductDescr(options.getProperty("prodDescr", "NONE"));
				iscInst.setSecurityChoice(options.getProperty("iscSecurityChoice", "none"));
				iscInst.setIscUser(options.getProperty("ISCADMINUSER", "NONE"));
				iscInst.setIscPwd(secured.getProperty("ISCADMINPWD", "NONE"));
				
				// Operation to perform
				iscInst.setOperation(options.getProperty("ISCOPTYPE"));
		}
		catch (Exception e) {
			throw e;
		}
	}
	

}
