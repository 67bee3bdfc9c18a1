/*
 * Static helpers for closing streams quietly, zipping files, renaming a file and copying files
 * into a temporary directory. Each close helper skips null and sends an IOException to the class
 * trace instead of throwing, so it can be called from finally blocks. The createArchive overloads
 * all end in the four-argument version. That version writes the zip, adds each non-directory file
 * and can delete the sources not marked failed. copyFilesToTempDir uses the same java.io.tmpdir
 * lookup and stops at the first copy failure.
 */
package com.ibm.it.rome.common.io;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.util.IOManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import org.xml.sax.InputSource;

public class FileUtils {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
    private final static int BUFFER_LENGHT = 1024;
    
	/**
	 * Shared by every helper; close failures and archive progress are recorded through it under
	 * this class.
	 */
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(FileUtils.class);
    
    
	//***********************************************************************
	// Close an InputStream and logs any exception that could happen
	//***********************************************************************
	public static void closeStream(InputStream streamToBeClosed) {
		try {
			if (streamToBeClosed != null) streamToBeClosed.close();
		}
		catch (IOException e) {
		    trace.trace("IOException: {0}", e.getMessage());
		}
	}

	
	//***********************************************************************
	// Close an OutputStream and logs any exception that could happen
	//***********************************************************************
	public static void closeStream(OutputStream streamToBeClosed) {
		// Same as the two-argument form, with no explicit flush before close.
		closeStream(streamToBeClosed, false);
	}

    //***********************************************************************
	// Close an OutputStream and logs any exception that could happen
	// We can flush the streamToBeClosed
    //***********************************************************************
	public static void closeStream(OutputStream streamToBeClosed, boolean flush) {
		try {
			if (streamToBeClosed != null) {
                // An IOException from flush skips close, because both sit in one try; the trace is
                // then the only record.
                if (flush) streamToBeClosed.flush();
                streamToBeClosed.close();
            }
		}
		catch (IOException e) {
            trace.trace("IOException: {0}", e.getMessage());
		}
	}

	
	//***********************************************************************
	// Close a Reader and logs any exception that could happen
	//***********************************************************************
	public static void closeStream(Reader streamToBeClosed) {
		try {
			if (streamToBeClosed != null) streamToBeClosed.close();
		}
		catch (IOException e) {
            trace.trace("IOException: {0}", e.getMessage());
		}
	}

	
	//***********************************************************************
	// Close a Writer and logs any exception that could happen
	//***********************************************************************
	public static void closeStream(Writer streamToBeClosed) {
		try {
			if (streamToBeClosed != null) streamToBeClosed.close();
		}
		catch (IOException e) {
            trace.trace("IOException: {0}", e.getMessage());
		}
	}
	
	
	//***********************************************************************
	// Close the stream contained in the InputSource
	//***********************************************************************
	public static void closeStream(InputSource inputSourceToBeClosed) {
		// Only the byte stream is closed; a character stream set on the source is not touched, and
		// a source with no byte stream is ignored.
		if ((inputSourceToBeClosed != null)&&(inputSourceToBeClosed.getByteStream() != null)) {
			closeStream(inputSourceToBeClosed.getByteStream());
		}
	}
	
	

