package com.ibm.it.rome.slm.scp;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.scp.service.SlmService;

/**
 * Keeps one prototype service and creates a fresh instance for each request, so no service object
 * is shared between requests.
 */
public class ServiceFactory {

  private SlmService service;

  protected TraceHandler.TraceFeeder trace;

  public ServiceFactory(SlmService serviceIpl) {
    service = serviceIpl;
    trace = new TraceHandler.TraceFeeder(this);
  }

  /**
   * Returns a new instance of the prototype service's class, or null if it cannot be created.
   */
  public SlmService getService() {
    try {
      // The service class needs an accessible no-argument constructor; otherwise newInstance
      // fails.
      return (SlmService) service.getClass().newInstance();
    }
    catch (Exception ex) {
      trace.error(ex);
      return null;
    }
  }

  public String getServiceId() {
    return service.getServiceId();
  }
}
