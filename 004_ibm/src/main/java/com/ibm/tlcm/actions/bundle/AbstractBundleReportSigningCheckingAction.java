package com.ibm.tlcm.actions.bundle;

import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.util.CheckingUtils;

/**
 * Parent class for bundle actions which must not run while reports are being signed.
 * Subclasses implement doValidatedAction(), which is called between two checks.
 */
public abstract class AbstractBundleReportSigningCheckingAction
        extends AbstractBundleAction {

    /** global staring copyright text */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

    /*
     * (non-Javadoc)
     *
     * @see com.ibm.tlcm.actions.AbstractAction#doAction()
     */
    @Override
    protected final void doAction() throws SlmException {

        // Before calling validated action we have to make sure reports are not
        // being file signed.
        CheckingUtils.validateReportNotBeingSigned(customerId);

        // Call the validated action.
        this.doValidatedAction();

        // After validated action was called again we make sure that file
        // signing was not started during execution of validated action.
        CheckingUtils.validateReportNotBeingSigned(customerId);

    }

    /**
     * Runs between two report-signing checks. The second check fires after this has already done
     * its work.
     */
    protected abstract void doValidatedAction() throws SlmException;

}