	//***********************************************************************
	// Archieve the passed files
	// If no archive is passed, it is created in the java temporary
	// directory and named after the first file.
	// If requested, the source files are deleted afterwards
	//***********************************************************************
	public static File createArchive(File result, File[]  files, String baseDir, boolean sysoutErrors) throws IOException {
	    trace.jstart("createArchive", "Starting archive creation..."); //$NON-NLS-1$
	    
	    ZipOutputStream zipOutput = null;
    	BufferedInputStream origin = null;
    	String fileName = null;
    	String entryName = null;

    	// With no target given, the zip goes into a directory that IOManager creates under
    	// java.io.tmpdir and is named after files[0], so files must then be non-empty.
    	if (result == null) {
    	    // Determines the temporary folder
    	    String tmpDir = System.getProperty("java.io.tmpdir"); //$NON-NLS-1$
    	    if (tmpDir == null || tmpDir.trim().equals("")) {
    	        IOException ioe = new IOException("Java temp dir cannot be determined"); //$NON-NLS-1$
    	        trace.jerror("Java temp dir cannot be determined", ioe); //$NON-NLS-1$
    	        throw ioe;
    	    }

    		// Determines the archive name
    		fileName = files[0].getName();
    		// Keeps the name up to and including the last dot and appends zip, so "trace.log"
    		// becomes "trace.zip". A name with no dot gives lastIndexOf -1, then substring(0, 0),
    		// and so just "zip".
    		fileName = fileName.substring(0, fileName.lastIndexOf('.') + 1).concat("zip"); //$NON-NLS-1$

    		// Determines the archive file name
    		result = new File(IOManager.getInstance().createTmpDir(tmpDir) + File.separator + fileName);
    	}

    	// A null array is treated as empty, which gives an archive with no entries; failed[i]
    	// records per-file ZipExceptions for the delete pass.
    	int numFiles = (files == null)?0:files.length;
    	boolean[] failed = new boolean[numFiles];
    	try {
    		FileOutputStream dest = new FileOutputStream(result);
    		zipOutput = new ZipOutputStream(dest);
    		ZipEntry entry = null;
			// One 1024-byte buffer is reused for every file.
			byte data[] = new byte[BUFFER_LENGHT];
    		for (int i = 0; i < numFiles; i++) {

    			File fileToArchive = files[i];

    			// Only non-directories will be archived
    			if (fileToArchive.isDirectory()) {

    		        trace.jlog("createArchive", "The file " + fileToArchive + " is a directory. Skipping it.");
    			} else {

					trace.jtrace("createArchive", "Adding file " + fileToArchive + "..." );

    			    // With baseDir the entry sits in that folder inside the zip: baseDir "logs"
    			    // and file a.txt give "logs" + File.separator + "a.txt".
    			    if (baseDir != null) {
        				entryName = baseDir + File.separator + fileToArchive.getName();    			        
    			    } else {
    			        entryName = fileToArchive.getName();    			        
    			    }
    				entry = new ZipEntry(entryName);
    				// Copies the source's modification time into the entry, so extracted files
    				// keep it.
    				entry.setTime(fileToArchive.lastModified());
    				origin = null;
    				
    				try {
    	    			FileInputStream fi = new FileInputStream(fileToArchive);
    					origin = new BufferedInputStream(fi);

    					zipOutput.putNextEntry(entry);
						int count;
						// Reads in chunks until read returns -1 and writes only the count actually
						// read.
						while((count = origin.read(data, 0, data.length)) != -1) {
                            zipOutput.write(data, 0, count);
                        }
						zipOutput.closeEntry();
					} 
					catch (ZipException e) {
					    trace.jerror("Error adding the entry", e); //$NON-NLS-1$
					    // Only ZipException, such as a duplicate entry name, is caught and marks
					    // the file failed. Any other IOException, for example from an unreadable
					    // source, leaves the loop and propagates after the outer finally.
					    failed[i] = true;
					} finally {
					    // closeEntry and close share one try with a Throwable catch, so a null
					    // origin after a failed open, or an entry that is already closed, is
					    // traced rather than thrown.
					    try {
						    zipOutput.closeEntry();
					        origin.close();
					    }
					    catch (Throwable th) {
                            trace.jerror("Error closing the entry", th); //$NON-NLS-1$
					    }
					}
    			}
    		}
    		// Finishes the zip on the normal path; the second close in the finally block does
    		// nothing on an already closed ZipOutputStream.
    		zipOutput.close();
		} finally {
			try {
				// Closing writes the zip directory; after an earlier failure it is closed here and traced.
				zipOutput.close();
			} 
			catch (Throwable th) {
			    trace.jerror("Error closing the entry", th); //$NON-NLS-1$
			}
		}

    	// When sysoutErrors is true, each file not marked failed is deleted, skipped directories
    	// included; a refused delete is only logged. This pass runs only if no exception escaped
    	// above.
    	if (sysoutErrors) {
		    for (int i = 0; i < numFiles; i++) {
      			if (!failed[i] && ! files[i].delete())
      			            trace.jlog("createArchive", "Could not delete file " + files[i]); //$NON-NLS-1$ //$NON-NLS-2$
      	        }		    
		}

        trace.jstop("createArchive", "Archive creation completed.");
        
		return result;
	}

