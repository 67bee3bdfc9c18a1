// Stand-in for the installer engine (a host that cannot be had): a transformation whose style sheet or input does not work.
package com.installshield.isje.commandline;

public class MalformedXSLTransformationException extends Exception {
    public MalformedXSLTransformationException(String message, Throwable cause) {
        super(message, cause);
    }
}
