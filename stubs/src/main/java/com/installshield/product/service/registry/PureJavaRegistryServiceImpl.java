// Stand-in for the installer engine (a host that cannot be had): the registry of installed software, kept in memory for the run of the
// wizard; in no-op mode it records nothing.
package com.installshield.product.service.registry;

import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.ServiceImplementor;
import java.util.ArrayList;
import java.util.List;

public class PureJavaRegistryServiceImpl extends ServiceImplementor implements RegistryService {
    /**
     * This stub's registry lives only in this static list for the life of the JVM, so nothing is
     * loaded or saved; initializeRegistry and finalizeRegistry do nothing, while the engine's
     * registry is kept on disk so that later installer runs see earlier installs.
     */
    private static final List OBJECTS = new ArrayList();
    private boolean noop;

    public String getName() {
        return NAME;
    }

    public void initializeRegistry() throws ServiceException {
    }

    public void finalizeRegistry() throws ServiceException {
    }

    public void setNoopMode(boolean noop) {
        this.noop = noop;
    }

    public void registerSoftwareObject(SoftwareObject object) throws ServiceException {
        if (noop)
            return;
        removeSoftwareObject(object.getKey());
        OBJECTS.add(object);
    }

    public void removeSoftwareObject(SoftwareObjectKey key) throws ServiceException {
        if (noop)
            return;
        for (int i = OBJECTS.size() - 1; i >= 0; i--)
            if (((SoftwareObject) OBJECTS.get(i)).getKey().equals(key))
                OBJECTS.remove(i);
    }

    public SoftwareObject getSoftwareObject(SoftwareObjectKey key) throws ServiceException {
        for (int i = 0; i < OBJECTS.size(); i++)
            if (((SoftwareObject) OBJECTS.get(i)).getKey().equals(key))
                return (SoftwareObject) OBJECTS.get(i);
        return null;
    }

    public SoftwareObject[] getSoftwareObjects(String uid) throws ServiceException {
        List r = new ArrayList();
        for (int i = 0; i < OBJECTS.size(); i++)
            if (((SoftwareObject) OBJECTS.get(i)).getKey().getUID().equals(uid))
                r.add(OBJECTS.get(i));
        return (SoftwareObject[]) r.toArray(new SoftwareObject[r.size()]);
    }

    public SoftwareObject getNewestSoftwareObject(String uid) throws ServiceException {
        SoftwareObject[] all = getSoftwareObjects(uid);
        SoftwareObject newest = null;
        for (int i = 0; i < all.length; i++)
            if (newest == null || all[i].getKey().getVersion().compareTo(newest.getKey().getVersion()) > 0)
                newest = all[i];
        return newest;
    }

    /** The instance of the key installed at that location, or the next free instance. */
    public int getInstalledInstance(SoftwareObjectKey key, String installLocation) throws ServiceException {
        SoftwareObject[] all = getSoftwareObjects(key.getUID());
        int max = 0;
        for (int i = 0; i < all.length; i++) {
            if (String.valueOf(installLocation).equals(all[i].getInstallLocation()))
                return all[i].getKey().getInstance();
            max = Math.max(max, all[i].getKey().getInstance() + 1);
        }
        return max;
    }

    public int getNewestInstance(SoftwareObjectKey key) throws ServiceException {
        SoftwareObject[] all = getSoftwareObjects(key.getUID());
        int max = -1;
        for (int i = 0; i < all.length; i++)
            if (all[i].getKey().getVersion().equals(key.getVersion()))
                max = Math.max(max, all[i].getKey().getInstance());
        return max;
    }
}
