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
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

/**
 * 
 * This thread will search a single file for tag matches.
 * @see DirScanner   
 *
 */
public class Resolver extends Thread {

  protected BufferedReader input = null;
  protected BufferedWriter output = null;
  protected File theFile = null;
  protected File tempFile = null;
  protected Hashtable tags = null;
  protected boolean resolved = false;
  
  public Resolver(File theFile, Hashtable tags) 
      throws FileNotFoundException, IOException {

    this.theFile  = theFile;
    this.tags = tags;
    // The temp file and both streams are opened here, so a Resolver that is built but never run
    // leaves them open.
    this.tempFile = File.createTempFile("TLM","out");
    this.input  = new BufferedReader(new FileReader(theFile));
    this.output = new BufferedWriter(new FileWriter(tempFile));

  }
  
  /**
   * run
   * 
   */
  public void run() {
    
    String line = null;
    boolean copying = false;
    
    try {      
        
      // Read and write line by line
      while ((line = input.readLine()) != null) {
        // Every line ends with the platform line separator, so original line endings and a missing
        // final newline are not kept.
        output.write(filterTags(line));
        // copy a platform independent line feed
        output.newLine();
      }     
      
      // close the streams
      input.close();
      output.flush();
      output.close();
   
      // copy the filtered file back in the local directory
      copying = true;
      copyFile(tempFile, theFile);
      copying = false;
      // A failed delete throws after the copy, so the exception handler only reports it; the
      // content is already replaced.
      if (!tempFile.delete())
        throw new IOException("Cannot delete file " + theFile.getName());
      
    }
    catch (Exception e) {
      System.err.println("Got Exception: " + e.getMessage());
      // remove the file unless it holds the only full filtered copy
      if (copying)
        System.err.println("Filtered content kept in " + tempFile.getPath());
      else
        tempFile.delete();
    }
    
    // mark the file as processed
    resolved = true;
    
  }
  
  /**
   * copyFile
   * 
   * Copy the source File into the target File
   * @param source
   * @param target
   * @throws FileNotFoundException
   * @throws IOException
   */
  public static void copyFile(File source, File target) 
      throws FileNotFoundException, IOException {

    InputStream in = new FileInputStream(source);
    OutputStream out = new FileOutputStream(target);

    byte[] buf = new byte[1024];
    int len;
    while ((len = in.read(buf)) != -1) {
      out.write(buf, 0, len);
    }
    
    // flush the output stream
    out.flush();
    
    // Streams are closed only on success; an exception during the copy leaves them open.
    in.close();
    out.close();
    
  }
  
  /**
   * filterTags
   * 
   * Tag substitution performed by this method
   * 
   * @param source
   * @return the line with the known tags substituted
   */
  public String filterTags(String source) {

    int tagStart = -1;
    int tagEnd = -1;
    String tagValue = null;
    String tagName = null;
    
    tagStart = source.indexOf('<');
    // The search for '>' starts at the first '<'; if there is no '<', the search starts from index
    // -1, which scans from the start.
    tagEnd = source.indexOf('>', tagStart);
    
    if (tagStart == -1 || tagEnd == -1) {
      // no complete tag found
      return source;
    }

    // A stray '<' before the tag is not part of it: the tag opens at the last '<' before its '>'.
    tagStart = source.lastIndexOf('<', tagEnd);
    tagName = source.substring(tagStart + 1, tagEnd);
    tagValue = (String) tags.get(tagName);
    // An unknown tag is kept as it is and the search goes on after it.
    if (tagValue == null) {
      // avoid substitution for a not found tag
      return source.substring(0, tagEnd + 1) + filterTags(source.substring(tagEnd + 1));
    }

    // substitute the tag and look for further tags
    StringBuffer sb = new StringBuffer();
    sb.append(source.substring(0,tagStart));
    sb.append(tagValue);
    sb.append(source.substring(tagEnd+1));    
    // The result is scanned again from the start, so a value holding a tag is expanded too, and a
    // value that contains its own tag recurses until the stack overflows.
    return filterTags(sb.toString());
    
  }

  
  /**
   * isResolved
   * 
   */
  public boolean isResolved() {
    return resolved;
  }

}
