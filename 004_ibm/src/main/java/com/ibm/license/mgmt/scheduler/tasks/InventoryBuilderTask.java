package com.ibm.license.mgmt.scheduler.tasks;

import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.scheduler.AbstractTask;

/**
 * Builds the product inventory from the agents' scans.
 */
public class InventoryBuilderTask extends AbstractTask {

  static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

  public InventoryBuilderTask() {
    super(PeriodicTaskNames.INVENTORY_BUILDER_TASK);
  }

  public long getDelay() {
    return getConfiguredDelay("productInventoryBuilderPeriod");
  }

  public void doTask() {
    new com.ibm.it.rome.slm.admin.core.InventoryBuilderTask().run();
  }
}
