package com.ibm.it.rome.slm.report;

import com.ibm.it.rome.slm.report.export.StreamingEntityVisitor;

/**
 * Used to make streaming exports behave as if they were
 * executed as a normal query.
 */
public interface StreamingQuery {
	
	/**
	 * Changes the visitor associated to the query.
	 *
	 * @param visitor the new visitor.
	 */
	public void setVisitor(StreamingEntityVisitor visitor);
}
