package com.syrerio.cmismp.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.util.ExceptionHelper;

/**
 * This class defines the action that sets the is.external.home property 
 * to the current user directory when it is not already set.
 */
public class SetHomeWizardAction extends WizardAction
{
	public static final String COPYRIGHT = 
	"Licensed Materials - Property of IBM\n" + 
	"5724-C06\n" + 
	"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" + 
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
   * Default constructor.<br>
   */
	public SetHomeWizardAction()
	{
    super();
	}
  
	/**
   * Sets is.external.home to user.dir if it is missing or empty<br> 
   * 
   * @param event the WizardBeanEvent that fired this Action
   */
	public void execute(WizardBeanEvent event)
	{
    try
    {
      String userDir=null;
      userDir = System.getProperty("is.external.home");
      // Both a missing value and an empty string count as unset; any non-empty value, even blank
      // spaces, is kept.
      if(userDir==null || userDir.length()<1)
      {
        System.setProperty("is.external.home",System.getProperty("user.dir"));
      }
      
    }
    catch(Exception e)
    {
      this.logEvent(this,"err",ExceptionHelper.convertStackTraceToString(e));
    }
	}
	
	/**
   * Method from wizard infrastructure<br>
   * 
   * @param support WizardBuilderSupport
   */
	public void build(WizardBuilderSupport support)
	{
    super.build(support);
	}
}
