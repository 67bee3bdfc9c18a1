/*
 * This wizard panel collects six DB2 settings as bean properties: home directory, admin user and
 * password, instance, and a DMS user and password. It carries them through the installer wizard
 * lifecycle. getOptionsTemplateEntries turns each property into a "-W beanId.property=value"
 * options-file line. execute and validateFields pass the values through resolveString before they
 * are used, and validateFields checks them in a fixed order, stopping at the first failure.
 * Several entry points reassign the shared coreBundle to the Web Gateway resource bundle before
 * looking up strings, and build packages that bundle class into the installer.
 */
package com.syrerio.cmismp.wizard.panels;

import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.AWTWizardUI;
import com.syrerio.cmismp.util.CMValidator;

import java.util.ResourceBundle;

public class TMAWebGWDatabasePanel extends CommonCorePanel
{
 
	public static final String COPYRIGHT =
		"Licensed Materials - Property of ExampleCo\n" +
		"5724-C06\n" +
		"(C)Copyright ExampleCo Corp. 2001, 2002. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" + 
		"disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.\n\n";
 
	/**
	 * Every property starts as an empty string rather than null, but setters accept null, which is
	 * why execute guards each value before resolving it.
	 */
	private String db2HomeDirectory = "";
    private String db2AdminUser = "";
    private String db2AdminPwd = "";
    private String db2Instance = "";
    private String dmsUser = "";
    private String dmsUserPwd = "";	

    /**
     * A valueType of 1 writes the template placeholder from getOptionsFileTemplateValueStr; any
     * other value writes the current property. For example, bean id "db" and home "/opt/db2" give
     * -W db.db2HomeDirectory="/opt/db2". Only the home directory value is wrapped in quotes; the
     * other five are appended as they stand.
     */
    public OptionsTemplateEntry[] getOptionsTemplateEntries(int valueType)
    {
    		// Use the Web Gateway resource bundle for this panel's strings
    		coreBundle = ResourceBundle.getBundle(TWGNLSResources.class.getName());
    		
      //---------------------------------------------------------
      // db2HomeDirectory
      //---------------------------------------------------------
      String db2HomeDir = getString("DB2_HOME");
      // Each entry's documentation text is a single space; the label comes from the bundle key
      // read just above.
      String docDb2HomeDir = " ";
      String optDb2HomeDir = "-W " + getBeanId() + ".db2HomeDirectory=";
      if (valueType == 1)
         optDb2HomeDir += "\"" + getOptionsFileTemplateValueStr() + "\"";
      else
         optDb2HomeDir += "\"" + getDb2HomeDirectory() + "\"";

      //---------------------------------------------------------
      // db2AdminUser
      //---------------------------------------------------------
      String db2Admin = getString("DB_ADMIN_NAME");
      String docDb2Admin = " ";
      String optDb2Admin = "-W " + getBeanId() + ".db2AdminUser=";
      if (valueType == 1)
         optDb2Admin += getOptionsFileTemplateValueStr();
      else
         optDb2Admin += getDb2AdminUser();
      //---------------------------------------------------------
      // db2AdminUserPwd
      //---------------------------------------------------------
      String db2AdminUserPwd = getString("DB_ADMIN_PASSWORD");
      String docDb2AdminUserPwd = " ";
      String optDb2AdminUserPwd = "-W " + getBeanId() + ".db2AdminPwd=";
      if (valueType == 1)
         optDb2AdminUserPwd += getOptionsFileTemplateValueStr();
      else
         optDb2AdminUserPwd += getDb2AdminPwd();

      //---------------------------------------------------------
      // db2Instance
      //---------------------------------------------------------
      String instDb2 = getString("INSTANCE_DB2");
      String docInstDb2 = " ";
      String optInstDb2 = "-W " + getBeanId() + ".db2Instance=";
      if (valueType == 1)
         optInstDb2 += getOptionsFileTemplateValueStr();
      else
         optInstDb2 += getDb2Instance();

      //---------------------------------------------------------
      // dmsUser
      //---------------------------------------------------------
      String dmsInstUser = getString("INST_DB_USERID");
      String docDmsInstUser = " ";
      String optDmsInstUser = "-W " + getBeanId() + ".dmsUser=";
      if (valueType == 1)
         optDmsInstUser += getOptionsFileTemplateValueStr();
      else
         optDmsInstUser += getDmsUser();

      //---------------------------------------------------------
      // dmsUserPwd
      //---------------------------------------------------------
      String dmsInstUserPwd = getString("INST_DB_USERPWD");
      String docDmsInstUserPwd = " ";
      String optDmsInstUserPwd = "-W " + getBeanId() + ".dmsUserPwd=";
      if (valueType == 1)
         optDmsInstUserPwd += getOptionsFileTemplateValueStr();
      else
         optDmsInstUserPwd += getDmsUserPwd();

      // Entry order matches the property order in the BeanInfo descriptors: home, admin user,
      // admin password, instance, DMS user, DMS password.
      OptionsTemplateEntry panelOptions[] = new OptionsTemplateEntry[6];
      panelOptions[0] = new OptionsTemplateEntry(db2HomeDir, docDb2HomeDir, optDb2HomeDir);
      panelOptions[1] = new OptionsTemplateEntry(db2Admin, docDb2Admin, optDb2Admin);
      panelOptions[2] = new OptionsTemplateEntry(db2AdminUserPwd, docDb2AdminUserPwd, optDb2AdminUserPwd);
      panelOptions[3] = new OptionsTemplateEntry(instDb2, docInstDb2, optInstDb2);
      panelOptions[4] = new OptionsTemplateEntry(dmsInstUser, docDmsInstUser, optDmsInstUser);
      panelOptions[5] = new OptionsTemplateEntry(dmsInstUserPwd, docDmsInstUserPwd, optDmsInstUserPwd);

      return panelOptions;
	}
	
