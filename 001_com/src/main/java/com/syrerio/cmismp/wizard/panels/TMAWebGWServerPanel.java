/*
 * Collects and checks the DB2 settings for a wizard panel: home directory, host, port, instance,
 * administrator user, and an instance user ID and password, each held as a string bean property.
 * Each wizard call that reads text first loads the TWGNLSResources class once into a static cache
 * and sets coreBundle from it. execute resolves each non-null property with resolveString before
 * the superclass runs. validateFields checks the fields in a fixed order and stops at the first
 * failure. exited writes a summary under the class-name key that entered clears, and
 * getOptionsTemplateEntries turns the seven properties into -W option lines.
 */
package com.syrerio.cmismp.wizard.panels;

import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.AWTWizardUI;
import com.syrerio.cmismp.util.CMValidator;
import com.syrerio.cmismp.util.FileHelper;

import java.util.ResourceBundle;

/**
 * Panel collecting the DB2 settings of the TMA Web Gateway server.
 **/

public class TMAWebGWServerPanel extends com.syrerio.cmismp.wizard.panels.CommonCorePanel {
    /**
     * Copyright notice.
     */
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-C06\n" +
        "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
        "\n";

    /**
     * Bounds passed to CMValidator.isNumber when the database port is checked in validateFields.
     */
    private static final int MINPORTVALUE = 1025;
    private static final int MAXPORTVALUE = 65535;
    /**
     * Every property starts as an empty string rather than null, so the null checks in execute
     * pass until a setter stores null.
     */
    private String  db2HomeDirectory = "";
    private String  hostName = "";
    private String  databasePort = "";
    private String  db2AdminUser = "";
    private String  dbInstance = "";
    private String  instDbUserId = "";
    private String  instDbUserPwd = "";

    /**
     * Shared by all instances and filled on first use by whichever of getOptionsTemplateEntries,
     * queryEnter, execute or build runs first.
     */
    static Class cachedResourcesClass;
    /**
     * Builds seven options-file entries, one per property, in the order home directory, host,
     * port, admin user, instance, user ID, password. Each option has the form -W
     * <beanId>.<property>=<value>. With valueType 1 the value is the template placeholder string,
     * otherwise the current property. For a bean id twg and host dbhost, the second entry reads -W
     * twg.hostName=dbhost.
     */
    public OptionsTemplateEntry[] getOptionsTemplateEntries(int valueType) {
          OptionsTemplateEntry[] oteArray = new OptionsTemplateEntry[7];
        String optStr;
        String propName;
        String descrStr;

        //-------------------------------------------------------------------
        Class backupResourcesClass = cachedResourcesClass;
        // The class is looked up only once. A missing class is rethrown as NoClassDefFoundError,
        // which is unchecked, so the method keeps its signature.
        if (null == backupResourcesClass) {
            try {
                backupResourcesClass = Class.forName("com.syrerio.cmismp.wizard.panels.TWGNLSResources");
            } catch (ClassNotFoundException _ex) {
                throw new NoClassDefFoundError(_ex.getMessage());
            }
            cachedResourcesClass = backupResourcesClass;
        }
        // coreBundle is assigned here, before any of the getString calls below read from it.
        coreBundle = ResourceBundle.getBundle(backupResourcesClass.getName());
        //-------------------------------------------------------------------

        // valueType 1 writes the template placeholder instead of the current value
        propName = getString("DB2_HOME");
        descrStr = " ";
        optStr = "-W " +getBeanId() + ".db2HomeDirectory=";
        // Only this value is wrapped in double quotes, so a path with spaces such as C:\Program
        // Files\SQLLIB is written as one quoted token. The other six values are written bare.
        if ( valueType == 1 )
            optStr += '"' + getOptionsFileTemplateValueStr() + '"';
        else
            optStr += '"' + getDb2HomeDirectory() + '"';
        oteArray[0] = new OptionsTemplateEntry( propName, descrStr, optStr );

        propName = getString("HOST_NAME");
        descrStr = " ";
        optStr = "-W " +getBeanId() + ".hostName=";
        if ( valueType == 1 )
            optStr += getOptionsFileTemplateValueStr();
        else
            optStr += getHostName();
        oteArray[1] = new OptionsTemplateEntry( propName, descrStr, optStr );

        propName = getString("DB_PORT");
        descrStr = " ";
        optStr = "-W " +getBeanId() + ".databasePort=";
        if ( valueType == 1 )
            optStr += getOptionsFileTemplateValueStr();
        else
            optStr += getDatabasePort();
        oteArray[2] = new OptionsTemplateEntry( propName, descrStr, optStr );

        propName = getString("DB_ADMIN_NAME");
        descrStr = " ";
        optStr = "-W " +getBeanId() + ".db2AdminUser=";
        if ( valueType == 1 )
            optStr += getOptionsFileTemplateValueStr();
        else
            optStr += getDb2AdminUser();
        oteArray[3] = new OptionsTemplateEntry( propName, descrStr, optStr );

        propName = getString("INSTANCE_DB2");
        descrStr = " ";
        optStr = "-W " +getBeanId() + ".dbInstance=";
        if ( valueType == 1 )
            optStr += getOptionsFileTemplateValueStr();
        else
            optStr += getDbInstance();
        oteArray[4] = new OptionsTemplateEntry( propName, descrStr, optStr );

        propName = getString("INST_DB_USERID");
        descrStr = " ";
        optStr = "-W " +getBeanId() + ".instDbUserId=";
        if ( valueType == 1 )
            optStr += getOptionsFileTemplateValueStr();
        else
            optStr += getInstDbUserId();
        oteArray[5] = new OptionsTemplateEntry( propName, descrStr, optStr );

        propName = getString("INST_DB_USERPWD");
        descrStr = " ";
        optStr = "-W " +getBeanId() + ".instDbUserPwd=";
        if ( valueType == 1 )
            optStr += getOptionsFileTemplateValueStr();
        else
            optStr += getInstDbUserPwd();
        // When valueType is not 1, the password is written into the option line as it is stored.
        oteArray[6] = new OptionsTemplateEntry( propName, descrStr, optStr );

      return oteArray;
    }

