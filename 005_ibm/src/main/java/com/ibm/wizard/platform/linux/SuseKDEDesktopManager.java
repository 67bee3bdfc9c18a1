package com.ibm.wizard.platform.linux;

import com.installshield.wizard.service.WizardServices;

/**
 * Desktop manager for the KDE of SuSE on Linux: the Linux for zSeries manager under this package's interface.
 */
class SuseKDEDesktopManager extends com.ibm.wizard.platform.linux390.SuseKDEDesktopManager implements LinuxDesktopManager {

    /**
     * Adds nothing; lets LinuxDesktopManagerGroup, which takes only LinuxDesktopManager, hold this
     * manager.
     */
    SuseKDEDesktopManager(WizardServices services) {
        super(services);
    }
}
