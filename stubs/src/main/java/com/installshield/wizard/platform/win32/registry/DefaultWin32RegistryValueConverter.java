// Stand-in for the installer engine (a host that cannot be had): the converter that keeps a registry value as it was read.
package com.installshield.wizard.platform.win32.registry;

public class DefaultWin32RegistryValueConverter implements Win32RegistryValueConverter {
    public String convert(String value) {
        return value;
    }
}
