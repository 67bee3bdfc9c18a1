package com.ibm.it.rome.common.resolver;

import java.io.File;
import java.io.FileFilter;
import java.util.HashSet;
import java.util.Hashtable;

/**
 * Class that manages and implements a Scanner for directories trees.
 * It creates recursively istances of itself and of Resolver.
 */


public class DirScanner
extends Thread
implements FileFilter
{
   /**
    * A space marks the "no extension" entry in the include set, presumably because a single space
    * never occurs as a real file extension.
    */
   public static final String NO_EXTENSION = " ";

   protected File   dir = null;
   protected Hashtable tags = null;
   protected HashSet include = null;
   protected boolean multi = false;

   /**
    * Creates a new DirScanner object
    * @param dir a File object which encodes the directory which should
    *                 be walked/scanned
    * @param tags the hashtable containing the tags and their values
    * @param include the list of acceptable suffixes
    * @param multi true if resolution on files must be multi-threaded
    */
   public DirScanner(File dir,Hashtable tags,HashSet include,boolean multi){
      this.tags = tags;
      this.multi = multi;
      this.dir = dir;
      this.include = include;
   }
   /**
    * Auxilliary method that checks if a file is acceptable for substitution
    * @param filename the name of the file to be checked for acceptance
    * @return boolean 'true' if the file has a suffix in the list of include
    * attributes, 'false' otherwise
    */
   protected boolean isSuffixAllowed(String filename){

      File theFile = new File(filename);
      // Only the last dot counts, so "a.tar.gz" has the extension "gz". A trailing dot gives an
      // empty extension, not NO_EXTENSION.
      int ext_separator = theFile.getName().lastIndexOf('.');
      if (ext_separator == -1) {//no extension in name
         return include.contains(NO_EXTENSION);
      }else{
         String extension =  theFile.getName().substring(ext_separator + 1);
         return include.contains(extension);
      }
   }
   /**
    * Associated with the interface 'FileFilter'
    * Filter out files that don't have an included extension
    * @param theFile a File object which encodes the file that should be
    * tested for acceptance for substitution
    * @return boolean 'true' iff the file object represents a directory or
    *    has a suffix in the list of include attributes
    */
   public boolean accept(File theFile) {
      // Directories always pass the filter, so the scan can descend into them whatever their
      // suffix.
      return (theFile.isDirectory() || isSuffixAllowed(theFile.getPath()));
   }
   /**
    *  Walks the directory, resolving tags in the accepted files.
    */
   public void run(){

      File children[];
/*
 * Open the directory
 */
      children = this.dir.listFiles(this);
      if (children == null) {// pathname does not denote a directory or an I/O error occurred
         return;
      }
/*
 * Step through the children of the directory, recursing into directories and
 *  invoking Resolver on leaf files
 */
      for (int i = 0; i < children.length; i++) {
         if (children[i].isDirectory()) {
            DirScanner newScan = new DirScanner(children[i],this.tags,this.include,this.multi);
            // run is called directly, not start, so subdirectories are scanned sequentially in the
            // current thread.
            newScan.run();
         } else {
            Resolver	newFile;
            try {
               // The constructor opens the file and creates the temporary file, so failures there
               // are reported and that file is skipped.
               newFile = new Resolver(children[i],this.tags);
               // In multi mode each file gets its own thread, which is not joined, so run returns
               // before those files are resolved.
               if (this.multi){
                  newFile.start();
               }
               else {
                  newFile.run();
               }
            } catch (Exception ioex) {
               System.err.println(
                      "Unable to access file " + children[i].getName());
            }
         }
      }
   }
}
