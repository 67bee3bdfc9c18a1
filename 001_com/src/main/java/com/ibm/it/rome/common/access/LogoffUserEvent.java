package com.ibm.it.rome.common.access;

import java.util.EventObject;

/**
 * Rappresenta l'evento di logoff utente.
 */
public class LogoffUserEvent extends EventObject {
    private UserSession userSession;
    
    /** Evento di logoff */
    public LogoffUserEvent(Object source, UserSession userSession) {
        // The source is the AccessManager that sent the event; the session may be null.
        super(source);
        this.userSession = userSession;
    }

    /** Sessione utente che ha generato l'evento */
    public UserSession userSession() {
        return userSession;
    }
}
