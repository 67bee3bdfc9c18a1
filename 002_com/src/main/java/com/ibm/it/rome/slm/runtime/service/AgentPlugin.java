package com.ibm.it.rome.slm.runtime.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.MasterThread;
import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.runtime.data.Catalog;
import com.ibm.it.rome.slm.runtime.data.CatalogHandler;
import com.ibm.it.rome.slm.runtime.data.Division;
import com.ibm.it.rome.slm.runtime.data.DivisionHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.Version;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.it.rome.slm.util.SlmTempFileManager;

/**
*     AgentPlugin
*     <p></p>
*     Module purpose is to plugin an agent into the server
*     receiving agent node and checking the node itself for consistency.
*     When the agent is plugged in the server checks its division
*     and, for new agents, its catalog hash and time stamp.
 **/
public class AgentPlugin {
  static final String COPYRIGHT = "(C) Copyright Acme Software 2005. All rights reserved.";

  private Agent agent;
  private String divisionName;
  private long divisionID;
  private final String agentSCP_V;

  private boolean forceDeniedPlugin;

  /* Dati per check sul catalog */
  private long agentCatalogTime;
  private long catalogTime;
  private long agentCatalogHash;
  private long catalogHash;

  private int returnCode;

  /** Constructor
  * @param agent The Agent to management.
  * @param divisionName The default's division at server side.
  * @param agentSCP_V The internal agent version.
  **/
  public AgentPlugin(Agent agent, String divisionName, String agentSCP_V) {
    this.agent = agent;
    this.divisionName = divisionName;
    this.agentSCP_V = agentSCP_V;
  }

  /** Set the force denied agent plugin flag method .
  * @param forceDeniedPlugin The agent synchronization.
  **/
  public void setForceDeniedPlugin(boolean forceDeniedPlugin) {
    this.forceDeniedPlugin = forceDeniedPlugin;
  }

  /** Set the agent's catalog time.
  * @param agentCatalogTime The agent's catalog time.
  **/
  public void setAgentCatalogTime(long agentCatalogTime) {
    this.agentCatalogTime = agentCatalogTime;
  }

  /** Set the agent's catalog hash.
  * @param agentCatalogHash The agent's catalog hash
  **/
  public void setAgentCatalogHash(long agentCatalogHash) {
    this.agentCatalogHash = agentCatalogHash;
  }

  /** Return the return code value.
  * @return The return code of the service.
  **/
  public int getReturnCode() {
    return this.returnCode;
  }

  /** Extract the division id.
  * @return The division id.
  **/
  public long getDivisionID() {
    return this.divisionID;
  }

  /** Return the catalog time
  * @return The catalog time
  **/
  public long getCatalogTime() {
    return catalogTime;
  }

  /** Return the catalog hash
  * @return The catalog hash
  **/
  public long getCatalogHash() {
    return catalogHash;
  }

