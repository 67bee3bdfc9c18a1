/*
 * Sends VM topology records to the admin server through ServiceNoDataLossUpdate, with the packet
 * size taken from the vmPacketSize property.
 */
package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.slm.runtime.data.VMTopologyHandler;
import com.ibm.it.rome.slm.scp.client.VMHierarchyUpdateClient;
import com.ibm.it.rome.slm.system.SlmSystem;

public class VMHierarchyUpdate extends ServiceNoDataLossUpdate {
    
  static final String COPYRIGHT = 
    "(C) Copyright IBM Corporation 2005. All rights reserved.";

  /**
   * Short.parseShort throws NumberFormatException if vmPacketSize is unset or not a number.
   */
  public VMHierarchyUpdate() {
    super(new VMTopologyHandler(),
          new VMHierarchyUpdateClient(),
          Short.parseShort(SlmSystem.getInstance().getProperty("vmPacketSize")), 2);
  }

  protected void returnCodeHandler(int retc){
    // return codes are ignored
  }
}
