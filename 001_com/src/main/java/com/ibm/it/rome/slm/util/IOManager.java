package com.ibm.it.rome.slm.util;

import com.ibm.it.rome.common.access.LogoffUserEvent;
import com.ibm.it.rome.common.access.LogoffUserListener;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.singleton.Singleton;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.access.UserSessionMementoAdapter;
import com.ibm.it.rome.slm.access.UserSessionMementoEvent;
import com.ibm.it.rome.slm.system.SlmException;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Random;
import java.util.Vector;

/**
 * Singleton that tracks files created for each user session and temporary folders, deleting them
 * on memento clearing or logoff.
 */
public final class IOManager extends UserSessionMementoAdapter implements Singleton, LogoffUserListener {
	
	private final TraceHandler.TraceFeeder tracer;
	
	private static final Object semaphore= new Object();

	private static IOManager uniqueInstance=null;
	
	/** Session parameter key of the list of files created for a user session. */
	private static final String IO_LIST="_IO_FILE_LIST_";

	/** Number of attemps to obtain a file name. */
	private static final int attempts=10;

	private static final Random nameGenerator=new Random();
	
	private static final String DOT=".";
	
	private static final String TEMP_FOLDER_NAME="tmp";
	private List tmpDirList=null;

	private static final String URLSeparator="/";

	private static final char URLSeparatorChar='/';
	
	
	private IOManager() {
		
		tracer=new TraceHandler.TraceFeeder(IOManager.getIOManagerClass());
		tmpDirList=new Vector();
		// Registering from the constructor publishes the instance to the access manager before
		// construction ends.
		SlmAccessManager.getInstance().addListener(this);
	}

	
	/**
	 * Creates a new file name in destDir, prefixed with the user reference.
	 * @param extension
	 * @return
	 * @throws SlmException
	 */
	public final File createFile(UserSession s, File destDir, String extension) throws SlmException {
		return createFile(s, destDir, null, extension);
	}
	
	/**
	 * Creates a new file name in destDir and registers it in the user session list.
	 * @param extension
	 * @return
	 * @throws SlmException
	 */
	public final File createFile(UserSession s, File destDir, String prefix, String extension) throws SlmException {
		File f=null;

		// Registers on every call; repeated registration depends on how the memento stores
		// listeners.
		registerAsListener(s);
		
		List list = getIOList(s);
		
		try {
			String pref=prefix;
			
			// A null or blank prefix falls back to the user reference so names stay tied to the
			// session.
			if (pref==null || pref.trim().length()==0) 
				pref = s.getUserRef();
			
			f = createFile(destDir, pref, extension);
			list.add(f);
		} catch (IOException e) {
			tracer.error(e);
			throw new SlmException (1501, null, null);		
		}
		return f;
	}

	/**
	 * Looks for a random file name not yet used in destDir.
	 * @param extension
	 * @return
	 * @throws IOException if no free name is found
	 */
	private File createFile(File destDir, String namePrefix, String extension) throws IOException {

		// One generator is shared by all calls, so two calls in the same millisecond try different names.
		Random rnd = nameGenerator;
		File file=null;
		int timer=0;
		// Math.abs of Integer.MIN_VALUE stays negative, giving a name with a minus sign.
		String filename=namePrefix.concat(Integer.toString(Math.abs(rnd.nextInt()))).concat(DOT).concat(extension);
				
		// Only checks that the name is free; the file itself is not created, so another caller may
		// take the same name before it is written.
		do {
			file = new File(destDir, filename);
			if (!file.exists()) 
				return file;	// The filename is NOT used. RETURN FILE.
			filename=namePrefix.concat(Integer.toString(Math.abs(rnd.nextInt()))).concat(DOT).concat(extension);
			timer++;
		} while (timer<attempts);

		throw new IOException ("Error. Cannot create file. TIMEOUT.");
	}


	/**
	 * 
	 * Creates a temporary directory
	 * @param path default directory
	 * @return default directory + TMP FILE FOLDER, or null if path is not a directory
	 * @throws IOException
	 */
	public final File createTmpDir(File path) throws IOException {
		File tmpDir=null;
		
		if (path.isDirectory()) {
			tmpDir=new File(path, TEMP_FOLDER_NAME);
			// The result of mkdir is not checked; the folder is listed even if creation failed.
			if (!tmpDir.exists() || !tmpDir.isDirectory()) {
				tmpDir.mkdir();
			}
			if (!tmpDirList.contains(tmpDir)) {
				tmpDirList.add(tmpDir);
			}
			
			return(tmpDir);
		} else {
			return null;
		}
	}
	
	public final File createTmpDir(String sFile) throws IOException {
		File path = new File(sFile);
		return createTmpDir(path);
	}
	

	/**
	 * 
	 * @param user
	 * @throws SlmException
	 */
	public final void deleteAllFiles(UserSession user) throws SlmException {

		List ioList = getIOList(user);
		
		if (ioList.isEmpty())
			return;
		
		File file = null;
		try {
			// Stops at the first file that cannot be deleted, leaving that file and later ones in
			// the list and the listener registered.
			for (int i = 0, n = ioList.size(); i < n; i++) {
				file = (File) ioList.get(i);
				deleteFile(file);
			}
		} catch (IOException e) {
			throw new SlmException (1501, null, null);
		}
		ioList.clear();
		UserSessionMemento.getMemento(user).removeListener(this);		
	}
	
