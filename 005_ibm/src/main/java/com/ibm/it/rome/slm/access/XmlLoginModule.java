/*
 * Checks a user's credentials against passwords looked up through a finder that all instances
 * share. initialize creates that finder on first use. validateCredentials looks up the stored
 * password for username, encrypts the typed password and compares the two after trimming. An
 * unknown user raises LoginException, and a password mismatch raises FailedLoginException.
 */
package com.ibm.it.rome.slm.access;

import java.security.Principal;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

/**
 * Validates authenticity by XML file.
 */
public class XmlLoginModule extends AbstractServerLoginModule {

    private Subject subject;
    private CallbackHandler callBackHandler;
    private boolean loginSucceded = false;
    private boolean commitSucceded = false;
    private Principal principal;
    /**
     * Static, so the first initialize creates it and later instances reuse it.
     */
    private static SlmXMLPasswordFinder finder = null;

    /**
     * @see AbstractServerLoginModule#initialize(javax.security.auth.Subject, javax.security.auth.callback.CallbackHandler, java.util.Map, java.util.Map)
     */
    public void initialize(Subject subject, CallbackHandler callbackHandler,
                    Map arg2, Map arg3) {
        super.initialize(subject, callbackHandler, arg2, arg3);
        if (finder == null){
            synchronized(this){
                if (finder == null)
                    finder = new SlmXMLPasswordFinder();
            }
        }
    }

    /**
     * @see AbstractServerLoginModule#validateCredentials()
     */
    protected void validateCredentials() throws LoginException {
        // A null result means the user is unknown, which is reported before any comparison.
        final String storedPassword = findUserPassword(username);
        if (storedPassword == null) {
            throw new LoginException(
                "Wrong UserId or Password, check the typed values");
        }
        // The stored value is compared with the encrypted form of the typed password, not with the
        // clear text.
        if (!isEqual(storedPassword, encryptPassword(String.valueOf(password)))) {
            throw new FailedLoginException(
                "Wrong UserId or Password, check the typed values");
        }
    }

    private String encryptPassword(String clearText) {
        return EncryptionAlgorithm.encrypt(clearText);
    }

    private String findUserPassword(String userName) {
        return finder.findPassword(userName);
    }

    private boolean isEqual(String storedPassword, String encryptPassword) {
        // Both sides are trimmed first, so " abc" and "abc " compare equal, and compareTo returns
        // 0 exactly when the two strings are equal.
        return (storedPassword.trim().compareTo(encryptPassword.trim()) == 0);
    }

}