    public String getDb2HomeDirectory() {
        return db2HomeDirectory;
    }

    public void setDb2HomeDirectory(String directory) {
        this.db2HomeDirectory = directory;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String name) {
        this.hostName = name;
    }

    public String getDatabasePort() {
        return databasePort;
    }

    public void setDatabasePort(String portNum) {
        this.databasePort = portNum;
    }

    public String getInstDbUserId() {
        return instDbUserId;
    }

    public void setInstDbUserId(String userName) {
        this.instDbUserId = userName;
    }

    public String getInstDbUserPwd() {
        return instDbUserPwd;
    }

    public void setInstDbUserPwd(String pwd) {
        this.instDbUserPwd = pwd;
    }

    public String getDbInstance() {
        return dbInstance;
    }

    public void setDbInstance(String instance) {
        this.dbInstance = instance;
    }

    public void setDb2AdminUser (String user){
		db2AdminUser = user;
	}

    public String getDb2AdminUser (){
		return db2AdminUser;
	}

    /**
     * Sets coreBundle from the cached resource class before delegating, so the bundle is in place
     * whichever wizard call reaches this panel first.
     */
    public boolean queryEnter(WizardBeanEvent event) {
        logEvent(this, "dbg", "TMAWebGWServerPanel: queryEnter() entry");

        //-----------------------------------------------------------------------
       Class backupResourcesClass = cachedResourcesClass;
        if (null == backupResourcesClass) {
            try {
                backupResourcesClass = Class.forName("com.syrerio.cmismp.wizard.panels.TWGNLSResources");
            } catch (ClassNotFoundException _ex) {
                throw new NoClassDefFoundError(_ex.getMessage());
            }
            cachedResourcesClass = backupResourcesClass;
        }
        coreBundle = ResourceBundle.getBundle(backupResourcesClass.getName());
        //-----------------------------------------------------------------------

        return  super.queryEnter(event);
    }
    public boolean entered(WizardBeanEvent event) {
        logEvent(this, "dbg", "TMAWebGWServerPanel: entered() entry");

        // Removes the entry stored under this class name, the same key that logSummary passes to
        // logEntry when the panel is exited.
        deleteEntry(getClass().getName());

        return super.entered(event);

    }
    public void exited(WizardBeanEvent event) {
	logEvent(this, "dbg", "TMAWebGWServerPanel: exited() entry");
	super.exited(event);

	// Debug trace of the current values; the password is not included in this line.
	logEvent(this, "dbg", ".exited()\n" +
				 " DB2: " + getDb2HomeDirectory() +
				 " HostName: " + getHostName() +
				 " DB Port: " + getDatabasePort() +
		 		 " UserID: " + getInstDbUserId()  +
				 " DB2 Instance: " + getDbInstance() +
				 " DB2 Administrator: " + this.db2AdminUser);

	String pswdEcho = "";	//  echo password as asterisks
	for (int i = 0; i < instDbUserPwd.length(); i++)
	    pswdEcho += '*';

	logSummary();
    }

