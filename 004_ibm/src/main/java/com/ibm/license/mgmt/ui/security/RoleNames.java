package com.ibm.license.mgmt.ui.security;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Interface storing the names of the roles recognized by the application.
 * 
 */
public interface RoleNames
{
    /**
     * Copyright info.
     */
    public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
    /**
     * The virtual role owning all authenticated users.
     */
    public static final String VIRTUAL_ROLE_ALL_AUTHENTICATED_USERS = "all_authenticated_users";

    /**
     * The virtual role owning all authenticated LMT users.
     */
    public static final String VIRTUAL_ROLE_ALL_AUTHENTICATED_LMT_USERS = "all_authenticated_lmt_users";
    
    /**
     * Software asset manager role.
     */
    public static final String ROLE_SOFTWARE_ASSET_MANAGER = "softwareassetmanager";

    /**
     * Software inventory role.
     */
    public static final String ROLE_SOFTWARE_INVENTORY = "inventoryadministrator";

    /**
     * The application administrator role.
     */
    public static final String ROLE_APPLICATION_ADMINISTRATOR = "administrator";  
}
