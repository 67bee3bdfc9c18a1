package com.ibm.wizard.platform.linuxppc;

import com.installshield.wizard.service.WizardServices;

/**
 * Desktop manager for the KDE of SuSE on Linux on POWER: the Linux for zSeries manager under this package's interface.
 */
class SuseKDEDesktopManager extends com.ibm.wizard.platform.linux390.SuseKDEDesktopManager implements LinuxPPCDesktopManager {

    /**
     * Adds nothing; lets code taking LinuxPPCDesktopManager use this manager.
     */
    SuseKDEDesktopManager(WizardServices services) {
        super(services);
    }
}
