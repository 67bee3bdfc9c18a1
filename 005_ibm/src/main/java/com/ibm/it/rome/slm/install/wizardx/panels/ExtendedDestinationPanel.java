package com.ibm.it.rome.slm.install.wizardx.panels;

import com.installshield.product.wizardbeans.DestinationPanel;
import com.installshield.wizard.WizardBuilderSupport;

// Destination panel that also registers the base DestinationPanel class at build time.
public class ExtendedDestinationPanel extends DestinationPanel {

	public void build( WizardBuilderSupport support ) {
        super.build(support);
        try {
            // Adds the base class to the build as well, so a failure is only logged and does not
            // stop the build.
            support.putClass("com.installshield.product.wizardbeans.DestinationPanel");
        } catch ( Exception e ) {
            support.logEvent( this,"err","Unable to build " + getClass().getName());
        }
	}
	
}
