package com.ibm.tlcm.actions;

import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.util.CheckingUtils;

/**
 * Parent class of the customer actions that must not run while a report of the customer is
 * being signed. Subclasses implement doValidatedAction(), which is called between two checks.
 */
public abstract class AbstractReportSigningCheckingAction extends AbstractCustomerAction {

    /**
     * The method is final so that no subclass can skip the checks.
     */
    @Override
    protected final void doAction() throws SlmException {
        CheckingUtils.validateReportNotBeingSigned(getCustomerId());
        this.doValidatedAction();
        // The second check catches a signing that started during the work. When execute owns the
        // transaction, the throw rolls the work back.
        CheckingUtils.validateReportNotBeingSigned(getCustomerId());
    }

    protected abstract void doValidatedAction() throws SlmException;
}
