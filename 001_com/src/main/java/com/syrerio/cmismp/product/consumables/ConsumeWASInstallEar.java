/*
 * Records an EAR install request as string options and later passes them to a WASInstallEar
 * action. The constructor stores the action class, five install values and a localized
 * description. setActionProperties copies those values onto the action held in exec, and
 * getPreviewDetails shows them as five labelled lines. With the no-argument constructor the keys
 * stay unset, so setActionProperties uses its defaults.
 */
package com.syrerio.cmismp.product.consumables;

import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.WASInstallEar;

public class ConsumeWASInstallEar extends ProductItem implements Consumable  
{
	public ConsumeWASInstallEar()
	{
		super();
	}
	
	public ConsumeWASInstallEar(String sEarFileName
							,String sEarFilePath
						    ,String sApplicationName
						    ,String sInstallOptions
						    ,String sOperationType
							)
    {
		// Chains to the no-argument constructor so base-class setup runs before options is
		// written.
		this();
	    options.setProperty("execclass", WASInstallEar.class.getName());
	    options.put("Ear_file_name", sEarFileName );
	    options.put("Ear_file_path", sEarFilePath );
	    options.put("Application_name", sApplicationName );
	    options.put("Install_options", sInstallOptions );
	    options.put("Operation_type", sOperationType );
	    // The EAR name and path are stored a second time, under indexkey and indexpath, next to
	    // their own keys.
	    options.put("indexkey", sEarFileName);
	    options.put("indexpath", sEarFilePath);
        String descr = sEarFileName;        
	    // The EAR file name is passed as the only argument to the message looked up under
	    // Consume_Install.
	    options.setProperty("description", getString("Consume_Install", new Object[]{descr}));
    } // Constructor   
	
    public void setActionProperties()
        throws com.syrerio.cmismp.consumer.model.ConsumableException
    {
        try
        {
            // The cast fails unless exec holds a WASInstallEar, and that failure, like any other
            // here, is rethrown wrapped in ConsumableException.
            WASInstallEar a = (WASInstallEar)exec;
            // A missing name or path becomes NONE, a missing application name or install options
            // becomes empty, and a missing operation type defaults to INSTALL.
            a.setEarFileName( options.getProperty("Ear_file_name", "NONE")); 
            a.setEarFilePath( options.getProperty("Ear_file_path", "NONE")); 
            a.setApplicationName( options.getProperty("Application_name", "")); 
            a.setInstallOptions( options.getProperty("Install_options", "")); 
            a.setOperationType( options.getProperty("Operation_type", "INSTALL")); 
        }
        catch (Throwable t)
        {
            throw new com.syrerio.cmismp.consumer.model.ConsumableException(t);
        }
    }	

    public String[] getPreviewDetails() 
    {
        // Unlike setActionProperties, these lookups pass no defaults, so an unset key never shows
        // a fallback value here.
        String varList[] = new String[5];
        varList[0] = "Ear file name = " + options.getProperty("Ear_file_name");
        varList[1] = "Ear file path = " + options.getProperty("Ear_file_path");
        varList[2] = "Application name = " + options.getProperty("Application_name");
        varList[3] = "Install options = " + options.getProperty("Install_options");
        varList[4] = "Operation type = " + options.getProperty("Operation_type");
        return varList; 
    }
    
	/** the copyright string */
	public static final String CR = 
	"Licensed Materials - Property of Northwind Software\n"
	+ "5724-C06\n"
	+ "(C)Copyright Northwind Software 2001, 2002. All Rights Reserved.\n"
	+ "US Government Users Restricted Rights - Use, duplication or\n"
	+ "disclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";


}  // Class
