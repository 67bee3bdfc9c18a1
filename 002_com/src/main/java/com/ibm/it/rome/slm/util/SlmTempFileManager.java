package com.ibm.it.rome.slm.util;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Random;

/**
 * Singleton that owns one temp folder, named by TEMP_FOLDER_NAME, and creates, serializes and
 * deletes files inside it. Until createTmpDir or initializeTmpDir has set the parent folder, paths
 * resolve against the working directory and the delete methods do nothing.
 */
public final class SlmTempFileManager {

	final static String COPYRIGHT = "(C) Copyright Sample Vendor 2005. All rights reserved."; 

	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(SlmTempFileManager.class);

	// Singleton SlmTempFileManager class instance
	private final static Object semaphore = new Object();
	private static SlmTempFileManager uniqueInstance = null;	
	
	// The structure for managing the temp files population
	private final static int attempts = 10;
	private final static String DOT = ".";
	public final static String TEMP_FOLDER_NAME = "agentUpgrade";

	private String folderName = null;
	
	// Constants for file writing
	private final static String UTF_8_ENCODING = "UTF8";
	private final static String KEY_VALUE_SEPARATOR = " = ";
	private final static String UNIX_SEPARATOR = "/";
	private File parent = null;

	// Constants for end-of-line character
	private final static String WINDOWS_LINE_SEPARATOR = "\r\n";
	private final static String UNIX_LINE_SEPARATOR = "\n";
	
	
	private SlmTempFileManager() {}

	/**
	 * Returns an unused File of the form prefix + random non-negative int + "." + suffix. The file
	 * itself is not created, so another caller can still take the name before this one writes it.
	 */
	public File createTmpFile (String prefix, String suffix) throws IOException {
		
		// The seed comes from the clock, so two calls in the same millisecond try the same
		// sequence of names.
		Random random = new Random(System.currentTimeMillis());
		File file = null;

		// After attempts (10) names that all already exist, the method gives up with an
		// IOException.
		for (int i=0; i<attempts; i++) {
			// Math.abs(Integer.MIN_VALUE) stays negative, so in that one case the name gets a
			// leading minus sign.
			String fileName = prefix.concat(Integer.toString(Math.abs(random.nextInt()))).concat(DOT).concat(suffix);
			file = parent != null ? new File(parent, fileName) : new File (fileName);
			if (!file.exists())
				return file;
		}

		// If we are here, it means that for {attempts} time we could not generate a standalone file. :-(
		throw new IOException("Error. Cannot create file. TIMEOUT.");
	}

	/**
	 * Only builds the path under parent; it neither creates the file nor checks whether it exists.
	 */
	public File createTmpFile (String fileName) {
		return parent != null ? new File(parent, fileName) : new File (fileName);
	}
	
	public String getWebDocTempLocation () {
		return SlmRoot.getInstance().getWebDocFileLocation().concat(TEMP_FOLDER_NAME).concat(UNIX_SEPARATOR);
	}
	
	/**
	 * The argument must be an existing directory. The agentUpgrade subfolder is created if it is
	 * missing, and it becomes the parent for every later temp path.
	 */
	private final File createTmpDir (File file) throws IOException {
		
		if (!file.isDirectory()) 
			throw new IOException(file.getCanonicalPath() + " is not a valid folder ");
		
		File tmpDir = new File (file, TEMP_FOLDER_NAME);
		// The result of mkdir is ignored, so a failed creation shows up only when a file is later
		// written there.
		if (!tmpDir.exists() || !tmpDir.isDirectory())
			tmpDir.mkdir();

		this.parent = tmpDir;
		return tmpDir;
	}

	public final File createTmpDir(String fileName) throws IOException {
		return createTmpDir (new File(fileName));
	}
	
	/**
	 * Writes each property as "key = value" in UTF-8, ending lines with LF when isUnix is true and
	 * CRLF otherwise. The file sits under parent and is overwritten if it exists. Line order
	 * follows the Properties enumeration, which is not sorted.
	 */
	public final String writeOnFile (String fileName, Properties properties, boolean isUnix) throws UnsupportedEncodingException, IOException { 
		
		String key = null, value = null;
		PrintWriter out = null;
		File file = createTmpFile (fileName);
		FileOutputStream fos = new FileOutputStream(file);
		
		// Create an output stream
		out = new PrintWriter (new OutputStreamWriter (fos, UTF_8_ENCODING));

		// Cycle on the Properties Collection
		for (Enumeration propertyKeys=properties.keys(); propertyKeys.hasMoreElements();) {
			// The cast fails with ClassCastException if a key that is not a String has been put
			// into the Properties.
			key   = (String)propertyKeys.nextElement();
			value = properties.getProperty(key);

			// Write the full line (key + " = " + value)
			out.print(key + KEY_VALUE_SEPARATOR + value);

			// Push the end-of-line
			if (isUnix)
				out.print(UNIX_LINE_SEPARATOR);
			else
				out.print(WINDOWS_LINE_SEPARATOR);
		}

		// Closing the PrintWriter also closes fos underneath it.
		FileUtils.closeStream(out);
		
		// return the name of the written file
		return file.getName();
	}

