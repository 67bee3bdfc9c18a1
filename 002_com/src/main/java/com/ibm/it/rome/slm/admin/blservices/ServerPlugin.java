package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.itam.confmgmt.business.impl.ConfigurationManagerDelegate;
import com.ibm.it.rome.itam.confmgmt.dto.ConfKeyValueProperties;
import com.ibm.it.rome.itam.confmgmt.dto.TopologyNodeProperties;
import com.ibm.it.rome.itam.confmgmt.exceptions.ConfigurationManagerException;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.ServiceHandler;
import com.ibm.it.rome.slm.cli.tshellextension.util.ValidateCommand;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.Version;
import com.ibm.it.rome.slm.system.util.ConfigElementBean;

import java.util.HashMap;
import java.util.List;

/**
 * The ServerPlugin service is executed when a server makes the plugin command 
 * in order to plug itself into its tmr. Its job is fill the information stored 
 * in the server OS393Server record mantained by the administrator in the topology
 * 
 */

public class ServerPlugin extends BlService {
	
	static final String COPYRIGHT			 = "(C) Copyright IBM Corporation 2010. All rights reserved.";	

	//////////////////////////////////////////////////////////////////////////////
	//// INSTANCE VARIABLES
	//////////////////////////////////////////////////////////////////////////////

	private String version=null;
	private long receivedRuntimeID=0;
	private boolean isAdminRecovery;
	private short agtSecurityLevel=0;
	private Boolean fipsEnabled=null;
	private Long runtimeBaseTime=null;
	private Long runtimePluginPeriod=null;
	private long adminDownloadPeriod=0;
	private long adminUploadPeriod=0;
	private long adminUploadPeriodBaseTimeDelta=0;
	private Long maxAgentInactivity=null;
	private long transactionId;
	private SlmMessage msg;
	private MessageGenerator.MessageFeeder feeder; 	
	private List defaultAgtKeysList=null;
	
    
    // A generic object to pass in a message as an argument 
    private Object[] messageParms = null;  
	
	//////////////////////////////////////////////////////////////////////////////
	//// CONSTRUCTOR
	//////////////////////////////////////////////////////////////////////////////

	/**
	 * ServerPlugin constructor.
	 */
	public ServerPlugin(Server authenticatedServer) {
		super(authenticatedServer,ServiceCodes.SERVER_PLUGIN, "server plugin");
		
	}
	
	//////////////////////////////////////////////////////////////////////////////
	//// PUBLIC & PROTECTED METHODS
	//////////////////////////////////////////////////////////////////////////////
	
