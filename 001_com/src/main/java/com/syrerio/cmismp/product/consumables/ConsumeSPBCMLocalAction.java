/*
 * Extends the local software-package step with previews chosen by package type and a reboot check
 * after removal. The array constructor records the package type under spbtype and passes a single
 * blank as the options. getPreviewDetails uses that type to pick which variable names to show,
 * except for CHECK_REMOVE, where the parent's keylist preview is used. postConsume reports a
 * reboot code for one removal case.
 */
package com.syrerio.cmismp.product.consumables;

import com.installshield.wizard.service.WizardServices;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.OSInfo;

import java.util.List;
import java.util.Vector;

public class ConsumeSPBCMLocalAction extends ConsumeSPBLocalAction implements Consumable{
	
	//preview variables for the TWGDB package
	private final String previewTWGDB="DMSDestination,DB2Path,instDBAdmin,instDBUserId";
	
	//preview variables for the TWGSRV package
	//if WebSeal is enabled - add the additional WebSeal variables
	private final String previewTWGSRV="DMSDestination,AppServer,WebSrvHomeDir,DB2Path,DatabasePort,DBHostName,LCFROOT,LCF_DATDIR,CLUSTER_ENV,WEBSEAL_ENABLED";
	/**
	 * These names are appended to the server preview only when WEBSEAL_ENABLED is true.
	 */
	private final String previewWBSEAL="WEBSEAL_PORT,WEBSEAL_MOUNT_POINT,WEBSEAL_HOST_NAME,WEBSEAL_PROTOCOL,PD_CONFIG_FILE,PDJRTE_JARS_HOME,PD_ADMIN_USERID";

	//preview variables for the TWGFIX package
	private final String previewTWGFIX="DMSDestination";
	
	public static final String COPYRIGHT_02 = "Licensed Materials - Property of Examplesoft\n" +
		"5724-C06\n" +
	    "(C)Copyright Examplesoft 2001, 2002. All Rights Reserved.\n" +
	    "US Government Users Restricted Rights - Use, duplication or\n" +
	    "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n"; //$NON-NLS-1$

	public ConsumeSPBCMLocalAction(){
    	super();    	
    }
	
    public ConsumeSPBCMLocalAction(String spName, String spbPath, String spbName, String[] spbVars, String spType, String force, String operation){
    	
    	super(spName, spbPath, spbName, spbVars, " ", force, operation); //$NON-NLS-1$
    	options.put("spbtype",spType); //$NON-NLS-1$
    }
    
    /**
     * This constructor stores no spbtype, so unless the operation is CHECK_REMOVE the preview
     * comes out empty.
     */
    public ConsumeSPBCMLocalAction(String spName, String spbPath, String spbName, String spbVars, String spbOptions, String force, String operation){
    	   	
    	super(spName, spbPath, spbName, spbVars, spbOptions, force, operation);
    	
    }

	public String[] getPreviewDetails(){
		String[] prevDetails=null;
	
		String spbOperation = options.getProperty("operation","");		 //$NON-NLS-1$ //$NON-NLS-2$
		if("CHECK_REMOVE".equals(spbOperation)){ //$NON-NLS-1$
			prevDetails = super.getPreviewDetails();
		} else {
		
		List details = new Vector();
		
		// The type checks are independent, case-insensitive and additive, and an unknown or
		// missing type matches none and yields an empty array. For example, TWGSRV with
		// WEBSEAL_ENABLED set to TRUE returns entries built from the ten server names followed by
		// the seven WebSeal names.
		String spType = options.getProperty("spbtype",""); //$NON-NLS-1$ //$NON-NLS-2$
		if("TWGSRV".equalsIgnoreCase(spType)){ //$NON-NLS-1$
			details.addAll(buildPreviewFromString(previewTWGSRV));
			
			String wseal = options.getProperty("WEBSEAL_ENABLED","false"); //$NON-NLS-1$ //$NON-NLS-2$
			if("true".equalsIgnoreCase(wseal)){  //$NON-NLS-1$
				details.addAll(buildPreviewFromString(previewWBSEAL));
			}
		}
		if("TWGFIX".equalsIgnoreCase(spType)){ //$NON-NLS-1$
			details.addAll(buildPreviewFromString(previewTWGFIX));
		}
		if("TWGDB".equalsIgnoreCase(spType)){ //$NON-NLS-1$
			details.addAll(buildPreviewFromString(previewTWGDB));
		}
		
		prevDetails = (String[])details.toArray(new String[details.size()]);

		}

		return prevDetails;
	}	
	

    public int postConsume(WizardServices wservices) {
    	ConsumerStore.logInfo(this, "postConsumeSPBCM"); //$NON-NLS-1$
    	int rc = 0;
		//removing the Web Gateway server on Windows requires a reboot (2)
		try{
			String spbOperation = options.getProperty("operation","");		 //$NON-NLS-1$ //$NON-NLS-2$
			// Returns 2 only on Windows for a CHECK_REMOVE whose spName contains the gateway
			// server marker; every other case returns 0.
			if( OSInfo.getInstance().isWindows() && "CHECK_REMOVE".equals(spbOperation) ){ //$NON-NLS-1$
				String key = options.getProperty("spName",""); //$NON-NLS-1$ //$NON-NLS-2$
				//check for gateway server
				if(key.indexOf("Tivoli_Web_Gateway_SRV")>=0){ //$NON-NLS-1$
					rc = 2;   
				}				
			}
		} catch(Exception ex){
			// Failures are logged, not thrown, so the step still returns the code reached so far.
			ConsumerStore.logError(this,ExceptionHelper.convertStackTraceToString(ex));	
		}
  	    ConsumerStore.logInfo(this, "doConsumeSPBCM Done");	   		
    	return rc;
    }
    
}
