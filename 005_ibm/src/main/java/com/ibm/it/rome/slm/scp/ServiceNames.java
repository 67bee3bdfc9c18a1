/*
 * Defines the string identifiers that an SCP request carries in its Service header. ScpRequest and
 * ScpServletConcurrency compare that header against the four license constants. They use the match
 * to mask the client hostname when storeHost is false, and to run those services whatever the
 * concurrency threshold.
 */
package com.ibm.it.rome.slm.scp;

//Collection of the string associated to the services IDs
public interface ServiceNames {

   	public final static String PING = "1";
   	
	public final static String AGENTPLUGIN = "2";
	public final static String DOWNLOADCATALOG = "3";//download of the catalog
	
	/**
	 * These four services always pass executeService's concurrency check, and their SubjectID
	 * becomes **** when storeHost is false.
	 */
	public final static String REQUESTLICENSE = "4";
	public final static String CHECKLICENSE = "5";
	public final static String RELEASELICENSE = "6";
	public final static String OFFLINEREQUESTLICENSE = "13";
	
	public final static String UPLOADUNKNOWNFILES = "7";
	public final static String DOWNLOADPARAMETERS = "8";
	public final static String AGENTDOWNLOADTOPOLOGY = "11";
	public final static String AGENTSELFUPDATE = "12";
	public final static String AGENTCAPACITIES = "14";	
	public final static String UPLOADINVENTORY = "15";
	public final static String AGENTTRYAGAIN = "tryAgain";
	

    public final static String RUNTIMEWAKEUP              = "RuntimeWakeUp";
    public final static String DOWNLOADTOPOLOGY           = "DownloadTopology";
    public final static String UPDATEAGENT                = "UpdateAgent";
    public final static String UPDATEAGENTINVENTORY       = "UpdateAgentInventory";
    public final static String RUNTIMEPLUGIN              = "RuntimePlugin";
    public final static String DOWNLOADENTITLEMENT        = "DownloadEntitlement";
	public final static String EVENTUPDATE                = "EventUpdate";   
	public final static String AGENTINACTIVEWARNING       = "AgentInactiveWarning";
	public final static String UPDATEUNKNOWNFILES         = "UpdateUnknownFiles";
    public final static String UPDATECATALOG              = "UpdateCatalog"; 
}//End of the ServiceNames interface
