package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.AgentConfFileUpdateProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * Install item that hands its two paths to the agent configuration update action through the
 * options table, which setActionProperties later reads back.
 */
public class ConsumeAgentConfFileUpdate extends ProductItem implements Consumable
{
	public static final String CR =
		"(C) Copyright IBM Corporation 2005. All rights reserved.";


	/**
	 *	This class creates an item that acts as an interface between a consumable
	 * 	and an action
	 */
	public ConsumeAgentConfFileUpdate()
	{
		// If the message bundle cannot be loaded, construction still completes and the failure
		// text is kept in exMsg.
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
	public ConsumeAgentConfFileUpdate(String xmlFileLocation, String confFileName)
	{
		this();
		
		// The action class name is stored under "execclass", which is the key the framework reads.
		options.setProperty("execclass", AgentConfFileUpdateProductAction.class.getName());
		
		//  get the description
		String description = getString("step_confFileUpdate");
		options.setProperty("description", description);
		
		//  add the xmlFileLocation and confFileName properties
		options.put("xmlFileLocation", xmlFileLocation);
		// These two keys must match the ones read back in setActionProperties and
		// getPreviewDetails.
		options.put("confFileName", confFileName);
	}

	
	// VALORI DELLE PROPRIETA' DELLO STEP
	//  Note: change this method to set your action's property values
	public void setActionProperties()
		throws Exception
	{
		// The cast assumes exec was created from the class named in "execclass". Any failure is
		// rethrown unchanged.
		try
		{
			//  get the action
			AgentConfFileUpdateProductAction action = (AgentConfFileUpdateProductAction) exec;
			//  set the property values
			action.setXmlFileLocation(options.getProperty("xmlFileLocation"));
			action.setConfFileName(options.getProperty("confFileName"));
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
		String[] details = new String[2];
		// Each line reads as "label = value". A missing key shows as "null".
		details[0] = getString("xmlFileLocation")+" = " + options.getProperty("xmlFileLocation");
		details[1] = getString("confFileName")+" = " + options.getProperty("confFileName");
		return details;
	}
}
