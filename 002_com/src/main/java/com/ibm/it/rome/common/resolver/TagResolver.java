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
 *  Class that manages and implements the set of tags and the single resolutions.
 */


public class TagResolver {

   /**
    * This is static, so every TagResolver loads into and shares the same Properties.
    */
   protected static Properties bundle = new Properties();
   protected Hashtable tags = new Hashtable();
   protected HashSet dirs = new HashSet();
   protected HashSet include = new HashSet();
   protected boolean multi = false;
/**
 *  Prints the usage and exits.
 */
   public static void usage() {
      System.out.println("java [-Dfine.grained=true|false] TagResolver <config.properties file>");
      System.out.println("where:");
      System.out.println("fine.grained=true enables the multi-threading at files level [default=false only at directory level]");
      System.out.println("config.properties is the complete path to the master tag file");
      System.exit(0);
   }

/**
 *  Entry point.
 *
 *@param  args              The command line arguments
 *@exception  Exception
 */
   public static void main(String[] args)
      throws Exception {
      if (args.length == 0) {
	  // usage exits the JVM, so args[0] is never read when there are no arguments.
	  usage();
      }
      new TagResolver(args[0]).start();

   }

/**
 *  Constructor.
 *
 *@param  propertyFile
 *@exception  IOException
 *@exception  FileNotFoundException
 */
   public TagResolver(String propertyFile)
      throws IOException, FileNotFoundException {

      String aTag = null;
      String tagValue = null;
      this.multi =  Boolean.valueOf(System.getProperty("fine.grained","false")).booleanValue();

/*
 * Open the properties file via the stream and build a bundle
 */
      bundle.load(new EncodedInputStream(new FileInputStream(propertyFile)));
/*
 *    Create hash either for sub_dirs or for tags from the bundle
 */
      for (Enumeration keys = bundle.keys(); keys.hasMoreElements(); ) {
	aTag = (String)keys.nextElement();

      tagValue = (String)bundle.get(aTag);
         // Prefix order matters: "include.noext" must be tested before the generic "include."
         // prefix, or it would be added as a literal extension.
         if (aTag.startsWith("dir.")) {
            dirs.add(tagValue);
            continue;
         }
         if (aTag.startsWith("include.noext")) {
            include.add(DirScanner.NO_EXTENSION);
            continue;
         }
         if (aTag.startsWith("include.")) {
            include.add(tagValue);
            continue;
         }
         // Any key that is not a directory or include setting becomes a tag name. Matching in
         // filterTags is exact, without the angle brackets.
         tags.put(aTag, tagValue);
      }
   }//end cons

/**
 *  Scans all the configured directories.
 */
   public void start() {
      DirScanner	startScan = null;
      String dirPath = null;
/*
 * Iterate through all of the subdirs, scanning each one in turn
 */
      File sub_dir = null;
      for (Iterator i=this.dirs.iterator();i.hasNext();) {
         dirPath=(String)i.next();
         sub_dir = new File(dirPath);
         startScan = new DirScanner(sub_dir,this.tags,this.include,this.multi);
         startScan.run();
      }
   }

}
