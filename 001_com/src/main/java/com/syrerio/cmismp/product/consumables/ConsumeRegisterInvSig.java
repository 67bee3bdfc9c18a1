package com.syrerio.cmismp.product.consumables;

import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

public class ConsumeRegisterInvSig extends ProductItem implements Consumable {

	public static final String CR="Licensed Materials - Property of Examplesoft\n" +
	"5724-C06\n" +
    "(C)Copyright Examplesoft 2001, 2002. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n"; //$NON-NLS-1$

    /**
     * Class object for the action, resolved on first construction and shared by every later
     * instance; the field is not synchronized, so two threads may both resolve it, which yields
     * the same Class.
     */
    static Class cachedExecClass = null;
    public ConsumeRegisterInvSig(){
    	super();
    	Class exec = cachedExecClass;
		if(exec == null){
			try {
									
				// Resolved by name at run time, so a missing action class surfaces here as an
				// error, not at load of this class.
				exec = Class.forName("com.syrerio.cmismp.product.actions.CMIRegisterInvSignatures");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedExecClass = exec;
		}		
		// The stored "execclass" value is the fully qualified name of the resolved action class.
		String execClass =  exec.getName();    	    	
    	options.setProperty("execclass",execClass);    	    
    	options.setProperty("description", getString("Reg_Inv")); //$NON-NLS-1$
    }
    public void setActionProperties() throws Exception{
		
    }
}
