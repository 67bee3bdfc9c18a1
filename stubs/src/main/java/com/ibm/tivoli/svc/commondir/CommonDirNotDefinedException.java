// Stand-in for the common-directory library (com.ibm.tivoli.svc.commondir), which can't be had here.
package com.ibm.tivoli.svc.commondir;

/** Thrown when the common directory is not defined on this machine. */
public class CommonDirNotDefinedException extends Exception {

    public CommonDirNotDefinedException(String message) {
        super(message);
    }
}
