/*
 * Moves settings from an older configuration tree into a newer one, for either the admin component
 * or the runtime component. executeCmd picks the branch by a case-insensitive match on the
 * component field. migrateAdmin or migrateRuntime then builds each old and new file path by
 * appending a fixed relative directory to conf21Path and conf22Path. Each properties file goes
 * through its own migrator, which migrates and then stores, and runtime also copies
 * unknown.properties across. The steps run in a fixed order, and the first failure throws a
 * ProductException that leaves later files untouched.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.upgrade.CommunicationConfigurationMigrator;
import com.ibm.it.rome.slm.install.util.upgrade.LogConfigurationMigrator;
import com.ibm.it.rome.slm.install.util.upgrade.SystemConfigurationMigrator;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

/**
 * Migrates the configuration files of the admin or runtime component from
 * the old configuration directory to the new one.
 */
public class ConfigurationMigratorProductAction
        extends CommonProductAction implements Executable {

    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved."; //$NON-NLS-1$

    private StringBuffer stdOut = new StringBuffer();

    private StringBuffer stdErr = new StringBuffer();

    /**
     * Component names are compared with equalsIgnoreCase, so "Admin" or "RUNTIME" also select a
     * branch.
     */
    private final String ADMIN_COMPONENT = "admin";

    private final String RUNTIME_COMPONENT = "runtime";

    private final String SYSTEM_PROPERTY = "system.properties";

    private final String LOG_PROPERTY = "log.properties";

    private final String COMMUNICATION_PROPERTY = "communication.properties";

    private final String UNKNOWN_PROPERTY = "unknown.properties";

    /**
     * Defaults to admin, so an action with no component set migrates the admin files.
     */
    private String component = ADMIN_COMPONENT;

    /**
     * Root of the old tree. With the empty default, the derived paths start at "/admin/..." or
     * "/runtime/...".
     */
    private String conf21Path = "";

    private String conf22Path = "";

    /*
     * (non-Javadoc)
     * 
     * @see com.installshield.product.ProductBeanSupport#build(com.installshield.product.ProductBuilderSupport)
     */
    public void build(ProductBuilderSupport support) {
        super.build(support);
        Class exceptionHelperClass;
        try {
            // Passes ExceptionHelper's class name to the builder, since the catch blocks depend on
            // it; a failure is only logged.
            exceptionHelperClass = ExceptionHelper.class;
            support.putClass(exceptionHelperClass.getName());

        } catch (Exception e) {
            logEvent(this, "err", ExceptionHelper
                    .convertStackTraceToString(e));
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.installshield.product.ProductAction#install(com.installshield.product.ProductActionSupport)
     */
    public void install(ProductActionSupport installSupport)
            throws ProductException {

        logEvent(this, "dbg", "Enter install"); //$NON-NLS-1$
        // A ProductException from the migration escapes install unchanged and stops this step.
        executeCmd();
        logEvent(this, "dbg", "Exit install"); //$NON-NLS-1$

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.installshield.product.ProductAction#uninstall(com.installshield.product.ProductActionSupport)
     */
    public void uninstall(ProductActionSupport uninstallSupport)
            throws ProductException {
    }

    /**
     * Return code from execution
     * 
     * @return int
     */
    public int exec() {
        // The return code is 0 on success and 8 when executeCmd throws, including for an unknown
        // component.
        final int MSG_EXIT_CMD = 8;

        logEvent(this, "dbg", "Entering exec");

        int rc = 0;

        try {
            executeCmd();
            // executeCmd has just replaced both buffers and none of the migration steps write to
            // them, so stdOut holds only this status line and stdErr stays empty.
            stdOut.append("\n" + getString("MESSAGE_command_complete")); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (Exception e) {
            rc = MSG_EXIT_CMD;
            stdOut.append("\n" + getString("ERROR_command_failed")); //$NON-NLS-1$ //$NON-NLS-2$
        } finally {
            logEvent(this, "dbg", "Exit exec");
        }

        return rc;
    }

    /**
     * Migrates the configuration of the selected component.
     */
    private void executeCmd() throws ProductException {
        logEvent(this, "msg2", "Start executeCmd()"); //$NON-NLS-1$

        stdErr = new StringBuffer();
        stdOut = new StringBuffer();

        // Any value other than admin or runtime, in any case, raises ProductException 601 naming
        // the value. A null component throws NullPointerException here, which exec also maps to 8.
        if (component.equalsIgnoreCase(ADMIN_COMPONENT)) {
            logEvent(this, "msg2", "Admin component to be migrated"); //$NON-NLS-1$
            migrateAdmin();
        } else if (component.equalsIgnoreCase(RUNTIME_COMPONENT)) {
            logEvent(this, "msg2", "Runtime component to be migrated"); //$NON-NLS-1$
            migrateRuntime();
        } else {
            throw new ProductException(601, "No supported component to be migrated " + component); //$NON-NLS-1$
        }

        logEvent(this, "msg2", "Start executeCmd()"); //$NON-NLS-1$
    }

    private void migrateAdmin() throws ProductException {

        // Example: with conf21Path "/opt/old" and conf22Path "/opt/new", system.properties moves
        // from
        // "/opt/old/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/system.properties"
        // to the same relative path under "/opt/new". The paths are plain concatenation, so a root
        // ending in a slash yields a double slash.
        String relCnfPath = "/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/";

        String oldConfDir = conf21Path + relCnfPath;

        String newConfDir = conf22Path + relCnfPath;

        // System File
        systemConfMigration(oldConfDir + SYSTEM_PROPERTY, newConfDir
                + SYSTEM_PROPERTY, "admin");

        // Log configuration
        logConfMigration(oldConfDir + LOG_PROPERTY, newConfDir + LOG_PROPERTY);

    }

    private void migrateRuntime() throws ProductException {

        // Runtime migrates the same two files as admin, plus communication.properties and
        // unknown.properties, all from its own web-module directory.
        String relCnfPath = "/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/";

        String oldConfDir = conf21Path + relCnfPath;

        String newConfDir = conf22Path + relCnfPath;

        // System File
        systemConfMigration(oldConfDir + SYSTEM_PROPERTY, newConfDir
                + SYSTEM_PROPERTY, "runtime");

        // Log configuration
        logConfMigration(oldConfDir + LOG_PROPERTY, newConfDir + LOG_PROPERTY);

        // Communication configuration
        communicationConfMigration(oldConfDir + COMMUNICATION_PROPERTY,
                newConfDir + COMMUNICATION_PROPERTY);

        // Unknown file: the old one overwrites the new one.
        String oldUnknown = oldConfDir + UNKNOWN_PROPERTY;

        // unknown.properties is copied rather than migrated, and overwrite is set, so the old file
        // replaces any new one. When the old file is absent, nothing happens and no error is
        // raised.
        String newUnknown = newConfDir + UNKNOWN_PROPERTY;

        FileService service = ServiceProvider.getFileService();

        try {
            if (service.fileExists(oldUnknown)) {
                service.copyFile(oldUnknown, newUnknown, true);
            }
        } catch (Throwable e) {
            // A failure of the existence check or of the copy becomes ProductException 601. By
            // then the three properties migrations before it have already been stored and stay in
            // place.
            logEvent(this, "err", ExceptionHelper
                    .convertStackTraceToString(e));

            throw new ProductException(601,
                    "Error overwriting unkown properties");

        }
    }

    private void logConfMigration(String oldConf, String newConf)
            throws ProductException {
        logEvent(this, "dbg", "Old log.properties location: " + oldConf); //$NON-NLS-1$

        logEvent(this, "dbg", "New log.properties location: " + newConf); //$NON-NLS-1$

        try {
            // migrateConfiguration runs before storeNewConfiguration. Any Throwable from
            // construction or from either call, including an Error, is logged and rethrown as
            // ProductException 601, so later files are skipped.
            LogConfigurationMigrator logConfigurationMigrator = new LogConfigurationMigrator(
                    oldConf, newConf);
            logConfigurationMigrator.migrateConfiguration();
            logConfigurationMigrator.storeNewConfiguration();
        } catch (Throwable e) {
            logEvent(this, "err", ExceptionHelper
                    .convertStackTraceToString(e));

            ProductException pe = new ProductException(601,
                    "Exception Migrating log.properties");

            throw pe;
        }
    }

    private void systemConfMigration(String oldConf, String newConf,
            String component) throws ProductException {
        logEvent(this, "dbg", "Old sys.properties location: " + oldConf); //$NON-NLS-1$

        logEvent(this, "dbg", "New sys.properties location: " + newConf); //$NON-NLS-1$

        try {
            // The component parameter hides the field of the same name. The two callers pass the
            // literal "admin" or "runtime" rather than the field's value.
            SystemConfigurationMigrator systemConfigurationMigrator = new SystemConfigurationMigrator(
                    oldConf, newConf, component);
            systemConfigurationMigrator.migrateConfiguration();
            systemConfigurationMigrator.storeNewConfiguration();
        } catch (Throwable e) {
            logEvent(this, "err", ExceptionHelper
                    .convertStackTraceToString(e));

            ProductException pe = new ProductException(601,
                    "Exception Migrating sys.properties");

            throw pe;
        }
    }

    private void communicationConfMigration(String oldConf, String newConf)
            throws ProductException {
        logEvent(this, "dbg",
                "Old communication.properties location: " + oldConf); //$NON-NLS-1$

        logEvent(this, "dbg",
                "New communication.properties location: " + newConf); //$NON-NLS-1$

        try {
            // Only migrateRuntime calls this, so an admin migration never touches
            // communication.properties.
            CommunicationConfigurationMigrator communicationConfigurationMigrator = new CommunicationConfigurationMigrator(
                    oldConf, newConf);
            communicationConfigurationMigrator.migrateConfiguration();
            communicationConfigurationMigrator.storeNewConfiguration();
        } catch (Throwable e) {
            logEvent(this, "err", ExceptionHelper
                    .convertStackTraceToString(e));

            ProductException pe = new ProductException(601,
                    "Exception Migrating com.properties");

            throw pe;
        }
    }

    /**
     * @return Returns the component.
     */
    public String getComponent() {
        return component;
    }

    /**
     * @param component
     *            The component to set.
     */
    public void setComponent(String component) {
        // Read by executeCmd on each run; set it before install or exec.
        this.component = component;
    }

    /**
     * @return Returns the conf21Path.
     */
    public String getConf21Path() {
        return conf21Path;
    }

    /**
     * @return Returns the conf22Path.
     */
    public String getConf22Path() {
        return conf22Path;
    }

    /**
     * @param conf21Path
     *            The conf21Path to set.
     */
    public void setConf21Path(String conf21Path) {
        // Best given without a trailing slash, since each relative directory already starts with
        // one.
        this.conf21Path = conf21Path;
    }

    /**
     * @param conf22Path
     *            The conf22Path to set.
     */
    public void setConf22Path(String conf22Path) {
        this.conf22Path = conf22Path;
    }

}
