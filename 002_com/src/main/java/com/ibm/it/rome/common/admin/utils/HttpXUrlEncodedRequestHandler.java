package com.ibm.it.rome.common.admin.utils;

import com.ibm.it.rome.common.CmnException;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

/**
 * This class handles an HttpServletRequest whose parameters are sent as
 * application/x-www-form-urlencoded data: they are read from the request itself.
 * <p>
 */
public class HttpXUrlEncodedRequestHandler extends HttpRequestHandler {
  /**
   * Constructor for HttpXUrlEncodedRequestHandler.
   * @param req the HttpServletRequest
   * @throws CmnException
   */
  public HttpXUrlEncodedRequestHandler (HttpServletRequest req) throws CmnException {
    super (req);
  }

  public String getParameter (String paramName) {
    // The servlet container reads form-encoded parameters from the request and decodes them; a
    // parameter that was not sent gives null.
    return request.getParameter (paramName);
  }

  public String[] getParameterValues (String paramName) {
    return request.getParameterValues (paramName);
  }

  public Enumeration getParameterNames() {
    return request.getParameterNames ();
  }

} // end of file
