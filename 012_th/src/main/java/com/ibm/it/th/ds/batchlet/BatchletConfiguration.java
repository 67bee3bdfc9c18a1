/*
 * Mutable holder for one batchlet's settings: job id, event name, handler key and handler object,
 * auto-start flag, instance count and extra properties. It has no logic, so every value other than
 * the instance count starts as null or false.
 */
package com.ibm.it.th.ds.batchlet;

import java.util.Properties;

public class BatchletConfiguration {
	private String jobId;
	private String eventName;
	private String eventHandlerKey;
	/**
	 * Typed as Object, so a reader must cast it to the handler type it expects.
	 */
	private Object eventHandler;
	private boolean autoStart;
	/**
	 * Defaults to one unless setInstances is called.
	 */
	private int instances = 1;
	private Properties properties;
	
	public String getEventName() {
		return eventName;
	}
	
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	
	public Object getEventHandler() {
		return eventHandler;
	}
	
	public void setEventHandler(Object eventHandler) {
		this.eventHandler = eventHandler;
	}
	
	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public Properties getProperties() {
		return properties;
	}

	public void setProperties(Properties properties) {
		this.properties = properties;
	}

	public boolean isAutoStart() {
		return autoStart;
	}

	public void setAutoStart(boolean autoStart) {
		this.autoStart = autoStart;
	}

	public String getEventHandlerKey() {
		return eventHandlerKey;
	}

	public void setEventHandlerKey(String eventKey) {
		this.eventHandlerKey = eventKey;
	}

	public int getInstances() {
		return instances;
	}

	public void setInstances(int instances) {
		this.instances = instances;
	}
}