	/**
	 * Reads the whole file into memory as UTF-8 text, then deletes it. A failed delete is only
	 * traced, so the content is still returned.
	 */
	public final String serializeFileOnString(String fileName) throws IOException {

		// Create a File instance
		File file = parent != null ? new File(parent, fileName) : new File(fileName);

		// Create the File input stream
		FileInputStream inputStream = new FileInputStream (file);
		FileChannel fileChannel = inputStream.getChannel();

		// Create a byte buffer and put all the file in it (only the first <size> bytes)
		ByteBuffer adminResponse = ByteBuffer.allocate((int)fileChannel.size());
		// A single read call, so the buffer is filled only if the channel delivers every byte in
		// one go.
		fileChannel.read(adminResponse);

		// Close the file channel and delete it from temp directory (whatever it costs) ;-(
		fileChannel.close();

		try {
			// Deletion happens only when parent is set; without it the file stays on disk.
			deleteTempFile (fileName);
		}
		catch (SlmException se) {
			tracer.trace("An error occurred when deleting the temp file " + file.getCanonicalPath());
		}

		// Return all the values contained in the file channel. ;-)
		return new String (adminResponse.array(), UTF_8_ENCODING);
	}
	
	/**
	 * Deletes every entry directly inside the parent folder. A non-empty subdirectory cannot be
	 * deleted, and that raises SlmException.
	 */
	public final void deleteAllTmpFiles() throws SlmException {
		
		if (parent == null)
			return;
		
		File dir = parent;
		File[] files = dir.listFiles();
		// listFiles returns null if parent is not a readable directory: nothing to delete.
		if (files == null)
			return;
		int nrOfFiles = files.length;
		File file = null;

		// No need to delete files that do not exist.
		if (nrOfFiles == 0)
			return;

		// Ok. Try to delete the other files
		try {
			for (int i=0; i<nrOfFiles; i++) {
				file = files[i];
				deleteFile(file);
			}
		}
		catch (IOException e) {
			tracer.error (e);
			// Stops at the first file that cannot be deleted, so the files after it are left in
			// place.
			throw new SlmException("CODIF1501E");
		}

		tracer.trace("All files have been deleted.");
	}

	/**
	 * Deletes one file inside parent. A missing file counts as success.
	 */
	public final void deleteTempFile(String fileName) throws SlmException {
		
		if (parent == null)
			return;
		
		File file = null;

		// Ok. Try to delete the file
		try {
			file = new File (parent, fileName);
			deleteFile(file);
		}
		catch (IOException e) {
			tracer.error(e);
			throw new SlmException("CODIF1501E");
		}

		// If we are here everything is ok
		tracer.trace("File {0} deleted.", file.getAbsolutePath());
	}

	/**
	 * Returns quietly when the file does not exist. When deletion fails, it traces the file's
	 * attributes and then throws.
	 */
	private final void deleteFile(File file) throws IOException {
		
		if (!file.exists()) 
			return;

		// Delete the current file from File System
		if (file.delete()) {
			tracer.trace("File {0} deleted.", file.getAbsolutePath());
		}
		// We cannot delete the file.
		else {
			tracer.trace("ERROR. Cannot delete file [{0}]", file.getCanonicalPath());
			tracer.trace("File properties [Exists={0} CanRead={1} CanWrite={2} IsAbsolute={3} IsDirectory={4} IsHidden={5}]", 
					new Object[] {new Boolean(file.exists()), new Boolean(file.canRead()), new Boolean(file.canWrite()), 
							new Boolean(file.isAbsolute()), new Boolean(file.isDirectory()), new Boolean(file.isHidden())});
			
			throw new IOException("Error. Unable to delete a file from filesystem.");
		}
	}

	// Factory static method
    public final static SlmTempFileManager getInstance() {
        
    	// Lazily create the singleton instance
  		if (uniqueInstance == null) {
  			// Double-checked locking. Because uniqueInstance is not volatile, another thread can
  			// see it set before the constructor has finished.
  			synchronized(semaphore) {
  				if (uniqueInstance == null) {
  					uniqueInstance = new SlmTempFileManager();
  				}
  			}
  		}

  		return uniqueInstance;
    }		

    /**
     * Only the first successful call creates the folder; later calls are ignored even if they pass
     * a different path. folderName is set only after createTmpDir succeeds, so a call that fails
     * can be retried.
     */
    public final synchronized void initializeTmpDir(String originalFolderName) throws SlmException {
    	
    	if (folderName == null) {
    		try {
				createTmpDir(originalFolderName);
			} catch (IOException e) {
				tracer.error(e);
				throw new SlmException("CODIF1501E");
			}
			// Stores the path of the agentUpgrade folder, adding a separator only when the input
			// does not already end with one.
			folderName = originalFolderName.endsWith(File.separator) ? originalFolderName.concat(TEMP_FOLDER_NAME)
					: originalFolderName.concat(File.separator).concat(TEMP_FOLDER_NAME);
    	}
	}
    
    public final static String getTmpFolderName () {
    	return TEMP_FOLDER_NAME;
    }

}
