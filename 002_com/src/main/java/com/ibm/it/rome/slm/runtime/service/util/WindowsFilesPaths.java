package com.ibm.it.rome.slm.runtime.service.util;

import java.util.List;

/**
 * 
 * This is an implementation for Windows files paths.
 * 
 * The match is 'case insensitive' for the searched path, which is converted
 * to upper case before matching.<br/>
 * 
 * The matching character is the '*' meaning every character and the separator character
 * is the '\' one.<br/>
 * 
 * Example of matching:<br/>
 * 1) C:\*               ->     Every paths like: 
 * C:\abc, C:\abc\def.txt, ...<br/>
 * 2) C:\abc\*           ->     Every paths like:
 * C:\abc\def.txt<br/>
 * 3) C:\abc\def.txt     ->     Just the path:
 * C:\abc\def.txt
 * 
 */
public class WindowsFilesPaths extends FilesPaths {

	/** Windows separator character. */ 
	public static String SEPARATOR = "\\";

	
	 /**
     * Invokes super class constructor. 
     * <b>Note</b>: the path are always match in upper case.
     * 
     * @param paths List containing paths.
     */
	public WindowsFilesPaths(List paths) {	
		// Patterns are not upper-cased here. Any lower-case letter in a pattern can never match
		// after search upper-cases the path, so callers must pass upper-case patterns.
		super (paths);
	}    
    

	/**
	 * Upper case the <code>fullPath</code> and invokes the super-class 
	 * <code>search</code> method. 
	 * <b>Note</b>: the path are always match in upper case.
	 * 
	 * For documentation look at {@link FilesPaths#search(String)}
	 */
	public boolean search( String fullPath ) {
		// Only the searched path is upper-cased. For example, "c:\abc\x.txt" is matched as
		// "C:\ABC\X.TXT" against pattern "C:\ABC\*".
		return super.search(WindowsFilesPaths.format(fullPath));
	}
    
    /**
     * Formatting the input <code>path</code> that means:
     * - Convert the input <code>path</code> to upper case.
     * 
     * @param path Path to format.
     * @return <code>path</code> formatted.
     */
    public static String format(String path) {
        
        return path.toUpperCase();
    }
    
    
    /**
     * Removes separator characters at the end of input <code>path</code>.
     * 
     * @param path Path to be formatted.
     * @return <code>path</code> formatted.
     */
    public static String removeEndSeparator(String path) {

        // Strips every trailing backslash. For example, "C:\abc\\" becomes "C:\abc" and "C:\"
        // becomes "C:". A lone "\" becomes "" and is dropped by the loader.
        if (path.compareTo("") == 0) {
            return "";
        }
        
        if (path.compareTo(SEPARATOR) == 0) {
            return "";
        }
        
        while (path.endsWith(SEPARATOR)) {
            path = path.substring(0, (path.length())-1);
        }
        
        return path;
    }
}
