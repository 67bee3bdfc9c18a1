package com.syrerio.cmismp.producer;

import com.installshield.util.StringUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.producer.util.ProducerTags;
import com.syrerio.cmismp.producer.util.TMFActionInfo;
import com.syrerio.cmismp.producer.util.TMFAppInfo;
import com.syrerio.cmismp.producer.util.TMFDeployModel;
import com.syrerio.cmismp.producer.util.TMFGatewayInfo;
import com.syrerio.cmismp.util.CLIExecutor;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.XmlObj;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

/**************************************************************************
* OBJECT      : TMFProcessInfo.java
*
* FUNCTION    : The TMFProcessInfo class stores information required to
*               build a TMFDeployModel as well as access certain forms
*               of the data directly.
**************************************************************************/
public class TMFProcessInfo {
  public static final String COPYRIGHT= "Licensed Materials - Property of Acme\n" +
											"5724-C06\n" +
											"(C)Copyright Acme Inc. 2001, 2002. All Rights Reserved.\n" +
											"US Government Users Restricted Rights - Use, duplication or\n" +
											"disclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";


  /*****************************************************************************************
   Constructor. Creates the deployment model for the applications path and fills it
   with the discovered install information.
  */
  public TMFProcessInfo(WizardAction action,
                        String applicationsPath,
                        String orderFileName) {
    wbAction= action ;
    errorMessage= "" ;
    resBundle = ResourceBundle.getBundle(ProducerTags.TME_NLS_RESOURCE_FILE);

    stepOrderFileName= orderFileName ;

    // Create the deployment model
    deployModel= new TMFDeployModel(applicationsPath) ;
    // This requires TMFEngineStore to already hold a TMFInstallInfo; otherwise installInfo is null
    // and the call below fails.
    TMFInstallInfo installInfo= TMFEngineStore.getInstallInfo() ;

    // Set the Managed Nodes
    deployModel.setManagedNodes(installInfo.getManagedNodes()) ;

    // set the regionName
    String regName= installInfo.getRegionName() ;
    // Blank region values are left unset in the model, so that addTmrServer can later derive them
    // from the server.
    if(!StringUtils.isWhitespace(regName)) {
    	deployModel.setRegionName(regName) ;
    }

    // set the region server name
    String regServer= installInfo.getRegionServer() ;
    if (!StringUtils.isWhitespace(regServer)) {
    	deployModel.setRegionServer(regServer) ;
    }

    // The host name is read once at construction time and cached.
    hostName= readHostName() ;
  }

  /*****************************************************************************************
   Simple getter for the license key
  */
  public String getLicenseKey() {
  	return deployModel.getLicenseKey() ;
  }

  /*****************************************************************************************
   Gets the index file names.
  */
  public ArrayList getIndFileNames() {
  	// Always start from a new list
    indFiles= new ArrayList() ;
    wbAction.logEvent(this,"dbg", "Retrieving products ind file names") ;

    List applicationList= deployModel.getApplicationList() ;
    // Iterate through all the applications and add the index files to the new list
    for (int i=0 ; i<applicationList.size() ; i++) {
        TMFAppInfo appInfo= (TMFAppInfo)applicationList.get(i) ;

        List products= appInfo.getApplicationProducts() ;
        for (int j=0 ; j<products.size() ; j++) {
            XmlObj product= (XmlObj)products.get(j) ;
            String indName= product.getElementValue("applicationProduct.productFileIND") ;
            // Products without a productFileIND element are skipped.
            if(indName!=null) {
				wbAction.logEvent(this,"dbg", "Adding "+indName+" to the ind file names") ;
            	indFiles.add(indName) ;
          	}
        }
    }

    return (ArrayList)indFiles ;
  }

  /*****************************************************************************************
   Simple getter for the hostname
  */
  public String getHostName() {
    return hostName ;
  }

  /*****************************************************************************************
   Simple getter for the applications path
  */
  public String getApplicationsPath() {
    return deployModel.getApplicationsPath() ;
  }

  /*****************************************************************************************
   Simple getter for the step order file name
  */
  public String getStepOrderFileName() {
    return stepOrderFileName ;
  }

  /*****************************************************************************************
   Sets the install directory and makes sure the host is tagged as a GW and a TMR
  */
  public void addTmrServer(MNodeInfo server) {
 	// Set the destination directory
 	installLocation= server.getDestination() ;

	// Check the regional host. If not set we set it to the tmr server
 	String regServer= deployModel.getRegionServer() ;
 	if(StringUtils.isWhitespace(regServer)) {
 		deployModel.setRegionServer(server.getName()) ;
 	}

 	// Check the region name. If not set derive it from the tmr server name
 	String regName= deployModel.getRegionName() ;
 	if(StringUtils.isWhitespace(regName)) {
  		// For example, a server named "srv1" gives the region name "srv1-region".
  		deployModel.setRegionName(server.getName()+"-region") ;
 	}

    // Tag the server as TMR and gateway
    server.setHostTags(new String[]{"TMR", "GW"}) ;

    // Add the host tags derived from the patch ids
    server.addHostTags(deployModel.checkDefTags(server.getPatchIds())) ;

    // Create a list with the tmr server as the only host
    List nodes= new ArrayList() ;
    nodes.add(server) ;
    // This replaces all managed nodes in the model with just the TMR server.
    deployModel.setManagedNodes((ArrayList)nodes) ;

    // Create the TMR gateway object
    TMFGatewayInfo tmrGateway= new TMFGatewayInfo(server.getName(),
                                                  server.getGwLabel(),
                                                  server.getGwPort()) ;
	List gateways= new ArrayList() ;
	if( tmrGateway != null )
	    gateways.add(tmrGateway) ;

	// This replaces the gateway list with the single TMR gateway.
	deployModel.setGatewayList((ArrayList)gateways) ;
  }

