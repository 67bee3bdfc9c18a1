/*
 * Receives a batch execution id and status from the lifecycle interceptor.
 */
package com.ibm.it.th.ds.batchlet;

public interface BatchletLifecycleListener {
	void notify(long batchId, Object status);
}
