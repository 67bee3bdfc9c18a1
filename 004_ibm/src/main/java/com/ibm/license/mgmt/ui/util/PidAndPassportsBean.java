package com.ibm.license.mgmt.ui.util;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * This bean represents a PID with its passports and comments.
 *  
 *
 */
public class PidAndPassportsBean {
	/** Copyright */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	/** Instance's pid */
	private String pid;
	
	/** Instance's passports */
	private String[] passports;
	
	/** Instance's comments */
	private String[] comments;
	
	/**
	 * Constructs a PidAndPassports bean
	 * 
	 * @param pid the PID
	 * @param passports array of passports for this PID
	 * @param comments array of comments for this PID
	 */
	public PidAndPassportsBean(String pid, String[] passports, String[] comments){
		// The arrays are stored and returned as given, so callers share them with the bean.
		this.passports = passports;
		this.pid = pid;
		this.comments = comments;
	}
	
	/** Returns the array of passports 
	 * 
	 * @return the array of passports of this PID  
	 */
	public String[] getPassports() {
		return passports;
	}
	
	/** Returns the pid
	 * 
	 * @return the pid of this object
	 */
	public String getPid() {
		return pid;
	}

	/** Returns the array of comments
	 * 
	 * @return the array of comments of this PID
	 */
	public String[] getComments() {
		return comments;
	}
}
