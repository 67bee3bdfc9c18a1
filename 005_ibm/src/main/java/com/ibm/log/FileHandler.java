package com.ibm.log;

import com.ibm.log.util.LogUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilePermission;
import java.io.FilenameFilter;
import java.io.OutputStreamWriter;
import java.security.AccessControlException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * A <code>FileHandler</code> object extends <code>StreamHandler</code> to provide
 * log data to a specified file.
 * <P>
 * If log file rotation is in force, a set of files is managed by the <code>FileHandler</code>.
 * A rotation occurs automatically when the size of the current log file equals or exceeds the
 * maximum file size defined by <code>maxFileSize</code>, unless the maximum number of files is 1.
 * <P>
 * For example, if <code>fileName</code> = "alog.txt", log data is always written
 * to alog.txt. On rotation, the older files are renamed to alog2.txt, alog3.txt, ...
 * and alog.txt is renamed to alog1.txt.
 * <P>
 * If no extension exists in the name, the names are rotated from alog to alog1, alog2, ... alogN.
 * <P>
 * If file appending is disabled, log data is overwritten if the file name was previously used.
 * If file appending is enabled, log data is appended to the end of the file if it already exists.
 * File appending is ON by default.
 * <P>
 * The file specification can be an absolute path or a relative path. If the file specification is
 * a relative path, it is resolved against the current working directory of the JVM process in which
 * the <code>FileHandler</code> object runs.
 * <P>
 * The default file encoding is UTF-8.
 *
 */

public class FileHandler extends StreamHandler {
    private static final String CR = "(C) Copyright IBM Corp. 1999, 2001."; 

    static final long serialVersionUID = 8245488785648540818L;

    /**	Default file name */
    public static final String DEFAULT_FILE_NAME = "log.txt";

    /**	Required file permissions */
    public static final String FILE_PERM_RWD = "read,write,delete";

    /**	Default files to be alternated */
    protected static final int DEFAULT_FILES = 3;
    /**	Default file size */
    protected static final int DEFAULT_FILE_SIZE = 1024;
    /**	Default file encoding */
    protected static final String DEFAULT_ENCODING = "UTF8";
    
    /** Append to an existing file if true */
    private boolean appending = true;
    /**	Number of bytes currently in the current log file */
    protected transient long fileSize = 0;
    /**	The maximum number of files to be rotated */
    private int maxFiles = DEFAULT_FILES;
    /**	The maximum number of bytes to be written to the log file */
    private long maxFileSize = DEFAULT_FILE_SIZE * 1024;
    /** How strings are encoded in byte stream */
    private String encoding = DEFAULT_ENCODING;
    /**	The fully qualified file directory */
    private String fileDir = "";
    /**	The file name */
    private String fileName = DEFAULT_FILE_NAME;
    /** Used to store the working file name parts */
    private FileNameParts fileParts = new FileNameParts();


    /**
     * Create a <code>FileHandler</code> object.
     */
    public FileHandler() {
	super();
    }



    /**
     * Create a <code>FileHandler</code> object for the specified <code>handler</code> name.
     *
     * @param handler The <code>FileHandler</code> name.
     * @see #setName
     */
    public FileHandler(String handler) {
	super(handler);
    }



    /**
     * Create a <code>FileHandler</code> object for the specified <code>handler</code> and
     * <code>fileName</code>.
     *
     * @param handler String The <code>FileHandler</code> name.
     * @param fileName The file name.
     * @exception AccessControlException if operating in a SecurityManager environment and 
     * the file can not be accessed.
     * @see #setName
     * @see #setFileName
     */

    public FileHandler(String handler, String fileName) throws AccessControlException {
	super(handler);
	setFileName(fileName);
    }



    /**
     * Create a <code>FileHandler</code> object for the specified <code>handler</code>,
     * <code>fileName</code>, and <code>encoding</code>.
     *
     * @param handler String The <code>FileHandler</code> name.
     * @param fileName String The file name.
     * @param encoding String The string encoding used in the stream bytes.
     * @exception AccessControlException if operating in a SecurityManager environment and 
     * the file can not be accessed.
     * @see #setName
     * @see #setFileName
     * @see #setEncoding
     */

