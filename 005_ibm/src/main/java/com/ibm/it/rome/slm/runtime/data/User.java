package com.ibm.it.rome.slm.runtime.data;

/**
 * An end user of licensed products as the runtime keeps it: a row of RTM.ENDUSER, with the
 * user's logon name and first, middle and last names.
 */
public class User extends Entity {

	/**
	 * Nothing is checked: fields are null until set, and setters accept null.
	 */
	private String logonName;
	private String firstName;
	private String middleName;
	private String lastName;

	public User(final long entityId) {
		super(entityId);
	}

	public String getLogonName() { return logonName; }
	public void setLogonName(final String logonName) { this.logonName = logonName; }
	public String getFirstName() { return firstName; }
	public void setFirstName(final String firstName) { this.firstName = firstName; }
	public String getMiddleName() { return middleName; }
	public void setMiddleName(final String middleName) { this.middleName = middleName; }
	public String getLastName() { return lastName; }
	public void setLastName(final String lastName) { this.lastName = lastName; }
}