	public String getDb2HomeDirectory()
	{
		return db2HomeDirectory;
	}

  public void setDb2HomeDirectory(String newDb2HomeDirectory)
  {
    db2HomeDirectory = newDb2HomeDirectory;
  }
  
  public void setDb2AdminUser(String newDb2AdminUser)
  {
      db2AdminUser = newDb2AdminUser;
  }

  public String getDb2AdminUser()
  {
      return db2AdminUser;  	
  }
  
  public void setDb2AdminPwd(String newDb2AdminPwd)
  {
      db2AdminPwd = newDb2AdminPwd;
  }

  public String getDb2AdminPwd()
  {
		return db2AdminPwd;	  	
  }
  
  public void setDb2Instance( String newDb2Instance)
  {
	  db2Instance = newDb2Instance;
  }
  
  public String getDb2Instance()
  {
	  return db2Instance;
  }
  
  public String getDmsUser()
  {
      return dmsUser;
  }
  
public void setDmsUser(String newDmsUser)
{
    dmsUser = newDmsUser;
}
  
  public String getDmsUserPwd()
  {
      return dmsUserPwd;
  }
  
  public void setDmsUserPwd(String newDmsUserPwd)
  {
      dmsUserPwd = newDmsUserPwd;
  }


    
  /**
   * The bundle is swapped before super.queryEnter, so getString lookups made from here on read the
   * Web Gateway strings.
   */
  public boolean queryEnter(WizardBeanEvent event) 
  {
      logEvent(this, "dbg", "TMAWebGWDatabasePanel: queryEnter() entry" );
      // Use the Web Gateway resource bundle for this panel's strings
      coreBundle = ResourceBundle.getBundle(TWGNLSResources.class.getName());
      return super.queryEnter(event);
  }

  public boolean entered(WizardBeanEvent event) 
  {
      logEvent(this, "dbg", "TMAWebGWDatabasePanel: entered() entry" );
      // The logged entry is keyed by this class name, the same key logSummary passes to logEntry.
      // Deleting it on entry means going back and through the panel again leaves one fresh summary
      // rather than a stale one.
      deleteEntry(this.getClass().getName());
      return super.entered(event);
  }

  public void exited(WizardBeanEvent event) 
  {
      logEvent(this, "dbg", "TMAWebGWDatabasePanel: exited() entry" );
      // Both passwords are left out of this debug line and out of the summary below.
      logEvent(this, "dbg", ".exited()\n DB2 Path: "+db2HomeDirectory+
      		" DB2 Administrator: "+db2AdminUser +" DB2 Instance: " +db2Instance+
      		" DMS DB User: "+dmsUser);
      logSummary();
      super.exited(event);
  }



  /**
   * Builds a titled, indented block of name = value lines from bundle labels. It covers the home
   * directory, admin user, instance and DMS user in that order, with no passwords. An example line
   * is "  <DB2_HOME label> = /opt/db2".
   */
  protected void logSummary() 
  {
	  String summary = getString("WEB_GATEWAY_DATABASE_Title") + '\n';
	  summary += "  " + getString("DB2_HOME") + " = " + db2HomeDirectory + '\n';
	  summary += "  " + getString("DB_ADMIN_NAME") + " = " + db2AdminUser + '\n';
	  summary += "  " + getString("INSTANCE_DB2") + " = " + db2Instance + '\n';
	  summary += "  " + getString("INST_DB_USERID") + " = " + dmsUser + '\n'; 
	  
	  logEntry(this.getClass().getName(), summary);
	  
  }
  
  public boolean queryExit(WizardBeanEvent event) 
  {    
      logEvent(this, "dbg", "TMAWebGWDatabasePanel: queryExit() entry" );
      return super.queryExit(event);
  }

