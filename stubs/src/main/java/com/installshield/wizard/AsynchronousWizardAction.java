// Stand-in for the installer engine (a host that cannot be had): a wizard action that the wizard runs in a thread of its own.
package com.installshield.wizard;

public abstract class AsynchronousWizardAction extends WizardAction implements Runnable {
    public void cancel() throws com.installshield.util.OperationRejectedException {
        getState().setCanceled(true);
    }

    public void run() {
        execute(new WizardBeanEvent(this, getWizard() == null ? null : getWizard().getUI()));
    }
}
