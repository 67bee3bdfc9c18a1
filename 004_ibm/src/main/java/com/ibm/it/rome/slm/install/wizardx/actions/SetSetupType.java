package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.wizardbeans.SetupTypePanel;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

/**
 * SetSetupType
 * This action set the Setup Type to the specified value
 */

public class SetSetupType extends WizardAction
                          implements MessagesInterface	
{

	// Working Variables
	private String setupTypePanelId = "";

	private String value = "";

	private boolean checkIntegrationStatus = false;

	private final static String SETUP_TYPE_SMALL   = "Small";

	private final static String SETUP_TYPE_TEST    = "Test";

	private final static String SETUP_TYPE_ADMIN   = "Admin";

	private final static String SETUP_TYPE_RUNTIME = "Runtime";

	//-----------------------------------------------------------------------------
	/**
	 * execute()
	 * Overrided method to execute this tag.
	 * Exits the wizard if the current setup type is not valid.
	 *
	 * @param evt - the wizard bean event
	 *------------------------------------------------------------------------------
	 */
	public void execute(WizardBeanEvent evt)
	{
		logEvent(this, "msg2", "Start execute()");
	    try {
	    	SetupTypePanel setupTypePanel = 
	            (SetupTypePanel)getWizard().getWizardTree().findWizardBean(setupTypePanelId);

	        String selectedSetupTypeId = setupTypePanel.getSelectedSetupTypeId();

	        // An empty id skips validation entirely; any other value must match one of the four
	        // ids exactly, case included, or the wizard exits.
	        if ( selectedSetupTypeId.length()>0 && 
	             !(selectedSetupTypeId.equals(SETUP_TYPE_SMALL)   ||
		           selectedSetupTypeId.equals(SETUP_TYPE_TEST)    ||
		           selectedSetupTypeId.equals(SETUP_TYPE_ADMIN)   ||
		           selectedSetupTypeId.equals(SETUP_TYPE_RUNTIME)
		          ) 
		       ) {
		      // Thrown only to reach the catch below, which turns an invalid setup type into a
		      // wizard exit with code 1001.
		      throw new ServiceException(3,
		    		                     "The setup type value (" + 
		                                 "setupType.selectedSetupTypeId" + 
		                                 ") is not correct: " +
		                                 selectedSetupTypeId 
		                                );
	        } 
	      
	        // The panel is overridden only on a re-install, or when integration checking is on and
	        // the integration flag resolves to "true"; otherwise the user's choice stands.
	        if (( resolveString(
	        		            "$W(SLMRoot.alreadyInstalled)"
	        		           ).equalsIgnoreCase("true") 
	                 ) ||
                 ( checkIntegrationStatus &&
                   resolveString(
                   		         "$W(activatePatchingIsmpFeatures.integrated)"
                   		        ).equalsIgnoreCase("true")
                 )  
               ) {
	        	setupTypePanel.setSelectedSetupTypeId(value);
	        	this.logEvent(this, "msg1", setupTypePanelId+" set to "+value);
	        }
	        this.logEvent(this, "msg2", "Stop execute()");
	    } catch (Exception e){
	         // Any failure here, including a missing panel bean or a null selected id, ends the
	         // installer with code 1001.
	         this.logEvent(this, "err", "Exception in execute(): " + e);
	         getWizard().exit(1001);
	         // Exits the JVM as well, so nothing after this point runs.
	         System.exit(1001);
	    }
	}

	//-----------------------------------------------------------------------------
	/**
	 * getSetupTypePanelId
	 * Returns the id of the setup type panel
	 */
	public String getSetupTypePanelId(){
		return setupTypePanelId;
	}

	/**
	 * setSetupTypePanelId
	 * Set the id of the setup type panel
	 */
	public void setSetupTypePanelId(String s){
		setupTypePanelId = s;
	}

	/**
	 * getValue
	 * Returns the new setup type value
	 */
	public String getValue(){
		return value;
	}

	/**
	 * setValue
	 * Set the new setup type value
	 */
	public void setValue(String s){
		value  = s;
	}

	/**
	 * isCheckIntegrationStatus
	 */
	public boolean isCheckIntegrationStatus() {
		return checkIntegrationStatus;
	}

	/**
	 * setCheckIntegrationStatus
	 */
	public void setCheckIntegrationStatus(boolean b) {
		checkIntegrationStatus = b;
	}

}
