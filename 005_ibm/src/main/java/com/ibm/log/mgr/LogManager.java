package com.ibm.log.mgr;

import com.ibm.log.Handler;
import com.ibm.log.LogComponent;
import com.ibm.log.LogEventFormatter;
import com.ibm.log.LogEventListener;
import com.ibm.log.LogEventProducer;
import com.ibm.log.cmd.CommandServer;
import com.ibm.log.cmd.LogCmdServer;
import com.ibm.log.util.ErrorProtocol;
import com.ibm.log.util.LogUtil;

import java.security.AccessControlException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is responsible for managing the Logging Toolkit and provides the interface used by applications to
 * access the Loggers, Handlers and other components specified by the user.  Only one instance of this class 
 * is available to any application component accessing this code.  It can be accessed using the static 
 * <code>getManager()</code> method. For example, the following logic would retrieve a reference to the
 * <code>LogManager</code> class.
 * <code><pre>
 * 	LogManager mgr = LogManager.getManager();
 * </pre></code>
 * <p>
 * The <code>LogManager</code> class starts a <code>LogCmdServer</code> by default.
 * This feature can be disabled using the "jlog.noLogCmd" System property.
 * <p>
 * The <code>LogManager</code> retrieves the configuration information from a <code>DataStore</code>,
 * which the application must register using the <code>LogManager.setDataStore()</code> method.
 * Different <code>DataStore</code> objects are possible, allowing the configuration information to be
 * stored in different places.
 * <p> 
 * Also note that when a new or updated configuration is applied to a <code>Handler</code>, the 
 * <code>Formatter</code> and <code>Error Protocol</code> are also re-assigned, along with the
 * <code>Listeners</code> of a <code>LogEventProducer</code>.
 *
 * @see CommandServer
 * @see LogPermission
 */
public class LogManager implements ConfigChangeListener {

	private static final String CR =
		"(C) Copyright Sample Works 1998, 2001.";


	protected static final Object mgrLock = new Object();
	protected static final Object objLock = new Object();

	protected CommandServer commandServer = null;

	// The data store to be used when managing the loggers and
    	// handlers
    	private DataStore dataStore = null;

	// The current LogManager configuration
    	private Hashtable fullConfig = new Hashtable();

    	// The single instance of the LogManager class.
    	private static LogManager mgr = null;

	// Object initialization complete?
	private boolean init = false;

	/**
	 * Create the <code>LogManager</code> using the specified <code>DataStore</code>.
	 *
	 * @param	dataStore
	 *		The <code>DataStore</code> object to be used by the <code>LogManager</code>.
	 *
	 * @throws	AccessControlException
	 *		The caller does not have the requested permission.
	 */
	protected LogManager(DataStore dataStore) throws AccessControlException {
		this(dataStore, true);
	}

	/**
	 * Create the <code>LogManager</code> using the specified <code>DataStore</code>.
	 *
	 * @param	dataStore
	 *		The <code>DataStore</code> object to be used by the <code>LogManager</code>.
	 * @param	cmdServer
	 *		Start the command server, unless the jlog.noLogCmd property is set.
	 */
	protected LogManager(DataStore dataStore, boolean cmdServer) throws AccessControlException {
		// Every public instance method throws SecurityException while this flag is false, so it
		// stays false if the permission check below throws.
		init = false;

        	SecurityManager sm = System.getSecurityManager();
        	if (sm != null) {
			sm.checkPermission(new LogPermission("config",null));
			init = true;
        	} else {
			init = true;
		}

		// A null store is skipped here; getObject then throws IllegalStateException until
		// setDataStore is called.
		if (dataStore != null) {
			setDataStore(dataStore);
		}

		// The command server starts for every manager asked for it unless jlog.noLogCmd is set.
		if (cmdServer) {
			startCommandServer();
		}
	}

	// Accessors for other classes of this package; none calls them now.
	static boolean isNoLogCmd(LogManager manager) {
		// This returns the flag read by getSystemProperties, so it is only meaningful after
		// startCommandServer has run.
		return manager.noLogCmd;
	}

	static String getLogCmdPort(LogManager manager) {
		return manager.port;
	}

