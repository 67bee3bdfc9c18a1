package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.runtime.data.Division;
import com.ibm.it.rome.slm.runtime.data.DivisionHandler;
import com.ibm.it.rome.slm.runtime.data.Node;
import com.ibm.it.rome.slm.runtime.data.NodeHandler;
import com.ibm.it.rome.slm.runtime.data.Server;
import com.ibm.it.rome.slm.runtime.data.ServerHandler;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.scp.client.TopologyUpdateClient;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.List;
import java.util.ListIterator;

/**
 * Class for downloading topology from admin server.
 */

public class TopologyUpdate {

  /**
   * Receive the topology changes from admin server and store them into the database. The method returns true if the
   * topology is received and stored, and false when the admin server refuses the request, when a communication error
   * occurs or when storing fails.
   */
  public boolean receiveTopology() {
    // Tracing
    TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(TopologyUpdate.this);
    // Check service error code
    int errorCode;
    // Remember if admin server needs runtime reinitialization
    boolean reInit = false;
    // Transaction
    Transaction transaction = null;
    // Client
    TopologyUpdateClient client = new TopologyUpdateClient();
    // Download date
    ControlManager manager = ControlManager.getInstance();
    String downloadTime = manager.getControl("topologyUpdateTime");
    tracer.trace("Receiving topology (last time : {0})", downloadTime);
    // Modify download time
    int returnCode;
    // A missing or non-numeric "topologyUpdateTime" control makes parseLong throw
    // NumberFormatException, which this method does not catch.
    returnCode = client.setDownloadTime(Long.parseLong(downloadTime));
    if (returnCode != 0) {
      tracer.trace("Communication error: value {0}", returnCode);
      client.send(false);
    } else {
      if (!client.send(true)) {
        tracer.trace("Communication error: send");
        returnCode = -1;
      }
    }
    // Receive result
    if (returnCode == 0) {
      errorCode = client.getServiceError();
      switch (errorCode) {
        case 0:
          tracer.trace("Topology received successfully");
          // Store topology elements into database
          try {
            // Every removal and store below shares this one transaction, so a failure rolls back
            // the whole topology change set.
            transaction = new Transaction();
            // Database handlers
            ServerHandler server = new ServerHandler(transaction);
            DivisionHandler division = new DivisionHandler(transaction);
            NodeHandler node = new NodeHandler(transaction);
            // Remove deleted servers
            List deletedServers = client.getDeletedServers();
            long oid;
            for (ListIterator i = deletedServers.listIterator(); i.hasNext();) {
              oid = ((Long)i.next()).longValue();
              tracer.data("Removing deleted server {0}", oid);
              server.removeServer(oid);
            }
            // Remove or update changed servers
            List servers = client.getServers();
            Server serverData;
            for (ListIterator i = servers.listIterator(); i.hasNext();) {
              serverData = (Server)i.next();
              tracer.data("Storing server {0}", serverData);
              server.storeServer(serverData);
            }
            // Remove deleted Divisions
            List deletedDivisions = client.getDeletedDivisions();
            for (ListIterator i = deletedDivisions.listIterator(); i.hasNext();) {
              oid = ((Long)i.next()).longValue();
              tracer.trace("Removing deleted division {0}", oid);
              division.removeDivision(oid);
            }
            // Remove or update changed devisions
            List divisions = client.getDivisions();
            Division divisionData;
            for (ListIterator i = divisions.listIterator(); i.hasNext();) {
              divisionData = (Division)i.next();
              tracer.data("Storing division {0}", divisionData);
              division.storeDivision(divisionData);
            }
            // Remove deleted nodes
            List deletedNodes = client.getDeletedNodes();
            for (ListIterator i = deletedNodes.listIterator(); i.hasNext();) {
              oid = ((Long)i.next()).longValue();
              tracer.trace("Removing deleted node {0}", oid);
              node.removeNode(oid);
            }
            // Remove or update changed nodes
            List nodes = client.getNodes();
            Node nodeData;
            for (ListIterator i = nodes.listIterator(); i.hasNext();) {
              nodeData = (Node)i.next();
              tracer.data("Storing node {0}", nodeData);
              node.storeNode(nodeData);
            }
            // Commit and store update date
            transaction.commit();
            // The new download time is saved only after the commit succeeds. A failed store
            // therefore repeats the same download next time.
            manager.setControl("topologyUpdateTime", new Long(client.getDownloadTime()).toString());
            return true;
          } catch (SlmException e) {
            if (transaction != null) {
              // A rollback failure is ignored so that the original storing failure still yields
              // false.
              try { transaction.rollback(); } catch (SlmException ie) { /* nop */ }
            }
            return false;
          }
        // The case 0 block always returns, so it never falls through into this case.
        case -501:
          reInit = true;
          tracer.trace("Request refused: unknown server");
          break;
        case -999:
          tracer.trace("Internal error on admin server");
          break;
        default:
          tracer.debug("Unknown return code: value {0}", errorCode);
      }
    }
    // Force admin server reinitialization when it requires so
    if (reInit) {
      RuntimeCore.getInstance().forcePlugin();
    }
    return false;
  }

}
