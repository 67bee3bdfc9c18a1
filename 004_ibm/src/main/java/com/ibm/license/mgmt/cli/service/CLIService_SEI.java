package com.ibm.license.mgmt.cli.service;

import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.beans.AuditReportStatusBean;
import com.ibm.license.mgmt.service.beans.DeleteAgentStatusBean;
import com.ibm.license.mgmt.service.beans.KeyMetaInfoBean;
import com.ibm.license.mgmt.service.beans.KeyValueBean;
import com.ibm.license.mgmt.service.beans.MappingRuleBean;
import com.ibm.license.mgmt.service.beans.OperationStatusBean;
import com.ibm.license.mgmt.service.beans.ServerInfoStatusBean;
import com.ibm.license.mgmt.service.beans.ServerParameterBean;
import com.ibm.license.mgmt.service.beans.WorkStatusBean;

import java.rmi.Remote;

/**
 * Remote interface for the CLI web service. Each method declares ServiceException, which is also
 * raised when the caller lacks the required role.
 */
public  interface CLIService_SEI extends Remote {

	 /**
	  * Description: The method is used to check if a user is authorized to login
	  * Method name:login
      **/
	 public void login() throws com.ibm.license.mgmt.service.ServiceException;			


	/**
	 * The method is used to delete agents
	 * Method name:deleteAgents
	 * @param tagLocation parameter to delete the agents by hostname or wwn
	 * @param hostnameWWNs an array of hostnames or WWN depending on the tagLocation
	 * @param customerId The customer identification
	 * @return DeleteAgentStatusBean[] an array of objects describing the performed operation
     */
	 public DeleteAgentStatusBean[] deleteAgents(int tagLocation,
					   	  	  	String[] hostnameWWNs,
					   	  	  	String customerId
					   	  	  )throws com.ibm.license.mgmt.service.ServiceException;
	
	/**
	 * The method is used to export the mapping configuration of the LMT server
	 * 
	 * Method name:exportConfMapping
	 * @param serverId The identifier of the server where to export data from
	 * @param customerId The customer identification
	 * @param onlyCurrentData Only current data will be exported
	 * @return byte[] the exported configuration
     */
	 public byte[] exportConfMapping(long serverId,
					   	  	  	  	String customerId,
					   	  	  	  	boolean onlyCurrentData
					   	  	  	  )throws com.ibm.license.mgmt.service.ServiceException;		
	/**
	 * The method is used to generate agent IDs
	 * Method name:generateAgentIDs
	 * @param tagLocationTag location tag for IDs
	 * @param agentIdCount how many agent IDs should be generated
	 * @param customerId The customer identification
	 * @return byte[] array with generated IDs
     */
	 public byte[] generateAgentIDs(String tagLocationTag,	
						    	 	int agentIdCount,
						    	 	String customerId
						    	  )throws com.ibm.license.mgmt.service.ServiceException;	 
	
	/**
	 * The method is used to generate agent IDs for given agents
	 * Method name:generateAgentIDsByHostnames
	 * @param tagLocationTag location tag for IDs
	 * @param serverIds IDs of the servers in which the agent IDs will be generated
	 * @param agentHostnames an array of agent hostnames for which the agent IDs will be generated
	 * @param customerId The customer identification
	 * @return byte[] array with generated IDs
     */
	 public byte[] generateAgentIDsByHostnames(String tagLocationTag,
						    	 	long[] serverIds,
							    	String[] agentHostnames,
						    	 	String customerId
						    	  )throws com.ibm.license.mgmt.service.ServiceException;	 
	
	 /**
	 * The method is used to export agent identification strings with their location tags.
	 * @param tagLocation is the number that represents the tagLocation type
	 * @param customerId The customer identification
	 * @return byte[] array of information
	 */
	public byte[] exportAgentIDs(int tagLocation,
	  	  	String customerId
  								)throws com.ibm.license.mgmt.service.ServiceException;
	
	 /**
	 * The method is used to convert a certificate
	 * Method name:convertCertificate
	 * @param cert the provided certificate in byte form
	 * @param customerId The customer identification
	 * @param pwd the password for the certificate
     * @param label The label of the certificate
     * @param format Whether to export or import the certificate
	 * @return byte[] the converted certificate
     */
	 public byte[] convertCertificate(byte[] cert,
	    	 	 						String customerId,
								    	String pwd,
								        String label,
								        boolean format
								    )throws com.ibm.license.mgmt.service.ServiceException;
	
