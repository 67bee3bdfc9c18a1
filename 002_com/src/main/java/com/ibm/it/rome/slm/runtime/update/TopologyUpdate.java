/*
 * Pulls topology changes from the admin server and applies them to the local database.
 * receiveTopology reads the stored download time and has TopologyUpdateClient fetch the changes
 * made since then. On return code 0 it removes deleted servers, stores servers, removes deleted
 * divisions, then stores each division with its agent parameters, committing the shared
 * transaction between stages. The new download time is saved only after all of that succeeds, so a
 * failure keeps the old time and the next call asks for the same changes again.
 */
package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.data.AgentDefaultParametersHandler;
import com.ibm.it.rome.slm.runtime.data.AgentParameters;
import com.ibm.it.rome.slm.runtime.data.AgentParametersHandler;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.runtime.data.Division;
import com.ibm.it.rome.slm.runtime.data.DivisionHandler;
import com.ibm.it.rome.slm.runtime.data.Server;
import com.ibm.it.rome.slm.runtime.data.ServerHandler;
import com.ibm.it.rome.slm.scp.client.TopologyUpdateClient;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.util.Iterator;
import java.util.List;

public class TopologyUpdate {
    
  static final String COPYRIGHT = 
    "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

  private final static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(TopologyUpdate.class);

  /**
   * Shared control store; its topologyUpdateTime key is read before the request and written only
   * after a fully successful update.
   */
  private ControlManager control;

  public TopologyUpdate() {
    control = ControlManager.getInstance();
  }