	/**
	 * Assign the ErrorProtocol specified for the Handler.
	 * <p>
	 * @param handler
	 *		The Handler being created or updated.
	 * @param props
	 *		The Handler properties specified in the configuration.
	 */
	protected void addErrorProtocol(Handler handler, Properties props) {

		if (handler != null) {
			// Only a named and resolvable protocol replaces the current one; a missing name leaves
			// the handler's existing protocol in place.
			String errorProtocolName = props.getProperty("errorProtocolName");
			if (errorProtocolName != null) {
				// getObject raises the use count of the protocol, which returnObject lowers again
				// when the handler is released.
				ErrorProtocol errorProtocol = (ErrorProtocol)getObject(errorProtocolName);
				if (errorProtocol != null) {
					LogComponent oldErrorProtocol = handler.getErrorProtocol();
					handler.setErrorProtocol(errorProtocol);
					returnObject(oldErrorProtocol);
				}
			}
		} else {
			LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", getClass().getName() + ".addErrorProtocol"));
		}
	}

	/**
	 * Assign the Formatter specified for the Handler.
	 * <p>
	 * @param handler
	 *		The Handler being created or updated.
	 * @param props
	 *		The Handler properties specified in the configuration.
	 */
	protected void addFormatter(Handler handler, Properties props) {

		if (handler != null) {
			String formatterName = props.getProperty("formatterName");
			if (formatterName != null) {
				LogEventFormatter formatter = (LogEventFormatter)getObject(formatterName);
				if (formatter != null) {
					LogComponent oldFormatter = handler.getFormatter();
					handler.setFormatter(formatter);
					returnObject(oldFormatter);
				}
			}
		} else {
			LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", getClass().getName() + ".addFormatter"));
		}
	}

	/**
	 * Assign the Listeners specified for the LogEventProducer.
	 * <p>
	 * @param producer
	 *		The LogEventProducer being created or updated.
	 * @param props
	 *		The LogEventProducer properties specified in the configuration.
	 */
	protected void addListeners(LogEventProducer producer, Properties props) {

		if (producer != null) {
			String delimList = props.getProperty("listenerNames");
			// This is a snapshot of the listeners attached before the update; whatever is still in
			// it after the loop is no longer configured.
			Vector currentListeners = new Vector();
			LogEventListener[] producerListeners = producer.getLogEventListeners();
			if (producerListeners != null) {
				for (int i=0; i<producerListeners.length; i++) {
					currentListeners.addElement(producerListeners[i]);
				}
			}

			if (delimList != null) {
				StringTokenizer st = new StringTokenizer(delimList);
				while (st.hasMoreTokens()) {
					String listenerName = st.nextToken();
					LogEventListener listener = (LogEventListener)getObject(listenerName);
					if (listener != null) {
						// The listener is already attached, so the extra use count just taken by
						// getObject is given back and the listener is kept.
						if (currentListeners.contains(listener)) {
							returnObject(listener);
							currentListeners.removeElement(listener);
						} else {
							producer.addLogEventListener(listener);
						}
					}
				}
			}

			// Any listeners remaining in the vector should be removed
			// because they are no longer in the configuration.
			for (Enumeration e = currentListeners.elements(); e.hasMoreElements();) {
				// Listeners dropped from the configuration are detached and their use count
				// released.
				LogEventListener listener = (LogEventListener)e.nextElement();
				producer.removeLogEventListener(listener);
				returnObject(listener);
			}
		} else {
			LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", getClass().getName() + ".addLogEventListeners"));
		}
	}

	/**
	 * Update the configuration information for the specified logger or handler.
	 * <p>
	 * @param event
	 *		The ConfigChangeEvent instance that contains the updated configuration
	 *		information for an LogEventListener object.
	 * @throws	AccessControlException
	 *		The caller does not have the requested permission.
	 */
	public void configChange(ConfigChangeEvent event) {
		// The name property selects the live instance; names that have not been created through
		// getObject are ignored.
		if (!init) {
			throw new SecurityException();
		}

		Properties props = event.getConfig();

		String objName = props.getProperty("name");
        	if (objName != null) {
			// Holding objLock keeps returnObject from discarding the instance while it is being
			// reconfigured.
			synchronized (objLock) {
				LogManagerConfig config = (LogManagerConfig)fullConfig.get(objName);
				if (config != null) {
					final LogComponent instance = config.getObject();
					if (instance != null) {
						final Properties newProps = props; 
						SecurityManager sm = System.getSecurityManager();
						if (sm == null) {
							instance.setConfig(newProps);
						} else {
							try {
								AccessController.doPrivileged(
									new LogManagerClosure4(newProps, instance)
								);
							} catch (AccessControlException e) {
								LogUtil.errorMsg(LogUtil.getLogMsg("ERR_INVALID_PERMISSION", objName, e.getMessage()));
								// The error is logged and then rethrown, so the listeners,
								// formatter and error protocol are not updated.
								throw e;
							}
						}

						if (instance instanceof LogEventProducer) {
							// Add or update the listeners assigned to this logger/handler
							addListeners((LogEventProducer)instance, props);
						}
						if (instance instanceof Handler) {
							// Add or update the formatter and error protocol
							// assigned to this handler
							addFormatter((Handler)instance, props);
							addErrorProtocol((Handler)instance, props);
						}
					}
				}
			}
        	} else {
			LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", getClass().getName() + ".configChange"));
		}
	}

