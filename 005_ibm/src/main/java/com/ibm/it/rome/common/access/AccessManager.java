package com.ibm.it.rome.common.access;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.EntitlementsController;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

/**
 * Implementation of a releaser of UserSession, based on something similar to a timeout.
 * Is possible instantiate a cache updater that every timeToWait milliseconds
 * remove the expired user sessions.
 * 
 * The user list is a synchronized map to avoid inconstistency during the
 * cleanup.
 */
public abstract class AccessManager implements EntitlementsController {
		
	/**
	 * The user sessions base timeout in milliseconds (WATCH OUT! the property is
	 * in minutes)
	 */
	private final long userTimeout;
	
	/**
	 * The mintues in milliseconds
	 */
	private final int MIN_IN_MSECS = 60000;
	
	/**
	 * All users: the key is a String (userRef) and the value is a UserSession
	 *
	 * @see com.ibm.it.rome.common.access.UserSession
	 */
	protected Map userList = null;
	
	/**
	 * Created lazily by the first createUserSession call and null until then.
	 */
	protected CacheUpdaterThread cleaner;
	
	/**
	 * The AccessFactory used to create UserSession objects
	 */
	protected AccessFactory accessFactory = null;
	
	/**
	 * The trace feeder 
	 */
	protected TraceHandler.TraceFeeder trace=null;
	
	/**
	 * All listeners to logout operation: the type is of type LogoffUserListener
	 * @see com.ibm.it.rome.common.access.LogoffUserListener
	 * @see com.ibm.it.rome.common.access.LogoffUserEvent
	 */
	protected Vector listeners=new Vector();
	
	/**
	 * The entitlement checker link
	 */
	protected EntitlementsController entitlementsController=null;
	
	/**
	 * This class constructor. Need an AccessFactory to make UserSession objects.
	 * @param accessFactory The AccessFactory used to make UserSession objects
	 * @param entitlementsController The controller entitlement checks are delegated to
	 */
	protected AccessManager(AccessFactory accessFactory, EntitlementsController entitlementsController) {
		// The sessionTimeout property is in minutes; 30 becomes 1,800,000 ms. If the property is
		// missing or not numeric, Long.parseLong throws and no manager is built.
		trace=new TraceHandler.TraceFeeder(getClass());
		// Wrapped so each single map call is atomic. Iterating a key set still needs the map's own
		// lock, as cleanUpUserSessions takes it.
		userList=Collections.synchronizedMap(new Hashtable());
		this.accessFactory = accessFactory;
		this.entitlementsController=entitlementsController;
		
		// Reading the timeout in minutes from the system properties		
		userTimeout =  Long.parseLong(SlmSystem.getInstance().getProperty("sessionTimeout")) * MIN_IN_MSECS;
		
		// Init the secure random generator
		randomGenerator = new SecureRandom();
	}
	
	
	/**
	 * Creates a new user starting a new session. The creation of a user is delegated to the AccessFactory.
	 * This method allows the specilization of the UserSession creation on a per application basis. 
	 * @see com.ibm.it.rome.common.access.AccessFactory
	 * @param userRef The identifier passed to the AccessFactory.
	 * @return UserSession The new user session.
	 * @throws CmnException The exception thrown by the AccessFactory.
	 */
	public UserSession createUserSession(String userRef) 
		throws CmnException {
		
		// start the cleaner on first call
		if (cleaner==null) {
	        synchronized (this) {
	        	// Checked again under the lock, so two first callers cannot both start an updater
	        	// thread.
	        	if (cleaner==null) {
	        	    cleaner = new CacheUpdaterThread(this);
	        		cleaner.start();
	        	}
	        }
		}
 
		return accessFactory.createUserSession(userRef);
	}
	
