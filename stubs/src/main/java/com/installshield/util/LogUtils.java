// Stand-in for the installer engine (a host that cannot be had): hands out the wizard's log.
package com.installshield.util;

public class LogUtils {
    public static Log getLog() {
        return com.installshield.wizard.service.WizardLog.getInstance();
    }
}
