/*
 * Checks a runtime server's identity, either by numeric id or by organization name plus server
 * name, with an optional password. Each failing step logs a message, sets status to one of the
 * codes declared here and returns false. The name-based method resolves the customer and then the
 * server id and hands off to the id-based one. After a call, getRuntimeServer and getStatus expose
 * the loaded server and the failure code.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.ServerHome;
import com.ibm.license.mgmt.access.MessageGenerator;
import com.ibm.license.mgmt.admin.bl.CustomerBO;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.message.SlmMessage;
import com.ibm.license.mgmt.system.SlmException;


public class RuntimeServerAuthentication {

  static final String COPYRIGHT = Copyright.COPYRIGHT_2005;

  /**
   * Status values reported by getStatus; the methods assign only the failure codes, so OK is just
   * the starting value.
   */
  public final static int OK = 0;

  public final static int INTERNAL_ERROR = 1;

  public final static int WRONG_ORG = 2;

  public final static int WRONG_RT_NAME = 3;

  public final static int WRONG_RT_ID = 4;

  public final static int WRONG_PASSWORD = 5;

  private SlmMessage msg = null;

  private Object[] messageParms = null;

  private MessageGenerator.MessageFeeder feeder = null;

  private TraceHandler.TraceFeeder trace = null;

  private Server runtimeServer = null;

  /**
   * Assigned only on failure paths; a successful call leaves the value from any earlier call in
   * place.
   */
  private int status = OK;

	public RuntimeServerAuthentication() {

    trace = new TraceHandler.TraceFeeder(this);
	}

  /**
   * Without a password, only the existence and loading of the server are checked.
   */
  public boolean authenticate(long runtimeServerId) {
    return authenticate(runtimeServerId, null);
  }

  /**
   * Runs an existence check, then loads the server, then compares the password; the first step
   * that fails decides the status, for example an unknown id gives WRONG_RT_ID (4) and a load
   * error INTERNAL_ERROR (1).
   */
  public boolean authenticate(long runtimeServerId, String proposedPassword) {
    trace.entry("authenticate(runtimeId,runtimePassword)");

    try {
      if (!(new ServerHome()).checkExistence(runtimeServerId)) {
        trace.jlog("authenticate(runtimeId,runtimePassword)", "Server unknown, id=" + runtimeServerId);
        msg = new SlmMessage("CODCS6007E",messageParms);
        feeder = new MessageGenerator.MessageFeeder(getClass());
        feeder.log(msg);
        status = WRONG_RT_ID;
        return false;
      }
    }
    catch (SlmException slmEx) {
      trace.jlog("authenticate(runtimeId,runtimePassword)", "Internal error in calling server check existence.");
      messageParms = new Object[] {"Runtime Authentication"};
      msg = new SlmMessage("CODCS2201E",messageParms);
      feeder = new MessageGenerator.MessageFeeder(getClass());
      feeder.log(msg);
      status = INTERNAL_ERROR;
      return false;
    }

    try {
      runtimeServer = new Server();
      runtimeServer.load(runtimeServerId);
    }
    catch (SlmException slmEx) {
      trace.jlog("authenticate(runtimeId,runtimePassword)", "Internal error in calling server loading.");
      messageParms = new Object[] {"Runtime Authentication"};
      msg = new SlmMessage("CODCS2201E",messageParms);
      feeder = new MessageGenerator.MessageFeeder(getClass());
      feeder.log(msg);
      // Cleared so getRuntimeServer returns null after this failure.
      runtimeServer = null;
      status = INTERNAL_ERROR;
      return false;
    }

    // A null password skips the password check entirely; the server counts as authenticated once
    // it loads.
    if (null == proposedPassword) {
      trace.jtrace("authenticate(runtimeId,runtimePassword)", "Authentication succesfull!");
      trace.exit("authenticate(runtimeId,runtimePassword)");
      return true;
    }

    else if (true == runtimeServer.checkPassword(proposedPassword)) {

      // Password still stored with an MD5 hash: set and save it again
      if (runtimeServer.getPasswordHashType().equals("MD5")) {
        // checkPassword has just accepted this plain text, so it is set again and saved before
        // returning.
        runtimeServer.setPassword(proposedPassword);

        try {
          runtimeServer.save();
        }
        catch (SlmException slmEx) {
          trace.jlog("authenticate(runtimeId,runtimePassword)", "Internal error in calling server saving...");
          messageParms = new Object[] {"Runtime Authentication"};
          msg = new SlmMessage("CODCS2201E",messageParms);
          feeder = new MessageGenerator.MessageFeeder(getClass());
          feeder.log(msg);
          // A save failure turns a correct password into a failed authentication with
          // INTERNAL_ERROR.
          runtimeServer = null;
          status = INTERNAL_ERROR;
          return false;
        }
      }

      trace.jtrace("authenticate(runtimeId,runtimePassword)", "Authentication succesfull!");
      trace.exit("authenticate(runtimeId,runtimePassword)");
      return true;
    }

    else {
      trace.jlog("authenticate(runtimeId,runtimePassword)", "Bad password!");
      // The message names the server, so the name is read before runtimeServer is cleared below.
      messageParms = new Object[] { runtimeServer.getName() };
      msg = new SlmMessage("CODCS6003E",messageParms);
      feeder = new MessageGenerator.MessageFeeder(getClass());
      feeder.log(msg);
      runtimeServer = null;
      status = WRONG_PASSWORD;
      return false;
    }
  }

  /**
   * Name-based variant without a password; only the existence of the organization and the server
   * is checked.
   */
  public boolean authenticate(String orgName, String runtimeServerName) {
    return authenticate(orgName, runtimeServerName, null);
  }

  /**
   * Resolves the organization, then the server name within it, then delegates to the id-based
   * check, which verifies and loads the server again by id. An unknown organization gives
   * WRONG_ORG (2) and an unknown server name WRONG_RT_NAME (3).
   */
  public boolean authenticate(String orgName, String runtimeServerName, String proposedPassword) {
    Long customerId = null;
    Long serverId = null;

    try {
      CustomerBO customer = CustomerBO.findByName(orgName);
      if (customer == null) {
        trace.jtrace("authenticate(organizationName,runtimeName,runtimePassword)", "Unknown server organization: " + orgName);
        messageParms = new Object[] { runtimeServerName, orgName };
        msg = new SlmMessage("CODCS6000E",messageParms);
        feeder = new MessageGenerator.MessageFeeder(getClass());
        feeder.log(msg);
        status = WRONG_ORG;
        return false;
      }
      customerId = customer.getOid();
    }
    catch (SlmException slmEx) {
      trace.jtrace("authenticate(organizationName,runtimeName,runtimePassword)",
          "Internal error in organization id retrieving");
      messageParms = new Object[] {"Runtime Authentication"};
      msg = new SlmMessage("CODCS2201E",messageParms);
      feeder = new MessageGenerator.MessageFeeder(getClass());
      feeder.log(msg);
      status = INTERNAL_ERROR;
      return false;
    }

    try {
      // The server name is looked up within the customer found above, so the same name under
      // another organization does not match.
      serverId = (new ServerHome()).findOptByNameCustomer(runtimeServerName, customerId );
      if (null == serverId) {
        trace.jtrace("authenticate(organizationName,runtimeName,runtimePassword)", "Server name unknown: " + runtimeServerName );
        messageParms = new Object[] { runtimeServerName };
        msg = new SlmMessage("CODCS6001E",messageParms);
        feeder = new MessageGenerator.MessageFeeder(getClass());
        feeder.log(msg);
        status = WRONG_RT_NAME;
        return false;
      }
    }
    catch (SlmException slmEx) {
      trace.jtrace("authenticate(organizationName,runtimeName,runtimePassword)",
          "Internal error in runtime id retrieving");
      messageParms = new Object[] {"Runtime Authentication"};
      msg = new SlmMessage("CODCS2201E",messageParms);
      feeder = new MessageGenerator.MessageFeeder(getClass());
      feeder.log(msg);
      status = INTERNAL_ERROR;
      return false;
    }
    // serverId is non-null here because the null case has already returned.
    return authenticate(serverId.longValue(), proposedPassword);
  }

  public Server getRuntimeServer() {
    return runtimeServer;
  }

  public int getStatus() {
    return status;
  }
}
