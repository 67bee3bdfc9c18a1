/*
 * Receives RFEngine's progress messages once passed to setTraceObj.
 */
package com.ibm.it.rome.slm.install.util;

public interface RFTrace
{
    public void TraceIt(String msg);
}
