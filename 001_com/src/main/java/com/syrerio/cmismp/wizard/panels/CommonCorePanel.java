/*
 * Base class for the installer panels: a validation hook, bundle lookup with fallback to the key,
 * a shared status logger and registration of helper classes with the builder. Interactive runs
 * validate in queryExit; silent runs, where there is no user interface, validate in execute and
 * end the process with code 1005 on failure. logEntry and deleteEntry go through a static
 * CommonStatusLogger, which queryEnter sets again from the singleton. Subclasses override
 * validateFields and may replace coreBundle.
 */
package com.syrerio.cmismp.wizard.panels;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.util.ResourceBundle;

/**
 * The public class for Common Core panel.
 */
public class CommonCorePanel extends WizardPanel {
    public static final String CR = "Licensed Materials - Property of Acme\n5724-C06\n(C)Copyright Acme Inc. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";

    private String panelTitle = "";

    public void execute(WizardBeanEvent event) {
        this.logEvent(this, "dbg", "CommonCorePanel: execute() entry");
        // Without a user interface, a failed validation stops the installer
        if (event.getUserInterface() == null) {
            // Passing true tells validateFields that no user is present, so it logs errors instead
            // of showing dialogs.
            if (!this.validateFields(true)) {
                try {
                    Class cls = commonNlsClass;
                    if (cls == null) {
                        try {
                            cls = Class.forName("com.syrerio.cmismp.wizard.panels.CommonNLSResources");
                        }
                        catch (ClassNotFoundException e) {
                            throw new NoClassDefFoundError(e.getMessage());
                        }
                        commonNlsClass = cls;
                    }
                    ResourceBundle bundle = ResourceBundle.getBundle(cls.getName());
                    this.logEvent(this, "err", bundle.getString("ERROR_SilentFailed"));
                }
                catch (Throwable t) {
                    this.logEvent(this, "err", "CMW0007E Silent Installation Failed. Installer Stopped.");
                    this.logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(t));
                }
                // Ends the wizard with 1005 and then the JVM with the same code, so no later panel
                // runs.
                this.getWizard().exit(1005);
                System.exit(1005);
            }
        }
        this.logEvent(this, "dbg", "CommonCorePanel: execute() exit");
    }

    public boolean queryExit(WizardBeanEvent event) {
        this.logEvent(this, "dbg", "CommonCorePanel: queryExit() entry");
        // Returning false keeps the wizard on this panel.
        return this.validateFields(false);
    }

    public boolean queryEnter(WizardBeanEvent event) {
        this.logEvent(this, "dbg", "CommonCorePanel: queryEnter() entry");
        // Sets the static logger, which all panels share, to the current singleton each time any
        // panel is entered.
        statusLogger = CommonStatusLogger.getInstance();
        return super.queryEnter(event);
    }

    /**
     * Default hook that accepts every value; subclasses supply the real checks.
     */
    protected boolean validateFields(boolean prSilent) {
        this.logEvent(this, "dbg", "CommonCorePanel: validateFileds() entry");
        return true;
    }

    /**
     * Null until getCoreBundle loads the common bundle or a subclass sets its own, which getString
     * then uses.
     */
    protected ResourceBundle coreBundle = null;

    public ResourceBundle getCoreBundle() {
        if (this.coreBundle == null) {
            Class cls = commonNlsClass;
            if (cls == null) {
                try {
                    cls = Class.forName("com.syrerio.cmismp.wizard.panels.CommonNLSResources");
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                commonNlsClass = cls;
            }
            this.coreBundle = ResourceBundle.getBundle(cls.getName());
        }
        return this.coreBundle;
    }

    /**
     * Falls back to the key itself on any failure, e.g. a missing key BROWSE comes back as
     * "BROWSE", and the error is logged at debug level.
     */
    protected String getString(String key) {
        String resolvedString = key;
        try {
            resolvedString = this.getCoreBundle().getString(key);
        }
        catch (Throwable t) {
            resolvedString = key;
            this.logEvent(this, "dbg", t);
        }

        return resolvedString;
    }

    /**
     * Created when the class loads and shared by every panel; logEntry and deleteEntry both act on
     * it.
     */
    private static CommonStatusLogger statusLogger = CommonStatusLogger.getInstance();
    static Class commonNlsClass;
    static Class swingImplClass;
    static Class cmValidatorClass;
    static Class parmSetClass;
    static Class parmDefaultsClass;
    static Class statusLoggerClass;
    static Class statusLoggerObjectClass;

    protected void logEntry(String key, String message) {
        // Adds the message under the given key with null as the third argument, and also writes it
        // to the debug log.
        statusLogger.add(key, message, null);
        this.logEvent(this, "dbg", message);
    }

    protected void deleteEntry(String key) {
        statusLogger.deleteEntry(key);
    }

    /**
     * Registers the view class, the common bundle and the util and logger classes with the
     * builder, each looked up by name the first time. The first failure stops the classes after it
     * from being registered and is logged to the support object.
     */
    public void build(WizardBuilderSupport support) {

        try {
            super.build(support);
            Class swingCls = swingImplClass;
            if (swingCls == null) {
                try {
                    swingCls = Class.forName("com.syrerio.cmismp.wizard.panels.CommonCorePanelSwingImpl");
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                swingImplClass = swingCls;
            }
            support.putClass(swingCls.getName());
            Class nlsCls = commonNlsClass;
            if (nlsCls == null) {
                try {
                    nlsCls = Class.forName("com.syrerio.cmismp.wizard.panels.CommonNLSResources");
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                commonNlsClass = nlsCls;
            }
            support.putClass(nlsCls.getName());
            Class validatorCls = cmValidatorClass;
            if (validatorCls == null) {
                try {
                    validatorCls = Class.forName("com.syrerio.cmismp.util.CMValidator");
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                cmValidatorClass = validatorCls;
            }
            support.putClass(validatorCls.getName());
            Class parmSetCls = parmSetClass;
            if (parmSetCls == null) {
                try {
                    parmSetCls = Class.forName("com.syrerio.cmismp.util.ParmSet");
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                parmSetClass = parmSetCls;
            }
            support.putClass(parmSetCls.getName());
            Class parmDefaultsCls = parmDefaultsClass;
            if (parmDefaultsCls == null) {
                try {
                    parmDefaultsCls = Class.forName("com.syrerio.cmismp.util.ParmDefaults");
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                parmDefaultsClass = parmDefaultsCls;
            }
            support.putClass(parmDefaultsCls.getName());
            Class loggerCls = statusLoggerClass;
            if (loggerCls == null) {
                try {
                    loggerCls = Class.forName("com.syrerio.cmismp.wizard.panels.CommonStatusLogger");
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                statusLoggerClass = loggerCls;
            }
            support.putClass(loggerCls.getName());
            Class loggerObjectCls = statusLoggerObjectClass;
            if (loggerObjectCls == null) {
                try {
                    loggerObjectCls = Class.forName("com.syrerio.cmismp.wizard.panels.CommonStatusLoggerObject");
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                statusLoggerObjectClass = loggerObjectCls;
            }
            support.putClass(loggerObjectCls.getName());
        }
        catch (Throwable t) {
            support.logEvent(this, "err", t);
        }
    }

    /**
     * Starts as "" and becomes the first line of the summary written by logSummary.
     */
    public String getPanelTitle() {
        return this.panelTitle;
    }

    public void setPanelTitle(String panTitle) {
        this.panelTitle = panTitle;
    }
}
