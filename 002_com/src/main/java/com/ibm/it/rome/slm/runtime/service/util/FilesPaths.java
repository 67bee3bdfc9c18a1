package com.ibm.it.rome.slm.runtime.service.util;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 
 * This abstract implementation of Windows and UNIX paths is used to compare paths with some patterns:<br/>
 * Unix pattern is like : <code>/abc/def.txt</code>;<br/>
 * Windows pattern is like : <code>C:\abc\def.txt</code>;
 *  
 * The matching character is '*' that has the meaning of any character 
 * (''.*'' in regex pattern).
 * 
 * <b>Note</b>: the logic for 'windows' consists in the obtaining of a upper case path, 
 *    because the paths are case insensitive; in 'UNIX' logic, the paths 
 *    are loaded and matched as they are.
 * 
 */

public abstract class FilesPaths {

	static final String COPYRIGHT = 
		"(C) Copyright IBM Corporation 2010. " +
		"All rights reserved.";
	
	/** Operating System 'Windows' string. */ 
    public static String OS_WINDOWS = "Windows";
    
    /** Operating System 'UNIX' string. */ 
    public static String OS_UNIX = "Unix";
    
    /** Operating System 'OS/400' string. */ 
    public static String OS_OS400 = "OS/400";
    
	/** List of available path patterns. */           
    protected List preprocPatterns = null;
    
    
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(FilesPaths.class); 
    

	/**
	 * Build the patterns list substituting each occurrence of <code>*</code>
	 * (star character) with <code>.*</code> (regex specification).
	 * 
	 * @param patterns 
	 * 		  The list of path patterns
	 */
	public FilesPaths(List patterns) {		
		preprocPatterns = new ArrayList();
        
		// Patterns are compiled once here. A null list throws, and an empty list makes search
		// always return false.
		for (Iterator i=patterns.iterator(); i.hasNext();) {
			String pattern = (String) i.next();
			String modifiedPattern = Pattern.quote(pattern).replaceAll("\\*", "\\\\E.*\\\\Q");
			Pattern pat = Pattern.compile(modifiedPattern);
			preprocPatterns.add(pat);
		} // end pattern processing loop
	}

	
	/**
	 * Search for at least one match between the loaded regex patterns and 
	 * the given path.
	 * 
	 * @param fullPath
	 * 		  The path to be searched
	 * @return	true  if a match was found
	 * 			false otherwise	
	 */
	public boolean search( String fullPath ) {

		trace.jdebug("search","Search a match for path "+fullPath);
		// A null path never matches.
		if (fullPath!=null) {
			for (Iterator i=preprocPatterns.iterator(); i.hasNext(); ) {
				Pattern pattern = (Pattern) i.next();
				// matches() must cover the whole path, so a pattern without '*' accepts only that
				// exact path.
				if (pattern.matcher(fullPath).matches()) {
					trace.jdebug("search","Match found from pattern : "+pattern.pattern());
					return true;
				}
			}
		} //end fullPath null checking
        
		return false;
	}
	
}