	protected boolean executeService() {


		trace.entry("executeService");
		try {
			// A zero id means the server sends no previous id, so it passes; a non-zero id must
			// equal the registered oid or the plugin is refused with -503.
			if (receivedRuntimeID==0 || authenticatedServer.getOid()==receivedRuntimeID ){
				//previous db backup restore or db drop
				if (receivedRuntimeID==0){
					trace.jtrace("executeService()","It was the first time this server makes a plugin or the first after its db drop");

					//mark the activity of all its agents
					AgentHome agtHome=new AgentHome();
					// Every agent of this server is marked active again, so agents are not
					// reported inactive after the server lost its data.
					agtHome.markActivityByServer(authenticatedServer.getOid(),2);
				}
			}
			else{
				trace.jtrace("executeService()","The calling server passed a mismatching not null id");
				trace.jdata("executeService()","The calling server passed id: "+receivedRuntimeID);
				trace.jdata("executeService()","The server is registered with the id: "+authenticatedServer.getOid());
				messageParms=new Object[] {authenticatedServer.getName(),Long.toString(receivedRuntimeID)};
				msg=new SlmMessage("CODCS6004E",messageParms);
				setReturnCode(-503);
				feeder=new MessageGenerator.MessageFeeder(this.getClass());
				feeder.log(msg);
				return false;
			}
			
			// A null stored version counts as a first plugin; otherwise the incoming version must
			// be equal to or newer than the stored one to pass.
			if (authenticatedServer.getVersion() == null
					|| Version.compareVersion(version, authenticatedServer.getVersion()) >= 0){
				//the contacting runtime has an upgrade version
				//It forces this runtime to recover its catalog if recovered

				if (authenticatedServer.getVersion()==null){
					// With no stored version the catalog download is forced, so the server
					// rebuilds its catalog.
					authenticatedServer.setForceService(
							ServiceHandler.serviceForceCode(
									authenticatedServer.getForceService(),
									ServiceHandler.DOWNLOAD_CATALOG_POSITION,
									true));
				}
				else{
					// Only a strictly newer version forces the catalog and entitlement downloads;
					// an equal version changes nothing here.
					if (Version.compareVersion(authenticatedServer.getVersion(), version)<0){
						
						//the server is upgraded
						authenticatedServer.setForceService(
								ServiceHandler.serviceForceCode(
										authenticatedServer.getForceService(),
										ServiceHandler.DOWNLOAD_CATALOG_POSITION,
										true));
						// Each setForceService call merges one flag into the current force code,
						// so the second call must read the value the first one wrote.
						authenticatedServer.setForceService(
								ServiceHandler.serviceForceCode(
										authenticatedServer.getForceService(),
										ServiceHandler.DOWNLOAD_ENTITLEMENT_POSITION,
										true));
						
						//the agent version 111 inactive due to an entitlement problem
						AgentHome agtHome=new AgentHome();
						agtHome.markAgent111Inactive(authenticatedServer.getOid());
						
						
					}

				}
				
			}
			else if (Version.compareVersion(version, authenticatedServer.getVersion())<0){
				// Only a lower incoming version reaches this branch, and the stored record is left
				// unchanged.
				trace.jlog("executeService()", "Plugin has been refused because the plugging server is trying to downgrade from "
						+authenticatedServer.getVersion()+" to "+version);
				setReturnCode(-503);
				return false;
			}
			//entered here only if the contact runtime has a version equal or lower than the calling one
			//find out all the agent making plugin

			//check if the default pameter values have to be set 
			boolean isGreaterThen2030= Version.compareVersion(version, "2.3.0.20")>=0;
			// A null plugin period on the record means defaults have not been applied yet; the
			// period saved below makes this block run at most once per server.
			boolean isRuntimePluginPeriodFilled=(authenticatedServer.getRuntimePluginPeriod() != null);

			//default parameters value has to be set
			if (isGreaterThen2030 && !isRuntimePluginPeriodFilled) {

				AgentHome agtHome=new AgentHome();
				Agent currentAgent;
				List allAgents=agtHome.findAllInfoByCustomerServer(customerId, authenticatedServer.getOid());
				ConfigurationManagerDelegate configDelegate=new ConfigurationManagerDelegate();
				HashMap unchangedKeysMapForAgent=null;
				int allAgentsSize=allAgents.size();
				TopologyNodeProperties[] tnp=null;
				if(allAgentsSize>0){
					try{
						// A failure here leaves the map null, so no agent is updated, but the
						// plugin still goes on.
						tnp=fillIDInfo(allAgents); 
						unchangedKeysMapForAgent=configDelegate.getNonModifiedConfKeys(tnp);
					}catch(ConfigurationManagerException e){
						trace.jtrace("updateDefaulPropertiesAtAgentLevel()",
								"a problem occurred when trying to restore the agent default parameters " +e.getMessage());
						trace.jtrace("updateDefaulPropertiesAtAgentLevel()","warning, the default values "+" will be used ");
					}//end of catch
				}//end of if
				trace.jdata("executeService()", "unchangedKeysMapForAgent="+unchangedKeysMapForAgent);
				for(int i=0;i<allAgentsSize;i++){
					currentAgent=(Agent)allAgents.get(i);
					List unchangedKeysList=unchangedKeysMapForAgent==null ? null
							: (List)unchangedKeysMapForAgent.get(new Long(currentAgent.getOid()));
					trace.jdata("executeService()","unchangedKeys="+unchangedKeysList);
					// Agents with no unchanged keys keep their current settings.
					if (unchangedKeysList==null || unchangedKeysList.size()==0){
						continue;
					}else{
						updateDefaulPropertiesAtAgentLevel(
								currentAgent.getOid(), 
								ValidateCommand.getVersionMapping(currentAgent.getVersion()), 
								unchangedKeysList);
					}
				}//end of for
			}//end of if

			// save the input values in the OS393Server record
			authenticatedServer.setVersion(this.version);
			// These values are copied to the record on every accepted plugin, including nulls for
			// unset Long and Boolean fields.
			authenticatedServer.setAgtSecurityLevel(this.agtSecurityLevel);
			authenticatedServer.setFipsEnabled(this.fipsEnabled);
			authenticatedServer.setRuntimeBaseTime(this.runtimeBaseTime);
			authenticatedServer.setDownloadPeriod(adminDownloadPeriod);
			authenticatedServer.setMaxAgentInactivity(this.maxAgentInactivity);
			authenticatedServer.setRuntimePluginPeriod(this.runtimePluginPeriod);
			//continuous recovery case
			authenticatedServer.setUploadPeriod(adminUploadPeriod);
			authenticatedServer.setUploadPeriodBaseTimeDelta(adminUploadPeriodBaseTimeDelta);
		
			//admin recovery case
			//begin execution while the first plugin sets the value to true.
			//calling finish() the isAdminRecovery db flag is never reset, it happens
			//only during the 2nd plugin call (db flag is true and parm true)
			if(authenticatedServer.isAdminRecovery() || isAdminRecovery){
				// The stored flag is cleared only when both it and the incoming flag are true. The
				// local flag is then inverted so that the caller sees what it should do next: true
				// to true gives false, false to true gives true, true to false gives true.
				if(authenticatedServer.isAdminRecovery() && isAdminRecovery)
					authenticatedServer.setAdminRecovery(false);
				isAdminRecovery=!isAdminRecovery;				
			}
	
			authenticatedServer.save();
			// Read after save so the caller receives the id that follows the one last stored.
			this.transactionId = authenticatedServer.getLastTransactionId() + 1;
			
			
			trace.exit("executeService");
			
			return true;
			


		} catch (SlmException e) {


			// Report that the execution was not performed correctly
			setInternalErrorReturnCode("Server plugin failed in the checking phase",e);      		

			messageParms=new Object[]{"Server Plugin"};
			msg=new SlmMessage("CODCS2201E",messageParms);             		
			feeder=new MessageGenerator.MessageFeeder(this.getClass());
			feeder.log(msg); 
			return false;
		}
	}


