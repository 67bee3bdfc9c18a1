package com.syrerio.cmismp.wizard.panels;

import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.AWTWizardUI;
import com.syrerio.cmismp.util.CMValidator;

import java.awt.Frame;
import java.util.ResourceBundle;

/**
 * Wizard panel holding the WebSEAL gateway settings; each field is a bean property that can be set
 * from an options file with "-W <beanId>.<property>=".
 */
public class TMAWebGWASEALPanel extends CommonCorePanel
{
	/**
	 * Maximum port value in range check.
	 */
	private static final int MAXPORTVALUE = 65535;
	
	/**
	 * copyright
	 */
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Example Vendor\n"
            + "5724-C06\n"
            + "(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor."
            + "\n\n";
    /**
     * true=enabled (ISM Variable).
     */
    private boolean enabled = false;

    /**
     * ISM Variable.
     */
    private String protocol = "";
    /**
     * ISM Variable.
     */
    private String configFile = "";
    /**
     * ISM Variable.
     */
    private String portJarsHome = "";
    /**
     * ISM Variable.
     */
    private String hostName = "";
    /**
     * ISM Variable.
     */
    private String mountPoint = "";
    /**
     * ISM Variable.
     */
    private String pdAdminID = "";
    /**
     * ISM Variable.
     */
    private String password = "";
    /**
     * ISM Variable.
     */
    private String port = "";
    /**
     * user specified value ISM Variable.
     */
    private String userSpecifiedHostName = "";
    /**
     * user specified value ISM Variable.
     */
    private String userSpecifiedMountPoint = "";
    /**
     * user specified value ISM Variable.
     */
    private String userSpecifiedPDAdminID = "";
    /**
     * user specified value ISM Variable.
     */
    private String userSpecifiedPassword = "";
    /**
     * user specified value ISM Variable.
     */
    private String userSpecifiedPort = "";

    /**
     * Get the entries in this array in an options file
     * when writing out a silent response file for future
     * silent installs. All of the NLS strings that are part
     * of this panel are also generated in the options
     * template file and can be translated and then used
     *
     * @param insertType type (1 creates a template, otherwise actual values)
     * @return entries for an option template file
     */
    public OptionsTemplateEntry[] getOptionsTemplateEntries(int insertType)
    {
		// The bundle is loaded here as well as in queryEnter, because options templates can be
		// generated without the panel ever being entered.
		coreBundle = ResourceBundle.getBundle(TWGNLSResources.class.getName());

        String name;
        String doc;
        String opt;
        // The array size must match the seven entries filled below; adding an option means growing
        // this to keep every index in range.
        OptionsTemplateEntry[] entries = new OptionsTemplateEntry[7];
        name = "HOST_NAME";
        name = getString(name);
        doc = " ";
        // The text after "-W <beanId>." must equal a bean property name from the BeanInfo, or a
        // silent install cannot set the value back.
        opt = "-W " + getBeanId() + ".hostName=";
        if (insertType == 1)
        opt = opt + getOptionsFileTemplateValueStr();
        else
        opt = opt + getHostName();
        entries[0] = new OptionsTemplateEntry(name, doc, opt);
        
        name = "JNCT_POINT";
        name = getString(name);
        doc = " ";
        opt = "-W " + getBeanId() + ".mountPoint=";
        if (insertType == 1)
        opt = opt + getOptionsFileTemplateValueStr();
        else
        opt = opt + getMountPoint();
        entries[1] = new OptionsTemplateEntry(name, doc, opt);
        
        name = "ACCESS_MGR_USERID";
        name = getString(name);
        doc = " ";
        // "PDAdminID" is spelled with capitals to match the setPDAdminID/getPDAdminID property
        // name, not the pdAdminID field.
        opt = "-W " + getBeanId() + ".PDAdminID=";
        if (insertType == 1)
        opt = opt + getOptionsFileTemplateValueStr();
        else
        opt = opt + getPDAdminID();
        entries[2] = new OptionsTemplateEntry(name, doc, opt);
        
        name = "ACCESS_MGR_CONFIG_FILE";
        name = getString(name);
        doc = " ";
        opt = "-W " + getBeanId() + ".configFile=";
        // Path values are wrapped in double quotes so that a path containing spaces stays one
        // option value.
        if (insertType == 1)
        opt = opt + '\"' + getOptionsFileTemplateValueStr() + '\"';
        else
        opt = opt + '\"' + getConfigFile() + '\"';
        entries[3] = new OptionsTemplateEntry(name, doc, opt);
        
        // The password is never written to the options file, so a silent install has to supply it
        // in some other way.
        name = "WEBSEAL_PORT";
        name = getString(name);
        doc = " ";
        opt = "-W " + getBeanId() + ".port=";
        if (insertType == 1)
        opt = opt + getOptionsFileTemplateValueStr();
        else
        opt = opt + getPort();
        entries[4] = new OptionsTemplateEntry(name, doc, opt);
        
        name = "PORT_JARS_HOME";
        name = getString(name);
        doc = " ";
        opt = "-W " + getBeanId() + ".portJarsHome=";
        if (insertType == 1)
        opt = opt + '\"' + getOptionsFileTemplateValueStr() + '\"';
        else
        opt = opt + '\"' + getPortJarsHome() + '\"';
        entries[5] = new OptionsTemplateEntry(name, doc, opt);

        name = "ENABLED";
        name = getString(name);
        // This entry alone uses an empty doc string where the others use a single space.
        doc = "";
        opt = "-W " + getBeanId() + ".enabled=";
        if (insertType == 1)
        opt = opt + getOptionsFileTemplateValueStr();
        else
        opt = opt + getEnabled();
        entries[6] = new OptionsTemplateEntry(name, doc, opt);
        
        return entries;
        
    }

