// Stand-in for the installer engine (a host that cannot be had): a wizard action that the user may cancel.
package com.installshield.wizard;

public abstract class CancelableWizardAction extends WizardAction {
    public void cancel() throws com.installshield.util.OperationRejectedException {
        getState().setCanceled(true);
    }
}
