/*
 * Finds DB2 version 8 on AIX by querying the lslpp fileset catalogue, then hands the binaries
 * directory to the shared instance and parameter lookup. gatherInfo() has to run before the store
 * methods, because it fills the inherited fields they copy.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;

public class Db2Enterprise8Aix extends Db2Enterprise8 implements MessagesInterface {
    
    /**
     * Any non-null output from the client fileset query counts as an installation; the engine
     * fileset query below decides serverInstalled.
     */
    private final String COMMAND_FOR_PRODUCT_CLIENT = "lslpp -cql db2_08*.client | cut -d ':' -f 2";
    private final String COMMAND_FOR_PRODUCT_SERVER = "lslpp -cql db2_08*.engn | cut -d ':' -f 2";
    /**
     * Lists the client fileset's files and keeps the bin/db2level entry, whose directory becomes
     * the binaries path.
     */
    private final String COMMAND_FOR_PATH = "lslpp -f db2_08*.client | grep '/bin/db2level'";
    
    public Db2Enterprise8Aix() {
        super();
    }
    
    public void gatherInfo() {
        String binPath = null;
        String productInstalledOutput = "";
        
        wizardBean.logEvent(this, "msg2", "Start gatherInfo()");
        
        try {
            wizardBean.logEvent(this, "msg1", "Searching for DB2 v8 Client");
            productInstalledOutput = execProcess(COMMAND_FOR_PRODUCT_CLIENT);
            if (productInstalledOutput != null) {
                this.installed = true;
                wizardBean.logEvent(this, "msg1", "Client was found; now searching for Server");
                
                productInstalledOutput = execProcess(COMMAND_FOR_PRODUCT_SERVER);
                if (productInstalledOutput != null) {
                    this.serverInstalled = true;
                    wizardBean.logEvent(this, "msg1", "DB2 Server found");
                }
                
                binPath = execProcess(COMMAND_FOR_PATH);
                // Cuts the listed path at /db2level and trims it, so /usr/opt/x/bin/db2level gives
                // /usr/opt/x/bin; a null listing ends in the catch below.
                binPath = binPath.substring(0, binPath.indexOf("/db2level")).trim();
                wizardBean.logEvent(this, "msg1", new StringBuffer().append("DB2 v8 binaries location: ").append(binPath).toString());
                
                // Gets back either the instance's sqllib directory or "No", and getDB2params()
                // runs only in the first case.
                this.path = retrieveDb2InstancePath(binPath, DEFAULT_USERS_HOME_DIRECTORY);
                
                if (!this.path.equalsIgnoreCase("No") && this.path != null) {
                    wizardBean.logEvent(this, "msg1", new StringBuffer().append("DB2 v8 install location: ").append(this.path).toString());
                    getDB2params(this.path);
                }
                else {
                    this.path = "No";
                }
            }
            else {
                this.installed = false;
                this.serverInstalled = false;
                this.versionSupported = false;
                wizardBean.logEvent(this, "msg1", "DB2 v8 not found in registry");
                // DB2 is not installed, the scan terminated
            }
            wizardBean.logEvent(this, "msg2", "Stop gatherInfo()");
        }
        catch (Exception e) {
            // The exception is only logged, so installed and serverInstalled keep whatever the
            // steps above set.
            wizardBean.logEvent(this, "err", new StringBuffer().append("Exception in gatherInfo(): ").append(e).toString());
        }
    }
}
