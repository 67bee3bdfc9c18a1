package com.syrerio.cmismp.wizard.panels;

import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.util.CMValidator;

import java.util.ResourceBundle;

/**
 * Lets the user specify a username/password combination for the Activity Planner.<br>
 * The user name is a required field; validation fails if it is empty.<br>
 * The values are published as the Java system properties "APM.UserName" and "APM.UserPwd".
 */
public class CMIAPMUserPanel extends CommonCorePanel {


	/** the copyright for this class */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	/**
	 * Both stay null until set; null values are skipped when resolving and when publishing system
	 * properties.
	 */
	private String userName = null;
	private String password = null;

    //Panel setting variables
	private String userSpecifiedUserName	= "";
	private String userSpecifiedPassword	= "";


public CMIAPMUserPanel()
{
		super();
} 

	// options file entries for the user name and password
	public OptionsTemplateEntry[] getOptionsTemplateEntries(int mode) {

		    String titUserName="Activity Planner User Name";
		    
			String docUserName=" ";
			String optUserName="-W "+this.getBeanId()+".userName=";
			// 1: write the template placeholder instead of the current value
			if (mode == 1)
				optUserName += this.getOptionsFileTemplateValueStr();
			else
			{
				optUserName += this.getUserName();
			}
			String titUserPass="Activity Planner User Password";
			String docUserPass=" ";
			String optUserPass="-W "+this.getBeanId()+".password=";
			if (mode == 1) {
				optUserPass += this.getOptionsFileTemplateValueStr();
			}
			else
			{
				// The password goes into the options entry as plain text when not in template
				// mode.
				optUserPass += this.getPassword();
			}

			return new OptionsTemplateEntry[] {
		        new OptionsTemplateEntry(titUserName, docUserName, optUserName),
		        new OptionsTemplateEntry(titUserPass, docUserPass, optUserPass),
		  	    };

	}
	/**
	 * Sets the panel's property <b>userName</b> to the value passed into this method.
	 * @param	uName username
	 * 
	 */
	public void setUserName(String uName) 
	{
		this.userName = uName;
		propertyChanged("userName");
	}
	
	/**
	 * Returns the property <b>userName</b>.
	 * @return the current userName for this panel
	 */
	public String getUserName() 
	{
		return userName;
	}
	

	/**
	 * Sets the panel's property <b>password</b> to the value passed into this method.
	 * @param	pwd password
	 * 
	 */
	public void setPassword(String pwd) 
	{
		this.password = pwd;
		propertyChanged("password");
	}
	
	/**
	 * Returns the property <b>password</b>.
	 * @return the current password for this panel
	 */
	public String getPassword() 
	{
		return password;
	}
	

	
	//User specified variables

	protected void setUserSpecifiedUserName(String s){
		userSpecifiedUserName = s;
		// Routed through the public setter so propertyChanged notifies the Swing view.
		setUserName( s ) ;
	}
	protected String getUserSpecifiedUserName(){return userSpecifiedUserName;}

	protected void setUserSpecifiedPassword(String s){
		userSpecifiedPassword = s;
		setPassword( s ) ;
	}
	protected String getUserSpecifiedPassword(){return userSpecifiedPassword;}	


	/**
	 * Sets the ResourceBundle for this panel before it is entered.
	 * @param event The wizard event.
	 * @return whether or not the Wizard is ready to move into the panel
	 */
	public boolean queryEnter(WizardBeanEvent event) { 
		logEvent(this, "dbg", "CMIAPMUserPanel: queryEnter() entry");
		
		// So we don't get a "Can't find Bundle error
		coreBundle = ResourceBundle.getBundle(TMFServerNLSResources.class.getName());	

		return super.queryEnter( event );
	}

	/**
	 * Deletes this panel's current entry from the summary log.
	 * @param event the wizard event
	 */
	public boolean entered(WizardBeanEvent event) { 
		logEvent(this, "dbg", "CMIAPMUserPanel: entered() entry");
		// Clears this panel's earlier summary entry so revisiting does not leave a stale one;
		// exited writes it again.
		deleteEntry(this.getClass().getName() );		
		return super.entered( event );
	}