	/**
	 * The method is used to import the mapping configuration into the LMT server
	 * 
	 * Method name:importConfMapping
	 * @param data the configuration data (generated from a previous export configuration mapping)
	 * @param customerId The customer identification
	 * @param onlyCurrentData Only current data will be imported
     */
	 public void importConfMapping(byte[] data,
				   	  	  	  	String customerId,
				   	  	  	  	boolean onlyCurrentData
				   	  	  	  )throws com.ibm.license.mgmt.service.ServiceException;
	/*
	 * This API call imports catalog file sent as byte[] of xml cotents to the LMT server.
	 */
	 public String importSoftwareCatalog(byte[] fileData)
				throws ServiceException;
	/*
	 * This API call returns the status of the catalog import.
	 */
	 public WorkStatusBean getCatalogImportStatus(String param)
		throws ServiceException;
	
	 /*
	 * This API call sets the status of the mapping rule.
	 */
	public void setMappingRule(String ruleID, boolean enable, String customerID) 
		throws com.ibm.license.mgmt.service.ServiceException;
	 /*
	 * This API call returns the status of the mapping rule.
	 */
	public MappingRuleBean getMappingRuleStatus(String ruleID, String customerID)
	throws com.ibm.license.mgmt.service.ServiceException; 
	 
	/**
	 * The method is used to get information about LMT server
	 * 
	 * Method name:info
	 * 
	 * @return the information about LMT server
     */
	 public ServerInfoStatusBean info() 
					throws com.ibm.license.mgmt.service.ServiceException;		
		 
	 /**
	 * The method is used to update Keystore and Truststore
	 * 
	 * Method name:kStoreUpdate
     */
	 public void kStoreUpdate() 
					throws com.ibm.license.mgmt.service.ServiceException;		
	
	 /**
	 * Notify server to reload the log configuration
	 * 
	 * Method name:logReload
     */
	public void logReload() 
				throws com.ibm.license.mgmt.service.ServiceException;		
	
	/**
	 * The method is used to delete from LMT server all records older than a given number of days
	 * Method name:purgeDatabase
	 * @param daysToKeep How old are the data that will be deleted, i.e after how many days should we preserve data
	 * @param customerId The customer identification
     */
	 public void purgeDatabase(int daysToKeep, 
			  					String customerId
					  ) throws com.ibm.license.mgmt.service.ServiceException;	 
		
	/**
	 * The method is used to delete from LMT server all records older than a given number of days
	 * Method name:purgeDatabase__0
	 * @param daysToKeep How old are the data that will be deleted, i.e after how many days should we preserve data.
	 * @param customerId The customer identification
	 * @param purgeAll If true then purge all records older than the given number of days.
     */
	 public void purgeDatabase__0(int daysToKeep, 
			  					String customerId,
			  					boolean purgeAll
					  ) throws com.ibm.license.mgmt.service.ServiceException;	 
	 
	/**
	 * The method is used to delete records older than a given number of days
	 * and keeps a defined number of previous states.
	 * Method name:purgeDatabase__1
	 * @param days How old are the data that will be deleted, i.e after how many days should we preserve data.
	 * @param customerId The customer identification
	 * @param noPrevSnapshots The number of previous states that will be preserved
	 * @param nonSelective If true then purge all records older than the given number of days.
     */
	 public void purgeDatabase__1(int days,
			  					String customerId,
			  					int noPrevSnapshots,
			  					boolean nonSelective
					  ) throws com.ibm.license.mgmt.service.ServiceException;	 
	 
	 /**
	 * The method is used to delete from LMT server records older than a given time
	 * 
	 * Method name:purgeDatabase__2
	 * @param moment Scan time moment in milliseconds
	 * @param daysToKeep How old are the data that will be deleted, i.e after how many days should we preserve data.
	 * @param customerId The customer identification
	 * @param purgeAll If true then purge all records older than the given time.
     */
	 public void purgeDatabase__2(long moment, 
			  					int daysToKeep, 
			  					String customerId,
			  					boolean purgeAll
					  ) throws com.ibm.license.mgmt.service.ServiceException;	
	 
	 /**
	 * The method is used to import PVU data into the server
	 * Method name:importValueUnits
	 * @param fileData The document with the PVU table
	 * @param customerId The customer id
     */
	 public String importValueUnits(byte[] fileData, 
			  					String customerId
					  ) throws com.ibm.license.mgmt.service.ServiceException;	
	  
	 /**
	  * Returns the status of an import, given the string its import call returned.
	  */
	 public WorkStatusBean getWorkStatus(String param)
				throws ServiceException;
	  
	 /**
	  * Returns the value unit table version as epoch milliseconds.
	  */
	 public long getValueUnitTableVersion() 
					throws com.ibm.license.mgmt.service.ServiceException;
	
