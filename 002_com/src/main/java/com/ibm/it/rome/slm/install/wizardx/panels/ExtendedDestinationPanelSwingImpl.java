package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.wizardbeans.DestinationPanelSwingImpl;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.Spacing;
import com.installshield.wizard.swing.JFlowLabel;

/**
 * Adds a disk space warning below the standard destination panel.
 */
public class ExtendedDestinationPanelSwingImpl extends DestinationPanelSwingImpl implements MessagesInterface {

	JFlowLabel jflab = new JFlowLabel(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "DestinationPanel.warningDiskSpace"));

  /**
   * Adds the build information of this panel to the project.
   * @param support support object used to generate information for the project being built
   */
  public void build(WizardBuilderSupport support) {
    // allow the superclass to generate its information
    super.build(support);
    
    try {
      // put the classname of the superclass UI implementation into
      // the project that is being built
      support.putClass("com.installshield.product.wizardbeans.DestinationPanelSwingImpl");
    }
    catch( Exception e ) {
      support.logEvent(this, "err", "Unable to build " + getClass().getName());
    }
  }
  
  public  void initialize(WizardBeanEvent event){  
  	super.initialize(event);
  	logEvent(this, "msg2", "Start initialize()");

	// A 50-pixel vertical gap keeps the warning apart from the standard content added by
	// super.initialize.
	getContentPane().add(Spacing.createVerticalSpacing(50));

	getContentPane().add(jflab);

	logEvent(this, "msg2", "Stop initialize()");  
  }

}