  /*****************************************************************************************
   This method will add a managed node to the deployment model. If it's an install gw the
   Gateway object is also added to this model
  */
  public void addManagedNode(MNodeInfo nodeInfo) {
    // remove an existing equal managed node
    List nodeList= deployModel.getManagedNodes() ;
	// indexOf relies on MNodeInfo.equals, so an equal node is replaced instead of being added
	// twice.
	int index= nodeList.indexOf(nodeInfo) ;

    if (index!=-1) {
      nodeList.remove(index) ;
   	}

       // Get the Host Tags depending upon whether the mnode is a gateway or not
    String[] hostTags= new String[]{"MN"} ;
    // A node gets the GW tag and a gateway entry when one is to be installed or already exists.
    // Repeated calls add the gateway again each time.
    if(nodeInfo.getInstallGateway() || nodeInfo.getGatewayExists()) {
      addGateway(nodeInfo) ;
      hostTags= new String[]{"MN", "GW"} ;
    }

    // Tags are reset to MN or MN plus GW before the patch-derived tags are appended, so earlier
    // tags do not survive.
    nodeInfo.setHostTags(hostTags) ;
    nodeInfo.addHostTags(deployModel.checkDefTags(nodeInfo.getPatchIds())) ;
    deployModel.addManagedNode(nodeInfo) ;
  }

  /*****************************************************************************************
   Returns the entire list of managed Nodes.
  */
  public ArrayList getAllManagedNodes() {
  	// A copy is returned, so callers can change the list without changing the model.
  	List nodeList= new ArrayList(deployModel.getManagedNodes()) ;
    return (ArrayList)nodeList ;
  }

  /*******************************************************************************
   Returns the selected nodes.
  */
  public ArrayList getManagedNodes() {
  	List nodeList= new ArrayList(deployModel.getManagedNodes()) ;
  	List selNodeList= new ArrayList() ;
  	for (int i=0 ; i<nodeList.size() ; i++) {
  		MNodeInfo manNode= (MNodeInfo)nodeList.get(i) ;
  		if(manNode.getSelected()) {
  			selNodeList.add(manNode) ;
    	}
    }

    return (ArrayList)selNodeList ;
  }

  /*******************************************************************************
   Sets the whole list of managed nodes
  */
  public void setManagedNodes(List nodeList) {
  	// The cast requires that an ArrayList is passed in; any other List type throws
  	// ClassCastException.
  	deployModel.setManagedNodes((ArrayList)nodeList) ;
  }

  /*******************************************************************************
   Resets the attributes of all managed nodes
  */
  public void resetManagedNodes() {
    // Each call to getAllManagedNodes makes a new copy; the nodes themselves are shared, so
    // resetting them affects the model.
    for (int i=0 ; i<getAllManagedNodes().size() ; i++) {
       MNodeInfo node= (MNodeInfo)getAllManagedNodes().get(i) ;
       node.resetAttributes() ;
    }
  }

  /*******************************************************************************
   Adds a gateway for the given node to the list of gateways
  */
  public void addGateway(MNodeInfo node) {
    TMFGatewayInfo gateway= new TMFGatewayInfo(node.getName(),
                                               node.getGwLabel(),
                                               node.getGwPort()) ;
	deployModel.addGateway(gateway) ;
  }

  /*******************************************************************************
   Returns the list of gateways to the caller
  */
  public ArrayList getGateways() {
  	List gwList= new ArrayList(deployModel.getGatewayList()) ;
    return (ArrayList)gwList ;
  }

  /*******************************************************************************
   clears the list of gateways
  */
  public void clearAllGateways() {
  	deployModel.setGatewayList(new ArrayList()) ;
  }

  /*******************************************************************************
   Adds an application to the list or replaces an existing one if there is an object
   representing the same product.
  */
  public void addApplication(TMFAppInfo appInfo) {
    addApplication(appInfo, false) ;
  }

  /*******************************************************************************
   Adds an application to the list or replaces an existing one if there is an object
   representing the same product.
  */
  public void addApplication(TMFAppInfo appInfo, boolean removeOnly) {
	List appList= deployModel.getApplicationList() ;

	// remove the object if it exists
	int indexToRemove= appList.indexOf(appInfo) ;
	if(indexToRemove!=-1) {
	    appList.remove(indexToRemove) ;
	}
	// The object is added unless this call only wanted to remove an existing object
	if(!removeOnly) {
		appList.add(appInfo) ;
	}
	// The list taken from the model is changed in place and then set back.
	deployModel.setApplicationList((ArrayList)appList) ;
  }

