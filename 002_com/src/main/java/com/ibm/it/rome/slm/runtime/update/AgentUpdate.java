package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.runtime.data.ResultIterator;
import com.ibm.it.rome.slm.scp.client.AgentUpdateClient;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Sends the agents not yet sent to the admin server and updates or removes the
 * local agent data according to the return code received for each agent.
 */
public class AgentUpdate {

  private static TraceHandler.TraceFeeder trace = null;
  private boolean serviceComplete = false;

  static {
    trace = new TraceHandler.TraceFeeder(AgentUpdate.class);
  }
  
  /**
   * Pairs return codes with sent agents by position, so both lists must be in the same order and
   * returnCodes must not be longer than sentAgents, or itr2.next() throws. Extra agents beyond the
   * codes are left unsent.
   */
  private boolean updateAgents(List returnCodes, List sentAgents) {
    trace.jstart("updateAgents()", "updateAgents()");
    int code = 0;
    boolean success = true;
    Transaction tran = null;
    try {
      tran = new Transaction();
      AgentHandler ah = new AgentHandler(tran);

      Iterator itr1 = returnCodes.iterator();
      Iterator itr2 = sentAgents.iterator();
      
      while (itr1.hasNext()) {
        Agent a = (Agent) itr2.next();
        code = ((Integer) itr1.next()).intValue();
        // Code 0 clears the send flag so the agent is not picked up again. The codes -502, -503,
        // -2 and -3 delete the local agent. The code -999 and unknown codes leave the agent to be
        // resent and make the result false.
        if (code == 0) {
          trace.jdata("updateAgents()", "Update is accepted for agent {0}", a);
          a.setSendAgent(false); // agent has been sent
          ah.update(a);
        } else if (code == -502) {
          trace.jdata("updateAgents()", "This agent is unplugged: {0}", a);
          trace.jdata("updateAgents()", "Removing agent {0}", a);
          ah.remove(a.getID());
        } else if (code == -503) {
          trace.jdata("updateAgents()", "Illegal update for agent {0}", a);
          trace.jdata("updateAgents()", "Removing agent {0}", a);
          ah.remove(a.getID());
        } else if (code == -2) {
          trace.jdata("updateAgents()", "Division is unknown for agent {0}", a);
          trace.jdata("updateAgents()", "Removing agent {0}", a);
          ah.remove(a.getID());
        } else if (code == -3) {
          trace.jdata("updateAgents()", "Node is unknown for agent {0}", a);
          trace.jdata("updateAgents()", "Removing agent {0}", a);
          ah.remove(a.getID());
        } else if (code == -999) {
          trace.jdata("updateAgents()", "Admin internal error for agent {0}", a);
          success = false;
        } else {
          success = false;
          trace.jdata("updateAgents()", "Unknown return code for agent {0}", a);
        }
      }
      
      // All updates and removals for the packet are committed together, so any SlmException rolls
      // back the whole packet and leaves every agent still unsent.
      tran.commit();
      
      // a packet smaller than the maximum means no more agents are waiting
      serviceComplete = (sentAgents.size() < 600) ? true : false;
      
    } catch (SlmException e) {
      // On failure the jstop trace is skipped and serviceComplete keeps its previous value.
      Transaction.rollbackTransaction(tran);
      return false;
    } finally {
      Transaction.endTransaction(tran);
    }
    trace.jstop("updateAgents()", "updateAgents()");
    return success;
  }

  /**
   * @return value true when there're not agents to send to the admin server
   * the boolean value depends on the service execution from executeService method
   */
  public boolean sendPluggedAgents() {
    // Loops over packets until a round reports nothing left. serviceComplete is reset on both
    // exits so the next call starts over.
    while (!serviceComplete) {
      // A round that commits but returns false (some agent got -999 or an unknown code) also stops
      // the loop here.
      if (!executeService()) {
        serviceComplete = false;
        return false;
      }
    }
    serviceComplete = false;
    return true;
  }

  /**
   * executes the service and terminates when either there are not agent to process
   * or when an error occurs in the communication with server
   * @return true when no errors found 
   */
  public boolean executeService() {
    int responseCode;

    trace.jtrace("executeService()", "Sending plugged agents to the admin server");

    List agents = new ArrayList();
    Transaction tran = null;
    try {
      tran = new Transaction();
      AgentHandler ah = new AgentHandler(tran);
      // Unsent agents are read in a short transaction of their own, which ends before the network
      // call. The database is not held during communication.
      ResultIterator itr = ah.findUnsentAgents();
      while (itr.hasNext())
        agents.add((Agent) itr.next());
      itr.close();
      tran.commit();
      trace.jdata("executeService()", "Number of unsent agents ready: {0}", agents.size());
    } catch (SlmException e) {
      Transaction.rollbackTransaction(tran);
      return false;
    } finally {
      Transaction.endTransaction(tran);
      trace.jdebug("executeService()", "sendPluggedAgentsPacket");
    }

    // If there are no agents to send, return with no error
    if (agents.size() == 0) {
      serviceComplete = true;
      trace.jtrace("executeService()", "agent update successful");
      return true;
    }

    AgentUpdateClient main = new AgentUpdateClient(agents);
    if (!main.execute()) {
      trace.jdebug("executeService()", "Communication error: execute()");
      return false;
    }

    trace.jdebug("executeService()", "Communication successful");

    responseCode = main.getReturnCode();
    switch (responseCode) {
    case 0: // Return Code is OK
      trace.jtrace("executeService()", "Return code is ok, now checking single agents");
      return updateAgents(main.getErrorCodes(), agents);
    // The whole packet is refused and the agents stay unsent. Forcing plugin lets a later run be
    // accepted.
    case -501: // Agent Update Refused: unknown server -> we need to force plugin
      trace.jtrace("executeService()", "Agent update refused: unknown server");
      (RuntimeCore.getInstance()).forcePlugin();
      return false;
    case -999: // Internal error
      trace.jtrace("executeService()", "Internal error on admin server");
      return false;
    default: // wrong Returm code (not in 0,-501,-999)
      trace.jdebug("executeService()", "Unknown return code: value {0}", responseCode);
      return false;
    }
  }
}
