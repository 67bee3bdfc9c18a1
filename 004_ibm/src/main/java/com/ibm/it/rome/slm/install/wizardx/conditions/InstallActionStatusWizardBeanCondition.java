package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.installshield.product.wizardbeans.InstallAction;
import com.installshield.wizard.RunnableWizardBeanState;
import com.installshield.wizard.WizardBeanCondition;

/*
 * Sample condition that checks the status of the install action and evaluates
 * to TRUE only if the percentage of the state is at least 99
 */
public class InstallActionStatusWizardBeanCondition extends WizardBeanCondition {
    /* the status strings */
    private String[] statusString = new String[]{ "UNKNOWN", "RUNNING",
        "SUSPENDED", "CANCELED", "FINISHED" };

    /**
     * Looks up the wizard bean with id "install". A missing bean causes a failure here.
     */
    public boolean evaluateTrueCondition() {
        // bean and state
        InstallAction ia = (InstallAction)
            this.getWizardBean().getWizardTree().findWizardBean( "install" );
        RunnableWizardBeanState rwbs = ia.getState();

        // write the state to the log
        logEvent( this, "msg2", "==== State of the installation after InstallAction.execute ====" );
        logEvent( this, "msg2", "% completed       : " + rwbs.getPercentComplete() );
        logEvent( this, "msg2", "Status description: " + rwbs.getStatusDescription() );
        logEvent( this, "msg2", "Status detail     : " + rwbs.getStatusDetail() );
        try
        {
            // The state indexes the status names. A value outside 0 to 4 throws, and the catch
            // logs the bare number instead.
            logEvent( this, "msg2", "State             : " + rwbs.getState() + " (" + statusString[ rwbs.getState() ] + ")" );
        }
        catch ( Exception e )
        {
            logEvent( this, "msg2", "State             : " + rwbs.getState() );
        }
        logEvent( this, "msg2", "Last message      : " + rwbs.getLastMessage() );
        logEvent( this, "msg2", "===============================================================" );

        // return TRUE if the percentage is at least 99, FALSE otherwise
        return rwbs.getPercentComplete() >= 99;
    }

    public String defaultName () {
        return "Check Install Action - does it completed";
    }

    public String describe () {
        return "Checks if the install action has reached the 100%.";
    }
}
