/*
 * Wizard bean condition that is true only when all three configured checks match. Each check is a
 * string of the form expression,expected. The expression part is resolved through the wizard
 * services, for example a $W(...) variable, and compared case-sensitively with the expected text.
 * describe joins the three raw strings with &&.
 */
package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBeanCondition;

public class AndCondition extends WizardBeanCondition implements MessagesInterface {

    private String condition1 = "condition,true";
    private String condition2 = "condition,true";
    /**
     * The third check is optional: its default compares the text true with true, so it does not
     * change the result as long as true resolves to itself.
     */
    private String condition3 = "true,true";
    
    public boolean evaluateTrueCondition() {
        boolean andResult = false;
        // Each condition string must contain the comma; element 0 is the expression to resolve and
        // element 1 is the expected value.
        String[] elem = StringToArrayTokenizer.convert(getCondition1(), ",");
        String[] elemA = StringToArrayTokenizer.convert(getCondition2(), ",");
        String[] elemB = StringToArrayTokenizer.convert(getCondition3(), ",");
        
        String token1 = getWizardBean().getServices().resolveString(elem[0]);
        String token2 = getWizardBean().getServices().resolveString(elemA[0]);
        String token3 = getWizardBean().getServices().resolveString(elemB[0]);
        
        logEvent(this, "dbg", "condition1= " + token1 + ", condition2= " + token2 + ", condition3= " + token3);
        
        // Example: condition1 "$W(admin.alreadyInstalled),true" with the variable resolving to
        // TRUE fails, since equals is case-sensitive.
        if (token1.equals(elem[1]) && token2.equals(elemA[1]) && token3.equals(elemB[1]))
        	andResult = true;
        
        logEvent(this, "dbg", "AndCondition result= " + andResult);
    	
        return andResult;
    }

    public String defaultName() {
        return "And condition";
    }

    public String describe() {
    	return getCondition1() + " && " + getCondition2() + " && " + getCondition3();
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