	/**
	 * Registers the given user session under a newly generated userRef key
	 * @param newUser The user session to register
	 * @param lanId The string used to seed the key generation
	 * @return The userRef key.
	 */
	public String addUserSession(UserSession newUser, String lanId){
		String userRef = generateNewUserRef(newUser, lanId);
		userList.put(userRef,newUser);
		trace.trace("Added User, userID: {0}", new Object[]{newUser.getUserId()});
		return userRef;
	}
	
	
	private String generateNewUserRef(UserSession us, String lanId) {
		
		
		// Obtain a long value to use as seed 
		
		// I get the char array from the lanId (the String)
		char[] lanIdInBytes = null;
		
			// lanId must be non-null.
			lanIdInBytes = lanId.toCharArray();
		
		// Instancing a long integer
		long tempUserRef = 0;
		
		// Composing a long value from the characters as a LE waterfall
		for (int i = 0, j = 0; i < lanIdInBytes.length; i++, j++)
		{
			// Adding the low byte, shifted by (j mod 8) bytes
			tempUserRef ^= ((byte) (lanIdInBytes[i] & 0x000000ff) << (8 * (j % 8)));
			// Adding more only if the double byte character has a non-null value
			if ((lanIdInBytes[i] & 0x0000ff00) >> 8 != 0) 
				tempUserRef ^= ((byte) ((lanIdInBytes[i] & 0x0000ff00) >> 8)) << (8 * (++j % 8));
		}
		
		// I add a time dependency obtaining a quasi-sure-to-be-a-time-ever-changing long value
		tempUserRef = tempUserRef ^ (tempUserRef * (System.currentTimeMillis()));
		
		// I use that value as a seed for a pseudo random generator
		// giving me the first part of the returning key
		Random startSeed = new Random(tempUserRef);
		String keyPrefix = Long.toHexString(startSeed.nextLong());
		String userRef;
		
		// I use a HashCode value given me by the "us" (that's the UserSession)
		// as a second seed value with the same generator 
		// Then I merge the first part with a SecureRandom part and a
		// second part of the seeded generator in hex format
		startSeed.setSeed(us.hashCode());
		
		do
		{
			// Long.toHexString drops leading zeros, so each of the three parts has 1 to 16 chars
			// and the total is at most 48. A 45-char result gets 3 leading zeros, which keeps
			// every key exactly 48 chars. The SecureRandom part changes on each pass, so a retry
			// after a collision yields a different key.
			userRef = keyPrefix + Long.toHexString(randomGenerator.nextLong()) + Long.toHexString(startSeed.nextLong());
			// Padding with Zeroes leading the output to always look like characteristic userRefs
			if (userRef.length() < 48)
				userRef = "000000000000000000000000000000000000000000000000".substring(userRef.length()) + userRef;
			// Ensuring that the generated key isn't already used
		} while (userList.containsKey(userRef));
		
		// Returning the generated userRef
		return userRef;
	}
	
	public void cleanUpUserSessions() {
          // The lock must cover the whole iteration over the synchronized map's key set. Otherwise
          // a concurrent put or remove can break the iterator.
          synchronized (userList) {

            Iterator   _userRefs = userList.keySet().iterator();
            String     userRef;
            UserSession us;
            Vector     usersLOU = null;

            // Every user is tracked through its own presence in the unique map
            while (_userRefs.hasNext()) {
                    userRef = (String)_userRefs.next();
                    us      = (UserSession) userList.get(userRef);
                    if (us == null) continue;
                    
                    // To track an user I check if he is expired or inactive
                    if (isUserExpired(us)) {
                            // If the current user is to be logged off, its entry is
                            // removed from the logged-on users map
                            trace.trace("Logging off user: {0}", new Object[]{us.getUserId()});
                            try {
                                    // Removing through the iterator keeps the loop valid; removing
                                    // through the map during iteration would not.
                                    _userRefs.remove();
                            } catch (UnsupportedOperationException uoe) {
                                    // This is for those systems that do not support the Iterator.remove
                                    // method
                                    logOffUser(userRef);
                            }
                            notifyListeners(us);
                    }
            }
          }
    }
	
	/**
	 * Check if the access time of this user has expired
	 * @param us The user to check for expiration
	 * @return boolean true if the user is expired, false if not.
	 */
	public boolean isUserExpired(UserSession us){
		// The comparison is strict: a session idle for exactly the timeout is still valid. A
		// session whose last access time is still 0 always counts as expired.
		if ((System.currentTimeMillis() - us.getLastAccessTime()) > userTimeout)
			return true;
		return false;
	}
	
	
	/**
	 * Returns the number of registered users
	 * @return Return the number of registered users as a int
	 */
	public int getNumberOfUsers(){
		return userList.size();
	}
	
	/**
	 * Returns the references of all registered users
	 * @return An iterator over all registered userRef keys
	 */
	public Iterator getUserRefsList(){
		return userList.keySet().iterator();
	}
	
