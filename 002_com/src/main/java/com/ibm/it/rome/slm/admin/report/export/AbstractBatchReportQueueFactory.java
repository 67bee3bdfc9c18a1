package com.ibm.it.rome.slm.admin.report.export;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.export.BatchReportQueueFactory;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Abstract factory to implement the Abstract Factory GoF design
 * pattern for Batch Report Queues. Currently it only provides a method to get
 * the Factory that are available.
 * Moreover, it implements the Singleton pattern: users can obtain the
 * BatchReportQueueFactory only through its factory method.
 *
 */
public abstract class AbstractBatchReportQueueFactory implements com.ibm.it.rome.slm.report.export.BatchReportQueueFactory {

	final static String COPYRIGHT =
			"(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
	 * Holds the one factory built by createFactory. It stays null until the first call.
	 */
	private static com.ibm.it.rome.slm.report.export.BatchReportQueueFactory instance = null;
	private static final Object instanceSemaphore = new Object();

	/**
	 * The class is resolved when this class initializes. If the class is missing, a
	 * NoClassDefFoundError is thrown at that point, not later in createFactory.
	 */
	public static final Class CACHE_QUEUE_FACTORY_CLASS =
			BatchReportCacheQueueFactory.class;

	public static final Class SIMPLE_QUEUE_FACTORY_CLASS =
			BatchReportSimpleQueueFactory.class;

	/**
	 * createFactory instantiates whatever class this points to, so changing it switches the queue
	 * factory for every caller.
	 */
	public static final Class DEFAULT_QUEUE_FACTORY_CLASS =
			CACHE_QUEUE_FACTORY_CLASS;

	/**
	 * Private constructor: this class is never instantiated.
	 *
	 */
	private AbstractBatchReportQueueFactory() throws SlmException {
		// Forbids using it.
	}

	/**
	 * Returns a BatchReportQueueFactory to be used in the Export Report
	 * activity.
	 * @return the shared instance of the default BatchReportQueueFactory
	 */
	public static final com.ibm.it.rome.slm.report.export.BatchReportQueueFactory createFactory() {
		// The lock is taken only while instance is still null. The second check inside the lock
		// stops a thread that was waiting from creating another factory after the first one was
		// built.
		if (instance == null) {
			synchronized (instanceSemaphore) {
				if (instance == null) {
					try {
						// The target class needs a no-argument constructor that this class can
						// reach by reflection. Otherwise IllegalAccessException or
						// InstantiationException is thrown.
						instance = (com.ibm.it.rome.slm.report.export.BatchReportQueueFactory)
								DEFAULT_QUEUE_FACTORY_CLASS.newInstance();
					} catch (IllegalAccessException e) {
						// Both failures are logged and then rethrown unchecked, so callers see
						// only a RuntimeException carrying a fixed message.
						tracer.log("Could not create instance of BatchReportQueueFactory: " + e.getMessage());
						tracer.error(e);
						throw new RuntimeException("Illegal access while creating new instance of BatchReportQueueFactory.");
					} catch (InstantiationException e) {
						tracer.error(e);
						tracer.log("Could not create instance of BatchReportQueueFactory: " + e.getMessage());
						throw new RuntimeException("Instantiation exception while creating new instance of BatchReportQueueFactory.");
					}
				}
			}
		}
		return instance;
    }

    protected static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(AbstractBatchReportQueueFactory.class);

}
