/*
 * Holds one user's identity and contact details, keyed by userId. The getters are public, but the
 * setters are package-private, so only classes in this package can change a record after it is
 * built.
 */
package com.ibm.it.rome.slm.admin.blservices;

public class UserInfo {


	static final String COPYRIGHT = "(C) Copyright Acme Software 2001-2005. All rights reserved.";
	
	// Check constraint values
	static final int MAX_LOGON_NAME_SIZE_111 = 60;
	
	static final int MAX_EMAIL_ADDRESS_SIZE_111 = 80;
	
	static final int MAX_LOCATION_SIZE_111 = 80;
	
	private long userId;
	private String logonName;
	private String firstName;
	private String middleName;
	private String lastName;
	private String employeeNo;
	private String emailAddress;
	private String location;
	private String phone;
	
	/**
	 * Stores all nine arguments as given, with no null or length checks, so any of the string
	 * fields may be null.
	 */
	public UserInfo(
		long userId,
		String logonName,
		String firstName,
		String middleName,
		String lastName,
		String employeeNo,
		String emailAddress,
		String location,
		String phone) {
			
		this.userId = userId;
		this.logonName = logonName;
		this.firstName = firstName;
		this.middleName = middleName;
		this.lastName = lastName;
		this.employeeNo = employeeNo;
		this.emailAddress = emailAddress;
		this.location = location;
		this.phone = phone;
	}
	 
	public String getEmailAddress() {
	    return emailAddress;
	}
	 
	public String getEmployeeNo() {
	    return employeeNo;
	}
	 
	public String getFirstName() {
	    return firstName;
	}
	 
	public String getLastName() {
	    return lastName;
	}
	 
	public String getLocation() {
	    return location;
	}
	 
	public String getLogonName() {
	    return logonName;
	}
	 
	public String getMiddleName() {
	    return middleName;
	}
	 
	public String getPhone() {
	    return phone;
	}

	public long getUserId() {
	    return userId;
	}

	/**
	 * Package-private, like every setter here, so code outside
	 * com.ibm.it.rome.slm.admin.blservices can read a UserInfo but not change it.
	 */
	void setEmailAddress(String emailAddress) {
	    this.emailAddress = emailAddress;
	}
	void setEmployeeNo(String employeeNo) {
	    this.employeeNo = employeeNo;
	}
	void setFirstName(String firstName) {
	    this.firstName = firstName;
	}
	void setLastName(String lastName) {
	    this.lastName = lastName;
	}
	void setLocation(String location) {
	    this.location = location;
	}
	void setLogonName(String logonName) {
	    this.logonName = logonName;
	}
	void setMiddleName(String middleName) {
	    this.middleName = middleName;
	}
	void setPhone(String phone) {
	    this.phone = phone;
	}
	void setUserId(long userId) {
	    this.userId = userId;
	}

	/**
	* @see java.lang.Object#toString()
	*/
	public String toString() {
		// Prints every field in declaration order, with null strings shown as "null".
		return "UserInfo(" + 
			" userId=" + userId +
			"; logonName=" + logonName +
			"; firstName=" + firstName +
			"; middleName=" + middleName +
			"; lastName=" + lastName +
			"; employeeNo=" + employeeNo +
			"; emailAddress=" + emailAddress +
			"; location="+ location+
			"; phone=" + phone + " )" ; 
	}

}
