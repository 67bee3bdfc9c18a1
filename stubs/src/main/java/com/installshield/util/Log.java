// Stand-in for the installer engine (a host that cannot be had): the log that wizard beans, services and builders write to.
package com.installshield.util;

public interface Log {
    String MSG1 = "msg1";
    String MSG2 = "msg2";
    String DBG = "dbg";
    String WRN = "wrn";
    String ERR = "err";
    String ERROR = "err";

    void logEvent(Object source, String type, Object message);
}
