// Stand-in for the installer engine (a host that cannot be had): thrown when a string cannot be resolved.
package com.installshield.util;

public class StringResolverException extends Exception {
    public StringResolverException() {
    }

    public StringResolverException(String message) {
        super(message);
    }
}