    public FileHandler(String handler, String fileName, String encoding) throws AccessControlException {
	this(handler, fileName);
	setEncoding(encoding);
    }



    /**
     * Builds a <code>FileNameParts</code> structure that has the full file path, the file 
     * path, the filename, and the file extension.
     * If <code>fileDir</code> is specified, it is combined with the filename to form
     * the file specification. If fileDir is not specified, use fileName
     * as specified. A relative result is resolved against the current working directory.
     *
     * @param fileName The file for which to build the name parts.
     * @param fileDir The directory for which to build the name parts.
     * @return the file name parts.
     */
    protected FileNameParts buildWorkingFileParts(String fileName, String fileDir) {
	File file;
	String absFile, dir = null, fullFile = null, name;
	FileNameParts work;

	fullFile = fileName;

	// An empty or null directory leaves fileName to be resolved against the working directory. For
	// example, dir "logs" and name "alog.txt" give "logs/alog.txt", using the platform separator.
	if (fileDir != null && !fileDir.equals("")) {
	    fullFile = fileDir.replace('/', File.separatorChar);
	    if (!fullFile.endsWith(File.separator)) {
		fullFile += File.separator;
		}
	    fullFile += fileName;
	    }
	fullFile = fullFile.replace( '/', File.separatorChar);
	// The working name is fixed as an absolute path at this point, so a later change of working
	// directory does not move the log.
	absFile = new File(fullFile).getAbsolutePath();
	file = new File(absFile);
	dir = file.getParent();
	if (dir != null) {
	    // The directory keeps a trailing separator because other methods join it directly to bare
	    // file names.
	    if (!dir.endsWith(File.separator)) {
		dir += File.separator;
		}
	    }
	name = file.getName();
	// Only the last dot splits the name, so "a.b.txt" gives base "a.b" and extension ".txt". A
	// name with no dot has a null extension, which the rotation code checks for.
	int i = name.lastIndexOf('.');
	String baseName = null;
	String fileExt = null;
	if (i == -1) {
	    baseName = name;
	    fileExt = null;
	} else {
	    baseName = name.substring(0, i);
	    fileExt = name.substring(i);
	}
	work = new FileNameParts();
	work.setWorkingName(absFile);
	work.setDirectory(dir);
	work.setBaseName(baseName);
	work.setExtension(fileExt);
	return(work);
	}


    /**
     * Deletes the oldest files in the directory list until fewer than
     * <code>maxFiles</code> - 1 files remain.
     * The directory list vector should be sorted with the oldest file first.
     * If maxFiles is zero, do nothing and return the original directory list vector.
     *
     * @param dirList The sorted list of files in the log directory for the current trace.
     * @return the truncated directory list vector.
     * @see #getDirList
     * @see #sortFiles
     */
    protected final Vector deleteExtraFiles(Vector dirList) {
	String dir = fileParts.getDirectory();
	int max = getMaxFiles();

	// A maxFiles of 0 means no limit, so nothing is deleted.
	if (max > 0) {
	    max--;
	    // The list is sorted with the highest number first, so the oldest files go first. With
	    // maxFiles 3 and [alog2, alog1], alog2 is deleted, leaving one file. After renaming, that
	    // makes alog2, alog1 and the current file: three files in all.
	    while (dirList.size() >= max) {
		String name = dir + (String)dirList.firstElement();
		File logFile = new File(name);
		// The result of delete is not checked; the name is dropped from the list either way.
		logFile.delete();
		dirList.removeElement(dirList.firstElement());
		}
	    return(dirList);
	    }
	else {
	    return(dirList);
	    }
	}


    /**
     * Deletes the current log file and all other log files associated with this
     * handler. Does nothing if the file does not exist.
     */

    private void deleteIfFileExists() {
	String file = fileParts.getWorkingName();
	String dir = fileParts.getDirectory();
	File delFile;

	// A null working name means no file was ever set, so there is nothing to delete.
	if (file != null) {
	    // The rotated files are removed first, then the current file.
	    Enumeration e = getDirList().elements();
	    while (e.hasMoreElements()) {
		delFile = new File(dir, (String) e.nextElement());
		if (delFile.exists()) {
		    if (!delFile.delete()) {
			LogUtil.errorMsg(LogUtil.getLogMsg("ERR_DELETE_FILE", delFile.getName()));
			}
		    }
		}
	    delFile = new File(file);
	    if (delFile.exists()) {
		if (!delFile.delete()) {
		    LogUtil.errorMsg(LogUtil.getLogMsg("ERR_DELETE_FILE", delFile.getName()));
		    }
		}
	    }
	return;
	}