    /**
     * Property.
     * 
     * @return the WebSEAL hostName
     */
    public String getHostName()
    {
        return this.hostName;
    }
    /**
     * Property.
     * 
     * @param host the WebSEAL hostName
     */
    public void setHostName(String host)
    {
        this.hostName = host;
        // Property names passed to propertyChanged are the bean names, so "PDAdminID" differs in
        // case from the field name.
        propertyChanged("hostName");
    }

    /**
     * Property.
     * 
     * @return the Web Gateway's junction point of WebSEAL's virtual name space.
     */
    public String getMountPoint()
    {
        return this.mountPoint;
    }
    /**
     * Property.
     * 
     * @param mount the Web Gateway's junction point of WebSEAL's virtual name space.
     */
    public void setMountPoint(String mount)
    {
        this.mountPoint = mount;
        propertyChanged("mountPoint");
    }

    /**
     * Property.
     * 
     * @return the PDAdminID
     */
    public String getPDAdminID()
    {
        return this.pdAdminID;
    }
    /**
     * Property.
     * 
     * @param id the PDAdminID
     */
    public void setPDAdminID(String id)
    {
        this.pdAdminID = id;
        propertyChanged("PDAdminID");
    }

    /**
     * Property.
     * 
     * @return the PDAdminID's password
     */
    public String getPassword()
    {
        return this.password;
    }
    /**
     * Property.
     * 
     * @param pwd the PDAdminID's password
     */
    public void setPassword(String pwd)
    {
        this.password = pwd;
        propertyChanged("password");
    }

    /**
     * Property.
     * 
     * @return the WebSEAL TCP port
     */
    public String getPort()
    {
        return this.port;
    }
    /**
     * Property.
     * 
     * @param p the WebSEAL TCP port
     */
    public void setPort(String p)
    {
        this.port = p;
        propertyChanged("port");
    }

    /**
     * Property.
     * 
     * @return the WebSEAL HTTP protocol
     */
    public String getProtocol()
    {
        return this.protocol;
    }
    /**
     * Property.
     * 
     * @param prot the WebSEAL HTTP protocol
     */
    public void setProtocol(String prot)
    {
        // Unlike the other setters, protocol, enabled, portJarsHome and configFile do not call
        // propertyChanged.
        this.protocol = prot;
    }

