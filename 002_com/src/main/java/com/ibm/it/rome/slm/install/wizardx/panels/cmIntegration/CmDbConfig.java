/*
 * Collects the CM database user, password and connection names, checks them when the panel is left
 * or in a silent run, and encrypts the password on exit. The system property cmdb.type picks the
 * fields: "1" means database name and instance name are used, any other value means the service
 * name is used. queryExit copies the UI values into the fields, then checkParameters stops at the
 * first missing value; execute checks all fields and ends the process on any failure. exited fills
 * encryptUserPwd, so getEncryptUserPwd returns an empty string until the panel has been exited.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.cmIntegration;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;

/**
 * Title:        Tivoli License Manager Install
 * Description:  This UI panel collects the configuration data
 *                of the CM database.
 */

public class CmDbConfig extends WizardPanel implements MessagesInterface{

	public static final String CR = "(C) Copyright IBM Corporation 2003-2005. All rights reserved.";
	
	 //default configuration status
	 private static final int DEFAULT_CONF_STATUS = 0;
	 private String instanceName = null;
	 private String dbName = null;
	 private String serviceName = null;
	 private String userName = null;
	 /**
	  * Starts empty rather than null, so exited can encrypt even if no value was ever set.
	  */
	 private String userPwd="";
	 private String encryptUserPwd="";
	 int[] currentValueStates = new int[10];
	  
	 
	 //---------------------------------------------------------------------
	 //
	 //                         private  methods                          
	 //
	 //---------------------------------------------------------------------
	 /**
	  * <p>Retrieves the UI implementor</p>
	  */ 
	 private CmDbConfigImpl getUIImplementor() {
	 	return (CmDbConfigImpl)getWizardPanelImpl();
	 }
	 

