package com.ibm.it.rome.slm.admin.edi;

/**
 * This is the interface for a commands executable from command line
 */
public interface Command {

	/**
	 * Execute the command.
	 * 
	 * @throws EdiException
	 */
	public void execute() throws EdiException;

	/**
	 * Print statistics for the command execution.
	 */
	public void printStatistics();

}
