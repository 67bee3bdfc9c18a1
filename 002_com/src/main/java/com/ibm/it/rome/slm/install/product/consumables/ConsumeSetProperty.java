package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.SetPropertyProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * Install item that passes a key, a properties file and a value to the set-property action.
 */
public class ConsumeSetProperty extends ProductItem implements Consumable
{
	
	public static final String CR =  
				"(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	/**
	 *	This class creates an item that acts as an interface between a consumable
	 * 	and an action
	 */
	public ConsumeSetProperty()
	{
		// Construction continues without a bundle, keeping the error in exMsg.
		try
		{
			iBundle = ResourceBundle.getBundle("com.installshield.wizardx.i18n.InstallMessage");
		}
		catch (java.lang.RuntimeException _e)
		{
			exMsg = _e.getMessage();
		}
	}
	
	/**
	 * Creates an instance of the install item.
	 */
	public ConsumeSetProperty(String key, String fileName, String value)
	{
		this();

		// The framework creates the action named by "execclass".
		options.setProperty("execclass", SetPropertyProductAction.class.getName());

		//  get the description
		String description = getString("step_setProperty");
		options.setProperty("description", description);

		//  add the key, file.name and value properties
		options.put("key", key);
		options.put("file.name", fileName);
		// These are stored under key, file.name and value, the same keys read back in
		// setActionProperties and the preview.
		options.put("value", value);
	}

	// VALORI DELLE PROPRIETA' DELLO STEP
	//  Note: change this method to set your action's property values
	public void setActionProperties()
		throws Exception
	{
		//  get the action
		SetPropertyProductAction action = (SetPropertyProductAction) exec;
		//  set the property values
		action.setKey(options.getProperty("key", "NONE"));
		// "NONE" replaces any missing entry.
		action.setPropertiesFile(options.getProperty("file.name", "NONE"));
		action.setValue(options.getProperty("value", "NONE"));
	}

	/*
	* Metadati dello step. Restituisce i valori delle chiavi dichiarate
	* 
	*/
	public String[] getPreviewDetails()
	{
		// The three preview lines follow the order key, file, value.
		String[] details = new String[3];
		details[0] = getString("key")+" = " + options.getProperty("key");
		details[1] = getString("file.name")+" = " + options.getProperty("file.name");
		details[2] = getString("value")+" = " + options.getProperty("value");
		return details;
	}
}
