// Stand-in for the installer engine (a host that cannot be had): a failure to run a process.
package com.installshield.util;

public class ProcessExecException extends Exception {
    public ProcessExecException() {
    }

    public ProcessExecException(String message) {
        super(message);
    }
}
