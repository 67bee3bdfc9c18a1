/*
 * Static file helpers. The closeStream overloads close streams, readers, writers and an
 * InputSource's byte stream, tracing rather than throwing any IOException. createArchive zips
 * files into an archive, by default placed in a temp directory and named after the first file, and
 * can delete the inputs afterwards. renameFile renames within the same parent. copyFilesToTempDir
 * copies a list of files into a named temp subdirectory.
 */
package com.ibm.it.rome.common.io;

import com.ibm.it.rome.slm.util.IOManager;
import com.ibm.license.mgmt.common.trace.TraceHandler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import org.xml.sax.InputSource;

public class FileUtils {
   static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001,2008. All rights reserved.";
   private static final int BUFFER_LENGHT = 1024;
   private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(FileUtils.class);

   /**
    * A null stream is ignored and a close failure is only traced, so callers can use this in
    * finally blocks without hiding an earlier exception.
    */
   public static void closeStream(InputStream stream) {
      if(stream != null) {
         try {
            stream.close();
         } catch (IOException e) {
            trace.trace("IOException: {0}", e.getMessage());
         }
      }

   }

   public static void closeStream(OutputStream stream) {
      closeStream(stream, false);
   }

   /**
    * With flush true the stream is flushed before closing; an IOException from either step is
    * traced, not thrown.
    */
   public static void closeStream(OutputStream stream, boolean flush) {
      if(stream != null) {
         try {
            if(flush) {
               stream.flush();
            }

            stream.close();
         } catch (IOException e) {
            trace.trace("IOException: {0}", e.getMessage());
         }
      }

   }

   public static void closeStream(Reader reader) {
      if(reader != null) {
         try {
            reader.close();
         } catch (IOException e) {
            trace.trace("IOException: {0}", e.getMessage());
         }
      }

   }

   public static void closeStream(Writer writer) {
      if(writer != null) {
         try {
            writer.close();
         } catch (IOException e) {
            trace.trace("IOException: {0}", e.getMessage());
         }
      }

   }

   /**
    * Only the byte stream is closed, and nothing happens when the source has none.
    */
   public static void closeStream(InputSource source) {
      if(source != null && source.getByteStream() != null) {
         closeStream(source.getByteStream());
      }

   }

   /**
    * Returns the archive written, either the given one or a new temp file. Directories are
    * skipped, and entry names get the folder prefix when one is given.
    */
   public static File createArchive(File archive, File[] files, String folder, boolean deleteFiles) throws IOException {
      trace.jstart("createArchive", "Starting archive creation...");
      ZipOutputStream zipStream = null;
      // With no archive given, files must hold at least one element, because its first name sets
      // the zip name.
      if(archive == null) {
         String tmpDir = System.getProperty("java.io.tmpdir");
         if(tmpDir == null || tmpDir.trim().equals("")) {
            IOException e = new IOException("Java temp dir cannot be determined");
            trace.jerror("Java temp dir cannot be determined", e);
            throw e;
         }

         // Archive named after the first file, with its extension replaced by "zip"
         String archiveName = files[0].getName().substring(0, files[0].getName().lastIndexOf(46) + 1).concat("zip");
         archive = new File(IOManager.getInstance().createTmpDir(tmpDir) + File.separator + archiveName);
      }

      int count = files == null?0:files.length;
      // Marks entries that failed with ZipException, such as a duplicate entry name, so their
      // files are not deleted later.
      boolean[] failed = new boolean[count];

      int index;
      File file;
      try {
         FileOutputStream fileStream = new FileOutputStream(archive);
         zipStream = new ZipOutputStream(fileStream);

         // Any other IOException leaves this loop, closes the zip in the finally block and skips
         // deleting the inputs entirely.
         for(index = 0; index < count; ++index) {
            file = files[index];
            if(file.isDirectory()) {
               trace.jlog("createArchive", "The file " + file + " is a directory. Skipping it.");
            } else {
               trace.jtrace("createArchive", "Adding file " + file + "...");
               String entryName;
               if(folder != null) {
                  entryName = folder + File.separator + file.getName();
               } else {
                  entryName = file.getName();
               }

               ZipEntry entry = new ZipEntry(entryName);
               // Keeps each file's modification time in the archive.
               entry.setTime(file.lastModified());

               BufferedInputStream inputStream = null;
               try {
                  byte[] buffer = new byte[1024];
                  inputStream = new BufferedInputStream(new FileInputStream(file));
                  zipStream.putNextEntry(entry);

                  int read;
                  // Copies in 1024-byte chunks until read returns -1.
                  while((read = inputStream.read(buffer, 0, buffer.length)) != -1) {
                     zipStream.write(buffer, 0, read);
                  }

                  zipStream.closeEntry();
               } catch (ZipException e) {
                  trace.jerror("Error adding the entry", e);
                  failed[index] = true;
               } finally {
                  try {
                     zipStream.closeEntry();
                     inputStream.close();
                  } catch (Throwable e) {
                     trace.jerror("Error closing the entry", e);
                  }
               }
            }
         }
         zipStream.close();
      } finally {
         try {
            zipStream.close();
         } catch (Throwable e) {
            trace.jerror("Error closing the entry", e);
         }

      }

      // All inputs are deleted, including skipped directories, except files whose entry failed.
      if(deleteFiles) {
         for(index = 0; index < count; ++index) {
            file = files[index];
            // A file that cannot be deleted is only logged and does not stop the loop.
            if(!failed[index] && !file.delete()) {
               trace.jlog("createArchive", "Could not delete file " + file);
            }
         }
      }

      trace.jstop("createArchive", "Archive creation completed.");
      return archive;
   }

