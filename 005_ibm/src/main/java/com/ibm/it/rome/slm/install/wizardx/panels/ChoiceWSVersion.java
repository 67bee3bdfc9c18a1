/*
 * Wizard panel that shows two localized text labels above a choice list and records which entry
 * the user picks. In the graphical interface the Next button is disabled on entry and enabled
 * again by the first selection change. On exit the selected index is saved as a string through
 * SetProperty.setWSInstalled.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.util.SetProperty;
import com.ibm.it.rome.slm.install.util.WebSphere;

public class ChoiceWSVersion extends com.installshield.wizardx.panels.ExtendedWizardPanel implements com.installshield.wizardx.ui.ChoiceComponentListener, com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface {

  private SetProperty prop = new SetProperty();
  private com.installshield.wizardx.ui.TextDisplayComponent topLabel = null;
  private com.installshield.wizardx.ui.TextDisplayComponent secondLabel = null;
  private com.installshield.wizardx.ui.ChoiceComponent choiceComp = null;
  private com.installshield.wizard.awt.AWTWizardUI ui = null;

  WebSphere wsIstance = WebSphere.getIstance();

  /**
   * Overriding methods
   */

  public void createUI(com.installshield.wizard.WizardBeanEvent evt) {
    // Relies on initialize() having already created the three components; the panel registers
    // itself so that selection changes reach choiceComponentStateChanged().
    super.createUI(evt);
    topLabel.createComponentUI();
    secondLabel.createComponentUI();
    choiceComp.createComponentUI();
    choiceComp.addChoiceComponentListener(this);
  }

  /**
   * Returns an array of two slots with no labels filled in; the choice component is built with
   * this array as its option labels.
   */
  private String [] makeLabels() {
    String[] labels = new String[2];
    return labels;
  }

  /**
   * Builds the panel's components.
   */
  public void initialize() {
    super.initialize();
    java.awt.Container p =  getContentPane();
    p.setLayout( new com.installshield.wizard.awt.ColumnLayout(10));
    topLabel = new com.installshield.wizardx.ui.TextDisplayComponent( com.installshield.util.LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessage",
                        "choiceWSVersion.title"), true);
    topLabel.setDisplayType(2);
    secondLabel = new com.installshield.wizardx.ui.TextDisplayComponent( com.installshield.util.LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessage",
                        "choiceWSVersion.description"), true);
    secondLabel.setDisplayType(2);
    choiceComp = new com.installshield.wizardx.ui.ChoiceComponent( makeLabels(), false, 3);
    p.add( topLabel, new com.installshield.wizard.awt.ColumnConstraints(1, 1));
    // Vertical spacers are added only for the graphical interface, so console mode stacks the
    // components directly.
    if (!isConsoleInteraction()) {
        p.add( com.installshield.wizard.awt.Spacing.createVerticalSpacing(20));
    }
    p.add( secondLabel, new com.installshield.wizard.awt.ColumnConstraints(1, 1));
    if (!isConsoleInteraction()) {
        p.add( com.installshield.wizard.awt.Spacing.createVerticalSpacing(20));
    }
    p.add( choiceComp, com.installshield.wizard.awt.ColumnConstraints.createHorizontalFill());
    getPane().add(p, java.awt.BorderLayout.CENTER);
  }

  /**
   * Called when the wizard enters the panel.
   */
  public boolean entered(com.installshield.wizard.WizardBeanEvent evt) {
    // Only the AWT interface has a Next button to disable; in console mode ui stays null and
    // refreshNavigationStates() does nothing.
    if( evt.getUserInterface() instanceof com.installshield.wizard.awt.AWTWizardUI) {
      ui = (( com.installshield.wizard.awt.AWTWizardUI)evt.getUserInterface());
      refreshNavigationStates(false);
    }
    return true;
  }


  private void refreshNavigationStates(boolean enabled) {
    if( ui != null) {
      ui.getNavigationController().next().setEnabled( enabled);
    }
  }

  /**
   * When this panel is exited set the property
   */
  public void exited( com.installshield.wizard.WizardBeanEvent derivedEvent ) {
    // After the parent's exit handling, the selected index is stored as its decimal string; for
    // example, the second option gives "1".
    super.exited( derivedEvent );
    /* saving the state into the global field */
    prop.setWSInstalled( String.valueOf(choiceComp.getSelectedIndex()));
  }

  /**
   * Enables the Next button once a choice is made.
   *
   * @param newEvent a com.installshield.wizardx.ui.ChoiceComponentEvent value
   */
  public void choiceComponentStateChanged( com.installshield.wizardx.ui.ChoiceComponentEvent newEvent ) {
    // Any selection event enables Next, and it stays enabled until the panel is entered again.
    refreshNavigationStates( true );
  }

  public void build(com.installshield.wizard.WizardBuilderSupport builder) {
    // Declares the Windows registry service as a requirement of this panel.
    builder.putRequiredService("win32RegistryService");
  }
}
