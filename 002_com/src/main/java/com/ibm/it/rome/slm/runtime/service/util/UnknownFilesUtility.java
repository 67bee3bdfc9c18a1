package com.ibm.it.rome.slm.runtime.service.util;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmRoot;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * 
 * Loading a properties file ('unknownFiles'), this class provides 
 * lists of paths to skip.
 *
 */
public class UnknownFilesUtility {

	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2010. " +
		"All rights reserved.";
	
	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(UnknownFilesUtility.class);
    
    /**
     * These default to empty lists, so the getters never return null even when the properties file
     * cannot be loaded.
     */
    private static List windowsPathToSkip = new ArrayList();
    private static List unixPathToSkip = new ArrayList();
    
    private static String UNKNOWNFILES_PROPERTIES_FILE =  "unknownFiles.properties";
    private static String WINDOWS_PROPERTY_NAME = "windowsPathToSkip";
    private static String UNIX_PROPERTY_NAME = "unixPathToSkip";
    private static String FORMAT_DELIMITER = ";";
	
	
    private UnknownFilesUtility () {
    }
    
	
    static {
        // Runs once when the class is loaded. If loading fails, both lists stay empty and nothing
        // is skipped.
        Properties prop = UnknownFilesUtility.loadProperty ();
        if (prop != null) {
        	windowsPathToSkip = UnknownFilesUtility.splitWindowsProperty (
        			prop.getProperty(WINDOWS_PROPERTY_NAME));
        	unixPathToSkip = UnknownFilesUtility.splitUnixProperty (
        			prop.getProperty(UNIX_PROPERTY_NAME));
        }
    }
    
    
    /**
     * @return Returns the List of the windowsPathToSkip.
     */
    public static List getWindowsPathToSkip() {
        // Returns the shared list itself, not a copy, so changes made by a caller are seen by
        // every other caller.
        return UnknownFilesUtility.windowsPathToSkip;
    }
	
	
    /**
     * @return Returns the List of the unixPathToSkip.
     */
    public static List getUnixPathToSkip() {
        return UnknownFilesUtility.unixPathToSkip;
    }

    
    /**
     * Loads the unknown files properties from the configuration directory.
     * 
     * @return The loaded properties, <code>null</code> if loading failed.
     */
    private static Properties loadProperty () {

    	Properties prop = new Properties (); 
        InputStream is = null ;
        // No separator is inserted here, so the configuration location is used exactly as
        // returned.
        String propertyFile = SlmRoot.getInstance().getConfFileLocation()+UnknownFilesUtility.UNKNOWNFILES_PROPERTIES_FILE;
		
		try {
            
            is = new FileInputStream(propertyFile);
            prop.load (is);
        }
        catch (Exception e) {
            tracer.jdebug("loadProperty()","Error on loading {0}", propertyFile);
            return null;
        } 
        	
        
        tracer.jdebug("loadProperty()","File {0} successfully loaded", propertyFile);
		return prop;		
	}
	
    
    /**
     * Splits each Windows path and gets a List. <b>Note</b>: the Windows paths 
     * are case insensitive, therefore converted in upper case.
     * 
     * @param path Windows path to split.
     * @return List containing paths. Empty List if <code>path</code> is 
     *         <code>null</code>.
     */
    private static List splitWindowsProperty (String path) {
    	
        List paths = new ArrayList();
        
        if (path != null) {
            // StringTokenizer skips empty tokens, so "a;;b" yields two entries.
            StringTokenizer st = new StringTokenizer (path, UnknownFilesUtility.FORMAT_DELIMITER);
            
            while (st.hasMoreElements()) {
                String currPath = st.nextToken().trim();
                // Trailing separators are removed before the emptiness check, so entries like "\"
                // or "\\" are discarded.
                currPath = WindowsFilesPaths.removeEndSeparator(currPath);
                
                if (currPath.compareTo("") != 0) {
                	// Store the normalized paths into the List (upper case)
                	currPath = WindowsFilesPaths.format(currPath);
                    paths.add(currPath);
                }
            }
        }
        
        return paths;
    }
    
    
    /**
     * Splits each Unix path and gets a List.
     * 
     * @param path Unixs path to split.
     * @return List containing paths. Empty List if <code>path</code> is 
     *         <code>null</code>.
     */
    private static List splitUnixProperty (String path) {
    	
    	List paths = new ArrayList();
        
        if (path != null) {
            StringTokenizer st = new StringTokenizer (path, UnknownFilesUtility.FORMAT_DELIMITER);
            
            while (st.hasMoreElements()) {
                String currPath = st.nextToken().trim();
                // Same steps as the Windows list, but the path is not upper-cased, so entries keep
                // their case.
                currPath = UnixFilesPaths.removeEndSeparator(currPath);
                
                if (currPath.compareTo("") != 0) {
                	// Store the normalized paths into the List
                	currPath = UnixFilesPaths.format(currPath);
                    paths.add(currPath);
                }
            }
        }
        
        return paths;
    }
}