    public boolean getEnabled() {
        return this.enabled;
    }
    public void setEnabled(boolean aBoolean) {
        this.enabled = aBoolean;
    }
    
    /**
     * Property.
     * 
     * @return the path to the list of LoginContext JAR files
     */
    public String getPortJarsHome()
    {
        return this.portJarsHome;
    }
    /**
     * Property.
     * 
     * @param jHome the path to the list of LoginContext JAR files
     */
    public void setPortJarsHome(String jHome)
    {
        this.portJarsHome = jHome;
    }

    /**
     * Property.
     * 
     * @return the Java Web Gateway configuration file for WebSEAL.
     */
    public String getConfigFile()
    {
        return this.configFile;
    }
    /**
     * Property.
     * 
     * @param config the Java Web Gateway configuration file for WebSEAL.
     */
    public void setConfigFile(String config)
    {
        this.configFile = config;
    }

    /**
     * The WebSeal hostName specified by the administrator
     * 
     * @return WebSeal host 
     */
    protected String getUserSpecifiedHostName()
    {
    	return this.userSpecifiedHostName;
    }

    /**
     * Set the WebSeal hostName specified by the administrator
     * 
     * @param host the WebSeal host
     */
    protected void setUserSpecifiedHostName(String host)
    {
    	this.userSpecifiedHostName = host;
        // Stores the administrator's value and also copies it into the live property, so both hold
        // the same value until something else changes the property.
        setHostName(host);
    }

	   /**
     * The Web Gateway's junction point of WebSEAL's virtual name space. 
     * 
     * @return the Web Gateway's junction point of WebSEAL's virtual name space 
     */
    protected String getUserSpecifiedMountPoint()
    {
    	return this.userSpecifiedMountPoint;
    }

    /**
     * The Web Gateway's junction point of WebSEAL's virtual name space. 
     * 
     * @param mount the Web Gateway's junction point of WebSEAL's virtual name space.
     */
    protected void setUserSpecifiedMountPoint(String mount)
    {
    	this.userSpecifiedMountPoint = mount;
        setMountPoint(mount);
    }

	   /**
     * The PDAdminID specified by the administrator
     * 
     * @return the PDAdminID 
     */
    protected String getUserSpecifiedPDAdminID()
    {
    	return this.userSpecifiedPDAdminID;
    }

    /**
     * Set the PDAdminID specified by the administrator
     * 
     * @param id the PDAdminID
     */
    protected void setUserSpecifiedPDAdminID(String id)
    {
    	this.userSpecifiedPDAdminID = id;
        setPDAdminID(id);
    }

    /**
     * The password specified by the administrator
     * 
     * @return the password for the PDAdminID 
     */
    protected String getUserSpecifiedPassword()
    {
    	return this.userSpecifiedPassword;
    }

    /**
     * Set the password specified by the administrator
     * 
     * @param password the password for the PDAdminID
     */
    protected void setUserSpecifiedPassword(String password)
    {
    	this.userSpecifiedPassword = password;
        setPassword(password);
    }

    /**
     * The WebSeal HTTP port specified by the administrator 
     * 
     * @return WebSeal port 
     */
    protected String getUserSpecifiedPort()
    {
    	return this.userSpecifiedPort;
    }

    /**
     * Set the WebSeal HTTP port specified by the administrator 
     * 
     * @param p the WebSeal port 
     */
    protected void setUserSpecifiedPort(String p)
    {
    	this.userSpecifiedPort = p;
        setPort(p);
    }

    /* (non-Javadoc)
     * @see com.installshield.wizard.Panel#queryEnter(com.installshield.wizard.WizardBeanEvent)
     */
    public boolean queryEnter(WizardBeanEvent evt) {
    	logEvent(this,"dbg", "TMAWebGWASEALPanel: queryEnter() entry");
	    	//set up the resource bundle.
		 coreBundle = ResourceBundle.getBundle(TWGNLSResources.class.getName());
	    return super.queryEnter(evt);
	}
    
