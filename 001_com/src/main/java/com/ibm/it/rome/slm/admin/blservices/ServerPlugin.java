package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.ServerHome;
import com.ibm.it.rome.slm.admin.bl.ServiceHandler;
import com.ibm.it.rome.slm.admin.event.LogHandler;
import com.ibm.it.rome.slm.admin.event.ServerPluginFailure;
import com.ibm.it.rome.slm.system.ReturnCodes;
import com.ibm.it.rome.slm.system.SlmException;

/** The Server plugin class is aimed at providing a service
 * to associate any customer gateway that is trying to get a connection done
 * provided with a server identification
*/

public class ServerPlugin implements ReturnCodes, ServiceCodes {

  private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002.  All rights reserved.";

  /** The trace feed */

  TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

  /**
   * The id of the plugged server, set by the plugin method.
   */
  private long serverId;

  /** The transaction id assigned to the plugged server:
   * its last transaction id plus one.
   */

  private long transactionId;

  /** The failure log feed */
  private LogHandler.LogFeeder log;
  private ServerPluginFailure failure = null;

  /** 
   * Plugs the calling server: checks the customer and the server name, password
   * and id against the back end, stores the server id and its next transaction id
   * and records the service. Failures are logged.
   * @param callingServerId The id of the calling server, null or ZERO if it's unknown.
   * @param callingServerName The name assigned to the server to recognize it among the others
   * owned by a same customer.
   * @param customerName The customer the server belongs to.
   * @param callingServerPassword The server password.
   * @return A return code:
   * <b>0</b> - OK 
   * <b>-501</b> - Unknown customer or server.
   * <b>-503</b> - The passed server id does not match the registered server.
   * <b>-999</b> - Internal error.
   */
  public int plugin(
    Long callingServerId,
    String callingServerName,
    String customerName,
    String callingServerPassword) {

    ServerHome home = new ServerHome();
    ServiceHandler shandler = new ServiceHandler();
    String serviceName = "server plugin";
    boolean finished = false;
    int errorCode = 0;

    // The loop runs at most once: every path sets finished, and continue is used as an early exit
    // that skips to the failure logging.
    while (!finished) {

      long customerGatewayId;

      // if the customer is known we retrieve its id by name,
      // unless an exception occurs                           

      try {
        CustomerHome customerHome = new CustomerHome();
        if (!customerHome.checkExistence(customerName)) {
          trace.trace("Unknown server customer: " + customerName);
          // Failure kind 1 with a cause from 1 to 5 says which check failed; kind 2 marks an
          // internal error.
          failure = new ServerPluginFailure((short) 1);
          failure.setUnknownCause(1);
          String[] passedParameters = { customerName, null };
          failure.setPassedParameters(passedParameters); // set the failure parameters
          errorCode = -501;
          finished = true;
          continue;
        }

        customerGatewayId = customerHome.findByName(customerName);
      }
      catch (SlmException sle) {
        trace.trace("Error in customer retrieving");
        failure = new ServerPluginFailure((short) 2);
        errorCode = -999;
        finished = true;
        continue;
      }

      try {
        // A null id with a password checks the name, customer and password together, whatever the
        // caller passed as id.
        if (!home.checkExistence(
          null,
          callingServerName,
          customerGatewayId,
          callingServerPassword)) {

          trace.trace(
            "Unknown server - name and/or customer are not corresponding");
          failure = new ServerPluginFailure((short) 1);
          // The extra checks only pick the cause: no server with this name (2), none with this
          // name for this customer (3), or a wrong password (4).
          if (!home.checkExistence(callingServerName)) { // no server with this name
            failure.setUnknownCause(2);
            String[] passedParameters = { null, callingServerName };
            failure.setPassedParameters(passedParameters);
          } else if (
            !home.checkExistence(
              null,
              callingServerName,
              customerGatewayId,
              null)) {
            failure.setUnknownCause(3);
            String[] passedParameters = { customerName, callingServerName };
            failure.setPassedParameters(passedParameters);
          } else {
            failure.setUnknownCause(4);
            String[] passedParameters = { null, callingServerName };
            failure.setPassedParameters(passedParameters);
          }
          errorCode = -501;
          finished = true;
          continue;
        }

        // a non-zero callingServerId must match the server registered
        // with this name, customer and password.

        if (callingServerId != null
          && callingServerId.longValue() != 0
          && !home.checkExistence(
            callingServerId,
            callingServerName,
            customerGatewayId,
            callingServerPassword)) {
          trace.trace(
            "The callling server passed a mismatching not null id");
          trace.data(
            "The callling server passed id: "
              + callingServerId.longValue());
          trace.data(
            "The server is registered with the id: "
              + home.findByNameCustomerPassword(
                callingServerName,
                customerGatewayId,
                callingServerPassword));

          failure = new ServerPluginFailure((short) 1);
          failure.setUnknownCause(5);
          String[] passedParameters = { customerName, callingServerName };
          failure.setPassedParameters(passedParameters);
          errorCode = -503;
          finished = true;
          continue;
        }

        // the server name, customer and password did match: store the server id
        setServerId(
          home.findByNameCustomerPassword(
            callingServerName,
            customerGatewayId,
            callingServerPassword));

        trace.trace("plugin executed");
        // Loads the server again to read its last transaction id; a failure here is reported as a
        // plugin failure (-999).
        setTransactionId(getServerId());

      }
      catch (SlmException sle) {
        trace.trace("Server plugin failed at serverId retrieving");
        failure = new ServerPluginFailure((short) 2);
        errorCode = -999;
        finished = true;
        continue;
      }

      try {
        // The service is recorded only after the server id and transaction id are set, so a failed
        // plugin is never recorded.
        shandler.updateService(0L, getServerId(), serviceName);
      }
      catch (SlmException sle) {
        trace.trace("Internal error in plugin registration");
        failure = new ServerPluginFailure((short) 2);
        errorCode = -999;
        finished = true;
        continue;
      }
      finished = true; // we come here only after the plugin has been fully registered.

    } // end of while loop

    // Only failed plugins are logged; failure was set on every path that made errorCode non-zero.
    if (errorCode != 0) {
      try {
        log = new LogHandler.LogFeeder();
        log.log(failure);
        log.flush();
      }
      catch (SlmException e5) {
        trace.trace(
          "Error logging the plugin failure: " + e5.getMessage());
        // A logging failure does not change the result; the original error code is still returned.
        return errorCode;
      }
    }

    return errorCode;

  }

  /** 
   * The class attribute setting method.
   * @param theServerId The new sever id [long], relative to the plugged server.
   **/
  private void setServerId(long theServerId) {
    this.serverId = theServerId;
  }

  /** Returns the id of the plugged server.
   * @return The server id set by the plugin method. */
  public long getServerId() {
    return serverId;
  }

  /** Sets the transaction id to the last transaction id of the server plus one.
   * @param theTP The id of the server to load.
   * @throws SlmException If the server cannot be loaded.
   **/
  private void setTransactionId(long theTP) throws SlmException {

    Server server = new Server();
    // Throws if the server cannot be loaded, which plugin turns into -999.
    server.load(theTP);

    // the next transaction id follows the last one
    transactionId = server.getLastTransactionId() + 1;
  }

  /** 
   * Returns the available transaction id for this server.
   * @return The next transaction id of the plugged server.
   */
  public long getTransactionId() {
    return transactionId;
  }

}
