/*
 * Describes an install step that changes a rim password. The constructor keeps the rim name in
 * options but the old and new passwords in the separate secured store. setActionProperties later
 * copies all three onto the action held in exec.
 */
package com.syrerio.cmismp.product.consumables;

import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.CMISetRimPasswordAction;

public class ConsumeSetRimPassword extends ProductItem  implements Consumable {
	
    public static final String CR="Licensed Materials - Property of Examplesoft\n" +
    "5724-C06\n" +
    "(C)Copyright Examplesoft 2001, 2002. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n"; //$NON-NLS-1$

	public ConsumeSetRimPassword(){
    	super();    	
    }

	public ConsumeSetRimPassword(String rimName, String oldPassword, String newPassword){
    	
    	this();
		String execClass = CMISetRimPasswordAction.class.getName();
    	options.setProperty("execclass",execClass); //$NON-NLS-1$
    	options.setProperty("description",getString("Set_RIM_password", new Object[] {rimName})); //$NON-NLS-1$ //$NON-NLS-2$

    	options.put("rim_name",rimName); //$NON-NLS-1$
		// Passwords go into secured rather than options and are read back from there below.
		secured.put("old_password",oldPassword); //$NON-NLS-1$
		secured.put("new_password",newPassword); //$NON-NLS-1$
	   	
   }
        
    public void setActionProperties() throws Exception{
		try{
			
			CMISetRimPasswordAction setPwd = (CMISetRimPasswordAction)exec;
			setPwd.setRimName(options.getProperty("rim_name","NONE")); //$NON-NLS-1$
			// A missing password is passed to the action as the text NONE.
			setPwd.setOldPassword(secured.getProperty("old_password","NONE")); //$NON-NLS-1$
			setPwd.setNewPassword(secured.getProperty("new_password","NONE")); //$NON-NLS-1$
					

		} catch(Exception e){
			throw e;
		}		
    }	
    
}
