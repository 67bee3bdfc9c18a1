/*
 * Holds a file's name, modification time and size. Instances sort by modification time, while
 * equality also requires the same name and size.
 */
package com.ibm.it.rome.common.io;

public class ComparableFile implements Comparable {
   private long timeStamp;
   private String name;
   private long fileSize;

   public String getName() {
      return this.name;
   }

   public long getTimeStamp() {
      return this.timeStamp;
   }

   public long getSize() {
      return this.fileSize;
   }

   public ComparableFile(String name, long timeStamp, long fileSize) {
      this.timeStamp = timeStamp;
      this.name = name;
      this.fileSize = fileSize;
   }

   /**
    * Orders ascending by timestamp, so after Arrays.sort the newest file is last. Two files with
    * the same timestamp compare as 0 whatever their names.
    */
   public final int compareTo(Object object) {
      ComparableFile other = (ComparableFile)object;
      if(this.timeStamp == other.timeStamp) {
         return 0;
      } else {
         return this.timeStamp < other.timeStamp?-1:1;
      }
   }

   public boolean equals(Object object) {
      if(!(object instanceof ComparableFile)) {
         return false;
      } else {
         ComparableFile other = (ComparableFile)object;
         return this.name.equals(other.getName()) && this.timeStamp == other.getTimeStamp() && this.fileSize == other.getSize();
      }
   }
}
