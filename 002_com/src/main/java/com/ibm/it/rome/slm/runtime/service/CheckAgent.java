package com.ibm.it.rome.slm.runtime.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

/**
* <p></p>
* Module purpose is to check whether an agent has already been plugged into the server.<br>
* The check fails if the agent is unknown or has to be plugged again.
 **/
public class CheckAgent {
  static final String COPYRIGHT = "(C) Copyright Acme Software 2005. All rights reserved.";


  private Transaction t;

  private int returnCode = 0;
  private long agentID;
  private String serviceId;

  /**
  *  constructor
  *  @param agentID The check agent id
  *  @param serviceId The requested service id
  **/
  public CheckAgent(long agentID, String serviceId) {
    this.agentID = agentID;
    this.serviceId = serviceId;
  }

  /**
  *  Service method checking whether the agent
  *  is registered in the server db
  *  @return true if the agent is registered and has no forced plug
  *  @return false in other case
  **/
  public boolean execute() {
    if (trace.isTraceable(7)) {
      trace.jstart("execute()", "start of check agent service");
    }

    // for service ids 1 and 2 the reply is immediate
    if (serviceId.equals("2") || serviceId.equals("1")) {
      return true;
    }

    trace.jdata("execute()", "Check if agent {0} has already been plugged", agentID);

    try {
      t = new Transaction();
      AgentHandler h = new AgentHandler(t);

      Agent a = h.loadAgent(this.agentID);
      // The transaction only reads, so it is committed before the result is examined.
      t.commit();

      // If there isn't agent or the agent has plug forced
      if (a == null || a.isForcePlugin()) {
        returnCode = -1;
        trace.jstop("execute()", "check agent service completed with return code: " + returnCode);
        return false;
      }
    } catch (SlmException e) {
      Transaction.rollbackTransaction(t);
      returnCode = -999;
      trace.jstop("execute()", "check agent service completed with return code: " + returnCode);
      return false;
    } finally {
      Transaction.endTransaction(t);
    }
    if (trace.isTraceable(7)) {
      trace.jstop("execute()", "check agent service completed");
    }
    return true;
  }


  /**
  *  getter method
  *  @return The return code of the check agent request
  **/
  public int getReturnCode() {
    return this.returnCode;
  }

  private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(CheckAgent.class);
}