    /**
     * Deletes the current log file and all other log files associated with this
     * handler. Close the file and output stream if open.
     */
    public void deleteLog() throws AccessControlException {
	// Holding deviceLock keeps write and openFile from reopening the file while it is being
	// deleted.
	synchronized (deviceLock) {
	    // Make sure the file is closed and therefore cannot be in use while we delete it.
	    this.close();

	    // Execute the file deletions in a Privileged block if a Security Manager is installed. 
	    if (System.getSecurityManager() == null) {
		deleteIfFileExists();
		}
	    else {
		// Runs with this code's own permissions, so callers on the stack need no file permissions.
		AccessController.doPrivileged(
		    new PrivilegedAction() {
			public Object run() {
			    deleteIfFileExists();
			    return null;
			    }
			});
		}
	    }
	}



    /**
     * Returns the <code>FileHandler</code> configuration parameters in a 
     * <code>Properties</code> object.
     *
     * @see HandlerManager
     * @return The handler configuration object
     */
    public Properties getConfig() {
	Properties c = super.getConfig();

	c.put("fileName", fileName);
	// An empty directory is left out, so a setConfig round trip keeps the directory empty.
	if (!fileDir.equals(""))
	    c.put("fileDir", fileDir);
	c.put("encoding", getEncoding());
	c.put("maxFiles", new Integer(getMaxFiles()).toString());
	// Reported in kilobytes, which is the same unit setMaxFileSize expects.
	c.put("maxFileSize", new Long(getMaxFileSize()).toString());
	c.put("appending", new Boolean(appending).toString());
	return(c);
	}



    /**
     * Returns a list of rotated files currently in the same directory with the same base name and
     * extension as the current file. File versions after rotation are differentiated by
     * the number in the file name between the base name and the extension. Only numbers
     * from 1 up to below the maximum number of files are listed, or all of them if the
     * maximum is 0.
     *
     * @return The sorted vector of log file names.
     * @see #sortFiles
     */
    protected final Vector getDirList() {
	FilenameFilter filter = new LogFilenameFilter();
	Vector dirList = new Vector();

	// list returns null when the directory is missing or unreadable, and that case is treated as
	// an empty list.
	String[] dirs = new File(fileParts.getDirectory()).list(filter);
	if (dirs != null) {
	    for (int i=0; i<dirs.length; i++) {
		dirList.addElement(dirs[i]);
		}
	    }
	return(sortFiles(dirList));
	}



    /**
     * Returns the encoding used when writing to this handler's file.
     *
     * @see #setEncoding
     * @return The character string encoding type.
     */
    public String getEncoding() {
	return encoding;
	}



    /**
     * Returns the fully qualified file directory used by the FileHandler.
     *
     * @see #setFileDir
     * @return The file directory.
     */
    public String getFileDir() {
	return(fileDir);
	}



    /**
     * Returns the name of the file associated with this handler.
     *
     * @see #setFileName
     * @return The file name.
     */
    public String getFileName() {
	return fileName;
	}



    /**
     * Returns the maximum file size in kilobytes.
     *
     * @see #setMaxFileSize
     * @return The maximum file size.
     */
    public long getMaxFileSize() {
	// Integer division, so the value is rounded down to whole kilobytes.
	return (maxFileSize / 1024);
	}



    /**
     * Returns the maximum files allowed for alternating output.
     *
     * @see #setMaxFiles
     * @return Number of files.
     */
    public int getMaxFiles() {
	return maxFiles;
	}



    /**
     * Returns the basename for current log file.
     *
     * @see #buildWorkingFileParts
     */
    protected final String getWorkingBase() {
	return(this.fileParts.getBaseName());
	}



    /**
     * Returns the directory for current log file.
     *
     * @see #buildWorkingFileParts
     */
    protected final String getWorkingDir() {
	return(this.fileParts.getDirectory());
	}



