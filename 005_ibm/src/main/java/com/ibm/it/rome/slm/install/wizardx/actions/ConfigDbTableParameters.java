package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.install.util.UuidGenerator;
import com.ibm.it.rome.slm.install.wizardx.conditions.AlreadyInstalledCondition;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

public class ConfigDbTableParameters extends WizardAction 
									 implements MessagesInterface{
	
	public static final String FULL_TYPE = "full";
	public static final String DEFAULT_DIVISION = "local_division";
	public static final String DEFAULT_RTM_ADDRESS = "$W(localhost.name)";
	
	// divisionName be set only on full setup
	private String divisionName="";
	private String runtimeAddress = "";
	// registerRuntime is set to true only when the runtime is selected together with an admin
	private boolean registerRuntime = false;
	private String adminUuid = "";
	private String encryptAdminUuid = "";
	// id of the setup type panel
	private String setupTypePanelId = "";
	
/**
 * State is reset on each run because the action can execute more than once; values from a previous
 * pass must not leak.
 */
public void execute(WizardBeanEvent event){
	logEvent( this, "msg2", "Start execute()" );
	super.execute(event);

	// reset variables
	adminUuid = "";
	encryptAdminUuid = "";
	registerRuntime = false;
	divisionName = "";
	
	// read the conditions
	boolean isAdminActive = Boolean.valueOf(resolveString("$P(admin.active)")).booleanValue();
	boolean isRuntimeActive = Boolean.valueOf(resolveString("$P(runtime.active)")).booleanValue();
	boolean isAdminDbActive = Boolean.valueOf(resolveString("$P(adminDB.active)")).booleanValue();
	
	// generate admin properties
	if (isAdminDbActive ) 
	{
	    // Generate the agent id for admin setup
		adminUuid = UuidGenerator.generateUuid();
	    // encrypt the agent id admin
	    encryptAdminUuid = EncryptionAlgorithm.encrypt(adminUuid);
	}
	
	// get the selected setup type 
	String setupType = 
		resolveString("$W(" + setupTypePanelId + ".selectedSetupTypeId)"); 
	
	// check whether the admin is already installed
	boolean isAdminDB2Installed=false;
	AlreadyInstalledCondition aic = new AlreadyInstalledCondition();
	// The check version "0" is passed with bean id "admin" to ask whether the admin bean is
	// already installed.
	aic.setCheckVersion( "0" );
	aic.setWizardBean( this );
	aic.setBeanID("admin");
	if(aic.evaluateTrueCondition()){
		isAdminDB2Installed=true;
	}
	
	
	/* registerRuntime is set to true only when both admin and runtime are selected.
	 * if the admin is already present the runtime can be selected alone and
	 * it should be registered to the detected admin (it's similar to a full setup).
	 */	
	if (isRuntimeActive && (isAdminActive || isAdminDB2Installed)) 
	{
		registerRuntime = true;
	    // On full setup type divisionName is forced to local_division
		// rtmAddress is forced to the computer where the runtime is installed	
	    runtimeAddress = DEFAULT_RTM_ADDRESS;    
	    // Other setup types leave divisionName empty even when the runtime is registered.
	    if(setupType.equalsIgnoreCase(FULL_TYPE))
	    {
	        divisionName = DEFAULT_DIVISION;
	    }
	} 
	logEvent( this, "msg2", "Stop execute()" );
}
	public String getDivisionName() {
		return divisionName;
	}

	public boolean getRegisterRuntime() {
		return registerRuntime;
	}

	public String getEncryptAdminUuid() {
		return encryptAdminUuid;
	}

	/**
	 * @return the id of the component of the setup type panel
	 */
	public String getSetupTypePanelId() {
		return this.setupTypePanelId;
	}

	/**
	 * @param panelId the id of the component which is the setu type panel
	 */
	public void setSetupTypePanelId(String panelId) {
		this.setupTypePanelId = panelId;
	}

	public String getAdminUuid() {
		return adminUuid;
	}
	
	public String getRuntimeAddress(){		
		return runtimeAddress;
	}	
}
