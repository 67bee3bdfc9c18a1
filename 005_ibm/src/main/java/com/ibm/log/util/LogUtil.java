package com.ibm.log.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Utilities of the Logging Toolkit: its own error messages, the class loader used for
 * resources and the creation of configured objects.
 */
public class LogUtil {

	/** The resource bundle holding the toolkit's own messages. */
	public static final String MSGS = "com.ibm.log.util.Msgs";

	/** Class loader used first to find resources, or null for the default lookup. */
	private static ClassLoader defaultResourceClassLoader = null;

	private LogUtil() {
	}

	/**
	 * Create an object of the named class with its public no-argument constructor.
	 *
	 * @param className the fully qualified class name
	 * @return the new object, or null if it can not be created
	 */
	public static Object createObject(String className) {
		try {
			Class c;
			// A null resource asks for the loader of classes: the default resource loader if set,
			// else the context loader.
			ClassLoader cl = getClassLoaderForResource(null);
			if (cl != null) {
				c = Class.forName(className, true, cl);
			} else {
				// With no loader, the class comes from the loader of LogUtil itself.
				c = Class.forName(className);
			}
			// Needs a public no-argument constructor; a class without one ends in the catch below.
			return c.getDeclaredConstructor().newInstance();
		} catch (Throwable t) {
			errorMsg(getLogMsg("ERR_OBJ_CREATE", className));
			return null;
		}
	}

	/**
	 * Report an error of the toolkit itself on the standard error stream.
	 *
	 * @param msg the message text
	 */
	public static void errorMsg(String msg) {
		System.err.println(msg);
	}

	/**
	 * Returns the class loader able to load the given resource: the default resource class
	 * loader if one is set and it finds the resource, else the thread context class loader if it
	 * finds it, else null, which means the caller uses its own class. A null resource asks for
	 * the loader to be used for classes.
	 *
	 * @param resource the resource name
	 * @return a class loader, or null
	 */
	public static ClassLoader getClassLoaderForResource(String resource) {
		// Order matters: a default loader that was set wins over the thread's context loader.
		ClassLoader[] loaders = {defaultResourceClassLoader, Thread.currentThread().getContextClassLoader()};
		for (int i = 0; i < loaders.length; i++) {
			if (loaders[i] != null) {
				if (resource == null) {
					return loaders[i];
				}
				// ClassLoader.getResource takes names without a leading slash, so
				// "/a/b.properties" is looked up as "a/b.properties".
				String name = resource.startsWith("/") ? resource.substring(1) : resource;
				if (loaders[i].getResource(name) != null) {
					return loaders[i];
				}
			}
		}
		// Null tells the caller to fall back to its own class.
		return null;
	}

	/**
	 * Returns the class loader set with setDefaultResourceClassLoader, or null.
	 */
	public static ClassLoader getDefaultResourceClassLoader() {
		return defaultResourceClassLoader;
	}

	/**
	 * Returns the text of one of the toolkit's own messages.
	 *
	 * @param key the message key in Msgs
	 * @return the message text
	 */
	public static String getLogMsg(String key) {
		// An empty insert array, so even text without inserts goes through MessageFormat.
		return getLogMsg(key, new Object[0]);
	}

	public static String getLogMsg(String key, Object insert) {
		return getLogMsg(key, new Object[] {insert});
	}

	public static String getLogMsg(String key, Object insert1, Object insert2) {
		return getLogMsg(key, new Object[] {insert1, insert2});
	}

	/**
	 * Returns the text of one of the toolkit's own messages with its inserts.
	 *
	 * @param key the message key in Msgs
	 * @param inserts the values for {0}, {1}, ...
	 * @return the message text, or the key and inserts if the message can not be found
	 */
	public static String getLogMsg(String key, Object[] inserts) {
		try {
			// The bundle is looked up on every call, in the default Locale.
			String text = ResourceBundle.getBundle(MSGS).getString(key);
			return MessageFormat.format(text, inserts);
		} catch (MissingResourceException e) {
			StringBuffer buffer = new StringBuffer(key);
			// Example: key ERR_OBJ_CREATE with insert "x.Y" gives "ERR_OBJ_CREATE x.Y" when Msgs
			// can not be found.
			for (int i = 0; inserts != null && i < inserts.length; i++) {
				buffer.append(' ').append(inserts[i]);
			}
			return buffer.toString();
		}
	}

	/**
	 * Set the class loader used first to find message catalogs, property files and classes.
	 *
	 * @param loader the class loader
	 */
	public static void setDefaultResourceClassLoader(ClassLoader loader) {
		// Also used by createObject, so it decides where configured classes are loaded from.
		defaultResourceClassLoader = loader;
	}
}
