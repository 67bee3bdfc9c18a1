package com.syrerio.cmismp.services;

import com.installshield.util.FileUtils;
import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.ServiceImplementorDef;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.custom.AbstractCustomService;
import com.installshield.wizard.service.system.SystemUtilService;
import com.syrerio.cmismp.util.EnvironmentVariable;
import com.syrerio.cmismp.util.EnvironmentVariableConstants;
import com.syrerio.cmismp.util.EnvironmentVariableList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

/**
 * Custom service for working with environment variables.
 */
public class EnvironmentService extends AbstractCustomService
{
	public final static String COPYRIGHT = "Licensed Materials - Property of IBM\n"+
	"5724-C06\n"+ 
	"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"+
	"US Government Users Restricted Rights - Use, duplication or\n"+
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	public final static String NAME = "EnvironmentService";
	
	/**
	 * returns the name of this service
	 */
	public String getName() { return NAME; } 

	/**
	 * converts the input stream to an EnvironmentVariableList 
	 * @return EnvironmentVariableList, or null if the stream is null
	 * @param is java.io.InputStream - the stream to convert
	 */
	public EnvironmentVariableList convertEnvironmentSource(InputStream is)
	{
		// Null is returned for a null stream rather than an empty list; callers that pass the
		// result on get the null-list no-op paths.
		EnvironmentVariableList list = null;
		if(is != null)
		{
			list = new EnvironmentVariableList(is);
		}
		return list;		
	}

	/**
	 * Gets the values of the variables in the list. If the variable exist 
	 * in the OS's environment, it's current value from the OS is added to
	 * the variable. Otherwise, a blank is assigned
	 * 
	 * @param list The list of environment variables to check the values for
	 */
	public EnvironmentVariableList getSystemVariableList(EnvironmentVariableList list) 
	{
		// Stays null when the input list is null, so callers must handle a null result as well as
		// an empty list.
		EnvironmentVariableList returned = null;
		if(list != null)
		{
			try
			{
				logEvent(this, "dbg", "Getting SystemUtilService");
				// A ServiceException here or in any later call stops the loop, and the caller
				// still gets the partially built list, not null.
				SystemUtilService defService = (SystemUtilService)getServices().getService("systemUtilService");
				logEvent(this, "dbg","Got SystemUtilService");
				// get the services and lets start adding to the list (this is so
				// we don't just add to the list we are given.)
				returned = new EnvironmentVariableList();
				// Iterates the caller's list without changing it; each entry becomes a new
				// variable in the returned list, so the input keeps its own values.
				Iterator i = list.iterator();
				while(i.hasNext())
				{
					EnvironmentVariable curr = (EnvironmentVariable)i.next();
					logEvent(this, "dbg", "Getting variable: " +  curr.getName());
					String sysValue = "";
					// get the env value currently
					sysValue = defService.getEnvironmentVariable(curr.getName());
					logEvent(this, "dbg", "Value: " +  curr.getValue());
					// Only PATH-type entries have a null system value turned into ""; for other
					// types a variable missing from the OS keeps whatever the system service
					// returned.
					if(EnvironmentVariableConstants.isPathType(curr))
					{
						// canonize the value to match the platform
						logEvent(this, "dbg", "Variable: " + curr.getName() + " is a PATH");
						if(sysValue != null)
						{
							sysValue = FileUtils.canonizePath(sysValue);
							logEvent(this, "dbg", "Path canonized!");
						}
						else
						{
							sysValue = "";
						}
					}
                    
					// create the var and set it's value to the env variables value
					EnvironmentVariable newVar = new EnvironmentVariable(curr.getName(), sysValue, curr.getType(), curr.getOption());
					// add it to the list
					returned.add(newVar);
					logEvent(this, "dbg", "Variable added to the env list...");
				}
			}
			catch(ServiceException sEx)
			{
				logEvent(this, "err", "ServiceException in getSystemVariableList");
				sEx.printStackTrace();
			}
		}
		return returned;
		
	}