	/**
	 * Writes the summary log entry and sets the Java system properties.
	 * @param event the wizard event
	 */
	public void exited(WizardBeanEvent event) {
		logEvent(this, "dbg", "CMIAPMUserPanel: exited() entry");
		// Summary is written before the properties so both reflect the same values.
		logSummary();
		fillJavaProps();
		super.exited( event );
	}

	public boolean queryExit(WizardBeanEvent event) {
		logEvent(this, "dbg", "CMIAPMUserPanel: queryExit() entry");
		return super.queryExit( event );
	}

	/**
	 * Sets the panel title, resolves the user name and password and
	 * sets them as Java system properties.
	 * @param event the WizardBeanEvent
	 */
	public void execute(WizardBeanEvent event) { 
		
		// So we don't get a "Can't find Bundle error
		coreBundle = ResourceBundle.getBundle(TMFServerNLSResources.class.getName());	
				
		logEvent(this, "dbg", "CMIAPMUserPanel: execute() entry");
		setPanelTitle( getString("APMUSER_Title") );//set specific title for this panel 

		// Resolving happens before super.execute so the superclass and fillJavaProps see the
		// resolved text.
		if (this.userName != null)
		 this.userName  = resolveString(this.userName );
		if (this.password != null)
		  this.password = resolveString(this.password); 

		super.execute( event );
		// In silent runs this is the point where the properties get published, since exited is not
		// reached through the UI.
		fillJavaProps();
	}	

	/**
	 * Puts the panel title and the user name into the summary log.
	 */
	protected void logSummary(){
		//write out the values selected by the user
		String summary = this.getPanelTitle() + '\n';
		// Only the user name is summarized; the password is kept out of the log.
		summary += "   " + getString("USER_NAME") + " = " + this.userName + '\n';
		logEntry(this.getClass().getName(), summary);		
	}// logSummary

	//fill java set properties from panel objects
	private void fillJavaProps(){
	    if (this.userName != null) {
		    // The password property is only set when a user name exists, so a password alone is
		    // never published.
		    System.setProperty("APM.UserName", this.userName);
		    if (this.password != null) {
		      System.setProperty("APM.UserPwd", this.password);
		    }
	    }
	}

	/**
	 * Validates the fields of this panel. If the user name is empty, the method returns
	 * <b>false</b>; in silent mode the message is logged as an error, otherwise it is
	 * displayed to the user and the field is selected.
	 * @param prSilent true if the wizard runs silently
	 * @return true if the user name is filled in
	 */
	protected boolean validateFields( boolean prSilent ) {
		logEvent(this, "dbg", "CMIAPMUserPanel: validateFields() entry");
		String	vlMsg	= null;
		boolean vlResult= true;
		String field="";

		// resolve values first if necessary
		if (!prSilent) {
		  // Silent runs skip resolving here; execute has already resolved the values.
		  this.userName  = resolveString(this.userName);
		  this.password  = resolveString(this.password); 
		}

		//---- user name ----
		if (CMValidator.isNullString(this.userName))
		{
			// Only the user name is checked; an empty password passes validation.
			vlMsg = CMValidator.makeMessage(getString("USER_NAME"));
			vlResult = false;
			field="userName";
		}
		// Silent runs log the summary here regardless of the outcome.
		if (prSilent) {
			logSummary(); // on silent exit
		}

		if (!vlResult)
		{	if (prSilent) {
				logEvent(this, "err", vlMsg);
			}
			else {
				logEvent(this, "dbg", vlMsg);
				getWizard().getUI().displayUserMessage(getWizard().getTitle(),vlMsg,1);
				// Guards against selecting when no field was flagged.
				if (field.compareTo("")!=0) {
				  selectImplField(field);
				}
			}
		} 

		return vlResult;
	}

	/** 
	 * This method builds the panel for the wizard.
	 * @param builderSupport the builder support
	 */
	public void build( WizardBuilderSupport builderSupport ) {
		try {
			super.build( builderSupport );
			// So we don't get a "Can't find Bundle error
			builderSupport.putClass( TMFServerNLSResources.class.getName() );	
		} 
		catch ( Throwable t ) {
			// Build failures are logged, not thrown, so the builder continues.
			builderSupport.logEvent(this,"err",t);
		}
	}

}
