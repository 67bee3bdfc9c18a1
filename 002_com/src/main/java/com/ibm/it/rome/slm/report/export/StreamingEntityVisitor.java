package com.ibm.it.rome.slm.report.export;

import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Visitor which visits a subset of the entity data extracted from the RootResult
 * tree, as chosen by a command, to export large entity data trees.
 */
public interface StreamingEntityVisitor {

	/**
	 * Sets the profile command which decides which
	 * tree view should be exported.
	 * 
	 * @param command
	 */
	public void setCommand(StreamingEntityVisitorCommand command);
	
	/**
	 * The variant of doVisit when a command profile is used to streamline the visitation process.
	 * 
	 * @param result
	 * @throws SlmException
	 */
	public void doStreamingVisit(Result result) throws SlmException;
}
