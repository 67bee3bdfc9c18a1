package com.syrerio.cmismp.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.security.SecurityService;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.wizard.panels.TMFServerNLSResources;

import java.util.ResourceBundle;

/**
<code>
<!DOCTYPE beandescription [<!ENTITY name "TmrServerUnixChecks">]>
<beandescription><name>&name;</name></beandescription>
</code>
<br>
It does the following:<br>
<OL>
   <LI>Checks to see if the user who is running this has admin privileges.</LI>
</OL>
UI hints: N/A.<br>
Properties: N/A
*/
public class TmrServerUnixChecks extends WizardAction {


public static final String COPYRIGHT =
     "Licensed Materials - Property of Example Company\n5724-C06\n" +
     "(C)Copyright Example Company 2001, 2002. All Rights Reserved.\n" +
     "US Government Users Restricted Rights - Use, duplication or\n" +
     "disclosure restricted by GSA ADP Schedule Contract with Example Company.\n\n";



  /**
   * Unlike the generic checks, these fields are never reset, so a failure stays in place if
   * execute runs again.
   */
  private String  errorMessage = "";
  private boolean successful   =  true;

  private ResourceBundle  resBundle = null;




  /**
   * Wizard actions must implement this method to
   * perform their function.
   */
  public void execute(WizardBeanEvent event) {

    // obtain a bundle for error pop-up message
    if ( resBundle == null) {
      // Same bundle and key as the generic checks' non-admin message, so both report the same
      // text.
      resBundle =
        ResourceBundle.getBundle( TMFServerNLSResources.class.getName() );
    }



    // Any exception is only logged and leaves successful true, so a failed service lookup does not
    // block the wizard.
    try {


      SecurityService secService = (SecurityService)getService("securityService");


      if( secService.isCurrentUserAdmin() ){
        logEvent(this, "dbg", "User has Admin Privileges");

      }
      else
      {
        successful = false;
        errorMessage = resBundle.getString("User_Noadmin");
        logEvent(this,"dbg",resBundle.getString("User_Noadmin"));

      }
       }
    catch(Exception e){
      logEvent(this, "err", ExceptionHelper.convertStackTraceToString( e ));
    }

  } // execute



  /**
  * Used to determine if the action was successful. If the action
  * was not successful (i.e. should be treated as an error) then
  * this method must return false; otherwise it should return true.
  *
  * @return true if the action is successful
  */
  public boolean isSuccessful() {
    return  successful;
  }

  /**
  * Used to set the error message in the install log.
  * This message only gets added to the log if the action
  * was not successful.
  *
  * @return the error message.
  */
  public String getErrorMessage() {
    return  errorMessage;
  }



  /**
  * Updates the wizard builder support instance with information
  * needed by this object in the wizard.
  */
  public void build(WizardBuilderSupport support) {
    super.build(support);
    try {

       // Registers the helper class and the security service so both are available when the wizard
       // runs.
       support.putClass(ExceptionHelper.class.getName());

       support.putRequiredService("securityService");
    } catch (Exception e) {
        logEvent(this, "err",
              ExceptionHelper.convertStackTraceToString( e ));
    }
  }

} // class TmrServerUnixChecks
