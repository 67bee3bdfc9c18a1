/*
 * Contract for admin commands that can fail with EdiException and report statistics.
 */
package com.ibm.it.rome.slm.admin.edi;

public interface Command {
	public void execute() throws com.ibm.license.mgmt.edi.EdiException;
	public void printStatistics();
}
