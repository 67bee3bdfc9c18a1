/*
 * Lists the resource-bundle keys for the display names of events. An event constructor looks its
 * key up through LogHandler.getResource and keeps the text in name. Event.toString prints it as
 * the third comma-separated item in format 0 and under the name label in format 2. A key with no
 * bundle entry leaves name null. The constants line up one to one with EventMessages, in the same
 * order and with the same suffixes.
 */
package com.ibm.it.rome.slm.runtime.event;

public interface EventNames {
  public static final String LICENSE_GRANT             = "name.licensegrant";
  public static final String LICENSE_REGRANT           = "name.licenseregrant";
  public static final String LICENSE_OFFLINE_GRANT     = "name.licenseofflinegrant";
  public static final String LICENSE_OFFLINE_REGRANT   = "name.licenseofflineregrant";
  public static final String LICENSE_OFFLINE_UPDATE    = "name.licenseofflineupdate";
  public static final String UNLICENSED_GRANT          = "name.unlicensedgrant";
  public static final String UNLICENSED_REGRANT        = "name.unlicensedregrant";
  public static final String UNLICENSED_OFFLINE_GRANT  = "name.unlicensedofflinegrant";
  public static final String UNLICENSED_OFFLINE_REGRANT= "name.unlicensedofflineregrant";
  public static final String LICENSE_DENY              = "name.licensedeny";
  public static final String LICENSE_CHECK             = "name.licensecheck";
  public static final String LICENSE_RELEASE           = "name.licenserelease";
  public static final String UNLICENSED_RELEASE        = "name.unlicensedrelease";
  /**
   * LicenseCleanup sets this after its parent LicenseRelease has set the release name, so a
   * cleanup event shows this name.
   */
  public static final String LICENSE_CLEANUP           = "name.licensecleanup";
  public static final String THRESHOLD_EXCEEDING       = "name.thresholdexceeding";
  public static final String ENROLLMENT_EXCEEDING      = "name.enrollmentexceeding";
  public static final String CACHE_UPDATE              = "name.cacheupdate";
  public static final String INVENTORY_UPDATE          = "name.inventoryupdate";
  /**
   * Read by AgentScan, whose category key is category.inventory.
   */
  public static final String AGENT_SCAN                = "name.agentscan";
  public static final String LOGON_ACCEPTED            = "name.logonaccepted";
  public static final String LOGON_DENIED              = "name.logondenied";
  public static final String LOGOFF                    = "name.logoff";
  public static final String SESSION_EXPIRED           = "name.sessionexpired";
  public static final String SERVER_START              = "name.serverstart";
  public static final String SERVER_STOP               = "name.serverstop";
  public static final String SERVER_PLUGIN             = "name.serverplugin";
  public static final String AGENT_PLUGIN              = "name.agentplugin";
  /**
   * Read by AgentInactive; its category comes from the separate key category.system, which is not
   * kept in this interface.
   */
  public static final String AGENT_INACTIVE            = "name.agentinactive";
  public static final String ENTITLEMENT_DOWNLOAD      = "name.entitlementdownload";
  public static final String TOPOLOGY_DOWNLOAD         = "name.topologydownload";
  public static final String CATALOG_DOWNLOAD          = "name.catalogdownload";
  public static final String AGENT_UPLOAD              = "name.agentupload";
  public static final String INVENTORY_UPLOAD          = "name.inventoryupload";
  public static final String USAGE_UPLOAD              = "name.usageupload";
  public static final String WAKEUP_REQUEST            = "name.wakeuprequest";
}
