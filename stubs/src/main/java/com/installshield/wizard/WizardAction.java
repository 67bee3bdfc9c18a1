// Stand-in for the installer engine (a host that cannot be had): a wizard bean that runs work when the wizard reaches it.
package com.installshield.wizard;

import com.installshield.wizard.service.MutableOperationState;

public abstract class WizardAction extends WizardBean {
    private final MutableOperationState state = new MutableOperationState();

    public MutableOperationState getState() {
        return state;
    }
}
