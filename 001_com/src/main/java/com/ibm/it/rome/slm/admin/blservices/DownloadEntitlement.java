/*
 * Builds, for one runtime server, the entitlements and licenses it must receive, each license
 * carrying this server's share of the quantity, plus the ids of the users those licenses name. The
 * constructor validates the server and stores the error code; start loads the server's customer,
 * chooses which entitlements to send and calls addEntitlement for each. addEntitlement works out
 * every license's share through serverLicenseQuantity and determinePrivilege, stores that share
 * and gathers users. Callers must run start, then getUsers, then getEntitlements; any nonzero
 * error code makes later calls return null.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.Entitlement;
import com.ibm.it.rome.slm.admin.bl.EntitlementHome;
import com.ibm.it.rome.slm.admin.bl.License;
import com.ibm.it.rome.slm.admin.bl.LicenseHandler;
import com.ibm.it.rome.slm.admin.bl.LicenseHome;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.ServerHome;
import com.ibm.it.rome.slm.admin.bl.User;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 * This class provides entitlement downloading for runtime servers. The constructor validates the
 * server that invokes the service. After a successful validation, the start method builds the structure
 * to be downloaded and performs the license distribution algorithm. Users are downloaded separately
 * from entitlements.
 *
 */
public class DownloadEntitlement extends IncrementalService   {

	 private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";
	               
	 //The structure built during the service
	 boolean checkUsers = false;
	 /**
	  * Holds the EntitlementInfo objects built by start; it stays null until start runs, and
	  * getUsers uses that to detect a call made too early.
	  */
	 Vector ent_lic = null;  
	 /**
	  * Distinct user ids, as Long, gathered from every license added during start; getUsers loads
	  * each one in this order.
	  */
	 Vector usersVector = null;
	 
	 /**
	  * Results of determinePrivilege: no privilege gives a share of 0, low gives the even share
	  * and high gives the even share plus one.
	  */
	 private static final short NO_PRIVILEGE=0;
	 private static final short LOW_PRIVILEGE=1;
	 private static final short HIGH_PRIVILEGE=2;
	 /**
	  * Taken from the calling server in start; target type 1 counts and lists this customer's
	  * servers, so it must be set before addEntitlement runs.
	  */
	 private long customerId;
	 
	/**
	 * This constructor prepares the underlying services. It validates the server against the security system.
	 * Sets the required trackers .
	 *@param long serverOid The runtime server identifier.
	 *@param String serverPassword The runtime server password.
	 */
	public DownloadEntitlement(long serverOid, String serverPassword)  {
		// The result of serverValidation replaces this zero, and start, getUsers and
		// getEntitlements stop early when it is nonzero.
		setErrorCode(0);  
		
		serviceCodePosition = 1;
		String serviceName = new String("download entitlement");			
		trace = new TraceHandler.TraceFeeder(this);   
		//Server validation
    setErrorCode(serverValidation(serverOid,serverPassword,8,serviceName));
    trace.data("Server validated with error code: " + getErrorCode());    
	}
	
