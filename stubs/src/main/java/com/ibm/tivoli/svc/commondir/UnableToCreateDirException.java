// Stand-in for the common-directory library (com.ibm.tivoli.svc.commondir), which can't be had here.
package com.ibm.tivoli.svc.commondir;

/** Thrown when a directory under the common directory could not be made. */
public class UnableToCreateDirException extends Exception {

    public UnableToCreateDirException(String message) {
        super(message);
    }
}
