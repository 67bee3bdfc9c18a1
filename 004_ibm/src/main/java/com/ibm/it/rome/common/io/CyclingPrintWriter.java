/*
 * PrintWriter over a CyclingFileOutputStream that keeps the stream, so callers can change its size
 * limit and file count through the writer. Changes apply at the stream's next check.
 */
package com.ibm.it.rome.common.io;

import com.ibm.it.rome.itam.copyright.Copyright;

import java.io.PrintWriter;

public class CyclingPrintWriter extends PrintWriter {
   static final String COPYRIGHT = Copyright.COPYRIGHT_2001;
   private CyclingFileOutputStream outputStream;

   public CyclingPrintWriter(CyclingFileOutputStream stream) {
      super(stream);
      this.outputStream = stream;
   }

   public void setMaxSize(int sizeInKb) {
      this.outputStream.setFileSize(sizeInKb);
   }

   public void setMaxFilesNumber(int filesNumber) {
      this.outputStream.setFilesNumber(filesNumber);
   }
}
