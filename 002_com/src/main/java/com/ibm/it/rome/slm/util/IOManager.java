package com.ibm.it.rome.slm.util;

import com.ibm.it.rome.common.access.LogoffUserEvent;
import com.ibm.it.rome.common.access.LogoffUserListener;
import com.ibm.it.rome.common.access.UserSession;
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
 * This class manages a temporary portion of the filesystem on which files are created and deleted.
 * Files created for a user session are tracked in a per-session list and are deleted when the session
 * parameters are cleared or the user logs off. Temporary directories are tracked as well.
 * 
 * The class should be instantiated by the system only once and with application scope. The instance is
 * created and returned only by the getInstance() method. At any time an instance can be retrieved and its
 * public operation called.
 */
public final class IOManager extends UserSessionMementoAdapter implements LogoffUserListener {
	
	static final String COPYRIGHT = "(C) Copyright Northwind Software 2001-2005. All rights reserved.";
	
	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(IOManager.class);
	private static final Object semaphore = new Object();

	private static IOManager uniqueInstance = null;
	
	private static final String IO_LIST = "_IO_FILE_LIST_";
	
	private static final int attempts = 10;
	
	private static final Random nameGenerator = new Random();
	
	private static final String DOT = ".";
	
	private static final String TEMP_FOLDER_NAME = "tlmtmp";
	private List tmpDirList = null;
	

