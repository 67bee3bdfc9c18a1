/*
 * Backs the XML session with password lookup through one shared SlmXMLPasswordFinder, MD5 hex
 * hashing through EncryptionAlgorithm, and a comparison that ignores surrounding whitespace.
 */
package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.common.access.XMLUserSession;

/**
 * <p>
 * Class representing an implementation of the <code>XMLUserSession</code>.
 *
 */
public final class SlmXMLUserSession extends XMLUserSession {

    private static SlmXMLPasswordFinder finder = null;

    public SlmXMLUserSession(String userId) {
        super(SlmAccessManager.getInstance(), userId);
          if(finder==null) {
            synchronized (SlmXMLUserSession.class) {
              if(finder==null) {
                finder = new SlmXMLPasswordFinder();
              }
            }
          }
    }

    protected String encryptPassword(String plainTextPassword) {
        return EncryptionAlgorithm.encrypt(plainTextPassword);
    }

    protected String findUserPassword(String userId) {
        // Locking on the shared finder serializes lookups, because its parse state is held in
        // fields.
        synchronized (finder) {
            return finder.findPassword(userId);
        }
    }

    protected boolean isEqual(String clearPassword, String cryptedPassword) {
        // Equal means identical after trimming both sides, and a null argument throws.
        return clearPassword.trim().compareTo(cryptedPassword.trim())==0;
    }

}
