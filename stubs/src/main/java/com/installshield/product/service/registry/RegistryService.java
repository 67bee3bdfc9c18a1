// Stand-in for the installer engine (a host that cannot be had): the wizard's registry of installed software.
package com.installshield.product.service.registry;

import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

public interface RegistryService extends Service {
    String NAME = "registryService";

    void initializeRegistry() throws ServiceException;

    void finalizeRegistry() throws ServiceException;

    void setNoopMode(boolean noop);

    void registerSoftwareObject(SoftwareObject object) throws ServiceException;

    void removeSoftwareObject(SoftwareObjectKey key) throws ServiceException;

    SoftwareObject getSoftwareObject(SoftwareObjectKey key) throws ServiceException;

    SoftwareObject[] getSoftwareObjects(String uid) throws ServiceException;

    SoftwareObject getNewestSoftwareObject(String uid) throws ServiceException;

    int getInstalledInstance(SoftwareObjectKey key, String installLocation) throws ServiceException;

    int getNewestInstance(SoftwareObjectKey key) throws ServiceException;
}
