/*
 * Handles SCP service "14". It reads six integer capacity lines for the agent named in the common
 * parameters and copies them into an Agent. After checking the final delimiter it runs
 * UpdateAgentCapacities and reports that service's return code as the service error. The scp code
 * is 3 for a badly ended request, and 2 when a line is missing or not an integer or anything else
 * throws; otherwise it is 0, whether or not the update succeeds.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.service.UpdateAgentCapacities;
import com.ibm.it.rome.slm.scp.SCPerror;

public class UpdateAgentCapacitiesServer extends ServiceSkeleton {

  public UpdateAgentCapacitiesServer() {
    super("14");
  }

  public int doProcess() {
      int scperror = 0;
      int serviceError = 0;
      int lparCapacity;
      int sharedCapacity;
      int nodeCapacity;
      int processors;
      int memory;
      int disks;
      long agID;


    try {
      // ServiceSkeleton sets this only for SLMAgent requests on a runtime server using protocol
      // 2.1 or later; otherwise it stays 0.
      agID = getAgentID();
      // The line order is fixed: lpar, shared, node, processors, memory, disks. A missing line
      // reaches parseInt as null and throws.
      lparCapacity = Integer.parseInt(getLine());
      sharedCapacity = Integer.parseInt(getLine());
      nodeCapacity = Integer.parseInt(getLine());
      processors = Integer.parseInt(getLine());
      memory = Integer.parseInt(getLine());
      disks = Integer.parseInt(getLine());

      trace.data("CapacityChangeServer request parameters agID={0}, lparCapacity={1}, sharedCapacity={2}, nodeCapacity={3}, processors={4}, memory={5}, disks={6}",
                    new Object[] {Long.toString(agID), Integer.toString(lparCapacity), Integer.toString(sharedCapacity),
                                  Integer.toString(nodeCapacity), Integer.toString(processors), Integer.toString(memory),
                                  Integer.toString(disks)});
      Agent agent = new Agent(agID);
      agent.setLparCapacity(lparCapacity);
      agent.setNodeCapacity(nodeCapacity);
      // The shared capacity value is stored as the pool capacity.
      agent.setPoolCapacity(sharedCapacity);
      agent.setProcessors(processors);
      agent.setMemory(memory);
      agent.setDisks(disks);
      getLine();  // gets final delimiter

      if (!isWellEndedRequest()) {

        trace.debug("Wrong end request : value {0}", getLastString());

        scperror = 3;
        closeResponseContent(scperror,serviceError,SCPerror.getMessage(scperror));
        return scperror;
      }
      else {
      // performs the service business logic
      UpdateAgentCapacities service = new UpdateAgentCapacities();
      service.setAgent(agent);
      boolean success = service.execute();
      serviceError = service.getReturnCode();
      // A failed update still answers with scp code 0; the failure shows only in the service
      // error.
      if ( ! success ) {
        trace.debug("Error in service execution...");
        closeResponseContent(scperror,serviceError,SCPerror.getMessage(scperror));
        return scperror;
      }

      closeResponseContent(scperror,service.getReturnCode(),SCPerror.getMessage(scperror));
      trace.trace("Capacity Changen successfull - scp return code={0} service return code={1}",new Object[] {Integer.toString(scperror),Integer.toString(serviceError)});
      }
    }
    catch (Exception ex) {

      trace.error( ex );
      trace.log("Exception during Capacity Change execution...");
      scperror = 2;
      closeResponseContent(scperror,serviceError,SCPerror.getMessage(scperror)+"/"+ex);

    }
    return scperror;
  }
}
