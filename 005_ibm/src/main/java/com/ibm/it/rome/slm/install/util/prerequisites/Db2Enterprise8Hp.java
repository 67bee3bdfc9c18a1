/*
 * Finds DB2 version 8 on HP-UX from the install locations that swlist reports, then derives the
 * binaries directory and passes it to the shared instance and parameter lookup. gatherInfo() fills
 * the inherited fields that the store methods later copy out.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;

public class Db2Enterprise8Hp extends Db2Enterprise8 implements MessagesInterface {
    
    /**
     * Output for a DB2V8 product matching CAE counts as an installation; a match on ENT decides
     * serverInstalled.
     */
    private final String COMMAND_FOR_PRODUCT_CLIENT = "swlist -va location DB2V8*CAE | grep location";
    private final String COMMAND_FOR_PRODUCT_SERVER = "swlist -va location DB2V8*ENT* | grep location";
    private final String COMMAND_FOR_PATH = "swlist -va location DB2V8* | grep location";
    
    public Db2Enterprise8Hp() {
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
                // Keeps everything from the first '/', trimmed, then appends /bin, so a line such
                // as location /opt/db2 becomes /opt/db2/bin.
                binPath = binPath.substring(binPath.indexOf("/")).trim();
                binPath = new StringBuffer().append(binPath).append("/bin").toString();
                wizardBean.logEvent(this, "dbg", new StringBuffer().append("DB2 v8 binaries location: ").append(binPath).toString());
                
                // Gets back the instance's sqllib directory or "No"; the parameter lookup runs
                // only for a found instance.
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
            // Any failure, including a null location result, resets installed to false, while
            // serverInstalled and path keep their earlier values.
            wizardBean.logEvent(this, "err", new StringBuffer().append("Exception in gatherInfo(): ").append(e).toString());
            this.installed = false;
        }
    }
}
