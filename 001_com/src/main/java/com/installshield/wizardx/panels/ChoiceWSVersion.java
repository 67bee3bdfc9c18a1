/*
 * Shows a wizard page on which the user picks the installed WebSphere version from a fixed
 * two-item list, and records the pick as a property when the page is left. initialize builds the
 * labels and the choice component, and createUI then creates their UIs and registers the page as a
 * listener. entered disables Next in the AWT interface, and any later selection change enables it
 * again.
 */
package com.installshield.wizardx.panels;

import com.installshield.util.LocalizedStringResolver;
import com.ibm.it.rome.slm.install.util.SetProperty;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.awt.Spacing;
import com.installshield.wizardx.ui.ChoiceComponent;
import com.installshield.wizardx.ui.ChoiceComponentEvent;
import com.installshield.wizardx.ui.ChoiceComponentListener;
import com.installshield.wizardx.ui.TextDisplayComponent;

import java.awt.Container;

public class ChoiceWSVersion extends ExtendedWizardPanel implements ChoiceComponentListener {
    /**
     * The position in this array is what gets stored, so reordering these labels changes the
     * meaning of the saved value.
     */
    private String[] versionLabels = {"IBM WebSphere 3.5.x", "IBM WebSphere 4.0.x" };

    private SetProperty prop = new SetProperty();
    
    private TextDisplayComponent topLabel = null;
    private TextDisplayComponent secondLabel = null;
    private ChoiceComponent choiceComp = null;

    private AWTWizardUI ui = null;
    
    public void build(WizardBuilderSupport support) {
	support.putRequiredService("win32RegistryService");
    }

    public void choiceComponentStateChanged( ChoiceComponentEvent event ) {
	// Any state change, not one particular choice, turns Next on; only a later call to entered
	// turns it off again.
	refreshNavigationStates(true);
    }

    public void createUI( WizardBeanEvent event ) {
	super.createUI(event);
	
	topLabel.createComponentUI();
	secondLabel.createComponentUI();
	choiceComp.createComponentUI();
	// The components used here are created in initialize, which must already have run before
	// createUI.
	choiceComp.addChoiceComponentListener( this );
    }

    public boolean entered( WizardBeanEvent event ) {
	if ( event.getUserInterface() instanceof AWTWizardUI ) {
	    ui = (AWTWizardUI)event.getUserInterface();
	    // Next stays disabled until a version is chosen
	    refreshNavigationStates(false);
	}
	return true;
    }

    public void exited( WizardBeanEvent event ) {
	super.exited(event);
	
	
	// The selected index is saved as text: picking IBM WebSphere 4.0.x, the second label, stores
	// "1".
	prop.setWSInstalled( String.valueOf( choiceComp.getSelectedIndex() ));
    }

    public void initialize() {
	super.initialize();

	Container contentPane = getContentPane();
	contentPane.setLayout( new ColumnLayout(10));

	topLabel =new TextDisplayComponent(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.MyStrings", "choiceWSVersion.title"), true);
	topLabel.setDisplayType(2);

	secondLabel = new TextDisplayComponent(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.MyStrings", "choiceWSVersion.description"), true);
	secondLabel.setDisplayType(2);
	
	choiceComp = new ChoiceComponent( versionLabels, false, 3 );

	contentPane.add( topLabel, new ColumnConstraints(1,1));
	if( !isConsoleInteraction() )
 	    contentPane.add( Spacing.createVerticalSpacing(20) );
	contentPane.add( secondLabel, new ColumnConstraints(1,1));
	if( !isConsoleInteraction() )
 	    contentPane.add( Spacing.createVerticalSpacing(20) );
	contentPane.add( choiceComp, ColumnConstraints.createHorizontalFill() );

	getPane().add(contentPane, "Center");
    }
    
    private void refreshNavigationStates( boolean canProceed ) {
	// ui is set only in entered and only for an AWT interface, so in console mode this does
	// nothing.
	if (ui != null)
	    ui.getNavigationController().next().setEnabled(canProceed);
    }
}