    /**
     * Returns the file extension for current log file name including the dot.
     *
     * @see #buildWorkingFileParts
     */

    protected final String getWorkingExt() {
	return(this.fileParts.getExtension());
	}



    /**
     * Returns the absolute file name for current log file.
     *
     * @see #buildWorkingFileParts
     */
    protected final String getWorkingName() {
	return(this.fileParts.getWorkingName());
	}



    /**
     * Returns whether the log data must be appended if the file already exists.
     *
     * @see #setAppending
     * @return <code>true</code> to append to an existing file, <code>false</code> to overwrite it.
     */
    public boolean isAppending() {
	return appending;
	}


    /**
     * Ensures the path for the log exists if it is qualified.
     * @see #open
     */
    protected final boolean makePath() {
	String fullPath = this.fileParts.getWorkingName();
	fullPath = fullPath.replace('/', File.separatorChar);
	String dir = new File(fullPath).getParent();

	if (dir != null) {
	    // Null means root directory or invalid name.  Just assume it's ok.
	    File path = new File(dir);
	    if (!path.exists()) {
		// The mkdirs result is ignored. An uncreatable path shows up later as a failure of the
		// FileOutputStream.
		path.mkdirs();
		}
	    }
	return(true);
	}


    /**
     * Prepare for writing log entries.
     * Writes out formatter specific header if present.
     */
    public void open() throws Exception, AccessControlException {
	// A maxFiles of 1 turns rotation off, so the file grows without limit. With the default
	// settings, rotation starts once fileSize reaches 1048576.
	boolean rotateFile = (getMaxFiles() != 1 && fileSize >= maxFileSize);

	if (!open || rotateFile) {
	    // Falls back to log.txt in the working directory when no file was ever configured.
	    if (fileParts.getWorkingName() == null)
		setFileNameAndDir(DEFAULT_FILE_NAME, "");
	    if (System.getSecurityManager() == null) {
		openFile(rotateFile);
		}
	    else {
		try {
		    AccessController.doPrivileged(new FileHandlerClosure(rotateFile, this));
		    }
		catch(PrivilegedActionException e) {
		    // Unwraps the checked exception thrown inside the privileged block, so callers see the
		    // original exception.
		    throw(e.getException());
		    }
		}

	    // The header is written on every open and every rotation, including when appending to an
	    // existing file.
	    writeHeader();
	    }
	}



    /**
     * Open the current log file to write log records.
     * Open the current log file while ensuring that rotation of files, if requested,
     * is done in a thread-safe manner.
     * @param rotateFile rotate the log files before opening if true
     */
    final void openFile(boolean rotateFile) throws Exception {
	synchronized (deviceLock) {
	    // The current stream is closed before any rename or delete, so the file being moved is not
	    // held open.
	    close();
	    makePath();
	    if (rotateFile) {
		// The extra files are deleted before renaming, so that the highest new number has a free
		// slot.
		Vector dirList = deleteExtraFiles(getDirList());
		renameFiles(dirList);
		}
	    String file = fileParts.getWorkingName();
	    FileOutputStream stream = new FileOutputStream(file, isAppending());
	    setOutputStream(stream);
	    OutputStreamWriter writer = new OutputStreamWriter(stream, getEncoding());
	    bWriter = new BufferedWriter(writer);
	    // This starts from the size on disk, so an appended file counts its earlier content toward
	    // rotation.
	    fileSize = new File(file).length();
	    open = true;
	    }
	}


    /**
     * Alternates the files to be used for log data capture.
     * 1st -> 2nd; 2nd -> 3rd; etc; and the current file -> 1st.
     * Should always be called from a synchronization block on deviceLock.
     * If directory list is empty, only rename the current log file and return.
     *
     * @see #getDirList
     * @see #write
     */
    protected final void renameFiles(Vector dirList) {
        String fileName = this.fileParts.getWorkingName();
        String dir = this.fileParts.getDirectory();
        String baseName = this.fileParts.getBaseName();
        String ext = this.fileParts.getExtension();
        String from = null;
	String to = null;
	// The first name in the list has the highest number and gets size+1. Renaming from the top
	// down means no rename target is still in use. For [alog1.txt], alog1.txt becomes alog2.txt,
	// and then the current file becomes alog1.txt.
	int enumNum = dirList.size() + 1;

        Enumeration e = dirList.elements();
        while (e.hasMoreElements()) {
            from = dir + (String) e.nextElement();
	    if (ext == null) {
		to = dir + baseName + enumNum;
		}
	    else {
		to = dir + baseName + enumNum + ext;
		}
	    File fromFile = new File(from);
	    File toFile = new File(to);
	    // The renameTo result is not checked.
	    fromFile.renameTo(toFile);
	    enumNum--;
            }
	if (ext == null) {
	    to = dir + baseName + "1";
	    }
	else {
	    to = dir + baseName + "1" + ext;
	    }
	File fileFile = new File(fileName);
	File toFile = new File(to);
	fileFile.renameTo(toFile);
	}