	/**
	 * <p> Adds the required registry and file services</p>
	 */ 
	public void build(WizardBuilderSupport support) {
		// Registered outside the try, so a failure here is not caught by the handler below.
		support.putRequiredService("registryService");
		try {
			support.putRequiredService("fileService");
			support.putClass(this.getClass().getName());
		}
		catch(Exception e) {
			// A failure only logs; the build goes on without the file service or class entry.
			support.logEvent(this,"err","Unable to build "+this.getClass().getName());
		}
	} 
	
	
	public boolean queryExit(WizardBeanEvent event) {
	  	 logEvent(this,"msg2","Start queryExit()");
	  	 CmDbConfigImpl    impl;
		 impl = getUIImplementor();
		 // Must run before checkParameters, which reads the fields rather than the UI.
		 setPanelValues(impl);
		 StringBuffer errorMessage = new StringBuffer("");
		 boolean flgOk = this.checkParameters(impl,errorMessage);
		 
		 if(errorMessage.length()!=0) {
		     // show the message
			 getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", 
						  "CMDBInputPanel.title"), errorMessage.toString(), 4);
		 }
		 
		 // Listeners are turned off only once the values pass, so a failed check leaves the panel
		 // live for editing.
		 if(flgOk) { 
				impl = getUIImplementor();
		 	if(impl != null)
	        	impl.disableListeners();
		  }
		 logEvent(this,"msg2","Stopt queryExit()");
		 return flgOk;  
	}
  	 
	/**
	 * In type 1 the service name keeps its old value, and in other types the database and instance
	 * names keep theirs.
	 */
	private void setPanelValues(CmDbConfigImpl impl) {
 		 userPwd = impl.getUserPwdField();
	  	 userName = impl.getUserNameField();
	  	 if("1".equals(System.getProperty("cmdb.type"))) {
		  	 dbName = impl.getDbNameField();
		  	 instanceName = impl.getInstanceNameField();
	  	 }
	  	 else  serviceName = impl.getServiceNameField();
	}
	
	
	/**
	 * Checks in order password, user, database name, instance name and returns at the first miss,
	 * so at most one field fails per call. The service name is never checked here.
	 */
	private boolean checkParameters(CmDbConfigImpl impl, StringBuffer errorMessage) {
	  	 if (!Validator.checkNotNullField("cmDBConfig.userPwd",userPwd,errorMessage)) {
	  	 	//passwd not valid
	  	 	logEvent(this,"err","Password for inventory user in missing.");
			return false;
	  	 }
	  	 else 
	  	  if (!Validator.checkNotNullField("cmDBConfig.userName",userName,errorMessage)) {
	  	   //user not valid
	  	   logEvent(this,"err","User for invetory is missing");
	  	   return false;
	  	  }
	  	  else 
	  	   if ("1".equals(System.getProperty("cmdb.type"))) {
	  	    if (!Validator.checkNotNullField("cmDBConfig.dbName",dbName,errorMessage)) {
	  	     //name not valid
	  	     logEvent(this,"err","Cm Db Name is missing");
	  	     return false; 
	  	    }
	  		// The instance name is required only when cmdb.remote is also "1"; a local type 1
	  		// database needs just the name.
	  		if("1".equals(System.getProperty("cmdb.remote"))){
	  			if(!Validator.checkNotNullField("cmDBConfig.instanceName",instanceName,errorMessage)){
	  	  			logEvent(this,"err","Instance Name is missing");
	  	  			return false;
	  	   }
	  		}
	  	   }
	  		logEvent(this,"dbg","checkParameters return: true");
	  		return true; 	  	 
	}
	
	 
	 /**
	  * <p> Exits from the wizard if the values are not valid <br>
	  *     for a silent installation
	  * <p>
	  */
	 public void execute(WizardBeanEvent event) {
	  	logEvent(this,"msg2","Start execute()");
	  	boolean fatal = false;
		StringBuffer errorMessage = new StringBuffer("");
		
	  	 // In silent mode the fields are checked together, the instance and database names only
	  	 // for a type 1 database, so one log line can list several errors.
	  	 if ("1".equals(System.getProperty("cmdb.type"))) {
	  	  if (!Validator.checkNotNullField("cmDBConfig.instanceName",instanceName,errorMessage)){
	  	   //name not valid
	  	   logEvent(this,"err","Instance Name fo cm db is missing");
	  	   fatal=true; 
	      }
	      if (!Validator.checkNotNullField("cmDBConfig.dbName",dbName,errorMessage)) {
	  	   //name not valid
	  	   logEvent(this,"err","Cm Db Name is missing");
	  	   fatal=true; 
	      }
	  	 }
	    if (!Validator.checkNotNullField("cmDBConfig.userName",userName,errorMessage)) {
	  	 //user not valid
	  	 logEvent(this,"err","User for Cm Db is missing");
	  	 fatal=true;
	    }
	    // In silent mode this check runs on the values set through the setters, since queryExit
	    // and setPanelValues are not involved.
	    if (!Validator.checkNotNullField("cmDBConfig.userPwd",userPwd,errorMessage)) {
	  	 //passwd not valid	
	  	 logEvent(this,"err","User password for Cm Db is missing");
	  	 fatal=true;
	    }
	 	// Exits the wizard and then the JVM with the same code 1001, so the run stops after the
	 	// errors are logged.
	 	if (fatal){
	  	 logEvent(this,"err","Fatal Error - Field(s) not valid for silent installation: "+errorMessage);
	  	 getWizard().exit(1001);
	  	 System.exit(1001);
	    }  		
	  	logEvent(this,"msg2","Stop execute()");	  
	 } 
	 
	 
	
	 /**
	  * <p>Encrypts the user password when the panel is exited<p>  
	  */
	 public void exited(WizardBeanEvent event)
	 {
	   logEvent(this,"msg2","Start Exited()");
	   // Overwrites the encrypted value each time the panel is left, so it always follows the last
	   // userPwd.
	   encryptUserPwd=EncryptionAlgorithm.encrypt(userPwd,"TLMEncode");
	   logEvent(this,"msg2","Stop Exited()");
	 }

	 
	 
	// *************************************************************
	// getter and setter methods of the UI Panel 
	// *************************************************************
	 
	public String getInstanceName() {
	 	return instanceName;
	}
	
 	public String getDbName() {
	 	return dbName;
	}
 
	public String getServiceName() {
	 	return serviceName;
	}
	 
 	public String getUserName() {
	 	return userName;
	}
	 
	public String getUserPwd() {
	 	return userPwd;
	}
	 
	public String getEncryptUserPwd() {
	 	return encryptUserPwd;
	}
	
	
	// setter method
	public void setUserPwd(String userPwd) {
	 	this.userPwd=userPwd;
	}
	 
	public void setUserName(String userName) {
		this.userName=userName;
	}
	
	public void setDbName(String dbName) {
		this.dbName=dbName;
	}
	
 	public void setInstanceName(String instanceName) {
		this.instanceName=instanceName;
	}
	
	public void setServiceName(String serviceName) {
		this.serviceName=serviceName;
	}
}
