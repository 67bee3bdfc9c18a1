package com.ibm.it.rome.common;

import com.ibm.it.rome.common.message.MessageException;
import com.ibm.it.rome.common.trace.TraceHandler;

/**
 * Exception carrying a numeric error code, a category and separate parameter arrays for the
 * user-facing and developer-facing messages.
 */
public class CmnException extends Exception implements CmnErrorCategories, MessageException {
    /**
     * Stays at DEFAULT_ERROR_CODE unless the all-attributes or copy constructor sets it.
     */
    protected int errorCode = DEFAULT_ERROR_CODE;

    protected Object[] externalMessageParms = null;
    protected Object[] internalMessageParms= null;

    /**
     * No constructor sets the category from an argument, so it is UNEXPECTED_ERROR except when
     * copied from another CmnException.
     */
    protected int errorCategory = UNEXPECTED_ERROR;

    protected static final int DEFAULT_ERROR_CODE = 666;
    /**
     * Built from getClass(), so a subclass traces under its own class name rather than
     * CmnException.
     */
    protected final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());

    /**
     * Costruttore di default.
     *
     */
    public CmnException() {
        super();
    }
    /**
     * Costruttore di copia.
     *
     * @param e L'oggetto <CODE>CmnException</CODE> da copiare.
     */
    public CmnException(CmnException e) {
        // The copy shares the parameter arrays with the source instead of cloning them, and it
        // does not keep the source's message text.
        this();
        this.errorCode = e.getErrorCode();
        this.errorCategory = e.getErrorCategory();
        this.externalMessageParms = e.getExternalMessageParameters();
        this.internalMessageParms = e.getInternalMessageParameters();
    }
    /**
     * Costruttore che setta il messaggio di errore.
     * @param m Il messaggio di errore.
     */
    public CmnException(String m) {
        super(m);
    }
    /**
     * Costruttore che setta la <CODE>Throwable</CODE> che ha scatenato l'eccezione.
     * @param t La <CODE>Throwable</CODE> che ha scatenato l'eccezione.
     */
    public CmnException(Throwable t) {
        // Only the message text of the cause is kept; the cause is not chained, so its stack trace
        // is lost. A null argument throws NullPointerException here.
        this(t.getMessage());
    }
    /**
     * Costruttore che setta tutti gli attributi.
     * @param errorCode Il codice di errore relativo all'eccezione.
     * @param externalMessageParms I parametri da inserire nel messaggio di errore value visibile all'utente.
     * @param internalMessageParms I parametri da inserire nel messaggio di errore visibile al developer.
     */
    public CmnException(int errorCode, Object[] externalMessageParms, Object[] internalMessageParms) {
        this();
        this.errorCode = errorCode;
        this.externalMessageParms = externalMessageParms;
        this.internalMessageParms = internalMessageParms;
    }
    /**
     * Ritorna l'identificativo della categoria di errore cui appartiene l'eccezione.
     *
     * @return La categoria di errore relativa all'eccezione.
     */
    public int getErrorCategory() {
        return errorCategory;
    }
    /**
     * Ritorna il codice dell'errore relativo all'eccezione.
     *
     * @return Il codice di errore relativo all'eccezione.
     */
    public int getErrorCode() {
        return errorCode;
    }
    /**
     * Restituisce l'oggetto <CODE>String</CODE> relativo all'errore da visualizzare agli utenti.
     * @return Il messaggio, o <STRONG>"null"</STRONG> nel caso in cui non &egrave; stato settato alcun messaggio.
     */
    public String getExternalMessage() {
        // A missing message becomes the four-character string "null", so callers never receive a
        // null reference.
        String message = getLocalizedMessage();
        return (message == null) ? "null" : message;
    }
    /**
     * Ritorna un array con i parametri da sostituire nel messaggio esterno all'eccezione.
     *
     * @return L'array contenente i parametri da sostituire nel messaggio esterno all'eccezione.
     */
    public Object[] getExternalMessageParameters() {
        return externalMessageParms;
    }
    /**
     * Restituisce l'oggetto <CODE>String</CODE> relativo all'errore da visualizzare ai developers.
     * @return Il messaggio, o <STRONG>"null"</STRONG> nel caso in cui non &egrave; stato settato alcun messaggio.
     */
    public String getInternalMessage() {
        // Same rule as getExternalMessage, but it reads getMessage(); the two differ only if a
        // subclass overrides getLocalizedMessage.
        String message = getMessage();
        return (message == null) ? "null" : message;
    }
    /**
     * Ritorna un array con i parametri da sostituire nel messaggio interno all'eccezione.
     *
     * @return L'array contenente i parametri da sostituire nel messaggio interno all'eccezione.
     */
    public Object[] getInternalMessageParameters() {
        return internalMessageParms;
    }
}