    /**
     * Overrides the current appending parameter of the <code>FileHandler</code> object.
     *
     * @see #isAppending
     * @param append The boolean value for the appending parameter.
     */
    public void setAppending(boolean append) {
	appending = append;
	}



    /**
     * Sets the configuration parameters for this <code>FileHandler</code> to those
     * provided in a <code>Properties</code> object.
     *
     * @param config The handler configuration object
     */
    public void setConfig(Properties config) throws AccessControlException {

	super.setConfig(config);
	String fName = fileName;
	String fDir = fileDir;
	boolean update = false;
	String s;
	// The name and directory are collected first and applied in one call, so the permission check
	// covers the final combined path.
	if ((s = config.getProperty("fileName")) != null) {
	    fName = s;
	    update = true;
	    }
	if ((s = config.getProperty("fileDir")) != null) {
	    fDir = s;
	    update = true;
	    }
	if (update == true) {
	    setFileNameAndDir(fName, fDir);
	    }
	if ((s = config.getProperty("encoding")) != null) {
	    setEncoding(s);
	    }
	if ((s = config.getProperty("maxFiles")) != null) {
	    // Text that is not a number makes new Integer or new Long throw NumberFormatException,
	    // which ends setConfig. Settings already applied by then stay in place.
	    setMaxFiles(new Integer(s).intValue());
	    }
	if ((s = config.getProperty("maxFileSize")) != null) {
	    setMaxFileSize(new Long(s).longValue());
	    }
	if ((s = config.getProperty("maxFileBytes")) != null) {
	    setMaxFileBytes(new Long(s).longValue());
	    }
	if ((s = config.getProperty("appending")) != null) {
	    setAppending(new Boolean(s).booleanValue());
	    }
	}



    /**
     * Overrides the encoding used when writing to this handler's file.
     *
     * @see #getEncoding
     * @param encodingStr The <code>String</code> encoding type.
     */
    public void setEncoding(String encodingStr) {
	if (encodingStr != null) {
	    encoding = encodingStr;
	    }
	else {
	    LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", new StringBuffer(getClass().getName()).append(".setEncoding").toString()));
	    }
	}



    /**
     * Overrides the current file directory used by the <code>FileHandler</code> object.
     * To set both the name and the directory, use setFileNameAndDir.
     *
     * @see #setFileName
     * @see #getFileDir
     * @param directory The <code>String</code> fully qualified file directory.
     * @exception AccessControlException if operating in a SecurityManager environment and 
     * the file can not be accessed.
     */
    public void setFileDir(String directory) throws AccessControlException {
	if (directory != null) {
	    setFileNameAndDir(fileName, directory);
	    }
	else {
	    LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", new StringBuffer(getClass().getName()).append(".setFileDir").toString()));
	    }
	}



    /**
     * Overrides the file name used when writing to this handler's file.
     * The file name should NOT have a directory attached. To set both the name and the
     * directory, use setFileNameAndDir.
     *
     * @see #setFileDir
     * @see #setFileNameAndDir
     * @see #getFileName
     * @param fileName The <code>String</code> file name.
     * @exception AccessControlException if operating in a SecurityManager environment and 
     * the file can not be accessed.
     */
    public void setFileName(String fileName) throws AccessControlException {
	if (fileName != null) {
	    setFileNameAndDir(fileName, fileDir);
	    }
	else {
	    LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", new StringBuffer(getClass().getName()).append(".setFileName").toString()));
	    }
	}



