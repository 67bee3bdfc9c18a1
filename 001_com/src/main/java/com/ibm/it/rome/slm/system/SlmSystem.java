package com.ibm.it.rome.slm.system;

import com.ibm.it.rome.common.system.SystemPropertyEvent;
import com.ibm.it.rome.common.system.SystemPropertyListener;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Process-wide holder of system and DB properties, created once on first getInstance and shared by
 * every caller; listeners are static and so shared too.
 */
public class SlmSystem {
   // Singleton pattern
   private static SlmSystem uniqueInstance = null;
   private static final Object  semaphore = new Object();

   private static Properties systemProperties = null;
   private static Properties dbProperties = null;
   private final String SYSTEM_PROPERTIES_FILE = "system.properties";
   private final String DB_PROPERTIES_FILE = "db.properties";
   private static Vector listeners = new Vector();
   private TraceHandler.TraceFeeder feeder = new TraceHandler.TraceFeeder(this);

   /**
    * This field is set to true if SLM is running in the runtime environment
    */
   private boolean isRuntime = false;

   private SlmSystem () {
      super();
		// determine if we're running in developer or in runtime environment
		// if there is the string "runtime" in the full path we are in runtime.
		String basePath = SlmRoot.getInstance().getBasePath();
		// Any base path containing "runtime" in any letter case counts, so a folder such as
		// "myRuntimeTests" also sets the flag.
		this.isRuntime = basePath.toLowerCase().indexOf("runtime") != -1;
		SlmSystem.systemProperties = new Properties();
		SlmSystem.dbProperties = new Properties();
		// Both Properties objects must exist before loadProperties, because it locks on them and
		// loads into them.
		loadProperties();
   }

	/**
	 * Add a listener for system's properties updates.
	 * @param listener
	 */
	public final void addListener(SystemPropertyListener listener) {
		// A null listener is ignored, and a listener already registered is not added twice, so it
		// is notified once per change.
		if (listener == null) return;
		if (!listeners.contains(listener)) 
		   listeners.add(listener);
	}
	/**
	 * Return the value of the named DB property, or null if it doesn't exist.
    * @param key the key for the property
    * @return The value for the specified key, or null if the key is not present.
	 */
	public final String getDbProperty(String key) {
		// Returns null both for an absent key and when the DB properties were never created.
		if (dbProperties != null)
			return dbProperties.getProperty(key);
		return null;
	}
	/**
	 * getInstance static method
	 * @return SlmSystem
	 */
	public static final SlmSystem getInstance() {
		// do the DCL - double check locking.
		if (uniqueInstance == null) {
			// The second null check inside the lock stops two threads that both saw null from each
			// building an instance.
			synchronized (semaphore) {
				if (uniqueInstance == null) {
					uniqueInstance = new SlmSystem();
				}
			}
		}
		return uniqueInstance;
	}
	/**
    * Return the value of the named property, or null if it doesn't exist.
    * @param key the key for the property
    * @return The value for the specified key, or null if the key is not present.
	 */
	public final String getProperty(String key) {
		if (systemProperties != null)
			return systemProperties.getProperty(key);
		return null;
	}
	/**
	 * Returns true if the SLM is running in the runtime environment
	 * @return boolean
	 */
	public final boolean isRuntime() {
		return isRuntime;
	}
	/**
	 * Load properties from file. 
	 */
	public final synchronized void loadProperties() {
      try {
			// Defaults are applied only after a successful load; on any failure the whole set is
			// replaced by the defaults below.
			synchronized(systemProperties) {
         	systemProperties.load(new FileInputStream(SlmRoot.getInstance().getConfFileLocation()+SYSTEM_PROPERTIES_FILE));
         	// initialize all the possible parameters, with the desired default value.
         	SlmPropertyDefinitions.validateSystemProperties(systemProperties, isRuntime);
			}
      } catch (Exception e) {
      	// If file is not found, this should not be a severe problem. However, alert the user.
         System.err.println("Error loading system properties:"+SlmRoot.getInstance().getConfFileLocation()+SYSTEM_PROPERTIES_FILE+
			" - File not found - Keeping default values");
			synchronized(systemProperties) {
            // The lock is taken on the old object but the field is swapped, so later callers lock
            // on the new object.
            systemProperties = SlmPropertyDefinitions.getDefaultSystemProperties(isRuntime);
			}
         systemProperties.list(System.err);
      }
			// DB properties load independently, so a missing system.properties does not stop
			// db.properties from loading.
			try {
				synchronized(dbProperties) {
					dbProperties.load(new FileInputStream(SlmRoot.getInstance().getConfFileLocation()+DB_PROPERTIES_FILE));
					SlmPropertyDefinitions.validateDbProperties(dbProperties, isRuntime);
				}
	      } catch (Exception e) {
	      	// If file is not found, this should not be a severe problem. However, alert the user.
	         System.err.println("Error loading DB properties:"+SlmRoot.getInstance().getConfFileLocation()+DB_PROPERTIES_FILE+
				" - File not found - Keeping default values");
			   synchronized(dbProperties) {
	            dbProperties = SlmPropertyDefinitions.getDefaultDbProperties(isRuntime);
			   }
	         dbProperties.list(System.err);
	   }
	}
	/**
	 * Notify all the registered listeners on a change in the value of a system's property.
	 * @param propertyName
	 */
	private final void notifyListeners(String propertyName) {
		SystemPropertyEvent e = new SystemPropertyEvent(this,propertyName);
		for (Enumeration l = listeners.elements(); l.hasMoreElements(); ) {
			SystemPropertyListener listener = (SystemPropertyListener) l.nextElement();
			listener.updateProperty(e);
		}
	}
	/**
	 * Remove the listener reference from the in-memory pool.
	 * @param listener
	 */
	public final void removeListener(SystemPropertyListener listener) {
		listeners.removeElement(listener);
	}
	/**
	 * Set/reset the value of the named system's property, and update the system.properties file.
	 * @param key
	 * @param value
	 */
	public final void setProperty(String key, String value) {
		// Store then reload, so the in-memory values match the file after validation; listeners
		// are notified outside the lock.
		synchronized(systemProperties) {
			systemProperties.setProperty(key, value);
			storeProperties();
			loadProperties();
		}
		// notify the listener about the update.
		notifyListeners(key);
	}
	/**
	 * Store system's property to file. 
	 */
	private final synchronized void storeProperties() {
      try {
			synchronized(systemProperties) {
         	// The store path inserts a separator between the location and the file name, which the
         	// load path does not do.
         	systemProperties.store(new FileOutputStream(SlmRoot.getInstance().getConfFileLocation()+File.separator+SYSTEM_PROPERTIES_FILE), null);
			}
      } catch (Exception e) {
      	// If file is not found, this should not be a severe problem. However, alert the user.
         feeder.debug("Error loading system properties: {0}",SlmRoot.getInstance().getConfFileLocation()+SYSTEM_PROPERTIES_FILE);
      }
	}
}
