/*
 * Swing view for ExtendedDestinationPanel. Below the standard destination controls it adds a
 * disk-space warning, plus an integration checkbox and its description, both kept hidden. Each
 * time the panel is entered, the checkbox is loaded from the bean's enableIntegration flag.
 * ExtendedDestinationPanel.queryExit reads the checkbox back through getEnableIntegrationCheckbox
 * and stores it in that flag.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.wizardbeans.DestinationPanelSwingImpl;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.Spacing;
import com.installshield.wizard.swing.JFlowLabel;

import javax.swing.JCheckBox;

public class ExtendedDestinationPanelSwingImpl extends DestinationPanelSwingImpl implements MessagesInterface {

	JFlowLabel jflab = new JFlowLabel(LocalizedStringResolver.resolve("InstallMessage", "DestinationPanel.warningDiskSpace"));
	public String enableText = LocalizedStringResolver.resolve("InstallMessage", "destination.integrate");
	JFlowLabel jenab = new JFlowLabel(LocalizedStringResolver.resolve("InstallMessage", "destination.integratedesc"));

	/**
	 * Built from enableText, so it must stay below that field: field initializers run in textual
	 * order, and placed above it the checkbox would get a null label.
	 */
	public JCheckBox enableIntegrationCheckbox = new JCheckBox(enableText);

	private ExtendedDestinationPanel getExtendedDestinationPanel(){
		return (ExtendedDestinationPanel)getPanel();
	}

	public void initialize(WizardBeanEvent evt) {
		super.initialize(evt);
		logEvent(this, "dbg", "Start initialize()");

		// add the warning message about disk space for installation
		getContentPane().add(Spacing.createVerticalSpacing(20));
		getContentPane().add(jflab);
		getContentPane().add(Spacing.createVerticalSpacing(20));

		// add the (hidden) option to enable the integration
		getContentPane().add(enableIntegrationCheckbox).setVisible(false);
		getContentPane().add(Spacing.createVerticalSpacing(20));
		// add returns the component it was given, so setVisible hides jenab itself. Like the
		// checkbox, the description takes up no visible space, and only the warning shows.
		getContentPane().add(jenab).setVisible(false);

		logEvent(this, "dbg", "Stop initialize()");
	}

	/**
	 * The bean flag is reset to false in ExtendedDestinationPanel.execute and set in queryExit, so
	 * the checkbox shows the last value stored there.
	 */
	public void entering(WizardBeanEvent evt) {
		super.entering(evt);
		setEnableIntegrationCheckbox(getExtendedDestinationPanel().isEnableIntegration());
	}

	public boolean getEnableIntegrationCheckbox(){
		return enableIntegrationCheckbox.isSelected();
	}

	public void setEnableIntegrationCheckbox(boolean enab){
		enableIntegrationCheckbox.setSelected(enab);
	}

	/**
	 * A failure to register the superclass is only logged; the build carries on.
	 */
	public void build(WizardBuilderSupport builder) {
		super.build(builder);
		try {
			builder.putClass("com.installshield.product.wizardbeans.DestinationPanelSwingImpl");
		}
		catch (Exception e) {
			builder.logEvent(this, "err", "Unable to build " + this.getClass().getName());
		}
	}
}
