/*
 * On Windows, removes the CCMSQLAuth ODBC data source key under Software\ODBC\ODBC.INI if it
 * exists, which undoes what the migration install action created. build declares the registry
 * service that execute looks up. A missing key is not an error; nothing is done.
 */
package com.ibm.itam.camt.install.client.wizardx.actions;

import com.ibm.itam.camt.common.CopyRight;
import com.ibm.itam.camt.install.common.InstallOSDetails;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

/**
 * This action removes the ODBC data source used by data migration from the Windows registry.
 */

public class ITAMMigUninstallWinRegistry extends WizardAction
{
    public static final String CR = CopyRight.COPYRIGHT;
    
    public void execute( WizardBeanEvent event )
    {
    	String authKey = null;   
    	
        // This name must match the one the install action creates.
        authKey = "CCMSQLAuth";
        
        logEvent(this, "msg2", "start execute()");
        
        if (InstallOSDetails.getInstance().isWindows())
        {
            try
            {
                Win32RegistryService registryservice = (Win32RegistryService)
                getService( "win32RegistryService" );
                
                final String key = "Software\\ODBC\\ODBC.INI\\" + authKey;
                
                if (registryservice.keyExists(3, key))
                {
                    registryservice.deleteKey(3, "Software\\ODBC\\ODBC.INI", authKey, true);
                    // The log line comes after the delete, so it appears only when deleteKey
                    // returns without throwing.
                    logEvent(this, "dbg", "Delete Key: " + key);
                }

            } catch ( ServiceException serviceException )
            {
			    // Failures are logged and not rethrown, so uninstall goes on.
			    logEvent(this, "err", "execute: Service exception product key not found "+serviceException);
            }                 
        }
   	
    }
    
    public void build( WizardBuilderSupport builder )
    {
        builder.putRequiredService( "win32RegistryService" );
    }
        
}
