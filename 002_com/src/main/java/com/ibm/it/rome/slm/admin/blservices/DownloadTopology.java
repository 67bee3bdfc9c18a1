package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.itam.confmgmt.business.impl.ConfigurationManagerDelegate;
import com.ibm.it.rome.itam.confmgmt.dto.ConfKeyValueProperties;
import com.ibm.it.rome.itam.confmgmt.dto.TopologyNodeProperties;
import com.ibm.it.rome.itam.confmgmt.exceptions.ConfigurationManagerException;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.DivisionHome;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.Version;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Manages download topology operation.
 */
public class DownloadTopology extends IncrementalService {

	/**
	 * Class Copyright declaration.  
	 */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * Protocol Version
	 */
	private String protocolVersion = null;

	/**
	 * Divisions to return to the client application.
	 */
	private List divisions = null;

	/**
	 * Deleted Divisions to return to the client application.
	 */
	private List deletedDivisions = null;

	/**
	 * Current server data to return to the client application.
	 */
	private ServerInfo serverInfo = null;

	/**
	 * Current server.
	 */
	private Server serverClient = null;

	/**
	 * Service constructor comment.
	 * @param server com.ibm.it.rome.slm.admin.bl.Server
	 */
	public DownloadTopology(Server server, String protocolVersion) {
		// Service code 3 maps to the topology position of the force-service code in
		// IncrementalService.
		super(server, 3, "download topology");
		this.serverClient = server;
		this.protocolVersion = protocolVersion;
	}

	/**
	 * Implements the service body
	 */
	protected boolean executeService() {

		trace.entry("executeService");
		// lastDownloadTime must be set before this call: initialize() may reset it to epoch, so
		// this line shows the value the caller passed.
		trace.trace("The topology last update was on " + lastDownloadTime.toString());

		// Service initialization.
		try {
			initialize();
		} catch (SlmException e) {
			setInternalErrorReturnCode("Internal error in initialize phase", e);
			return false;
		}
		
		// set customer division list
		try {
			retrieveDivisions();
		} catch (SlmException e) {
			setInternalErrorReturnCode("Customer divisions retrieving rountine ran into problems", e);
			return false;
		}

		// set server data
		try {
			retrieveServer();
		} catch (SlmException e) {
			setInternalErrorReturnCode("Customer servers retrieving rountine ran into problems", e);
			return false;
		}
		// A step that set -999 without throwing fails the service as well.
		if (getReturnCode() != 0)
			return false;
		
		//Service finalization.
		try {
			stop();
		} catch (SlmException e) {
			setInternalErrorReturnCode("Internal error in service finalizing", e);
			return false;
		}

		trace.exit("executeService");
		return true;

	}

	/**
	 * From this service we can get just a set of division to send to the runtime.
	 * @return newDivisions java.util.List
	 */
	public final List getDivisions() {
		return ((getReturnCode() == 0) ? divisions : null);
	}

