package com.syrerio.cmismp.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.util.ExceptionHelper;

/**
 * This class defines the action that allows to set a property from 
 * outside the wizard environment, so it is available to be consumed
 *
 */
public class SetJavaProperties extends WizardAction
{
	public static final String COPYRIGHT = 
	"Licensed Materials - Property of IBM\n" + 
	"5724-C06\n" + 
	"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" + 
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
   * Default constructor<br>
   */
	public SetJavaProperties()
	{
    super();
	}
  
	/**
   * Calls Java API to set the Properties needed from the values collected<br> 
   * 
   * @param event the WizardBeanEvent that fired this Action
   */
	public void execute(WizardBeanEvent event)
	{
    try
    {
      // A null value is stored back as an empty string so that resolveString and setProperty get a
      // non-null value; this change stays in the bean.
      if(this.value==null)
        this.value = "";
      this.logEvent(this,"dbg","Setting Property: " +this.name+" to: "+resolveString(this.value));
      // resolveString runs again here, so the logged value and the stored value come from separate
      // resolutions.
      System.setProperty(this.name,resolveString(this.value));
    }
    catch(Exception e)
    {
      this.logEvent(this,"err",ExceptionHelper.convertStackTraceToString(e));
    }
	}

	/**
   * Gets the name of the property<br>
   * 
   * @return String The name of the property
   */
	public String getName()
	{
		return name;
	}
	/**
   * Sets the name of the property to be used as identifier<br>
   * 
   * @param path The name of the property
   */
	public void setName(String path)
	{
		this.name = path;
	}
  
  /**
   * Gets the value of the property<br>
   * 
   * @return String The value of the property
   */
  public String getValue()
	{
		return value;
	}
	
  /**
   * Sets the value of the property<br>
   * 
   * @param path The value of the property
   */
  public void setValue(String path)
	{
		this.value = path;
	}
	
	/**
   * Method from wizard infrastructure
   * 
   * @param support WizardBuilderSupport
   */
	public void build(WizardBuilderSupport support)
	{
    super.build(support);
    try
    {
      support.putClass(ExceptionHelper.class.getName());
    }
    catch(Exception e)
    {
      this.logEvent(this,"err",ExceptionHelper.convertStackTraceToString(e));
    }
	}

  private String name = null;
  private String value = null;
}