    /* (non-Javadoc)
     * @see com.installshield.wizard.Panel#entered(com.installshield.wizard.WizardBeanEvent)
     */
    public boolean entered(WizardBeanEvent evt) {
    	logEvent(this,"dbg", "TMAWebGWASEALPanel: entered() entry");
    	// Removes any summary entry this panel logged before, so going back and forward does not
    	// leave two summaries.
    	deleteEntry(this.getClass().getName());
	    return super.entered(evt);
	}
    
    public void exited(WizardBeanEvent evt)
    {

        logEvent(this,"dbg", "TMAWebGWASEALPanel: exited() entry");
        logEvent(
            this,
            "dbg",
            ".exited()\n"
                + " HostName: "
                + hostName
                + " MountPoint: "
                + mountPoint
                + " ConfigFile: "
                + configFile
                + " PDAdminID: "
                + pdAdminID
                + " PortJarsHome: "
                + portJarsHome
                + " Protocol: "
                + protocol
                + " Port: "
                + port
               );
        	   
        // The summary is logged before super.exited so it reflects the values as the panel is
        // left.
        logSummary();
        super.exited(evt);

        logEvent(this,"dbg", ".exited(): exit");
    }

    /**
     * Logging summary.
     */
    protected void logSummary() 
    {
    	String summary = null;

		// When disabled, only the enabled flag and portJarsHome are logged, since the WebSEAL
		// fields are not validated or used in that case.
		if (enabled) {
    		summary = getString("WEB_GATEWAY_WSEAL_Title") + '\n' +
    		"  " +	getString("ENABLED") + " = " +	getString("TRUE") + '\n' +
    		"  " + getString("HOST_NAME") + " = " + hostName + '\n' +
    		"  " + getString("JNCT_POINT") + " = " + mountPoint + '\n' +
    		"  " + getString("ACCESS_MGR_CONFIG_FILE") + " = " + configFile + '\n' +
    		"  " + getString("ACCESS_MGR_USERID") + " = " + pdAdminID + '\n' +
    		"  " + getString("PORT_JARS_HOME") + " = " + portJarsHome + '\n' +
    		"  " + getString("WEBSEAL_PROT") + " = " + protocol + '\n' +
    		"  " + getString("WEBSEAL_PORT") + " = " + port + '\n';    		
    	}
    	else {
    		summary = getString("WEB_GATEWAY_WSEAL_Title") + '\n' +
    		"  " +	getString("ENABLED") + " = " +	getString("FALSE") + '\n' +
    		"  " + getString("PORT_JARS_HOME") + " = " + portJarsHome + '\n';
    	}

		// The class name is the key; entered() deletes under the same key, so the two calls must
		// keep using the same name.
		logEntry(this.getClass().getName(), summary);
	}
    
	/* (non-Javadoc)
     * @see com.installshield.wizard.Panel#queryExit(com.installshield.wizard.WizardBeanEvent)
     */
    public boolean queryExit(WizardBeanEvent evt) {
		logEvent(this,"dbg", "TMAWebGWASEALPanel: queryExit() entry");
		
       return super.queryExit(evt);
    }

	/* (non-Javadoc)
     * @see com.installshield.wizard.Panel#execute(com.installshield.wizard.WizardBeanEvent)
     */
    public void execute(WizardBeanEvent evt) {
		logEvent(this,"dbg", "TMAWebGWASEALPanel: execute() entry");
		
		//set up the resource bundle.
		 coreBundle = ResourceBundle.getBundle(TWGNLSResources.class.getName());
		
		//substitute ISM variables if any appear in the fields
		if (port != null)
			port = resolveString(port);
		if (hostName != null)
			hostName = resolveString(hostName);
		if (mountPoint != null)
			mountPoint = resolveString(mountPoint);
		if (configFile != null)
			configFile = resolveString(configFile);
		if (pdAdminID != null)
			pdAdminID = resolveString(pdAdminID);
		// Protocol and password are not resolved here, so any variable references in them are
		// passed on unchanged.
		if (portJarsHome != null)
			portJarsHome = resolveString(portJarsHome);

    	// Resolving happens before super.execute so later work sees the substituted values.
    	super.execute(evt);
	}
	
