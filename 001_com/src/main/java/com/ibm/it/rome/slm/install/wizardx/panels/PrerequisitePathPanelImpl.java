package com.ibm.it.rome.slm.install.wizardx.panels;

/**
 * UI implementor for PrerequisitePathPanel wizard panel.
 */
public interface PrerequisitePathPanelImpl
{
	/**
	 * Get the path entered by the end user in the panel.
	 */
	public String getlocationPath();

	/**
	 * Whether the prerequisite has been installed.
	 */	
	public boolean isPrerequisiteInstalled();

	/**
	 * Set the prerequisite path.
	 * @param path the prerequisite path.
	 */
	public void setlocationPath(String path);
	
	/**
	 * Skip the prerequisite search.
	 * @param condition <code>true</code> to skip the search.
	 */
	public void setSkipSearch(boolean condition);

	/**
	 * This is called when the panel is left after a successful check.
	 */
	public void disableListeners() ;
}
