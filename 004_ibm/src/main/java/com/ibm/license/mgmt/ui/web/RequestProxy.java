/*
 * Offers one set of request getters over either a portlet request or an HTTP servlet request,
 * whichever the constructor received, so callers read context path, scheme, server name and port
 * without knowing the request kind.
 */
package com.ibm.license.mgmt.ui.web;

import com.ibm.license.mgmt.copyright.Copyright;

import javax.portlet.PortletRequest;
import javax.servlet.http.HttpServletRequest;

/** This class represents a Portlet Request proxy */
public class RequestProxy {
  static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

  private PortletRequest portletRequest;
  private HttpServletRequest servletRequest;

  /**
   * Each constructor sets only its own field, and every getter tests the portlet request first and
   * then the servlet one.
   */
  public RequestProxy(PortletRequest prq) {
    portletRequest = prq;
  }

  public RequestProxy(HttpServletRequest hsR) {
    servletRequest = hsR;
  }

  public String getContextPath() {
    if (portletRequest != null)
      return portletRequest.getContextPath();
    else if (servletRequest != null)
      return servletRequest.getContextPath();
    else
      return null;
  }

  public String getScheme() {
    if (portletRequest != null)
      return portletRequest.getScheme();
    else if (servletRequest != null)
      return servletRequest.getScheme();
    else
      return null;
  }

  public String getServerName() {
    if (portletRequest != null)
      return portletRequest.getServerName();
    else if (servletRequest != null)
      return servletRequest.getServerName();
    else
      return null;
  }

  /**
   * With no request held, for example when null was passed in, the port defaults to 80 while the
   * string getters return null.
   */
  public int getServerPort() {
    if (portletRequest != null)
      return portletRequest.getServerPort();
    else if (servletRequest != null)
      return servletRequest.getServerPort();
    else
      return 80;
  }
}
