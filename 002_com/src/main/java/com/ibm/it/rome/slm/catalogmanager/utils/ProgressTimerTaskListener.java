package com.ibm.it.rome.slm.catalogmanager.utils;

/**
 * This interface offers methods to know the current progress
 * of an operation whose progress can only be guessed.
 */
public interface ProgressTimerTaskListener {

  /**
   * Sets the current index seen by the timer.
   */
  public void setProgressIndex(final int progress);
  
  /**
   * Gets the file name to extract the size of it.
   */
  public String getFileName();

  /**
   * Sets the total number of progress steps.
   * @param totalSteps The total number of steps
   */
  public void setTotalProgressSteps(final int totalSteps);
}
