// Stand-in for the installer engine's build tool (a host that cannot be had): thrown for an unknown key of extended properties.
package com.installshield.beans;

public class NoSuchExtendedPropertiesException extends Exception {
    public NoSuchExtendedPropertiesException() {
    }

    public NoSuchExtendedPropertiesException(String message) {
        super(message);
    }
}
