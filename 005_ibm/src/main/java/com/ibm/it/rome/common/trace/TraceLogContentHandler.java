package com.ibm.it.rome.common.trace;

/**
 * La classe TraceLogContentHandler fornisce l'interfaccia per leggere l'xml contenente le
 * informazioni di trace e recuperare gli elementi di trace.
 *
 * @see TraceErrors
 */
public interface TraceLogContentHandler{

    /**
     * inizia la costruzione del parser
     */
    public void startDocument();

    /**
     * alla fine della costruzione se il parsing è stato fatto in modo corretto
     */
    public void endDocument();

    /**
     * inizializa il gestore del record di traccia
     *
     * @param traceRecord elemento di tipo TraceLogRecord
     */
    public void gotTraceRecord(TraceLogRecord traceRecord);
}
