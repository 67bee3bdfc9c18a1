package com.ibm.it.rome.common.admin.utils;

import com.ibm.it.rome.common.CmnException;

import javax.servlet.http.HttpServletRequest;

/**
 * This class creates Abstract request handlers
 * <p>
 */
public class HttpRequestHandlerFactory {
  static final String COPYRIGHT =
      "(C) Copyright Sample Vendor 2005. " +
      "All rights reserved.";

  public static final String MULTIPART_CONTENT = "multipart/form-data";

  
  /**
   * This method returns an HttpRequestHandler to handle the request.
   * A Multipart request handler is returned if the ContentType of the http request is multipart/form-data,
   * otherwise a  X-Urlencoded request handler is returned.
   * @param req
   * @param maxFileSize the file size of the file uploaded from the client
   * @return HttpRequestHandler
   * @throws CmnException
   */
  public static HttpRequestHandler createHttpRequestHandler(HttpServletRequest req, long maxFileSize) throws CmnException {
  boolean isMultipart = false;
  HttpRequestHandler returnHandler = null;
  
    if ( req.getContentType() != null ) {
      // A substring test, so a Content-Type with a boundary parameter still counts as multipart.
      isMultipart = (req.getContentType().indexOf( MULTIPART_CONTENT ) >= 0);
    }    
    if ( isMultipart ) {   
      // maxFileSize is only used by the multipart handler; the other handler ignores it.
      returnHandler = new HttpMultipartRequestHandler( req, maxFileSize );
    } else {
      returnHandler = new HttpXUrlEncodedRequestHandler( req );
    }    
    return returnHandler;
  }  
  
  /**
   * This method returns an HttpRequestHandler to handle the request.
   * A Multipart request handler is returned if the ContentType of the http request is multipart/form-data,
   * otherwise a  X-Urlencoded request handler is returned.
   * @param req
   * @return HttpRequestHandler
   * @throws CmnException
   */
  public static HttpRequestHandler createHttpRequestHandler(HttpServletRequest req) throws CmnException {
    // Long.MAX_VALUE tells the multipart handler to read the file part without any size check.
    return createHttpRequestHandler( req, Long.MAX_VALUE );
  }    
}  // end of file
