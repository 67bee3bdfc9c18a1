/*
 * Packages the admin user name and password needed to start the ISC server as a consumable item.
 * The constructor stores the action class name, a fixed description and the user name in options,
 * and the password in secured. setActionProperties later copies both credentials onto the
 * ISCStartServerAction in exec, using NONE for either one when it is absent.
 */
package com.syrerio.cmismp.product.consumables;

import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.ISCStartServerAction;

public class ConsumeISCStart extends  ProductItem implements Consumable {

	public static final String CR =
		"Licensed Materials - Property of IBM\n"+
		"5724-C06\n"+
		"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"+
		"US Government Users Restricted Rights - Use, duplication or\n"+
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	static Class cachedActionClass;

	
	public ConsumeISCStart() {
		super();
	}
		
	public ConsumeISCStart(String userName, String password) {
		
		this();
		// The action class is resolved once and cached for all instances; a lookup failure
		// surfaces as an unchecked NoClassDefFoundError.
		if (cachedActionClass == null) {
		    try {
		    	cachedActionClass = Class.forName("com.syrerio.cmismp.product.actions.ISCStartServerAction");
		    } catch(ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}
		}
		String execClassName = cachedActionClass.getName();
		options.setProperty("execclass", execClassName);
		
		// Operation Options
	    options.setProperty("description", getString("STARTISCSERVER"));
	    
		// set options
		options.put("ISCADMINUSER", userName);
		secured.put("ISCADMINPWD", password);			
	}
	/* (non-Javadoc)
	 * @see com.syrerio.cmismp.consumer.model.Consumable#setActionProperties()
	 */
	public void setActionProperties() throws Exception {
		// Throws ClassCastException if exec does not hold an ISCStartServerAction.
		try {
			
				// PRODUCT SPECIFIC CASTING REQUIRED HERE
				ISCStartServerAction iscStart = (ISCStartServerAction)exec;

				// PRODUCT SPECIFIC PROPERTIES GO HERE...
				iscStart.setIscUser(options.getProperty("ISCADMINUSER", "NONE"));
				iscStart.setIscPwd(secured.getProperty("ISCADMINPWD", "NONE"));

		}
		catch (Exception e) {
			throw e;
		}
	}
	

}
