package com.ibm.it.rome.slm.util;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Random;

/**
 * This class manages the creation, the removal
 * of temporary files used by the SLM.
 */

public final class SlmTempFileManager {
	static final String COPYRIGHT = "(C) Copyright Example Corporation 2005. All rights reserved.";

	/**
	 * The trace feeder to be used for tracing
	 */
	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(SlmTempFileManager.class);

	/**
	 * semaphore used for synchronization
	 */
	private static final Object semaphore = new Object();
	
	/**
	 * Created lazily by getInstance(); there is one instance per class loader, so the parent
	 * folder and folderName are shared by every caller.
	 */
	private static SlmTempFileManager uniqueInstance = null;
	
	/**
	 * this value tells how many time the createTmpFile
	 * try to get a unique file name.
	 */
	private static final int attempts = 10;
	
	private static final String DOT = ".";
	
	public static final String TEMP_FOLDER_NAME = "agentUpgrade";
	
	private static final String UTF_8_ENCODING = "UTF8";
	
	private static final String KEY_VALUE_SEPARATOR = " = ";
	
	/**
	 * The default Unix/Linux Path separator
	 */
	private static final String UNIX_SEPARATOR = "/";
	
    /**
     * Set only by initializeTmpDir, after the folder exists, so a non-null value means
     * initialization has already run and a second call is skipped.
     */
    private String folderName = null;
    /**
     * Stays null until createTmpDir succeeds; while it is null, files resolve against the working
     * directory and the delete methods do nothing.
     */
    private File parent = null;
    private final static String WINDOWS_LINE_SEPARATOR = "\r\n";
    
    private final static String UNIX_LINE_SEPARATOR = "\n";
	
	/**
	 * Private constructor
	 *
	 */
	private SlmTempFileManager() {
	}
	
	/**
	 * This method creates a unique File on 
	 * the SLM temp folder.<br>
	 * It dynamically creates a random name 
	 * using the prefix and the suffix submitted.<br>
	 * The name is composed by:<br>
	 * <code>prefix + Abs(Random.nextInt()).suffix</code>
	 * @param prefix The prefix used to dynamically compose the file name
	 * @param suffix The suffix used to dynamically compose the file name
	 * @return The unique File
	 * @throws java.io.IOException if is not possible to create a unique file
	 */	
  public File createTmpFile(String prefix, String suffix) throws IOException {
            // Seeded with the clock, so two managers seeded in the same millisecond produce the
            // same sequence of names.
            Random rnd = new Random(System.currentTimeMillis());
            File f = null;
            for (int i = 0; i < attempts; i++) {
              // Math.abs(Integer.MIN_VALUE) is still negative, so a name can rarely hold a minus
              // sign, e.g. "up-2147483648.txt" for prefix "up" and suffix "txt".
              String fileName = prefix.concat(Integer.toString(Math.abs(rnd.nextInt()))).concat(DOT).concat(suffix);
              f = parent != null ? new File(parent, fileName) : new File(fileName);
              // This only checks that the name is free and returns the File without creating it,
              // so another process could take the same name before the caller writes to it.
              if (!f.exists()){
                return f;
              }
            }
            // Reached only after all ten generated names already exist.
            throw new IOException("Error. Cannot create file. TIMEOUT.");
  }
  
  
  /**
   * This method creates the file that represents received criteria,
   * if this files already exists then it returns this file.
   * @param fileName The file name
   * @return the File object
 	 */
  public File createTmpFile(String fileName) {
             // The file is neither created nor checked; an existing file of that name is returned
             // as is and will be overwritten by writeOnFile.
             File f = parent != null ? new File(parent, fileName) : new File(fileName);
            return f;
  }


  
  public String getWebDocTempLocation() {
    // The web-doc location must already end with a separator, because the folder name is appended
    // directly and a "/" is added after it.
    return SlmRoot.getInstance().getWebDocFileLocation().concat(getTmpFolderName()).concat(UNIX_SEPARATOR);
  }
  
  /**
   * It creates the temp folder if it doesn't exists yet.
   * @throws IOException if is impossible to create the temp folder.
   */
  private final File createTmpDir(File baseDir) throws IOException {
    // The base folder must already exist; only the one subfolder under it is created.
    if(!baseDir.isDirectory()) {
      throw new IOException(baseDir.getCanonicalPath()+" is not a valid folder ");
    }
    File tmpDir = new File(baseDir, getTmpFolderName());
    if (!tmpDir.exists() || !tmpDir.isDirectory()) {
      // The result of mkdir is ignored, so parent is set even when creation fails, and later
      // writes into it then throw.
      tmpDir.mkdir();
    }
    parent = tmpDir;
    return parent;
  }
  
  
  public final File createTmpDir(String facilityDir) throws IOException {    
    return createTmpDir(new File(facilityDir));
  }


