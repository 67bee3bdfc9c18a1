/*
 * Exposes trace setup only through the static createInstance, which forwards to
 * TraceHandler.createInstance; the private constructor stops other classes from creating
 * instances.
 */
package com.ibm.license.mgmt.trace;

import com.ibm.license.mgmt.common.trace.TraceConstants;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Trace handler of SLM
 *
 */
public class SlmTraceHandler extends TraceHandler implements TraceConstants
{
    static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

    /**
     * void CTOR
     */
    private SlmTraceHandler()
    {
        super();
    }

    /**
     * Initializes the trace handler
     */
    public static void createInstance()
    {
        TraceHandler.createInstance();
    }

}
