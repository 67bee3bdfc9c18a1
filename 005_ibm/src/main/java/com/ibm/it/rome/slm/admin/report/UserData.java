/*
 * Holds a user's logon name, first, middle and last names and employee number for reports, loaded
 * once from a User looked up by the inherited id. A shared comparator orders these objects by
 * logon name and is returned both as the default and by a static accessor.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.User;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Comparator;

/**
*
* User data
*/
public class UserData extends EntityData {

	// copyright string
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2003. All rights reserved.";

	// Trace feeder
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(UserData.class);

	// LogonName
	private String logonName = null;
	// Last name
	private String lastName = null;
	// Middle name
	private String middleName = null;
	// First name
	private String firstName = null;
	// Employee number
	private String employeeNo = null;

	/**
	 * A single instance serves every caller; the comparator has no fields, so sharing it carries
	 * no state between sorts.
	 */
	private static final Comparator COMPARATOR_BY_LOGON_NAME = new ComparatorByLogonName();

	private static class ComparatorByLogonName implements Comparator {
		public int compare(Object o1, Object o2) {
			UserData userData1 = (UserData) o1;
			UserData userData2 = (UserData) o2;
			// Both arguments must be UserData, or the cast throws ClassCastException, and both
			// logon names must be non-null, since compareTo throws on a null on either side. The
			// order is case-sensitive by character code, so "Zed" sorts before "adam".
			return userData1.getLogonName().compareTo(userData2.getLogonName());
		}
	}

	/** Constructor */
	public UserData(long aId) {
		super(aId);
	}

	/** Constructor */
	public UserData() {
		super();
	}

	/** Accessor */
	public String getLogonName() {
		return logonName;
	}

	/** Accessor */
	public String getLastName() {
		return lastName;
	}

	/** Accessor */
	public String getFirstName() {
		return firstName;
	}

	/** Accessor */
	public String getEmployeeNo() {
		return employeeNo;
	}

	/** Accessor */
	public String getMiddleName() {
		return middleName;
	}

	/** Accessor */
	public void setLogonName(String aLogonName) {
		logonName = aLogonName;
	}

	/** Accessor */
	public void setLastName(String aLastName) {
		lastName = aLastName;
	}

	/** Accessor */
	public void setFirstName(String aFirstName) {
		firstName = aFirstName;
	}

	/** Accessor */
	public void setEmployeeNo(String aEmployeeNo) {
		employeeNo = aEmployeeNo;
	}

	/** Accessor */
	public void setMiddleName(String aMiddleName) {
		middleName = aMiddleName;
	}

	/**
	 * Loads the data
	 */
	public void load() throws SlmException {

		trace.debug("Loading user data");
		// Only the first successful call reads the user; later calls keep the current fields.
		if (!isLoaded) {
			User user = new User();
			// The User is read by the id from the constructor, so the no-argument constructor
			// gives no meaningful id here.
			user.load(id);
			logonName = user.getLogonName();
			lastName = user.getLastName();
			firstName = user.getFirstName();
			employeeNo = user.getEmployeeNo();
			middleName = user.getMiddleName();
		}
		// Reached only if User.load did not throw, so a failed load is retried on the next call.
		isLoaded = true;

		trace.debug("User data loaded");
	}

	/**
	 * Creates an string for describing the content
	 */
	public String toString() {

		StringBuffer result = new StringBuffer();
		// Fields are separated by a bare comma with no space.
		result.append("[ ").append("id=").append(id).append(",").append("logonName=").append(logonName).append(",").append("lastName=").append(lastName).append(",").append("firstName=").append(
				firstName).append(",").append("middleName=").append(middleName).append(",").append("employeeNo=").append(employeeNo).append("]");

		return result.toString();
	}

	/**
	 * Returns a default comparator
	 */
	public Comparator getDefaultComparator() {
		// Returns the same shared instance as getComparatorByLogonName, so both give the same
		// order.
		return COMPARATOR_BY_LOGON_NAME;
	}

	/**
	 * Returns a comparator that performs the comparison based on the logon name
	 */
	public static Comparator getComparatorByLogonName() {
		return COMPARATOR_BY_LOGON_NAME;
	}
}
