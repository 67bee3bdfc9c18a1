/*
 * Writes a byte stream across a ring of files in one directory. Each file is named from the base
 * name, an optional separator plus timestamp, then the separator, the file number and the
 * extension. The constructor first calls checkLastModified to resume appending to the newest
 * matching file, then calls cycleOnFile. Each write stores its byte count in newBytes before
 * calling cycleOnFile. That call either adds the count to currentFileSize or, when the limit would
 * be passed, closes the current file and opens the next number through getNextFileOutputStream.
 * Numbers wrap modulo numberOfFiles, and a reopened number is truncated.
 */
package com.ibm.it.rome.common.io;

import com.ibm.it.rome.common.filter.LogFileFilter;
import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.itam.utils.date.TimeManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class CyclingFileOutputStream extends FilterOutputStream {
   static final String COPYRIGHT = Copyright.COPYRIGHT_2001;
   private String filePath;
   private String baseFileName;
   private String fileExtension;
   private long maxFileSize;
   private int numberOfFiles;
   private int newBytes;
   private int currentFileNumber;
   private long currentFileSize;
   private boolean useTime;
   private String dateSeparator;
   private static final int K_SIZE = 1024;
   private static final String DATE_PATTERN = "MM-dd-HH.mm";

   public CyclingFileOutputStream(String path, String baseName, String extension, int sizeInKb, int filesNumber, boolean timeInName, String separator) throws FileNotFoundException, IOException {
      super(null);
      // Ending the path with the separator lets every file name be built by plain concatenation.
      if(!path.endsWith(File.separator)) {
         this.filePath = path + File.separator;
      } else {
         this.filePath = path;
      }

      this.baseFileName = baseName;
      this.fileExtension = extension;
      // For example, sizeInKb 100 gives a 102400-byte limit.
      this.maxFileSize = (long)(sizeInKb * 1024);
      this.numberOfFiles = filesNumber;
      // Starting above the limit makes the first cycleOnFile open a new file when nothing was
      // resumed; currentFileNumber -1 then becomes 0.
      this.currentFileSize = this.maxFileSize + 1L;
      this.useTime = timeInName;
      this.dateSeparator = separator;
      this.checkLastModified();
      // With zero pending bytes the next check only tests a resumed file. With a 1 KB limit, an
      // existing 1500-byte file is rotated at once, while a 500-byte file keeps being appended.
      this.newBytes = 0;
      this.cycleOnFile();
   }

   /**
    * The old stream is flushed and closed before out is replaced, so no buffered bytes stay in it.
    */
   protected void cycleOnFile() throws IOException {
      if(this.isCurrentFileFull()) {
         this.currentFileSize = 0L;
         if(super.out != null) {
            super.out.flush();
            super.out.close();
         }

         super.out = this.getNextFileOutputStream(true);
      } else {
         this.currentFileSize += (long)this.newBytes;
      }

   }

   /**
    * A write that lands exactly on the limit still fits. With max 1024 and size 1000, 24 new bytes
    * give 1024 (not full), but 25 give 1025 (full).
    */
   protected synchronized boolean isCurrentFileFull() {
      return this.currentFileSize + (long)this.newBytes > this.maxFileSize;
   }

   // Resumes appending to the most recently modified log file, if any.
   private void checkLastModified() throws FileNotFoundException {
      File dir = new File(this.filePath);
      if(!dir.exists() && !dir.mkdirs()) {
         throw new FileNotFoundException();
      } else {
         // Lists files named base name, separator, ..., extension.
         File[] files = dir.listFiles(new LogFileFilter(new String[]{this.fileExtension}, this.baseFileName.concat(this.dateSeparator)));
         if(files == null) {
            throw new FileNotFoundException("Cannot access to dir: " + dir.getAbsolutePath());
         } else {
            int count = files.length;
            if(count == 0) {
               // -1 lets the first rotation advance to file 0.
               this.currentFileNumber = -1;
            } else {
               ComparableFile[] sortedFiles = new ComparableFile[count];

               String name;
               for(int index = 0; index < count; ++index) {
                  name = files[index].getName();
                  sortedFiles[index] = new ComparableFile(name, files[index].lastModified(), files[index].length());
               }

               Arrays.sort(sortedFiles);
               // Sorted oldest first, so the last element is the most recently modified file.
               name = sortedFiles[count - 1].getName();
               // The number after the last separator and before the extension is parsed. A name
               // with other text there throws NumberFormatException.
               this.currentFileNumber = Integer.parseInt(name.substring(name.lastIndexOf(this.dateSeparator) + this.dateSeparator.length(), name.length() - this.fileExtension.length()));
               this.currentFileSize = sortedFiles[count - 1].getSize();
               // false reopens that number in append mode without advancing it.
               super.out = this.getNextFileOutputStream(false);
            }
         }
      }
   }

   /**
    * cycle true advances the number and truncates the file; false reopens the current number for
    * appending.
    */
   protected FileOutputStream getNextFileOutputStream(boolean cycle) throws FileNotFoundException {
      SimpleDateFormat format;
      Date date;
      String timePart;
      if(cycle) {
         ++this.currentFileNumber;
         // With 5 files, number 4 wraps to 0.
         this.currentFileNumber %= this.numberOfFiles;
         if(this.useTime) {
            // Time stamped names differ, so the older file with this number is removed here.
            String prefix = this.baseFileName + this.dateSeparator;
            String suffix = this.dateSeparator + Integer.toString(this.currentFileNumber) + this.fileExtension;
            File[] old = new File(this.filePath).listFiles(new LogFileFilter(new String[]{suffix}, prefix));
            for(int i = 0; old != null && i < old.length; i++) {
               // Deletes only names whose middle is as long as the formatted time. Each field of
               // DATE_PATTERN prints two digits, so the text has the pattern's length. With
               // separator "_", an untimed "trace_2.log" is therefore kept.
               if(old[i].getName().length() == prefix.length() + DATE_PATTERN.length() + suffix.length()) {
                  old[i].delete();
               }
            }
         }
      }

      if(this.useTime) {
         date = TimeManager.getDate();
         format = new SimpleDateFormat(DATE_PATTERN);
         timePart = this.dateSeparator + format.format(date);
      } else {
         timePart = "";
      }

      try {
         // For example, base "trace", separator "_", number 2 and extension ".log" give
         // "trace_2.log" untimed, or "trace_" + time + "_2.log" timed.
         return new FileOutputStream(this.filePath + this.baseFileName + timePart + this.dateSeparator + Integer.toString(this.currentFileNumber) + this.fileExtension, !cycle);
      } catch (FileNotFoundException e) {
         System.out.println("Error cycling on next file");
         throw e;
      }
   }

   public void write(int value) throws IOException {
      // The count is set before cycleOnFile so the size check includes this byte.
      this.newBytes = 1;
      this.cycleOnFile();
      super.write(value);
   }

   public void write(byte[] bytes) throws IOException {
      this.newBytes = bytes.length;
      this.cycleOnFile();
      // Writes to out directly. FilterOutputStream's array methods would route the bytes back
      // through write(int) or this class's overrides and count them again.
      super.out.write(bytes, 0, bytes.length);
   }

   public void write(byte[] bytes, int offset, int length) throws IOException {
      this.newBytes = length;
      this.cycleOnFile();
      super.out.write(bytes, offset, length);
   }

   public synchronized void setFileSize(int sizeInKb) {
      // Takes effect at the next size check; the open file is not reopened.
      this.maxFileSize = (long)(sizeInKb * 1024);
   }

   public synchronized void setFilesNumber(int filesNumber) {
      // The new count applies at the next rotation's modulo.
      this.numberOfFiles = filesNumber;
   }
}