	/**
	 * From this service we can get just a set of deleted division to send to the runtime.
	 * @return deletedDivisions java.util.List
	 */
	public final List getDeletedDivisions() {
		return ((getReturnCode() == 0) ? deletedDivisions : null);
	}
	/**
	 * From this service we can get just the agent server to send to the runtime.
	 * @return srvInfo ServerInfo
	 */
	public final ServerInfo getServer() {
		return ((getReturnCode() == 0) ? serverInfo : null);
	}
	/**
	 * Customer divisions retriving.
	 */
	private void retrieveDivisions() throws SlmException {

		trace.entry("retreiveDivisions");

		ConfigurationManagerDelegate cmd = new ConfigurationManagerDelegate();
		divisions = new ArrayList();
		deletedDivisions = new ArrayList();
		DivisionHome divHome = new DivisionHome();
		Enumeration divs = divHome.findByCustomer(customerId);
		// The updated division ids are copied into a list because they are scanned again for every
		// division; an Enumeration can be walked only once.
		Enumeration updatedDivs = divHome.findUpdatedByCustomer(customerId, lastDownloadTime);
		ArrayList updatedDivsList = new ArrayList();
		while (updatedDivs.hasMoreElements())
			updatedDivsList.add(updatedDivs.nextElement());
		Enumeration deletedDivs = divHome.findDeletedByCustomer(customerId, lastDownloadTime);
		// Every DivisionInfo is sent with only the authenticated server id.
		long[] ids = { serverId };
		int type = 1;
		trace.data("Retrieve division to update");
		while (divs.hasMoreElements()) {

			AgentParametersInfo inf = null;
			ArrayList agentParametersToSend = new ArrayList();
			boolean divisionToSend = false;
			long oid = ((Long) divs.nextElement()).longValue();
			Division d = null;
			trace.data("Division id: " + oid);

			try {

				// check if new parameters are subscribed to this division
				trace.data("check for new division parameters");
				ConfKeyValueProperties currCkvp = null;
				Collection ckvp = null;
				TopologyNodeProperties tnp = new TopologyNodeProperties();
				tnp.setTopologyNodeId(oid);
				// Node type 1 is the same division type that is passed to DivisionInfo.
				tnp.setTopologyNodeType((short) 1);
				try {
					ckvp = cmd.getConfigurationForUnderlyingNodes(tnp, lastDownloadTime);
					Iterator it = ckvp.iterator();
					// Division-level parameters are merged into one Properties object; when a key
					// repeats, the later value wins.
					if (it != null && it.hasNext()) {
						// the division has new params
						trace.data("new division parameters found, id: " + oid);
						divisionToSend = true;
						Properties props = new Properties();
						// The runtime keeps the division's default parameters as one full set: each
						// key as it holds at the division (its own, inherited or predefined).
						it = cmd.getEffectiveConfiguration(tnp).iterator();
						while (it.hasNext()) {
							currCkvp = (ConfKeyValueProperties) it.next();
							props.setProperty(currCkvp.getKeyName(), currCkvp.getKeyValue());
						}
						// be aware, AgentId = -1!!!
						inf = new AgentParametersInfo(-1, props);
					}
					// Per-agent parameters are collected only for clients at protocol version
					// 2.3.2 or later; older clients get only division parameters.
					boolean isProtocolSupportAggragateParameter = (Version.compareVersion(protocolVersion, "2.3.2") >= 0) ? true : false; 
					if(isProtocolSupportAggragateParameter){
						// check if new parameters are subscribed by some agents on this division
						try {
							trace.data("check for new agent parameters");
							AgentParametersInfo aPInf = null;
							HashMap conf = cmd.getModifiedConfigurationForGroupResources(tnp, lastDownloadTime);
							if (conf != null && !conf.isEmpty()) {
								// at least one of the division's agents has new params
								trace.data("new agent parameters found, div id: " + oid);
								divisionToSend = true;
								for (Iterator keyIts = conf.keySet().iterator(); keyIts.hasNext();) {
									Long agentId = (Long) keyIts.next();
									trace.data("new agent parameters found, agent id: " + agentId);
									Iterator values = ((Collection) conf.get(agentId)).iterator();
									Properties props = new Properties();
									while (values.hasNext()) {
										ConfKeyValueProperties agentCKVP = (ConfKeyValueProperties) values.next();
										props.setProperty(agentCKVP.getKeyName(), agentCKVP.getKeyValue());
									}
									aPInf = new AgentParametersInfo(agentId.longValue(), props);
									trace.data("adding AgentParametersInfo to send, agent id: " + agentId);
									agentParametersToSend.add(aPInf);
								}
							}
							
						} 
						catch (ConfigurationManagerException e) {
							// Any configuration failure aborts the whole division scan with -999,
							// and any divisions already collected are dropped by the getters.
							trace.log("ConfigurationManagerException exception: " + e.getMessage());
							setReturnCode(-999);
							return;
						}
					}
					
					// check if the division has to be modified
					for (Iterator it2 = updatedDivsList.iterator(); it2.hasNext();)
						if (((Long) it2.next()).longValue() == oid)
							divisionToSend = true;
					// A division is sent when it has new division parameters, new agent
					// parameters, or was itself updated after lastDownloadTime.
					if (divisionToSend) {
						// Retrieve the new division informations.
						d = new Division();
						d.load(oid);

						String name = d.getName();
						String description = d.getDescription();

						short agtSecurityLevel = secLevelMapping(serverClient.getAgtSecurityLevel());

						DivisionInfo newDivision = new DivisionInfo(type, oid, name, description, ids,
							agtSecurityLevel, inf, agentParametersToSend);
						divisions.add(newDivision);
					}
				} catch (SlmException e) {
					// CODDB2002E means the division vanished between the listing and the load; it
					// is skipped and the scan goes on.
					if (e.getErrorCode().equals("CODDB2002E")) {
						trace.log("Not long existing division: probably deleted during the service");
						continue;
					} else {
						trace.log("Internal error in division loading");
						setReturnCode(-999);
						return;
					}
				}
			}
			catch (ConfigurationManagerException e) {
				trace.log("ConfigurationManagerException exception: " + e.getMessage());
				setReturnCode(-999);
				return;
			}
		}

		// Deleted divisions are reported by id only, and they are gathered only if the scan above
		// finished without an error.
		while (deletedDivs.hasMoreElements()) {
			long id = ((Long)deletedDivs.nextElement()).longValue();
			deletedDivisions.add(new Long(id));
			trace.data("Deleted division id: " + id);
			
		}

		trace.exit("retrieveDivisions");
	}
	/**
	 * Private routine to load the server configuration.
	 */
	private void retrieveServer() throws SlmException {

		trace.entry("retrieveServer");

		// Get authenticated server info.
		Server svr = new Server();
		// A load failure sets -999 and returns normally, and executeService then reports failure.
		try {
			svr.load(serverId);
		} catch (SlmException e) {
			trace.log("Internal error in server loading..");
			setReturnCode(-999);
			return;
		}

		serverInfo = new ServerInfo(serverId, svr.getName(), svr.getAddress(), svr.getPortNumber(), svr.getSslPortNumber());

		trace.exit("retrieveServer");
	}
	/**
	 * Maps the server security level to the agent security level; -1 if unknown.
	 * @param level short
	 */
	private short secLevelMapping(short level) {

		// Server level 0 maps to 1, levels 1 and 2 map to 4, and any other level gives -1.
		int ret = -1;
		
		switch (level) {
			case 0 :
				ret = 1;
				break;
			case 1 :
			case 2 :
				ret = 4;
				break;
		}

		return (short) ret;
	}
public String getProtocolVersion() {
	return protocolVersion;
}
public void setProtocol_version(java.lang.String newProtocolVersion) {
	protocolVersion = newProtocolVersion;
}
}
