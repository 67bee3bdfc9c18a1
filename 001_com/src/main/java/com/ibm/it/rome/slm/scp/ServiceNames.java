/*
 * Names service identifiers as string constants. The agent group uses short numeric strings and
 * the runtime group uses words, so both share one string namespace. Interface fields are
 * implicitly public, static and final, so implementing classes can use them unqualified.
 */
package com.ibm.it.rome.slm.scp;

public interface ServiceNames {

  //********************************//
  //		Slm Agent Services		//
  //********************************//

  static final String ERRORNOTIFY = "0";

  /**
   * Identifiers compare as text, so "1" and "01" are different ids.
   */
  static final String PING = "1";

  static final String AGENTPLUGIN = "2";

  static final String DOWNLOADCATALOG = "3";

  static final String REQUESTLICENSE = "4";

  static final String CHECKLICENSE = "5";

  static final String RELEASELICENSE = "6";

  static final String UPLOADUNKNOWNFILES = "7";

  static final String DOWNLOADPARAMETERS = "8";

  /**
   * Numbering jumps from "8" to "10"; no constant here holds "9".
   */
  static final String DOWNLOADAGENTCOMMANDS = "10";

  static final String AGENTDOWNLOADTOPOLOGY = "11";

  static final String AGENTSELFUPDATE = "12";

  //********************************//
  //		Slm Runtime Services	//
  //********************************//

  static final String DOWNLOADTOPOLOGY = "DownloadTopology";

  static final String UPDATEAGENT = "UpdateAgent";

  static final String UPDATEAGENTINVENTORY = "UpdateAgentInventory";

  static final String UPLOADCOMMANDRESULTS = "??";

  static final String RUNTIMEPLUGIN = "RuntimePlugin";

  static final String DOWNLOADENTITLEMENT = "DownloadEntitlement";

  static final String RUNTIMEWAKEUP = "RuntimeWakeUp";

  static final String EVENTUPDATE = "EventUpdate";

  static final String AGENTINACTIVEWARNING = "AgentInactiveWarning";

  static final String UPDATEUNKNOWNFILES = "UpdateUnknownFiles";

  static final String UPDATECATALOG = "UpdateCatalog";
}
