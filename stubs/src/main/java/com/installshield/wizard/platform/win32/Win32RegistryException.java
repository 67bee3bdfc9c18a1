// Stand-in for the installer engine (a host that cannot be had): a failure to read or apply a registry file.
package com.installshield.wizard.platform.win32;

public class Win32RegistryException extends Exception {
    public Win32RegistryException(String message) {
        super(message);
    }
}
