package com.syrerio.cmismp.producer.util;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**************************************************************************
* Description : The deployment model of a Framework install: the managed
*               nodes, their gateways, the region, the applications to
*               install with their pre and post actions, and the license key.
**************************************************************************/
public class TMFDeployModel{
  /** The license key that the model holds until one is set: the consumables read it as no key. */
  public static final String NO_LICENSE_KEY= "NONE" ;

  /**
   * The path is kept exactly as given, with no check; dumpModel prints it as is, null included.
   */
  public TMFDeployModel(String applicationsPath) {
    this.applicationsPath= applicationsPath ;
  }

  /*******************************************************************************
   The tags that the patches installed on a host give it: one tag for each patch id
   of the list (ids separated by commas or blanks).
  */
  public String[] checkDefTags(String patchIds) {
    ArrayList tags= new ArrayList() ;
    if (patchIds != null) {
      // Commas, spaces and tabs all separate ids, and a run of them counts as one separator, so no
      // empty id is ever produced.
      StringTokenizer st= new StringTokenizer(patchIds, ", \t") ;
      while (st.hasMoreTokens()) {
        String id= st.nextToken() ;
        // Duplicates are dropped and first-seen order is kept: "p1, p2 p1" gives {"p1", "p2"}. A
        // null or blank list gives an empty array, never null.
        if (!tags.contains(id))
          tags.add(id) ;
      }
    }
    return (String[])tags.toArray(new String[tags.size()]) ;
  }

  public String getApplicationsPath() { return applicationsPath ; }

  public String getLicenseKey() { return licenseKey ; }
  public void setLicenseKey(String key) { licenseKey= key ; }

  public String getRegionName() { return regionName ; }
  public void setRegionName(String name) { regionName= name ; }

  public String getRegionServer() { return regionServer ; }
  public void setRegionServer(String server) { regionServer= server ; }

  /**
   * The getters hand out the model's own lists, so a caller that changes a returned list changes
   * the model.
   */
  public ArrayList getManagedNodes() { return managedNodes ; }
  /**
   * The list given replaces the current one; a null here makes addManagedNode and dumpModel throw
   * NullPointerException.
   */
  public void setManagedNodes(ArrayList nodes) { managedNodes= nodes ; }
  public void addManagedNode(Object node) { managedNodes.add(node) ; }

  public ArrayList getGatewayList() { return gateways ; }
  public void setGatewayList(ArrayList list) { gateways= list ; }

  /** A gateway is added once for each host. */
  public void addGateway(TMFGatewayInfo gateway) {
    // Relies on TMFGatewayInfo.equals, which compares host names only: a second gateway on the
    // same host is dropped even when its label or port differ.
    if (!gateways.contains(gateway))
      gateways.add(gateway) ;
  }

  public ArrayList getApplicationList() { return applications ; }
  public void setApplicationList(ArrayList list) { applications= list ; }

  public ArrayList getPreActionList() { return preActions ; }
  public void addPreAction(Object action) { preActions.add(action) ; }

  public ArrayList getPostActionList() { return postActions ; }
  public void addPostAction(Object action) { postActions.add(action) ; }

  /**
   * Lists are shown as counts, except gateways, which are printed through TMFGatewayInfo.toString
   * as "host label port".
   */
  public String dumpModel() {
    StringBuffer info= new StringBuffer() ;
    info.append("\nRegionName    : "+ regionName+'\n') ;
    info.append("RegionServer  : "+ regionServer+'\n') ;
    info.append("Applications  : "+ applicationsPath+'\n') ;
    info.append("Nodes         : "+ managedNodes.size()+'\n') ;
    info.append("Gateways      : "+ gateways+'\n') ;
    info.append("Products      : "+ applications.size()+'\n') ;
    info.append("Actions       : "+ preActions.size()+" pre, "+postActions.size()+" post\n") ;
    return info.toString() ;
  }

  private String applicationsPath ;
  /**
   * Starts as NO_LICENSE_KEY rather than null, so getLicenseKey returns "NONE" until a key is set;
   * CMIExecTMRWserver leaves an LK value of "NONE" off its command.
   */
  private String licenseKey= NO_LICENSE_KEY ;
  /**
   * Region fields start empty rather than null, so dumpModel prints blanks until they are set.
   */
  private String regionName= "" ;
  private String regionServer= "" ;
  private ArrayList managedNodes= new ArrayList() ;
  private ArrayList gateways= new ArrayList() ;
  private ArrayList applications= new ArrayList() ;
  private ArrayList preActions= new ArrayList() ;
  private ArrayList postActions= new ArrayList() ;
}