	/**
	 * Obtain a UserSession identified by its key
	 * @param userRef The key used to identify the UserSession
	 * @return The UserSession identified by userRef
	 * @throws CmnException if the user isn't found, or it's expired
	 */
	public UserSession getUserSession(String userRef) 
		throws CmnException {
		// Null or empty refs, unknown refs and expired sessions all fail with the same code, so
		// callers cannot tell them apart.
		if (userRef==null || userRef.equalsIgnoreCase("")){
			throw new CmnException("CODIF1101E", null, null);
		}else if(userList.containsKey(userRef)) {
			UserSession us = (UserSession) userList.get(userRef);
			if(isUserExpired(us)){
				trace.trace("Removing user: {0}", us.getUserId());
				// The expired session is removed and listeners are notified before the exception
				// is thrown.
				logOffUser(userRef);
				throw new CmnException("CODIF1101E", null, null);
			}
			// Every successful lookup restarts the idle clock.
			us.updateLastAccessTime();
			trace.trace("Updated last access time for the user: {0}", us.getUserId());
			return us;
		}else {
			throw new CmnException("CODIF1101E", null, null);
		}
	}
	
	
	/**
	 * Removes the user with the given reference and notifies the listeners
	 * @param userRef The key of the user to log off
	 */
	public void logOffUser(String userRef){
		// For an unknown key, us is null and listeners still get an event carrying a null user.
		UserSession us = (UserSession) userList.get(userRef);
		userList.remove(userRef);
		notifyListeners(us);
	}
	
	/**
	 * Add a listener intersted in UserSession expiration events
	 * @param le The listener to be added
	 */
	public final void addListener(LogoffUserListener le){
		// A null listener is ignored, and duplicates are never added, so each listener gets one
		// call per notification.
		if(le==null) return;
		if(!listeners.contains(le))
			listeners.add(le);
	}
	
	
	/**
	 * Remove a listener interested in UserSession expiration events
	 * @param le The listener to be removed
	 */
	public final void removeListener(LogoffUserListener le){
		listeners.removeElement(le);
	}
	
	
	/**
	 * Notify to all listeners about the logoff of the given user
	 * @see LogoffUserEvent
	 * @see LogoffUserListener
	 * @param u The user logged off
	 */
	private final void notifyListeners(UserSession u){
		// Listeners run on the caller's thread in registration order. An exception from one skips
		// the rest and reaches the caller.
		LogoffUserEvent lue= new LogoffUserEvent(this,u);
		Enumeration elements = listeners.elements();
		while(elements.hasMoreElements()){
			LogoffUserListener le = (LogoffUserListener) elements.nextElement();
			le.update(lue);
		}
	}	
	
	/**
	 * Assigns the user's entitlements
	 * @param user The user to load entitlement for
	 * @return OperationContextsAliasList The list returned by the entitlements controller
	 */	
	public OperationContextsAliasList assignEntitlements(UserSession user) 
			throws CmnException {
		return entitlementsController.assignEntitlements(user);
	}
	
	/**
	 * Assigns the given operation context to this user
	 * @see EntitlementsController#assignOperationContext(UserSession,OperationContext)
	 */
	public void assignOperationContext(UserSession user, OperationContext operationContext) 
			throws CmnException {
		entitlementsController.assignOperationContext(user, operationContext);
	}
	
	/**
	 * Assigns the given operation context to this user
	 * @see EntitlementsController#assignOperationContext(UserSession,String)
	 */
	public void assignOperationContext(UserSession user, String operationContext) 
			throws CmnException {
		entitlementsController.assignOperationContext(user, operationContext);
	}	
	
	/**
	 * Checks user entitlement on a given action
	 * @param user The user to check entitlement for
	 * @param action The action to check
	 */	
	public void checkEntitlement(UserSession user, Action action) throws CmnException {
		entitlementsController.checkEntitlement(user, action);
	}	
	
	
	/**
	 * Remove all instances of a given class from the given session
	 * @param sess The UserSession user to remove the instances from the session
	 * @param classn The Class type that must be removed from the session
	 */
	public void removeInstances(UserSession sess, Class classn) {
		Enumeration enm = sess.getAttributeNames();
		String key;
		while(enm.hasMoreElements()) {
			key = (String) enm.nextElement();
			// The match is on the exact class, so instances of subclasses stay in the session.
			if(sess.getAttribute(key).getClass().equals(classn)) {
				synchronized(sess) {
					if(sess.getAttribute(key) != null) {
						sess.removeAttribute(key);
					}
				}
			}
		}
	}

	/**
	 * Orders to the Cache Updater to terminate
	 */
	public void stopCacheUpdater() { 
            // Does nothing when no session was ever created, since the updater starts only then.
            if (cleaner!=null) {
                cleaner.forceStop();
            }
	}
	
