/*
 * Decides which of nine message levels (0 error through 8 data) are enabled, from a traceLevel
 * name and from per-level keys in a Properties object. reload turns the properties into a boolean
 * table, and passFilter reads that table for each message; one instance is shared by the whole
 * process.
 */
package com.ibm.it.rome.common.trace;

import java.util.Properties;

/**
 * La classe TraceLevelFilter filtra i messaggi di traccia controllando il tipo dei messaggi memorizzati
 * in coda; i tipi gestiti sono error, entry, exit, time, log, trace, assert, debug e data.
 *
 * @see TraceWriter
 */
public class TraceLevelFilter extends com.ibm.it.rome.common.filter.NegativeFilter implements TraceConstants, TraceErrors {

    private int error = 0;


    private Properties propertyList;
    /**
     * Kept between reloads; it stays at 4 (MIN) until a valid traceLevel is read.
     */
    private int traceLevel = 4;


    /**
     * Index i is true when messages of level i are enabled; it is all false until reload runs.
     */
    private boolean[] traceEnabled = new boolean [9];

    private static TraceLevelFilter levelFilter;

    /**
     * Builds the single instance lazily, locking on the class so that two threads cannot create
     * two filters.
     */
    public static TraceLevelFilter getInstance() {
        if (levelFilter == null) {
            synchronized(TraceLevelFilter.class) {
                if (levelFilter == null) {
                    levelFilter = new TraceLevelFilter();
                }
            }
        }

        return levelFilter;
    }

    public int checkError() {
        return error;
    }

    /**
     * An index outside 0..8 throws inside the array access and is caught, so an unknown level is
     * treated as disabled instead of raising an error.
     */
    public boolean passFilter(int type){
        try {
            return (traceEnabled[type]); /*verify if this message is enabled*/
        } catch (Exception e) { return false; }
    }

    /**
     * Returns true only when traceLevel has a value other than MIN, MID or MAX; the table is
     * rebuilt in every case.
     */
    public synchronized boolean reload(Properties updateData){
        propertyList = updateData;

        boolean traceLevelError = false;
        String tl = propertyList.getProperty("traceLevel");
        if (tl != null) { tl = tl.trim(); }

        // MIN, MID and MAX give 4, 6 and 8; with MID, levels 0 to 6 are enabled and levels 7 and 8
        // depend on their own keys.
        if (tl != null) {
            if (tl.equals("MID")){
                traceLevel = 6;

            } else if (tl.equals("MAX")){
                traceLevel = 8;

            } else if (tl.equals("MIN")){
                traceLevel = 4;

            } else {
                // An unknown name leaves traceLevel as it was before this reload, so the previous
                // setting still applies.
                traceLevelError = true;
            }
        }

        try {
            // The key is read only when the level is above traceLevel; a missing key makes
            // getProperty return null, and the exception thrown on trim leaves that level
            // disabled.
            traceEnabled[0] = ((traceLevel >= 0) || (propertyList.getProperty("error").trim().equals("1")));
        } catch (Exception e) { traceEnabled[0] = false; }

        try {
            traceEnabled[1] = ((traceLevel >= 1) || (propertyList.getProperty("entry").trim().equals("1")));
        } catch (Exception e) { traceEnabled[1] = false; }

        try {
            traceEnabled[2] = ((traceLevel >= 2) || (propertyList.getProperty("exit").trim().equals("1")));
        } catch (Exception e) { traceEnabled[2] = false; }

        try {
            traceEnabled[3] = ((traceLevel >= 3) || (propertyList.getProperty("time").trim().equals("1")));
        } catch (Exception e) { traceEnabled[3] = false; }

        try {
            traceEnabled[4] = ((traceLevel >= 4) || (propertyList.getProperty("log").trim().equals("1")));
        } catch (Exception e) { traceEnabled[4] = false; }

        try {
            traceEnabled[5] = ((traceLevel >= 5) || (propertyList.getProperty("trace").trim().equals("1")));
        } catch (Exception e) { traceEnabled[5] = false; }

        try {
            traceEnabled[6] = ((traceLevel >= 6) || (propertyList.getProperty("assert").trim().equals("1")));
        } catch (Exception e) { traceEnabled[6] = false; }

        try {
            traceEnabled[7] = ((traceLevel >= 7) || (propertyList.getProperty("debug").trim().equals("1")));
        } catch (Exception e) { traceEnabled[7] = false; }

        try {
            traceEnabled[8] = ((traceLevel >= 8) || (propertyList.getProperty("data").trim().equals("1")));
        } catch (Exception e) { traceEnabled[8] = false; }

        return traceLevelError;
    }
}
