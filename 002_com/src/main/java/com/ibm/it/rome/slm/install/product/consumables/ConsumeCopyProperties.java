package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.CopyPropertiesProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * Install item that passes a source file and a properties file name to the copy-properties action.
 */
public class ConsumeCopyProperties extends ProductItem implements Consumable
{
	
	public static final String CR = 
			"(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	
	/**
	 *	This class creates an item that acts as an interface between a consumable
	 * 	and an action
	 */
	public ConsumeCopyProperties()
	{
		// Construction survives a missing bundle. The message is kept in exMsg.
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
	public ConsumeCopyProperties(String sourceFile, String fileName)
	{
		this();
		
		// The "execclass" key selects the action the framework creates.
		options.setProperty("execclass", CopyPropertiesProductAction.class.getName());
		
		//  get the description
		String description = getString("step_copyProperties");
		options.setProperty("description", description);
		
		//  add the sourceFile and file.name properties
		options.put("sourceFile", sourceFile);
		// The file name goes under "file.name", the key that setActionProperties and the preview
		// read back.
		options.put("file.name", fileName);
	}

	
	// VALORI DELLE PROPRIETA' DELLO STEP
	//  Note: change this method to set your action's property values
	public void setActionProperties()
		throws Exception
	{
		//  get the action
		CopyPropertiesProductAction action = (CopyPropertiesProductAction) exec;
		//  set the property values
		action.setSourceFile(options.getProperty("sourceFile", "NONE"));
		// The file.name value is passed to the action as its properties file. A missing key yields
		// "NONE".
		action.setPropertiesFile(options.getProperty("file.name", "NONE"));
	}
	
	/*
	* Metadati dello step. Restituisce i valori delle chiavi dichiarate
	* 
	*/
	public String[] getPreviewDetails()
	{
		// The preview lists file.name first, then sourceFile.
		String[] details = new String[2];
		details[0] = getString("file.name")+" = " + options.getProperty("file.name");
		details[1] = getString("sourceFile")+" = " + options.getProperty("sourceFile");
		return details;
	}
}
