// Stand-in for the installer engine's build tool (a host that cannot be had): thrown when a bean does not take extended properties.
package com.installshield.beans;

public class ExtendedPropertiesNotSupported extends Exception {
    public ExtendedPropertiesNotSupported() {
    }

    public ExtendedPropertiesNotSupported(String message) {
        super(message);
    }
}
