package com.ibm.it.rome.common.resolver;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;

/**
 *  Resolves the tags contained in a single file.
 */


public class Resolver
extends Thread
{
   protected  BufferedReader  input;
   protected  BufferedWriter  output;
   protected  java.io.File           theFile;
   protected  java.io.File           tempFile;
   protected  Hashtable       tags;
   protected  boolean         resolved      = false;

/**
 *  Constructor.
 *
 *@param  theFile         the file whose tags are to be resolved.
 *@param  hash            The table with the tags
 *@exception  IOException
 *@exception  FileNotFoundException
 */
   public Resolver(java.io.File theFile, Hashtable hash)
      throws FileNotFoundException, IOException {
      this.theFile = theFile;
      this.tags = hash;
/*
 * open the input file via BufferedReader
 */
      tempFile = java.io.File.createTempFile("TLM", "out");
      input = new BufferedReader(new FileReader(theFile));
/*
 * Create the temporary output via BufferedWriter
 */
      output = new BufferedWriter(new FileWriter(tempFile));
   }

/**
 *  Encapsulates the behaviour of the Thread that resolves tags just in the
 *  file it is associated to.
 */
   public void run() {
      String s = null;
      boolean copying = false;
/*
 * Copy the input into the output with all tags expanded
 */
          try {
              while ( (s = input.readLine()) != null) {
                  output.write(filterTags(s, 0));
                  output.newLine();
              }
              input.close();
              output.flush();
              output.close();
/*
 * Finally copy the output over the input, then delete the temporary file.
 */
              copying = true;
              copyFile(tempFile, theFile);
              copying = false;
              if ( (!tempFile.delete())) {
                  throw new IOException("Cannot delete file " + theFile.getName());
              }
          }catch ( Exception ioex ) {
              System.err.println( "Got Exception: " + ioex.getMessage() );
              // The temporary file is kept when it holds the only full filtered copy.
              if (copying)
                  System.err.println( "Filtered content kept in " + tempFile.getPath() );
              else
                  tempFile.delete();
          }
          // Set even after a failure, so it means that processing finished, not that it succeeded.
          this.resolved = true;
    }

    public static void copyFile(File in, File out) throws FileNotFoundException, IOException
    {
        FileInputStream fis  = new FileInputStream(in);
        FileOutputStream fos = new FileOutputStream(out);
        byte[] buf = new byte[1024];
        // On an exception the streams are not closed.
        int i = 0;
        while((i=fis.read(buf))!=-1) {
            fos.write(buf, 0, i);
        }
		fos.flush();
		fis.close();
		fos.close();
	}




   /**
    *  Replaces the known tags of the form &lt;name&gt; found in the line from the given offset on.
    *
    *@param  line   the line to be filtered
    *@param  offset the position from which tags are searched
    *@return        the line with the known tags replaced by their values
    */
   public String filterTags(String line, int offset) {
      int tagStart, tagEnd;
      String theTag = null, tagValue = null;
      // Recursion ends at the end of the line, or when no complete "<...>" pair remains.
      if (offset >= line.length()) {
         return line;
      }
      if ( (tagStart = line.indexOf('<', offset)) == -1) {
         return line;
      }
      if ( (tagEnd = line.indexOf('>', tagStart)) == -1) {
         return line;
      }
      tagStart = line.lastIndexOf('<', tagEnd);
      theTag = line.substring(tagStart + 1, tagEnd);
      if ( (tagValue = (String) tags.get(theTag)) == null) {
         // An unknown tag is left as it is, and the search resumes after its '>'.
         return filterTags(line, tagEnd + 1);
      }
      else {
         StringBuffer newLine = new StringBuffer();
         newLine.append((line.substring(0, tagStart)));
         newLine.append(tagValue);
         newLine.append(line.substring(tagEnd + 1));
         // Restarting after the inserted value means a value that itself contains tags is not
         // expanded again. For example, "<a>x" with a=1 resumes at index 1.
         return filterTags(newLine.toString(), tagStart + tagValue.length());
      }
   }
   /**
    *  Returns the status of the file resolution.
    *
    *@return    boolean
    */
   public boolean isResolved() {
      return resolved;
   }
}