    /**
     * Overrides the file name and file directory used when writing to this handler's file.
     *
     * @param fileName The file name.
     * @param fileDir The fully qualified file directory.
     * @see #buildWorkingFileParts
     */
    public void setFileNameAndDir(String fileName, String fileDir) throws AccessControlException {
	if (fileName != null) {
	    // The parts are built into a local object first. A failed permission check then leaves the
	    // name, directory and parts unchanged.
	    FileNameParts localFileParts = buildWorkingFileParts(fileName, fileDir);
	    String tempName = localFileParts.getWorkingName();
	    if ((localFileParts == null) || (tempName == null)) {
		LogUtil.errorMsg(LogUtil.getLogMsg("ERR_BAD_FILENAME", new String[] {getName(), fileName, fileDir}));
	    } else {
		SecurityManager sm = System.getSecurityManager();
		if (sm != null)
			sm.checkPermission(new FilePermission(tempName, FILE_PERM_RWD));  // test file access permissions
		// A null directory keeps the previous fileDir, but the parts are still built without a
		// directory.
		if (fileDir != null) {
		    this.fileDir = fileDir;
		}
		this.fileName = fileName;
		this.fileParts = localFileParts;
	    }
	} else {
	    LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", new StringBuffer(getClass().getName()).append(".setFileNameAndDir").toString()));
	}
    }



    /**
     * Sets the maximum file size in bytes.
     *
     * @param max The maximum file size.
     * @see #setMaxFileSize
     */
    public void setMaxFileBytes(long max) {
	if (max > 0) {
	    maxFileSize = max;
	    }
	else {
	    LogUtil.errorMsg(LogUtil.getLogMsg("ERR_BAD_PARM", new Long(max), new StringBuffer(getClass().getName()).append(".setMaxFileBytes").toString()));
	    }
	}



    /**
     * Sets the maximum file size in kilobytes.
     *
     * @param max The maximum file size.
     * @see #getMaxFileSize
     */
    public void setMaxFileSize(long max) {
	// Zero and negative sizes are rejected and the old value is kept. A value in kilobytes is
	// stored as bytes, so 5 becomes 5120.
	if (max > 0) {
	    maxFileSize = max * 1024;
	    }
	else {
	    LogUtil.errorMsg(LogUtil.getLogMsg("ERR_BAD_PARM", new Long(max), new StringBuffer(getClass().getName()).append(".setMaxFileSize").toString()));
	    }
	}



    /**
     * Adjusts the maximum number of files. If this number is 0, file
     * count is unlimited. If this number is 1, file rotation is turned OFF.
     *
     * @param maxF The maximum number of files.
     * @see #getMaxFiles
     */
    public void setMaxFiles(int maxF) {
	// 0 means no limit, 1 means no rotation, and negative values are rejected.
	if (maxF >= 0) {
	    maxFiles = maxF;
	    }
	else {
	    LogUtil.errorMsg(LogUtil.getLogMsg("ERR_BAD_PARM", new Integer(maxF), new StringBuffer(getClass().getName()).append(".setMaxFiles").toString()));
	    }
	}

    /**
     * Sort the vector of local file names in descending order by
     * their number, least recently used first.
     *
     * @param dirList The list of files in the log directory for the current trace.
     * @see java.util.Vector
     */

    protected final Vector sortFiles(Vector dirList) {
	String baseName = null;
	String fileExt = null;
	int baseLen = 0;
 	String file, nextFile;
	int n1, n2;

	baseName = fileParts.getBaseName();
	fileExt = fileParts.getExtension();
	// Relies on the filter having accepted only names whose part after the base is a number.
	// Otherwise parseInt would throw.
	baseLen = baseName.length();
	for (int i=0; i<dirList.size(); i++) {
	    file = (String) dirList.elementAt(i);
	    for (int j=i+1; j<dirList.size(); j++) {
		nextFile = (String) dirList.elementAt(j);
		if (fileExt == null) {
		    n1 = Integer.parseInt(file.substring(baseLen));
		    n2 = Integer.parseInt(nextFile.substring(baseLen));
		} else {
		    // indexOf finds the first occurrence of the extension, which marks where the number
		    // ends.
		    n1 = Integer.parseInt(file.substring(baseLen, file.indexOf(fileExt)));
		    n2 = Integer.parseInt(nextFile.substring(baseLen, nextFile.indexOf(fileExt)));
		}
		// A selection-style swap that puts the highest number first, so [alog1, alog3, alog2]
		// becomes [alog3, alog2, alog1].
		if (n1 < n2) {
		    dirList.setElementAt(nextFile, i);
		    dirList.setElementAt(file, j);
		    file = nextFile;
		}
	    }
	}
	return(dirList);
    }


