// Stand-in for the installer engine (a host that cannot be had): a failure to build for the Windows installer.
package com.installshield.product;

public class MSIBuildException extends Exception {
    public MSIBuildException() {
    }

    public MSIBuildException(String message) {
        super(message);
    }
}
