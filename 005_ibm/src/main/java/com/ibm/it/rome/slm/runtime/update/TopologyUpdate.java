package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.ConcurrentLock;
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

import java.util.Iterator;

/**
 * This class manages the download of the topology from the admin server.
 * 
 */
public class TopologyUpdate
{
	/**
	 * Trace object.
	 */
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
	/**
	 * The concurrent lock.
	 */
	private ConcurrentLock lock = RuntimeCore.getInstance().getConcurrentLock();
	/**
	 * The control manager.
	 */
	private ControlManager control = ControlManager.getInstance();
	
	/**
	 * This method communicates with the admin server to receive the server's topology.
	 *
	 */
	public void receiveTopology()
	{
		trace.entry("receiveTopology");

		// Get the last download time for the topology. This is to avoid that the
		// whole topology needs to be resent, but only the one that have changed
		// after this timestamp.
		String lastUpdateTime = control.getControl("topologyUpdateTime");

		trace.trace("Receiving topology (last time: {0})", lastUpdateTime);

		TopologyUpdateClient client = new TopologyUpdateClient();
		client.setDownloadTime(Long.parseLong(lastUpdateTime));

		if (client.execute()==false) {
			trace.debug("Communication error: execute()");
			trace.exit("receiveTopology");
			return;
		}

		trace.debug("Communication successful");

		int rc = client.getReturnCode();

		switch (rc) {
			// Update topology
			case 0:
				trace.trace("Topology received successfully");
				
				try {
					// The lock is taken only after a successful reply, so the network call never
					// holds it.
					lock.requestReserved(true);
				} catch (InterruptedException e1) {
					trace.trace("Interrupted while waiting for reserved lock");
					trace.exit("receiveTopology");
					return;
				}
				
				Transaction trans = null;

				try {
					trans = new Transaction();

					// Handlers for the topology entities
					ServerHandler serverHandler = new ServerHandler(trans);
					DivisionHandler divisionHandler = new DivisionHandler(trans);
					NodeHandler nodeHandler = new NodeHandler(trans);
					Iterator iter;
					Long id;

					// Deleting servers						
					iter = client.getDeletedServers().iterator();
					while (iter.hasNext()) {
						id = (Long)iter.next();
						long val = id.longValue();
						trace.data("Removing deleted server {0}", val);
						serverHandler.removeServer(val);
					}

					// Storing servers
					iter = client.getServers().iterator();
					while (iter.hasNext()) {
						Server currServ = (Server)iter.next();
						trace.data("Storing server {0}", currServ);
						serverHandler.storeServer(currServ);
					}

					// Deleting divisions
					iter = client.getDeletedDivisions().iterator();
					while (iter.hasNext()) {
						id = (Long)iter.next();
						long val = id.longValue();
						trace.trace("Removing deleted division {0}", val);
						divisionHandler.removeDivision(val);
					}

					// Storing divisions
					iter = client.getDivisions().iterator();
					while (iter.hasNext()) {
						Division currDiv = (Division)iter.next();
						trace.data("Storing division {0}", currDiv);
						divisionHandler.storeDivision(currDiv);
					}

					// Deleting nodes
					iter = client.getDeletedNodes().iterator();
					while (iter.hasNext()) {
						id = (Long)iter.next();
						long val = id.longValue();
						trace.trace("Removing deleted node {0}", val);
						nodeHandler.removeNode(val);
					}

					// Storing nodes
					iter = client.getNodes().iterator();
					while (iter.hasNext()) {
						Node currNode = (Node)iter.next();
						trace.data("Storing node {0}", currNode);
						nodeHandler.storeNode(currNode);
					}

					// All topology changes are committed together; on failure they are rolled back
					// and the timestamp is left unchanged, so the same changes are requested again
					// next time.
					trans.commit();

					// The timestamp of the topology download is saved to avoid
					// downloading the same topology over and over again
					String time = new Long(client.getDownloadTime()).toString();
					// Saved after the commit so a failed commit never advances the download time.
					control.setControl("topologyUpdateTime", time);
				} catch (SlmException e) {
					if (trans!=null) {
						try { trans.rollback(); } catch (SlmException e2) { }
					}
				} finally {
					lock.releaseReserved();
				}

				break;
			case -501:
				// The plugin is forced before tracing, unlike the other update classes; no
				// topology change is applied.
				RuntimeCore.getInstance().forcePlugin();
				trace.trace("Request refused: unknown server");
				break;
			case -999:
				trace.trace("Internal error on admin server");
				break;
			default:
				trace.debug("Unknown return code: value {0}", rc);	
				break;
		}

		trace.exit("receiveTopology");
	}
}