    /**
     * Writes a summary of only the home directory, host, port and admin user, one "label = value"
     * line each under the panel title. The summary is stored under the class name.
     */
    protected void logSummary() {
	String summary =
	    getString("WEB_GATEWAY_DB_Title")+'\n' +
	    "  " + getString("DB2_HOME")  + " = " + getDb2HomeDirectory ()+'\n' +
	    "  " + getString("HOST_NAME")  + " = " + this.hostName+'\n'+
	    "  " + getString("DB_PORT")  + " = " + this.databasePort+'\n' +
	    "  " + getString("DB_ADMIN_NAME")  + " = " + this.db2AdminUser+'\n';

	logEntry(getClass().getName(), summary);
    }

   public boolean queryExit(WizardBeanEvent event)
{
	logEvent(this, "dbg", "TMAWebGWServerPanel: queryExit() entry");

	return  super.queryExit(event);

}

    /**
     * Runs resolveString over each non-null property and stores the result, all before
     * super.execute. The superclass and later callers of the getters therefore see resolved text
     * rather than the raw entries.
     */
    public void execute(WizardBeanEvent event){
       logEvent(this, "dbg", "TMAWebGWServerPanel: execute() entry");

      //----------------------------------------------------------------
       Class backupResourcesClass = cachedResourcesClass;
        if (null == backupResourcesClass) {
            try {
                backupResourcesClass = Class.forName("com.syrerio.cmismp.wizard.panels.TWGNLSResources");
            } catch (ClassNotFoundException _ex) {
                throw new NoClassDefFoundError(_ex.getMessage());
            }
            cachedResourcesClass = backupResourcesClass;
        }
        coreBundle = ResourceBundle.getBundle(backupResourcesClass.getName());
        //----------------------------------------------------------------

        if( getDb2HomeDirectory() != null )
            setDb2HomeDirectory(resolveString(getDb2HomeDirectory()));

        if( getHostName() != null )
            setHostName(resolveString(getHostName()));

        if( getDatabasePort() != null )
            setDatabasePort(resolveString(getDatabasePort()));

        if( getInstDbUserId() != null )
            setInstDbUserId(resolveString(getInstDbUserId()));

        if( getInstDbUserPwd() != null )
            setInstDbUserPwd(resolveString(getInstDbUserPwd()));

        if( getDbInstance() != null )
            setDbInstance(resolveString(getDbInstance()));

        if( getDb2AdminUser() != null )
            setDb2AdminUser(resolveString(getDb2AdminUser()));

       super.execute(event);
    }

