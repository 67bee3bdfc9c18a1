/*
 * Receives SCP requests over HTTP POST and passes each one to a ServiceHandler, which streams the
 * request body into the chosen service and the service's reply into the response. init starts the
 * SLM environment, then copies the local identity and connection settings from the configuration
 * singletons into static fields that every request shares. doPost parses the headers, echoes
 * identity and service headers, then runs the service.
 */
package com.ibm.it.rome.slm.scp;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeServletUtility;
import com.ibm.it.rome.slm.scp.service.ServiceConfiguration;
import com.ibm.it.rome.slm.system.SlmInit;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ScpServlet extends HttpServlet {

  /**
   * Package-visible so ServiceHandler's static initializer can copy it; it stays null until init
   * has run.
   */
  static SubjectIdentity serverIdentity;

  private TraceHandler.TraceFeeder trace;

  private static Services services;

  private static Map httpConnectionTypes;

  /**
   * An exception from SlmInit.terminate is swallowed so it does not propagate out of servlet
   * shutdown.
   */
  public void destroy() {
    try {
      SlmInit.terminate();
    }
    catch (Exception e) {
      // termination failures are ignored
    }
  }

  public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException,
                                                                      IOException {
    try {

      SlmRuntimeServletUtility.setCurrentThreadName("Communication");
      ScpRequest requestParameters = new HeaderRequestParameter(request);
      if (requestParameters != null) {
        trace.data("doPost requestParameters = {0}", requestParameters.toString()); //$NON-NLS-1$
      }

      // verifica se tutti i parametri della SCP sono stati
      // valorizzati
      if (requestParameters.missingScpHeaders()) {
        // Returning here means no SCP headers or body are written for this request.
        trace.data("Missing SCP headers"); //$NON-NLS-1$
        return;
      }

      trace.trace("Starting to format response from={0}", serverIdentity.toString()); //$NON-NLS-1$

      // Headers are set before the output stream goes to the service, because they cannot be added
      // once the response is committed.
      setResponseHeaders(requestParameters, response);
      ServiceHandler serviceHandler = new ServiceHandler(requestParameters);
      serviceHandler.doService(request.getInputStream(), response.getOutputStream());
    }
    catch (Exception ex) {
      // Failures are only traced; the client gets nothing beyond what was already written.
      trace.error(ex);
    }
  }

  public void init() throws ServletException {
    super.init();

    // the SLM environment has to be configured before the services are set up
    try {
      // SlmInit.initialize must succeed before the configuration singletons are read, and its
      // failure aborts servlet start-up.
      SlmInit.initialize();
    }
    catch (Exception e) {
      throw new ServletException(e);
    }
    int temp = 0;
    try {
      trace = new TraceHandler.TraceFeeder(this);
      trace.debug("starting to init ScpServlet "); //$NON-NLS-1$
      ScpConfiguration scpConfiguration = ScpConfiguration.getInstance();
      ServiceConfiguration serviceConfiguration = ServiceConfiguration.getInstance();
      serverIdentity = scpConfiguration.getLocalID();
      httpConnectionTypes = serviceConfiguration.getSlmHttpInfos();
    }
    catch (Exception ex) {
      trace.error(ex);
      throw new ServletException(ex);
    }
  }

  private void setResponseHeaders(ScpRequest requestParameters, HttpServletResponse response) {
    response.setHeader("SubjectType", serverIdentity.getType());
    response.setHeader("SubjectCustomer", serverIdentity.getCustomer());
    response.setHeader("Service", requestParameters.getService());
    response.setHeader("SCPVersion", requestParameters.getRequesterIdentity().getProtocolVersion());
  }

}
