package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.Native2AsciiConverterProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * Install item that passes an input file and an output file to the native-to-ASCII conversion
 * action.
 */
public class ConsumeNative2AsciiConverter extends ProductItem implements Consumable
{
	
	public static final String CR = 
				"(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	/**
	 *	This class creates an item that acts as an interface between a consumable
	 * 	and an action
	 */
	public ConsumeNative2AsciiConverter()
	{
		// A missing message bundle leaves iBundle unset and its message in exMsg.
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
	public ConsumeNative2AsciiConverter(String inputFile, String outputFile)
	{
		this();
		
		// Framework key naming the action to instantiate.
		options.setProperty("execclass", Native2AsciiConverterProductAction.class.getName());
		
		//  get the description
		options.setProperty("description", getString("step_native2ascii"));

		//  add the properties
		options.put("file.name", inputFile);
		// The input is stored under "file.name" and the output under "output.file", the same keys
		// setActionProperties reads back.
		options.put("output.file", outputFile);
	}

	// VALORI DELLE PROPRIETA' DELLO STEP
	//  Note: change this method to set your action's property values
	public void setActionProperties()
		throws Exception
	{
		// Any failure from the cast or the setters is rethrown unchanged.
		try
		{
			//  get the action
			Native2AsciiConverterProductAction action = (Native2AsciiConverterProductAction) exec;
			
			//  set the property values
			action.setInputFile(options.getProperty("file.name", "NONE"));
			// A missing output key gives "NONE".
			action.setAsciiFile(options.getProperty("output.file", "NONE"));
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
		// Only the input file is previewed.
		String[] details = new String[1];
		details[0] = getString("file.name")+" = " + options.getProperty("file.name");
		return details;
	}
}
