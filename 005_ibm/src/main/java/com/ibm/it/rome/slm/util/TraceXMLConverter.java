package com.ibm.it.rome.slm.util;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.filter.LogFileFilter;
import com.ibm.it.rome.common.serviceability.PdLogBuilder;
import com.ibm.it.rome.common.serviceability.PdLogHeader;
import com.ibm.it.rome.common.serviceability.TLMLogHeader;
import com.ibm.it.rome.common.serviceability.TraceRecordAdapter;
import com.ibm.it.rome.common.trace.TraceLogContentHandler;
import com.ibm.it.rome.common.trace.TraceLogParser;
import com.ibm.it.rome.common.trace.TraceLogRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;

/**
 * Converts trace log files to XML.
 */
public class TraceXMLConverter
    implements XmlLogConverter, TraceLogContentHandler {
  
  /**
  * The type of the server being logged 
  */
  public static final int SERVER_TYPE_ADMIN = 0;
  public static final int SERVER_TYPE_RUNTIME = 1;
  public static final int CATALOG_MANAGER_TYPE = 3;

  
  //--------------------------------------------------------------------------
  
  /**
   * The underlying trace log parser
   */
  private TraceLogParser logParser;
  
  /**
   * The log builder
   */
  private PdLogBuilder logBuilder;
  
  /**
   * The new XML log header
   */
  private PdLogHeader logHeader; 

  
  //--------------------------------------------------------------------------
  
  /**
   * Extension for the XML file
   */
  private static final String xmlExtension = ".xml";
  
  /**
   * Helper member used as current working directory 
   */
  private static String currentDirectory = null;
  
  /**
   * Extensions of the trace files to convert
   */
  private String[] FILE_TRACE_LIST = new String[] {".log"};
  
  private static final String dotPath = ".";
  
  /**
   * Creates the converter with the header for the given server type.
   * 
   * @param int serverType - the type of the server, relevant for the header content
   */
  public TraceXMLConverter(int serverType) {
    
    if (serverType == TraceXMLConverter.SERVER_TYPE_ADMIN) {
      logHeader = TLMLogHeader.newAdminHeader();
    }
    else if(serverType == TraceXMLConverter.SERVER_TYPE_RUNTIME) {
      logHeader = TLMLogHeader.newRuntimeHeader();
    }
    else {
      // Any type other than admin or runtime gets the catalog manager header.
      logHeader = TLMLogHeader.newCatalogMangerHeader();  
    }
    
  }
  

  //--------------------------------------------------------------------------
  
  /*
   * @see TraceLogContentHandler#startDocument()
   */
  public void startDocument() {
    
    // Builds a new Document with an empty root element
    // and inserts the header into it
    logBuilder.resetResult();
    logBuilder.addHeader(logHeader);
  }
  
  
  /*
   * @see TraceLogContentHandler#endDocument()
   */
  public void endDocument() {
    
    // Nothing
  }
  
  
  /*
   * @see TraceLogContentHandler#gotTraceRecord(TraceLogRecord)
   */
  public void gotTraceRecord(TraceLogRecord tlRecord) {
    
    logBuilder.addRecord(new TraceRecordAdapter(tlRecord));
  }

  /*
   * Creates the log builder and the trace log parser.
   */
  public void createNewXMLDocument() throws CmnException {
    
    DocumentBuilderFactory factory = null;
    DocumentBuilder builder = null;
    try {
      factory = DocumentBuilderFactory.newInstance();
      builder = factory.newDocumentBuilder();
      logBuilder = new PdLogBuilder(builder);
      logParser = new TraceLogParser();
      logParser.setContentHandler(this); 
    }
    catch(FactoryConfigurationError fce) {
      throw new CmnException(
                      "CODIF0666E", 
                      null, 
                      new Object[] {fce.getMessage()},
                      null);
    }
    catch(ParserConfigurationException fce) {
      throw new CmnException(
                      "CODIF0666E", 
                      null, 
                      new Object[] {fce.getMessage()},
                      null);
    }  
  }
  
  
  /**
   * Sets the current directory and returns the names of the files in it matching the filter.
   */
  public static String[] parseDirectory(String directory, String[] filter) 
                      throws CmnException {
                        
    // The directory is stored in a static field, so it is shared by every converter and transform
    // resolves file names against the last directory parsed.
    currentDirectory = directory.endsWith(File.separator) ? directory : directory + File.separator;
    Object[] arguments = new Object[] {directory};
    
    String[] fileList = (new File(directory)).list(new LogFileFilter(filter, null));
    // File.list returns null when the path is not a readable directory, and an empty array when
    // nothing matches the filter.
    if (null == fileList) {
      // Cannot find request directory
      throw new CmnException(
                      "CODIF1506E", 
                      arguments, 
                      null);
    }
    else if (0 == fileList.length) {
      // No file found
      throw new CmnException(
                      "CODIF1508E", 
                      arguments, 
                      null);
    }

    return fileList;
  }
  
  /*
   *@see XmlLogConverter#parseDirectory(String)
   */
  public String[] parseDirectory(String directory)
                      throws CmnException {
    
    return TraceXMLConverter.parseDirectory(directory, FILE_TRACE_LIST); 
  }
  
  /*
   * Parses the given file of the current directory and saves it as XML in the output path.
   */
  public void transform(String fileName, String outPath) throws CmnException {
        
    String surce = TraceXMLConverter.currentDirectory.concat(fileName);
    // A given outPath is taken relative to the current directory; otherwise the output goes next
    // to the inputs.
    String destination = outPath != null ? TraceXMLConverter.currentDirectory.
                                           concat(File.separator).
                                           concat(outPath) :
                                           TraceXMLConverter.currentDirectory;

    File destinationPath = new File(destination);
    if (!destinationPath.exists()) {
      destinationPath.mkdir();
    }
    if (!destination.endsWith(File.separator)) {
      destination += File.separator; 
    }
    
    FileInputStream in = null;
    try {
      in = new FileInputStream(surce.trim());
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      return;
    }
    
    try {
      logParser.parse(in);
    } catch (CmnException e) {
      throw new CmnException("CODIF1507E", new String[] {surce.trim()}, null);
    } catch (IOException e1) {
      e1.printStackTrace();
      return;
    } finally {
      try {
        in.close();
      } catch (IOException e2) {
        e2.printStackTrace();
      }
    }

    String destinationFileName = destination.concat(fileName);
    // Cuts the name at its last dot, so "trace.log" becomes "trace.xml"; a name with no dot makes
    // lastIndexOf return -1 and substring throw.
    destinationFileName = destinationFileName.substring(
                            0, 
                            destinationFileName.lastIndexOf(dotPath)); 
    
    this.saveDocument(destinationFileName + xmlExtension);
  }

  /*
   * Writes the built document to the given file.
   */
  public void saveDocument(String fileName) {
    
    Document document = null;
    FileOutputStream output = null;
    
    try {
      document = logBuilder.getResult();
  
      OutputFormat format = new OutputFormat(document); 
      format.setIndenting(true);
      format.setOmitXMLDeclaration(true);
      format.setIndent(4);
      output = new FileOutputStream(fileName);
      XMLSerializer serializer = new XMLSerializer(output,format);
      serializer.serialize(document);
      // The stream is closed only on success; on a serialize error it stays open.
      output.close();  
      
    } catch (FileNotFoundException fnf) {
      fnf.printStackTrace();
    } catch (IOException ioe) {
      ioe.printStackTrace();
    }
  }
}
