/*
 * Finds DB2 version 8 on Solaris through pkginfo, takes the binaries directory from the engine
 * package's file list, and passes it to the shared instance and parameter lookup. gatherInfo()
 * fills the inherited fields that the store methods copy afterwards.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;

public class Db2Enterprise8Solaris extends Db2Enterprise8 implements MessagesInterface {
    
    /**
     * Non-null PKGINST output for the client package counts as an installation, and the same check
     * on the engine package sets serverInstalled.
     */
    private final String COMMAND_FOR_PRODUCT_CLIENT = "pkginfo -l db2cliv81 | grep PKGINST";
    private final String COMMAND_FOR_PRODUCT_SERVER = "pkginfo -l db2engn81 | grep PKGINST";
    /**
     * Takes the first pkgchk line of the engine package that mentions /bin and keeps the text
     * after its first ':'; that text is used unchanged as the binaries directory.
     */
    private final String COMMAND_FOR_PATH = "pkgchk -l db2engn81 | grep /bin | head -n 1 | cut -d ':' -f 2";
    
    public Db2Enterprise8Solaris() {
        super();
    }
    
    public void gatherInfo() {
        String productInstalledOutput = "";
        String binPath = null;
        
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
                }
                
                binPath = execProcess(COMMAND_FOR_PATH);
                wizardBean.logEvent(this, "msg1", new StringBuffer().append("DB2 v8 binaries location: ").append(binPath).toString());
                
                // Gets back the instance's sqllib directory or "No", and a "No" is logged as a
                // missing install location.
                this.path = retrieveDb2InstancePath(binPath, DEFAULT_USERS_HOME_DIRECTORY);
                
                if (!this.path.equalsIgnoreCase("No") && this.path != null) {
                    wizardBean.logEvent(this, "msg1", new StringBuffer().append("DB2 v8 install location: ").append(this.path).toString());
                    
                    getDB2params(this.path);
                }
                else {
                    wizardBean.logEvent(this, "msg1", "DB2 v8 install location not found");
                    this.path = "No";
                }
            }
            else {
                this.installed = false;
                this.serverInstalled = false;
                this.versionSupported = false;
                wizardBean.logEvent(this, "msg1", "DB2 v8 not found in registry");
                // DB2 is not installed, the scan should terminate
            }
            wizardBean.logEvent(this, "msg2", "Stop gatherInfo()");
        }
        catch (Exception e) {
            // The exception is only logged, so installed can stay true if it was set before the
            // failure.
            wizardBean.logEvent(this, "err", new StringBuffer().append("Exception in gatherInfo(): ").append(e).toString());
        }
    }
}
