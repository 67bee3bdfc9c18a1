// Stand-in for the installer engine (a host that cannot be had): what shows the progress of a wizard bean that runs.
package com.installshield.wizard;

public interface ProgressRenderer {
    void updateProgress(RunnableWizardBeanState state);
}
