package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.CopyFileProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * Install item that passes a source file and a target file to the copy action.
 */
public class ConsumeCopyFile extends ProductItem implements Consumable
{
	
	public static final String CR = 
				"(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	/**
	 *	This class creates an item that acts as an interface between a consumable
	 * 	and an action
	 */
	public ConsumeCopyFile()
	{
		// A bundle load failure is recorded in exMsg instead of being thrown.
		try
		{
			iBundle = ResourceBundle.getBundle("com.installshield.wizardx.i18n.InstallMessage");
		}
		catch (java.lang.RuntimeException _e)
		{
			exMsg = _e.getMessage();
		}
	}
	
	public ConsumeCopyFile(String sourceFile, String targetFile)
	{
		this();
		
		// Class name the framework uses to create the action.
		options.setProperty("execclass", CopyFileProductAction.class.getName());
		
		//  get the description
		String description = getString("step_copyFile");
		options.setProperty("description", description);
		
		//  add the sourceFile and targetFile properties
		options.put("sourceFile", sourceFile);
		// These are stored under sourceFile and targetFile, the keys read back in
		// setActionProperties.
		options.put("targetFile", targetFile);
	}

	// VALORI DELLE PROPRIETA' DELLO STEP
	//  Note: change this method to set your action's property values
	public void setActionProperties()
		throws Exception
	{
		//  get the action
		CopyFileProductAction action = (CopyFileProductAction) exec;
		//  set the property values
		action.setSource(options.getProperty("sourceFile", "NONE"));
		// A missing key reaches the action as "NONE".
		action.setTarget(options.getProperty("targetFile", "NONE"));
	}
	
	/*
	* Metadati dello step. Restituisce i valori delle chiavi dichiarate
	* 
	*/
	public String[] getPreviewDetails()
	{
		String[] details = new String[2];
		// Previews the source and target files as "label = value" lines.
		details[0] = getString("sourceFile")+" = " + options.getProperty("sourceFile");
		details[1] = getString("targetFile")+" = " + options.getProperty("targetFile");
		return details;
	}
}
