package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.wizardbeans.SetupTypePanel;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

/**
 * This class sets the setup type properly.
 * 
 */

public class SetSetupType extends WizardAction implements MessagesInterface {

  /**
   * The id of the panel to set
   */
  private String setupTypePanelId = "";
  
  /**
   * The value of the setup type 
   */
  private String value = "";
  
  private static final String SETUP_TYPE_FULL = "Full";
  private static final String SETUP_TYPE_TYPICAL = "Typical";
  private static final String SETUP_TYPE_CUSTOM = "Custom";

  /**
   * Overriding execute method.
   */
  public void execute(WizardBeanEvent wizBeanEvent) {
    logEvent(this, "msg2", "Start execute()");//$NON-NLS-1$
    try {
      String res = "";
      SetupTypePanel panel = (SetupTypePanel)getWizard().getWizardTree().findWizardBean(setupTypePanelId);
      
      String sst = panel.getSelectedSetupTypeId();
      // An empty selection is accepted along with the three known ids; any other id ends the
      // wizard.
      if (sst.length()==0 || sst.equals(SETUP_TYPE_FULL) || sst.equals(SETUP_TYPE_TYPICAL) || sst.equals(SETUP_TYPE_CUSTOM)) {

        res = resolveString("$W(SLMRoot.alreadyInstalled)");
        // Only an existing installation forces the configured value; otherwise the user's choice
        // is kept.
        if (res.equalsIgnoreCase("true")) {
         panel.setSelectedSetupTypeId(value);    
         logEvent(this,"msg1",setupTypePanelId+" set to "+value);
        }
      } else
        throw new ServiceException(3, "The setup type value (setupType.selectedSetupTypeId) is not correct: "+sst);
      
      logEvent(this, "msg2", "Stop execute()");//$NON-NLS-1$
    } catch (Exception e) {
      logEvent(this, "err", "Exception in execute(): " + e); //$NON-NLS-1$
      // Any failure, including a panel id that does not resolve, exits the wizard and the JVM with
      // code 1001.
      getWizard().exit(1001);
      System.exit(1001);
    }
  }
  
  /**
   * Getter method for setupTypePanelId.
   * @return the setupTypePanelId property.
   */
  public String getSetupTypePanelId() {
      return setupTypePanelId;
  }

  /**
   * Setter method for the setupTypePanelId property.
   * @param setupTypePanelIdIn
   *            The setupTypePanelId property to set.
   */
  public void setSetupTypePanelId(String setupTypePanelIdIn) {
      this.setupTypePanelId = setupTypePanelIdIn;
  }
  
  /**
   * Getter method for value.
   * @return the setup type value.
   */
  public String getValue() {
      return value;
  }


  /**
   * Setter method for the setup type value property.
   * @param valueIn
   *            The value property to set.
   */
  public void setValue(String valueIn) {
      this.value = valueIn;
  }
  
 
}
