/*
 * Wizard panel bean that holds LDAP connection settings (server, user name, password, naming
 * context) and two flags: whether LDAP exists and whether to configure it. queryEnter and execute
 * load the TMFServerNLSResources bundle. execute also expands the string fields with resolveString
 * and publishes them as QRY.* system properties. validateFields requires server, user name and
 * naming context only when both flags are true. On exit the panel logs a summary under its class
 * name and republishes the properties.
 */
package com.syrerio.cmismp.wizard.panels;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.util.CMValidator;

import java.util.ResourceBundle;

public class CMILdapInfoPanel extends CommonCorePanel
{
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-C06\n" + 
    "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" + 
    "US Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Both flags must be true before validateFields demands values. ldapExists alone chooses which
     * summary logSummary writes.
     */
    private boolean ldapExists;
    private boolean configureLdap;
    private String server;
    private String userName;
    private String password;
    private String namingContext;
    /**
     * Each userSpecified setter also calls the matching public setter, so the bound field changes
     * and propertyChanged fires along with it.
     */
    private String userSpecifiedServer;
    private String userSpecifiedUserName;
    private String userSpecifiedPassword;
    private String userSpecifiedNamingContext;

    public CMILdapInfoPanel()
    {
        ldapExists = false;
        configureLdap = false;
        server = null;
        userName = null;
        password = null;
        namingContext = null;
        userSpecifiedServer = null;
        userSpecifiedUserName = null;
        userSpecifiedPassword = null;
        userSpecifiedNamingContext = null;
    }

    public boolean getLdapExists()
    {
        return this.ldapExists;
    }

    /**
     * Unlike the string setters, this setter does not call propertyChanged.
     */
    public void setLdapExists(boolean ldapExists)
    {
        this.ldapExists = ldapExists;
    }

    public String getServer()
    {
        return this.server;
    }

    public void setServer(String server)
    {
        this.server = server;
        propertyChanged("server");
    }

    public String getUserName()
    {
        return this.userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
        propertyChanged("userName");
    }

    public String getPassword()
    {
        return this.password;
    }

    public void setPassword(String password)
    {
        this.password = password;
        propertyChanged("password");
    }

    public String getNamingContext()
    {
        return this.namingContext;
    }

    public void setNamingContext(String namingContext)
    {
        this.namingContext = namingContext;
        propertyChanged("namingContext");
    }

    protected void setUserSpecifiedServer(String userSpecifiedServer)
    {
        this.userSpecifiedServer = userSpecifiedServer;

        setServer(userSpecifiedServer);
    }

    protected String getUserSpecifiedServer()
    {
        return this.userSpecifiedServer;
    }

    protected void setUserSpecifiedUserName(String userSpecifiedUserName)
    {
        this.userSpecifiedUserName = userSpecifiedUserName;

        setUserName(userSpecifiedUserName);
    }

    protected String getUserSpecifiedUserName()
    {
        return this.userSpecifiedUserName;
    }

    protected void setUserSpecifiedPassword(String userSpecifiedPassword)
    {
        this.userSpecifiedPassword = userSpecifiedPassword;

        setPassword(userSpecifiedPassword);
    }

    protected String getUserSpecifiedPassword()
    {
        return this.userSpecifiedPassword;
    }

    protected void setUserSpecifiedNamingContext(String userSpecifiedNamingContext)
    {
        this.userSpecifiedNamingContext = userSpecifiedNamingContext;

        setNamingContext(userSpecifiedNamingContext);
    }

    protected String getUserSpecifiedNamingContext()
    {
        return this.userSpecifiedNamingContext;
    }

    // Lazily resolved TMFServerNLSResources class
    static Class resourcesClass;