	/**
	 * Loads one entitlement and its licenses and gives each license a LicenseInfo carrying this
	 * server's share. It registers that share so updatedByQuantity can compare it on a later
	 * download, then appends one EntitlementInfo to ent_lic. On any failure it sets -999 and
	 * returns without adding the entitlement, but shares already registered and users already
	 * merged remain.
	 */
	private void addEntitlement(long entitlementId){
		 //Initialization
		 Enumeration licenses=null;
		 LicenseHome licenseHome=new LicenseHome();
     LicenseHandler licenseHandler=new LicenseHandler();  		 
		 Entitlement entitlement=new Entitlement();
		 // The same License object is reused for every license id; each load refills it.
		 License license =new License();
			
     try {
  	   entitlement.load(entitlementId);
		 } catch (SlmException exc) {
 	 		trace.trace("Internal error in entitlement loading");
	  	setErrorCode(-999);
	  	return;
 		}

 		try {
			licenses = licenseHome.findByEntitlement(entitlementId);
		 } catch (SlmException exc) {
			 trace.trace("Internal error in licenses list retrieving");
			 setErrorCode(-999);
			 return;
		 }

 		 Vector licenseInfoV = new Vector();
							
 		 while (licenses.hasMoreElements())  {
	 	 	long andata = ((Long)licenses.nextElement()).longValue();
			try {
			  license.load(andata);
 			} catch (SlmException exc) {
				trace.trace("Internal error in license loading");
				setErrorCode(-999);
	     	return;
			}
			long[] targets = license.getTargets();
			long[] users = license.getUsers();
      // A result of -1 means the server count or the privilege lookup failed, and
      // serverLicenseQuantity has already set the error code.
      int tempSLI_Q = serverLicenseQuantity(license.getQuantity() , license.getTargetType() , targets);
      if (tempSLI_Q==-1) {
      	trace.trace("Distribution license algorithm error");
  	  	setErrorCode(-999);
  	  	return ;
      }
 			LicenseInfo l =  new  LicenseInfo(license.getOid(), 
 			                                  license.getDescription(), 
 			                                  license.getCapacityType(), 
 			                                  license.getHardStop(), 
 			                                  license.getMultiInstance(), 
 			                                  license.getStartDate(), 
 			                                  license.getExpirationDate(), 
 			                                  tempSLI_Q, 
 			                                  license.getTargetType(), 
 			                                  license.getThreshold() , 
 			                                  targets,
 	                                      users);						   				        
	    // Users are merged before the share is registered, so a failed registration still leaves
	    // this license's users in usersVector.
	    usersBuilder(users);
	    licenseInfoV.add(l);
	    try {
			  licenseHandler.setLicenseServerQuantity(license.getOid(),serverId,tempSLI_Q);   				
			} catch (SlmException exc) {
		 	  trace.trace("Internal error in license quantity registration");
			  setErrorCode(-999);
	      return;
			}
 		}
 
		EntitlementInfo entitlementInfo = new EntitlementInfo(entitlement.getComponentOid() ,
	  	                                          entitlement.getLicenseControl() ,
	  	                                          entitlement.getActive() ,
	  	                                          entitlement.getNeedResponse() ,
	  	                                          entitlement.getRunOffline() ,
	  	                                          licenseInfoV);	  													  
    ent_lic.add(entitlementInfo);
	}

 /**
  * Lists the servers covered by the target type (type 1 the customer's servers, 2 divisions, 3
  * nodes, 4 agents) and finds this server's position in that list. Positions below
  * privilegeLevelSupport, the remainder, get one extra unit, so the order of the enumeration
  * decides which servers receive it. A server missing from the list gets nothing.
  */
 private short determinePrivilege(int privilegeLevelSupport, int targetType, long[] targets) throws SlmException {	 	
 	 //initialize the privilege level
 	 
   int privilegeChecker=0;
   Enumeration enumeration=null;
        
   switch (targetType){
     case 1 : {
       ServerHome prova=new ServerHome();     
       enumeration=prova.findByCustomer(customerId);
       break;
     } //end SERVER case
     case 2 : { 		 	  
     	 AgentHome prova=new AgentHome();
       enumeration=prova.findServersByDivisions(targets);
       break;
     } //end DIVISIONS case
     case 3 : { 		 	  
       AgentHome prova=new AgentHome();
       enumeration=prova.findServersByNodes(targets);
       break;
     } //end NODES case
     case 4 : { 		 	  
       AgentHome prova=new AgentHome();
       enumeration=prova.findServersByAgents(targets);
       break;
     } //end AGENTS case
  } //end switch(targetType);
   
  //From enumeration to vector                       
  int checker=0;
  Vector prova2=BlService.enumerationToVector(enumeration);                        
  // indexOf compares by Long.equals, so this matches on the numeric id, and the result is this
  // server's zero-based position in the list.
  checker = prova2.indexOf(new Long(serverId));      
   								  		       	
  // When the remainder is 0 no position is below it, so every listed server gets LOW_PRIVILEGE,
  // the exact even share.
  if (checker!=-1)    {
 		if(checker<privilegeLevelSupport)
	    privilegeChecker=HIGH_PRIVILEGE;
  	else
	  	privilegeChecker=LOW_PRIVILEGE;
  } else {
    privilegeChecker=NO_PRIVILEGE;
  } //end if-else. For none privileges the result will be 0
  
  return (short) privilegeChecker;			
 }

