package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.util.Locale;

/**
 * Maps role oids to localized display names and cannot be instantiated.
 */
final public class UserRoleDisplay {
    
    static final String COPYRIGHT =
        "(C) Copyright Example Vendor 2001-2005. All rights reserved.";
    private UserRoleDisplay () {
        
    }
    public final static String getLocalizedUserRole(long roleOid, 
                                                    Locale locale) {
        String key = null;

		// The oid is cast to int, so a value beyond the int range wraps before matching. Oids 3, 5
		// and any other unlisted value fall to "undefinedRole".
		switch ((int) roleOid) {
			//	super administrator role
			case 1:
				key = "superAdministratorRole";
				break;

			//	administrator role
			case 2:
				key = "administratorRole";
				break;

			//	software resource manager role
			case 4:
				key = "softwareResourceManagerRole";
				break;

			//	Procurement licensing manager role
			case 7:
				key = "procurementLicensingManagerRole";
				break;

			case 6 :
				key = "systemResourceManagerRole";
				break;
			//	undefined role
			default:
				key = "undefinedRole";
				break;
		}

		return DisplayNamesBundle.getStringFromBundle(locale,key);
    }
    
    /**
     * Returns the localized names of the given roles as a comma separated
     * string, in the user's locale language.
     * 
     * @param roleOids
     * @param locale
     * @return
     */
    
    public static final String getLocalizedUserRoles(long[] roleOids, Locale locale) {
        // Example: {1, 2} gives the two names joined by ", "; an empty array gives "".
        StringBuffer roles = new StringBuffer();
        for (int i = 0; i < roleOids.length; i++) {
            roles.append(getLocalizedUserRole(roleOids[i], locale));
            // A separator goes only between names, never after the last one.
            if (i < roleOids.length - 1 )
                roles.append(", ");
        }
        return roles.toString();
    }
}
