/*
 * Pairs a profile name with a ProfileToLDAPData value object that holds the profile id, LDAP group
 * name, customer id and customer name. The id, group and customer accessors read and write that
 * object directly, and toPersistentObjectValue returns the same instance, so later setter calls
 * show through it. load does nothing, so values arrive only through the setters.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.bl.ProfileToLDAPData;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.system.SlmException;

public final class ProfileLDAPGroupMappingData extends EntityData {


	static final String COPYRIGHT = "(C) Copyright Example Corporation 2005. All rights reserved.";

	/**
	 * Kept outside the value object, so toPersistentObjectValue does not carry it.
	 */
	private String profileName;
	private ProfileToLDAPData persistentValueObject = new ProfileToLDAPData();

public ProfileLDAPGroupMappingData() {
	super();
}

public void load() throws SlmException {}


/**
 * getter method
 */
public String getProfileName() {
	return profileName;
}

public long getProfileId() {
	// Unboxes the Long that setProfileId stored in the value object.
	return persistentValueObject.getProfileID().longValue();
}

public String getLdapGroupName() {
	return persistentValueObject.getGroupName();
}

public long getCustomerID() {
	return persistentValueObject.getCustomerID().longValue();
}

public String getCustomerName(){
	return persistentValueObject.getCustomerName();
	}


/**
 * Method toPersistentObjectValue.
 * @return ProfileToLDAPData
 */
public ProfileToLDAPData toPersistentObjectValue() {
	return persistentValueObject;
}


/**
 * Setters methods
 */
public void setProfileName(String profileName) {
	this.profileName = profileName;
	}

public void setProfileId(long profileId) {
	this.persistentValueObject.setProfileID(new Long(profileId));
}

public void setLdapGroupname(String ldapGroupName) {
	this.persistentValueObject.setGroupName(ldapGroupName);
}

public void setCustomerID(long customerId) {
	this.persistentValueObject.setCustomerID(new Long(customerId));
}

public void setCustomerName(String customerName){
	this.persistentValueObject.setCustomerName(customerName);
}


}
