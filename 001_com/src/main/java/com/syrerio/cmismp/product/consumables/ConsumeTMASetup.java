/*
 * Describes an install step that runs a setup program with gateway and endpoint settings. The
 * constructor stores the directory, ports, options, setup and response file names, setup directory
 * and previous directory list in options, indexes the step under TMA with the setup directory as
 * its path, and picks a description. setActionProperties copies the stored values to the action in
 * exec, and getPreviewDetails shows four of them. postConsume checks the install directory for a
 * reboot marker file.
 */
package com.syrerio.cmismp.product.consumables;

import com.installshield.util.FileUtils;
import com.installshield.wizard.service.WizardServices;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.TMAExecSetup;
import com.syrerio.cmismp.util.DescriptionStore;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.File;

public class ConsumeTMASetup extends ProductItem implements Consumable {
	
    public static final String CR="Licensed Materials - Property of Examplesoft\n" +
    "5724-C06\n" +
    "(C)Copyright Examplesoft 2001, 2002. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n"; //$NON-NLS-1$

	public ConsumeTMASetup(){
    	super();    	
    }

    
	public ConsumeTMASetup(String instDir, String gwPort, String epPort, String epOptions, String setupFileName, String responseFileName, String setupDir, String previousDirList ){
    	
    	this();
		String execClass = TMAExecSetup.class.getName();
    	options.setProperty("execclass",execClass); //$NON-NLS-1$    	    	
    	
    	options.put("directory",instDir); //$NON-NLS-1$=targetDir
    	options.put("gatewayPort",gwPort); //$NON-NLS-1$=gatewayPort
    	options.put("endpointPort",epPort); //$NON-NLS-1$=endpointPort
    	options.put("options",epOptions); //$NON-NLS-1$=endpointOptions
		options.put("setupFN",setupFileName); //$NON-NLS-1$=setupFileName
		options.put("responseFN",responseFileName); //$NON-NLS-1$=responseFileName		
		options.put("setupdir", setupDir); //$NON-NLS-1$
		options.put("previousDL",previousDirList); //$NON-NLS-1$		
		
    	// The index path is the setup directory, and setActionProperties reads the setup directory
    	// back from indexpath, not from setupdir.
    	options.put("indexkey","TMA"); //$NON-NLS-1$=
    	options.put("indexpath",setupDir); //$NON-NLS-1$
    	
    	String descr = DescriptionStore.getIndexDescription("TMA").getProductDescription(); //$NON-NLS-1$
    	String description;
    	// Falls back to the fixed Install TMA text when the product description is null, empty or
    	// exactly " ? "; otherwise the description is substituted into the Consume_Install text.
    	if(descr==null || descr.length()==0 || " ? ".equals(descr)){ //$NON-NLS-1$
    		description = getString("Install TMA"); //$NON-NLS-1$
    	} else {
    		description = getString("Consume_Install", new Object [] { descr } );// $NON-NLS-1$
    	}
    	
    	options.setProperty("description",description); //$NON-NLS-1$
    	
   }
        
    public void setActionProperties() throws Exception{
		try{
			
			TMAExecSetup tma = (TMAExecSetup)exec;
			tma.setTargetDirectory(options.getProperty("directory","NONE")); //$NON-NLS-1$
			tma.setGatewayPort(options.getProperty("gatewayPort","NONE")); //$NON-NLS-1$
			tma.setEndpointPort(options.getProperty("endpointPort","NONE")); //$NON-NLS-1$
			tma.setOptions(options.getProperty("options","NONE")); //$NON-NLS-1$
			tma.setSetupFileName(options.getProperty("setupFN", "NONE")); //$NON-NLS-1$
			tma.setResponseFileName(options.getProperty("responseFN", "NONE")); //$NON-NLS-1$
			tma.setPreviousDirectoryList(options.getProperty("previousDL", "NONE")); //$NON-NLS-1$
		 	tma.setSetupDir(options.getProperty("indexpath", "NONE")); //$NON-NLS-1$
						
		} catch(Exception e){
			throw e;
		}		
    }	

	public String[] getPreviewDetails(){
		
		// There are always four entries, each a localized label, " = " and the stored value; a
		// missing value appears as null, since string concatenation prints it that way.
		String[] varList = new String[4];
		
		varList[0]=getString("directory") + " = " + options.getProperty("directory");		 //$NON-NLS-1$ //$NON-NLS-2$
		varList[1]=getString("gatewayPort") + " = " + options.getProperty("gatewayPort"); //$NON-NLS-1$ //$NON-NLS-2$
		varList[2]=getString("endpointPort") + " = " + options.getProperty("endpointPort"); //$NON-NLS-1$ //$NON-NLS-2$
		varList[3]=getString("options") + " = " + options.getProperty("options"); //$NON-NLS-1$ //$NON-NLS-2$
		
		return varList;
	}

	public int postConsume(WizardServices wservices) {
    	ConsumerStore.logInfo(this, "postConsume TMASetup entry"); //$NON-NLS-1$
    	int rc = 0;
		//determine if reboot is required (2)...
		try {
			String rootDir = options.getProperty("directory","NONE"); //$NON-NLS-1$
			// The check is skipped when directory is absent or NONE in any letter case, leaving
			// the return code 0.
			if(!"NONE".equalsIgnoreCase(rootDir)){ //$NON-NLS-1$
				// For example, directory C:\app gives C:\app\reboot.txt before the path is passed
				// through canonizePath.
				String rebootFile = rootDir + "\\reboot.txt"; //$NON-NLS-1$
				rebootFile = FileUtils.canonizePath(rebootFile);
				ConsumerStore.logInfo(this, "Checking for File: " + rebootFile); //$NON-NLS-1$
				File file = new File(rebootFile);
				
				// The file's presence alone decides the result: 2 when it exists, 0 when it does
				// not.
				if(file.exists()) {
					ConsumerStore.logInfo(this, "File Exist. Reboot is needed !!"); //$NON-NLS-1$					
					rc = 2;
				} else {
					ConsumerStore.logInfo(this, "File Not Found. Reboot is not needed."); //$NON-NLS-1$
				}
			}
							
		} catch (Exception ex) {
			// Errors are logged and not rethrown, so the return code stays as it was set before
			// the failure.
			ConsumerStore.logError(this,ExceptionHelper.convertStackTraceToString(ex));	
		}
    	ConsumerStore.logInfo(this, "postConsume TMASetup Done"); //$NON-NLS-1$
    	return rc;
    }
}
