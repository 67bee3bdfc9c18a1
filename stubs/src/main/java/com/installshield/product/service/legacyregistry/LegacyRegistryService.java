// Stand-in for the installer engine (a host that cannot be had): the registry of software installed by older installers.
package com.installshield.product.service.legacyregistry;

import com.installshield.product.LegacySoftwareObject;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

public interface LegacyRegistryService extends Service {
    LegacySoftwareObject[] getSoftwareObjects(String uid) throws ServiceException;
}
