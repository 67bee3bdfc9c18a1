/*
 * Panel model that collects a destination directory, a user name and a password.
 * SamplePanelSwingImpl draws the fields and, in exiting, copies the typed text into the
 * userSpecified fields. validateFields checks those copied values, not the bean properties.
 * queryEnter loads the shared message bundle into the inherited coreBundle before the Swing view
 * needs it. execute resolves placeholders in the three bean properties before the base class runs.
 */
package com.syrerio.cmismp.wizard.panels;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.util.CMValidator;

import java.util.ResourceBundle;

public class SamplePanel extends CommonCorePanel {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Ltd.\n5724-C06\n(C)Copyright Acme Ltd. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
	
    /**
     * Bean properties, set by the builder or by the userSpecified setters; setDestDir and
     * setPassword report changes through propertyChanged.
     */
    private String destDir="";
    private String user="";
    private String password="";
    //what the user entered for destDir, user and password
    //is stored here for validation
    private String userSpecifiedDestDir = "";
	private String userSpecifiedUser = "";
	private String userSpecifiedPassword = "";
	
	static Class nlsBundleClass;
 
	public SamplePanel() {
		super();
	}
	
	/**
	 * propertyChanged lets the Swing view refresh its field, and the setUserSpecified setters
	 * depend on that.
	 */
	public void setDestDir(String value) {
		destDir = value;
		propertyChanged("destDir");
	}

	public String getDestDir() {
		return destDir;
	}

	public void setUser(String value) {
		user = value;
		propertyChanged("user");
	}
		
	public String getUser() {
		return user;
	}
	
	public void setPassword(String value) {
		password = value;
		propertyChanged("password");
	}
	
	public String getPassword() {
		return password;
	}

	protected void setUserSpecifiedDestDir(String value){
	    this.userSpecifiedDestDir = value; 
        this.setDestDir(value);
    }
	
    protected String getUserSpecifiedDestDir() {
        return userSpecifiedDestDir;
    }
    
    /**
     * Assigns user directly rather than through setUser, so no propertyChanged("user") is raised,
     * unlike the other two userSpecified setters.
     */
    protected void setUserSpecifiedUser(String value){
        this.userSpecifiedUser = value; 
        this.user = value;
    }
    
    protected String getUserSpecifiedUser() {
        return userSpecifiedUser;
    }
    
    protected void setUserSpecifiedPassword(String value){
        this.userSpecifiedPassword = value; 
        this.setPassword(value);
    }
    
    protected String getUserSpecifiedPassword() {
        return userSpecifiedPassword;
    }
	
	public boolean queryEnter(WizardBeanEvent event)	{
		logEvent(this, "dbg", "SamplePanel: queryEnter() entry");
		// Loads the bundle class once per JVM. The inherited coreBundle is filled before
		// super.queryEnter, which the Swing view reads later through getCoreBundle. A missing
		// class surfaces as NoClassDefFoundError from classForName.
		if (nlsBundleClass == null) nlsBundleClass = classForName("com.syrerio.cmismp.wizard.panels.CommonNLSResources");
		coreBundle = ResourceBundle.getBundle(nlsBundleClass.getName());
		return super.queryEnter(event);
	}
	
	public boolean entered(WizardBeanEvent event) {
		logEvent(this, "dbg", "SamplePanel: entered() entry");
		return super.entered(event);
	}
	
	public void exited(WizardBeanEvent event) {
		logEvent(this, "dbg", "SamplePanel: exited() entry");
		super.exited(event);		
	}
	
	public boolean queryExit(WizardBeanEvent event) {
		logEvent(this, "dbg", "SamplePanel: queryExit() entry");
		return super.queryExit(event);
	}
	
	public void execute(WizardBeanEvent event) {
		logEvent(this, "dbg", "SamplePanel: execute() entry");
		// Null properties are skipped, so they stay null instead of going through resolveString.
		if(destDir != null) {
		    destDir = resolveString(destDir);
		}
		if(user != null) {
		    user = resolveString(user);
		}
		if(password != null) {
		    password = resolveString(password);
		}
		super.execute(event);
	}

	/**
	 * Checks the path first and checks the user only when the path passes, so at most one message
	 * appears. For example, a bad path with an empty user reports only the path. selectImplField
	 * then focuses the failing field by the same name the Swing view matches.
	 */
	protected boolean validateFields(boolean silent)	{
		logEvent(this, "dbg", "SamplePanel: validateFields() entry");
		boolean valid = true;
		String myDestDir = userSpecifiedDestDir;
		String myUser = userSpecifiedUser;
		
	    if (CMValidator.isPath(myDestDir) == false) {
	        getWizard().getUI().displayUserMessage(getWizard().getTitle(),
	                "Enter a valid path", 4);
	        selectImplField("destDir");
	        valid = false;
	    }
	    else if("".equalsIgnoreCase(myUser)) {
	        getWizard().getUI().displayUserMessage(getWizard().getTitle(),
                    "Enter a valid user", 4);
            selectImplField("user");
	        valid = false;
	    }
	    
        return valid;
	}
	    
    /**
     * Any Throwable from the base build is logged through support rather than thrown, so the build
     * continues.
     */
    public void build(WizardBuilderSupport support) {
		try
		{
		    super.build(support);
		}
		catch(Throwable t)
		{
			support.logEvent(this, "err", t);
		}
	}
    
	static Class classForName(String s)    {
		try	{
			return Class.forName(s);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
