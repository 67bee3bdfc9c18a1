/*
 * UI contract for PrerequisitePathPanel: the search path and whether an existing prerequisite is
 * searched.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

/**
 * The UI implementation interface of PrerequisitePathPanel
 */
public interface PrerequisitePathPanelImpl {
    public String getlocationPath();
    public void setlocationPath(String skipSearchPath);
    public boolean isPrerequisiteInstalled();
    public void setSkipSearch(boolean skip);
}
