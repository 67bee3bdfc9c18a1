/*
 * Holds one user's record in public fields set once by the constructor: numeric user id, logon
 * name, three name parts, employee number, e-mail address, location and phone. The constructor
 * checks none of them, so any string may be null.
 */
package com.ibm.it.rome.slm.admin.blservices;

public class UserInfo extends BlServiceInfo {

	private final static String COPYRIGHT = "(C) Copyright Example Corp 2001-2002.  All rights reserved.";
	
   	public long userId;
	public String logonName;
   	public String firstName;
	public String middleName;
	public String lastName;
	public String employeeNo;
	public String emailAddress;
	public String location;
	public String phone;
	
   	public UserInfo(long userId, String logonName, String firstName, String middleName, String lastName,
    				String employeeNo, String emailAddress, String location, String phone) {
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
}
