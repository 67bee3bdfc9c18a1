/*
 * Shows a title, a description and a version choice list, and records which entry the user picked.
 * initialize builds the components and layout, then createUI creates their UIs and registers the
 * panel as listener, so initialize must run first. On entry in an AWT UI, Next is disabled until
 * the first change of choice re-enables it. On exit, the selected index is stored as text through
 * SetProperty.setWSInstalled.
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

import java.awt.BorderLayout;
import java.awt.Container;

public class ChoiceWSVersion extends ExtendedWizardPanel
                       implements ChoiceComponentListener, MessagesInterface
{
    /**
     * Receives the selected index in exited.
     */
    private SetProperty     prop        = new SetProperty();
    
    private TextDisplayComponent theLabelTopText = null;
    private TextDisplayComponent theLabelSecondLevelText        = null;
    private ChoiceComponent chooseComponentVersion = null;
    
    /**
     * Set only in entered, when the UI is an AWTWizardUI; otherwise it stays null and
     * refreshNavigationStates does nothing.
     */
    private AWTWizardUI ui = null;

    
    public void createUI(WizardBeanEvent event) { 
        
        super.createUI(event);
        theLabelTopText.createComponentUI();
        theLabelSecondLevelText.createComponentUI();
        chooseComponentVersion.createComponentUI();
        // From here on, each change of choice calls choiceComponentStateChanged.
        chooseComponentVersion.addChoiceComponentListener(this);
    }

    /**
     * @return the labels of the version choices
     */
    private String[] makeLabels() {
        
        String[] labels = new String[2];
        
        return labels;
    }
    
    
    public void initialize() {
        super.initialize();

        Container contentPane = getContentPane();

        contentPane.setLayout(new ColumnLayout(10));
                
        theLabelTopText = new TextDisplayComponent(LocalizedStringResolver.resolve("InstallMessage",
            "choiceWSVersion.title"), true);
        theLabelTopText.setDisplayType(2);

        theLabelSecondLevelText = new TextDisplayComponent(LocalizedStringResolver.resolve("InstallMessage",
            "choiceWSVersion.description"), true);
        theLabelSecondLevelText.setDisplayType(2);
        
        chooseComponentVersion = new ChoiceComponent(makeLabels(),false,3);

        contentPane.add(theLabelTopText,new ColumnConstraints(1,1));
            // Vertical spacers are added only for graphical interaction; in console mode the texts
            // sit next to each other.
            if( !isConsoleInteraction() ) {
            contentPane.add(Spacing.createVerticalSpacing(20)); 
            }
        contentPane.add(theLabelSecondLevelText,new ColumnConstraints(1,1));
            if( !isConsoleInteraction() ) {
            contentPane.add(Spacing.createVerticalSpacing(20)); 
            }
        contentPane.add(chooseComponentVersion,ColumnConstraints.createHorizontalFill());

        
        // The filled content pane goes into the centre of the panel's border layout.
        getPane().add(contentPane,BorderLayout.CENTER);
    }
        
       
    /**
     * @param evt com.installshield.wizard.WizardBeanEvent
     */
    public boolean entered(WizardBeanEvent evt) {
        
        // Entry is never refused; the method only adjusts the Next button.
        boolean result = true;

        if (evt.getUserInterface() instanceof AWTWizardUI) {
            ui = (AWTWizardUI)evt.getUserInterface();
            refreshNavigationStates(false);
        }
        
        return result;
    }

    /**
     * @param enabled boolean
     */
    private void refreshNavigationStates(boolean enabled) {
    
        if (ui != null) {
            ui.getNavigationController().next().setEnabled(enabled);
        }       
    }
    /**
     * @param evt com.installshield.wizard.WizardBeanEvent
     */
    public void exited(WizardBeanEvent evt) {
        
        // The base class runs first; then the chosen index is saved as decimal text, so the second
        // entry, for example, is stored as "1".
        super.exited(evt);
        
        // Store the selected version index
        //-------------------------------------
        prop.setWSInstalled(String.valueOf(chooseComponentVersion.getSelectedIndex()));
                        
    }
    /**
     * Next is re-enabled on any change and is not disabled again by this class until the panel is
     * entered again.
     */
    public void choiceComponentStateChanged(ChoiceComponentEvent e) {
        
        refreshNavigationStates(true);
    }
    
    /**
     * @param pbs com.installshield.wizard.WizardBuilderSupport
     */
    public void build(WizardBuilderSupport pbs) {

        // Declares the registry service as required for the built wizard.
        pbs.putRequiredService("win32RegistryService");
    }
}
