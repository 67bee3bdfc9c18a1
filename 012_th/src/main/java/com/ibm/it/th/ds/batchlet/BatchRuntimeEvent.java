package com.ibm.it.th.ds.batchlet;

/**
 * An event of the batch runtime, such as a change of the work assigned to a batchlet, handed to
 * handlers that are BatchRuntimeListeners.
 */
public class BatchRuntimeEvent {

	protected final String type;
	protected final Object data;

	/**
	 * Both fields are final and have no getters, so only subclasses and classes of this package
	 * read them.
	 */
	public BatchRuntimeEvent(String type, Object data) {
		this.type = type;
		this.data = data;
	}
}