    /**
     * Checks the fields in the order home directory, instance, host, port, user ID, password,
     * admin user. The else-if chain stops at the first failure, so only one message is reported
     * and one field selected. Returns true only when every check passes.
     */
    protected boolean validateFields( boolean isSilent) {
        logEvent(this, "dbg", "TMAWebGWServerPanel: validateFields() entry");

        String messageDialog = null;
	boolean valid = true;
	String dbHostName = null;
	String dbDatabasePort = null;
	String dbUserId = null;
        String password = null;
        String field = "";
        String db2InstallLoc = null;
        String db2Instance = null;

        // In interactive mode each value is resolved before checking, and the resolved admin user
        // is also stored back into the property. In silent mode the raw property values are
        // checked as set.
        if( !isSilent )
        {
	    dbHostName = resolveString( getHostName() );
	    dbDatabasePort = resolveString( getDatabasePort() );
	    dbUserId = resolveString( getInstDbUserId() );
	    password = resolveString( getInstDbUserPwd() );
            db2InstallLoc = resolveString( getDb2HomeDirectory() );
            setDb2AdminUser(resolveString(getDb2AdminUser()));
            db2Instance = resolveString( getDbInstance() );
        }
        else
        {
            dbHostName = getHostName();
	    dbDatabasePort = getDatabasePort();
	    dbUserId = getInstDbUserId();
	    password = getInstDbUserPwd();
            db2InstallLoc = getDb2HomeDirectory();
            db2Instance = getDbInstance();
        }


        // The home directory must pass CMValidator.isDirectory and the isString check. Its
        // character list omits /, \, :, ^ and ~, which the other string checks include.
        if( !(CMValidator.isDirectory(db2InstallLoc) && CMValidator.isString(db2InstallLoc, "!\"#$%&{()}[]=?'<>,;" )) )
        {
            messageDialog = CMValidator.makeMessage( getString("DB2_HOME") );
            valid = false;
            field = "db2HomeDirectory";
        }
	else if( CMValidator.isNullString(db2Instance) || !CMValidator.isString(db2Instance, "!\"#$%&{()}[]=?'<>,;/\\:^~" ) )
        {
	    messageDialog = CMValidator.makeMessage( getString("INSTANCE_DB2") );
	    valid = false;
            field = "db2instance";
        }
        else if( CMValidator.isNullString(dbHostName) || !CMValidator.isString(dbHostName, "!\"#$%&{()}[]=?'<>,;/\\:^~" ) )
        {
	    messageDialog = CMValidator.makeMessage( getString("HOST_NAME") );
	    valid = false;
            field = "hostName";
        }
        else if( !CMValidator.isNumber( dbDatabasePort, MINPORTVALUE, MAXPORTVALUE ) )
        {
            messageDialog = CMValidator.makeMessage( getString("DB_PORT") );
            valid = false;
            field = "databasePort";
        }
        else if( CMValidator.isNullString(dbUserId) || !CMValidator.isString(dbUserId, "!\"#$%&{()}[]=?'<>,;/\\:^~" ) )
        {
	    messageDialog = CMValidator.makeMessage( getString("INST_DB_USERID") );
	    valid = false;
            field = "instDbUserId";
        }
        else if( CMValidator.isNullString(password) || !CMValidator.isString(password, "!\"#$%&{()}[]=?'<>,;/\\:^~" ) )
        {
	    messageDialog = CMValidator.makeMessage( getString("INST_DB_USERPWD") );
	    valid = false;
            field = "instDbUserPwd";
        }
	else if( CMValidator.isNullString(getDb2AdminUser()) || !CMValidator.isString(getDb2AdminUser(), "!\"#$%&{()}[]=?'<>,;/\\:^~" ))
	{
	    messageDialog = CMValidator.makeMessage( getString("DB_ADMIN_NAME") );
            valid = false;
	    field = "db2AdminUser";
        }

        // In silent mode the summary is logged here whether or not validation passed.
        if( isSilent )
	    logSummary();

        if( !valid )
	{
            // Silent failures go to the error log. Interactive failures are logged at debug level
            // and shown in a dialog over the wizard frame, and then the failing field is selected.
            if( isSilent )
                logEvent( this, "err", messageDialog );
            else
	    {
		logEvent( this, "dbg", messageDialog );
		// The cast requires the wizard to be running with the AWT UI.
		CMValidator.showMessageDialog( ((AWTWizardUI)getWizard().getUI()).getFrame(), messageDialog, 1 );
                if( field.compareTo("") != 0 )
                    selectImplField( field );
            }
        }
        // Runs after every validation, passed or failed, and rewrites the stored home directory
        // through FileHelper.convertToUnixFileSeparators. In interactive mode it converts the raw
        // property, not the resolved copy that was checked.
        setDb2HomeDirectory(FileHelper.convertToUnixFileSeparators(getDb2HomeDirectory()));
        return valid;

    }
   /**
    * Registers the resource class with the builder through putClass. Any Throwable, including a
    * missing resource class, is logged instead of ending the build.
    */
   public void build(WizardBuilderSupport support)
   {
       try
       {
           super.build(support);
           Class backupResourcesClass = cachedResourcesClass;
           if(null == backupResourcesClass) {
               try {
                   backupResourcesClass = Class.forName("com.syrerio.cmismp.wizard.panels.TWGNLSResources");
               } catch (ClassNotFoundException _ex) {
                   throw new NoClassDefFoundError(_ex.getMessage());
               }
               cachedResourcesClass = backupResourcesClass;
           }
           support.putClass(backupResourcesClass.getName());
       }
       catch(Throwable t)
       {
           support.logEvent(this, "err", t);
       }
   }
}
