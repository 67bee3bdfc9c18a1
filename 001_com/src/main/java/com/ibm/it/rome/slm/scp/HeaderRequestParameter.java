/*
 * Extracts the SCP headers from an HTTP servlet request: the requested service, plus a
 * SubjectIdentity built from the subject type, customer, subject ID, protocol version and
 * content-type headers. All headers are traced first, then the fields are filled, then
 * completeness is checked once. missingScpHeaders therefore reflects the request as it arrived.
 */
package com.ibm.it.rome.slm.scp;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

/**
 * Collects the SCP headers of an HTTP request.
 *
 */

public class HeaderRequestParameter {

  protected final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this.getClass());
  private SubjectIdentity requesterIdentity;
  private String requestedService;
  /**
   * Starts true, so an instance made with the protected constructor, which never runs init,
   * reports missing headers.
   */
  private boolean missingScpHeaders = true;

protected HeaderRequestParameter() {}

public HeaderRequestParameter (HttpServletRequest request ) {
    this();
    init(request);
}

private void checkHeadersCorrectness() {
  // HttpServletRequest.getHeader returns null for an absent header, so a request without the
  // Service header is flagged as missing headers whatever the identity holds.
  missingScpHeaders = ((requesterIdentity.notFullyDefined()) || (requestedService == null))  ;
}

public SubjectIdentity getRequesterIdentity() {
  return requesterIdentity;
}

public String getService() {
  return requestedService;
}

private void init(HttpServletRequest request){
      traceHeaders(request);
      requestedService  = request.getHeader(ScpProtocolNames.HREQUESTEDSERVICE);
      requesterIdentity = new SubjectIdentity();
      requesterIdentity.setType(request.getHeader(ScpProtocolNames.HSUBJECTTYPE));
      requesterIdentity.setCustomer(request.getHeader(ScpProtocolNames.HSUBJECTCUSTOMER));
      requesterIdentity.setHostname(request.getHeader(ScpProtocolNames.HSUBJECTID));
      requesterIdentity.setProtocolVersion(request.getHeader(ScpProtocolNames.HPROTOCOLVERSION));
      requesterIdentity.setContentType(request.getHeader(ScpProtocolNames.CONTENTTYPE));
      checkHeadersCorrectness();
}

public boolean missingScpHeaders() {
  return missingScpHeaders;
}

public String toString(){
  StringBuffer out = new StringBuffer();
  out.append(requestedService);
  out.append(" ");
  out.append(requesterIdentity.toString());
  return out.toString();
}

private void traceHeaders(HttpServletRequest request) {
  StringBuffer out = new StringBuffer();
  Enumeration headersNames = request.getHeaderNames();
  while (headersNames.hasMoreElements()){
      // Each header name and value is appended to one string so the whole set is written in a
      // single debug trace.
      String header = headersNames.nextElement().toString();
      out.append(" -header: ");
      out.append(header);
      out.append(" value: ");
      out.append(request.getHeader(header));
    }
  trace.debug("headers acquired={0}",out.toString());
  }
}
