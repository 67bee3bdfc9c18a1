/*
 * On Windows, creates an ODBC data source registry key named CCMSQLAuth for data migration and
 * fills in its driver, server, database and description values. The server, database and
 * authentication choice are read at execute time from $W(dataMigration.*) expressions, not from
 * properties of this bean. build declares the registry service so that getService can supply it
 * during execute. On other platforms execute only writes its start and stop log lines.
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
 * This action registers the ODBC data source used by data migration in the Windows registry.
 */

public class ITAMMigInstallWinRegistry extends WizardAction
{
	public static final String CR = CopyRight.COPYRIGHT;
    
    /**
     * This has no setter, so the Driver value is always this fixed path.
     */
    private String driver = "C:\\WINDOWS\\system32\\SQLSRV32.dll";
    private String serverName = null;
    private String databaseName = null;
    private String trustedConnection = "YES";
    private String winAuthSelected = null;
    
    public void execute( WizardBeanEvent event )
    {
    	String authKey = null;	
    	
        logEvent(this, "msg2", "start execute()");
        
        if (InstallOSDetails.getInstance().isWindows())
        {
            logEvent(this, "msg2", "Register to Windows Registry: entry .....................>");
            
            // resolveString takes these values from the dataMigration bean when the action runs.
            // They overwrite whatever the fields held before.
            serverName = resolveString("$W(dataMigration.migServerName)");
            databaseName = resolveString("$W(dataMigration.migDatabaseName)");
            winAuthSelected = resolveString("$W(dataMigration.windowNTAuth)");
            
            logEvent(this, "msg2", "serverName="+serverName+" databaseName="+databaseName+" windowNTAuth="+winAuthSelected);
            
            // The key name is fixed and must match the name the uninstall action deletes.
            authKey = "CCMSQLAuth";
            logEvent(this, "msg2", "authKey="+authKey);
            
            try
            {
                final String key = "Software\\ODBC\\ODBC.INI\\" + authKey;
                
                Win32RegistryService registryservice = (Win32RegistryService)
                getService( "win32RegistryService" );
                
                // creating Registry entries 
                
                if (!registryservice.keyExists(3, key))
                {
                    logEvent(this, "msg2", "Create Key: " + key);
                    // The parent path and the subkey name are passed separately; together they
                    // form the same path as key.
                    registryservice.createKey(3, "Software\\ODBC\\ODBC.INI", authKey );
                }
                // The key is checked again after creating it, so values are written only when the
                // key really exists.
                if (registryservice.keyExists(3, key))
                {
                    registryservice.setStringValue(3, key, "Driver", false, driver );
                	registryservice.setStringValue(3, key, "Server", false, serverName );
                	registryservice.setStringValue(3, key, "Database", false, databaseName );
                	// Trusted_Connection is added only when the resolved windowNTAuth text equals
                	// "true", ignoring case; any other value leaves it out.
                	registryservice.setStringValue(3, key, "Description", false, "CCMSQLAuth" );
                	
                    // register Datasource to use windows NT authentication
                    if (winAuthSelected.equalsIgnoreCase("true"))
               			registryservice.setStringValue(3, key, "Trusted_Connection", false, trustedConnection );
                }
            } catch ( ServiceException serviceException )
            {
			    // Registry failures are only logged. Execution goes on to the stop log line and
			    // the wizard is not stopped.
			    logEvent(this, "err", "execute: Service exceptionproduct key not found "+serviceException);
            }                 
        }
        logEvent(this, "msg2", "stop execute()");
    }

	/**
	 * Declares the registry service at build time so that getService("win32RegistryService") can
	 * find it at run time.
	 */
	public void build( WizardBuilderSupport builder )
	{
		builder.putRequiredService( "win32RegistryService" );
	}

}
