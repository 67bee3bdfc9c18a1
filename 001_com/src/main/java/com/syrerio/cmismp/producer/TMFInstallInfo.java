package com.syrerio.cmismp.producer;

import com.installshield.wizard.WizardAction;
import com.syrerio.cmismp.producer.util.ProducerTags;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.UpgException;
import com.syrerio.cmismp.util.XmlObj;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**************************************************************************
* OBJECT      : TMFInstallInfo.java
*
* FUNCTION    : The TMFInstallInfo class parses the discovery file
*               and creates a list of Managed Nodes that are in the TMR.
*
*               It also stores global information required to install
*               applications consistently.
**************************************************************************/
public class TMFInstallInfo{
  public static final String COPYRIGHT= "Licensed Materials - Property of Acme\n" +
		  								"5724-C06\n" +
		  								"(C)Copyright Acme Inc. 2001, 2002. All Rights Reserved.\n" +
		  								"US Government Users Restricted Rights - Use, duplication or\n" +
		  								"disclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";
  /********************************************************************************
   Constructors of TMFInstallInfo Object.
  */
  public TMFInstallInfo(WizardAction wAction, String discoveredFile){
    // The constructor never throws; on failure it sets errorMessage and returns early, so callers
    // must check getErrorMessage() before using the object.
    wAction.logEvent(this,"dbg", "Enter TMFInstallInfo") ;
    MNodeInfo mnInfo= null ;
	// errorMessage starts empty so a caller can test it with trim().length() without a null check.
	errorMessage= "" ;
	resBundle = ResourceBundle.getBundle(ProducerTags.TME_NLS_RESOURCE_FILE);
    wbAction= wAction ;
    // Read the Xml Discovery file and populate the list of ManagedNodes
    try {
      // A null result is reported as an empty file, which is a different message from the
      // exception codes handled below.
      XmlObj discoverObj= XmlObj.makeXmlObj(discoveredFile) ;
      if (discoverObj==null){
    	  errorMessage= ProducerTags.getString(resBundle,"File_Is_Empty", new Object[]{discoveredFile});
    	  wAction.logEvent(this, "err", discoveredFile +" is empty.") ;
    	  return;
      }

      // Missing region values become "" rather than null, so later whitespace checks and dumps
      // never see null.
      regionName= discoverObj.getElementValue("TMRDiscoveryData.regionName") ;
      if (regionName==null) regionName= "" ;
      regionServer= discoverObj.getElementValue("TMRDiscoveryData.regionServer") ;
      if (regionServer==null) regionServer= "" ;

      wAction.logEvent(this,"dbg","Adding Managed Nodes to the installInfo object");

      // Each ManagedNodes group may hold many ManagedNode entries; all of them are flattened into
      // one list in file order, and duplicates are kept.
      XmlObj[] manNodesObj= discoverObj.getElements("TMRDiscoveryData.ManagedNodes") ;
      if (manNodesObj!=null) {
        for (int i=0 ; i<manNodesObj.length ; i++) {
          XmlObj[] mnodeObj= manNodesObj[i].getElements("ManagedNodes.ManagedNode") ;
          if (mnodeObj!=null) {
          	for (int j=0 ; j<mnodeObj.length ; j++) {
		    	mnInfo= new MNodeInfo(mnodeObj[j]) ;
                wAction.logEvent(this,"dbg","Adding Managed Node: " + mnInfo.getName());
		    	managedNodes.add(mnInfo) ;
          	}
          }
        }
      }
    }catch (UpgException ue) {
	  // Only codes 3 and 4 get specific messages; every other code falls through to the generic
	  // XML error message.
	  int excCode= ue.getExceptionCode() ;
	  // 3: file not found, 4: file not readable
	  if(excCode==3) {
		errorMessage= ProducerTags.getString(resBundle,"File_Not_Found", new Object[]{discoveredFile});
	  }else if (excCode==4) {
	  	errorMessage= ProducerTags.getString(resBundle,"File_Not_Readable", new Object[]{discoveredFile});
	  }else {
	  	errorMessage= ProducerTags.getString(resBundle,"File_Xml_Error", new Object[]{discoveredFile});
	  }
      wAction.logEvent(this,"err", ExceptionHelper.convertStackTraceToString(ue));
      // Managed nodes parsed before the exception stay in the list, but the error message signals
      // that the object should not be used.
      return ;
    }

    wAction.logEvent(this,"dbg", "Exit TMFInstallInfo") ;
  }

  /*******************************************************************************
   Returns a ManagedNode based on the name of the ManagedNode requested.
  */
  public MNodeInfo getManagedNode(String hostName) {
 	// The lookup is case-insensitive and returns the first match, or null when no node has that
 	// name.
 	MNodeInfo node= null ;
	for (int i=0 ; i<managedNodes.size() ; i++) {
	 	MNodeInfo manNode= (MNodeInfo)managedNodes.get(i) ;
	 	if(manNode.getName().equalsIgnoreCase(hostName)) {
	 		node= manNode ;
            break ;
        }
    }

    return node ;
  }

  /*******************************************************************************
   Returns a list (java.util.ArrayList) of ManagedNodes from the TMR installation
  */
  public ArrayList getManagedNodes() {
    // This returns the live internal list, so changes made by the caller also change this object.
    return (ArrayList)managedNodes ;
  }

