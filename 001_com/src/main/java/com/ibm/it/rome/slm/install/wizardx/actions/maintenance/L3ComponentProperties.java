package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.installshield.wizard.WizardAction;

/**
 * Beans.
 */
public class L3ComponentProperties extends WizardAction
{

  /**
   * Properties.
   */
  public String l3Component = "";
  public String prereqFixPack = "";
  public String supersededPatches = "";


  /**
   * Returns the l3Component property value.
   *
   * @return String the l3Component property value.
   */
  public String getL3Component() {
    return l3Component;
  }

  /**
   * Returns the prereqFixPack property value.
   *
   * @return String the prereqFixPack property value.
   */
  public String getPrereqFixPack() {
    return prereqFixPack;
  }

  /**
   * Returns the supersededPatches property value.
   *
   * @return String the supersededPatches property value.
   */
  public String getSupersededPatches() {
    return supersededPatches;
  }

  /**
   * Sets the l3Component property value.
   *
   * @param  String l3Component.
   */
  public void setL3Component(String l3Component) {
    this.l3Component = l3Component;
  }

  /**
   * Sets the prereqFixPack property value.
   *
   * @param  String prereqFixPack.
   */
  public void setPrereqFixPack(String prereqFixPack) {
    this.prereqFixPack = prereqFixPack;
  }

  /**
   * Sets the supersededPatches property value.
   *
   * @param  String supersededPatches.
   */
  public void setSupersededPatches(String supersededPatches) {
    this.supersededPatches = supersededPatches;
  }

}