	/** 
	 * Delete the current LogManager
	 *
	 * @throws	AccessControlException
	 *		The caller does not have the requested permission.
	 */
	public static void deleteManager() {
        	SecurityManager sm = System.getSecurityManager();
        	if (sm != null) {
			sm.checkPermission(new LogPermission("config",null));
		}

		// Dropping the reference lets a later getManager build a new manager and a new command
		// server.
		synchronized (mgrLock) {
			if (mgr != null) {
				mgr.stopCommandServer();
				mgr = null;
			}
		}
	}

	/** 
	 * Clean up resources before the object is removed from the JVM heap.
	 * <p>
	 * @throws	Throwable
	 *		Any exceptions that occur during the finalize method.
	 */
	protected void finalize() throws Throwable {
		// Every cached component gives back one use count; components whose count reaches zero are
		// closed and removed.
		Enumeration e = fullConfig.elements();
		while (e.hasMoreElements()) {
			LogManagerConfig config = (LogManagerConfig)e.nextElement();
			LogComponent component = config.getObject();
			if (component != null) {
				returnObject(component);
			}
		}

		super.finalize();
	}

	/** 
	 * Get the current CommandServer object.
	 * <p>
	 * @return	The current CommandServer object.
	 */
	public CommandServer getCommandServer() {
		return commandServer;
	}

	/**
	 * Get the current DataStore.
	 * <p>
	 * @return	The DataStore object used by this LogManager.
	 */
	public DataStore getDataStore() {
		if (!init) {
			throw new SecurityException();
		}
		return dataStore;
	}

	/**
	 * Get the named LogEventProducer
	 * <p>
	 * @param	name
	 *		The unique name for the LogEventProducer object to be retrieved.
	 * @return	The LogEventProducer object associated with the specified name.
	 * @throws	IllegalArgumentException
	 *		The name parameter is null or empty.
	 * @throws	IllegalStateException
	 *		The DataStore object has not been provided.
	 */
	public LogEventProducer getLogger(String name) throws IllegalArgumentException, IllegalStateException {
		if (!init) {
			throw new SecurityException();
		}

		LogEventProducer producer = null;
		LogComponent component = getObject(name);
		if (component instanceof LogEventProducer) {
			producer = (LogEventProducer)component;
		}
		return producer;
	}

	/**
	 * Get the current LogManager instance.
	 * <p>
	 * @return	The current LogManager instance.
	 */
	public static LogManager getManager() {
		return getManager(null);
	}

	/**
	 * If a LogManager has not been created, this method will create a new LogManager
	 * using the provided DataStore.  If a LogManager exists, the method will simply 
	 * return the existing LogManager.
	 * <p>
	 * @param	dataStore
	 *		The <code>DataStore</code> object to be used by the <code>LogManager</code>.
	 * @return	The LogManager instance.
	 */
	public static LogManager getManager(final DataStore dataStore) {
		return getManager(dataStore, true);
	}

	/**
	 * As getManager(DataStore), where a new LogManager starts its command server only if
	 * <code>cmdServer</code> is true.
	 */
	public static LogManager getManager(final DataStore dataStore, boolean cmdServer) {
		synchronized (mgrLock) {
			if (mgr == null) {
				// The store is used only on first creation; later calls return the existing
				// manager and ignore their argument.
				mgr = new LogManager(dataStore, cmdServer);
			} else {
				SecurityManager sm = System.getSecurityManager();
				if (sm != null) {
					// Later callers also need the config permission, the same as the creator.
					sm.checkPermission(new LogPermission("config",null));
				}
			}
		}

        	return mgr;
	}

