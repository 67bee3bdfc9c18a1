/*
 * Outcome of handling one event. The static factories build either a success with code 0 and
 * description OK, or a failure with code 1, an optional exception and an optional error policy.
 * The private constructor limits subclasses to the two nested ones, so callers get results only
 * through the factories.
 */
package com.ibm.it.th.ds;

import com.ibm.it.th.ds.batchlet.Event;
import com.ibm.it.th.ds.batchlet.kafka.error.ErrorHandler.ErrorManagementPolicy;

public abstract class Result<V> {
	public static int RESULT_OK = 0; 
	public static int RESULT_KO = 1;

	public static <V> Result<V> success(Event<V> msg) {
		return new Success<V>(msg); 
	}
	
	public static <V> Result<V> fail(Event<V> msg, String description) {
		return new Fail<V>(msg, description); 
	}
	
	public static <V> Result<V> fail(Event<V> msg, Exception ex) {
		return new Fail<V>(msg, ex);
	}
	
	public static <V> Result<V> failWithRetry(Event<V> msg, Exception ex) {
		return new Fail<V>(msg, ex, ErrorManagementPolicy.RETRY);
	}

	public static <V> Result<V> failWithStore(Event<V> msg, Exception ex) {
		return new Fail<V>(msg, ex, ErrorManagementPolicy.SYNC);
	}

	private final Event<V> msg;
	private final int code;
	private final ErrorManagementPolicy errorPolicy;
	private final String description;
	/**
	 * Package-visible and set only by the failure constructor, so successes keep it null.
	 */
	Exception exception;
	/**
	 * No factory sets this; it stays null until setGroupId is called.
	 */
	private String groupId; 
		
	private Result(Event<V> msg, int code, String description, ErrorManagementPolicy errorPolicy) {
		this.msg = msg;
		this.code = code;
		this.description = description;
		this.errorPolicy = errorPolicy;
	}

	private static class Success<V> extends Result<V> {
		private Success(Event<V> msg) {
			super(msg, RESULT_OK, "OK", null);
		}
	}
	
	private static class Fail<V> extends Result<V> {
		private Fail(Event<V> msg, String error) {
			this(msg, error, null, null);
		}

		private Fail(Event<V> msg, Exception ex) {
			this(msg, null, ex, null);
		}

		private Fail(Event<V> msg, Exception ex, ErrorManagementPolicy errorPolicy) {
			this(msg, null, ex, errorPolicy);
		}

		private Fail(Event<V> msg, String error, Exception exception, ErrorManagementPolicy errorPolicy) {
			// The description is the error text if given, else the exception message, else the
			// literal "null". For example, fail(msg, new Exception("timeout")) gives code 1 and
			// description timeout, which toString shows as 1-timeout.
			super(msg, RESULT_KO, error==null ? (exception==null ? "null" : exception.getMessage()) : error, errorPolicy);
			this.exception = exception;
		}
	}

	public Event<V> getMsg() {
		return msg;
	}
	
	public int getCode() {
		return code;
	}
	
	public String getDescription() {
		return description;
	}
	
	public Exception getException() {
		return exception;
	}
	
	/**
	 * Null for successes and plain failures; RETRY comes only from failWithRetry and SYNC only
	 * from failWithStore.
	 */
	public ErrorManagementPolicy getErrorPolicy() {
		return errorPolicy;
	}
	
	@Override
	public String toString() {
		return new StringBuffer().append(code).append("-").append(description).toString();
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
