/*
 * Wizard bean condition that is true when at least one of three configured checks matches. Each
 * check is an expression,expected string. The expression is resolved through the wizard services
 * and compared case-sensitively with the expected text. describe joins the raw strings with ||.
 */
package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBeanCondition;

public class OrCondition extends WizardBeanCondition implements MessagesInterface {

    private String condition1 = "condition,true";
    private String condition2 = "condition,true";
    /**
     * Unlike the And conditions, the third default is true,false. It never matches when true
     * resolves to itself, so an unset third check cannot make the result true.
     */
    private String condition3 = "true,false";
    
    public boolean evaluateTrueCondition() {
        boolean orResult = false;
        String[] elem = StringToArrayTokenizer.convert(getCondition1(), ",");
        String[] elemA = StringToArrayTokenizer.convert(getCondition2(), ",");
        String[] elemB = StringToArrayTokenizer.convert(getCondition3(), ",");
        
        String token1 = getWizardBean().getServices().resolveString(elem[0]);
        String token2 = getWizardBean().getServices().resolveString(elemA[0]);
        String token3 = getWizardBean().getServices().resolveString(elemB[0]);
        
        logEvent(this, "dbg", "condition1= " + token1 + ", condition2= " + token2 + ", condition3= " + token3);
        
        // Example: condition1 resolving to false against true and condition2 resolving to true
        // against true give true, and condition3 is not compared.
        if (token1.equals(elem[1]) || token2.equals(elemA[1]) || token3.equals(elemB[1]))
        	orResult = true;
        
        logEvent(this, "dbg", "OrCondition result= " + orResult);
    	
        return orResult;
    }

    public String defaultName() {
        return "Or condition";
    }

    public String describe () {
    	return getCondition1() + " || " + getCondition2() + " || " + getCondition3();
    }

	public String getCondition1() {
		return condition1;
	}

	/**
	 * @param condition1 The condition1 to set.
	 */
	public void setCondition1(String condition1) {
		this.condition1 = condition1;
	}

	public String getCondition2() {
		return condition2;
	}

	/**
	 * @param condition2 The condition2 to set.
	 */
	public void setCondition2(String condition2) {
		this.condition2 = condition2;
	}

	public String getCondition3() {
		return condition3;
	}

	/**
	 * @param condition3 The condition3 to set.
	 */
	public void setCondition3(String condition3) {
		this.condition3 = condition3;
	}

	
}