  public void execute(WizardBeanEvent event) 
  {
      logEvent(this, "dbg", "TMAWebGWDatabasePanel: execute() entry" );
      
			// Use the Web Gateway resource bundle for this panel's strings
			coreBundle = ResourceBundle.getBundle(TWGNLSResources.class.getName());	

      // resolveString is applied only to non-null values, so a property set to null stays null
      // instead of being passed to the resolver.
      if (getDb2HomeDirectory() != null)
          setDb2HomeDirectory(resolveString(getDb2HomeDirectory()));
      
      if (getDb2AdminUser() != null)
    	  setDb2AdminUser(resolveString(getDb2AdminUser()));
   
      if (getDb2AdminPwd() != null)
    	  setDb2AdminPwd(resolveString(getDb2AdminPwd()));
      
      if (getDb2Instance() != null)
    	  setDb2Instance(resolveString(getDb2Instance()));
      
      if (getDmsUser() != null)
    	  setDmsUser(resolveString(getDmsUser()));
      
      if (getDmsUserPwd() != null)
    	  setDmsUserPwd(resolveString(getDmsUserPwd()));
      
      super.execute(event);
  }

  protected boolean validateFields(boolean isSilent) 
  {
      logEvent(this, "dbg", "TMAWebGWDatabasePanel: validateFields() entry" );
      
      String errMsg = null;
      boolean isValid = true;
      String errField = "";

      // Only interactive validation resolves values here, and it does so without the null guards
      // used in execute.
      if (!isSilent)
      {
          setDb2HomeDirectory(resolveString(getDb2HomeDirectory()));
          setDb2AdminUser(resolveString(getDb2AdminUser()));
          setDb2AdminPwd(resolveString(getDb2AdminPwd()));
          setDb2Instance(resolveString(getDb2Instance()));
          setDmsUser(resolveString(getDmsUser()));
          setDmsUserPwd(resolveString(getDmsUserPwd()));
      }
      
      // The home directory must be an existing directory and contain none of the listed
      // characters. The other five fields must pass CMValidator.isNullString and also forbid / \ :
      // ^ ~. Checks run as home, instance, admin user, DMS user, admin password, DMS password, so
      // only the first failing field is reported.
      if (!CMValidator.isDirectory(getDb2HomeDirectory()) || !CMValidator.isString(getDb2HomeDirectory(), "!\"#$%&{()}[]=?'<>,;"))
      {
          errMsg = CMValidator.makeMessage(getString("DB2_HOME"));
          isValid = false;
          errField = "db2HomeDirectory";
      }
      else if (CMValidator.isNullString(getDb2Instance()) || !CMValidator.isString(getDb2Instance(), "!\"#$%&{()}[]=?'<>,;/\\:^~"))
      {
      	errMsg = CMValidator.makeMessage(getString("INSTANCE_DB2"));
	      isValid = false;
	      errField = "db2instance";
      }
      else if (CMValidator.isNullString(getDb2AdminUser()) || !CMValidator.isString(getDb2AdminUser(), "!\"#$%&{()}[]=?'<>,;/\\:^~"))
      {
      	errMsg = CMValidator.makeMessage(getString("DB_ADMIN_NAME"));
	      isValid = false;
	      errField = "db2AdminUser";
      }
      else if (CMValidator.isNullString(getDmsUser()) || !CMValidator.isString(getDmsUser(), "!\"#$%&{()}[]=?'<>,;/\\:^~"))
      {
      	errMsg = CMValidator.makeMessage(getString("INST_DB_USERID"));
	      isValid = false;
	      errField = "dmsUser";
      }
      else if (CMValidator.isNullString(getDb2AdminPwd()) || !CMValidator.isString(getDb2AdminPwd(), "!\"#$%&{()}[]=?'<>,;/\\:^~"))
      {
      	errMsg = CMValidator.makeMessage(getString("DB_ADMIN_PASSWORD"));
	      isValid = false;
	      errField = "db2AdminPwd";
      }
      else if (CMValidator.isNullString(getDmsUserPwd()) || !CMValidator.isString(getDmsUserPwd(), "!\"#$%&{()}[]=?'<>,;/\\:^~"))
      {
      	errMsg = CMValidator.makeMessage(getString("INST_DB_USERPWD"));
	      isValid = false;
	      errField = "dmsUserPwd";
      }
      
      // In silent mode the summary is logged whether or not validation passed.
      if (isSilent)
          logSummary();

      // A silent run only logs the error. An interactive run also shows a dialog and moves focus
      // to the failing field.
      if (!isValid)
      {
          if (isSilent)
              logEvent(this, "err", errMsg);
          else 
          {
              logEvent(this, "dbg", errMsg);
              // The dialog owner is taken by casting the wizard UI to AWTWizardUI, so this branch
              // assumes an AWT-based wizard UI.
              CMValidator.showMessageDialog(((AWTWizardUI)getWizard().getUI()).getFrame(), errMsg, 1);
              // Every failing branch above sets errField, so this check only matters if a future
              // branch leaves it empty.
              if (errField.compareTo("") != 0) {
                selectImplField(errField);
              }
          }
      }
      
      return isValid;
  }


/**
 * Throwable is caught so that a failure in the superclass build or in packaging the bundle is
 * logged on the builder instead of aborting the build.
 */
public void build(WizardBuilderSupport builder)
  {
  	try
   	{
	 		super.build(builder);
	   	// Package the Web Gateway resource bundle with the panel
	   	builder.putClass( TWGNLSResources.class.getName() );
   	} catch(Throwable t)
   	{
   		builder.logEvent(this, "err", t);
   	}
   }
}
