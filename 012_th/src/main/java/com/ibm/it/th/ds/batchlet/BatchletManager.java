package com.ibm.it.th.ds.batchlet;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.batch.runtime.BatchRuntime;

/**
 * Starts the batch jobs of the configured batchlets and keeps, for each job execution, the
 * handler that its batchlet looks up by execution id.
 */
public final class BatchletManager {

	private static final Map<Long, Object> eventHandlers = new HashMap<>();

	private BatchletManager() {
	}

	/**
	 * Starts configuration.getInstances() executions of the job, with the manager's properties
	 * overlaid by the batchlet's own and its handler key, and returns their execution ids. The
	 * handler is registered before a batchlet of these executions can look it up.
	 */
	public static synchronized long[] start(BatchletManagerConfiguration managerConfiguration, BatchletConfiguration configuration) {
		// Zero instances starts nothing and returns an empty array.
		long[] executionIds = new long[configuration.getInstances()];
		for (int i = 0; i < executionIds.length; i++) {
			Properties jobProperties = new Properties();
			// The manager's properties go in first, so the batchlet's own values win on the same
			// key. handler.key is set last and wins over both.
			jobProperties.putAll(managerConfiguration);
			if (configuration.getProperties() != null) {
				jobProperties.putAll(configuration.getProperties());
			}
			if (configuration.getEventHandlerKey() != null) {
				jobProperties.setProperty("handler.key", configuration.getEventHandlerKey());
			}
			executionIds[i] = BatchRuntime.getJobOperator().start(configuration.getJobId(), jobProperties);
			// Stored only after start returns. A batchlet calling getEventHandler blocks on this
			// class lock until the put is done.
			eventHandlers.put(executionIds[i], configuration.getEventHandler());
		}
		return executionIds;
	}

	public static synchronized Object getEventHandler(long executionId) {
		return eventHandlers.get(executionId);
	}
}
