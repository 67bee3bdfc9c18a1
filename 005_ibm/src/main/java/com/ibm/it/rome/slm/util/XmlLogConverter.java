package com.ibm.it.rome.slm.util;

import com.ibm.it.rome.common.CmnException;

/**
 * Common interface for all the converter implementations,
 * that is adapters of a specific log type to XML
 *
 */
public interface XmlLogConverter {

  void createNewXMLDocument() throws CmnException;
  
  String[] parseDirectory(String directory) throws CmnException;
  
  /**
   * Implementations take a file name relative to the directory given to parseDirectory, with an
   * optional output subdirectory.
   */
  void transform(String currentDirectory, String destinationPath) throws CmnException;
  
}
