package com.ibm.it.rome.agent.communication.tcpip;

import com.ibm.it.rome.agent.communication.RequestResponse;

import java.util.ArrayList;

/**
 * What the CheckEngine thread needs from a channel: checking granted licenses and asking again
 * for those that lost their handle.
 */
public interface LicenseChecker {

  /**
   * The answers hold one flag a handle, in the order of handles.
   */
  CheckResponse checkLicenses(ArrayList handles);

  RequestResponse rerequestLicense(String fileName, byte[] fileHash);
}
