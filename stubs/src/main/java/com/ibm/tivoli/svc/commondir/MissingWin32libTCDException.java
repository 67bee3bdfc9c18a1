// Stand-in for the common-directory library (com.ibm.tivoli.svc.commondir), which can't be had here.
package com.ibm.tivoli.svc.commondir;

/** Thrown when the Windows library that reads the common directory is missing. */
public class MissingWin32libTCDException extends Exception {

    public MissingWin32libTCDException(String message) {
        super(message);
    }
}
