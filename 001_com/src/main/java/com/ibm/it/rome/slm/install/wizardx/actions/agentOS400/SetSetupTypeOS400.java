package com.ibm.it.rome.slm.install.wizardx.actions.agentOS400;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.wizardbeans.SetupTypePanel;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

/**
 * This action is in charge of doing the following:
 * -verify that setupType variable is correct (it can be only "Typical" or "Custom").<br>
 * Otherwise the wizard is exited.
 */
public class SetSetupTypeOS400 extends WizardAction implements MessagesInterface
	{
	// id of the SetupTypePanel bean
	private String setupTypePanelId = "";
	
	// the value
	private String value = "";
	
	// the values of the valid setup type
	private static final String SETUP_TYPE_TYPICAL = "Typical";
	private static final String SETUP_TYPE_CUSTOM = "Custom";
	
	/**
	 * Execute method.
	 * @param	wbe		the event.
	 */
	public void execute(WizardBeanEvent wbe)
		{
		this.logEvent(this,"msg2", "Start execute()");
		try
			{
			// get the wizard
			Wizard wiz = this.getWizard();
			// get the setup type panel
			SetupTypePanel setupTypePanel = (SetupTypePanel)wiz.getWizardTree().findWizardBean(this.setupTypePanelId);			
			
			// get the selected setup type id
			String value = setupTypePanel.getSelectedSetupTypeId();
			
			// The comparison is exact and case-sensitive, so "typical" is rejected; a null id
			// leads to a NullPointerException, which the catch below handles the same way.
			if (!value.equals(SetSetupTypeOS400.SETUP_TYPE_TYPICAL)&&!value.equals(SetSetupTypeOS400.SETUP_TYPE_CUSTOM))
				{
				// This is thrown only to reach the catch block, which shares one exit path for
				// this check and for a missing panel (ClassCastException or NullPointerException).
				throw new ServiceException(3,"The setup type value (setupType.selectedSetupTypeId) is not correct: "+value);
				}
			}
		catch (Exception ex)
			{
			this.logEvent(this,"err","Exception in execute(): "+ex);
			// Both the wizard and the JVM are ended with code 1001, so nothing after this action
			// runs.
			this.getWizard().exit(1001);
			System.exit(1001);
			}
		this.logEvent(this,"msg2", "Stop execute()");
		return; 
		}       
    
	/**
	 * Returns the setupTypePanelId.
	 * @return Returns a String with the setupTypePanelId.
	 */
	public String getSetupTypePanelId()
		{
		return setupTypePanelId;
		}
	
	/**
	 * Sets the setupTypePanelId.
	 * @param setupTypePanelId The setupTypePanelId to set.
	 */
	public void setSetupTypePanelId(String setupTypePanelId)
	    {
		this.setupTypePanelId = setupTypePanelId;
	    }
    
	/**
	 * Returns the value.
	 * @return Returns the value.
	 */
	public String getValue()
		{
		return this.value;
		}
	
	/**
	 * Sets the value.
	 * @param value The value to set.
	 */
	public void setValue(String value)
	    {
		this.value = value;
	    }
	}
