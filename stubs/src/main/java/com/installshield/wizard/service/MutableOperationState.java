// Stand-in for the installer engine (a host that cannot be had): the progress of an operation (an action, an install of a product).
package com.installshield.wizard.service;

import com.installshield.wizard.RunnableWizardBeanState;

public class MutableOperationState implements RunnableWizardBeanState {
    private int percentComplete;
    private String statusDescription = "";
    private String statusDetail = "";
    private boolean canceled;
    private boolean suspended;
    private int state = NOT_STARTED;
    private String title = "";
    private long progress;
    private long updateCounter;

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isEnded() {
        return state == ENDED;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLastMessage() {
        return statusDetail.length() > 0 ? statusDetail : statusDescription;
    }

    public int getPercentComplete() {
        return percentComplete;
    }

    public void setPercentComplete(int percentComplete) {
        this.percentComplete = Math.max(0, Math.min(100, percentComplete));
    }

    public void incrementProgress(int steps) {
        progress += steps;
    }

    /** The state whose progress the operation reports. */
    public MutableOperationState getProgress() {
        return this;
    }

    /** Moves the progress by one update of count updates spread over time. */
    public void updatePercentComplete(long time, long updates, long count) {
        updateCounter += updates;
        if (count > 0)
            setPercentComplete((int) (updateCounter * 100 / count));
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    public String getStatusDetail() {
        return statusDetail;
    }

    public void setStatusDetail(String statusDetail) {
        this.statusDetail = statusDetail;
    }
}