	/**
	 * Update the values of the variables in the list. This is broken up into two parts,
	 *  1.  If the type is a PATH, canonize the current and new values for the platform
	 *  2.  Do this for ALL variables: append or replace the value
	 * @param list The list of environment variables to check the values for
	 * @return the list of variables with their values before the update
	 */
	public EnvironmentVariableList setSystemVariableList(EnvironmentVariableList list)
	{
		EnvironmentVariableList returned = null;
		if(list != null)
		{
			try
			{
				logEvent(this, "dbg", "Getting SystemUtilService");
				SystemUtilService defService = (SystemUtilService)getServices().getService("systemUtilService");
				logEvent(this, "dbg","Got SystemUtilService");
				// get the services and lets start adding to the list (this is so
				// we don't just add to the list we are given.)
				returned = new EnvironmentVariableList();
				// The returned list records each variable's value before this method changes it,
				// so it can later be handed to restoreSystemVariableList.
				Iterator i = list.iterator();
				while(i.hasNext())
				{
					EnvironmentVariable curr = (EnvironmentVariable)i.next();
					logEvent(this, "dbg", "Getting variable: " +  curr.getName());
					boolean isPath = EnvironmentVariableConstants.isPathType(curr);
					logEvent(this, "dbg", "Variable is a : " + (isPath == true ? "PATH": "STRING"));
					boolean isUpdate = EnvironmentVariableConstants.isAppendOption(curr);
					logEvent(this, "dbg", "Variable opt : " + (isUpdate == true ? "UPDATE" : "REPLACE"));
					// The delimiter is only set for PATH types; an append of a non-PATH variable
					// passes a null delimiter to the system service.
					String delimiter  = null;
					String sysValue = "";
					// set the value to be set (pass to service call)
					String newValue = curr.getValue(); 
					logEvent(this, "dbg", "Value: " +  newValue);
					// get the env value currently
					sysValue = defService.getEnvironmentVariable(curr.getName());
					logEvent(this, "dbg", "called getEnvironmentVariable");
					// if the type is a PATH variable then do some canonizing
					if(isPath)
					{
						// get the platform's path delimiter
						delimiter = File.pathSeparator;
						// canonize the os's variable to match the platform
						if(sysValue != null)
						{
							logEvent(this, "dbg", "canonizing sysValue:" + sysValue);
							sysValue = FileUtils.canonizePath(sysValue);
						}
						else
						{
							sysValue = "";
						}
						// canonize the new value to match the platform
						logEvent(this, "dbg", "canonizing newValue: " +  newValue);
						if(newValue != null)
						{
							newValue = FileUtils.canonizePath(newValue);
							logEvent(this, "dbg", "Path canonized!");
						}
						else
						{
							newValue = "";
						}
					}
					// create the var and set it's value to the env variable's value
					EnvironmentVariable newVar = new EnvironmentVariable(curr.getName(), sysValue, curr.getType(), curr.getOption());
					// add it to the list
					returned.add(newVar);
					logEvent(this, "dbg", "Variable added to the env list...");
					// for the update option, append the new value to the existing one
					if(isUpdate)
					{
						// Appends the new value to the existing one using the platform path
						// separator for PATH types.
						defService.appendEnvironmentVariable(curr.getName(), newValue, delimiter, 2);
					}
					else
					{
						// otherwise just reset it's value to the value from the file
						defService.setEnvironmentVariable(curr.getName(), newValue, 2);
					}
				}

			}
			catch(ServiceException sEx)
			{
				logEvent(this, "err", "ServiceException in setSystemVariableList");
				sEx.printStackTrace();
			}
		}
		return returned;
	}
	
	/**
	 * Restore the environment variables' values from the list passed in. If a variable
	 * in the list has a null or blank value, then this method deletes the variable from the
	 * OS environment.
	 *
	 * @param oldList The list of environment variables
	 */

	public void restoreSystemVariableList(EnvironmentVariableList oldList)
	{
		if(oldList != null)
		{
			try
			{
				logEvent(this, "dbg", "Getting SystemUtilService");
				SystemUtilService defService = (SystemUtilService)getServices().getService("systemUtilService");
				logEvent(this, "dbg", "Got SystemUtilService");
				Iterator i = oldList.iterator();
				while(i.hasNext())
				{
					EnvironmentVariable curr = (EnvironmentVariable)i.next();
					// Whitespace-only values count as blank, so a variable recorded as "  " is
					// deleted rather than restored.
					if(curr.getValue() != null && !curr.getValue().trim().equals(""))
					{
						// set the env value back to the original one
						defService.setEnvironmentVariable(curr.getName(), curr.getValue(), 2);
						logEvent(this, "dbg", "Restored variable: " +  curr.getName() + " to original value: " + curr.getValue());
					}
					else
					{
						// delete the variable
						defService.deleteEnvironmentVariable(curr.getName(), 2);
						logEvent(this, "dbg", "Deleted variable: " +  curr.getName());
					}

				}

			}
			catch(ServiceException sEx)
			{
				logEvent(this, "err", "ServiceException in restoreSystemVariableList");
				sEx.printStackTrace();
			}
		}
		return;
		
	}

	/**
	 * The build method is called during the preparation for build operation.
	 * @param sid com.installshield.wizard.service.ServiceImplementorDef - the service def
	 * @param builder com.installshield.wizard.service.ServiceBuilderSupport - the builder to use to build the service
	 * @param services com.installshield.wizard.service.WizardServices - the current wizard services
	 */
	 public void build(ServiceImplementorDef sid, ServiceBuilderSupport builder, WizardServices services) 
    {
        // The three util classes are packaged with the service so they are present at run time.
        super.build(sid, builder, services);

        try
		{
          	builder.putClass("com.syrerio.cmismp.util.EnvironmentVariableConstants");
          	builder.putClass("com.syrerio.cmismp.util.EnvironmentVariable");
          	builder.putClass("com.syrerio.cmismp.util.EnvironmentVariableList");
		}
		catch(IOException ex)
		{
			builder.logEvent(this, "err", "Unable to build " + this.getClass().getName());
			ex.printStackTrace();
		}	
    }
}