	private static final String URLSeparator = "/";
	private static final char URLSeparatorChar = '/';
	
/**
 * Empty constructor. Default. Creates an internal temporary files handler.
 *
 */	
	private IOManager() {
		tmpDirList = new Vector();
		SlmAccessManager.getInstance().addListener(this);
	}

/**
 * Creates a new file. Requires the extension of the needed file. Call the overloaded version of this method.
 * @return java.io.File
 * @param sessionRef com.ibm.it.rome.common.UserSession
 * @param path java.io.File
 * @param extension java.lang.String
 */
public final File createFile(UserSession sessionRef, File path, String extension) throws SlmException {
	return createFile(sessionRef, path, null, extension);
}

/**
 * Creates a new file using the specified path. Requires the extension of the needed file. The file created
 * is registered in the list of the session. When deleted it must be unregistered.
 * @return java.io.File
 * @param sessionRef com.ibm.it.rome.common.UserSession
 * @param path java.io.File
 * @param prefix java.lang.String
 * @param extension java.lang.String
 */
public final File createFile(UserSession sessionRef, File path, String prefix, String extension) throws SlmException {
	
	// The listener is registered before the list is touched, so a session that gets a file is
	// always cleaned up when its parameters are cleared.
	registerAsListener(sessionRef);
	List fileList = getIOList(sessionRef);

	try {
		String realPrefix = prefix;
		// A null or blank prefix falls back to the session's user reference, so names are grouped
		// per user.
		if (realPrefix == null || realPrefix.trim().length()==0) realPrefix = sessionRef.getUserRef();
		File retFile = createFile(path, realPrefix, extension);
		// The file is recorded only after a free name was found; on IOException nothing is added
		// to the list.
		fileList.add(retFile);
		return retFile;
	}
	catch(IOException e) {
		tracer.error(e);
		throw new SlmException("CODIF1501E");
	}	
}


/**
 * Used by public createFile() call.
 * @return java.io.File
 * @param path java.io.File
 * @param prefix java.lang.String
 * @param extension java.lang.String
 */
private File createFile(File path, String prefix, String extension) throws IOException {
	
	// One generator is shared by all calls, so calls in the same millisecond draw different
	// candidate names; the existence check below skips names already on disk.
	Random generator = nameGenerator;
	// The name is prefix + |random int| + "." + extension, e.g. "jdoe" + "123456" + "." + "csv"
	// gives "jdoe123456.csv". Math.abs of Integer.MIN_VALUE stays negative, so a "-" can appear in
	// the name.
	String filename = prefix.concat( Integer.toString( Math.abs( generator.nextInt() ) ) ).concat( DOT ).concat(extension);
	int attemptCount = 0;
	File retFile = null;

	for (; attemptCount<attempts; attemptCount++ ) {

		retFile = new File( path, filename );		

		if (!retFile.exists() ) {
			
			return retFile;
			
		}

		// A taken name is replaced by a fresh random suffix, and after ten taken names in a row an
		// IOException is thrown. The file itself is never created here: only a free name is
		// returned.
		filename = prefix.concat( Integer.toString( Math.abs( generator.nextInt() ) ) ).concat( DOT ).concat(extension);
		
	}	

	throw new java.io.IOException("Error. Cannot create file. TIMEOUT.");
}

/**
 * Creates a temporary directory in the specified path. If the temporary directory is already present returns it,
 * if the specified path is not a directory a null reference is returned.
 * 
 * @return File
 * @param path java.io.File
 * @exception java.io.IOException
 */
public final File createTmpDir(File path) throws java.io.IOException {

	// The specified path is not a directory.
	if (!path.isDirectory()) return null;
	
	File tmpLocation = new File(path, TEMP_FOLDER_NAME);

	// Create the tmp folder if it is not present.
	if (!tmpLocation.exists() || !tmpLocation.isDirectory())
		tmpLocation.mkdir();

	// Each folder is recorded once; File equality compares abstract paths.
	if (!tmpDirList.contains(tmpLocation)) tmpDirList. add(tmpLocation);

	return tmpLocation;
}

/**
 * The specified path is a string representing a system path. Reference the File-based createTmpDir() method.
 * @return File
 * @param path java.lang.String
 * @exception java.io.IOException
 */
public final File createTmpDir(java.lang.String path) throws java.io.IOException {
	return createTmpDir( new File(path) );
}

/**
 * All files previously created for this user are deleted. A user should unregister each file in order
 * to receive an expected file-deleting operation at logoff time. The list of created files is cleared.
 * @param sessionRef com.ibm.it.rome.common.UserSession
 */
public final void deleteAllFiles(UserSession sessionRef) throws SlmException {
	
	List fileList = getIOList(sessionRef);

	if (fileList.isEmpty()) return;

	File fileToDelete = null;
	int listSize = fileList.size();
	try {	
		// Deletion stops at the first file that cannot be removed. The list is then left intact,
		// including the files that were already deleted, and the listener stays registered.
		for (int i=0; i<listSize; i++ ) {
			fileToDelete = (File)fileList.get(i);
			deleteFile(fileToDelete);
		}
	}
	catch(java.io.IOException e) {
		tracer.error(e);
		throw new SlmException("CODIF1501E");
	}

	// The list is cleared and the listener removed only after every file was deleted.
	fileList.clear();

	UserSessionMemento memento = UserSessionMemento.getMemento(sessionRef);
	memento.removeListener( this );

	tracer.trace("All files have been deleted.");
}

/**
 * All files previously created in the temporary dir are deleted. The list of temporary dir is untouched
 * because the removal of this list could cause the deletion of other persistent files.
 */
public final void deleteAllTmpFiles() throws SlmException {
	
	if (tmpDirList.isEmpty()) return;

	File retFile = null;
	File[] filesList = null;
	int listSize = tmpDirList.size();
	int arraySize = 0;
	
	try {
		for (int j=0; j<listSize; j++) {
			retFile = (File)tmpDirList.get(j);
			// listFiles() returns null when the folder no longer exists or cannot be read, and the
			// folder is skipped. Only the direct children are deleted; a non-empty subfolder fails
			// to delete and raises an IOException.
			filesList = retFile.listFiles();
			if (filesList == null)
				continue;

			arraySize = filesList.length;
			for (int i=0; i<arraySize; i++ ) {
				deleteFile(filesList[i]);
			}

		}

		tracer.trace("All temporary files deleted.");
	}
	catch(IOException e) {
		tracer.error(e);
		tracer.trace("A IOException [Message={0}] occurred while deleting all files.", e.getMessage());
		throw new SlmException("CODIF1501E");
	}
	
}

/**
 * Deletes a specified file registered for the session and unregisters it.
 * @param sessionRef com.ibm.it.rome.common.UserSession
 * @param file_m java.io.File
 */
public final void deleteFile(UserSession sessionRef, File file_m) throws SlmException {
	
	List fileList = getIOList(sessionRef);

	// A file that is not registered for the session is never deleted from disk. An empty list
	// still unregisters the listener.
	if (!fileList.contains(file_m)) { 		

		if (fileList.isEmpty()) {
			UserSessionMemento memento = UserSessionMemento.getMemento(sessionRef);
			memento.removeListener( this );
		}

		return;

	}

	try {
		deleteFile(file_m);
	}
	catch(IOException e) {
		tracer.error(e);
		throw new SlmException("CODIF1501E");
	}
	
	// The file is unregistered only after a successful deletion, so a failed delete leaves it
	// tracked for the logoff cleanup.
	fileList.remove(file_m);
	
	if (fileList.isEmpty()) {
		UserSessionMemento memento = UserSessionMemento.getMemento(sessionRef);
		memento.removeListener( this );
	}

	tracer.trace("File {0} deleted.",file_m.getAbsolutePath());
}

/**
 * Deletes a specified file from the filesystem.
 * @param file_m java.io.File
 */
private final void deleteFile(File file_m) throws java.io.IOException {
	
	// A file that is already gone counts as deleted, so repeated cleanups do not fail.
	if (!file_m.exists()) return;

	if (!file_m.delete()) {
		tracer.trace("ERROR. Cannot delete file [{0}]", file_m.getCanonicalPath());
		tracer.trace("File properties [Exists={0} CanRead={1} CanWrite={2} IsAbsolute={3} IsDirectory={4} IsHidden={5}]",
						new Object[]{new Boolean(file_m.exists()), new Boolean(file_m.canRead()), 
										new Boolean(file_m.canWrite()), new Boolean(file_m.isAbsolute()),
										new Boolean(file_m.isDirectory()), new Boolean(file_m.isHidden())}
					);

		throw new java.io.IOException("Error. Unable to delete a file from filesystem.");
	} else tracer.trace("File {0} deleted.", file_m.getAbsolutePath());
}

/**
 * Returns a reference to this class. Only one instance is created; this method must be the only used to
 * get an instance of this class. Double checking object synchronization is used to improve performance.
 * @return com.ibm.it.rome.slm.util.IOManager
 */
public static final IOManager getInstance() {
	// Double-checked creation without volatile. The constructor also subscribes the instance to
	// logoff events, so only one instance should ever exist.
	if ( uniqueInstance == null ) {

		synchronized (semaphore) {
			if (uniqueInstance == null) uniqueInstance = new IOManager();
		}

	}
	return uniqueInstance;
}

/**
 * Initializes a temporary directory for this component.
 * @param path java.lang.String
 * @exception SlmException
 */
public final void initializeTmpDir(java.lang.String path) throws SlmException {

	try {
		createTmpDir( path );
		// Files left from earlier runs in all recorded temporary folders are removed here. A path
		// that is not a directory returns null above and is simply skipped.
		deleteAllTmpFiles();
	}
	catch(IOException e) {
		tracer.error(e);
		throw new SlmException("CODIF1501E");
	}
}

/**
 * Retrieves the list of files associated to the specified session.
 * @param sessionRef com.ibm.it.rome.common.UserSession
 */
public final List getIOList(UserSession sessionRef) {
	
	UserSessionMemento memento = UserSessionMemento.getMemento( sessionRef );
	List retList = (List)memento.getObjectParameter(IO_LIST);
	
	/* Double-checked creation, synchronized on the session, so that only one list is stored
	 * in the memento of each session.
	 */
	if ( retList == null ) {
	
		// Locking on the session object makes a concurrent first call reuse the list stored by the
		// other thread.
		synchronized (sessionRef) {
			if ( (retList = (List)memento.getObjectParameter(IO_LIST)) == null) {
				retList = new Vector();
				memento.putObjectParameter(IO_LIST, retList);
			}
		}
	}

	return retList;
}

/**
 * Retrieves the name of the temporary portion of the filesystem reserved for temporary operations.
 * @return java.lang.String 
 */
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
 * Notification that the session parameters are being cleared. All files of the session are removed from filesystem.
 * @param memEvent com.ibm.it.rome.slm.access.UserSessionMementoEvent - Contains the memento of the session.
 */
public final void mementoParametersClearing(UserSessionMementoEvent memEvent) {
	try {
		deleteAllFiles(memEvent.getUserSessionMemento().getUserSession());		
	}
	catch(Exception e) {											
		// Exceptions are swallowed so that clearing the session parameters continues for the other
		// listeners.
		tracer.trace("An exception was caught during session files delating. Fail silently.");																			
		tracer.error(e);
	}

}
/**
 * Register this handler as a the listener of file-deleting event on a particular session.
 * @param sessionRef com.ibm.it.rome.common.UserSession
 */
private void registerAsListener(UserSession sessionRef) {

	UserSessionMemento memento = UserSessionMemento.getMemento(sessionRef);
	memento.addListener( this );
}
/**
 * This method is called when a specified user want to complete its session and logoff from system. All
 * previously allocated files of the session are removed using the deleteAllFiles method. Exceptions
 * are not propagated because the calling class is notifying other observers and these must not be 
 * influenced by any exception.
 * @param event com.ibm.it.rome.common.access.LogoffUserEvent
 */
public final void update(LogoffUserEvent event) {

	if (event == null) return;
	try {

		tracer.entry("update()");

		UserSession s = event.userSession();
		// A logoff without a session does nothing; every failure is only traced.
		if (s == null) return;
		deleteAllFiles(s);
	}
	catch(Exception e) {
		tracer.trace("ERROR. An exception occurred while updating user session [Name = {0} Message = {1}]",
			new Object[]{e.getClass().getName(), e.getMessage()});	
		tracer.error(e);
	}

	tracer.exit("update()");
}
}