	/**
	 *@return List A List made of EntitlementInfo instances containing entitlement, licenses, servers and users informations.
	 */
 public final List getEntitlements(){
 	// The list is returned only after getUsers has succeeded in the same run. start clears
 	// checkUsers, so each new start needs getUsers again before this call.
 	trace.trace("Entitlement downloading in progress... ");
 	if (getErrorCode()!=0) {
 	  trace.trace("Some error occurred during inizializing or users getting");
	  return null;
  }
  if ((checkUsers==true) && (ent_lic!=null)) {
  	return (List)ent_lic;
  }else{
  	trace.trace("You haven't still got users! Order forced");
  	// -505 marks the wrong call order, and because the error code is checked first, getUsers also
  	// fails after this.
  	setErrorCode(-505);
  	return null;
  }
 } //end getEntitlements

	/**
	 *@return List A List made of UserInfo instances containing all the previous declared users.
	 */
 public final List getUsers(){
 	// Loads every collected user id into a UserInfo. It requires start to have built ent_lic and
 	// usersVector, and it sets checkUsers on success so getEntitlements may then return.
 	trace.trace("Users downloading in progress... ");
	if (getErrorCode()!=0) {
	  trace.trace("Some error occurred during the previous download.. ");
	  return null;
	}
	if ((ent_lic!=null) && (usersVector!=null)) {
		List usersList = new Vector();
		// One User object is reused and reloaded for each id.
		User user=new User();
    for (int i=0;i<usersVector.size();i++)  {
	    long toSearchId =((Long)usersVector.elementAt(i)).longValue();
      try {
	      user.load(toSearchId);
      } catch (SlmException exc) {
  		  // Error 2002 is treated as a user that no longer exists: it is skipped and the rest
  		  // still load, while any other failure aborts with -999.
  		  if (exc.getErrorCode()==2002) {
  		    trace.trace("Not long existing user: probably deleted during the service");
  		    continue;
  		  } else {
	  		trace.trace("Internal error in user loading");
		  	setErrorCode(-999);
		  	return null;
  		  }
  		}
  		UserInfo userInfo =  new UserInfo(toSearchId, 
					            user.getLogonName(),
					            user.getFirstName(),
					            user.getMiddleName(),
					            user.getLastName(),
					            user.getEmployeeNo(),
					            user.getEmailAddress(),
					            user.getLocation(),
					            user.getPhone());
			usersList.add(userInfo);
		}
		//Succeful completion of users downloading 
		checkUsers=true;
		return usersList;
	} else {
  	trace.trace("Null entitlement list.. probably the start method has not been yet called");
  	setErrorCode(-505);
		return null;
	}
 } //end getUsers