  /**
   * This method writes the properties passed within a temporary file.
   * The format of the properties in the file depends on the source platform 
   * of the agent upgrade request.
   * @param fileName The name of the file to write
   * @param properties Properties written within the file
   * @param isNIXPlatform The source platform of the agent upgrade request
   * @return The name of the file that contains the properties
   * @throws UnsupportedEncodingException if UTF-8 isn't supported
   * @throws IOException if the file cannot be opened for writing
   */
  public final String writeOnFile(String fileName, Properties properties, boolean isNIXPlatform) 
  	throws UnsupportedEncodingException, IOException{
  	PrintWriter fileWriter = null;
  	
        File file = createTmpFile(fileName);      
        java.io.FileOutputStream fout;
        // Opening the stream truncates any existing file of the same name.
        fout = new java.io.FileOutputStream(file);
        fileWriter = new java.io.PrintWriter(new java.io.OutputStreamWriter(
          fout, UTF_8_ENCODING));
            
        // Properties iterates in hash order, so the lines have no fixed order and defaults from a
        // parent Properties are not written.
        Enumeration keys = properties.keys();
        String key;
        String value;
        while(keys.hasMoreElements()) {
          key = (String)keys.nextElement();
          value = properties.getProperty(key);
          // Key and value are written raw, not escaped as Properties.store would do, so a value
          // containing a line break spans several lines.
          fileWriter.print(key + KEY_VALUE_SEPARATOR + value);
          if(isNIXPlatform) {
            fileWriter.print(UNIX_LINE_SEPARATOR);
          } else {
            fileWriter.print(WINDOWS_LINE_SEPARATOR);
          }        
         }
      
    // The writer is closed only on the normal path; if an exception is thrown before this line the
    // file stays open.
    FileUtils.closeStream(fileWriter);  
    return file.getName();
  }
  
  public final String serializeFileOnString(String fileName) throws IOException{
    File file;
    if(parent == null) { 
      file = new File(fileName);
    } else {
      file = new File(parent, fileName);
    }
    
    FileChannel read = new FileInputStream(file).getChannel();
    // The whole file is read into one buffer, so files larger than Integer.MAX_VALUE bytes are not
    // supported.
    ByteBuffer buffer = ByteBuffer.allocate((int)read.size());
    // A single read call is assumed to fill the buffer.
    read.read(buffer);
    read.close();
    
    try{
      // The file is deleted once read; a failed delete is only traced and the content is still
      // returned.
      deleteTempFile(fileName);      
    } catch(SlmException e) {
      tracer.trace("An error occurred when deleting the temp file "+file.getCanonicalPath());
    }
    // The bytes are decoded as UTF-8, matching the encoding used by writeOnFile.
    return new String(buffer.array(), UTF_8_ENCODING);
  }

  
  /**
  * This method deletes all the files in the SLM temp folder.
  * @throws SlmException if an IOException occurs when deleting the files
  */
  public final void deleteAllTmpFiles() throws SlmException{
    if(parent == null) {
      return;
    }
    // listFiles returns null if parent is not a readable folder: nothing to delete.
    File[] fileArray = parent.listFiles();
    if (fileArray == null) {
      return;
    }
    int fileNumber = fileArray.length;
    if (fileNumber==0){
      return;
    }
    File currFile = null;
    try{
      for (int i = 0; i < fileNumber; i++){
        currFile=fileArray[i];
        // Stops at the first file that cannot be deleted, leaving the rest in place; a subfolder
        // that is not empty fails here.
        deleteFile(currFile);
     }
     tracer.trace("All files have been deleted.");
    }catch(IOException e){
      tracer.error(e);
        throw new SlmException("CODIF1501E");
    }
  }

  public final void deleteTempFile(String fileName) throws SlmException {
    // Does nothing when no temp folder has been set.
    if(parent == null) return;
    File file = null;
    try {
      file = new File(parent, fileName);
      deleteFile(file);
    } catch(IOException e) {
      tracer.error(e);
      throw new SlmException("CODIF1501E");
    }
    tracer.trace("File {0} deleted.", file.getAbsolutePath());
  }
  
  
  /**
   * A file that is already missing counts as deleted.
   */
  private final void deleteFile(File file) throws IOException {
    if(!file.exists()) {
      return;
    }
    if (!file.delete()) {
        tracer.trace("ERROR. Cannot delete file [{0}]",file.getCanonicalPath());
        tracer.trace("File properties [Exists={0} CanRead={1} CanWrite={2} IsAbsolute={3} IsDirectory={4} IsHidden={5}]",
          new Object[]{
            new Boolean(file.exists()),
            new Boolean(file.canRead()),
            new Boolean(file.canWrite()),
            new Boolean(file.isAbsolute()),
            new Boolean(file.isDirectory()),
            new Boolean(file.isHidden())
          });
        throw new IOException("Error. Unable to delete a file from filesystem.");
      }
      tracer.trace("File {0} deleted.", file.getAbsolutePath());
  }
  
  /**
   * Double-checked locking on a field that is not volatile; the inner check stops two threads from
   * each creating an instance.
   */
  public static final SlmTempFileManager getInstance() {
    if(uniqueInstance == null) {
      synchronized(semaphore){
        if(uniqueInstance == null) {
          uniqueInstance = new SlmTempFileManager();
        }
      }
    }
    return uniqueInstance;       
  }
  
  /**
   * Runs only once per instance; after a successful call, later calls with a different folder are
   * ignored.
   */
  public final synchronized void initializeTmpDir(String facilityDir) throws SlmException{
    if(folderName!=null){
      return;
    }
    try{
      createTmpDir(facilityDir);
    } catch(IOException e) {
      tracer.error(e);
      throw new SlmException("CODIF1501E");
    }
    // Adds a separator only when one is missing, e.g. "/opt/x" becomes "/opt/x/agentUpgrade" on
    // Unix.
    this.folderName = facilityDir.endsWith(File.separator) ? facilityDir.concat(getTmpFolderName()) : facilityDir.concat(File.separator).concat(getTmpFolderName());
  }
  
  public final static String getTmpFolderName(){
    return TEMP_FOLDER_NAME;
  }  
}
