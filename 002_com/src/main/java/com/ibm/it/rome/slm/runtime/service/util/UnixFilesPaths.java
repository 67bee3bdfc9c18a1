package com.ibm.it.rome.slm.runtime.service.util;

import java.util.List;

/**
 * 
 * This is an implementation for UNIX and Linux files paths.
 * 
 * The matching character is the '*' meaning every character and the separator 
 * character is the '/' one.
 * 
 * Examples of matching are:<br/>
 * 1) /*>               ->     Every paths like: 
 * /abc, /abc/cde, /abc/efg/hil, ...<br/>
 * 2) /abc/*            ->     Every paths like:
 * /abc/cde, /abc/efg, ...<br/>
 * 3) /abc/efg/hil.txt  ->     Just the path:
 * /abc/efg/hil.txt
 * 
 */
public class UnixFilesPaths extends FilesPaths {

	/** UNIX separator character. */
	public static String SEPARATOR = "/";
	
	
    /**
     * Invokes super class constructor.
     * 
     * @param paths List containing paths.
     */
	public UnixFilesPaths (List paths){
		super(paths);
	}    
    
    
	/**
	 * Invoke the super-class <code>search</code> method after the input path 
	 * format change, in this case doesn't execute nothing. 
	 * For documentation look at {@link FilesPaths#search(String)}
	 */
	public boolean search( String fullPath ) {
		// format returns the path unchanged, so matching is case sensitive. A null path reaches
		// the super-class check and returns false.
		return super.search(UnixFilesPaths.format(fullPath));
	}
	

    /**
     * Formatting the input <code>path</code>: UNIX paths are returned unchanged.
     * 
     * @param path Path to format.
     * @return <code>path</code> formatted.
     */
    public static String format(String path) {

        return path;
        
    }
    
    
    /**
     * Removes separator characters at the end of input <code>path</code>.
     * 
     * @param path Path to be formatted.
     * @return <code>path</code> formatted.
     */
    public static String removeEndSeparator(String path) {

        // The empty path and a lone "/" both become "". The property loader drops empty results,
        // so a bare root entry is ignored.
        if (path.compareTo("") == 0) {
            return "";
        }
        
        if (path.compareTo(SEPARATOR) == 0) {
            return "";
        }
        
        // Strips every trailing separator, not just one. For example, "/abc//" becomes "/abc". A
        // null path throws at the first compareTo.
        while (path.endsWith(SEPARATOR)) {
            path = path.substring(0, (path.length())-1);
        }
        
        return path;
    }

}
