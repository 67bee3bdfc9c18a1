// Stand-in for the installer engine (a host that cannot be had): the base of the desktop services of the platforms.
package com.installshield.product.service.desktop;

import com.installshield.wizard.service.ServiceImplementor;

public class PureJavaDesktopServiceImpl extends ServiceImplementor implements DesktopService {
    public String getName() {
        return NAME;
    }

    /** Desktop items are made by the platforms' desktop services; this one has no desktop to put them on. */
    public void createDesktopItem(String folderContext, String folderName, String itemName, String commandLine,
        String commandLineArgs, String iconName, String description, java.util.Properties extraProperties)
        throws com.installshield.wizard.service.ServiceException {
        throw new com.installshield.wizard.service.ServiceException(com.installshield.wizard.service.ServiceException.OPERATION_FAILED,
            "no desktop on this platform for " + itemName);
    }
}
