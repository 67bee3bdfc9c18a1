package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.SoftwareObject;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.service.ServiceException;

/**
 * 
 * Check the TLM installation
 * 
 */
public class ProductFeatureInstalledCondition extends WizardBeanCondition implements MessagesInterface
{
  private String  featureKey = "Tivoli License Manager";

  /**
   * Abstract method implemented.  Returns true if a product feature registered under featureKey
   * is detected, false otherwise (including error).
   * @return boolean Condition Result
   */
  public boolean evaluateTrueCondition() 
  {
    logEvent(this, "msg2", "Start evaluateTrueCondition()");
    boolean retval = false;
    
    try {
      // The registry lookup matches on featureKey, so a setter change before evaluation alters
      // which product is detected.
      SoftwareObject[] features = ServiceProvider.getRegistryService().getSoftwareObjects(featureKey);
      
      logEvent(this, "msg1", "Feature Key \"" + featureKey + "\" installed = " + (features.length > 0));
      
      // Any registered object counts as installed; a ServiceException falls through and yields
      // false.
      if (features.length>0)
      {
      	retval = true;
      	logEvent(this, "msg2", "Stop evaluateTrueCondition() RetVal=" + retval);
      	return retval;
      }
      
    } catch(ServiceException s) {
      logEvent(this, "err", "Exception in evaluateTrueCondition(): " + s);
      s.printStackTrace();
      
    } 
    logEvent(this, "msg2", "Stop evaluateTrueCondition() RetVal=" + retval);

    return retval;
  }

  /**
   * Abstract method implemented.  Returns default name for this class bean
   * @return String Default Name of this class bean
   */
  public String defaultName() 
  {
    return "Product Feature Installed Condition";
  }

  /**
   * Abstract method implemented.  Returns description for this class bean
   * @return String Description of this class bean
   */
  public String describe() 
  {
    return "Returns true if a TLM 1.1 product feature is installed";
  }

  /**
   * @return String Returns the featureKey.
   */
  public String getFeatureKey() 
  {
    return featureKey;
  }
  /**
   * @param featureKey The featureKey to set.
   */
  public void setFeatureKey(String featureKey) 
  {
    // No check is made here, so the value reaches the registry query as given.
    this.featureKey = featureKey;
  }
}
