package com.ibm.it.rome.common.resolver;

import com.ibm.it.rome.common.util.EncodedInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

/**
 * 
 * This class will read the directories, file types and tags
 * from a configuration file and then search in all associated
 * directories and all subdirectories, finding all tags and
 * replacing them with the now known value.
 * 
 * @see Resolver
 *
 */
public class TagResolver {

  /**
   * The bundle is static, so each new TagResolver adds its config to keys loaded by earlier ones.
   */
  protected static Properties bundle = new Properties();
  protected Hashtable tags = new Hashtable();
  protected HashSet dirs = new HashSet();
  protected HashSet include = new HashSet();
  protected boolean multi = false;
  
  /**
   * usage
   * 
   */
  public static void usage() {
    System.out.println("java [-Dfine.grained=true|false] TagResolver <config.properties file>");
    System.out.println("where:");
    System.out.println("fine.grained=true enables the multi-threading at files level [default=false only at directory level]");
    System.out.println("config.properties is the complete path to the master tag file");
    System.exit(0);
  }
  
  /**
   * main
   * 
   * @param args
   */
  public static void main(String args[]) throws Exception {
    
    if (args.length == 0)
      usage();
    
    TagResolver resolver = new TagResolver(args[0]);
    resolver.start();
  }
  
  /**
   * TagResolver
   * 
   * Constructor of the Resolver
   */
  public TagResolver(String configFile) throws IOException, FileNotFoundException {

    Enumeration e = null;
    String key = null;
    String value = null;
    
    // Obtain the multi-threading options
    multi = Boolean.valueOf(System.getProperty("fine.grained", "false")).booleanValue();
    
    // Load the property bundle through our encoded input stream
    bundle.load(new EncodedInputStream(new FileInputStream(configFile)));
    
    // Create a list of all the keys
    e = bundle.keys();
    
    // Parse the resource data
    while (e.hasMoreElements()) {      
      // obtain the key
      key = (String) e.nextElement();
      // obtain the value
      value = (String) bundle.get(key);
      // add to the appropriate list
      if (key.startsWith("dir.")) {
        // Keys are tested by prefix in this order; a key starting with "include.noext" adds the
        // marker and its value is ignored.
        dirs.add(value);
      }
      else if (key.startsWith("include.noext")) {
        include.add(DirScanner.NO_EXTENSION);
      }
      else if (key.startsWith("include.")) {
        include.add(value);
      }
      else {
        // Every other key becomes a tag name, matched against the text between '<' and '>'.
        tags.put(key, value);        
      }      
    }
    
  }
  
  /**
   * start
   * 
   */
  public void start() {

    // Scan each configured directory
    
    File dir = null;
    DirScanner ds = null;
    String directory = null;
    
    Iterator i = dirs.iterator();
    while (i.hasNext()) {
      // Run the scanner for each directory in the list
      directory = (String) i.next();
      dir = new File(directory);
      ds = new DirScanner(dir, tags, include, multi);
      // Directories are scanned one after another on the calling thread; only file processing can
      // run in parallel.
      ds.run();
    }
  }  
}
