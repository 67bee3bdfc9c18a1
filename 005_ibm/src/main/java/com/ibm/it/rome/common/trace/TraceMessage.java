/*
 * Trace messages expose a numeric type, printable text and source object.
 */
package com.ibm.it.rome.common.trace;

public interface TraceMessage {
    public int messageType();

    public String toString();
    
    public Object getSource();
}
