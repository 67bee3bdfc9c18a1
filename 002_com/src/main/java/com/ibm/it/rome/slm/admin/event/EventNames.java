/*
 * Holds the resource keys for event names; an event class such as the server-start event passes
 * one to LogHandler.getResource to get its displayed name.
 */
package com.ibm.it.rome.slm.admin.event;

/**
 * Fields in an interface are implicitly public, static and final, so these keys are shared
 * constants used without any instance.
 */
public interface EventNames {
	final String THRESHOLD_EXCEEDING = "name.thresholdexceeding";
	final String ENROLLMENT_EXCEEDING = "name.enrollmentexceeding";
	final String SERVER_START = "name.serverstart";
	final String SERVER_STOP = "name.serverstop";
	final String SERVER_PLUGIN_FAILURE = "name.serverpluginfailure";
	final String SERVER_INACTIVE = "name.serverinactive";
	final String SERVER_TIME_SYNCHRONIZATION_ERROR = "name.servertimesynchronizationerror";
	final String AGENT_INVENTORY_OUT_OF_SYNCH = "name.agentinventoryoutofsynch";
	final String AGENT_VERSION_UNSUPPORTED = "name.agentversionunsupported";
	final String AGENT_INACTIVE = "name.agentinactive";
	final String AGENT_MULTIINSTACE_ENABLED = "name.agentmultiinstanceenabled";
	final String AGENT_MULTIINSTACE_DISABLED = "name.agentmultiinstancedisabled";

}
