/*
 * Resolves the configured bean id, fetches that bean from the wizard tree as a
 * SetProductsDefaultAction and runs its execute method with the same event, so this action repeats
 * whatever that bean does. Any exception along the way, such as a failed lookup or cast, is logged
 * at error level and not rethrown, so the wizard carries on.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.util.ExceptionHelper;

public class RestoreProductsDefaultAction extends WizardAction
{
  public static final String COPYRIGHT =
    "Licensed Materials - Property of Sample Vendor Inc.\n" +
    "5724-C06\n" +
    "(C)Copyright Sample Vendor Inc. 2001, 2002. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n\n";
    
  /**
   * Id of the bean to rerun; it is passed through resolveString before the lookup.
   */
  private String setProductsDefaultBeanId = null;


  /**
   * Installshield Wizard Action implementation
   */
  public void execute( WizardBeanEvent event )
  {
    logEvent( this, "dbg", "Enter execute" );
    
    try
    {
      // The resolved value overwrites the field, so later execute calls and the getter see the
      // resolved id rather than the configured one.
      setProductsDefaultBeanId = resolveString( setProductsDefaultBeanId );
      
      // The bean must be a SetProductsDefaultAction; any other type fails the cast and ends up in
      // the error log below.
      SetProductsDefaultAction defBean = (SetProductsDefaultAction)
            getWizardTree().getBean( setProductsDefaultBeanId );
            
      defBean.execute( event );
      
      logEvent( this, "dbg", "Ok...default products restored!" );
    }
    catch( Exception ex )
    {
      logEvent( this, "err", ExceptionHelper.convertStackTraceToString(ex) );
    }
    finally
    {
      logEvent( this, "dbg", "Exit execute" );
    }
  }
  
  
  public String getSetProductsDefaultBeanId()
  {
    return( setProductsDefaultBeanId );
  }
  
  public void setSetProductsDefaultBeanId( String newId )
  {
    setProductsDefaultBeanId = newId;
  }
  
  /**
   * Installshield builder methods
   */
  public void build( WizardBuilderSupport support )
  {
    super.build( support );
  }
  
}
