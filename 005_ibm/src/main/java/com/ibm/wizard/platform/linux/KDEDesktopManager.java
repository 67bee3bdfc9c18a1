package com.ibm.wizard.platform.linux;

import com.installshield.wizard.service.WizardServices;

/**
 * Desktop manager for KDE on Linux: the Linux for zSeries manager under this package's interface.
 */
class KDEDesktopManager extends com.ibm.wizard.platform.linux390.KDEDesktopManager implements LinuxDesktopManager {

    /**
     * Adds nothing; lets LinuxDesktopManagerGroup, which takes only LinuxDesktopManager, hold it.
     */
    KDEDesktopManager(WizardServices services) {
        super(services);
    }
}