	/**
	 * As getManager(DataStore, boolean), where an existing LogManager takes in the configurations
	 * of the given DataStore: each of them is updated in its own DataStore, which applies it to
	 * the objects already created.
	 */
	public static LogManager getManagerWithMergedDataStore(DataStore dataStore, boolean cmdServer) {
		synchronized (mgrLock) {
			LogManager manager = getManager(dataStore, cmdServer);
			DataStore current = manager.getDataStore();
			if (dataStore != null && current != null && current != dataStore) {
				for (Enumeration e = dataStore.getConfigNames(); e.hasMoreElements();) {
					DataStoreConfig config = dataStore.getConfig((String)e.nextElement());
					DataStoreConfig merged = current.getConfig(config.getName());
					merged.putAll(config);
					current.updateConfig(merged);
				}
			} else if (current == null && dataStore != null) {
				manager.setDataStore(dataStore);
			}
			return manager;
		}
	}

	/**
	 * Get the named LogComponent object.
	 * <p>
	 * @param	name
	 *		The unique name for the LogComponent object to be retrieved.
	 * @return	The LogComponent object associated with the specified name.
	 * @throws	IllegalArgumentException
	 *		The name parameter is null or empty.
	 * @throws	IllegalStateException
	 *		The DataStore object has not been provided.
	 */
	public LogComponent getObject(String name) throws IllegalArgumentException, IllegalStateException {
		if (!init) {
			throw new SecurityException();
		}

    		DataStore dataStore = getDataStore();
        	// Both a null and an empty name are rejected with IllegalArgumentException.
        	if ((name != null) && (!name.equals(""))) {
           		if (dataStore != null) {
                		final String className;
                		final Properties props; 

				Properties ds_props = null;
				synchronized (objLock) {
					LogComponent instance = null;
					LogManagerConfig config = (LogManagerConfig)fullConfig.get(name);
					// A new config is stored in fullConfig only once an instance has been created,
					// so names that cannot be resolved are not cached.
					if (config == null) {
						config = new LogManagerConfig();
					}
					instance = config.getObject();
					if (instance == null) {
						// The instance is built only on the first request; later requests reuse
						// the cached object and only raise its count.
						ds_props = dataStore.getConfig(name);
						if (ds_props != null) {
							className = ds_props.getProperty("className");
							if (className != null) {
								props = ds_props;
								SecurityManager sm = System.getSecurityManager();
								if (sm == null) {
									instance = (LogComponent)LogUtil.createObject(className);
									if (instance != null) {
										instance.setConfig(props);
									}
								} else {
									try {
										instance = (LogComponent)AccessController.doPrivileged(
											new LogManagerClosure3(className, props)
										);
									} catch (AccessControlException e) {
										LogUtil.errorMsg(LogUtil.getLogMsg("ERR_INVALID_PERMISSION", name, e.getMessage()));
										// When creation is denied, null is returned with nothing
										// cached, and the next request tries again.
										instance = null;
									}
								}

								if (instance instanceof LogEventProducer) {
									// Add any user specified listeners
									addListeners((LogEventProducer)instance, props);
								}
								if (instance instanceof Handler) {
									// Add a users formatter and error protocol if specified
									addFormatter((Handler)instance, props);
									addErrorProtocol((Handler)instance, props);
								}

								if (instance != null) {
									config.setObject(instance);
									fullConfig.put(name, config);
								}
							} else {
								LogUtil.errorMsg(LogUtil.getLogMsg("ERR_MISSING_CLASS_NAME", name));
							}
						}
					}

					if (instance != null) {
						// Increment the use count
						config.incrementInUseCount();
					}

					return instance;
				}

           		} else {
				throw new IllegalStateException(LogUtil.getLogMsg("ERR_NO_DATA_STORE"));
			}

        	} else {
			throw new IllegalArgumentException(LogUtil.getLogMsg("ERR_OBJECT_NAME"));
		}
	}

	private boolean noLogCmd;
	private String port;

	/**
	 * Get the system property settings.
	 * @throws	AccessControlException
	 *		The caller does not have the requested permission.
	 */
	private void getSystemProperties() throws AccessControlException {
		SecurityManager sm = System.getSecurityManager();
		if (sm == null) {
			noLogCmd = Boolean.getBoolean("jlog.noLogCmd");
			port = System.getProperty("jlog.logCmdPort");
		} else {
			AccessController.doPrivileged(
				new PrivilegedAction() {
					public Object run() {
						noLogCmd = Boolean.getBoolean("jlog.noLogCmd");
						port = System.getProperty("jlog.logCmdPort");
						return null;
					}
				}
			);
		}
	}