    /**
     * Returns information about the current instance of the handler.
     *
     * @return String containing info about the handler.
     */
    public String toString() {
	String s = super.toString();

	s = s +
	    ", file=" + getWorkingName() +
	    ", files=" + getMaxFiles() +
	    ", fileSize=" + getMaxFileSize();

	return s;
	}



    /**
     * Write the <code>LogEvent</code> by formatting it and then outputting
     * it to the file.
     *
     * @param logEvent The <code>LogEvent</code> object that identifies the log record.
     */
    public void write(LogEvent logEvent) throws Exception {
	synchronized (deviceLock) {
	    // Opens the file, or rotates it, before each write, inside the same lock.
	    open();
	    String msg = getFormatter().format(logEvent);
	    bWriter.write(msg, 0, msg.length());
	    // The line separator is written after every record.
	    bWriter.write(lineSeparator, 0, lineSeparatorLength);
	    bWriter.flush();
	    // This counts the characters of the message, not the encoded bytes, and does not include
	    // the line separator.
	    fileSize += msg.length();
	    }
	}



    /**
     * If the current <code>Formatter</code> provides a header, write it to the file
     * using the <code>BufferedWriter</code>.
     * Any IO errors are thrown as per Exception. 
     */
    protected void writeHeader() throws Exception {
	String header = getFormatter().getHeader();
	if (header != null) {
	    bWriter.write(header, 0, header.length());
	    bWriter.flush();
	    fileSize += header.length();
	    }
	}

    /**
     * A plain holder for the parts of the current file name. The directory ends with a separator,
     * and the extension includes the dot or is null.
     */
    public final class FileNameParts {

	private String directory = null;
	private String baseName = null;
	private String extension = null;
	private String workingName = null;

	public String getBaseName() {
	    return(this.baseName);
	    }

	public String getDirectory() {
	    return(this.directory);
	    }

	public String getExtension() {
	    return(this.extension);
	    }

	public String getWorkingName() {
	    return(this.workingName);
	    }

	public void setBaseName(String newBaseName) {
	    this.baseName = newBaseName;
	    return;
	    }

	public void setDirectory(String newDirectory) {
	    this.directory = newDirectory;
	    return;
	    }

	public void setExtension(String newExt) {
	    this.extension = newExt;
	    return;
	    }

	public void setWorkingName(String newFileName) {
	    this.workingName = newFileName;
	    return;
	    }

    }

    class LogFilenameFilter implements FilenameFilter {

	public boolean accept(File dir, String name) {

	    String logBase, logExt = null;
	    boolean match = false;
	    int number;

	    logBase = fileParts.getBaseName();
	    logExt = fileParts.getExtension();
	    int maxFiles = getMaxFiles();
	    try {
		int baseLen = logBase.length();
		if (logExt == null) {
		    // The current file itself has an empty number part, so parseInt throws and the file is
		    // not matched.
		    if (name.startsWith(logBase)) {
			number = Integer.parseInt(name.substring(baseLen));
			// With maxFiles 3, only numbers 1 and 2 match. Higher numbers left over from a larger
			// earlier setting are neither listed, rotated nor deleted.
			if ((number >= 1) && ((maxFiles == 0) || (number < maxFiles))) {
			    match = true;
			    }
			}
		    }
		else {
		    if ( name.startsWith( logBase) && name.endsWith(logExt) ) {
			// Names with text other than digits between the base and the extension fail parseInt
			// and are skipped by the catch below.
			number = Integer.parseInt(name.substring(baseLen, name.indexOf(logExt)));
			if ((number >= 1) && ((maxFiles == 0) || (number < maxFiles))) {
			    match = true;
			    }
			}
		    }
		}
	    catch (NumberFormatException nfe) {
		}
	    return(match);
	    }
	}

	}
