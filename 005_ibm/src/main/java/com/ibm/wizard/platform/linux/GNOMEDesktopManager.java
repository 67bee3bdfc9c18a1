package com.ibm.wizard.platform.linux;

import com.installshield.wizard.service.WizardServices;

/**
 * Desktop manager for GNOME on Linux: the Linux for zSeries manager under this package's interface.
 */
class GNOMEDesktopManager extends com.ibm.wizard.platform.linux390.GNOMEDesktopManager implements LinuxDesktopManager {

    /**
     * Adds nothing; lets LinuxDesktopManagerGroup, which takes only LinuxDesktopManager, hold it.
     */
    GNOMEDesktopManager(WizardServices services) {
        super(services);
    }
}
