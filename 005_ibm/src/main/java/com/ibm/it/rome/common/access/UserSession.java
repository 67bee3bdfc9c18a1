package com.ibm.it.rome.common.access;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

/**
 * The Facade for each user session derivate class
 */
public abstract class UserSession implements User {

	/**
	 * The last access time
	 */
	private long lastAccessTime = 0;
	
	/**
	 * The first access time
	 */
	private long creationTime = 0;
	
	/**
	 * The user id
	 */
	protected String userId = null;
	
	/**
	 * The user reference (key) 
	 */
	protected String userRef = null;
	
	/**
	 * The user full name
	 */
	protected String fullName = null;
	
	protected AccessManager accessManager;
        
        protected static TraceHandler.TraceFeeder tracer = null;
	
    /**
     * The user locale
     */	
	private Locale locale = null;
	
	/**
	 * The hashtable containing the user attributes
	 * indexed as name-object pairs of String's and Object's
	 */
	private Hashtable attributes = new Hashtable();

	
	/**
	 * This method logs the user in the system by checking its password. On success the
	 * session is registered in the AccessManager.
	 * @param password A String representing the user's password.
	 * @return A String representing the userRef key assigned to this session.
	 * @throws CmnException If the logon check fails or the password is refused.
	 */
	public String logon(String password) throws CmnException {
		
		
		boolean logonted=false;
		int errorType = 0;
		
		try{
			// Any exception from logonImpl is replaced by CODIF1108E and its cause is not kept.
			logonted=logonImpl(password);
			
		}catch(Exception e){
			throw new CmnException("CODIF1108E");	
		}
		
		if (logonted) {
			userRef = accessManager.addUserSession(this,password);
			// Until this point lastAccessTime is 0, which AccessManager treats as expired.
			updateLastAccessTime();
			return userRef;
		} else
			throw new CmnException("CODIF1100E", null, new Object[] {userId});
	}
	
	/**
	 * This method provide ad-hoc implementation required for a user authentication. To be overwritten by
	 * the effective implementator
	 * @param password The user's password
	 * @return true if the user is authenticated
	 * @throws Exception to sub-class
	 **/
	protected abstract boolean logonImpl(String password) throws Exception;
	
	/**
	 * Default constructor that sets the userId and the creation time 
	 * @param a The AccessManager
	 * @param userId The user id
	 */
	public UserSession(AccessManager a, String userId) {
		accessManager = a;
		this.creationTime = System.currentTimeMillis();
		// A null userId stays null; any other value is stored trimmed.
		if (userId != null) {
			this.userId = userId.trim();
		}
	}

	
	/**
	 * Loads the user entitlements
	 */
	protected abstract void loadUserEntitlements();
	
	/**
	 * Returns the user id
	 * @return String The user id
	 */
	public String getUserId(){
		return this.userId;
	}

	
	/**
	 * Returns the user's full name
	 * @return String The user's full namen
	 */
	public String getFullName() {
		return fullName;
	}
	
	
	/**
	 * Returns the user's personal reference
	 * @return String The user's reference
	 */
	public String getUserRef() {
		return userRef;
	}

	
	/**
	 * Returns the user locale setted
	 * @return Locale The user locale
	 */
	public Locale getLocale(){
		return locale;
	}
	
	/**
	 * Sets the user locale
	 * @param l The user locale to set
	 */
	public void setLocale(Locale l){
		// A null locale is ignored, and the previous locale is kept.
		if(l != null) {
			this.locale = l;
		}
	}
        
        
	/**
	 * Sets the last access time to now. 
	 * Used by the Cache Updater to clean expired users from the hashtable.
	 */
	public void updateLastAccessTime() {
		lastAccessTime = System.currentTimeMillis();
	}
	
	/**
	 * Gets the user session last access time
	 * @return lastAccessTime
	 */
	public long getLastAccessTime() {
		return lastAccessTime;
	}
	
	/**
	 * Gets the user session creation time
	 * @return creationTime
	 */
	public long getCreationTime() {
		return creationTime;
	}

	/**
	 * Get the attribute corresponding to the given attribute name
	 * @param name The attribute name
	 * @return Object The attribute object or null if not found
	 */
	public Object getAttribute(String name){
		// name must be non-null, since Hashtable rejects null keys.
		return attributes.get(name);
	}
	
	/**
	 * Get the attribute names set
	 * @return Enumeration An enumeration containing all the session attribute names
	 */
	public Enumeration getAttributeNames(){
		// The enumeration is over the live table, not a snapshot.
		return attributes.keys();
	}
	
	
	/**
	 * Remove the attribute corresponding to the given object name
	 * @param name The attribute name
	 */
	public void removeAttribute(String name){
		synchronized (attributes) {
			if(attributes.containsKey(name))
				attributes.remove(name);
		}
	}
	

	/**
	 * Set an attribute with the given name and object instance
	 * @param name The attribute name to be used to reference the attribute
	 * @param obj The object instance a to be used as an attribute in the session
	 */
	public void setAttribute(String name, Object obj){
		synchronized (attributes) {
			// removeAttribute takes the same monitor again, which Java allows for the thread
			// already holding it. obj must be non-null, because Hashtable.put rejects null values.
			removeAttribute(name);
			attributes.put(name, obj);
		}
	}

}
