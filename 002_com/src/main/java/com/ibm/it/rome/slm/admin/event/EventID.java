package com.ibm.it.rome.slm.admin.event;

/**
 * The event ids an event passes to its Event constructor (returned by Event.getId()). The mail
 * notification file lists, per account, the ids it receives; MailNotificationHandler keeps only
 * the ids found in EVENTS_DEFINED.
 */
public interface EventID {
	/**
	 * These strings are what Event.getId() returns and what the notification file lists, so
	 * changing one changes which entries match.
	 */
	String THRESHOLD_EXCEEDING = "Threshold Exceeding";
	String ENROLLMENT_EXCEEDING = "Enrollment Exceeding";
	String SERVER_INACTIVE = "Server Inactive";
	String SERVER_TIMES_SYNCHRONIZATION_ERROR = "Server Times Synchronization Error";
	String AGENT_MULTIPLE_INSTANCE_DISABLED = "Agent Multiple Instance Disabled";
	String AGENT_MULTIPLE_INSTANCE_ENABLED = "Agent Multiple Instance Enabled";
	String PROCESSOR_UNRECOGNIZED = "Processor Unrecognized";
	String AGENT_INACTIVE = "Agent Inactive";
	String AGENT_INVENTORY_OUT_OF_SYNCH = "Agent Inventory Out Of Synch";
	String AGENT_PENDING = "Agent Pending";
	String AGENT_VERSION_UNSUPPORTED = "Agent Version Unsupported";
	String DUPLICATED_NODES = "Duplicated Nodes";
	String SERVER_START = "Server Start";
	String SERVER_STOP = "Server Stop";

	/**
	 * A listed id that is missing from this array is dropped by MailNotificationHandler. A new id
	 * must be added both as a constant and here.
	 */
	String[] EVENTS_DEFINED = {
		THRESHOLD_EXCEEDING, ENROLLMENT_EXCEEDING, SERVER_INACTIVE, SERVER_TIMES_SYNCHRONIZATION_ERROR,
		AGENT_MULTIPLE_INSTANCE_DISABLED, AGENT_MULTIPLE_INSTANCE_ENABLED, PROCESSOR_UNRECOGNIZED,
		AGENT_INACTIVE, AGENT_INVENTORY_OUT_OF_SYNCH, AGENT_PENDING, AGENT_VERSION_UNSUPPORTED,
		DUPLICATED_NODES, SERVER_START, SERVER_STOP };
}
