/*
 * Report entity for one user. load() reads the logon name, first, middle and last name and
 * employee number from the User business object with the inherited id, once per instance because
 * of isLoaded. The entity sorts by logon name by default, through one shared comparator returned
 * both by the instance method getDefaultComparator and by a static accessor.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.User;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Comparator;

public class UserData extends EntityData {

	static final String COPYRIGHT = "(C) Copyright Northwind Labs 2001-2005. All rights reserved.";
	
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(UserData.class);
	
	private String logonName = null;
	private String lastName = null;
	private String middleName = null;
	private String firstName = null;
	private String employeeNo = null;
	/**
	 * One stateless instance shared by every UserData.
	 */
	private static final Comparator COMPARATOR_BY_LOGON_NAME = new ComparatorByLogonName();


public UserData( long id) {
	super(id);
}

public UserData() {
	super();
}

public String getLogonName() {
	return logonName;
}

public String getLastName(){
	return lastName;
}

public String getFirstName(){
	return firstName;
}

public String getEmployeeNo() {
	return employeeNo;
}

public String getMiddleName() {
	return middleName;
}

/**
 * Only the logon name has a setter; a later first load replaces it with the stored value.
 */
public void setLogonName(String name) {
	logonName = name;
}

public void load() throws SlmException {
	
	trace.debug("Loading user data");
	
	if (!isLoaded) {
		User anUser = new User();
		anUser.load(id);
		
		logonName = anUser.getLogonName();
		lastName = anUser.getLastName();
		firstName = anUser.getFirstName();
		employeeNo = anUser.getEmployeeNo();
		middleName = anUser.getMiddleName();
	}
	isLoaded = true;
	
	trace.debug("User data loaded");
}

public String toString() {
	return new StringBuffer().append("[ id=").append(id).append(",").append(
		"logonName=").append(logonName).append(",").append(
		"lastName=").append(lastName).append(",").append(
		"firstName=").append(firstName).append(",").append(
		"middleName=").append(middleName).append(",").append(
		"employeeNo=").append(employeeNo).append("]").toString();
}

public Comparator getDefaultComparator() {
	return COMPARATOR_BY_LOGON_NAME;
}
public static Comparator getComparatorByLogonName() {
	return COMPARATOR_BY_LOGON_NAME;
}
/**
 * Casts both arguments to UserData and orders them by String.compareTo on logon names, so sorting
 * is case-sensitive. Every element must be a UserData with a non-null logon name, otherwise the
 * cast or the comparison throws.
 */
private static class ComparatorByLogonName implements Comparator{
	public int compare(Object o1, Object o2) {
		UserData ud1 = (UserData)o1;
		UserData ud2 = (UserData)o2;
		
		return ud1.getLogonName().compareTo( ud2.getLogonName() );
	}
}
}
