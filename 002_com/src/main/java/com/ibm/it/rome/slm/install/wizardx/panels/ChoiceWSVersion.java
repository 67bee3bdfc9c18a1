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

import java.awt.BorderLayout;
import java.awt.Container;

/**
 * Wizard panel with one exclusive choice whose selected index is stored through SetProperty when
 * the panel is left. Next stays disabled on entry until the user changes the choice.
 */
public class ChoiceWSVersion extends ExtendedWizardPanel implements
	ChoiceComponentListener, MessagesInterface {

    private SetProperty prop = new SetProperty();
    private TextDisplayComponent topLabel = null;
    private TextDisplayComponent secondLabel = null;
    private ChoiceComponent choiceComp = null;
    private AWTWizardUI ui = null;

    /**
     * Create the panel components.
     * 
     * @param event
     *                the wizard event triggering the UI creation.
     */
    public void createUI(WizardBeanEvent event) {
	super.createUI(event);
	// Each component must build its UI before the listener is added, so that state changes can
	// re-enable Next.
	topLabel.createComponentUI();
	secondLabel.createComponentUI();
	choiceComp.createComponentUI();
	choiceComp.addChoiceComponentListener(this);
    }

    /**
     * Method call from UI class constructor. Initializes panel state, in
     * particular, UI components.
     */
    public void initialize() {
	super.initialize();

	Container root = getContentPane();
	root.setLayout(new ColumnLayout(10));

	topLabel = new TextDisplayComponent(LocalizedStringResolver.resolve(
		"com.installshield.wizardx.i18n.InstallMessage",
		"choiceWSVersion.title"), true);
	topLabel.setDisplayType(2);

	secondLabel = new TextDisplayComponent(LocalizedStringResolver.resolve(
		"com.installshield.wizardx.i18n.InstallMessage",
		"choiceWSVersion.description"), true);
	secondLabel.setDisplayType(2);

	/*
	 * ChoiceComponent gives an exclusive, radio-button-like choice.
	 */
	choiceComp = new ChoiceComponent(makeLabels(), false, 3);

	/*
	 * Add the components to the panel.
	 */
	root.add(topLabel, new ColumnConstraints(1, 1));
	if (!isConsoleInteraction())
	    root.add(Spacing.createVerticalSpacing(20));

	root.add(secondLabel, new ColumnConstraints(1, 1));
	if (!isConsoleInteraction())
	    root.add(Spacing.createVerticalSpacing(20));

	root.add(choiceComp,
		ColumnConstraints.createHorizontalFill());

	/*
	 * Add the panel to the UI content.
	 */
	Container cont = getPane();
	cont.add(root, BorderLayout.CENTER);

    }

    /**
     * Returns one slot per choice; the array length sets how many choices the component shows.
     */
    private String[] makeLabels() {
	String[] list = new String[2];

	return list;
    }

    /**
     * This method is called everytime the panel is entered, as a result of the
     * Next and Back operations.
     * 
     * @param event
     *                the wizard event.
     * @return true to allow panel entering, false to prohibit.
     */
    public boolean entered(WizardBeanEvent event) {

	// get the user interface.
	if (event.getUserInterface() instanceof AWTWizardUI) {
	    ui = (AWTWizardUI) event.getUserInterface();
	    // Next starts disabled on every entry, including Back, so the user has to make a choice
	    // again before moving on.
	    refreshNavigationStates(false);
	}

	return true;
    }

    /**
     * Does nothing under a non-AWT interface, because ui is only set when the event carries an
     * AWTWizardUI.
     */
    private void refreshNavigationStates(boolean flag) {
	if (ui != null)
	    ui.getNavigationController().next().setEnabled(flag);
    }

    public void exited(WizardBeanEvent event) {
	super.exited(event);
	/*
	 * Store the index selected in <i>choiceComp</i> through
	 * prop.setWSInstalled(String value).
	 */
	prop.setWSInstalled(String.valueOf(choiceComp.getSelectedIndex()));
    }

    public void choiceComponentStateChanged(ChoiceComponentEvent chevent) {
	refreshNavigationStates(true);
    }

    public void build(WizardBuilderSupport support) {
	// Declares the registry service so the wizard builder bundles it with this panel.
	support.putRequiredService("win32RegistryService");
    }

}
