package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.StartTagResolverProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * Install item that passes a tag file to the tag resolver action. Its description depends on the
 * mode.
 */
public class ConsumeStartTagResolver extends ProductItem implements Consumable
{
	
	public static final String CR = 
				"(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	
	/**
	 *	This class creates an item that acts as an interface between a consumable
	 * 	and an action
	 */
	public ConsumeStartTagResolver()
	{
		// A bundle failure is saved in exMsg.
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
	public ConsumeStartTagResolver(String fileName, String mode)
	{
		this();
		
		// Names the action class for the framework.
		options.setProperty("execclass", StartTagResolverProductAction.class.getName());
		
		/*	get the description
		 *	Note: change the getString() call to provide a meaningful description for your step
		 *	      you should predefine the strings in the InstallMessage.properties file for i18n support
		 */
		String description = "admin".equals(mode.trim()) ?  
							 getString("step_tagResolverAdmin") : 
							 getString("step_tagResolverRuntime");
		// Only the description depends on the mode, and the mode itself is not stored.
		options.setProperty("description", description);
		//  add the file.name property
		options.put("file.name", fileName);
	}
	
	// VALORI DELLE PROPRIETA' DELLO STEP
	//  Note: change this method to set your action's property values
	public void setActionProperties()
		throws Exception
	{
		// Failures from the cast or setter are rethrown unchanged.
		try
		{
			//  get the action
			StartTagResolverProductAction action = (StartTagResolverProductAction) exec;
			//  set the property values
			action.setTagFileName(options.getProperty("file.name", "NONE"));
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
		// A single preview line for the tag file.
		String[] details = new String[1];
		details[0] = getString("file.name")+" = " + options.getProperty("file.name");
		return details;
	}
}