   /**
    * With a null folder, entries sit at the archive root.
    */
   public static File createArchive(File archive, File[] files, boolean deleteFiles) throws IOException {
      return createArchive(archive, files, (String)null, deleteFiles);
   }

   /**
    * Defaults deleteFiles to false, so the inputs stay.
    */
   public static File createArchive(File archive, File[] files) throws IOException {
      return createArchive(archive, files, false);
   }

   /**
    * Wraps the single file in a one-element array.
    */
   public static File createArchive(File archive, File file, boolean deleteFiles) throws IOException {
      return createArchive(archive, new File[]{file}, deleteFiles);
   }

   /**
    * Returns the target path in the same parent directory whatever renameTo reports, so callers
    * needing certainty should check exists().
    */
   public static final File renameFile(File file, String newName) {
      File renamed = new File(file.getParent(), newName);
      file.renameTo(renamed);
      return renamed;
   }

   /**
    * Each list element must be a File. Copies keep their names, so a later file with the same name
    * overwrites an earlier copy.
    */
   public static final File copyFilesToTempDir(List files, String dirName) throws IOException {
      String tmpDir = System.getProperty("java.io.tmpdir");
      if(tmpDir != null && !tmpDir.trim().equals("")) {
         File dir = new File(IOManager.getInstance().createTmpDir(tmpDir) + File.separator + dirName);
         // mkdir creates only the last level. An existing directory is reused, and files already
         // in it with the same names are overwritten.
         if(!dir.exists() && !dir.mkdir()) {
            IOException e = new IOException("Directory " + dirName + " could not be created");
            trace.jerror("Directory " + dirName + " could not be crated.", e);
            throw e;
         } else {
            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;

            // Streams are closed per file in finally. On an IOException copying stops and the
            // exception is rethrown, leaving already copied files in place.
            for(Iterator iterator = files.iterator(); iterator.hasNext(); outputStream = null) {
               File source = (File)iterator.next();
               File target = new File(dir, source.getName());

               try {
                  inputStream = new FileInputStream(source);
                  outputStream = new FileOutputStream(target);
                  byte[] buffer = new byte[1024];
                  int read;
                  int offset = 0;

                  while((read = inputStream.read(buffer)) != -1) {
                     // Each chunk is written with the number of bytes actually read.
                     outputStream.write(buffer, offset, read);
                  }
               } catch (IOException e) {
                  trace.jlog("copyFilesToTempDir", "Could not copy resource files to directory " + dir.getPath() + ": " + e.getMessage());
                  trace.error(e);
                  throw e;
               } finally {
                  closeStream((InputStream)inputStream);
                  closeStream((OutputStream)outputStream);
               }
            }

            return dir;
         }
      } else {
         // Without a usable java.io.tmpdir nothing is created.
         IOException e = new IOException("Java temp dir cannot be determined.");
         trace.jerror("Java temp dir cannot be determined.", e);
         throw e;
      }
   }
}
