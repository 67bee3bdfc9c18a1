/*
 * Derives the admin and schema SQL script paths for an install from a database vendor and an
 * application name, both passed through the wizard's string resolver. execute maps the vendor to a
 * file suffix and uses getAppSuffix to map the application to a script prefix. It builds names
 * such as inv_ora_admin.sql, then prefixes them with the admin and schema subdirectories of the
 * SQL parent directory. The full paths replace the bare names in the script fields and are also
 * published as system properties keyed by the application name, so later steps can read them.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.File;

public class CMIGetSqlScriptName extends WizardAction {
    private String rdbmsVendor = null;
    private String applicationName = null;
    private String schemaScript = null;
    private String adminScript = null;
    /**
     * Empty by default, so unless it is set, the subdirectory paths are resolved from "/admin" and
     * "/schema" alone.
     */
    private String parentDir = "";

    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-C06\n" + "(C)Copyright IBM Corp. 2001, 2002. " + 
         "All Rights Reserved.\nUS Government Users Restricted " + 
         "Rights - Use, duplication or\ndisclosure restricted by GSA ADP " + 
         "Schedule Contract with IBM Corp.\n\n";

    public void execute(WizardBeanEvent event) {
        String dbAdminSuffix = null;
        String dbSchemaSuffix = null;
        String appSuffix = null;

        // Matching below ignores case, and a null or unrecognised vendor matches no branch, which
        // leaves both database suffixes null.
        String sRdbmsVendor = resolveString(rdbmsVendor);
        String sApplicationName = resolveString(applicationName);

        //
        // Determine database/table creation scripts suffix for relational
        // database used
        //
        if ("DB2".equalsIgnoreCase(sRdbmsVendor)) {
            dbAdminSuffix = "db2";
            dbSchemaSuffix = "db2";
        } else if ("Oracle".equalsIgnoreCase(sRdbmsVendor)) {
            dbAdminSuffix = "ora";
            dbSchemaSuffix = "ora";
        } else if ("Sybase".equalsIgnoreCase(sRdbmsVendor)) {
            dbAdminSuffix = "syb";
            dbSchemaSuffix = "syb";
        } else if ("Informix".equalsIgnoreCase(sRdbmsVendor)) {
            dbAdminSuffix = "infx";
            dbSchemaSuffix = "infx";
        } else if ("MS_SQL".equalsIgnoreCase(sRdbmsVendor)) {
            dbAdminSuffix = "ms_sql";
            dbSchemaSuffix = "ms_sql";
        }

        //
        // Determine application scripts prefix for the application
        // installed
        //
        appSuffix = getAppSuffix(sApplicationName);

        // All three suffixes must be known; otherwise the script fields keep whatever they held
        // before, and that value is what gets prefixed below. Example: vendor "oracle" with
        // application "INV" gives inv_ora_admin.sql and inv_ora_schema.sql.
        if ((dbSchemaSuffix != null) && (dbAdminSuffix != null) &&
            (appSuffix != null)) {
            //
            // Set the admin and schema script names that are to be used
            //
            setAdminScript(appSuffix + '_' + dbAdminSuffix + "_admin.sql");
            setSchemaScript(appSuffix + '_' + dbSchemaSuffix + "_schema.sql");
        }

        //
        // set admin script to empty string if it is informix
        //

        if ("infx".equals(dbAdminSuffix))
            setAdminScript("");

        //
        // Prefix the script names with the admin and schema
        // subdirectories of parentDir
        //
        String adminscript = new String(FileUtils.
                                        canonizePath(resolveString(parentDir + 
                    "/admin")) + File.separator + 
                                        getAdminScript());
        String schemascript = new String(FileUtils.
                                         canonizePath(resolveString(parentDir + 
                    "/schema")) + File.separator + getSchemaScript());


        // From here on the fields hold full paths rather than bare names. With parentDir "/sql",
        // the admin path is the canonized form of /sql/admin, a separator, then inv_ora_admin.sql.
        // For Informix, whose admin name was blanked above, the admin path ends with the
        // separator.
        setAdminScript(adminscript);
        setSchemaScript(schemascript);

        //
        // store full path of the two scripts as system properties
        //
        String adminScriptKey =
            sApplicationName + "_Admin.fileName";
        // Keys use the resolved application name, for example "INV_Admin.fileName" and
        // "INV_Schema.fileName", so each application gets its own entries and a rerun for the same
        // one overwrites them.
        String schemaScriptKey =
            sApplicationName + "_Schema.fileName";
        System.setProperty(adminScriptKey, adminscript);
        System.setProperty(schemaScriptKey, schemascript);
    }

    public String getRdbmsVendor() {
        return rdbmsVendor;
    }

    public void setRdbmsVendor(String vendor) {
        rdbmsVendor = vendor;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String name) {
        applicationName = name;
    }

    public String getSqlParentDirectory() {
        return parentDir;
    }

    /**
     * Read by execute, which appends "/admin" or "/schema" before resolving, so placeholders in
     * this directory are resolved as well.
     */
    public void setSqlParentDirectory(String dir) {
        parentDir = dir;
    }

    public String getSchemaScript() {
        return schemaScript;
    }

    public void setSchemaScript(String script) {
        schemaScript = script;
    }

    public String getAdminScript() {
        return adminScript;
    }

    public void setAdminScript(String script) {
        adminScript = script;
    }

    /**
     * Looks up the script prefix ignoring case; the prefix need not match the name, since "APM"
     * gives "plans", "CM4OS" gives "pristine" and "TYPICAL" gives "cm". Any unlisted or null name
     * returns null, which stops execute from setting script names.
     */
    private String getAppSuffix(String appName) {
        String appSuffix = null;

        if ("MDIST2".equalsIgnoreCase(appName)) {
            appSuffix = "mdist";
        } else if ("INV".equalsIgnoreCase(appName)) {
            appSuffix = "inv";
        } else if ("APM".equalsIgnoreCase(appName)) {
            appSuffix = "plans";
        } else if ("CCM".equalsIgnoreCase(appName)) {
            appSuffix = "ccm";
        } else if ("TRM".equalsIgnoreCase(appName)) {
            appSuffix = "trm";
        } else if ("CM4OS".equalsIgnoreCase(appName)) {
            appSuffix = "pristine";
        } else if ("TYPICAL".equalsIgnoreCase(appName)) {
            appSuffix = "cm";
        }

        return appSuffix;
    }

    public void build(WizardBuilderSupport support) {
        super.build(support);
    } // build
} // class