    public boolean queryEnter(WizardBeanEvent evt)
    {
        logEvent(this, "dbg", "CMILdapInfoPanel: queryEnter() entry");
        // Resolves the resource class once and caches it in the static field. A missing class
        // surfaces as NoClassDefFoundError instead of a checked exception.
        Class resourceClass = resourcesClass;
        if (resourceClass == null) {
            try {
                resourceClass = resourcesClass = Class.forName("com.syrerio.cmismp.wizard.panels.TMFServerNLSResources");
            }
            catch (ClassNotFoundException cnf)
            {
                throw new NoClassDefFoundError(cnf.getMessage());
            }
        }
        // The bundle is loaded before super.queryEnter, so later getString calls read these
        // resources.
        this.coreBundle = ResourceBundle.getBundle(resourceClass.getName());

        return super.queryEnter(evt);
    }

    public boolean entered(WizardBeanEvent evt)
    {
        logEvent(this, "dbg", "CMILdapInfoPanel: entered() entry");
        // Uses the class name as the key, which is the same key logSummary passes to logEntry.
        deleteEntry(getClass().getName());
        return super.entered(evt);
    }

    public void exited(WizardBeanEvent evt)
    {
        logEvent(this, "dbg", "CMILdapInfoPanel: exited() entry");
        // Logs the values held on leaving and then sets the QRY properties again to match them.
        logSummary();
        fillJavaProps();
        super.exited(evt);
    }

    public boolean queryExit(WizardBeanEvent evt)
    {
        logEvent(this, "dbg", "CMILdapInfoPanel: queryExit() entry");
        return super.queryExit(evt);
    }

    public void execute(WizardBeanEvent evt)
    {
        logEvent(this, "dbg", "CMILdapInfoPanel: execute() entry");
        Class resourceClass = resourcesClass;
        if (resourceClass == null) {
            try {
                resourceClass = resourcesClass = Class.forName("com.syrerio.cmismp.wizard.panels.TMFServerNLSResources");
            }
            catch (ClassNotFoundException cnf)
            {
                throw new NoClassDefFoundError(cnf.getMessage());
            }
        }
        this.coreBundle = ResourceBundle.getBundle(resourceClass.getName());
        setPanelTitle(getString("LDAPINFO_Title"));
        // Each non-null field is replaced by its resolved value. Null fields stay null, and
        // fillJavaProps skips them.
        if (this.server != null)
          this.server = resolveString(this.server);
        if (this.userName != null)
          this.userName = resolveString(this.userName);
        if (this.password != null)
          this.password = resolveString(this.password);
        if (this.namingContext != null)
          this.namingContext = resolveString(this.namingContext);
        super.execute(evt);
        // The system properties are set between the two super.execute calls, so the second call
        // runs with the QRY values in place.
        fillJavaProps();
        super.execute(evt);
    }

    protected boolean validateFields(boolean silent)
    {
        logEvent(this, "dbg", "CMILdapInfoPanel: validateFields() entry");
        String msg = null;
        // Despite its name, errFound true means the fields passed. It is cleared at the first
        // missing value and returned as the result.
        boolean errFound = true;
        String fieldLabel = "";
        if (!(silent))
        {
            // Interactive runs resolve all four fields first, including fields that are null.
            this.server = resolveString(this.server);
            this.userName = resolveString(this.userName);
            this.password = resolveString(this.password);
            this.namingContext = resolveString(this.namingContext);
        }
        // Checks stop at the first missing value, in the order server, user name, naming context,
        // and the password is never checked. For example, with both flags true, a server set and
        // an empty user name, the message names LDAP_Info and the userName field is selected.
        if (this.ldapExists && isConfigureLdap()) {
            if (CMValidator.isNullString(this.server))
            {
                msg = CMValidator.makeMessage(getString("LDAP_Server"));
                errFound = false;
                fieldLabel = "server";
            }
            else if (CMValidator.isNullString(this.userName))
            {
                msg = CMValidator.makeMessage(getString("LDAP_Info"));
                errFound = false;
                fieldLabel = "userName";
            }
            else if (CMValidator.isNullString(this.namingContext))
            {
                msg = CMValidator.makeMessage(getString("LDAP_NamingContext"));
                errFound = false;
                fieldLabel = "namingContext";
            }
        }
        if (silent)
            logSummary();
        // Silent runs log the message as an error. Interactive runs show it in a dialog titled
        // with the wizard's title and select the field. Every failing branch sets fieldLabel, so
        // it is never empty here.
        if (errFound == false)
            if (silent)
            {
                logEvent(this, "err", msg);
            }
            else
            {
                logEvent(this, "dbg", msg);
                getWizard().getUI().displayUserMessage(getWizard().getTitle(), msg, 1);
                if (fieldLabel.compareTo("") != 0)
                    selectImplField(fieldLabel);
            }
        return errFound;
    }

