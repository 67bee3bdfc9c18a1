package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.slm.util.export.SerializedObject;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * Builds the object model for the representation in FileEntryView class
 */

public class FileEntry extends ResultPageEntry{

    /* FILE_ENTRY - Entry type for a generic File */
    public static final String 			FILE_ENTRY = "FileEntry";
    
    /**
     * Unit codes accepted by getLength. Any other value is treated as BYTES.
     */
    public static final short           BYTES      = 0;
    
    public static final short           KBYTES      = 1;
    
    public static final short           MBYTES      = 2;
    
    /* a mutable object used to contain information about a file, such as URL and filename */ 
    protected SerializedObject serializedObject = null;
    
   
	/* the physical File this FileEntry wraps upon */
	private File      file      = null;
	
	/* the display name associated with this wrapped file */
	private String    displayName = "FILE";
	
	/* the attribute Map for this File */
	private Map       fileAttributes = null;
	
	/* static Class object reference used by this Class
	 * to lazily initialize a corresponding Class view */
	static Class fileEntryViewClass;
	
    
    public FileEntry(SerializedObject serializedObject) throws MalformedURLException
    {
        super(FILE_ENTRY);
        this.serializedObject = serializedObject;
        // The local file is taken from the URL's file part, so the URL is expected to point at a
        // local path.
        this.file = new File(this.serializedObject.getUrl().getFile());
        this.setViewClass(fileEntryViewClass != null ? fileEntryViewClass : (fileEntryViewClass = classForName("com.ibm.it.rome.slm.runtime.view.FileEntryView")));
    }
    
    public FileEntry(File file) throws MalformedURLException
    {
        // A null display name is passed through to SerializedObject.
        this (file,  null );
    }
    
    public FileEntry(File file, String displayName) throws MalformedURLException
    {
        super(FILE_ENTRY);
        this.serializedObject = new SerializedObject(file, displayName);
        this.file = new File(this.serializedObject.getUrl().getFile());
        this.setViewClass(fileEntryViewClass != null ? fileEntryViewClass : (fileEntryViewClass = classForName("com.ibm.it.rome.slm.runtime.view.FileEntryView")));
    }
    
    
    /**
     * Turns a missing class into an Error, so an absent view class fails hard instead of as a
     * checked exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch ( ClassNotFoundException e ) {
            throw new NoClassDefFoundError( e.getMessage() );
        } // end try/catch
    }
	
	/**
	 * Gets the String value of the display name for this file
	 * @return String display name of this file 
	 */
	public String getDisplayName(){
		return displayName;
	}//end-getDisplayName
	
	/**
	 * Gets the java.lang.File under wrap as it is, so it must be recreated by server if needed
	 * @return File the File wrapped by this FileEntry
	 */
	public final File getFile(){
		return file;
	}//end-getFile
	
	/**
	 * Gets the attribute map for this File wrapped by this FileEntry
	 * @return java.util.Map the Map containing attributes for this file
	 */
	public Map getFileAttributes(){
		return fileAttributes;
	}//end-getFileAttributes
	
	/**
	 * Gets the length value according to short unit type
	 * @param units the unit type for length
	 * @return Number the wrapped file length
	 */
	public Number getLength(short units){
		switch(units) {
			case BYTES:
				// Reads the file length from disk on every call, so the result follows changes to
				// the file.
				return new Long(file.length());
			case KBYTES:
				// Example: 3145728 bytes gives 3072.0 KB, or 3.0 MB with 1048576.
				return new Double((double)file.length()/1024);
			case MBYTES:
				return new Double((double)file.length()/1048576);
			default:
				return new Long(file.length());
		}
	}//end-getLength
	
	/**
	 * Gets the relative URL pathname to the root folder for HTML pages and imgs
	 * @return String the relative URL pathname to the root folder for HTML pages and imgs
	 */
	public final String getRelativeUrlPathName()
	{
		return this.serializedObject.getRelativeURLPath();
	}
	
	/**
	 * Gets the <code>URL</code> representing this <code>FileEntry</code>
	 * @return URL object pointing to this <code>FileEntry</code>
	 */
	public final URL getUrl()
	{
		return this.serializedObject.getUrl();
	}
	
	/**
	 * Sets the string value of the display name to be associated with this wrapped file
	 */
	public void setDisplayName(String s){
		this.displayName = s;
	}//end-setDisplayName
	
	/**
	 * Sets the Map containing information attributes associated with this File
	 */
	public void setFileAttributes(Map m){
		this.fileAttributes = m;
	}//end-setFileAttributes
}
