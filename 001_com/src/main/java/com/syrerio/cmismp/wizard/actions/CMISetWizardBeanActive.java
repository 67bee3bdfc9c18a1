package com.syrerio.cmismp.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

/**
 * The CMISetWizardBeanActive is a Wizard Action that changes the active
 * field of a WizardBean.  Specifically, it can be used to deactivate a
 * specific WizardBean.
 *
 */
public class CMISetWizardBeanActive extends WizardAction {
  /**
   * The _COPYRIGHT_ data member holds the copyright string.
   * <p>do NOT translate</p>
   *
   * @see String
   */
  public static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-C06\n" +
    "(C)Copyright IBM Corp. 2001, 2002. " +
    "All Rights Reserved.\nUS Government Users Restricted " +
    "Rights - Use, duplication or\ndisclosure restricted by GSA ADP " +
    "Schedule Contract with IBM Corp.\n\n";

  /**
   * The _execute_ method is invoked when the action needs to be executed.
   *
   * @param         event the wizard event that causes the execution.
   */
  public void execute(WizardBeanEvent event) {
    logEvent(this, "dbg", "Enter execute");

    // A null bean id makes this a no-op; an id not present in the tree is not checked before use.
    if (null != beanIdToSet) {
      WizardBean bean = getWizardTree().getBean(beanIdToSet);
      // Any value other than "true", ignoring case, deactivates the bean; the default of "true"
      // activates it.
      bean.setActive("true".equalsIgnoreCase(setBeanActive));
    } // end if

    logEvent(this, "dbg", "Exit execute");
  } // execute

  /**
   * The _build_ method constructs the data stream for the action, including
   * the class methods needed for the action's execution.
   *
   * @param support  Reference to the WizardBuilderSupport class used to
   *                        construct the data stream for the action from
   */
  public void build(WizardBuilderSupport support) {
    super.build(support);
  } // build

  //  'get' methods for parameters
  public String getBeanIdToSet() {
    return beanIdToSet;
  } // getBeanIdToSet

  public String getSetBeanActive() {
    return setBeanActive;
  } // getSetBeanActive

  //  'set' methods for parameters
  public void setBeanIdToSet(String bean) {
    beanIdToSet = bean;
  } // setBeanIdToSet

  public void setSetBeanActive(String setBean) {
    setBeanActive = setBean;
  } // setSetBeanActive

  //  set field values
  private String setBeanActive = "true"; //  true/false values
  private String beanIdToSet = null; //  Id of bean to set
} // CMISetWizardBeanActive
