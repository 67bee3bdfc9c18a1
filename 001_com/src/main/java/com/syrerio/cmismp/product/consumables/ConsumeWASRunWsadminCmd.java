/*
 * Records a wsadmin command run as string options and later passes them to a
 * WASRunWsadminCmdProdAction. The constructor stores the action class, a localized description,
 * the command, the standard input and a stop-on-error flag kept as text. setActionProperties
 * copies these onto the action held in exec, and getPreviewDetails shows the command.
 */
package com.syrerio.cmismp.product.consumables;

import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.WASRunWsadminCmdProdAction;

public class ConsumeWASRunWsadminCmd extends ProductItem implements Consumable 
{
	public ConsumeWASRunWsadminCmd()
	{
		super();
	}
	
	public ConsumeWASRunWsadminCmd( String tmeCommand,
																	String standardInput,
																	String stopOnError
																	)
	{
		this();
		options.setProperty("execclass", WASRunWsadminCmdProdAction.class.getName());
		// Uses the same description message key as the command and Jacl consumables.
		options.setProperty("description", getString("Execute_TME_command"));
		options.put("tmeCommand", tmeCommand);
		options.put("standardInput", standardInput);
		options.put("stopOnError", stopOnError);
	}
	
	public void setActionProperties()
	throws com.syrerio.cmismp.consumer.model.ConsumableException
	{
		try
		{
			// The cast fails unless exec holds a WASRunWsadminCmdProdAction, and the failure is
			// rethrown wrapped in ConsumableException.
			WASRunWsadminCmdProdAction cAction = (WASRunWsadminCmdProdAction)exec;
			// The wsadmin command is kept under the tmeCommand key, and it and the standard input
			// both default to NONE.
			cAction.setWsadminCommand(options.getProperty("tmeCommand", "NONE"));
			cAction.setStandardInput(options.getProperty("standardInput", "NONE"));
			// Only "true" in any letter case gives true, so a missing key leaves stop-on-error
			// off.
			boolean stop = Boolean.valueOf(options.getProperty("stopOnError", "false")).booleanValue();
			cAction.setStopOnError( stop );
		}
		catch (Throwable th)
		{
			throw new com.syrerio.cmismp.consumer.model.ConsumableException(th);
		}
	}
	
	public String[] getPreviewDetails() 
	{
		String varList[] = new String[1];
		// The label comes from the tmeCommand message, not a literal string.
		varList[0] = getString("tmeCommand") + " = " + options.getProperty("tmeCommand");
		return varList; 
	}
	
	/** the copyright string */
	public static final String CR =
	"Licensed Materials - Property of Northwind Software\n"
	+ "5724-C06\n"
	+ "(C)Copyright Northwind Software 2001, 2003. All Rights Reserved.\n"
	+ "US Government Users Restricted Rights - Use, duplication or\n"
	+ "disclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";
	
} // class
