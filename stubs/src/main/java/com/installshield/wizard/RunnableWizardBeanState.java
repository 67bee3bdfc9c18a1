// Stand-in for the installer engine (a host that cannot be had): the state of a wizard bean that runs: its progress and status.
package com.installshield.wizard;

public interface RunnableWizardBeanState {
    int NOT_STARTED = 0;
    int RUNNING = 1;
    int ENDED = 2;

    int getState();

    boolean isCanceled();

    boolean isSuspended();

    boolean isEnded();

    int getPercentComplete();

    void setPercentComplete(int percentComplete);

    String getTitle();

    void setTitle(String title);

    String getStatusDescription();

    void setStatusDescription(String statusDescription);

    String getStatusDetail();

    void setStatusDetail(String statusDetail);

    String getLastMessage();
}
