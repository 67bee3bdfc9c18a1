// Stand-in for the installer engine (a host that cannot be had): the wizard's exit codes.
package com.installshield.wizard;

public class ExitCodes {
    public static final int SUCCESS = 0;
    public static final int CANCELED = 1001;
    public static final int INSTALL_FAILED = 1002;
}
