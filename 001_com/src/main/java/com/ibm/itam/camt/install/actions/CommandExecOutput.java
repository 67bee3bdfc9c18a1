package com.ibm.itam.camt.install.actions;

/**
 * Class to encapsulate command outputs from native executions
 * 
 */
public class CommandExecOutput {
	/**
	 * Holds the result of one native command run; every field stays null or false until it is set.
	 */
	private String stdOut;		// The contents from stdout
	private String stdErr;		// The contents from stderr
	/**
	 * true means the command finished without error.
	 */
	private boolean success;	// The success flag (success=no error)
	private String status;		// The status
	
	
	/**
	 * Sets the contents of stdout
	 * @param stdOut The contents from stdout 
	 */
	public void setStdOut(String stdOut) {
		this.stdOut = stdOut;
	}
	
	/**
	 * Gets the contents from stdout
	 * @return The contents from stdout 
	 */
	public String getStdOut() {
		return stdOut;
	}
	
	/**
	 * Sets the contents from stderr
	 * @param stdErr The contents from stderr
	 */
	public void setStdErr(String stdErr) {
		this.stdErr = stdErr;
	}
	
	/**
	 * Returns the contents from stderr
	 * @return The contents from stderr
	 */
	public String getStdErr() {
		return stdErr;
	}
	
	/**
	 * Sets the success flag
	 * @param success The success flag (true or false)
	 */
	public void setSuccess(boolean success) {
		this.success = success;
	}
	
	/**
	 * Gets the success flag
	 * @return Get the success flag
	 */
	public boolean isSuccess() {
		return success;
	}
	
	/**
	 * Sets the status field
	 * @param status The status
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	
	/**
	 * Gets the status field
	 * @return The status
	 */
	public String getStatus() {
		return status;
	}
	
	public String toString() {
		StringBuffer buf = new StringBuffer();
		
		// Each value is followed directly by a separator and a newline. For example, stdout "ok"
		// gives "stdout=ok=====================\n", so a value with no trailing newline runs into
		// the separator.
		buf.append ("stdout="+getStdOut() ).append("=====================\n");
		buf.append ("stderr="+getStdErr() ).append("=====================\n");
		buf.append ("success="+isSuccess() ).append("=====================\n");
		buf.append ("status="+getStatus() ).append("=====================\n");
		
		return buf.toString();
	}
}
