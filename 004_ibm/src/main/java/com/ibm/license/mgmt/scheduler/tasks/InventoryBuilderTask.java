/*
 * Adapts the inventory builder of the admin core package to the scheduler: it repeats at the
 * productInventoryBuilderPeriod setting, and each run creates a new core task and calls its run
 * method.
 */
package com.ibm.license.mgmt.scheduler.tasks;

import com.ibm.license.mgmt.scheduler.AbstractTask;

/**
 * Builds the product inventory from the agents' scans.
 */
public class InventoryBuilderTask extends AbstractTask {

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
