package com.ibm.it.rome.common.access;

import com.ibm.it.rome.common.CmnException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Definisce l'oggetto per la gestione dei login, logoff di un utente.
 */
public abstract class UserSession implements User {
    /** Time of last user access */
    private long lastAccessTime = 0;
    /** Time of session creation */
    private long creationTime = 0;
    
    /** ID of current user */
    protected String userId = null;
    /** Current user ref */
    protected String userRef = null;
    /** The full name of the user */
    protected String fullName = null;
    /** User locale */
    private Locale locale = null;

    /** Attributi */
    private Hashtable attributes = new Hashtable();

    /** Access manager */
    protected AccessManager accessManager;

    /**
     *
     * @param accessManager AccessManager
     * @param userId String
     */
    public UserSession(AccessManager accessManager, String userId) {
        // The user id is stored trimmed and lower-cased, so ids that differ only in case or
        // surrounding spaces are treated as the same user.
        super();
        this.accessManager = accessManager;
        creationTime = System.currentTimeMillis();
        if(userId != null)
        	this.userId = userId.trim().toLowerCase();
    }
    /**
     * get Attribute.
     * @param attributeName String
     * @return Object
     * @see #getAttributeNames
     * @see #setAttribute
     * @see #removeAttribute
     */
    public Object getAttribute(String attributeName) {
        return attributes.get(attributeName);
    }
    /**
     * get attribute nomes.
     * @return java.util.Enumeration
     * @see #getAttribute
     * @see #setAttribute
     * @see #removeAttribute
     */
    public Enumeration getAttributeNames() {
        return attributes.keys();
    }

    /** Get creation time
    @return The creation time.
    */
    public long getCreationTime() {
        return creationTime;
    }
    
    /**
     * Get the full name of the user. It could differ from the identifier.
     * @return Returns the fullName.
     */
    public String getFullName() {
        return fullName;
    }
    
    /** Return last access time.
     * @return The last access time
     */
    public long getLastAccessTime() {
        return lastAccessTime;
    }
    /**
     * get the locale.
     * @return java.util.Locale
     */
    public Locale getLocale() {
        return locale;
    }
    
    /** Get User ID.
     @return The ID of this User.
     */
    public String getUserId() {
        return userId;
    }
    
    /** Get User Ref.
     @return The UserRef of this User.
     */
    public String getUserRef() {
        return userRef;
    }
    
    /** Load user entitlements. */
    protected abstract void loadUserEntitlements();
    /**
     * Esegue il logon dell'utente e registra la sessione presso l'access manager.
     * @param password La password dell'utente.
     * @return Lo userRef assegnato alla sessione.
     * @exception CmnException Nel caso in cui il logon fallisca.
     */
    public String logon(String password) throws CmnException {
    	if(logonImpl(password)) {
	        userRef = accessManager.addUserSession(this);
	        // Self-assignment with no effect; userRef has already been set by the line above.
	        userRef = userRef;
	        // Until this line lastAccessTime is 0, so isUserExpired reports the newly added
	        // session as expired for a moment in between.
	        updateLastAccessTime();
	        return userRef;
    	} else {
    		// A failed logon throws code 1100 with the normalized user id, and the session is not
    		// registered.
    		throw new CmnException(1100, null, new Object[] {userId});
    	}  
    }
    /** User logon.
     * @param password User's password
     * @return true if the logon succeeded
     */
    protected abstract boolean logonImpl(final String password);
    
    /**
     * Cancella un oggetto che si trova nell'oggetto userSession.
     * L'oggetto da cancellare &egrave; identificato dal parametro name.
     * @param name Il nome che identifica l'oggetto da rimuovere.
     * @see #getAttribute
     * @see #setAttribute
     */
    public void removeAttribute(String name) {
        synchronized (attributes) {
            if (attributes.containsKey(name)) {
                attributes.remove(name);
            }
        }
    }
    /**
     * Store or set attribute.
     * @param name String
     * @param value Object
     * @see #getAttribute
     * @see #getAttributeNames
     * @see #removeAttribute
     */
    public void setAttribute(final String name, final Object value) {
        synchronized (attributes) {
            // Removing before putting is done inside the same lock, so other threads never see a
            // half-replaced value. Hashtable rejects null names and values.
            removeAttribute(name);
            attributes.put(name, value);
        }
    }
    /**
     * set the locale.
     * @param locale java.util.Locale
     */
    public void setLocale(final Locale locale) {
        // A null locale is ignored and the previous locale is kept.
        if (locale != null)
            this.locale = locale;
    }
    
    /** Update Last Access Time */
    public void updateLastAccessTime() {
        lastAccessTime = System.currentTimeMillis();
    }
}