	/**
	 * @param theKey the configuration key to look up
	 * If the key is not found  null is returned; 
	 * in this case the default value will be used.
	 * @return the default value of the key, or null
	 */
	 
	private String findKeyValue(String theKey) {
		// defaultAgtKeysList must be set before this runs; a null list throws here.
		int defaultAgtKeysListSize=defaultAgtKeysList.size();
		for(int i=0; i< defaultAgtKeysListSize; i++){
			ConfigElementBean cek=(ConfigElementBean)defaultAgtKeysList.get(i);
			if (cek.getKey().equals(theKey)){
				return cek.getDefaultValue();
			}
		}
		// A null return means the key has no default, and the caller skips it.
		return null;
	}
	
	
/**
 *This method updates the properties at the agent level for the agent versions which don't 
 supoprt the notification command
 .@param topologyNodeId this is also the agent id
 @param version the agent version
 * */
  private void updateDefaulPropertiesAtAgentLevel(
		  long topologyNodeId,
		  String version, 
		  List keyNames){

	// Each key is written separately, so a failure on one key does not stop the others.
	int keyNamesSize=keyNames.size();
	for(int j=0;j<keyNamesSize ;j++)
	{
		String key=(String)keyNames.get(j);
		String value=findKeyValue(key);
		if (value==null){
			continue;
		}
		else {
			ConfigurationManagerDelegate conf_handler=new ConfigurationManagerDelegate();
			ConfKeyValueProperties agt_properties=new ConfKeyValueProperties();
			TopologyNodeProperties topology_node=new TopologyNodeProperties();
			topology_node.setTopologyNodeId(topologyNodeId);
			// version must not be null, because trim is called on it.
			topology_node.setVersion(version.trim());
			topology_node.setTopologyNodeType((short)0);
			agt_properties.setKeyName(key.trim());
			agt_properties.setKeyValue(value);
			agt_properties.setTopologyNodeIdentifier(topology_node);
			try{
				conf_handler.setConfKeyValue(agt_properties);
			}catch(ConfigurationManagerException e){
				System.out.println(e.getErrorCode());
				trace.jtrace("updateDefaulPropertiesAtAgentLevel()","warning, unable to set the value for the configuration key "
						+key+" ,"+"the following problem occurred "+
						e.getErrorCode()+" ; the default value will be used");

			}//end of catch
		}//end of else
	}//end of for

}
/**
 * Fills in the TopologyNodeInfo[] input parameter for the method ConfigurationManagerDelegate.getNonModifiedConfKeys
 * @param allAgents,a List containing the agents
 */
	
	private TopologyNodeProperties[] fillIDInfo(List allAgents){
		//prepare the parameter
		int allAgentsSize=allAgents.size();
		// The array holds one entry per agent in list order, so an empty list gives an empty
		// array.
		TopologyNodeProperties[] tnp=new TopologyNodeProperties[allAgentsSize] ;
		TopologyNodeProperties tnpi=null;
		for (int i=0; i<allAgentsSize; i++){
			Agent agent=(Agent)allAgents.get(i);
			tnpi=new TopologyNodeProperties();
			tnpi.setTopologyNodeId(agent.getOid());
			String version=ValidateCommand.getVersionMapping(agent.getVersion());
			tnpi.setVersion(version);
			tnpi.setTopologyNodeType((short)0);
			tnp[i]=tnpi;
		}
		return tnp;
	}