	/**
	 * 
	 * @throws SlmException
	 */
	public final void deleteAllTmpFiles() throws SlmException {

		File file = null;
		File[] fileVector = null;
		if (tmpDirList.isEmpty())
			return;
	
		try {
			for (int i = 0, n = tmpDirList.size(); i < n; i++) {
				file = (File) tmpDirList.get(i);
				fileVector = file.listFiles();
				// listFiles returns null for a missing or unreadable folder, which is skipped.
				// Only files in each folder are deleted; non-empty
				// subfolders make delete fail.
				if (fileVector == null)
					continue;
				for (int j = 0, m = fileVector.length; j < m; j++) {
					deleteFile(fileVector[j]);
				}
			}
		} catch (IOException e) {
			tracer.trace("A IOException [Message={0}] occurred while deleting all files.", e.getMessage());
			throw new SlmException (1501, null, null);
		}
	}
	
	/**
	 * 
	 * @param user
	 * @param file
	 * @throws SlmException
	 */
	public final void deleteFile(UserSession user, File file) throws SlmException {

		List ioList = getIOList(user);		
		// Files not registered for this session are never deleted from disk.
		if (!ioList.contains(file)) {
			if (ioList.isEmpty())
				UserSessionMemento.getMemento(user).removeListener(this);
			return;
		} else {
			try {
				deleteFile(file);
			} catch (IOException e) {
				throw new SlmException (1501, null, null);
			}
			ioList.remove(file);
			if (ioList.isEmpty())
				UserSessionMemento.getMemento(user).removeListener(this);
		}
	}

	private final void deleteFile(File file) throws IOException {
		// A missing file counts as already deleted.
		if (!file.exists()) 
			return;
			
		if (file.delete()==false) {
			tracer.trace("ERROR. Cannot delete file [{0}]", file.getCanonicalPath());
			tracer.trace("File properties [Exists={0} CanRead={1} CanWrite={2} IsAbsolute={3} IsDirectory={4} IsHidden={5}]", 
					new Object[] {
					new Boolean(file.exists()), 
					new Boolean(file.canRead()),
					new Boolean(file.canWrite()),
					new Boolean(file.isAbsolute()),
					new Boolean(file.isDirectory()),
					new Boolean(file.isHidden())
					});
			throw new IOException ("Error. Unable to delete a file from filesystem.");
		}
	}
	
	
	/**
	 * 
	 * @param user
	 * @return the list of files created for the user session
	 */
	public final List getIOList(UserSession user) {
		UserSessionMemento memento = UserSessionMemento.getMemento(user);
		List ioList = (List) memento.getObjectParameter(IO_LIST);
		if (ioList == null) {
			// Double-checked creation under the session lock keeps two threads from installing
			// separate lists for one session.
			synchronized (user) {
				ioList = (List) memento.getObjectParameter(IO_LIST);
				if (ioList == null) {
					ioList = new Vector();
					memento.putObjectParameter(IO_LIST, ioList);
				}
			}
		}
		return ioList;
	}

	public static final IOManager getInstance() {

		// uniqueInstance is not volatile, so another thread may see the reference before
		// construction finishes.
		if (uniqueInstance==null) {
			synchronized(semaphore) {
				if (uniqueInstance==null) {
					uniqueInstance=new IOManager();
					return uniqueInstance;
				} else {
					return uniqueInstance;
				}
			}
		} else {
			return uniqueInstance;
		}
	}

	

	/**
	 * Returns the IOManager class.
	 * @return
	 */
	static Class getIOManagerClass() {
		return IOManager.class;
	}
	


	
	public static final String getTmpFolderName() {
		return TEMP_FOLDER_NAME;
	}
	

	public static final String getURLSeparator() {
		return URLSeparator;
	}
	
	public static final char getURLSeparatorChar() {
		return URLSeparatorChar;
	}
	

	/**
	 * Does nothing if getInstance already made the instance, so the temp folder is then neither
	 * created nor emptied. Errors from the cleanup are ignored.
	 */
	public static final void initializeInstance(String sInsTempFilesPath) {
		if (uniqueInstance==null) {
			synchronized(semaphore) {
				if (uniqueInstance==null) {
					uniqueInstance=new IOManager();
					try {
						uniqueInstance.createTmpDir(sInsTempFilesPath);
						uniqueInstance.deleteAllTmpFiles();
					} catch (SlmException e) {
					} catch (IOException e) {
					}
				}
			}
		}
	}
	
	
	// -------------------------------------------------------
	// LISTENERS
	// -------------------------------------------------------
	
	// see UserSessionMementoAdapter
	public final void mementoParametersClearing(UserSessionMementoEvent me) {
		// Any failure is caught and traced so a cleanup error does not break memento clearing.
		try {
			deleteAllFiles(me.getUserSessionMemento().getUserSession());
		} catch (Throwable e) {
			tracer.trace("An exception was caught during session files delating. Fail silently.");
			tracer.error(e);
		}
	}


	// see UserSessionMemento implementation
	private void registerAsListener(UserSession user) {
		UserSessionMemento.getMemento(user).addListener(this);
	}
	
	// see UserSessionMemento implementation
	private void removeAsListener(UserSession user) {
		UserSessionMemento.getMemento(user).removeListener(this);
	}

	
	// -------------------------------------------------------
	// LogoffUserListener implementation.
	// -------------------------------------------------------
	
	public final void update(LogoffUserEvent lue) {

		// Null events or sessions are ignored; other failures are traced and swallowed so logoff
		// goes on.
		if (lue==null) {
    		return;
    	} else {
    		try {
    	    	tracer.trace("Entering the <update> method.");
    			
				UserSession l_user=lue.userSession();
				
				if (l_user==null) 
					return;
				deleteAllFiles(l_user);
			} catch (Throwable e) {
				tracer.trace("ERROR. An exception occurred while updating user session"
    					+" [Name = {0} Message = {1}]", new Object[] {e.getClass().getName(), e.getMessage()});
    			tracer.error(e);
			} finally {
		    	tracer.trace("Leaving the <update> method.");
			}
    	} 
	}
	
	
}
