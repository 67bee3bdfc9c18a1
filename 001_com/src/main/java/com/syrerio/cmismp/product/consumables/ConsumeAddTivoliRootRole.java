package com.syrerio.cmismp.product.consumables;

import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.CMIAddTivoliRootRoles;

import java.util.StringTokenizer;

/**
 * This class is a wrapper class for the CMIAddTivoliRootRoles action.
 *
 * @see com.syrerio.cmismp.product.actions.CMIAddTivoliRootRoles 
 */

public class ConsumeAddTivoliRootRole extends ProductItem implements Consumable {

    public static final String CR = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     *  constructs an instance of this class.
     */
    public ConsumeAddTivoliRootRole() {
    }
    
    /**
     *  constructs an instance of this class. This constructor takes a string which is 
     *  comma delimited.
     *   
     *  @param roleList The comma delimited list of roles which need to be added 
     */

    public ConsumeAddTivoliRootRole(String roleList) {
	this();
	options.setProperty( "execclass", CMIAddTivoliRootRoles.class.getName());
	options.put("roleList", roleList);
	options.setProperty("description", getString("Add_Roles"));
    }
    
    /**
     *  constructs an instance of this class. This constructor takes an array of strings in which each string is a role which
     *  needs to be added.
     *   
     *  @param roleList The array of roles which need to be added 
     */

    public ConsumeAddTivoliRootRole(String[] roleList) {
	this();
	options.setProperty( "execclass", CMIAddTivoliRootRoles.class.getName());
	
	// Every role gets a trailing comma, so {"a","b"} becomes "a,b,"; the tokenizer in
	// setActionProperties skips the resulting empty token.
	String temp = "";
	for(int i=0; i < roleList.length; i++)
	{
	    temp += roleList[i] + ",";
	}
	options.put("roleList", temp);
	options.setProperty("description", getString("Add_Roles"));
    }
    
    /**
     *  Implemented method from the Consumable interface.
     *   
     */

    public void setActionProperties() throws Exception {

	    try {
		CMIAddTivoliRootRoles exe = (CMIAddTivoliRootRoles)exec;
		
		String property = options.getProperty("roleList");
		// Roles are split on commas only, so a role name containing a comma is split into two
		// roles.
		StringTokenizer stringTokenizer = new StringTokenizer(property, ",");
		// countTokens gives the array size before iteration, so the array is filled exactly and
		// holds no null entries.
		String[] roleList = new String[stringTokenizer.countTokens()];
		int index = 0;
		while(stringTokenizer.hasMoreTokens())
		{
		    roleList[index] = stringTokenizer.nextToken();
		    index++;
		}
		exe.setRoleList(roleList);
	    }
	    catch (Exception e) {
		throw e;
	    }
    }

    /**
     *  Implemented method from the Consumable interface.
     *   
     */

    public String[] getPreviewDetails() {

	String[] varList = new String[1];
	// The preview shows the raw stored list, including any trailing comma left by the array
	// constructor.
	varList[0] = getString("roleList") + " = " + options.getProperty("roleList");
	return varList;
    }

}
