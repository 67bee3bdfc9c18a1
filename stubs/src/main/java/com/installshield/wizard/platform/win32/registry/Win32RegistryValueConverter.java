// Stand-in for the installer engine (a host that cannot be had): turns a value read from the registry into the string that a condition compares.
package com.installshield.wizard.platform.win32.registry;

public interface Win32RegistryValueConverter {
    String convert(String value);
}
