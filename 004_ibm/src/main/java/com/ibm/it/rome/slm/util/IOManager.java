package com.ibm.it.rome.slm.util;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

/**
 * <i><b>IOManager.java</b></i><br>
 * This class provides a set of static utility methods for basic I/O operations<br>
 * <p>
 */
public final class IOManager {
 
	//
	// fields
	//
	// this code is used to provide copyright notice
	//
	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;  
	
	
	//
	// tracer
	//
	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(IOManager.class);
	
	//
	// semaphore
	//
	private static final Object semaphore = new Object();
	
	//
	// uniqueInstance
	//
	private static IOManager uniqueInstance = null;
	
	//
	// TEMP_FOLDER_NAME
	//
	private static final String TEMP_FOLDER_NAME = "tlmtmp";

	/**
	 * List containing the temporary folders used by the application,
	 * whose content is removed by deleteAllTmpFiles.
	 */
	private List tmpDirList = null;
	
	/**
	 * The String and char forms must stay the same separator.
	 */
	private static final String	URLSeparator     		= "/";
	private static final char	URLSeparatorChar        = '/';

	/**
	 * Private constructor.
	 */
	private IOManager() {
		//
		// Initialize the tmpDirList
		//
		tmpDirList = new Vector();
	}
	
	/**
	 * Create a temporary directory. If this directory already exists returns the File object
	 * corresponding to it, otherwise try to create it and to get the File object corresponding
	 * to it. If the parent is not a directory return null.
	 * 
	 * @param dir the parent directory (used to split the mutually exclusive requests) within
	 * the temp directory will be created.
	 * 
	 * @return the File object corresponding to the temp directory.
	 * 
	 * @throws IOException
	 */
	public final File createTmpDir(File dir) throws IOException{
		// Returns null only when the parent is not a directory; a failed mkdir is not detected, so
		// the caller may get a directory that does not exist.
		File tmpDir = null;
		//
		// If dir doesn't exist, can't create the TmpDir
		//
		if (!dir.isDirectory())
			return null;

		//
		// Try to obtain tmp dir at dir level, if not exists we must create it
		//
		tmpDir = new File(dir, TEMP_FOLDER_NAME);

		// If a plain file already has the name "tlmtmp", mkdir fails and the file is still
		// returned and registered.
		if (!tmpDir.exists() || !tmpDir.isDirectory()) {
			tmpDir.mkdir();
		}

		//
		// Check whether the /tlmtmp directory is in the tmpDirList array
		//
		if (!tmpDirList.contains(tmpDir)) {
			// Registered directories stay in the list for the life of the singleton, so each call
			// to deleteAllTmpFiles empties all of them.
			tmpDirList.add(tmpDir);
		}

		return tmpDir;
	}

	/**
	 * Create a temporary directory passing the parent dir path.
	 * 
	 * @param dirPath the parent directory path (used to split the mutually exclusive requests)
	 * within the temp directory will be created.
	 * 
	 * @return the File object corresponding to the temp directory.
	 * 
	 * @throws IOException
	 */
	public final File createTmpDir(String dirPath) throws IOException {
		// The path is not checked here; the File overload's isDirectory check handles a missing
		// directory.
		return this.createTmpDir(new File(dirPath));
	}

	/**
	 * Delete all the files contained in the temporary directories managed by the
	 * IOManager.
	 */
	public final void deleteAllTmpFiles() throws SlmException {
		File tmpDir = null;
		File[] fileList;
		int dirListSize = 0;

		//
		// Ensure that are tmp directories
		//
		if (tmpDirList.isEmpty())
			return;

		try {
			//
			// Delete all files contained in the tmp directory
			//
			dirListSize = tmpDirList.size();

			for (int i = 0; i < dirListSize; i++) {
				tmpDir = (File) tmpDirList.get(i);

				// listFiles returns null when the directory has gone, and the directory is skipped.
				fileList = tmpDir.listFiles();
				if (fileList == null)
					continue;

				for (int j = 0; j < fileList.length; j++) {
					// Only direct children are removed; a subdirectory that still has content
					// fails to delete and stops the whole pass.
					deleteFile(fileList[j]);
				}
			}
		} catch (IOException e) {
			tracer.error(e);
			tracer.trace("A IOException [Message={0}] occurred while deleting all files.", e.getMessage());
			// The first file that cannot be deleted stops the pass, leaving files in later
			// directories in place.
			throw new SlmException("CODIF1501E");
		}
		tracer.trace("All temporary files deleted.");
	}

	/**
	 * Deletes a file.
	 * 
	 * @param file the file to delete
	 * 
	 * @throws IOException if I/O problems occur
	 */
	private final void deleteFile(File file) throws IOException {
		//
		// Ensure file exists
		//
		if (!file.exists())
			return;

		//
		// Try to delete it
		//
		if (!file.delete()) {
			// Failure details are traced before throwing, because the IOException message does not
			// name the file.
			tracer.trace("ERROR. Cannot delete file [{0}]", file.getCanonicalPath());

			tracer.trace("File properties [Exists={0} CanRead={1} CanWrite={2} IsAbsolute={3} IsDirectory={4} IsHidden={5}]", new Object[] { new Boolean(file.exists()), new Boolean(file.canRead()), new Boolean(file.canWrite()), new Boolean(file.isAbsolute()), new Boolean(file.isDirectory()), new Boolean(file.isHidden())});

			throw new IOException("Error. Unable to delete a file from filesystem.");
		}

		tracer.trace("File {0} deleted.", file.getAbsolutePath());
	}

	/**
	 * Get instance of IOManager using lazy instantiation and double check idion.
	 * 
	 * @return the IOManager instance of this singleton
	 */
	public static final IOManager getInstance() {
		// The field is not volatile, so the unsynchronised first check relies on the platform's
		// memory model to see a fully built instance.
		if (uniqueInstance == null) {
			synchronized (semaphore) {
				if (uniqueInstance == null) {
					uniqueInstance = new IOManager();
				}
			}
		}

		return uniqueInstance;
	}

	/**
	 * Initialize the open space assigned to this server instance.
	 * 
	 * @param dirPath the output space path.
	 * 
	 * @throws SlmException
	 */
	public final void initializeTmpDir(String dirPath) throws SlmException {
		// Order matters: the directory must be registered before the cleanup, or the cleanup would
		// return early on an empty list.
		try {
			//
			// Create the temp directory ONLY if it doesn't exists
			//
			this.createTmpDir(dirPath);

			//
			// All files left in the temp dir are deleted
			//
			deleteAllTmpFiles();
		} catch (IOException e) {
			tracer.error(e);
			throw new SlmException("CODIF1501E");
		}
	}

	/**
	 * Get the temp folder name
	 */
	public static final String getTmpFolderName() {
		return TEMP_FOLDER_NAME;
	}

	/**
	 * Get the URL Separator used in entering the parameters in the servlet. 
	 * 
	 * @return the URL Separator used in entering the parameters in the servlet.
	 */
	public static final String getURLSeparator() {
		return URLSeparator;
	}

	/**
	 * Get the URL Separator char used in entering the parameters in the servlet. 
	 * 
	 * @return the URL Separator char used in entering the parameters in the servlet.
	 */
	public static final char getURLSeparatorChar() {
		return URLSeparatorChar;
	}
}
