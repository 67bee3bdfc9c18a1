/*
 * Turns the RIM database settings held as bean properties into the three values the database
 * access beans need: a connection name, a user and a password. execute resolves each setting
 * through the wizard's string resolver and takes the connection name from either the database or
 * the server id, depending on the vendor. The successful flag tells later beans whether this
 * worked. The derived values have getters only, so they are outputs read after execute. The RDBMS
 * home and instance home settings are stored and exposed but not used by execute.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.util.StringResolverException;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.util.ExceptionHelper;

public class RIMDBAccessAdapterAction extends WizardAction {
   public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" + "5724-C06\n" + "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    public void setRimVendor(String rimVendor) {
        this.rimVendor = rimVendor;
    }

    public String getRimVendor(){
        return this.rimVendor;
    }

    public void setRimDatabase(String rimDatabase) {
        this.rimDatabase = rimDatabase;
    }

    public String getRimDatabase(){
        return this.rimDatabase;
    }

    public void setRimUser(String rimUser) {
        this.rimUser = rimUser;
    }

    public String getRimUser(){
        return this.rimUser;
    }

    public void setRimPassword(String rimPassword) {
        this.rimPassword = rimPassword;
    }

    public String getRimPassword(){
        return this.rimPassword;
    }

    public void setRimRdbmsHome(String rimRdbmsHome) {
        this.rimRdbmsHome = rimRdbmsHome;
    }

    public String getRimRdbmsHome(){
        return this.rimRdbmsHome;
    }

    public void setRimServerId(String rimServerId) {
        this.rimServerId = rimServerId;
    }

    public String getRimServerId(){
        return this.rimServerId;
    }

    public void setRimInstanceHome(String rimInstanceHome) {
        this.rimInstanceHome = rimInstanceHome;
    }

    public String getRimInstanceHome(){
        return this.rimInstanceHome;
    }

    public String getDbAccessName(){
        return this.dbAccessName;
    }

    public String getDbAccessUser(){
        return this.dbAccessUser;
    }

    public String getDbAccessPassword(){
        return this.dbAccessPassword;
    }

    public boolean isSuccessful(){
        return this.successful;
    }
    

    /**
     * @fgroup RIMDBAccessAdapterAction
     * 
     * Description:  execute the RIMDBAccessAdapterAction instance.
     * Standard WizardBean method implementation.
     *
     * @param event com.installshield.wizard.WizardBeanEvent
     **/
  public void execute(WizardBeanEvent event) {
     logEvent(this, "dbg",  "Enter execute" );

     // Cleared first so a failure in this run is never hidden by a success from an earlier run.
     this.successful = false;
     try {
         /* perform adaptation */
        String vendor = resolveStringWithValidation(getRimVendor()).trim();
        // The vendor is trimmed and compared, ignoring case, against a single vendor name. That
        // vendor uses the database name; any other value uses the server id.
        this.dbAccessName = ("DB2".equalsIgnoreCase(vendor) ?
                resolveStringWithValidation(getRimDatabase()) :
                resolveStringWithValidation(getRimServerId()));
        this.dbAccessUser = resolveStringWithValidation(getRimUser());
        this.dbAccessPassword =  resolveStringWithValidation (getRimPassword());
        // Reached only when every resolution above succeeded. If one throws, fields assigned
        // before it keep their new values, later ones keep the old, and successful stays false.
        this.successful = true;
     }
     catch(StringResolverException ex) {
        // The failure is logged but not rethrown, so callers must check isSuccessful to tell
        // success from failure.
        logEvent(this, "err",  ExceptionHelper.convertStackTraceToString(ex) );
     }

     logEvent(this, "dbg", "Exit execute");
  }

  /**
   * @fgroup RIMDBAccessAdapterAction
   *
   * get notified for WizardBuilderSupport when building
   *
   * @param support com.installshield.wizard.WizardBuilderSupport
   */
  public void build(WizardBuilderSupport support) {
      super.build(support);
  }

  /*
   * Instance Data Members
   */
  private String rimVendor = "";
  private String rimDatabase = "";
  private String rimUser = "";
  private String rimPassword = "";
  private String rimRdbmsHome = "";
  private String rimServerId = "";
  private String rimInstanceHome = "";

  private String dbAccessName = "";
  private String dbAccessUser = "";
  private String dbAccessPassword = "";
  private boolean successful = false;


}
