/*
 * Holds the default English texts for the keys of the Framework server panels, covering user,
 * database, RIM and LDAP fields, as a ListResourceBundle resolved by its fully qualified class
 * name.
 */
package com.syrerio.cmismp.wizard.panels;

import java.util.ListResourceBundle;

/**
 * Java locale-specific strings of the Framework server panels
 */
public class TMFServerNLSResources extends ListResourceBundle
{
    /**
     * Keys such as BROWSE and WININFO_BrowserTitle also appear in the common bundle. Each bundle
     * is looked up on its own, so the text shown depends on which bundle the caller loads.
     */
    private static final Object[][] contents =
    {
        { "User_Noadmin", "User noadmin" },
        { "CMW2010E", "CMW2010E" },
        { "APMUSER_Title", "Apmuser title" },
        { "USER_NAME", "USER NAME" },
        { "PASSWORD", "Password" },
        { "RDBMS_PATH", "Rdbms PATH" },
        { "INSTANCE_DB2", "Instance DB2" },
        { "DB_SCHEMA_ADMIN", "DB schema admin" },
        { "DB_ADMIN_PASSWORD", "DB admin password" },
        { "RIM_USER_NAME", "RIM USER NAME" },
        { "RIM_PASSWORD", "RIM password" },
        { "RDBMS_SERVER", "Rdbms server" },
        { "DB_TYPE", "DB TYPE" },
        { "LDAPINFO_Title", "Ldapinfo title" },
        { "LDAP_Server", "LDAP server" },
        { "LDAP_Info", "LDAP info" },
        { "LDAP_NamingContext", "LDAP naming context" },
        { "LDAPINFO_LdapExists", "Ldapinfo ldap exists" },
        { "LDAPINFO_LdapNotExists", "Ldapinfo ldap not exists" },
        { "LDAP_Password", "LDAP password" },
        { "DB_CLI_INTERP_LOCATION", "DB CLI interp location" },
        { "RDBMSSelection_Option0", "Rdbmsselection Option0" },
        { "RDBMSSelection_Option1", "Rdbmsselection Option1" },
        { "RDBMSSelection_Option2", "Rdbmsselection Option2" },
        { "BROWSE", "Browse" },
        { "WININFO_BrowserTitle", "Wininfo browser title" },
        { "DB_NAME", "DB NAME" },
        { "RIMAPMINFO_Title", "Rimapminfo title" },
        { "RIMCCMINFO_Title", "Rimccminfo title" },
        { "RIMMD2INFO_Title", "RIMMD2INFO title" },
        { "RIMINVINFO_Title", "Riminvinfo title" },
        { "RIMCM4OSINFO_Title", "RIMCM4OSINFO title" },
        { "RIM_NAME", "RIM NAME" },
        { "DB_ADMIN_NAME", "DB admin NAME" },
        { "DB2", "DB2" },
        { "Win_Drive_No_Ntfs", "Win drive no ntfs" }
    };

    /**
     * The base class builds its key table from this array the first time a key is requested.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
