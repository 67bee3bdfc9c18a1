/*
 * Sends stored usage records to the admin server through the shared ServiceNoDataLossUpdate flow,
 * with the packet size read from the usagePacketSize property.
 */
package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.slm.runtime.data.UsageHandler;
import com.ibm.it.rome.slm.scp.client.UsageUpdateClient;
import com.ibm.it.rome.slm.system.SlmSystem;

public class UsageUpdate extends ServiceNoDataLossUpdate {
    
  static final String COPYRIGHT = 
    "(C) Copyright IBM Corporation 2005. All rights reserved.";

  public UsageUpdate() {
    super(new UsageHandler(),
          new UsageUpdateClient(),
          Short.parseShort(SlmSystem.getInstance().getProperty("usagePacketSize")),
          0);
    // no retries
    this.setMaxRetry(((short)0));
  }

  /**
   * Every return code is accepted without further action.
   */
  protected void returnCodeHandler(int retc){
    // return codes are ignored
  }
}
