package com.ibm.it.rome.slm.admin.blservices;

/**
 * SLM business logic services codes.
 */

public interface ServiceCodes
{
  /** Server plugin service. */
  public static final int SERVER_PLUGIN					= 0;
  /** Full agent inventory update service. */
  public static final int UPDATE_AGENT_INVENTORY    	= 1;
  /** New agent service. */
  public static final int UPDATE_AGENT_INFO         	= 2;
  /** Topology downloading service. */
  public static final int DOWNLOAD_TOPOLOGY         	= 3;
  /** Agent not alive service. */
  public static final int AGENT_INACTIVE_WARNING    	= 4;
  /** Parameters downloading service. */
  public static final int DOWNLOAD_PARAMETERS       	= 5;
  /** New commands downloading service. */
  public static final int DOWNLOAD_COMMANDS         	= 6;
  /** Command results uploading service. */
  public static final int UPLOAD_COMMAND_RESULTS    	= 7;
  /** Entitlement downloading service. */
  public static final int DOWNLOAD_ENTITLEMENT      	= 8;
  /** Usage grant informations uploading service. */
  public static final int UPDATE_USAGE_GRANT_INFO   	= 9;
  /** Usage release informations uploading service. */
  public static final int UPDATE_USAGE_RELEASE_INFO 	= 10;
  /** Unknown files informations uploading service. */
  public static final int UPDATE_UNKNOWN_FILES			= 11;
  /** Catalog downloading service. */
  public static final int DOWNLOAD_CATALOG          	= 12;
}
