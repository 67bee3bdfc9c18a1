/*
 * Fixed default values for service timeout, thresholds and the active-service limit, shared
 * through the interface.
 */
package com.ibm.it.rome.slm.scp;

public interface ServiceDefaultConfigurations {

  public static final int TIMEOUTMILLIS = 100000;

  public static final int THRESHOLDSERVICES = 80;

  public static final int THRESHOLDBUSY = 20;

  public static final int MAXACTIVESERVICES = 20;
}