	/**
	 * The method is used to export all configuration from LMT server
	 * Method name:dataExport
	 * @param tagLocation Code that identify the location tag type
     */
	 public byte[] dataExport(int tagLocation, String customerId) 
					throws com.ibm.license.mgmt.service.ServiceException;		
	 
	/**
	 * The method is used to import all configuration into LMT server
	 * Method name:dataImport
	 * @param fileData the configuration data which is planned to be uploaded.
     */
	 public OperationStatusBean[] dataImport(byte[] fileData, String customerId) 
					throws com.ibm.license.mgmt.service.ServiceException;		

	/**
	 * Retrieve server logs to the local system
	 * 
	 * Method name:retrieveLogs
	 * @param retrieveServerLogs
	 * @param retrieveAgentLogs
	 * @param retrieveDatabaseLogs
	 * @param retrieveDatabaseProcedureTraceLogs
	 * @param compact - whether we should compact the retrieved data
     */
	public byte[] retrieveLogs(boolean retrieveServerLogs,
				boolean retrieveAgentLogs,
				boolean retrieveDatabaseLogs,
				boolean retrieveDatabaseProcedureTraceLogs,
				boolean compact
				) throws com.ibm.license.mgmt.service.ServiceException;	 
	
	/**
	 * The method is used to create audit report
	 * Method name:createAuditReport
	 * @param from - The start time of the report
	 * @param to - The end time of the report
     */
	public void createAuditReport(long from, long to, String customerID) throws ServiceException;
	
	/**
	 * The method is used to delete audit report
	 * Method name:deleteAuditReport
	 * @param from - The start time of the report
	 * @param to - The end time of the report
     */
	public void deleteAuditReport(long from, long to, String customerID) throws ServiceException;
	
	/**
	 * The method is used to export audit report
	 * Method name:exportAuditReport
	 * @param from - The start time of the report
	 * @param to - The end time of the report
     */
	public byte[] exportAuditReport(long from, long to, String customerID) throws ServiceException;
	
	/**
	 * The method is used to get all audit reports
	 * Method name:listAuditReports
	 */
	public AuditReportStatusBean[] listAuditReports(String customerID) throws ServiceException;

	/**
	* The method is used to get the values of the configure keys of agents.
	* 
	* Method name:getAgentConf__1
	* @param tagLocationTag - location tag of the server to whole the agent belongs to.
	* @param customerID - customer ID returned by LMT system. 
	* @return List of keys and their settings
	*/
	public KeyValueBean[] getAgentConf__1(String tagLocationTag, String customerID)
		throws com.ibm.license.mgmt.service.ServiceException;		
	
	/**
	* The method is used to get the values of the configure keys of agents.
	* 
	* Method name:getAgentConf__2
	* @param serverId - IDs of the servers in which the agents belong.
	* @param key - the configuration key
	* @param customerID - customer ID returned by LMT system. 
	* @return List of keys and their settings
	*/

		public KeyValueBean[] getAgentConf__2(long[] serverId,String key,String customerID)
	throws com.ibm.license.mgmt.service.ServiceException;
	
	/**
	* The method is used to get all keys that the specified agent
	* has options for.
	*
	* Method name: getAgentConfMetaInfo
	* @param tagLocationTag - location tag of the server to whole the agent belongs to.
	* @param agentHostnameWWN null or agent id
	* @param customerID - customer ID returned by LMT system. 
	* @return List of keys and ther meta info
	*/
	public KeyMetaInfoBean[] getAgentConfMetaInfo(String tagLocationTag,String agentHostnameWWN, String customerID)
		throws com.ibm.license.mgmt.service.ServiceException;

	/**
	* The method is used to delete values of the configure keys of agents.
	* 
	* Method name:delAgentConf__1
	* @param keyName - the configuration key to delete
	*/
	public void delAgentConf__1(String keyName, String customerID)
	  throws com.ibm.license.mgmt.service.ServiceException;		
	

	/**
	 * The method is used to delete values of the configure keys of agents.
	 * 
	 * Method name:delAgentConf__2
	 * @param serverId - server IDs
	 * @param keyName - the configuration key to delete
     */
	public void delAgentConf__2(long[] serverId, String keyName, String customerID)
		  throws com.ibm.license.mgmt.service.ServiceException;		

	/**
	 * The method is used to delete values of the configure keys of agents.
	 * 
	 * Method name:delAgentConf__3
	 * @param hostname - agent hostnames
	 * @param keyName - the configuration key to delete
     */

	public void delAgentConf__3(String[] hostname, String keyName, String customerID)
		  throws com.ibm.license.mgmt.service.ServiceException;		
	
