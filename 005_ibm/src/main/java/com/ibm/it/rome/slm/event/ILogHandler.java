/*
 * Declares one boolean-returning handler operation and one shared string constant.
 */
package com.ibm.it.rome.slm.event;

public interface ILogHandler {
  public static final String EVENT_FILE_SIZE = "eventFileSize";

  public abstract boolean reloadInfoFilter();
}