   /* (non-javadoc)
    * Creates a thread that removes the expired users from the cache
    *  every <b>timeToWait</b> milliseconds
    *
    */
   class CacheUpdaterThread implements java.lang.Runnable {
		/**
		 * The time beetween a wakeup awakening and another
		 */
		private long timeToWait = 1000 * 60 * 30 /*half hour*/;

		/**
		 * The access manager procured to check the user expiration
		 */
		private AccessManager accessManager;

		/**
		 * The updater
		 */
		private Thread updater = null;
		
		/**
		 * True to let the thread running
		 */
		private boolean running = true;
		/**
		 * Constructor
		 * @param ac The AccessManager whose users (UserSession) cache is cleaned
		 */
		public CacheUpdaterThread(AccessManager ac) {
			super();
			accessManager = ac;
			
		}

		/**
		 * Constructor
		 * @param ac The AccessManager whose users (UserSession) cache is cleaned
		 * @param t The time to wait beetween loops
		 */
		public CacheUpdaterThread(AccessManager ac, long t) {
			this(ac);
			timeToWait = t;
			
		}
		
		/**
		 * Starts the updater thread, if not already started
		 */
		public void start() {
			// Repeated calls start at most one thread.
			if (updater == null) { 
				// If needed, I start the updater
				updater = new Thread(this, "CacheUpdaterThread");
				updater.start();
			}
		}
		
		/**
		 * @see java.lang.Runnable#run()
		 */
		public void run(){
			trace.start("Starting ChacheUpdater Thread");
			trace.log("ChacheUpdater Thread start working");
			
			// Wait once before the first cleanup
			try {
				// The first cleanup runs only after one full wait of 30 minutes by default. An
				// interrupt here does not end the thread; only a cleared running flag skips the
				// loop.
				Thread.sleep(timeToWait);
			} catch (InterruptedException e) {
				trace.trace("Interrupted while sleeping before next loop");
			}
			
			while (running) {
				try {
					trace.trace("Removing expired users session. CurrentTimeMillis: {0}", System.currentTimeMillis());
					accessManager.cleanUpUserSessions();
					try {
						// An interrupt during this sleep ends the thread after the current
						// cleanup.
						Thread.sleep(timeToWait);
					} catch (InterruptedException e) {
						trace.trace("Interrupted while sleeping before next loop");
						// If I'm interrupted I let the thread die.
						running = false;
						
					}
				} catch(Exception e) {
					// Ordinary exceptions are logged and the loop goes on, so one failed cleanup
					// does not stop later ones.
					trace.log(new StringBuffer()
							.append("THIS IS AN UNEXPECTED EXECPTION : ")
							.append(e.getMessage())
							.toString());
					// Logging, but ignoring exception because otherwise I stop the thread
					// and I don't remove anyone :(
					trace.error(e);
				} catch (Throwable ae) {
					System.err.println(new StringBuffer()
							.append("A JVM ERROR HAS OCCURRED: ")
							.append(ae.getMessage())
							.toString());
					
					trace.log(new StringBuffer()
							.append("THIS IS AN UNEXPECTED ERROR : ")
							.append(ae.getMessage())
							.toString());
					trace.error(ae);
					// Any non-Exception Throwable, such as an Error, is passed to SlmInit.halt.
					SlmInit.halt(this);
				}
			}
			
			trace.log("ChacheUpdater Thread stop working");
			trace.stop("Stopping ChacheUpdaterThread");
		}
		
		/**
		 * Sets the time the updater will wait beetween a refresh of the sessions
		 * without effect on previous millisecs of waiting
		 * @param timeToWait The time to wait in milliseconds
		 */
		public void setTimeToWait(long timeToWait) {
			// A running sleep is not shortened; the new value applies from the next sleep.
			this.timeToWait = timeToWait;
		}
		
		/**
		 * Stops the updater: clears the running flag, interrupts the thread
		 * and waits up to three minutes for it to end
		 */
		public void forceStop() {
	    	// The flag is cleared first so that run leaves its loop once the interrupt wakes it
	    	// from sleep.
	    	running = false;
	    	
	    	updater.interrupt();
	    	try {
				// Waits at most 180,000 ms, three minutes, then returns whether or not the thread
				// has ended. An interrupt while waiting is ignored.
				updater.join(180000);
			} catch (InterruptedException e) {
			}
					    
		}
		
		
	}
	
	/**
	 * Source of randomness for the generated userRef keys
	 */
	private SecureRandom randomGenerator;

	
}