    //***********************************************************************
    // createArchive (static)
    //
    // Create the archive without deleting the source files
    //***********************************************************************
    public static File createArchive(File archive, File[] files, boolean deleteSources) throws IOException {
        // Passes a null baseDir and a fixed false, so entries sit at the zip root and no source is
        // deleted, whatever deleteSources holds.
        return createArchive(archive, files, null, false);
    }

    //***********************************************************************
    // createArchive
    //***********************************************************************
    public static File createArchive(File result, File[] files) throws IOException {
       	// Goes through the three-argument overload above, so the sources are kept.
       	return createArchive(result, files, false);
    }

	//***********************************************************************
	// Archieve the passed file
	// If no archive is passed, it is created in the java temporary
	// directory.
	//***********************************************************************
	public static File createArchive(File result, File file, boolean sysoutErrors) throws IOException {
		// Wraps the single file in an array and goes through the three-argument array overload, so
		// the full method receives false for sysoutErrors.
		return createArchive(result, new File[]{file}, sysoutErrors);
	}

    //***********************************************************************
    // renameFile
    // Rename the passed file
    //***********************************************************************
    public final static File renameFile(File file, String newName) {
        // The new File is built from the old one's parent, so the file stays in the same
        // directory. renameTo's boolean is discarded, and the returned File names the target
        // whether or not the rename happened.
        File newFile = new File(file.getParent(), newName);
        file.renameTo(newFile);
        return newFile;
    }

    //***********************************************************************
    // copyFilesToTempDir
    // dirName is the name of the temporary subdir were the files are copied
    // It returns the newly create directory
    //***********************************************************************
    public final static File copyFilesToTempDir(List files, String dirName) throws IOException {
    
        // Determines the temporary folder
        String tmpDir = System.getProperty("java.io.tmpdir"); //$NON-NLS-1$
        // Same temp-dir lookup as createArchive: a missing or blank java.io.tmpdir is an
        // IOException.
        if (tmpDir == null || tmpDir.trim().equals("")) {
            IOException ioe = new IOException("Java temp dir cannot be determined."); //$NON-NLS-1$
            trace.jerror("Java temp dir cannot be determined.", ioe); //$NON-NLS-1$
            throw ioe;
        }
    
        // Creates the target directory
        File targetDir = new File(IOManager.getInstance().createTmpDir(tmpDir) + File.separator + dirName);
        // An existing directory is reused; mkdir creates only this last level, under the directory
        // IOManager returned.
        if (!targetDir.exists() && !targetDir.mkdir()) {
            IOException ioe = new IOException("Directory " + dirName + " could not be created");
            trace.jerror("Directory " + dirName + " could not be crated.", ioe);
            throw ioe;
        }
    
        FileInputStream in = null;
        FileOutputStream out = null;
        File targetFile = null;
    
        // For each file...
        for (Iterator i = files.iterator(); i.hasNext(); ) {
            File nextFile = (File)i.next();
            // Targets keep only the source's name, so two sources with the same name in different
            // folders overwrite each other, and the later one wins.
            targetFile = new File(targetDir, nextFile.getName());
            
            // Copies the content
            try {
                in = new FileInputStream(nextFile);
                out = new FileOutputStream(targetFile);

    			byte buffer[] = new byte[BUFFER_LENGHT];
    			int nof;
    			while ((nof = in.read(buffer)) != -1) {
                    out.write(buffer, 0, nof);
                }        
            }
            catch (IOException e) {
                // The failure is logged and rethrown, so the remaining files are not copied and
                // the files already copied stay in the directory.
                trace.jlog("copyFilesToTempDir", new StringBuffer().append("Could not copy resource files to directory ")
                                                                  .append(targetDir.getPath()).append(": ")
                                                                  .append(e.getMessage()).toString());
                trace.error(e);
                throw e;
            }
            finally {
                // Runs for each file, so each pair of streams is closed before the next copy
                // starts.
                closeStream(in);
                closeStream(out);
            }
        }                    
        // Returns the directory itself, not the copied files.
        return targetDir;
    }
}