  /*******************************************************************************
   Clears the list of applications
  */
  public void clearApplicationList() {
  	deployModel.setApplicationList(new ArrayList()) ;
  }

  /*******************************************************************************
   Returns a list of applications
  */
  public ArrayList getApplications() {
  	List appList= new ArrayList(deployModel.getApplicationList()) ;
  	return (ArrayList)appList ;
  }

  /*******************************************************************************
   The action is either added to the pre action list or post actions.
  */
  public void addAction(TMFActionInfo action){
    if(action==null){ return ; }

    // Any action type other than "pre", compared without regard to case, including null, goes to
    // the post-action list.
    if("pre".equalsIgnoreCase(action.getActionType()))
  	  deployModel.addPreAction(action) ;
    else
  	  deployModel.addPostAction(action) ;
  }

  /*******************************************************************************
   Gets the appropriate action list
  */
  public ArrayList getActions(boolean isPreAction ) {
     // These are the model's own lists, not copies.
     return isPreAction ? deployModel.getPreActionList() : deployModel.getPostActionList() ;
  }

  /******************************************************************************
   Gets the Installation Location
  */
  public String getInstallLocation() {
  	return installLocation ;
  }

  /******************************************************************************
   Gets the Region Server from the underlying deployment model.
  */
  public String getRegionServer() {
  	return deployModel.getRegionServer() ;
  }

  /******************************************************************************
   Gets the region name from the underlying deployment model.
  */
  public String getRegionName() {
  	return deployModel.getRegionName() ;
  }


  /******************************************************************************
   This finds the host name by shelling out and running the command hostname.
   It then tries to get the name of the TMR server from the TMEService,
   which replaces the host name when available.
  */
  private String readHostName() {
  	String hName= "" ;
    String[] cmd= new String[1] ;
    StringBuffer stdOut= new StringBuffer() ;
    StringBuffer stdErr= new StringBuffer() ;
    cmd[0]= "hostname" ;

    try {
      CLIExecutor cli= new CLIExecutor() ;
      cli.runCLI(cmd, stdOut, stdErr) ;
      // If the command fails, the name stays "" or whatever partial output was read.
      hName= stdOut.toString().trim() ;
    } catch(Exception e) {
    	wbAction.logEvent(this,"dbg" , ExceptionHelper.convertStackTraceToString(e)) ;
    }

    // Try get the TMR server name ignoring failures.
    try {
      // When the TMEService is available, its TMR server name replaces the local host name; this
      // may set hName to null.
      GenericCustomService tmeService= (GenericCustomService) wbAction.getServices().getService( "TMEService" ) ;
      hName= (String) tmeService.invokeMethod("getTMRServerName", null, null) ;
    } catch(Exception e) {
      wbAction.logEvent(this,"dbg" , "Could Not Get The TMR Server Name. No Problem.") ;
    }

    return hName ;
  }

  /******************************************************************************
   Get accessor for the install type to pack list
  */
  public Hashtable getInstTypePacksList() {
    return instTypePacksList ;
  }

  /******************************************************************************
   Setter for a list of packages as well as the install types to which they are
   applicable.
  */
  public void setInstTypePacksList(Hashtable ht) {
    instTypePacksList= ht ;
  }

  /******************************************************************************
   resets the hashtable.
  */
  public void resetInstTypePacksList() {
    instTypePacksList= new Hashtable() ;
  }

  /*****************************************************************************************
   Get accessor for the errorMessage (String)
  */
  public String getErrorMessage() {
    return errorMessage ;
  }

  /*****************************************************************************************
   Dumps the process info to a String for logging purposes
  */
  public String dumpProcessInfo() {
    StringBuffer info= new StringBuffer() ;
    info.append("\nStepOrder     : "+ stepOrderFileName+'\n') ;
    info.append("HostName      : "+ hostName+'\n') ;
    info.append("InstallDir    : "+ installLocation+'\n') ;

    // This is called to refresh indFiles before the loop reads it.
    getIndFileNames() ;
    StringBuffer indNames= new StringBuffer() ;
    for (int i=0 ; i<indFiles.size() ; i++) {
      String name= (String)indFiles.get(i) ;
      indNames.append(' '+name+' ') ;
    }
    info.append("Index Files   :"+indNames.toString()+'\n') ;

    info.append("Deploy Model  :\n\t-------------------- " + deployModel.dumpModel() + "\t-------------------- \n\n") ;

    return info.toString() ;
  }

  // ==========================================================================
  // =======================-------  NON-PUBLIC SECTION  -------=====================
  // ==========================================================================
  private WizardAction wbAction= null ;
  private ResourceBundle resBundle= null;
  private String errorMessage= "" ;

  private TMFDeployModel deployModel= null ;
  private String stepOrderFileName= null ;
  private List indFiles= new ArrayList() ;
  private String hostName= null ;
  private String installLocation= "" ;
  private java.util.Hashtable instTypePacksList= new java.util.Hashtable() ;

} ;
