package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.RestoreConfFilesProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * Install item that passes two file lists to the restore action.
 */
public class ConsumeRestoreConfFiles extends ProductItem implements Consumable
{
	public static final String CR =
		"(C) Copyright IBM Corporation 2005. All rights reserved.";


	/**
	 *	This class creates an item that acts as an interface between a consumable
	 * 	and an action
	 */
	public ConsumeRestoreConfFiles()
	{
		// Bundle load errors are kept in exMsg rather than thrown.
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
	public ConsumeRestoreConfFiles(String fromFilesList, String toFilesList)
	{
		this();
		
		// The framework instantiates the action named here.
		options.setProperty("execclass", RestoreConfFilesProductAction.class.getName());
		
		//  get the description
		String description = getString("step_restoreConf");
		options.setProperty("description", description);
		
		//  add the fromFilesList and toFilesList properties
		options.put("fromFilesList", fromFilesList);
		// Keys fromFilesList and toFilesList must match what setActionProperties reads.
		options.put("toFilesList", toFilesList);
	}

	
	// VALORI DELLE PROPRIETA' DELLO STEP
	//  Note: change this method to set your action's property values
	public void setActionProperties()
		throws Exception
	{
		// Exceptions from the cast or setters propagate unchanged.
		try
		{
			//  get the action
			RestoreConfFilesProductAction action = (RestoreConfFilesProductAction) exec;
			//  set the property values
			action.setFromFilesList(options.getProperty("fromFilesList", "NONE"));
			// A missing list reaches the action as "NONE".
			action.setToFilesList(options.getProperty("toFilesList", "NONE"));
		}
		catch (Exception _e)
		{
			throw _e;
		}
	}
	
	/*
	* Metadati dello step. Restituisce i valori delle chiavi dichiarate
	* 
	*/
	public String[] getPreviewDetails()
	{
		// One preview line per list, in the form "label = value".
		String[] details = new String[2];
		details[0] = getString("fromFilesList")+" = " + options.getProperty("fromFilesList");
		details[1] = getString("toFilesList")+" = " + options.getProperty("toFilesList");
		return details;
	}
}
