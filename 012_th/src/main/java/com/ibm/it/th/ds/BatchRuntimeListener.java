/*
 * Callback that receives a batch runtime event and answers with a boolean.
 */
package com.ibm.it.th.ds;

import com.ibm.it.th.ds.batchlet.BatchRuntimeEvent;

public interface BatchRuntimeListener {
	boolean onEvent(BatchRuntimeEvent ev);
}
