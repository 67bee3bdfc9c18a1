// Stand-in for the Tivoli common-directory library (com.ibm.tivoli.svc.commondir), which can't be had here.
package com.ibm.tivoli.svc.commondir;

/** Thrown when a directory under the Tivoli common directory could not be made. */
public class UnableToCreateDirException extends Exception {

    public UnableToCreateDirException(String message) {
        super(message);
    }
}
