/*
 * Incremental service, code 3, that builds what a server must download since its last download
 * time. This covers the customer's divisions whose record, division-level configuration or, for
 * protocol 2.3.2 and later, agent-level configuration changed, the ids of deleted divisions, and
 * the server's own connection details. executeService runs initialize, retrieveDivisions,
 * retrieveServer and stop in one transaction. It rolls back when any step throws or leaves a
 * non-zero return code. The getters return results only when the return code is 0.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.itam.confmgmt.business.impl.ConfigurationManagerDelegate;
import com.ibm.it.rome.itam.confmgmt.dto.ConfKeyValueProperties;
import com.ibm.it.rome.itam.confmgmt.dto.TopologyNodeProperties;
import com.ibm.it.rome.itam.confmgmt.exceptions.ConfigurationManagerException;
import com.ibm.it.rome.itam.utils.integration.dao.ITransactionManager;
import com.ibm.it.rome.itam.utils.integration.dao.TransactionManagerFactory;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.system.Version;
import com.ibm.license.mgmt.admin.bl.DivisionBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class DownloadTopology extends IncrementalService {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	private String protocolVersion = null;
	private List divisions = null;
	private List deletedDivisions = null;
	private ServerInfo serverInfo = null;
	private Server serverClient = null;

	
	/**
	 * Constructor for DownloadTopology.
	 */
	public DownloadTopology(Server server, String protocolVersion) {
		super(server, 3, "download topology");
		serverClient = server;
		this.protocolVersion = protocolVersion;
		
		
		
	}

	
	/**
	 * @see com.ibm.it.rome.slm.admin.blservices.BlService#executeService()
	 */
	protected boolean executeService() {
		trace.entry ("executeService");
		
		// The transaction is ended in the finally block, whether the steps commit or roll back.
		ITransactionManager tm = TransactionManagerFactory.getTransactionManager();
		
		try {
			tm.begin();
			
			trace.trace("The topology last update was on "+lastDownloadTime.toString());
			
			try {
				// Each step that throws sets -999 and rethrows, so the outer catch rolls back;
				// that catch does not trace SlmExceptions a second time.
				initialize();
			}
			catch ( SlmException exc) {
				setInternalErrorReturnCode("Internal error in initialize phase", exc);
				throw exc;
			}
			
			try {
				retrieveDivisions();
			}
			catch (SlmException exc) {
				setInternalErrorReturnCode("Customer divisions retrieving rountine ran into problems", exc);
				throw exc;
			}
			
			try {
				retrieveServer();
			}
			catch (SlmException exc) {
				setInternalErrorReturnCode("Customer servers retrieving rountine ran into problems", exc);
				throw exc;
			}
			
			// A step that set -999 without throwing fails the service as well.
			if (getReturnCode() != 0) {
				tm.rollback();
				return false;
			}
			
			try { 
				stop();
			}
			catch (SlmException exc) {
				setInternalErrorReturnCode("Internal error in service finalizing", exc);
				throw exc;
			}
			
			tm.commit();
			
		} catch ( Exception exc) {
			tm.rollback();
			
			// SlmExceptions were already logged through setInternalErrorReturnCode, so only other
			// exceptions are traced here; these leave the return code unchanged.
			if(!(exc instanceof SlmException) ) {
				trace.jerror("executeService", exc);	
			}
			
			return false;
		} finally {
			tm.end();
		}
		
		trace.exit ("executeService");
		return true;
	}
	
	/**
	 * Each getter returns null whenever any step has set a non-zero return code.
	 */
	public final List getDivisions() {
		 return (getReturnCode()==0)? divisions: null;
	}

	public final List getDeletedDivisions() {
		return (getReturnCode()==0)? deletedDivisions : null;
	}

	public final ServerInfo getServer() {
		return (getReturnCode()==0)? serverInfo : null;
	}
	/**
	 * Walks every division of the customer and adds a DivisionInfo for each one whose
	 * configuration, agent overrides or own record changed after lastDownloadTime. Unchanged
	 * divisions are skipped. Errors do not throw: they set -999 and return with the lists partly
	 * filled, and executeService then treats this as a failure.
	 */
	private void retrieveDivisions() throws SlmException {
		trace.entry ("retreiveDivisions");

		ConfigurationManagerDelegate cmDelegate = new ConfigurationManagerDelegate();
		
		divisions = new ArrayList();
		deletedDivisions = new ArrayList();

		Enumeration en = DivisionBO.findByCustomer(customerId);

		// Each division is reported with a single server, the calling one, so serversNum is 1.
		long [] servers = new long [1];
		servers[0] = serverId;

		int serversNum =  servers.length; 

		boolean divisionChangedFromLastDownload;
		
		ArrayList updatedDivisions = new ArrayList();
		DivisionBO currentDivision; 
		
		// The updated ids are copied into a list because the list is scanned once for each
		// division below.
		Enumeration enUpDiv = DivisionBO.findUpdatedByCustomer(customerId, lastDownloadTime);
		while (enUpDiv.hasMoreElements()){
			updatedDivisions.add(enUpDiv.nextElement());
		}

		Enumeration deletedDiv = DivisionBO.findDeletedByCustomer(customerId, lastDownloadTime);
		
		trace.data("Retrieve division to update");
		while (en.hasMoreElements()) {

			ArrayList remoteOverrides = new ArrayList();
			AgentParametersInfo localDefault = null;
			divisionChangedFromLastDownload = false;
			currentDivision = null;
			long currentDivisionID = ((Long)en.nextElement()).longValue(); 
			
			trace.data("Division id: " + currentDivisionID);
			
			boolean checkPar	= false;
			boolean checkAgtPar = false;

			try{ 

				trace.data("check for new division parameters");

				HashMap hm = null;
				TopologyNodeProperties tnProperties = new TopologyNodeProperties();
				tnProperties.setTopologyNodeId(currentDivisionID);
				tnProperties.setTopologyNodeType((short) 1);
				
				Iterator iter = null;
				try {
					iter = cmDelegate.getConfigurationForUnderlyingNodes(tnProperties, lastDownloadTime).iterator();
					
					if (iter!= null && iter.hasNext()) {
						trace.data("new division parameters found, id: " + currentDivisionID );
						checkPar = true;
						Properties pro2 = new Properties();
						
						while(iter.hasNext()) {
							
							ConfKeyValueProperties kvProps = (ConfKeyValueProperties)iter.next();
							pro2.setProperty(kvProps.getKeyName(), kvProps.getKeyValue());
						}
						
						// The changed division-level values become the division default under id
						// -1. This constructor keeps the given Properties as they are, so only the
						// changed keys are present.
						localDefault = new AgentParametersInfo(-1, pro2);
					}
					
					// Per-agent overrides are collected only for clients using protocol 2.3.2 or
					// later. For an older client remoteOverrides stays empty, even if agent values
					// changed.
					if (Version.compareVersion(protocolVersion,	"2.3.2") >= 0) {
						try {
							trace.data("check for new agent parameters");
							hm = null;
							
							hm = cmDelegate.getModifiedConfigurationForGroupResources(tnProperties,lastDownloadTime);
							
							if ((hm != null) && (!hm.isEmpty())) {
								trace.data("new agent parameters found, div id: " + currentDivisionID );
								checkAgtPar = true;
								// looking for each agent with modified parameters
								for (Iterator i1 = hm.keySet().iterator(); i1.hasNext();) { 
									// The map is keyed by agent id, and each value is a collection
									// of changed key/value pairs that becomes one
									// AgentParametersInfo.
									Long agent = (Long) i1.next();
									trace.data("new agent parameters found, agent id: " + agent );
									
									Iterator i = ((Collection)hm.get(agent)).iterator();
									Properties pro1 = new Properties();
									while (i.hasNext()){
										ConfKeyValueProperties value = (ConfKeyValueProperties)i.next();
										pro1.setProperty(value.getKeyName(), value.getKeyValue());
									}
									AgentParametersInfo agentPar = new AgentParametersInfo(agent.longValue(), pro1);
									trace.data("adding AgentParametersInfo to send, agent id: " + agent);
									remoteOverrides.add(agentPar);
								}							
							}
						} catch (ConfigurationManagerException e) {
							trace.log("ConfigurationManagerException exception: " + e.getMessage());
							setReturnCode(-999);
							return;
						}
						
					}

					// checking divisions to send
					// divisions and/or agent parameters changed => the whole division is sent in divisions list
					if ( checkPar | checkAgtPar) {
						divisionChangedFromLastDownload = true;
					}
					else {	// check whether the division itself was updated
						// For example, with updated ids [4, 7] and division 7, the division is
						// sent even though its configuration did not change.
						for (int i = 0; i < updatedDivisions.size(); i++) {
							if (((Long)updatedDivisions.get(i)).longValue() == currentDivisionID) {
								// updated division found -> the whole division is sent in divisions list
								divisionChangedFromLastDownload = true;
								break;
							}
						}
					}
					
					if (!divisionChangedFromLastDownload)  {
						// end of actions on this div
						continue; 	
					}
					else {
						// Only divisions that will be sent are loaded; if the division has since
						// vanished, the load falls into the CODDB2002E case below.
						currentDivision = new DivisionBO();
						currentDivision.load(currentDivisionID);

						// The level comes from the calling server, not from the division, so every
						// division sent in one call carries the same value.
						short secLevel = secLevelMapping((serverClient.getAgtSecurityLevel()));
						divisions.add(
						new DivisionInfo(serversNum,
						currentDivisionID,
						currentDivision.getName(),
						currentDivision.getDescription(),
						servers,
						secLevel,
						localDefault,
						remoteOverrides));
						localDefault = null;
						remoteOverrides = null;
					}
					
				} catch (SlmException exc) {
					if (exc.getErrorCode().equals("CODDB2002E")) {
						// exception of normal behaviour:
						// just begun the loop a division was deleted.
						// it will be deleted by the agent
						trace.log("Not long existing division: probably deleted during the service");
						continue;
					}
					else {
						// Any other loading error ends the walk. Divisions already added stay in
						// the list, but the -999 code hides them from getDivisions.
						trace.log("Internal error in division loading");
						setReturnCode(-999);
						return;
					}
				}
					

			} catch (ConfigurationManagerException e) {
				trace.log("ConfigurationManagerException exception: " + e.getMessage());
				setReturnCode(-999);
				return;
			}
			
		} // while (en.hasMoreElements()
		
		// filling of deletedDivisions list with the deleted division ids
		while (deletedDiv.hasMoreElements()) {
			Long value = (Long)deletedDiv.nextElement();
			deletedDivisions.add(value);
			trace.data("Deleted division id: " + value);
		}//while (deletedDiv.hasMoreElements())	

		trace.exit ("retrieveDivisions");
	}

	/**
	 * Reloads the server by id instead of reusing serverClient, so the address and ports come from
	 * the stored record; a failed load sets -999 and leaves serverInfo null.
	 */
	private void retrieveServer() throws SlmException {

		trace.entry ("retrieveServer");

		Server server = new Server();	
		try {
			server.load(serverId);
		} 
		catch (SlmException exc) {
			trace.log("Internal error in server loading..");
			setReturnCode(-999);
			return;		
		}
		
		serverInfo = new ServerInfo(
			serverId,
			server.getName(),
			server.getAddress(),
			server.getPortNumber(),
			server.getSslPortNumber()
			);

		trace.exit ("retrieveServer");
	}
	
	/**
	 * Level 0 maps to 1, levels 1 and 2 map to 4, and any other value falls through to -1; for
	 * example, a server with level 2 gives every sent division level 4.
	 */
	private short secLevelMapping(short sectoConv) {
		
		int code = -1;

		switch (sectoConv) {

		// maps the server's agent security level to the division security level
		case 0:

			code = 1;
			break;

		case 1:
		case 2:

			code = 4;
			break;
			
		}
		return (short) code;
	}
	
	public String getProtocolVersion() {
		return protocolVersion;
	}

	
	/**
	 * @param string
	 */
	public void setProtocol_version(String string) {
		// This changes the version that retrieveDivisions compares with 2.3.2, so it takes effect
		// only if set before execute.
		protocolVersion = string;
	}

}
