/*
 * Batchlet that repeatedly runs the Job fetched for its execution id until stopped. Each round
 * times one execute call. A positive count is logged and the next round starts at once, while a
 * zero count or an exception makes the loop wait on this object for the polling time. stop sets
 * the closing flag and wakes that wait, and both process and stop pass through the lifecycle
 * interceptor.
 */
package com.ibm.it.th.ds.batchlet;

import com.ibm.it.th.collector.PerformanceLogger;
import com.ibm.it.th.ds.Job;

import java.util.Properties;

import javax.batch.api.AbstractBatchlet;
import javax.batch.runtime.context.JobContext;
import javax.enterprise.context.Dependent;
import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@BatchletLifecycle
@Named
@Dependent
public class JobExecutor extends AbstractBatchlet {

	public static final String CHANNEL_NAME = "[BATCH]";

	private final Logger logger = LoggerFactory.getLogger(this.getClass());

	public static final String DEFAULT_POLLING_TIME = "20000";
	public static final String POLLING_TIME = "polling.time";

	/**
	 * The lifecycle interceptor finds this field by reflection under the name jobContext, so
	 * renaming it breaks listener notifications.
	 */
	@Inject
	private JobContext jobContext;

	private boolean closing = false;

	protected Properties consumerProperties;
	private long pollingTime;

	private String handlerKey;

	// BATCH handler
	private Job handler = null;

	private String clusterId;

	private void initContext() {
		this.consumerProperties = jobContext.getProperties();
		// polling.time is in milliseconds and defaults to 20000; a non-numeric value throws here,
		// and the outer catch logs and rethrows it.
		this.pollingTime = Long.valueOf(consumerProperties.getProperty(POLLING_TIME, DEFAULT_POLLING_TIME));

		this.handlerKey = consumerProperties.getProperty("handler.key");
		this.clusterId = consumerProperties.getProperty("cluster.id");
		logger.info("JobExecutor context initialized for cluster {}", clusterId);
	}

	/**
	 * load the domain implementation of the job handler
	 */
	protected void initHandlers() {
		// get the handler
		handler = (Job) BatchletManager.getEventHandler(jobContext.getExecutionId());

		if (logger.isInfoEnabled()) {
			logger.info("JobExecutor created new instance of handler {} with key {}", handler, handlerKey);
		}
	}

	@BatchletLifecycle
	@Override
	public String process() throws Exception {
		if (logger.isInfoEnabled()) {
			logger.info("JobExecutor batch starting");
		}
		
		String exitStatus = "";
		
		try {
			initContext();
			initHandlers();
			
			PerformanceLogger pLogger = new PerformanceLogger(CHANNEL_NAME, this.handlerKey);
			
			while (!closing) {
				pLogger.setStartTime(System.currentTimeMillis());
				
				try {
					final int objects = this.handler.execute();
					
					// A zero or negative count counts as idle and falls through to the wait.
					if (objects > 0) {
						pLogger.log(objects, 0);
						continue;
					}
				} catch (Exception e) {
					logger.error("JobExecutor processing error: {}", e.toString());
					pLogger.log(0, 1);
				}
				
				// insert slight waiting time only if no execution has been done.
				try {
					synchronized (this) {
						wait(this.pollingTime);
					}
				} catch (InterruptedException ex) {
					// Interruption ends the loop after this round, as stop would.
					this.closing = true;
				}
			}
		} catch (Exception e) {
			logger.error("ERROR: ", e);
			throw e;
		}

		if (logger.isInfoEnabled()) {
			logger.info("JobExecutor has shut down.");
		}
		
		// Returns an empty exit status; an error outside the polling loop is rethrown instead.
		return exitStatus;
	}

	@BatchletLifecycle
	@Override
	public void stop() {
		closing = true;
		logger.info("JobExecutor is shutting down.");
		synchronized (this) {
			// Wakes process from its wait so it sees closing without sitting out the rest of the
			// polling time.
			notifyAll();
		}
	}

	public String getClusterId() {
		return clusterId;
	}
}
