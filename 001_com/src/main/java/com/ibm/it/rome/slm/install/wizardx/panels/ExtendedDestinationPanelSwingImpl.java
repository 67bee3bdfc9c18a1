/*
 * Swing view of the destination panel that keeps the standard layout and appends a localized disk
 * space warning label below it.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.wizardbeans.DestinationPanelSwingImpl;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.Spacing;
import com.installshield.wizard.swing.JFlowLabel;

public class ExtendedDestinationPanelSwingImpl
	extends DestinationPanelSwingImpl
	implements MessagesInterface {

	/**
	 * The warning text is resolved once, when this view is constructed.
	 */
	JFlowLabel jflab = new JFlowLabel
					(LocalizedStringResolver.resolve
						("com.ibm.it.rome.slm.install.resources.InstallMessage", "DestinationPanel.warningDiskSpace"));
	
	public void build(WizardBuilderSupport support) {
		super.build(support);
		try {
			support.putClass(
				"com.installshield.product.wizardbeans.DestinationPanelSwingImpl");
		} catch (Exception re) {
			support.logEvent(
				this,
				"err",
				"Unable to build " + getClass().getName());
		}
	}
	
	/**
	 * Adds a disk space warning below the standard destination panel content.
	 */
	public void initialize(WizardBeanEvent event) {
		// The parent builds the standard destination content first, so the spacer and warning are
		// appended after it.
		super.initialize(event);
		logEvent(this, "msg2", "Start initialize()");
		// A vertical spacer of 50 separates the warning from the standard fields above.
		getContentPane().add(Spacing.createVerticalSpacing(50));
		getContentPane().add(jflab);
		logEvent(this, "msg2", "Stop initialize()");
	}		

}