 /**
  * Splits a license quantity across the servers covered by its target. Example: quantity 7 over 3
  * servers gives 2 each with remainder 1, so the server at position 0 gets 3 and the others get 2,
  * for a total of 7. It returns -1 after setting -999 when counting or the privilege lookup fails.
  */
 private int serverLicenseQuantity(int quantity, int targetType, long[] targets){
 		int distribute=0;
 		int quantitySupport=0;
 		switch(targetType) {
 		 	case 1 : 		 	  
 		 	  ServerHome prova = new ServerHome();
 		 	  try {			 	  
 		 		  quantitySupport = prova.countByCustomer(customerId);
 		 	  } catch (SlmException exc) {
             trace.trace("Internal error in allowed servers counting"); 
             setErrorCode(-999);
             return (-1);
          }
           break;
 		 	case 2 : 		 	  
 		 		AgentHome prova2 = new AgentHome();
 		 		try {			 	  
 		 			quantitySupport = prova2.countServersByDivisions(targets);			 	  
 		 		} catch (SlmException exc) {
             trace.trace("Internal error in divisions servers counting"); 
             setErrorCode(-999);
             return (-1);
          }
           break;
 		 	case 3 : 		 	  
 		 		AgentHome prova3 = new AgentHome();
 		 		try {			 	  
 		 			quantitySupport = prova3.countServersByNodes(targets);			 	  
 		 		} catch (SlmException exc) {
             trace.trace("Internal error in nodes servers counting"); 
             setErrorCode(-999);
             return (-1);
          }
 	       break;
 		 	
 		 	case 4 : 		 	  
 		 		AgentHome prova4 = new AgentHome();
 		 		try {			 	  
 		 			quantitySupport = prova4.countServersByAgents(targets);			 	  
 		 		} catch (SlmException exc) {
             trace.trace("Internal error in agents servers counting"); 
             setErrorCode(-999);
             return (-1);
          }				
 	       break;
 		}
		
 	// A count of zero returns a share of 0, which also keeps the division below from dividing by
 	// zero.
 	if (quantitySupport==0)
 	  return 0;
 	int isMultiple=quantity/quantitySupport;
 	int remainder=0;
 	// The remainder becomes the number of leading list positions that receive the extra unit; for
 	// example, 10 over 4 servers leaves 2, so positions 0 and 1 get 3 and positions 2 and 3 get 2.
 	if ((quantity%quantitySupport)>0)
 	  remainder = quantity%quantitySupport;
 	short privilege;
 	try{   		
 		privilege = determinePrivilege(remainder,targetType, targets);
 	}  catch (SlmException exc) {
    trace.trace("Internal error in privilege determining"); 
    setErrorCode(-999);
    return (-1);
  }
 	
 	if (privilege==HIGH_PRIVILEGE) {
    distribute=isMultiple+1;
  } else if (privilege==LOW_PRIVILEGE) {
    distribute=isMultiple;
  } else {
    distribute=0;
  } // end if-else. No privilege --> 0
  return distribute;
 }
   
 
	/**
	 * This method starts the distribution of entitlements, licenses, servers and users.
	 * It copies the results in a private data structure.
	 *@param Date lastUpdateTime The last licenses time updates.
	 */
 public final void start(Date lastUpdateTime){
 	// Rebuilds ent_lic and usersVector for this server. It loads the server, fixes the time
 	// window, adds every entitlement from the first query, and then examines the second query's
 	// entitlements license by license.
 	trace.trace("Download Entitlement service in progress... ");
 	//Runtime needs Entitlements
 	checkUsers=false;
 	//Initializing the main data structure EntitlementInfo + LicenseInfo
 	ent_lic=new Vector();
  // Both structures are reset before the error check, so a failed run leaves empty lists, but
  // getUsers still refuses because the error code is set.
  usersVector=new Vector();
  trace.trace("The runtime server n. " + serverId + " has passed date " + lastUpdateTime);
  if (getErrorCode()!=0) {
	  trace.trace("Unknown server");
	  return ;
  }
  callingServer = new Server();
  try {
	  callingServer.load(serverId);
  } catch ( SlmException exc) {
	  // A 2002 error from loading the server maps to -501; every other failure maps to -999.
	  if (exc.getErrorCode()==2002)
	    setErrorCode(-501);
    else
	    setErrorCode(-999);
	  return ;
  }
	customerId= callingServer.getCustomerOid();
  EntitlementHome prova=new EntitlementHome(); 
	Enumeration allOids = null;
	Enumeration allOidsNot = null;
  // Search of  all the server entitlements umpdated or modified after the last update
  setCurrentTimeAsDownloadTime();
  // A full update sets the time to the epoch, Date(0), so every entitlement of the customer counts
  // as changed since then.
  if (isToBeFullyUpdated()) {
  	trace.trace("Fully update is required on such a server");
    this.lastUpdateTime = new Date(0);
    trace.debug("Last update time resetted: " + this.lastUpdateTime);
  } else {
  	this.lastUpdateTime = lastUpdateTime;
  }
	try {
	  allOids=prova.findUpdatedByCustomer(true, customerId, this.lastUpdateTime);
		allOidsNot=prova.findUpdatedByCustomer(false, customerId, this.lastUpdateTime);
		
		
	} catch (SlmException exc){
		trace.trace("Internal error in customer updated entitlements getting");
		setErrorCode(-999);
		return ;
	}
  long entiOid=0;
  while (allOids.hasMoreElements())  {
  	entiOid = ((Long)allOids.nextElement()).longValue();
	  addEntitlement(entiOid);
	} //end while enumeration
	

	//For each entitlement that has not been updated we have to check licenses and servers
	LicenseHandler licenseHandler=new LicenseHandler();
	LicenseHome licenseHome = new LicenseHome();
 	// An entitlement from the second query is added when any license changed since the last
 	// update, when licenses were deleted, or when a stored per-server share no longer matches a
 	// fresh calculation. The checks run in that order, and each later check runs only if the
 	// earlier ones were false.
 	while (allOidsNot.hasMoreElements())  {
 		entiOid = ((Long)allOidsNot.nextElement()).longValue();
 		boolean checker=false;
 		boolean checker2=false;
 		boolean checker3=false;
    //Checks if at least a license of the entitlement has been updated
 		try{
 		  checker=licenseHome.updatedByEntitlement(entiOid,this.lastUpdateTime);
 		} catch (SlmException exc){
 			trace.trace("Internal error in updated licenses list retrieving");
 			setErrorCode(-999);
 			return ;
 		}    	
//    Deleting checking
 		if (!(checker)){
	 	 	try{
			  checker2=licenseHome.deletedByEntitlementTime(entiOid,this.lastUpdateTime);
			} catch (SlmException exc){
				trace.trace("Internal error in deleted licenses list retrieving");
				setErrorCode(-999);
				return ;
			}
			if (!checker2) {
			  Enumeration licenses=null;
				try {
				  licenses = licenseHome.findByEntitlement(entiOid);
			  } catch (SlmException exc) {
			  	trace.trace("Internal error in licenses list retrieving - checking for quantity changed");
				  setErrorCode(-999);
			  	return ;
			  }
				try{
				  checker3=updatedByQuantity(licenses,licenseHandler);
				}catch (SlmException exc){
					trace.trace("Internal error in licenses updated by quantity checking");
					setErrorCode(-999);
					return ;
				}
				if (checker3)
				  trace.trace("Something happened affecting the distribution algorithm update (maybe significant topology updates..) ");
			} //end updated by quantity checking				
 		} //deleted and changed quantity checking 		
 		// At most one of the three flags can be set, because each later check runs only when the
 		// earlier ones were false.
 		if (checker||checker2||checker3){  		
      addEntitlement(entiOid);  
 		} //end addition
	} //end entitlement enumeration
	trace.trace("Download Entitlement service completed.");
 }
 
/**
 * Returns true at the first license of the entitlement that was never given a share for this
 * server (error 2002) or whose stored share differs from a fresh calculation. Other lookup
 * failures set -999 and rethrow to start.
 */
private boolean updatedByQuantity(Enumeration enumeration, LicenseHandler licenseHandler)throws SlmException {
	while(enumeration.hasMoreElements()){
	 	long oldAssociation=((Long)enumeration.nextElement()).longValue();
		int licenseQuantity;
		try {
	    licenseQuantity=licenseHandler.getLicenseServerQuantity(oldAssociation,serverId);
		}catch (SlmException exc){
			if (exc.getErrorCode()==2002) {
			  trace.trace("Never distributed license. Let's get it");
				return true;
			} else {
			  trace.trace("Internal error in old license quantity getting");
			  setErrorCode(-999);
			  throw exc;
			}
		}
  	License license = new License();
  	// A load failure here propagates to start, which records -999 and ends the run.
  	license.load(oldAssociation);
  	long[] targets = license.getTargets();
    int currentDistribution = serverLicenseQuantity(license.getQuantity() , license.getTargetType() , targets);
  	if (!(currentDistribution==licenseQuantity)){						  		
  	  return true;
  		} 
  } //end second state checking for quantity update
  return false;
}

 /**
  * Appends each user id not already collected, keeping first-seen order. Vector.contains is a
  * linear scan, so the cost grows with the number of users.
  */
 private void usersBuilder(long[] potentialNewUsers) {
    if ((usersVector==null) || (usersVector.size()==0)) {
	    for (int i=0;i<potentialNewUsers.length;i++) {
		    Long temp=new Long(potentialNewUsers[i]);
				usersVector.add(temp);
      } //end for users counter
    } else {
	    for (int i=0;i<potentialNewUsers.length;i++) {
		    Long temp=new Long(potentialNewUsers[i]);
	      if (usersVector.contains(temp)==false) {	  	  	
	    	  usersVector.add(temp);				    				    
	      }	  		 		  		
	    } //end for users counter	  		  
 	  }
	}
	
											 				
} //end class
