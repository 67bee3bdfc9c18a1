package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.InventoryHandler;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.util.List;

public class UpdateAgentInventory
    extends ServiceNoDataloss
{
  static final String COPYRIGHT_2005 =
    "(C) Copyright IBM Corporation 2005. All rights reserved.";

  private List inventories=null;

  //--------------------------------------------------------------------------------
  /**
   * Constructor of the Service
   *
   * @param s - The server object calling the service
   * @param customerId
   *            customer id of the inventories
   */
  public UpdateAgentInventory(Server s, long customerId) {
    // The 1 is handed to ServiceNoDataloss together with the description and customer.
    super(s,1,"update agent inventory", customerId);
  } // end of constructor



 //--------------------------------------------------------------------------------------------------------
  /**
   * This function is the reference to the Insider to execute this service
   * @param tr - The Transaction started by the insider. This service should manage this transaction as
   *             he wants.
   * @return   boolean - true if everything is ok
   *              false - any problem happened, everything has to be undone.
   *
   */
  protected boolean executeNoDatalossService(Transaction tr)
    throws SlmException
  {
    // No checks are made on componentId uniqueness inside the inventary
    // or on the existence of the componentId in the catalog

    
    // To be sure inventories always exists.
    if ((inventories == null) || (inventories.size() == 0))
    {
      // no inv to be received
      return true;
    } // if

    // The inventories are written inside the caller's transaction. Any SlmException that
    // propagates lets the caller undo all of them together.
    InventoryHandler ih = new InventoryHandler(tr, customerId);

    // process the inventories passed in input
    ih.process( inventories );

    return true;
  } // end of method


  public void setInventories(List inventories) {
    this.inventories = inventories;
  }



} // end of class
