// Stand-in for the installer engine (a host that cannot be had): reads registry values for the registry conditions.
package com.installshield.wizard.platform.win32.registry;

import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

public class RegistryUtils {
    /** The string value, through the converter; null when the key or the value does not exist. */
    public static String getRegistryValueAsString(Win32RegistryService service, Win32RegistryValueConverter converter, int hive,
        String key, String valueName, boolean expand) throws ServiceException {
        if (!service.keyExists(hive, key) || !service.valueExists(hive, key, valueName))
            return null;
        return converter.convert(service.getStringValue(hive, key, valueName, expand));
    }
}
