package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.RetrieveTagValueProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * Install item that configures the tag lookup action: tag, keyword, source file, component and a
 * default value.
 */
public class ConsumeRetrieveTagValue extends ProductItem implements Consumable
{
	
	public static final String CR = 
		"(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	/**
	 *	This class creates an item that acts as an interface between a consumable
	 * 	and an action
	 */
	public ConsumeRetrieveTagValue()
	{
		// A bundle failure is recorded in exMsg, and later getString calls depend on how the base
		// class handles the unset bundle.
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
	public ConsumeRetrieveTagValue(String neededTag, String searchKeyword, String fileName, String component, String locale )
	{
		this();
		
		// Framework key selecting the action class.
		options.setProperty("execclass", RetrieveTagValueProductAction.class.getName());

		//  get the description
		String description = getString("step_tagRetrieving") + neededTag;
		options.setProperty("description", description);

		//  add the options
		options.put("neededTag", neededTag);
		options.put("searchKeyword", searchKeyword);
		options.put("file.name", fileName);
		options.put("component", component);
		// The locale argument is stored as "defaultValue" and handed to the action as its default
		// value.
		options.put("defaultValue", locale);
	}

	// VALORI DELLE PROPRIETA' DELLO STEP
	//  Note: change this method to set your action's property values
	public void setActionProperties() throws Exception
	{
		
		//  get the action
		RetrieveTagValueProductAction action = (RetrieveTagValueProductAction) exec;
		//  set the property values
		action.setNeededTag(options.getProperty("neededTag", "NONE"));
		// Each missing key becomes "NONE" for the action.
		action.setSearchKeyword(options.getProperty("searchKeyword", "NONE"));
		action.setComponent(options.getProperty("component", "NONE"));
		// The "file.name" entry is passed to the action as its source file.
		action.setSourceFile(options.getProperty("file.name", "NONE"));
		action.setDefaultValue(options.getProperty("defaultValue", "NONE"));
		
	}
	
	/*
	* Metadati dello step. Restituisce i valori delle chiavi dichiarate
	* 
	*/
	public String[] getPreviewDetails()
	{
		// Five lines, in the same order as the keys set in the constructor.
		String[] details = new String[5];
		details[0] = getString("neededTag")+" = " + options.getProperty("neededTag");
		details[1] = getString("searchKeyword")+" = " + options.getProperty("searchKeyword");
		details[2] = getString("component")+" = " + options.getProperty("component");
		details[3] = getString("file.name")+" = " + options.getProperty("file.name");
		details[4] = getString("defaultValue")+" = " + options.getProperty("defaultValue");
		return details;
	}
}
