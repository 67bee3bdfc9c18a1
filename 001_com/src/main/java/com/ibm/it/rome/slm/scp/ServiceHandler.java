/*
 * Runs one requested service for one requester. doService looks up the factory by id, checks the
 * protocol version and whether this subject may reach this server, then lets a fresh service read
 * the request and write the response. The store and server identity are static and filled once at
 * class load, so the servlet's init must set its identity first. Results: the service's own code,
 * 5 for version, 1 for refused or unknown, 2 for an exception.
 */
package com.ibm.it.rome.slm.scp;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.scp.service.ServiceConfiguration;
import com.ibm.it.rome.slm.scp.service.SlmService;
import com.ibm.it.rome.slm.system.Version;

import java.io.InputStream;
import java.io.OutputStream;

public class ServiceHandler {

  private String requestedService;

  private static ServiceStore services;

  private SubjectIdentity requesterIdentity;

  private static SubjectIdentity serverIdentity;

  /** The trace feeder. */
  protected final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(getClass()); //$NON-NLS-1$

  static {
    services = ServiceConfiguration.getInstance().getServices();
    serverIdentity = ScpServlet.serverIdentity;
  }

  public ServiceHandler(ScpRequest requestParameters) {
    requesterIdentity = requestParameters.getRequesterIdentity();
    requestedService = requestParameters.getService();
  }

  public int doService(InputStream in, OutputStream out) {
    int ret = 0;
    try {
      ServiceFactory serviceFactory;
      serviceFactory = services.getServiceFactory(requestedService);

      // Since && binds tighter than ||, access is refused when the type is none of the three, when
      // an SLMAgent's customer differs, or when an SLMAgent targets an SLMAdmin server. For
      // example, an SLMRuntime of another customer passes, but an SLMAgent of customer A against
      // server customer B is refused.
      String requesterCustomer = requesterIdentity.getCustomer();
      String serverCustomer = serverIdentity.getCustomer();

      // unknown subject types are refused; agents may only reach servers of
      // their own customer and never an admin server
      boolean unauthorizedAccess = !(requesterIdentity.getType().equals("SLMAgent"))
                                   && !(requesterIdentity.getType().equals("SLMRuntime"))
                                   && !(requesterIdentity.getType().equals("SLMAdmin"))
                                   || (requesterIdentity.getType().equals("SLMAgent") 
                                       && !(requesterCustomer).equals(serverCustomer))
                                   || (requesterIdentity.getType().equals("SLMAgent") 
                                       && serverIdentity.getType().equals("SLMAdmin")); 

      // A negative comparison of "1.1" against the requester's version ends with code 5, ahead of
      // the authorization check.
      int iComparaVersion = Version.compareVersion("1.1", requesterIdentity.getProtocolVersion());

      if (iComparaVersion < 0) {
        ret = 5;
        trace.debug("Cannot access to service={0} from subject= {1} to server {2}. Protocol version incorrect", new Object[] { requestedService, requesterIdentity.toString(),
            serverIdentity.toString()});
      }
      else if (serviceFactory != null && !unauthorizedAccess) {
        StringBuffer temp = new StringBuffer(100);
        // If the factory returns null, the next line throws and the result becomes 2.
        SlmService service = serviceFactory.getService();
        temp.append("Service ID = ");
        temp.append(service.getServiceId());
        temp.append("     from ");
        temp.append(requesterIdentity);
        // pos marks the end of "... from <requester>", so the later insert puts "    terminated"
        // there, ahead of the "    started" suffix.
        int pos = temp.toString().length();
        temp.append("    started");
        trace.start(temp.toString());
        ret = service.doProcess(requesterIdentity, in, out);
        temp.insert(pos,"    terminated");
        trace.stop(temp.toString());
        out.flush();
      }
      else {
        ret = 1;
        trace.debug("Cannot access to service={0} from subject= {1} to server {2}", new Object[] { requestedService, requesterIdentity.toString(),
            serverIdentity.toString()});
      }

    }
    catch (Exception ex) {
      trace.error(ex);
      ret = 2;
    }
    return ret;
  }

  public String getPerformedService() {
    String str = null;
    if (requestedService != null)
      str = requestedService;
    return str;
  }

}
