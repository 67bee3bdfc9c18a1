/*
 * Accepts file names during a directory listing when they end in one of the given suffixes and, if
 * a prefix is set, start with it. CyclingFileOutputStream uses it to find its rotated files.
 */
package com.ibm.it.rome.common.filter;

import java.io.File;
import java.io.FilenameFilter;

public class LogFileFilter implements FilenameFilter {
   private String[] filter;
   private String filePrefix;

   public LogFileFilter(String[] suffixes, String prefix) {
      if(suffixes != null) {
         this.filter = suffixes;
      }

      this.setFileType(prefix);
   }

   public void setFileType(String prefix) {
      this.filePrefix = prefix;
   }

   /**
    * A null prefix matches every name.
    */
   private boolean prefixMatches(String name) {
      return this.filePrefix == null?true:name.startsWith(this.filePrefix);
   }

   /**
    * For example, suffixes {".log"} with prefix "msg-" accept "msg-3.log" but not "trace-3.log".
    */
   public boolean accept(File dir, String name) {
      if(!dir.isDirectory()) {
         return false;
      } else {
         for(int index = 0; index < this.filter.length; ++index) {
            if(name.endsWith(this.filter[index]) && this.prefixMatches(name)) {
               return true;
            }
         }

         return false;
      }
   }
}
