package com.syrerio.cmismp.wizard.conditions;

import com.installshield.wizard.WizardBeanCondition;
import com.syrerio.cmismp.wizard.panels.CMIRimConfigTypePanel;

/**
 * Condition that compares the RDBMS selection index of a CMIRimConfigTypePanel against the level
 * named in configLevel.
 */
public class CMIRimConfigCondition extends WizardBeanCondition {
	public static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM\n" + 
		"5724-C06\n" +
		"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; 
	
	protected boolean evaluateTrueCondition(){	    	    		    	
		boolean found=false;
		// With no rimConfigBean set the condition is always false; the cast below fails if the
		// named bean is not a CMIRimConfigTypePanel.
		if (rimConfigBean != null) {			
			CMIRimConfigTypePanel panel = (CMIRimConfigTypePanel)getWizardBean().getWizardTree().getBean(rimConfigBean);
			int index = panel.getRdbmsSelectionType();
		    // NOTHING, SCHEMA and ADMIN are thresholds (index 0 or more, 1 or more, 2 or more);
		    // DEFADMIN and CUSTADMIN need an exact index, 2 and 3. An unknown or null level gives
		    // false.
		    if("NOTHING".equalsIgnoreCase(configLevel) && index>=0) {
		    	found=true;
		    }else if("SCHEMA".equalsIgnoreCase(configLevel) && index >= 1) {
		    	found=true;
		    }else if("ADMIN".equalsIgnoreCase(configLevel) && index >= 2) {
		    	found=true;
		    }else if("DEFADMIN".equalsIgnoreCase(configLevel) && index == 2) {
		    	found=true;
		    }else if("CUSTADMIN".equalsIgnoreCase(configLevel) && index == 3) {
		    	found=true;		    	
		    }
		}	
		return(found);
	}
	
	/**
	 * Returns the description of the condition.
	 * @return the description
	 */
	public String describe(){
		String msg = "level";

		if(getEvaluate() == 1)
			msg += " must ";
		else msg += " must not ";
		// Describes every level as "or greater", though DEFADMIN and CUSTADMIN match only one
		// index.
		msg += "be " + getConfigLevel() + " or greater";	
		return msg;
	}
				
	/**
	 * Returns default name for condition
	 * @return the name as a String
	 */
	public String defaultName(){

		return "RIM Config Level";
	}

	
	/**
	 * Sets the name of the rimConfigBean from properties (must point to a CMIRimConfigTypePanel object).
	 * @param  String value 
	 */
	public void setRimConfigBean(String value){
		rimConfigBean = value;
	}
	
	/**
	 * Returns the name of the rimConfigBean from properties (must point to a CMIRimConfigTypePanel object).
	 * @return String value
	 */
	public String getRimConfigBean(){
		return rimConfigBean;
	}
	
	/**
	 * Set the configLevel (NOTHING, SCHEMA, ADMIN, DEFADMIN, CUSTADMIN)
	 * @param String value
	 */
	public void setConfigLevel(String value){
		configLevel = value;
	}
	
	/**
	 * Return the configLevel (NOTHING, SCHEMA, ADMIN, DEFADMIN, CUSTADMIN)
	 * @return String value
	 */
	public String getConfigLevel(){		
		return configLevel;
	}
	
	// Bean properties
	private String rimConfigBean = null;	
	private String configLevel = null;	
		
} // end class
