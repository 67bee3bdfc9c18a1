package com.syrerio.cmismp.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.util.ExceptionHelper;

/**
 * This class defines the action that allows to set a property from 
 * outside the wizard environment, so it is available to be consumed<br>
 *
 */
public class SetJavaPropertyList extends WizardAction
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
	public SetJavaPropertyList()
	{
    super();
	}
  
	/**
   * Reads in the key and value lists and uses them to set the Java Properties<br> 
   * 
   * @param event the WizardBeanEvent that fired this Action
   */
	public void execute(WizardBeanEvent event)
	{
    String key = "";
    String value = "";
    // A null list set through the setter throws NullPointerException here, outside the try.
    int keySize = keyList.length;
    int valueSize = valueList.length;
    
    // The keys and values are paired by index, so different lengths skip every property, not just
    // the extra ones.
    if(keySize!=valueSize)
    {
    	this.logEvent(this,"err", "Cannot set Java properties. " +
      				"Keys and Values must have the same elements number.");
      return;
    }
    int i=0;
    while(i<keySize)
    {
      key = resolveString(keyList[i]);
      value = resolveString(valueList[i]);
      
      // Each pair is set on its own, so one failing key is logged and the remaining pairs are
      // still set.
      try
      {
      	System.setProperty(key,value);  
      }
      catch(Exception e)
      {
        this.logEvent(this,"err",ExceptionHelper.convertStackTraceToString(e));
      }
      i++;
    }
	}
  
  // getters and setters to be exposed as BeanProperty

	/**
   * Return the array of property keys.<br>
   * 
   * @return String[]
   */
	public String[] getKeyList()
	{
		return keyList;
	}
  
  /**
   * Sets the array of property keys.<br>
   * 
   * @param keys String array
   */
	public void setKeyList(String[] keys)
	{
		this.keyList = keys;
	}
  
  /**
   * Return the array of property values.<br>
   * 
   * @return String[]
   */
  public String[] getValueList()
	{
		return valueList;
	}
  
  /**
   * Sets the array of property values.<br>
   * 
   * @param values String array
   */
  public void setValueList(String[] values)
	{
		this.valueList = values;
	}
	/**
   * Method from wizard infrastructure
   * 
   * @param support WizardBuilderSupport
   */
	public void build(WizardBuilderSupport support)
	{
    super.build(support);
	}

  /**
   * Both lists default to empty, so with nothing configured execute sets no properties.
   */
  private String[] keyList = new String[0];
  private String[] valueList = new String[0];
}