  /*
   * Service method
   * @return false if the request could not be processed
   * @return true in other case; the outcome is given by getReturnCode()
   */
  public boolean execute() {

    trace.jstart("execute()", "start of the agent plugin service");
    trace.jdata("execute()", "Received agent {0}", agent);
    trace.jdata("execute()", "Division name specified: {0}", divisionName);

    if (agent.getID() <= 0) {
      trace.jdata("execute()", "The identifier specified is not valid: {0}", agent.getID());
      returnCode = -503;
      return false;
    }

    Transaction t = null;

    try {
      t = new Transaction();
      DivisionHandler dh = new DivisionHandler(t);

      Division div;
      CatalogHandler ch;
      Catalog cat = null;
      Agent agentOld;

      boolean newProtocol = false;

      // A division ID of zero means the agent named none; only then is the server-side default
      // division name used for the lookup.
      if (agent.getDivisionID() != 0) {
        trace.jdata("execute()", "Checking existence of division ID {0}", agent.getDivisionID());
        div = dh.loadDivision(agent.getDivisionID());
      } else {
        trace.jdata("execute()", "Searching for division name {0}", divisionName);
        div = dh.loadDivisionByKey(divisionName);
      }

      if (div == null) {
        trace.jdebug("execute()", "Division {0} unknown", divisionName);
        returnCode = -2;
        t.rollback();
        return false;
      } else {
        // The resolved division is written back into the agent so that the later create or update
        // stores it.
        agent.setDivisionID(div.getID());
        divisionID = div.getID();
      }

      // Determines agent compatibility
      if (Version.compareVersion(agentSCP_V, "2.2") >= 0) {
        newProtocol = true;
      }

      // If the agent is compatible with version 2.2 or greater
      if (newProtocol) {
        ch = new CatalogHandler(t);
        cat = ch.load(agent.getOsName(), agentSCP_V);
      }
      // The agent is version 2.1 se we get the 2.1 catalog (virtual catalog)
      else {
        cat = Catalog.get21Catalog(agent.getOsName());
      }

      // These values are exposed through getters, so they are set before the registration checks
      // and stay readable even when the plugin is refused.
      catalogHash = cat.getHash();
      catalogTime = cat.getUpdateTime();

      AgentHandler ah = new AgentHandler(t);
      agentOld = ah.loadAgent(agent.getID());

      // The agent is not registered yet
      if (agentOld == null) {
        // Only already registered 2.1 agents may plug in; a new 2.1 agent is refused with -503.
        if (!newProtocol) {
          trace.jtrace("execute()", "a new agent 2.1 tried to plug into the server: operation not admitted");
          t.rollback();
          returnCode = -503;
          return false;
        }

        // new agent SCP 2.2
        else {

          // There isn't catalog for the agent
          if (catalogHash == 0) {
            trace.jtrace("execute()", "CATALOG NOT READY");
            returnCode = -506;
            t.rollback();
            return false;
          }

          // Check if is it possibile to plug the agent
          if (alignedCatalog()) {
            // Check the force plug mechanism
            if (forceDeniedPlugin) {
              trace.jdebug("execute()", "Plugin failed: Force a denied plugin ");
              returnCode = -11;
            }
          }
          // return code valorized in alignedCatalog() - return code value can be -9 -10

          // If isn't a force denied plugin or an alignment error, add the new SCP 2.2 agent
          if (returnCode != 0) {
            trace.jdebug("execute()", "Plugin failed");
            t.rollback();
            return true;
          }
        }
      }

      // Agent is already registred
      if (agentOld != null) {
        // A 2.1 agent keeps the custom data already stored on the server instead of overwriting
        // it.
        if (!newProtocol) {
          agent.setCustomData1(agentOld.getCustomData1());
          agent.setCustomData2(agentOld.getCustomData2());
          agent.setCustomData3(agentOld.getCustomData3());
        }
        ah.update(agent);
      }
      // Agent is not registred
      else {
        ah.create(agent);
        // Return code 1 marks a newly created agent; an update of a known agent leaves it at 0.
        returnCode = 1;
      }
      t.commit();
      // Runs only after a successful commit, so the master thread knows the agent list changed.
      MasterThread.getInstance().setAgentsSent(false);
    } catch (SlmException e) {
      trace.jerror("execute()", e);
      Transaction.rollbackTransaction(t);
      returnCode = -999;
      return false;
    } finally {
      Transaction.endTransaction(t);
      try {
        // The temp file is keyed by the agent ID and is removed on every path. A failure to delete
        // it is only traced and does not change the result.
        SlmTempFileManager.getInstance().deleteTempFile(Long.toString(agent.getID()));
      } catch (SlmException e) {

        trace.trace("execute()", "unable to delete the temporally file, some problem occurred : " + e.getMessage());

      }
    }
    trace.jstop("execute()", "execute");
    return true;
  }

  /*
   * This method check if the two catalog the agent's one and the server's one are the same
   * Checking Hash and Time stamp
   * @return true if the server and the agent are aligned
   * @return false in other case
   * On a mismatch it sets returnCode to the following values:
   * -9 catalogs' hash have mismatches (catalog hash)
   * -10 catalogs' time have mismatches (catalog time stamp)
   */
  private boolean alignedCatalog() {
    // A zero agent hash marks the agent's first plugin, so it is accepted without comparing hash
    // or time.
    if (agentCatalogHash == 0) {
      trace.jdebug("alignedCatalog()", "first plugin");
      return true; // first plugin for this agent: OK
    }

    // catalogs' hash aren't same; return code -9
    if (catalogHash != agentCatalogHash) {
      trace.jlog("alignedCatalog()", "Catalog Hash Mismatch");
      returnCode = -9;
      return false;
    }

    // catalogs' time aren't same; return code -10
    if (agentCatalogTime != catalogTime) {
      trace.jlog("alignedCatalog()", "Catalog Time Mismatch");
      returnCode = -10;
      return false;
    }

    return true;


  }

  private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(AgentPlugin.class);

}
