package com.ibm.wizard.platform.linuxppc;

import com.installshield.wizard.service.WizardServices;

/**
 * Desktop manager for KDE on Linux on POWER: the Linux for zSeries manager under this package's interface.
 */
class KDEDesktopManager extends com.ibm.wizard.platform.linux390.KDEDesktopManager implements LinuxPPCDesktopManager {

    /**
     * Adds nothing; lets code taking LinuxPPCDesktopManager use this manager.
     */
    KDEDesktopManager(WizardServices services) {
        super(services);
    }
}
