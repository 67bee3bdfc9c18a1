package com.ibm.it.rome.common.trace;

/**
 * This class collects information about the execution time of a
 * command. It is used to start and stop the record of time for the
 * information/command identified by the parameter <b>label</b>.
 *
 */
public class TimeTraceMessage extends AbstractTraceMessage implements TraceConstants {

	private int timeType = 0;
	private String label = null;

	/**
	 * Creates a new Timed operation for the given trace provider called
	 * <b>label</b>. This instance will keep starting and stop indications
	 * for the operation.
	 *
	 * @param source The class that generated this trace message
	 *
	 * @param timeType Start or Stop time mark
	 *
	 * @param label The label for this operation
	 *
	 * @see com.ibm.it.rome.common.trace.TimeTraceMessage
	 */
	public TimeTraceMessage(Object source, int timeType, String label) {
		super(source,TraceConstants.TIME);
		this.timeType = timeType;
		this.label = label;
	}


    /**
      * completes the information by adding some message text
    */
	public void appendMessage() {
		// Operator precedence makes the separator attach only to STOP: START prints "START-label",
		// while STOP prints "STOP--label".
		message.append(timeType==START?START_STRING:STOP_STRING + TRACE_SEPARATOR);
		message.append(TRACE_SEPARATOR);
		message.append(label);
	}
}
