package com.ibm.it.rome.itam.utils.integration.dao.db2;

import com.ibm.it.rome.itam.utils.exceptions.TransactionException;
import com.ibm.it.rome.itam.utils.logging.ITracer;
import com.ibm.it.rome.itam.utils.logging.impl.LoggingHandler;
import com.ibm.it.rome.slm.pooler.DB2DefaultPoolerManager;

import java.sql.Connection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * This is a class which is used to get/release connection to db2 database.
 * Its behaviour is designed as a Factory. This is due to the fact that it chooses
 * which pooler manager serves the caller. By default the default pooler manager is used;
 * a process that needs its own connections has to register from outside the pooler
 * manager that it would use.
 * The caller process is identified by the packages name. This class creates a tree in which
 * the node are ordered by using a basic criterium: package with a longer path are considered
 * higher: i.e.: com.ibm.it > com.ibm > com > ""
 */
public class DB2ResourceManager {

    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";
	private static final ITracer tracer = LoggingHandler.getInstance().getTracer(DB2ResourceManager.class);
	private static DB2ResourceManager instance = null;

	/**
	 * Get the singleton instance of the DB2ResourceManager
	 * @return the instance of DB2ResourceManager
	 */
	public static DB2ResourceManager getInstance()	{
		// The first check skips the lock once the instance exists; the second check inside the
		// lock keeps two threads racing past the first from each building an instance.
		if (instance == null) {
			try {
				if (managerClass == null)
					managerClass = Class.forName("com.ibm.it.rome.itam.utils.integration.dao.db2.DB2ResourceManager"); 
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			// The lock is held on the Class object of this class, so it serves every caller of
			// getInstance.
			synchronized(managerClass) {
				if (instance == null) {
					instance = new DB2ResourceManager();
				}
			}
		}
		return instance;
	}

	/**
	 * register a new pooler with this db2 resource manager. 
	 *
	 * @param packageName the name of the package which would to use this connection pooler.
	 *      package radix will be to context name.
	 * @param poolerManager the pooler manager assumed to be used when the caller is part of 
	 * 		the package that was indicated.
	 */
	public void registerPooler(String packageName, IPoolerManager poolerManager)	{
		// A later registration for the same package name replaces the earlier pooler manager.
		poolers.put(packageName, poolerManager);
	}
	
	/**
	 * put a new package to be referred to the default pooler manager 
	 *
	 * @param packageName the name of the package to be referred to the default pooler.
	 * @return the pooler manager that was registered for the package, or null.
	 */
	public IPoolerManager unregisterPooler(String packageName)	{
		return (IPoolerManager) poolers.remove(packageName);
	}
	
	/**
	 * get a connection to the database.
	 *
	 * @return a jdbc connection to the database.
	 */
	public synchronized Connection getConnection() throws TransactionException {
		IPoolerManager poolerManager = findBestPooler();
		// No pooler serves the caller when the default one could not be created.
		if (poolerManager == null) throw new TransactionException("CODDB3013E");
		return poolerManager.getConnection();
	}

	/**
	 * release a connection to the database.
	 *
	 * @param conn the jdbc connection to the database to be released.
	 */
	public void releaseConnection(Connection conn)	{
		findBestPooler().releaseConnection(conn);
	}
	
	/**
	 * Orders strings in reverse natural order, so that longer package paths
	 * come before the packages that contain them.
	 */
	class StringReverseComparator implements Comparator {
		
		public int compare (Object obj1, Object obj2) {
			String str1 = (String) obj1;
			String str2 = (String) obj2;
			// Negating compareTo reverses the order, so "com.ibm.it" is visited before "com.ibm"
			// and the more specific registered prefix wins in findBestPooler.
			return -str1.compareTo(str2);
		}
	}
	private TreeMap poolers = null;

	/**
	 * Create a new manager with no registered poolers and the default pooler manager
	 */
	private DB2ResourceManager()	{
		// The tree stays ordered by the reverse comparator, which the first-match loop in
		// findBestPooler relies on.
		poolers = new TreeMap(new StringReverseComparator ());
		try {
			defaultPoolerManager = new DB2DefaultPoolerManager();
		} catch (TransactionException e) {
			// The pooler has printed why its data source was not found; connections then come
			// only from the poolers registered later, and getConnection from another package
			// throws CODDB3013E as the pooler did.
		}
	}

	/**
	 * find the pooler manager assumed to be associated with the caller of the last method.
	 *
	 * @return the suggested pooler manager.
	 */
	private IPoolerManager findBestPooler()		{
		// Resolved again on each call, so a connection is released through the same pooler only if
		// get and release are called from the same package.
		String packageNameCaller = findPackageNameCaller();
		for (Iterator itr = poolers.entrySet().iterator(); itr.hasNext(); )	{
			Map.Entry entry = (Map.Entry) itr.next();
			String name = (String) entry.getKey();
			// The match is a plain string prefix: a registration for "com.ibm" also matches a
			// caller in "com.ibmx". An empty registered name matches every caller.
			if (packageNameCaller.startsWith(name))	{
				return (IPoolerManager) entry.getValue();
			}
		}
		// Reached when no registered name is a prefix of the caller package, including when no
		// poolers are registered.
		return defaultPoolerManager;
	}
	

	/**
	 * find the full qualified name of the package that called the pooler manager spawner functionality.
	 * It skipps all the package internal calls; thru obtaining the stack trace and interpreting it:
	 * Reason: the first element is the call to this method; then the other same package declared class call
	 * is after the call we server in this method so we are obliged in skipping them as well.
	 *
	 * @return the package name of the package thas calles DB2ResourceManager.
	 */
	private String findPackageNameCaller()		{
		try	{
			if (managerClass == null) 
				managerClass = Class.forName("com.ibm.it.rome.itam.utils.integration.dao.db2.DB2ResourceManager"); 
		}
		catch (ClassNotFoundException e)	{
			throw new NoClassDefFoundError(e.getMessage());
		}
		String packageName = managerClass.getPackage().getName();

		// A fresh Throwable is created only to read the current call stack.
		Throwable throwable = new Throwable();
		StackTraceElement[] stackTraceElements = throwable.getStackTrace();
		int index = 0;
		// Skips frames outside this package, such as the Throwable frames some runtimes report at
		// the top, until the first frame from this package.
		while (index < stackTraceElements.length)	{
			StackTraceElement stackTraceElement = stackTraceElements[index];
			String className = stackTraceElement.getClassName();
			if (className.startsWith(packageName)) break;
			index = index + 1;
		}
		// Skips every consecutive frame from this package, so that calls arriving through
		// DB2Transaction or DB2ResourceManager are attributed to the outer caller.
		while (index < stackTraceElements.length)	{
			StackTraceElement stackTraceElement = stackTraceElements[index];
			String className = stackTraceElement.getClassName();
			if (!className.startsWith(packageName)) break;
			index = index + 1;
		}
		// All frames were consumed, so no outside caller was found; an empty name then matches
		// only an empty registration.
		if (index == stackTraceElements.length)	{
			tracer.log("findPackageNameCaller", "unable to retrieve caller method for stack trace");
			tracer.error("findPackageNameCaller", throwable);
			return "";
		}
		// The stack is read a second time here; the index from the arrays above is used to pick
		// the frame.
		String className = throwable.getStackTrace()[index].getClassName();
		
		int lastDotIndex = className.lastIndexOf('.');
		// A class in the default package has no dot and yields an empty package name.
		if (lastDotIndex != -1)
			return className.substring(0, lastDotIndex);
		return "";
	}

	private IPoolerManager defaultPoolerManager = null;
	static Class               managerClass;

}
