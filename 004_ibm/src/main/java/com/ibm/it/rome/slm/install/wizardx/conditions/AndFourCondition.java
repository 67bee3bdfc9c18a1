/*
 * Four-check form of the And condition: true only when each of four expression,expected strings
 * matches. For each pair, the expression is resolved through the wizard services, and the resolved
 * left side is compared case-sensitively with the right side. describe lists the four raw strings
 * joined by &&. The fourth check's default, true,true, leaves the result to the first three as
 * long as true resolves to itself.
 */
package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBeanCondition;

public class AndFourCondition extends WizardBeanCondition implements MessagesInterface {

    private String condition1 = "condition,true";
    private String condition2 = "condition,true";
    private String condition3 = "condition,true";
    private String condition4 = "true,true";
    
    public boolean evaluateTrueCondition() {
        boolean andResult = false;
        // Every condition string needs a comma, since element 1 of each converted array is read
        // below.
        String[] elem = StringToArrayTokenizer.convert(getCondition1(), ",");
        String[] elemA = StringToArrayTokenizer.convert(getCondition2(), ",");
        String[] elemB = StringToArrayTokenizer.convert(getCondition3(), ",");
        String[] elemC = StringToArrayTokenizer.convert(getCondition4(), ",");
        
        // Only the left side of each pair is resolved; the expected value on the right is compared
        // as literal text.
        String token1 = getWizardBean().getServices().resolveString(elem[0]);
        String token2 = getWizardBean().getServices().resolveString(elemA[0]);
        String token3 = getWizardBean().getServices().resolveString(elemB[0]);
        String token4 = getWizardBean().getServices().resolveString(elemC[0]);
        
        logEvent(this, "dbg", " token1: " + token1 + " value1: " + elem[1] + " token2: " + token2 + " value2: "+  elemA[1] + " token3: " + token3 + " value3: " + elemB[1] + " token4: " + token4 + " value4: " + elemC[1]);
        
        // Example: checks resolving to true, true, false, true against expected values all true
        // give false, and && stops at the third mismatch.
        if (token1.equals(elem[1]) && token2.equals(elemA[1]) && token3.equals(elemB[1]) && token4.equals(elemC[1]))
        	andResult = true;
        
        logEvent(this, "dbg", "AndCondition result= " + andResult);
    	
        return andResult;
    }

    public String defaultName() {
        return "And condition";
    }

    public String describe() {
    	return getCondition1() + " && " + getCondition2() + " && " + getCondition3() + " && " + getCondition4();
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

	public String getCondition4() {
		return condition4;
	}

	/**
	 * @param condition4 The condition4 to set.
	 */
	public void setCondition4(String condition4) {
		this.condition4 = condition4;
	}
}
