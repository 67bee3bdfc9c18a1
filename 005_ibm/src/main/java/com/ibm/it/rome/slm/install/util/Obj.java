/*
 * Base record for a detected product: subclasses fill the public fields, and store() publishes
 * them as system properties prefixed by object, such as db2.version and db2.path.
 */
package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.service.WizardLog;

abstract class Obj extends WizardLog implements MessagesInterface {
    public String path = "";
    public String drive = "";
    public String object = "";
    public String version = "No";
    public String majorVersion = "";
    public void store() {

        try {
            System.setProperty(object+".version",version);
            System.setProperty(object+".path",path);
            logEvent(this,"dbg","Storing "+object+".version: "+version);
            logEvent(this,"dbg","Storing "+object+".path: "+path);

            // Only a dotted version yields a major version, so "5.0.2" stores 5, while the Yes and
            // No markers are skipped.
            if (version.indexOf(".")!=-1) {
                majorVersion = version.substring(0,version.indexOf("."));
                System.setProperty(object+".major_version",majorVersion);
                logEvent(this,"dbg","Storing "+object+".major_version: "+version.substring(0,version.indexOf(".")));

            }
            //store the drive in windows environment.
            if (OSInfo.getInstance().getInterpType()==OSInfo.INTERP_WINDOWS) {
                // On Windows the first two characters of a non-empty path are stored as the drive,
                // for example "C:" from "C:\SQLLIB".
                if (!path.equals("")) {
                    System.setProperty(object+".drive",path.substring(0,2));
                    logEvent(this,"dbg","Storing "+object+".drive: "+path.substring(0,2));
                }
            }
        } catch(Exception e) {
            // Failures are only logged, and any properties set before the failure stay set.
            logEvent(this,"err","Exception: "+e);
        }

    }
}
