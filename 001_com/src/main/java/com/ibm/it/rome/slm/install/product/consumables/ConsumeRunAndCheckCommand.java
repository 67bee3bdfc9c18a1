/*
 * Builds an install step that runs a command and checks its result through a
 * RunAndCheckCommandProductAction. The constructors store the action class name, a description and
 * the command and success text in options. setActionProperties then passes the command and success
 * text to the action held in exec. The preview shows only the command.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.RunAndCheckCommandProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

public class ConsumeRunAndCheckCommand extends ProductItem implements Consumable{

	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	/**
	 * Used only for its name, which becomes the base name passed to ResourceBundle.getBundle.
	 */
	static Class bundleClass = null;
	static Class actionClass = null;
	
	public ConsumeRunAndCheckCommand() {

		try {
			if (bundleClass == null) {
			   try {
			      bundleClass = Class.forName("com.syrerio.cmismp.product.consumables.ConsumeNLSResources");
			   } catch (ClassNotFoundException e) {
			      // The NoClassDefFoundError thrown here is an Error, so the outer
			      // RuntimeException catch does not swallow it.
			      throw new NoClassDefFoundError(e.getMessage());
			   }
			}
      	  
			iBundle = ResourceBundle.getBundle(bundleClass.getName());
		} catch (RuntimeException e) {
			exMsg = e.getMessage();
		}
	}

	public ConsumeRunAndCheckCommand(String _cmd, String _desc, String _succ) {
		this();
		
		if (actionClass == null) {
		   try {
		      actionClass = Class.forName("com.ibm.it.rome.slm.install.product.actions.RunAndCheckCommandProductAction");
		   } catch (ClassNotFoundException e) {
		      throw new NoClassDefFoundError(e.getMessage());
		   }
		}
		options.setProperty("execclass",actionClass.getName());
		// A null or whitespace-only description falls back to the localized "Execute_TME_command"
		// text; any other description is stored trimmed.
		if ((_desc != null) && (_desc.trim().length() != 0)) {
			this.options.setProperty("description", _desc.trim());
		} else {
			this.options.setProperty("description", getString("Execute_TME_command"));
		}

		this.options.put("tmeCommand", _cmd);
		this.options.put("successString", _succ);
	}

	public void setActionProperties() throws Exception {
	   
		try {
			RunAndCheckCommandProductAction cmd = (RunAndCheckCommandProductAction) exec;
			// Options that are absent reach the action as "NONE".
			cmd.setGenericCommand(options.getProperty("tmeCommand", "NONE"));
			cmd.setSuccessString(options.getProperty("successString", "NONE"));
		} catch (Exception e) {
			throw e;
		}
	}

	public String[] getPreviewDetails() {
	   String[] varList = new String[1];
		varList[0] = this.getString("tmeCommand") + " = "
         + options.getProperty("tmeCommand");
		return varList;
	}

}
