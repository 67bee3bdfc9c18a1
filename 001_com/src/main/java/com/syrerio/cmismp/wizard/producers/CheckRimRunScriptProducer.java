/*
 * Wizard action that collects a list of rim names, a product name, a script directory and a list
 * of scripts, and passes them unchanged into a ConsumeCheckRimRunScript. That consumable is queued
 * in the shared ConsumerStore via the base class. Unlike the gateway and rim producers, these
 * values are not run through resolveString first. The build step bundles the consumable and the
 * CheckRimRunScript action class.
 */
package com.syrerio.cmismp.wizard.producers;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.product.actions.CheckRimRunScript;
import com.syrerio.cmismp.product.consumables.ConsumeCheckRimRunScript;

public class CheckRimRunScriptProducer extends CommonWizardProducer {
    public static final String CR = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  public void execute(WizardBeanEvent evt) {
    logEvent(this,"dbg","CheckRimRunScriptProducer execute Enter.");
    // Arguments are positional: names, product, directory, scripts. regProduct and scriptDir can
    // still be null here when never set.
    consumable = new ConsumeCheckRimRunScript(rimNameList,regProduct,scriptDir,scriptsList);
    addToConsumerStore();
    logEvent(this,"dbg","CheckRimRunScriptProducer execute Exit.");
  }
  public String[] getRimNameList() {
    return rimNameList;
  }
  public void setRimNameList(String[] list) {
    rimNameList = list;
  }
  public String getRegProduct() {
    return regProduct;
  }
  public void setRegProduct(String regProd) {
    regProduct = regProd;
  }
  public void setScriptDir(String dir) {
    scriptDir = dir;
  }
  public String getScriptDir() {
    return scriptDir;
  }
  public void setScriptsList(String[] list) {
    scriptsList = list;
  }
  public String[] getScriptsList() {
    return scriptsList;
  }
  public void build(WizardBuilderSupport support) {
    try {
      super.build(support);
      support.putClass(ConsumeCheckRimRunScript.class.getName());
      support.putClass(CheckRimRunScript.class.getName());
    } catch (Exception e) {
        // Failures while registering classes are logged and swallowed.
        logEvent(this,"err",e.toString());
    }
  }
  /**
   * The two list properties start as empty arrays, while the two single strings start as null.
   */
  private String[] rimNameList = new String[0];
  private String regProduct = null;
  private String scriptDir;
  private String[] scriptsList = new String[0];
}