  /**
   * Fetch the Topology from the Admin Server, using the last retrieved download Time
   * updating the local database with the fetched Topology data 
   */
  public void receiveTopology() {
    Transaction parametersTransaction = null;
    trace.entry("receiveTopology");
    String lastDownloadTime = control.getControl("topologyUpdateTime");
    trace.jtrace("receiveTopology", "Receiving topology (last time: {0})",
        lastDownloadTime);
    TopologyUpdateClient client = new TopologyUpdateClient();
    // The stored time must parse as a long; Long.parseLong throws NumberFormatException if the key
    // is missing or not numeric.
    client.setDownloadTime(Long.parseLong(lastDownloadTime));
    
    //send the request to the Admin Server
    if (!client.execute()) {
      trace.jlog("receiveTopology", "Communication error: execute()");
      trace.exit("receiveTopology");
      return;
    } else {
      trace.jdebug("receiveTopology", "Communication successful");
      int returnCode = client.getReturnCode();

      //check the return code 
      switch (returnCode) {
        case -999 : {
          trace.jtrace("receiveTopology", "Internal error on admin server");
          break;
        }
        // Credential and unknown-server refusals both force the plugin step through RuntimeCore,
        // while internal errors and unknown codes are only traced; none of these cases touch the
        // database or the download time.
        case -508 : {
          RuntimeCore.getInstance().forcePlugin();
          trace.jtrace("receiveTopology", "Request refused: invalid credentials");
          break;
        }
        case -501 : {
          RuntimeCore.getInstance().forcePlugin();
          trace.jtrace("receiveTopology", "Request refused: unknown server");
          break;
        }
        case 0 : {
          trace.trace("Topology received successfully");
          
          AgentParametersHandler parametersHandler = null;
          //update the database with the new retrieved metadata
          try{
            //first get the handlers 
            parametersTransaction = new Transaction();
            // Both handlers share one transaction, so the server and division removals below are
            // made permanent together by the first commit.
            ServerHandler server = new ServerHandler(parametersTransaction);
            DivisionHandler division = new DivisionHandler(parametersTransaction);
            
            //then remove the deleted servers
            Iterator iterator = client.getDeletedServers().iterator();
            while (iterator.hasNext()) {
              long id = ((Long) iterator.next()).longValue();
              trace.jdata("receiveTopology", "Removing deleted server {0}", id);
              server.removeServer(id);
            }
            iterator = client.getServers().iterator();
            
            //store the new retrieved servers metadata
            while (iterator.hasNext()) {
              Server srv = (Server) iterator.next();
              trace.jdata("receiveTopology", "Storing server {0}", srv);
              server.storeServer(srv);
            }
            
            //remove deleted division metadata
            iterator = client.getDeletedDivisions().iterator();
            while (iterator.hasNext()) {
              long id = ((Long) iterator.next()).longValue();
              trace.jtrace("receiveTopology", "Removing deleted division {0}", id);
              division.removeDivision(id);
            }

            //commit this part
            parametersTransaction.commit();
            
            //now store new retrieved divisions Metadata
            iterator = client.getDivisions().iterator();
            while (iterator.hasNext()) {
              //create the parameters handler only when there is at least one division
              if (parametersHandler == null) {
                // Created lazily on the first division, so the finally block closes a statement
                // only when at least one division arrived.
                parametersHandler = new AgentParametersHandler(parametersTransaction);
              }
              Division div = (Division) iterator.next();
              trace.jdata("receiveTopology", "Storing division {0}", div);
              division.storeDivision(div);
              List params = div.getParametersList();
              if (!params.isEmpty()) {
                AgentParameters firstParam = (AgentParameters)params.get(0);
                // An ID of -1 on the first entry marks division-level default parameters; that
                // entry is taken out of the list, given the division's ID and stored through
                // AgentDefaultParametersHandler, so it is not batched with the per-agent
                // parameters.
                if (firstParam.getID() == -1) {
                  
                  //manage also the case of the default agent parameters
                  AgentDefaultParametersHandler adph = new AgentDefaultParametersHandler(parametersTransaction);
                  // default agent parameters, remove first parameter and store them separately
                  params.remove(0);
                  trace.jdata("receiveTopology", "Storing Agent parameters defaulted at division level {0}", firstParam);
                  firstParam.setID(div.getID());
                  adph.storeParameters(firstParam, false);
                }
              }
              
              //first part done, commit
              parametersTransaction.commit();
              Iterator iterator2 = params.iterator(); 
              // Counts the parameters of this division only; it restarts at zero for each
              // division.
              int count = 0 ;
              while (iterator2.hasNext()) {
                count++;
                trace.data("agentCount : " + count + ",adding to batch ");
                AgentParameters param = (AgentParameters) iterator2.next();
                
                //only add to batch
                trace.jdata("receiveTopology", "Storing Agent parameters {0}", param);
                // Parameters are only queued here; storeParameter writes the queued batch.
                parametersHandler.addBatchParameters(param);
                
                //flush after 100
                if(0 == (count % 100)){
                  // Every 100th parameter flushes and commits; with 250 parameters the flushes
                  // happen at 100 and 200, and the call after the loop writes the remaining 50.
                  trace.data("Storing parameters into db, agentCount : " + count);
                  parametersHandler.storeParameter();
                  //first part done, commit
                  parametersTransaction.commit();
                }
              }
              trace.data("Storing parameters into db, agentCount : " + count);
              parametersHandler.storeParameter();
              parametersTransaction.commit();
            }
            // Reached only when every stage above finished without SlmException; the
            // server-supplied time becomes the start point of the next request.
            Long aux = new Long(client.getDownloadTime());
            String downloadTime = aux.toString();
            control.setControl("topologyUpdateTime", downloadTime);
          }catch(SlmException ex){
            // On a store failure the transaction is rolled back and the download time is left
            // unchanged.
            Transaction.rollbackTransaction(parametersTransaction);
          }finally{
            if(parametersHandler != null)
              parametersHandler.closeStatement();
            // Runs on success and failure alike; the statement is closed before the transaction
            // ends.
            Transaction.endTransaction(parametersTransaction);
          }
          
          break;
        }
        default : {
          //unknown return code 
          trace.jtrace("receiveTopology", "Unknown return code: value {0}", returnCode);
        }
      }
    }
    trace.exit("receiveTopology");
  }

}
