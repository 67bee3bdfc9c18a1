// Stand-in for the installer engine (a host that cannot be had): the wizard's desktop service (desktop folders and items).
package com.installshield.product.service.desktop;

import com.installshield.wizard.service.Service;

public interface DesktopService extends Service {
    String NAME = "desktopService";

    void createDesktopItem(String folderContext, String folderName, String itemName, String commandLine, String commandLineArgs,
        String iconName, String description, java.util.Properties extraProperties) throws com.installshield.wizard.service.ServiceException;
}
