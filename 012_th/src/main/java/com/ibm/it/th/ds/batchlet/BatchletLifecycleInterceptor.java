/*
 * Around each intercepted batchlet call, notifies every registered listener once before and once
 * after the call. It passes the execution id and batch status read from the target's jobContext
 * field. The listener queue is static, so registrations are shared by all interceptor instances.
 * The after-call notice sits in a finally block and is sent even when the call throws.
 */
package com.ibm.it.th.ds.batchlet;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.batch.runtime.BatchStatus;
import javax.batch.runtime.context.JobContext;
import javax.interceptor.AroundInvoke;
import javax.interceptor.Interceptor;
import javax.interceptor.InvocationContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@BatchletLifecycle
@Interceptor
public class BatchletLifecycleInterceptor implements Serializable {
	private static final ConcurrentLinkedQueue<BatchletLifecycleListener> listeners;
	static {
		listeners = new ConcurrentLinkedQueue<>();
	}

	private static final long serialVersionUID = 1L;

	private static final Logger LOGGER = LoggerFactory.getLogger(BatchletLifecycleInterceptor.class);

	public BatchletLifecycleInterceptor() {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("created instance of BatchletLifecycleInterceptor {}", this);
		}
	}

	@AroundInvoke
	public Object logMethodEntry(InvocationContext invocationContext) throws Exception {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Starting batch {}", invocationContext.getTarget());
		}

		JobContext ctx = getJobContext(invocationContext);

		try {
			notify(invocationContext.getTarget(), ctx);

			return invocationContext.proceed();
		} finally {
			notify(invocationContext.getTarget(), ctx);
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Stopped batch {}", invocationContext.getTarget());
			}
		}
	}

	private void notify(Object target, JobContext ctx) {
		BatchStatus status = null;
		// These are the values listeners receive when no job context is found: id -1 and a null
		// status.
		long batchId = -1;

		if (ctx == null) {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Job context not available");
			}
		} else {
			status = ctx.getBatchStatus();
			batchId = ctx.getExecutionId();

			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Batch status for {} -> {}", target, status);
			}
		}
		if (LOGGER.isInfoEnabled()) {
			LOGGER.info("Notifying {} -> {} for {}",batchId,status,target);
		}

		// A listener that throws is skipped silently, so it cannot stop the other listeners or the
		// batch call.
		for (BatchletLifecycleListener listener : listeners) {
			try {
				listener.notify(batchId, status);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Walks from the target's class up to Object, looking for a declared field named jobContext of
	 * any visibility; a missing field throws, and the search moves to the superclass. A batchlet
	 * whose field has another name yields the -1 and null values.
	 */
	private JobContext getJobContext(InvocationContext invocationContext) {
		Class<?> targetClass = invocationContext.getTarget().getClass();
		while (targetClass != Object.class) {
			try {
				Field f = targetClass.getDeclaredField("jobContext");
				if (f != null) {
					f.setAccessible(true);
					return (JobContext)f.get(invocationContext.getTarget());
				}
			} catch (Exception e) {
				// not found, ignore exception
			}
			targetClass = targetClass.getSuperclass();
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("not found, trying superclass {}",targetClass);
			}
		}
		 return null;
	}
	
	/**
	 * Returns false for a listener already in the queue by equals.
	 */
	public static boolean registerListener(BatchletLifecycleListener listener) {
		if (listeners.contains(listener)) {
			return false;
		}
		return listeners.add(listener);
	}
	
	public static boolean removeListener(BatchletLifecycleListener listener) {
		return listeners.remove(listener);
	}
}
