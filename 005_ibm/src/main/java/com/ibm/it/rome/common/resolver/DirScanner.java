package com.ibm.it.rome.common.resolver;

import java.io.File;
import java.io.FileFilter;
import java.util.HashSet;
import java.util.Hashtable;

/**
 * 
 * This thread will search directories for all files matching a list of
 * file types (txt, sqlj etc) and send the files to resolver class to 
 * substitute the tags.
 */
public class DirScanner extends Thread implements FileFilter {

  public static final String NO_EXTENSION = " ";
  
  protected File dir = null;
  protected Hashtable tags = null;
  protected HashSet include = null;
  protected boolean multi = false;
  
  public DirScanner(File dir, Hashtable tags, HashSet include, boolean multi) {
    
    this.tags = tags;
    this.multi = multi;
    this.dir = dir;
    this.include = include;

  }
  
  /**
   * Only the text after the last dot counts as the suffix, so "a.tar.gz" matches "gz". A name with
   * no dot matches only the NO_EXTENSION marker.
   */
  protected boolean isSuffixAllowed(String filename) {
    
    // Only the file name is checked, so a dot in a directory name is never taken as the suffix.
    int index = filename.lastIndexOf('.');
    if (index == -1) {
      // means no extension
      return include.contains(NO_EXTENSION);
    }
    
    String suffix = filename.substring(index + 1);
    return include.contains(suffix);
  }
  
  /**
   * accept
   * 
   */
  public boolean accept(File pathname) {

    // support recursion into a directory tree
    if (pathname.isDirectory())
      return true;
    
    // return true if the file is allowed to be searched
    return isSuffixAllowed(pathname.getName());
    
  }
  
  /**
   * run
   * 
   */
  public void run() {
    
    Resolver resolver = null;
    File [] found = null;
    
    // Launch the scanner to obtain the list of resources
    found = dir.listFiles(this);      
    if (found == null) {
      // not a directory or the directory could not be read
      return;
    }   
    
    // Process all of the files
    for (int loop = 0; loop < found.length; loop++) {  
      
      // support recursion inside a directory
      if (found[loop].isDirectory()) {
        DirScanner processor = new DirScanner(found[loop], tags, include, multi);
        // Subdirectories are scanned by run on the current thread, not start, so recursion stays
        // on one thread.
        processor.run();
      }      
      else {
        try {
          resolver = new Resolver(found[loop], tags);
          // With multi set, each file gets its own thread and this scan does not wait for them to
          // finish.
          if (multi)
            resolver.start();
          else
            resolver.run();
        }
        catch (Exception e) {
          System.err.println("Unable to access file " 
              + found[loop].getName());
        }
      }
    }
  }
}
