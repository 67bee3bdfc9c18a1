package com.ibm.it.rome.common.admin.utils;

import com.ibm.faces.fileupload.util.ContentElement;
import com.ibm.it.rome.common.CmnException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/**
 * This class handles an HttpServletRequest which contains multipart data. The
 * request is parsed by a SelectiveMultipartContent object which can parse only the
 * parameters before the file part, making this request handler suitable also to 
 * support upload of large files.
 * <p>
 */
public class HttpMultipartRequestHandler extends HttpRequestHandler {
  static final String COPYRIGHT =
      "(C) Copyright Sample Vendor 2005. " +
      "All rights reserved.";
  /**
   * Maps each parameter name to a String array; a file part adds two entries, the file name
   * followed by the content.
   */
  protected Hashtable multipartParameterMap = new Hashtable();

 /**
  * Returns the parameter of the request with name paramName.
  * <p> 
  *
  * @param paramName the parameter name
  * @return the parameter of the request with name paramName.
  *
  **/
  public String getParameter (String paramName) {
    if (this.multipartParameterMap.containsKey (paramName)) {
      // For a file part this is the file name, not its content.
      return ( ((String[])multipartParameterMap.get(paramName))[0] );
    }
    return null;
  }

 /**
  * Returns an String array containing all the parameter values of the request
  * with name paramName.
  * <p> 
  *
  * @param paramName the parameter name
  * @return An arrays of Strings objects containing all the parameter values
  * of the request with name paramName, or null if no parameter with such
  * a name exists.
  *
  **/
  public String[] getParameterValues (String paramName) {
    if (this.multipartParameterMap.containsKey(paramName))
      return ((String[])multipartParameterMap.get(paramName));
    return null;
  }

 /**
  * Returns an Enumeration of String objects containing the parameter names as
  * String objects of this request.
  * <p> 
  *
  * @return An Enumeration of String objects containing the parameter names
  * as String objects of this request.
  *
  **/
  public Enumeration getParameterNames() {
    return ( this.multipartParameterMap.keys() );
  }

 /**
  * Removes the enclosing double quotes of the specified string
  * <p> 
  *
  * @return String the string without the enclosing double quotes
  *
  **/
  private final String removeDoubleQuote (String startingString) {
  String toReturn = startingString;
    // Expects a non-empty string; an empty name throws. A single double quote on its own has equal
    // first and last characters and becomes empty.
    if (startingString.charAt(0) == '"' 
    && startingString.charAt((startingString.length()-1)) == '"')
    toReturn = startingString.substring(1, (startingString.length()-1));
    return toReturn;
   }

 /**
  * Constructor for HttpMultipartRequestHandler.
  * <p> 
  * 
  * @param req the HttpServletRequest
  * @param maxFileSize the maximum content length for which the file part is read
  * @throws CmnException
  * 
  **/
  public HttpMultipartRequestHandler (HttpServletRequest req, long maxFileSize) throws CmnException {
    super (req);
    Vector incomingContent = new Vector();
    try {
      SelectiveMultipartContent reqCont = new SelectiveMultipartContent (req.getInputStream());
      long contentLength = req.getContentLength();
      // Long.MAX_VALUE means no limit, so the whole body is read even when its length is unknown
      // (-1).
      if ( maxFileSize == Long.MAX_VALUE || ( contentLength >= 0 && contentLength <= maxFileSize ) ) {
        incomingContent = reqCont.getContents("UTF-8");
      } else {
        // Content too large or of unknown length: only the parts before the file are read.
        incomingContent = reqCont.getContentsBeforeFile("UTF-8");
      }
    } catch (java.io.IOException ioe) { 
      throw new CmnException ("CODIF1501E");
    }  
    for (int i = 0; i < incomingContent.size(); i++) {
      ContentElement ce = (ContentElement) incomingContent.elementAt(i);
      // Names are unquoted before they are used as keys, so quoted and unquoted forms of the same
      // name are merged.
      ce.setName( removeDoubleQuote( ce.getName() ) );
      String[] o = null;
      if (ce.getFileName() == null) { // Not a file
        o = new String[] { ce.getContentValueAsString() };
      } else {
        o = new String[] { removeDoubleQuote( ce.getFileName() ), ce.getContentValueAsString() };
      }
      // Repeated names are appended in arrival order, so getParameter still returns the first
      // value.
      if (multipartParameterMap.containsKey (ce.getName())) {  // Check if the parameter name already exists      
        String[] srcO = (String[]) multipartParameterMap.get(ce.getName()); // Recall of the existing list 
        String[] destO = new String[srcO.length + o.length]; // Create a new array, sum of the two arrays 
        System.arraycopy(srcO, 0, destO , 0, srcO.length);  // Copy the first array into temporary
        System.arraycopy(o, 0, destO, srcO.length, o.length);   // Copy the second array into temporary
        multipartParameterMap.put (ce.getName(), destO);  // Set the new string array to the same parameter name
      } else {  
        multipartParameterMap.put (ce.getName(), o);  // Put the new parameter name into the hashtable
      }
    }
  }

} // end of file
