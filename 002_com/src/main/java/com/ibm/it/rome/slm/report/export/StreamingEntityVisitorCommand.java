package com.ibm.it.rome.slm.report.export;

import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Decides which part of the Result tree is passed to a visitor.
 */
public interface StreamingEntityVisitorCommand {

	/**
	 * Responsible for the visitation of the provided
	 * (sub)tree and notification to the visitor.
	 * 
	 * @param visitor the visitor to notify
	 * @param result the root node of the (sub)tree to be exported
	 * @param depth the depth of the passed node
	 * @throws SlmException
	 */
	public void traverse(AbstractEntityVisitor visitor, Result result, int depth) throws SlmException;
}