    protected void logSummary()
    {
        // Builds the summary one line at a time, each line indented by three spaces. A null field
        // prints as "null", and the password is left out.
        String logMessage = new StringBuffer().append(getPanelTitle()).append('\n').toString();
        if (this.ldapExists) {
            logMessage = new StringBuffer().append(logMessage).append("   ").append(getString("LDAPINFO_LdapExists")).append('\n').toString();

            logMessage = new StringBuffer().append(logMessage).append("   ").append(getString("LDAP_Server")).append(" = ").append(this.server).append('\n').toString();

            logMessage = new StringBuffer().append(logMessage).append("   ").append(getString("LDAP_Info")).append(" = ").append(this.userName).append('\n').toString();

            logMessage = new StringBuffer().append(logMessage).append("   ").append(getString("LDAP_NamingContext")).append(" = ").append(this.namingContext).append('\n').toString();
        } else {
            logMessage = new StringBuffer().append(logMessage).append("   ").append(getString("LDAPINFO_LdapNotExists")).append('\n').toString();
        }

        logEntry(getClass().getName(), logMessage);
    }

    private void fillJavaProps()
    {
        // System.setProperty throws NullPointerException on a null value, so a field that is
        // still null is skipped.
        if (this.server != null)
            System.setProperty("QRY.server", this.server);
        if (this.userName != null)
            System.setProperty("QRY.userName", this.userName);
        if (this.password != null)
            System.setProperty("QRY.userPwd", this.password);
        if (this.namingContext != null)
            System.setProperty("QRY.namingContext", this.namingContext);
        // The ports are always 389 and 636, the standard LDAP and LDAPS ports, whatever the server
        // is. A property set by an earlier call keeps its old value when its field has since
        // become null.
        System.setProperty("QRY.serverPort", "389");
        System.setProperty("QRY.sslPort", "636");
        // Names the JDK's JNDI LDAP context factory as the provider.
        System.setProperty("QRY.ldapProvider", "com.sun.jndi.ldap.LdapCtxFactory");
    }

    /**
     * Any Throwable, including NoClassDefFoundError from the class lookup, is logged through
     * support instead of thrown, so build returns normally.
     */
    public void build(WizardBuilderSupport support)
    {
        try
        {
          super.build(support);
          Class resourceClass = resourcesClass;
          if (resourceClass == null) {
            try {
              resourceClass = resourcesClass = Class.forName("com.syrerio.cmismp.wizard.panels.TMFServerNLSResources");
            }
            catch (ClassNotFoundException cnf)
            {
              throw new NoClassDefFoundError(cnf.getMessage());
            }
          }
          // Hands the resource class name to the builder support with putClass.
          support.putClass(resourceClass.getName());
        }
        catch (Throwable t)
        {
          support.logEvent(this, "err", t);
        }
    }

    /**
     * configureLdap fires no propertyChanged and is not among the descriptors in
     * CMILdapInfoPanelBeanInfo.
     */
    public boolean isConfigureLdap()
    {
        return this.configureLdap;
    }

    public void setConfigureLdap(boolean configureLdap)
    {
        this.configureLdap = configureLdap;
    }
}