	/**
	 * Remove the Error Protocol object from the LogManager instance.
	 * <p>
	 * @see #returnObject(LogComponent)
	 */
	protected void removeErrorProtocol(Handler handler) {
		returnObject(handler.getErrorProtocol());
	}

	/** 
	 * Remove the Formatter object from the LogManager instance.
	 * <p>
	 * @see #returnObject(LogComponent)
	 */
	protected void removeFormatter(Handler handler) {
		returnObject(handler.getFormatter());
	}

	/**
	 * Remove the LogEventListener objects from the LogManager instance.
	 * <p>
	 * @see #returnObject(LogComponent)
	 */
	protected void removeListeners(LogEventProducer producer) {
		LogEventListener[] listeners = producer.getLogEventListeners();
		// This assumes the producer returns a non-null array, unlike addListeners, which checks
		// for null.
		for (int i=0; i<listeners.length; i++) {
			returnObject(listeners[i]);
		}
	}

	/**
	 * Return a Logger so its usage count can be managed.
	 * <p>
	 * @param producer
	 *		LogEventProducer that needs its usage count managed.
	 */
	public void returnLogger(LogEventProducer producer) {
		returnObject(producer);	
	}

	/**
	 * Return an object so its usage count can be managed.
	 * <p>
	 * @param object
	 *		Object that needs its usage count managed.
	 */
	public void returnObject(LogComponent object) {
		if (object != null) {
			synchronized (objLock) {
				// update the use count
				String objName = object.getName();
				LogManagerConfig config = (LogManagerConfig)fullConfig.get(objName);
				// The component is released only when its last user returns it. An object that is
				// not cached, or is found under a different name, is left alone.
				if ((config !=  null) && (config.decrementInUseCount() == 0)) {
					if (object instanceof LogEventProducer) {
						removeListeners((LogEventProducer)object);
					}
					if (object instanceof Handler) {
						Handler handler = (Handler)object;
						// The handler is closed before its formatter and error protocol are
						// released.
						handler.close();
						removeFormatter(handler);
						removeErrorProtocol(handler);
					}
					object = null;
					config.setObject(null);
					fullConfig.remove(objName);
				}
			}
		} 
	}

	/**
	 * Set the CommandServer object to be returned by getCommandServer().
	 * <p>
	 * @param	commandServer
	 *		The CommandServer object to be used.
	 */
	public void setCommandServer(CommandServer commandServer) {
		if (commandServer != null) {
			this.commandServer = commandServer;
		} else {
			LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", getClass().getName() + ".setCommandServer"));
		}
        }

	/**
	 * Set the DataStore for this LogManager.
	 * <p>
	 * @param	dataStore
	 *		The DataStore implementation to be used.
	 */
	public void setDataStore(DataStore dataStore) {
		if (!init) {
			throw new SecurityException();
		}

		if (dataStore != null) { 
			if (this.dataStore != null) {
				// The manager is detached from the previous store, so change events come only from
				// the current one.
				this.dataStore.removeConfigChangeListener(this);
			}
			this.dataStore = dataStore; 
			this.dataStore.addConfigChangeListener(this);
		}
		else {
			LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", getClass().getName() + ".setDataStore"));
		}

	}

	/**
	 * Create the Command Server - assuming that the jlog.noLogCmd system property has not
	 * been specified.
	 * <p>
	 * @throws	AccessControlException
	 *		The caller does not have the requested permission.
	 */
	protected void startCommandServer() throws AccessControlException {
		getSystemProperties();
		if (!noLogCmd) {
			int portNumber = LogCmdServer.DEFAULT_PORT;
			if (port != null) {
				try {
					// A value that cannot be parsed is logged and the default port 9992 is used
					// instead.
					portNumber = Integer.parseInt(port);
				} catch (NumberFormatException e) {
					LogUtil.errorMsg(LogUtil.getLogMsg("ERR_CMD_SERVER_PORT", port));
					// Use default port
				}
			}
			SecurityManager sm = System.getSecurityManager();
			if (sm == null) {
				commandServer = new LogCmdServer(portNumber);
			} else {
				final int effectivePort = portNumber;
				commandServer = (LogCmdServer) AccessController.doPrivileged(
					new LogManagerClosure2(effectivePort)
				);
			}
			// The server thread is started immediately; a bind failure shows up only as a stack
			// trace on that thread.
			commandServer.start();
		}
	}

	/**
	 * Stop the Command Server - assuming that it was created.
	 */
	protected void stopCommandServer() {
		if (commandServer != null) {
			commandServer.stop();
		}
	}
}
