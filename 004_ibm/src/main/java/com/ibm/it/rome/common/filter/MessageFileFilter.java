/*
 * Narrows LogFileFilter to names of the form msg-<number>.log, where parseIndex extracts the
 * number and rejects names without one. buildMessageFileName produces the name for a given number,
 * so it is the inverse of parseIndex.
 */
package com.ibm.it.rome.common.filter;

import java.io.File;

public class MessageFileFilter extends LogFileFilter {
   public static final String FILE_SUFFIX = ".log";
   public static final String FILE_PREFIX = "msg-";
   public static final String DOT = ".";

   public MessageFileFilter() {
      super(new String[]{".log"}, "msg-");
   }

   public boolean accept(File dir, String name) {
      return super.accept(dir, name)?this.isValidMessageFile(name):false;
   }

   /**
    * Any exception from parsing rejects the name. For example, "msg-.log" has an empty number and
    * fails.
    */
   private boolean isValidMessageFile(String name) {
      try {
         parseIndex(name);
         return true;
      } catch (Exception e) {
         return false;
      }
   }

   /**
    * Takes the text between the prefix and the last dot, so "msg-12.log" gives 12.
    */
   public static int parseIndex(String name) {
      int dotIndex = name.lastIndexOf(".");
      return Integer.parseInt(name.substring("msg-".length(), dotIndex));
   }

   public static String buildMessageFileName(int index) {
      return "msg-" + Integer.toString(index) + ".log";
   }
}
