/*
 * Reads a multipart request body line by line from the stream given to the constructor and groups
 * the lines between boundary markers into content elements. The first line read is taken as the
 * boundary, and that same line followed by "--" ends the body. Reading stops as soon as a part
 * with a file name appears, so the bytes of the file itself are never consumed.
 */
package com.ibm.it.rome.common.admin.utils;

import com.ibm.faces.fileupload.util.ContentElement;
import com.ibm.faces.fileupload.util.ContentLine;
import com.ibm.faces.fileupload.util.ContentLineReader;
import com.ibm.faces.fileupload.util.MultipartContent;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/*
 * SelectiveMultipartContent objects support the parsing of the content before the file part of the http request.
 */

public class SelectiveMultipartContent extends MultipartContent {

  static final String COPYRIGHT =
      "(C) Copyright Sample Vendor 2005. " +
      "All rights reserved.";

  protected InputStream is;

  public Vector getContentsBeforeFile( String charset ) throws IOException {

    Vector contentsVec = new Vector();
    ContentLineReader reader = new ContentLineReader(new BufferedInputStream( this.is, 1 ), charset);

    ContentLine line = reader.readLine();
    if ( line == null ) {           // null line
      // An empty stream yields an empty vector.
      return contentsVec;
    }
    String separator = line.getString();
    String endSeperator = separator + "--";

    boolean done = false;
    ContentElement element = null;
    while ( line != null && !done ) {

      if ( line.equals( separator ) ) {                                    // new element
        if ( element != null ) {  // finished element
          contentsVec.addElement( element );
        }
        // A boundary line closes any open element and starts a new one, because elements are added
        // to the vector only once they are closed.
        element = new ContentElement(charset);

    } else if ( line.equals( endSeperator ) ) {      // finished
        if ( element != null ) {
          contentsVec.addElement( element );
        }
        done = true;
      } else {
          ContentLine care = line;
          element.addToContent( care );
          // Stop at the first file part, which is not returned
          if (element.getFileName() != null) {
            return contentsVec;
          }
      }
      line = reader.readLine();
    }
    // If the stream ends without the end marker, the element still open is never added.
    return contentsVec;

  }


  /**
   * Constructor for SelectiveMultipartContent.
   * @param is
   */
  public SelectiveMultipartContent(java.io.InputStream is) {
    super(is);
    this.is = is;
  }

}
