package com.syrerio.cmismp.product.consumables;

import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.CMICreateRimAction;

/**
 * This class is a wrapper class for the CMICreateRimAction action.
 *
 * @see com.syrerio.cmismp.product.actions.CMICreateRimAction
 */

public class ConsumeCreateRim extends ProductItem implements Consumable {

    public static final String CR = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     *  constructs an instance of this class.
     */

    public ConsumeCreateRim() {
    }
    
    /**
     *  constructs an instance of this class. 
     *   
     *  @param rimName Name of the RIM to create
     *  @param vendorType	Database vendor type
     *	@param hostName	Host of the database server; also used as the target node when not empty
     *	@param databaseName Name of the database
     *	@param userName	Name of the database user
     *	@param rdbmsHome	Directory in which the RDBMS has been installed
     *	@param serverId Server ID
     *	@param instanceHome Instance home directory
     *	@param instanceName RDBMS Instance Name
     *	@param userPassword Password for the database user
     */


	public ConsumeCreateRim(String rimName, String vendorType, String hostName, String databaseName, String userName, String rdbmsHome,  String serverId, String instanceHome, String instanceName, String userPassword) {

	this();
	options.setProperty( "execclass", CMICreateRimAction.class.getName());

	options.put("rim_name", rimName);
	options.put("vendorType", vendorType);
	options.put("hostName", hostName);
	options.put("databaseName", databaseName);
	options.put("Username", userName);
        options.put("rdbmsHome", rdbmsHome);
        options.put("serverId", serverId);
	options.put("instanceHome", instanceHome);
	options.put("instanceName", instanceName);
	// The user password is stored in secured rather than options, and setActionProperties reads it
	// back from secured.
	secured.put("userPassword", userPassword);
	options.setProperty("description", getString("Create_Rim", new Object[] {rimName}));
	// The target node is set only for a non empty host name; otherwise no targetnode property is
	// stored.
	if ((hostName != null) && (hostName.length() > 0)) {
	    options.put("targetnode", hostName);
	}
    }
    
    /**
     *  Implemented method from the Consumable interface.
     *   
     */

    public void setActionProperties() throws Exception {

	try {
	   CMICreateRimAction exe = (CMICreateRimAction)exec;
	   // No defaults are given, so a property that was never stored reaches the action as null.
	   exe.setRimName(options.getProperty("rim_name"));
	   exe.setVendorType(options.getProperty("vendorType"));
	   exe.setHostName(options.getProperty("hostName"));
	   exe.setDatabaseName(options.getProperty("databaseName"));
	   exe.setUserName(options.getProperty("Username"));
           exe.setRdbmsHome(options.getProperty("rdbmsHome"));
           exe.setServerId(options.getProperty("serverId"));
	   exe.setInstanceHome(options.getProperty("instanceHome"));
           exe.setInstanceName(options.getProperty("instanceName"));
           exe.setUserPassword(secured.getProperty("userPassword"));

	} catch (Exception e) {
		throw e;
	}
    }

    /**
     *  Implemented method from the Consumable interface.
     *
     */

    public String[] getPreviewDetails() {

	// The preview lists six fields and leaves out the RIM name, host name, server directory
	// details and password, so the password never shows up in the preview.
	String[] varList = new String[6];
	varList[0] = getString("vendorType") + " = " + options.getProperty("vendorType");
	varList[1] = getString("databaseName") + " = " + options.getProperty("databaseName");
        varList[2] = getString("Username") + " = " + options.getProperty("Username");
        varList[3] = getString("rdbmsHome") + " = " + options.getProperty("rdbmsHome");
        varList[4] = getString("serverId") + " = " + options.getProperty("serverId");
	varList[5] = getString("instanceName") + " = " + options.getProperty("instanceName");
	return varList;
    }

}
