// Stand-in for the installer engine (a host that cannot be had): one change that a registry file made: a key made, or a string value set.
package com.installshield.wizard.platform.win32.registry;

import com.installshield.wizard.platform.win32.Win32RegistryException;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

public class Win32RegistryOperation {
    private final int root;
    private final String key;
    private final String valueName;

    /** A key made (valueName null), or a value set under the key. */
    public Win32RegistryOperation(int root, String key, String valueName) {
        this.root = root;
        this.key = key;
        this.valueName = valueName;
    }

    /** Undoes the change: removes the value, or the key. */
    public void unInstall(Win32RegistryService service) throws Win32RegistryException, ServiceException {
        if (valueName != null)
            service.deleteValue(root, key, valueName, false);
        else {
            int i = key.lastIndexOf('\\');
            service.deleteKey(root, i < 0 ? "" : key.substring(0, i), key.substring(i + 1), false);
        }
    }
}
