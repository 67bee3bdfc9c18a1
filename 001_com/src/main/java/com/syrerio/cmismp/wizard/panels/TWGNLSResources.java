/*
 * Holds the default English texts for the keys of the Web Gateway panels, covering ports, access
 * manager, database and server fields, as a ListResourceBundle.
 */
package com.syrerio.cmismp.wizard.panels;

import java.util.ListResourceBundle;

/**
 * Java locale-specific strings of the Web Gateway panels
 */
public class TWGNLSResources extends ListResourceBundle
{
    /**
     * TRUE and FALSE here are plain string keys whose values are display texts. A key not listed
     * here falls back to a base bundle of the same name if one exists; otherwise it throws
     * MissingResourceException.
     */
    private static final Object[][] contents =
    {
        { "DESTINATION_DIRECTORY", "Destination directory" },
        { "GATEWAY_PORT", "Gateway PORT" },
        { "ENDPOINT_PORT", "Endpoint PORT" },
        { "ENDPOINT_OPTIONS", "Endpoint options" },
        { "TMAINFO_Title", "Tmainfo title" },
        { "BROWSE", "Browse" },
        { "WININFO_BrowserTitle", "Wininfo browser title" },
        { "WEB_GATEWAY_WSEAL_Title", "WEB gateway wseal title" },
        { "ENABLED", "Enabled" },
        { "TRUE", "TRUE" },
        { "HOST_NAME", "HOST NAME" },
        { "JNCT_POINT", "JNCT point" },
        { "ACCESS_MGR_CONFIG_FILE", "Access MGR config FILE" },
        { "ACCESS_MGR_USERID", "Access MGR userid" },
        { "PORT_JARS_HOME", "PORT JARS HOME" },
        { "WEBSEAL_PROT", "Webseal PROT" },
        { "WEBSEAL_PORT", "Webseal PORT" },
        { "FALSE", "False" },
        { "BROWSE_dbs", "Browse dbs" },
        { "PASSWORD", "Password" },
        { "DB2_HOME", "DB2 HOME" },
        { "DB_ADMIN_NAME", "DB admin NAME" },
        { "DB_ADMIN_PASSWORD", "DB admin password" },
        { "INSTANCE_DB2", "Instance DB2" },
        { "INST_DB_USERID", "INST DB userid" },
        { "INST_DB_USERPWD", "INST DB userpwd" },
        { "WEB_GATEWAY_DATABASE_Title", "WEB gateway database title" },
        { "BROWSE_dtb", "Browse dtb" },
        { "WAS_HOME", "Application server home" },
        { "HTTP_SERVER_HOME", "HTTP server HOME" },
        { "CLUSTER_ENV", "Cluster ENV" },
        { "WEB_GATEWAY_SERVER_Title", "WEB gateway server title" },
        { "DB_PORT", "DB PORT" },
        { "WEB_GATEWAY_DB_Title", "WEB gateway DB title" }
    };

    /**
     * ListResourceBundle turns this array into its lookup table on first use. Changes to the rows
     * therefore take effect only when a new bundle instance loads.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