    /**
     * Validate the dialog and command line  
     * 
     * @param silentInstall true when running a silent install
     * @return true if all required fields are valid
     */    
    protected boolean validateFields(boolean silentInstall)
    {
		
		logEvent(this, "dbg", "TMAWebGWASEALPanel: validateFields() entry");
		
		// allocate local variables
		String vlMsg = null;
		boolean vlResult = true;
		String vlWebPort = null;
		String vlHostName = null;
		String vlMountPoint = null;
		String vlConfigFile = null;
		String vlPDAdminID = null;
		String vlChoice = null;
		String field = "";
		
		// get current fields, resolve if not in silent install
		if (!silentInstall)
		{
			// Interactive mode checks the resolved values; the stored fields are left unresolved
			// until execute.
			vlWebPort = resolveString(getPort());
			vlHostName = resolveString(getHostName());
			vlMountPoint = resolveString(getMountPoint());
			vlConfigFile = resolveString(getConfigFile());
			vlPDAdminID = resolveString(getPDAdminID());
		}
		else 
		{
			// In a silent install the raw field values are checked, without variable substitution.
			vlWebPort = this.port;
			vlHostName = this.hostName;
			vlMountPoint = this.mountPoint;
			vlConfigFile = this.configFile;
			vlPDAdminID = this.pdAdminID;
		}

		// check to see if we are doing the required fields
		if (this.getEnabled())
			vlChoice = "TRUE";
		else 
			vlChoice = "FALSE";		

		// Walk through the list and make sure the fields are filled in.
		if ("TRUE".equalsIgnoreCase(vlChoice))
		{
			// Web Seal host name
			if (CMValidator.isNullString(vlHostName))
			{
				vlMsg = CMValidator.makeMessage(getString("HOST_NAME"));
				vlResult = false;
				field = "hostName";
			}

			// Mount Point 
			else if (CMValidator.isNullString(vlMountPoint))
			{
				vlMsg = CMValidator.makeMessage(getString("JNCT_POINT"));
				vlResult = false;
				field = "mountPoint";
			}

			// PD Admin ID
			else if (CMValidator.isNullString(vlPDAdminID))
			{
				vlMsg = CMValidator.makeMessage(getString("ACCESS_MGR_USERID"));
				vlResult = false;
				field = "PDAdminID";
			}

			// WebSEAL port
			else if (!CMValidator.isNumber(vlWebPort, 1, MAXPORTVALUE))
			{
				vlMsg = CMValidator.makeMessage(getString("WEBSEAL_PORT"));
				vlResult = false;
				field = "port";
			}

			// ACCESS_MGR_CONFIG_FILE
			else if (CMValidator.isNullString(vlConfigFile))
			{
				vlMsg = CMValidator.makeMessage(getString("ACCESS_MGR_CONFIG_FILE"));
				vlResult = false;
				field = "configFile";
			}
		}

		if (silentInstall)
		{
			// A silent install logs the summary here because the panel is never shown or exited in
			// that mode.
			logSummary();
		}

		if (!vlResult)
		{
			// Log the message in silent mode, otherwise show it to the user.
			if (silentInstall)
			{
				logEvent(this, "err", vlMsg);
			}
			else
			{
				logEvent(this, "dbg", vlMsg);
				// The cast assumes the AWT wizard UI; interactive validation is only reached with
				// a frame to show the dialog in.
				Frame vlFrm = ((AWTWizardUI)getWizard().getUI()).getFrame();
				CMValidator.showMessageDialog(vlFrm, vlMsg, 1);
				// Selects the failing input so the user lands on it; field stays empty when
				// validation passed.
				if (field.compareTo("") != 0)
					selectImplField(field);
			}
		}

		return vlResult;
    }
   
    public void build (WizardBuilderSupport support)
    {
    	try  {
    		super.build(support);
    		// Packages the resource bundle class with the built installer so getBundle can find it
    		// at run time. Errors are logged rather than thrown so the build goes on.
    		support.putClass(TWGNLSResources.class.getName());
    	}
    	catch(Throwable t) {
    		support.logEvent(this,"err",t);
    	}
    }
     
       
}
