/*
 * Carries the installation paths returned by a path query, together with its status and return
 * value. A null path array is traced as an empty string.
 */
package com.ibm.it.rome.agent.communication;

import com.ibm.log.Level;
import com.ibm.log.PDLogger;

import java.util.Arrays;

public class WasPathsResponse extends CommunicationResponse {

  private String[] paths;
  public WasPathsResponse(String[] _paths, int status, int retValue, PDLogger logger) {
    super(retValue, status);
    paths = _paths;
    if (logger.isLoggable(Level.DEBUG_MID)) {
      logger.entry(Level.DEBUG_MID, this, "WasPathsResponse", new Object[] {
          _paths == null ? "" : Arrays.asList(_paths).toString(),
          new Integer(status),
          new Integer(retValue),
          logger});
    }
  }

  public String[] getPaths() {
    return paths;
  }

}
