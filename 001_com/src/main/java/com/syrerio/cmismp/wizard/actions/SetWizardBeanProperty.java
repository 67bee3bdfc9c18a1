/*
 * Sets one property on another wizard bean at run time by reflection. execute looks up the bean by
 * ID in the wizard tree, and loadProperty calls the matching public setter with the configured
 * value converted to String, boolean or int. The three string fields can optionally be resolved
 * first, and they are restored in a finally block so the action keeps its unresolved
 * configuration.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.lang.reflect.Method;

public class SetWizardBeanProperty extends WizardAction {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Software\n5724-C06\n(C)Copyright Northwind Software 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";

	private boolean resolveProperties = false;
	private String beanId = null;
	private String propertyName = null;
	private String value = null;

  public void execute(WizardBeanEvent event) {
    logEvent(this, "dbg", "Enter execute");
    
    WizardBean bean = null;
 
    String savedBeanId = beanId;
    String savedPropertyName = propertyName;
    String savedValue = value;
    // Resolving replaces the stored fields only for this run; the original text is put back
    // afterwards, so later runs resolve it again.
    if(getResolveProperties()){
    	setWizardBeanID(resolveString(beanId));
    	setWizardBeanPropertyName(resolveString(propertyName));
    	setValue(resolveString(value));
    	
    	
    }
    
    try {
    // A null ID, or an ID the tree does not know, leaves every bean untouched and logs nothing.
    if (beanId != null){
			bean = getWizardTree().getBean(beanId);
    	if (bean != null){
				loadProperty(bean);
    	}
    }
    } finally {
    	// Restored even when the lookup or a setter throws, so a failure cannot leave resolved
    	// text in the fields.
    	beanId = savedBeanId;
    	propertyName = savedPropertyName;
    	value = savedValue;
    }
		
	logEvent(this, "dbg", "Exit execute");
	}
	private void loadProperty(WizardBean bean){
		try{
			Class beanInstance = bean.getClass();
			// The setter name is matched case-insensitively, so a property name of 'title' finds
			// setTitle.
			String methodName = new StringBuffer("set").append(propertyName).toString();
			Method[] beanMethods = beanInstance.getMethods();
			// Every public method with the matching name and one supported parameter type is
			// invoked, so overloads such as setX(String) and setX(int) are both called, in the
			// order of the getMethods array.
			for (int q=0; q<beanMethods.length; q++){
				String methodString = beanMethods[q].getName();
				if(methodName.equalsIgnoreCase(methodString)){
					logEvent(this, "dbg", new StringBuffer("Found Method: ").append(methodString).append(" in class ").append(beanInstance.getName()).toString());
					Class[] parameterTypes = beanMethods[q].getParameterTypes();
					if(parameterTypes.length == 1){ //single parameter - What I was looking for
						String parameterString = parameterTypes[0].getName();
						if(parameterString.equals(String.class.getName())){
							Object[]	args = new Object[] {value};
							beanMethods[q].invoke(bean,args);
						}else if("boolean".equals(parameterString)){
							// Boolean conversion yields true only for 'true' in any letter case;
							// any other text, including null, gives false.
							Object[] args = new Object[] {new Boolean(value)};
							beanMethods[q].invoke(bean,args);
						}else if("int".equals(parameterString)){
							// Non-numeric text throws NumberFormatException here, which ends the
							// loop and is logged below.
							Object[] args = new Object[] {new Integer(value)};
							beanMethods[q].invoke(bean,args);						
						}
					}
				}
				
			}
		}catch (Exception e) {
		    logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
		} 		
	}
	public String getWizardBeanID() {
		return beanId;
	}

	public void setWizardBeanID(String val) {
		this.beanId = val;
	}	

	public String getWizardBeanPropertyName() {
		return propertyName;
	}

	public void setWizardBeanPropertyName(String val) {
		this.propertyName = val;
	}	

	
	public String getValue() {
		return value;
	}

	public void setValue(String val) {
		this.value = val;
	}			

	public boolean getResolveProperties() {
		return resolveProperties;
	}

	public void setResolveProperties(boolean b) {
		resolveProperties = b;
	}
	
	/**
	 * Build-time operation of this class.
	 * @param support the wizard builder support
	 */
	public void build(WizardBuilderSupport support) {
		super.build(support);
	}

}
