/*
 * Shows a two-option choice screen with a title and description, and records which option the user
 * picked. When the AWT interface is in use, entering the panel disables Next, and the first change
 * of choice enables it again, so the user must pick before moving on. On exit, the selected index
 * is stored as a string through SetProperty. The listener is registered in createUI, so the choice
 * component built in initialize must already exist by then.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.util.SetProperty;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.awt.Spacing;
import com.installshield.wizardx.panels.ExtendedWizardPanel;
import com.installshield.wizardx.ui.ChoiceComponent;
import com.installshield.wizardx.ui.ChoiceComponentEvent;
import com.installshield.wizardx.ui.ChoiceComponentListener;
import com.installshield.wizardx.ui.TextDisplayComponent;

import java.awt.Container;

public class ChoiceWSVersion extends ExtendedWizardPanel implements ChoiceComponentListener, MessagesInterface {
	/**
	 * Receives the selected index when the panel is exited.
	 */
	private SetProperty prop = new SetProperty();
	private TextDisplayComponent topLabel = null;
	private TextDisplayComponent secondLabel = null;
	private ChoiceComponent choiceComp = null;
	/**
	 * Set only when the panel is entered under the AWT interface, so console runs leave it null
	 * and navigation refresh does nothing.
	 */
	private AWTWizardUI ui = null;

	public ChoiceWSVersion() {
		super();
	}

	public void createUI(WizardBeanEvent e) {
		super.createUI(e);
		topLabel.createComponentUI();
		secondLabel.createComponentUI();
		choiceComp.createComponentUI();
		// Registering here is what lets choiceComponentStateChanged re-enable Next.
		choiceComp.addChoiceComponentListener(this);
	}

	private String[] makeLabels() {
		String[] labs = new String[2];

		return labs;
	}

	public void initialize() {
		super.initialize();
		Container contentPane = this.getContentPane();
		contentPane.setLayout(new ColumnLayout(10));
		this.topLabel = new TextDisplayComponent(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "choiceWSVersion.title"), true);
		this.topLabel.setDisplayType(2);
		this.secondLabel = new TextDisplayComponent(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "choiceWSVersion.description"), true);
		this.secondLabel.setDisplayType(2);
		this.choiceComp = new ChoiceComponent(this.makeLabels(), false, 3);
		contentPane.add(this.topLabel, new ColumnConstraints(1, 1));
		// Vertical spacers are added only in graphical mode, so console output stays compact.
		if (! this.isConsoleInteraction()) {
			contentPane.add(Spacing.createVerticalSpacing(20));
		}
		contentPane.add(this.secondLabel, new ColumnConstraints(1, 1));
		if (! this.isConsoleInteraction()) {
			contentPane.add(Spacing.createVerticalSpacing(20));
		}
		contentPane.add(this.choiceComp, ColumnConstraints.createHorizontalFill());
		this.getPane().add(contentPane, "Center");
	}

	public boolean entered(WizardBeanEvent e) {
		if (e.getUserInterface() instanceof AWTWizardUI) {
			this.ui = (AWTWizardUI) e.getUserInterface();
			// Next stays disabled until a choice changes, because the component opens with nothing
			// picked.
			this.refreshNavigationStates(false);
		}
		return true;
	}

	private void refreshNavigationStates(boolean flag) {
		if (ui != null) {
			ui.getNavigationController().next().setEnabled(flag);
		}
	}

	public void exited(WizardBeanEvent e) {
		super.exited(e);
		// The index is stored as text, for example "1" for the second option.
		this.prop.setWSInstalled(String.valueOf(this.choiceComp.getSelectedIndex()));
	}

	public void choiceComponentStateChanged(ChoiceComponentEvent e) {
		// Any state change enables Next, whatever option is now selected.
		this.refreshNavigationStates(true);
	}

	public void build(WizardBuilderSupport support) {
		// Declares the Windows registry service as a requirement of this bean at build time.
		support.putRequiredService("win32RegistryService");
	}
}