	/**
	* The method is used to delete values of the configure keys of agents.
	* 
	* Method name:delAgentConf__4
	*/
	 public void delAgentConf__4(String keyName, 
			String tagLocationTag,
			String customerID,
			int tagLocation)
	throws com.ibm.license.mgmt.service.ServiceException;	

	/**
	* The method is used to delete values of the configure keys of agents.
	* 
	* Method name:delAgentConf__5
	*/
	public void delAgentConf__5(String keyName, 
			String customerID,
	  	  	int tagLocation)
	throws com.ibm.license.mgmt.service.ServiceException;		

	/**
	* The method is used to delete values of the configure keys of agents.
	* 
	* Method name:delAgentConf__6
	*/ 
	public void delAgentConf__6(String keyName,String hostnameWWN,
	  	  	   String customerID)
	throws com.ibm.license.mgmt.service.ServiceException;		

	/**
	* The method is used to set the values of the configure keys of agents.
	* 
	* Method name:setAgentConf__1
	* @param keyValue - key and its setting . 
	*/
	public void setAgentConf__1(KeyValueBean keyValue, 
	  	  		String customerID) 
		throws com.ibm.license.mgmt.service.ServiceException;		

	/**
	 * Sets one agent configuration key on the servers with the given IDs.
	 */
	public void setAgentConf__2(long[] serverId, KeyValueBean keyValue, String customerID) throws com.ibm.license.mgmt.service.ServiceException;

	/**
	 * Sets one agent configuration key for the given hostnames.
	 */
	public void setAgentConf__3(String hostname[], KeyValueBean keyValue, String customerID) throws com.ibm.license.mgmt.service.ServiceException;

	/**
	 * Sets one agent configuration key under a location tag.
	 */
	public void setAgentConf__4(KeyValueBean keyValue, String tagLocationTag, String customerID) throws com.ibm.license.mgmt.service.ServiceException;

	/**
	 * The int is passed to the service in the lock mode position.
	 */
	public void setAgentConf__5(KeyValueBean keyValue, String customerID, int TagLocation) throws com.ibm.license.mgmt.service.ServiceException;

	/**
	 * The int is passed to the service in the lock mode position, after the tag.
	 */
	public void setAgentConf__6(KeyValueBean keyValue, String tagLocationTag, String customerID, int TagLocation)throws com.ibm.license.mgmt.service.ServiceException;

	/**
	 * Locks or unlocks a key under a location tag; the flag comes before the tag.
	 */
	public void setAgentConfState__4(String keyName, boolean enable, String tagLocationTag, String customerID)
			throws com.ibm.license.mgmt.service.ServiceException;

	/**
	 * Locks or unlocks a key for the given hostnames.
	 */
	public void setAgentConfState__3(String hostname[], String keyName, boolean enable, String customerID) throws com.ibm.license.mgmt.service.ServiceException;
	/**
	 * Locks or unlocks a key on the servers with the given IDs.
	 */
	public void setAgentConfState__2(long[] serverId, String keyName, boolean enable, String customerID) throws com.ibm.license.mgmt.service.ServiceException;
	/**
	 * Locks or unlocks a key without narrowing it by server, hostname or tag.
	 */
	public void setAgentConfState__1(String keyName, boolean enable, String customerID) throws com.ibm.license.mgmt.service.ServiceException;

	/**
	* The method is used to get the values of the configure keys of agents.
	* 
	* Method name:getAgentConf__4
	* @param tagLocationTag - location tag of the server to whole the agent belongs to.
	* @param key - the configuration key
	* @param customerID - customer ID returned by LMT system. 
	* @return List of keys and their settings
	*/
	public KeyValueBean[] getAgentConf__4(String tagLocationTag, String key, String customerID)
		throws com.ibm.license.mgmt.service.ServiceException;		


	/**
	 * Reads one key for the given hostnames or WWNs.
	 */
	public KeyValueBean[] getAgentConf__3(String hostname[], String key, String customerID)	throws com.ibm.license.mgmt.service.ServiceException;

	/**
	 * The first argument is forwarded as the key pattern; the customer id is not used.
	 */
	public ServerParameterBean[] getServerConf(String keyName, String customerID)
	throws com.ibm.license.mgmt.service.ServiceException;

	/**
	 * Sets one server parameter to the given value; the customer id is not used.
	 */
	public void setServerConf(String keyname, String toUse, String customerID)
	throws com.ibm.license.mgmt.service.ServiceException;

	/**
	 * Changes the database password; administrator only.
	 */
	public void setDatabasePassword(String passwd,String customerID)
	throws com.ibm.license.mgmt.service.ServiceException;
	
	/**
	 * Imports a discovery scan and returns a string for later status queries.
	 */
	public String importDiscovery(byte[] fileData) throws ServiceException;	

}
