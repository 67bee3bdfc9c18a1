/*
 * Holds one session's profile: the chosen customer, its registration code, role ids, four privacy
 * flags and a set of action keys. getInstance looks it up in the session under USER_PROFILE and
 * creates it if missing, so every caller using the same session shares one instance. The
 * entitlement controllers fill it when an operation context is assigned, and checkEntitlement
 * reads the keys through getValue.
 */
package com.ibm.it.rome.slm.access.entitlement;

import com.ibm.it.rome.common.access.UserSession;

/**
 * This class contains information about the user profile
 */
public class UserProfile{
	/**
	 * customerName starts empty, while registrationCode stays null until setServerRegistrationCode
	 * is called.
	 */
	private String customerName = "", registrationCode;
	private long customerId = 0, roleIds[] = {};
	private boolean hideHostInv = false, hideHost = false, hideUser = false, hideGroup = false;
	private String [] keys = {};
	public static final String USER_PROFILE = "USER_PROFILE";

	/**
	 * Types of privacy policies
	 */
	 
	public final static int SW_USAGE_SHOW_USER_INFO = 1;
	public final static int SW_USAGE_SHOW_COMPUTER_INFO = 2;
	public final static int SW_USAGE_SHOW_GROUP_INFO = 3;
	public final static int SW_INSTALL_SHOW_COMPUTER_INFO = 4;
	
	/**
	 * Available role_id
	 */
	public final static int ROLE_ID_ROOT = 1;
	public final static int ROLE_ID_ADMINISTRATOR = 2;
	public final static int ROLE_ID_PROCUREMENT_MANAGER = 3;
	public final static int ROLE_ID_SOFTWARE_RESOURCES_MANAGER = 4;
	public final static int ROLE_ID_LICENSE_ADMINISTRATOR = 5;
	public final static int ROLE_ID_SYSTEM_RESOURCES_MANAGER  = 6;
	public final static int ROLE_ID_PROCUREMENT_LICENSING_MANAGER = 7;
	
	 /**
	 * This method is the static factory method.
	 *
	 * @return the UserProfile stored in the session, created if missing
	 */
	public final static UserProfile getInstance(UserSession session){
		UserProfile userProfile = (UserProfile)session.getAttribute(USER_PROFILE);

		if (userProfile == null){
			userProfile = new UserProfile();
			// Storing the new instance means later calls with this session return the same object,
			// so setters change the session-wide profile.
			session.setAttribute(USER_PROFILE,userProfile);
		}

		return userProfile;
	}

	public long getCustomerId(){
		return customerId;
	}

	public String getServerRegistrationCode(){
		return registrationCode;
	}

	public String getCustomerName(){
		return customerName;
	}

	public long[] getRoleIds(){
		return roleIds;
	}

	public void setCustomerId(long customerId){
		this.customerId = customerId;
	}

	public void setServerRegistrationCode(String serverRegistrationCode){
		this.registrationCode = serverRegistrationCode;
	}

	public void setCustomerName(String customerName){
		this.customerName = customerName;
	}

	public void setRoleIds(long[] roleIds){
		this.roleIds = roleIds;
	}

	/**
	 * An unknown rightName falls through the switch, and no flag changes.
	 */
	public void setPrivacyPolicyRight(int rightName, boolean value){
		switch (rightName) {
			case SW_USAGE_SHOW_USER_INFO: hideUser = value; break;
			case SW_USAGE_SHOW_COMPUTER_INFO:hideHost = value; break;
			case SW_USAGE_SHOW_GROUP_INFO:hideGroup = value; break;
			case SW_INSTALL_SHOW_COMPUTER_INFO:hideHostInv = value; break;
		}
	}

	public boolean getPrivacyPolicyRight(int rightName){

		switch (rightName) {
			case SW_USAGE_SHOW_USER_INFO: return hideUser;
			case SW_USAGE_SHOW_COMPUTER_INFO: return hideHost;
			case SW_USAGE_SHOW_GROUP_INFO: return hideGroup;
			case SW_INSTALL_SHOW_COMPUTER_INFO: return hideHostInv;
			// Unknown right names read as false.
			default: return false;
		}
	}

	private UserProfile() {}

	/**
	 * Returns "" when keyName is among the keys and null otherwise; for keys {"a"}, getValue("a")
	 * is "", and checkEntitlement then refuses action "a", while any unlisted action passes.
	 */
	public String getValue(String keyName){
		for (int i=0; i<keys.length; i++){
			if (keys[i].equals(keyName))
				return "";
		}
		return null;
	}

	public void setKeys (String keys[]){
		/* keeps a copy of the given array */
		this.keys = new String[keys.length];
		// A null argument fails at keys.length before the field is assigned, so the previous keys
		// remain.
		System.arraycopy(keys, 0, this.keys, 0, keys.length);
	}
}
