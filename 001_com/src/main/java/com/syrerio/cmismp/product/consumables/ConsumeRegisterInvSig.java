/*
 * Describes one install step that registers inventory signatures. The no-argument constructor
 * records in options which action class to run and a localized description, and
 * setActionProperties hands the action no further settings.
 */
package com.syrerio.cmismp.product.consumables;

import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.CMIRegisterInvSignatures;

public class ConsumeRegisterInvSig extends ProductItem implements Consumable {

	public static final String CR="Licensed Materials - Property of Examplesoft\n" +
	"5724-C06\n" +
    "(C)Copyright Examplesoft 2001, 2002. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n"; //$NON-NLS-1$

    public ConsumeRegisterInvSig(){
    	super();
		// The stored "execclass" value is the fully qualified name of the action class.
		String execClass = CMIRegisterInvSignatures.class.getName();
    	options.setProperty("execclass",execClass);    	    
    	// The description is read from the localized string table under the Reg_Inv key, with no
    	// arguments substituted.
    	options.setProperty("description", getString("Reg_Inv")); //$NON-NLS-1$
    }
    public void setActionProperties() throws Exception{
		
    }
}
