package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.common.access.XMLUserSession;

/**
 * E' la concreta implementazione della sessione di Login basata su file XML.
 */
public final class SlmXMLUserSession extends XMLUserSession {

    private static SlmXMLPasswordFinder finder = null;

    /**
     * Costruttore di default.
     *
     * @param userId Stringa contenente lo userId
     */
    public SlmXMLUserSession(String userId) {
        super(SlmAccessManager.getInstance(), userId);
        // Double-checked lazy creation of the shared finder, locked on the class object.
        if (finder == null) synchronized(SlmXMLUserSession.class){
            if (finder == null) {
                finder = new SlmXMLPasswordFinder();
            }
        }
    }

    /**
     * espone un servizio di criptaggio. l'implementazione deve essere coerente
     * con l'algoritmo usato nell'implementazione del {@link #findUserPassword(String)}.
     *
     * @param clearttext stringa contenente la password in chiaro
     */
    protected String encryptPassword(final String clearttext) {
        return EncryptionAlgorithm.encrypt(clearttext);
    }

    /**
     * Abstract method... cfr {@link com.ibm.it.rome.common.access.XMLUserSession#findUserPassword(String)}
     *
     * @param userId Id dell'Utente.
     */
    protected String findUserPassword(final String userId) {
        synchronized (finder) {
            return finder.findPassword(userId);
        }
    }

    /**
     * Abstract method... cfr {@link com.ibm.it.rome.common.access.XMLUserSession#isEqual(String, String)}
     * @param storedPassword stringa contenente la password memorizzata
     * @param providedPassword stringa contenente la password fornita all'utente
     */
    protected boolean isEqual(final String storedPassword, final String providedPassword) {
        // Both values are trimmed before comparing, so leading or trailing blanks never cause a
        // mismatch; a null stored password throws NullPointerException.
        return  (storedPassword.trim().compareTo(providedPassword.trim())==0);
    }
}
