package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.ConfigurationMigratorProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * Install item that passes a component name and two configuration paths to the migration action.
 */
public class ConsumeConfigurationMigrator extends ProductItem implements Consumable
{

public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	
	/**
	 *	This class creates an item that acts as an interface between a consumable
	 * 	and an action
	 */
	public ConsumeConfigurationMigrator()
	{
		// A missing bundle does not stop construction. Its message is kept in exMsg.
		try
		{
			iBundle = ResourceBundle.getBundle("com.installshield.wizardx.i18n.InstallMessage");
		}
		catch (java.lang.RuntimeException _e)
		{
			exMsg = _e.getMessage();
		}
	}
	
	
	public ConsumeConfigurationMigrator(String component, String conf21Path, String conf22Path)
	{
		this();
		
		// Tells the framework which action class to instantiate.
		options.setProperty("execclass", ConfigurationMigratorProductAction.class.getName());
		
		/*	get the description
		 *	Note: change the getString() call to provide a meaningful description for your step
		 *	      you should predefine the strings in the InstallMessage.properties file for i18n support
		 */
		String description = getString("step_migrateConf") + component;
		// The component name is appended directly to the localized step text, so the two run
		// together with no separator.
		options.setProperty("description", description);
		
		// Unlike the two path keys, component is stored with put rather than setProperty.
		options.put("component", component);
		options.setProperty("conf21Path", conf21Path);
		options.setProperty("conf22Path", conf22Path);
	}
	
	// VALORI DELLE PROPRIETA' DELLO STEP
	//  Note: change this method to set your action's property values
	public void setActionProperties() throws Exception
	{
		
		//  get the action
		ConfigurationMigratorProductAction  action = (ConfigurationMigratorProductAction) exec;
		
		//  set the property values
		action.setComponent(options.getProperty("component", "NONE"));
		// "NONE" is passed to the action whenever a key is absent.
		action.setConf21Path(options.getProperty("conf21Path", "NONE"));
		action.setConf22Path(options.getProperty("conf22Path", "NONE"));

	}
	
	/*
	* Metadati dello step. Restituisce i valori delle chiavi dichiarate
	* 
	*/
	public String[] getPreviewDetails()
	{
		// Only the component is previewed. The two paths are not shown.
		String[] details = new String[1];
		details[0] = getString("component")+" = " + options.getProperty("component");
		return details;
	}
}