  /*******************************************************************************
   Sets the list of ManagedNodes in the TMRInstallinfo object
  */
  public void setManagedNodes(List nodes) {
  	// The input is copied first so that passing this object's own list back in does not leave it
  	// empty after clear().
  	List tmpList= new ArrayList(nodes) ;
  	managedNodes.clear() ;
  	managedNodes.addAll(tmpList) ;
  }

  /*******************************************************************************
   Getter for the global conditions
  */
  public ArrayList getGlobalConditions(){
    return (ArrayList)globalConditions ;
  }

  /*******************************************************************************
   Setter for Global Conditions
  */
  public void setGlobalConditions(List conditions) {
  	// The copy guards against self-assignment, for the same reason as in setManagedNodes.
  	List tmpList= new ArrayList(conditions) ;
    globalConditions.clear() ;
    globalConditions.addAll(tmpList) ;
  }

  /*******************************************************************************
   Simple getter for the Region Name
  */
  public String getRegionName() {
  	return regionName ;
  }
  /*******************************************************************************
   Simple setter for the Region Name
  */
  public void setRegionName(String name) {
  	regionName= name ;
  }
  /*******************************************************************************
   Simple getter for the Region Server host name
  */
  public String getRegionServer() {
  	return regionServer ;
  }

  /*******************************************************************************
   Simple setter for the Region Server host name
  */
  public void setRegionServer(String server) {
  	regionServer= server ;
  }

  /*******************************************************************************
   Simple getter for the language settings
  */
  public String getLanguages() {
	return languages ;
  }

  /*******************************************************************************
   Simple setter for the language settings
  */
  public void setLanguages(String langs) {
  	// Any condition starting with "lang" is removed, which covers both the bare "lang" tag and
  	// every "lang:xx" tag. For example, "en fr" gives lang, lang:en, lang:fr.
  	languages= langs ;
  	// Remove the existing language conditions from the global conditions
  	List goodConds= new ArrayList() ;
  	for (int i=0 ; i<globalConditions.size() ; i++){
  		String cond= (String) globalConditions.get(i) ;
  		if(!cond.startsWith("lang"))
  			goodConds.add(cond) ;
  	}
  	globalConditions.clear() ;
  	globalConditions.addAll(goodConds) ;
  	// Put the language tags in the global condition vector
  	if (languages!=null && languages.length()>0) {
	  	wbAction.logEvent(this,"dbg", "Adding the tag <lang> to Global Conditions") ;
  		globalConditions.add("lang") ;
  		// The default StringTokenizer splits on whitespace, so languages must be separated by
  		// spaces or tabs.
  		StringTokenizer stok = new StringTokenizer(languages) ;
  		while(stok.hasMoreTokens()){
  			String l10nFlag= stok.nextToken() ;
		  	wbAction.logEvent(this,"dbg", "Adding "+l10nFlag+" to Global Conditions") ;
  			globalConditions.add("lang:"+l10nFlag) ;
  		}

  	}
  }

  /*******************************************************************************
   Simple getter for the tivoli framework level
  */
  public String getFrameworkLevel() {
	return frameworkLevel ;
  }

  /*******************************************************************************
   Simple setter for the tivoli framework level
  */
  public void setFrameworkLevel(String level) {
  	frameworkLevel= level ;
 	wbAction.logEvent(this,"dbg", "Adding TMF Level to Global Conditions") ;
 	// Removing inside a forward loop skips the entry that moves into the removed slot, so adjacent
 	// "level:" entries may not all be removed.
 	for (int i=0; i<globalConditions.size() ; i++) {
 		String condition= (String) globalConditions.get(i) ;
 		if(condition.startsWith("level:")){
 			globalConditions.remove(i) ;
 		}
 	}
 	// The tag is added even when level is null, which gives "level:null".
 	globalConditions.add("level:"+frameworkLevel) ;
  }

  /*******************************************************************************
   Simple getter for the error message
  */
  public String getErrorMessage() {
	return errorMessage ;
  }


  /*******************************************************************************
   Dump the Overall Region Information
  */
  public String dumpTMFInstallInfo() {
    StringBuffer info= new StringBuffer() ;
    info.append("\nRegionName    : "+ regionName+'\n') ;
    info.append("RegionServer  : "+ regionServer+'\n') ;
    info.append("Languages     : "+ languages+'\n') ;
    info.append("TMF Level     : "+ frameworkLevel+'\n') ;

    StringBuffer globalDeps= new StringBuffer() ;
    for (int i=0 ; i<globalConditions.size() ; i++) {
      String cond= (String)globalConditions.get(i) ;
      globalDeps.append(' '+cond+' ') ;
    }
    info.append("Conditions    :"+globalDeps.toString()+'\n') ;

    StringBuffer nodeNames= new StringBuffer() ;
    for (int i=0 ; i<managedNodes.size() ; i++) {
      MNodeInfo node= (MNodeInfo)managedNodes.get(i) ;
      String name= node.getName() ;
      nodeNames.append(" ["+name+"] ") ;
    }
    info.append("ManagedNodes  :"+nodeNames.toString()+'\n') ;

    return info.toString() ;
  }

// ============================================================================
// ==================---------- NON-PUBLIC SECTION ---------===================
// ============================================================================

  private List managedNodes= new ArrayList() ;
  private List globalConditions= new ArrayList() ;

  /**
   * The logging handle is set only in the constructor; the setters that log need it to be
   * non-null.
   */
  private WizardAction wbAction= null ;
  private String regionName= "" ;
  private String regionServer= "" ;
  private String languages= "" ;
  private String frameworkLevel= "" ;
  private String errorMessage= "";
  private ResourceBundle resBundle= null;



} ;
