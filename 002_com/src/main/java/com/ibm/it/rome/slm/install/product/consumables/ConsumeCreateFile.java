package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.CreateFileProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * Install item that passes one file name to the create-file action.
 */
public class ConsumeCreateFile extends ProductItem implements Consumable
{
	
	public static final String CR = 
			"(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	
	/**
	 *	This class creates an item that acts as an interface between a consumable
	 * 	and an action
	 */
	public ConsumeCreateFile()
	{
		// A bundle failure is stored in exMsg and construction goes on.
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
	public ConsumeCreateFile(String fileName)
	{
		this();
		
		// Names the action class for the framework.
		options.setProperty("execclass", CreateFileProductAction.class.getName());
		
		// Localized step text taken from the step_createFile key.
		String description = getString("step_createFile");
		options.setProperty("description", description);
		
		//  add the file.name property
		options.put("file.name", fileName);
	}
	
	// VALORI DELLE PROPRIETA' DELLO STEP
	//  Note: change this method to set your action's property values
	public void setActionProperties()
		throws Exception
	{
		//  get the action
		CreateFileProductAction action = (CreateFileProductAction) exec;
		//  set the property values
		action.setPropertiesFile(options.getProperty("file.name", "NONE"));
	}
	
	/*
	* Metadati dello step. Restituisce i valori delle chiavi dichiarate
	* 
	*/
	public String[] getPreviewDetails()
	{
		// The array has three slots, but only index 1 is assigned, so slots 0 and 2 stay null.
		String[] details = new String[3];
		// Shows the file name as "label = value".
		details[1] = getString("file.name")+" = " + options.getProperty("file.name");
		return details;
	}
}
