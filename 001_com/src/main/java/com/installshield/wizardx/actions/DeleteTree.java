package com.installshield.wizardx.actions;

import com.installshield.wizard.RunnableWizardBeanState;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.file.FileService;

/**
 * Deletes the directory tree at startingPoint through the file service when that path exists.
 */
public class DeleteTree extends WizardAction {
  private String description = " ";
  private String title = " ";

  private String startingPoint;

  /**
   * This method is executed when the rule is fired.
   *
   * @param	evt com.installshield.wizard.WizardBeanEvent
   */
  public void execute(final WizardBeanEvent evt) {
    super.execute(evt);

    RunnableWizardBeanState status = getState();

    // Change the title and what appears in the status window
    status.setTitle(resolveString(title));
    status.setStatusDescription(resolveString(description));

    try {
      FileService files = (FileService) getService(
        "fileService");
      // The path is checked for existence first, so a missing startingPoint is not treated as an
      // error.
      if (files.fileExists(resolveString(getStartingPoint())))
        files.deleteDirectory(resolveString(getStartingPoint()),
          false, true);

    } catch (Exception ex1) {
      // Any failure, such as a file still in use, is only logged; the wizard carries on.
      logEvent(this, "err", "Unable to delete the file, it could be in use: " + ex1);
    }


  }

  /**
   * Get the description
   * @return java.lang.String
   */
  public java.lang.String getDescription() {
    return description;
  }

  /**
   * Get the startingPoint
   * @return java.lang.String
   */
  public java.lang.String getStartingPoint() {
    return startingPoint;
  }

  /**
   * Get the title
   * @return java.lang.String
   */
  public java.lang.String getTitle() {
    return title;
  }

  /**
   * Set the description
   * @param newDescription java.lang.String
   */
  public void setDescription(java.lang.String newDescription) {
    description = newDescription;
  }

  /**
   * Set the startingPoint
   * @param newStartingPoint java.lang.String
   */
  public void setStartingPoint(java.lang.String newStartingPoint) {
    startingPoint = newStartingPoint;
  }

  /**
   * Set the title
   * @param newTitle java.lang.String
   */
  public void setTitle(java.lang.String newTitle) {
    title = newTitle;
  }
}
