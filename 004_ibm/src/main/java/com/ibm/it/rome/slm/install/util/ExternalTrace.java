/*
 * Implements the trace feeder interface with a sink that discards everything. Each trace, debug,
 * data, log, error, assertion, entry, exit, start and stop call returns at once without reading
 * its arguments. The only two methods with results return fixed constants. No state is kept, so an
 * instance can be called in any order and from any thread, and null or empty arguments change
 * nothing.
 */
package com.ibm.it.rome.slm.install.util;

import com.ibm.license.mgmt.common.trace.TraceFeederInterface;

/**
 * Every method body is empty, so substituting this class for a real feeder removes all trace
 * output.
 */
public class ExternalTrace implements TraceFeederInterface {
    
    /**
     * Returns false for every level value, including zero and negatives, so anything that asks
     * first is told that no level is enabled.
     */
    public boolean isTraceable(int arg0) {
        return false;
    }

    /**
     * The trace overloads differ only in the type and number of value arguments, and all ignore
     * them; an Object or Object[] passed in is never converted to text or walked.
     */
    public void trace(String arg0) {
    }

    /**
     * Each j-prefixed variant takes one more leading String than its plain counterpart and is just
     * as empty.
     */
    public void jtrace(String arg0, String arg1) {
    }

    public void trace(String arg0, boolean arg1) {
    }

    public void jtrace(String arg0, String arg1, boolean arg2) {
    }

    public void trace(String arg0, int arg1) {
    }

    public void jtrace(String arg0, String arg1, int arg2) {
    }

    public void trace(String arg0, long arg1) {
    }

    public void jtrace(String arg0, String arg1, long arg2) {
    }

    public void trace(String arg0, int arg1, int arg2) {
    }

    public void jtrace(String arg0, String arg1, int arg2, int arg3) {
    }

    public void trace(String arg0, int arg1, int arg2, int arg3) {
    }

    public void jtrace(String arg0, String arg1, int arg2, int arg3, int arg4) {
    }

    public void trace(String arg0, float arg1) {
    }

    public void jtrace(String arg0, String arg1, float arg2) {
    }

    public void trace(String arg0, Object arg1) {
    }

    public void jtrace(String arg0, String arg1, Object arg2) {
    }

    public void trace(String arg0, Object[] arg1) {
    }

    public void jtrace(String arg0, String arg1, Object[] arg2) {
    }
    
    /**
     * The message is dropped; nothing is written to a file or the console.
     */
    public void log(String arg0) {
    }

    public void jlog(String arg0, String arg1) {
    }

    /**
     * The debug overloads mirror the trace overloads one for one, with the same argument shapes
     * and the same empty bodies.
     */
    public void debug(String arg0) {
    }

    public void jdebug(String arg0, String arg1) {
    }

    public void debug(String arg0, boolean arg1) {
    }

    public void jdebug(String arg0, String arg1, boolean arg2) {
    }

    public void debug(String arg0, int arg1) {
    }

    public void jdebug(String arg0, String arg1, int arg2) {
    }

    public void debug(String arg0, long arg1) {
    }
    
    public void jdebug(String arg0, String arg1, long arg2) {
    }

    public void debug(String arg0, int arg1, int arg2) {
    }

    public void jdebug(String arg0, String arg1, int arg2, int arg3) {
    }

    public void debug(String arg0, int arg1, int arg2, int arg3) {
    }
    
    public void jdebug(String arg0, String arg1, int arg2, int arg3, int arg4) {
    }

    public void debug(String arg0, float arg1) {
    }
    
    public void jdebug(String arg0, String arg1, float arg2) {
    }

    public void debug(String arg0, Object arg1) {
    }
    
    public void jdebug(String arg0, String arg1, Object arg2) {
    }

    public void debug(String arg0, Object[] arg1) {
    }
    
    public void jdebug(String arg0, String arg1, Object[] arg2) {
    }
    
    /**
     * The data overloads likewise accept values and drop them.
     */
    public void data(String arg0) {
    }

    public void jdata(String arg0, String arg1) {
    }

    /**
     * entry and exit record nothing, so calls to them never need to be balanced.
     */
    public void entry(String arg0) {
    }

    public void exit(String arg0) {
    }

    public void data(String arg0, boolean arg1) {
    }

    public void jdata(String arg0, String arg1, boolean arg2) {
    }

    public void data(String arg0, int arg1) {
    }

    public void jdata(String arg0, String arg1, int arg2) {
    }

    public void data(String arg0, long arg1) {
    }

    public void jdata(String arg0, String arg1, long arg2) {
    }

    public void data(String arg0, int arg1, int arg2) {
    }

    public void jdata(String arg0, String arg1, int arg2, int arg3) {
    }

    public void data(String arg0, int arg1, int arg2, int arg3) {
    }

    public void jdata(String arg0, String arg1, int arg2, int arg3, int arg4) {
    }

    public void data(String arg0, float arg1) {
    }

    public void jdata(String arg0, String arg1, float arg2) {
    }

    public void data(String arg0, Object arg1) {
    }

    public void jdata(String arg0, String arg1, Object arg2) {
    }

    public void data(String arg0, Object[] arg1) {
    }

    public void jdata(String arg0, String arg1, Object[] arg2) {
    }

    /**
     * A false condition raises no error and logs nothing.
     */
    public void assertion(boolean arg0, String arg1) {
    }

    public void jassertion(boolean arg0, String arg1, String arg2) {
    }

    /**
     * The Throwable is neither printed nor rethrown, so errors reported through this feeder
     * disappear.
     */
    public void error(Throwable arg0) {
    }

    public void jerror(String arg0, Throwable arg1) {
    }

    public void start(String arg0) {
    }

    public void jstart(String arg0, String arg1) {
    }

    /**
     * start and stop keep no running state, so a stop without a start, or a second stop, has no
     * effect.
     */
    public void start() {
    }

    public void stop() {
    }

    public void stop(String arg0) {
    }

    public void jstop(String arg0, String arg1) {
    }

    /**
     * The trailing boolean flag of these combined methods is ignored like every other argument.
     */
    public void jtraceLog(String arg0, String arg1, boolean arg2) {
    }

    /**
     * The Throwable is dropped here too, whichever of the two traceError forms is used.
     */
    public void jtraceError(Throwable arg0, String arg1, String arg2, boolean arg3) {
    }

    public void jtraceError(String arg0, String arg1, boolean arg2) {
    }

    public void jtraceData(String arg0, String arg1) {
    }

    public void jtraceTrace(String arg0, String arg1) {
    }

    public void traceLog(String arg0, boolean arg1) {
    }

    public void traceError(Throwable arg0, String arg1, boolean arg2) {
    }

    public void traceError(String arg0, boolean arg1) {
    }

    public void traceData(String arg0) {
    }

    public void traceTrace(String arg0) {
    }

    /**
     * Always returns null, so a caller that reads the source class receives no object.
     */
    public Object getTraceSourceClass() {
        return null;
    }
}
