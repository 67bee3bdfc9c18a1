/*
 * Finds DB2 version 8 on Linux through rpm package queries and locates db2level among the client
 * package's files, which gives the binaries directory. That directory then goes to the shared
 * instance and parameter lookup, filling the inherited fields that the store methods copy.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;

public class Db2Enterprise8Linux extends Db2Enterprise8 implements MessagesInterface {
    
    /**
     * Any installed package name containing db2cliv8 counts as an installation; db2engn8 decides
     * serverInstalled.
     */
    private final String COMMAND_FOR_PRODUCT_CLIENT = "rpm -qa | grep db2cliv8";
    private final String COMMAND_FOR_PRODUCT_SERVER = "rpm -qa | grep db2engn8";
    /**
     * Lists the files of the matched client packages and keeps the db2level entries.
     */
    private final String COMMAND_FOR_PATH = "rpm -ql $(rpm -qa | grep db2cliv8) | grep db2level";
    
    public Db2Enterprise8Linux() {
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
                    wizardBean.logEvent(this, "msg1", "DB2 Server found");
                }
                
                binPath = execProcess(COMMAND_FOR_PATH);
                // Cuts at /db2level without trimming, so /opt/x/bin/db2level gives /opt/x/bin.
                binPath = binPath.substring(0, binPath.indexOf("/db2level"));
                wizardBean.logEvent(this, "dbg", new StringBuffer().append("DB2 v8 binaries location: ").append(binPath).toString());
                
                // Gets back the instance's sqllib directory or "No"; getDB2params() runs only for
                // a found instance.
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
                // DB2 is not installed, the scan should terminate
            }
            wizardBean.logEvent(this, "msg2", "Stop gatherInfo()");
        }
        catch (Exception e) {
            // Any failure, such as a null path query result, resets installed to false; the other
            // fields keep their earlier values.
            wizardBean.logEvent(this, "err", new StringBuffer().append("Exception in gatherInfo(): ").append(e).toString());
            this.installed = false;
        }
    }
}