	public long getServerId(){
		return serverId;
	}
	
	public long getTransactionId() {
		return transactionId;
	}
	public void setRuntimeVersion(String version) {
		this.version = version;
	}


	/**
	 * @param receivedRuntimeID the receivedRuntimeID to set
	 */
	public void setReceivedRuntimeID(long receivedRuntimeID) {
		this.receivedRuntimeID = receivedRuntimeID;
	}


	/**
	 * @param isAdminRecovery the isAdminRecovery to set
	 */
	public void setAdminRecovery(boolean isAdminRecovery) {
		this.isAdminRecovery = isAdminRecovery;
	}


	/**
	 * @return the isAdminRecovery
	 */
	public boolean isAdminRecovery() {
		return isAdminRecovery;
	}
	/**
	 * @param agtSecurityLevel the agtSecurityLevel to set
	 */
	public void setAgtSecurityLevel(short agtSecurityLevel) {
		this.agtSecurityLevel = agtSecurityLevel;
	}
	/**
	 * @return the adminDownloadPeriod
	 */
	public long getAdminDownloadPeriod() {
		return adminDownloadPeriod;
	}


	/**
	 * @param adminDownloadPeriod the adminDownloadPeriod to set
	 */
	public void setAdminDownloadPeriod(long adminDownloadPeriod) {
		this.adminDownloadPeriod = adminDownloadPeriod;
	}


	/**
	 * @return the adminUploadPeriodBaseTimeDelta
	 */
	public long getAdminUploadPeriodBaseTimeDelta() {
		return adminUploadPeriodBaseTimeDelta;
	}


	/**
	 * @return the adminUploadPeriod
	 */
	public long getAdminUploadPeriod() {
		return adminUploadPeriod;
	}




	/**
	 * @param adminUploadPeriod the adminUploadPeriod to set
	 */
	public void setAdminUploadPeriod(long adminUploadPeriod) {
		this.adminUploadPeriod = adminUploadPeriod;
	}




	/**
	 * @param adminUploadPeriodBaseTimeDelta the adminUploadPeriodBaseTimeDelta to set
	 */
	public void setAdminUploadPeriodBaseTimeDelta(long adminUploadPeriodBaseTimeDelta) {
		this.adminUploadPeriodBaseTimeDelta = adminUploadPeriodBaseTimeDelta;
	}




	/**
	 * @return the fipsEnabled
	 */
	public Boolean isFipsEnabled() {
		return fipsEnabled;
	}


	/**
	 * @param fipsEnabled the fipsEnabled to set
	 */
	public void setFipsEnabled(Boolean fipsEnabled) {
		this.fipsEnabled = fipsEnabled;
	}
	
	/**
	 * @return the maxAgentInactivity
	 */
	public Long getMaxAgentInactivity() {
		return maxAgentInactivity;
	}

	/**
	 * @param maxAgentInactivity the maxAgentInactivity to set
	 */
	public void setMaxAgentInactivity(Long maxAgentInactivity) {
		this.maxAgentInactivity = maxAgentInactivity;
	}


	/**
	 * @return the runtimeBaseTime
	 */
	public Long getRuntimeBaseTime() {
		return runtimeBaseTime;
	}
	/**
	 * @param runtimeBaseTime the runtimeBaseTime to set
	 */
	public void setRuntimeBaseTime(Long runtimeBaseTime) {
		this.runtimeBaseTime = runtimeBaseTime;
	}


	/**
	 * @return the runtimePluginPeriod
	 */
	public Long getRuntimePluginPeriod() {
		return runtimePluginPeriod;
	}
	/**
	 * @param runtimePluginPeriod the runtimePluginPeriod to set
	 */
	public void setRuntimePluginPeriod(Long runtimePluginPeriod) {
		this.runtimePluginPeriod = runtimePluginPeriod;
	}
	/**
	 * @return the defaultAgtKeysList
	 */
	public List getDefaultAgtKeysList() {
		return defaultAgtKeysList;
	}
	/**
	 * @param defaultAgtKeysList the defaultAgtKeysList to set
	 */
	public void setDefaultAgtKeysList(List defaultAgtKeysList) {
		this.defaultAgtKeysList = defaultAgtKeysList;
	}


	
}
