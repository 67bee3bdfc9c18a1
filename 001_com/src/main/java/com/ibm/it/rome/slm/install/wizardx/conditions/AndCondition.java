/*
 * Combines three string comparisons with a logical AND. Each condition property holds
 * "expression,expected": the part before the comma is expanded by the wizard's resolveString and
 * must equal the part after it exactly.
 */
package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBeanCondition;

public class AndCondition extends WizardBeanCondition implements MessagesInterface 
{
	private String condition1 = "condition,true";
	private String condition2 = "condition,true";
	/**
	 * The default third pair compares the text true with true, so an unset third pair does not
	 * block the result, provided resolveString returns plain text unchanged.
	 */
	private String condition3 = "true,true";

	public AndCondition()
	{
		super();
	}
	
	public boolean evaluateTrueCondition()
	{
		boolean result = false;
		
		String cond1[] = StringToArrayTokenizer.convert(getCondition1(), ",");
		String cond2[] = StringToArrayTokenizer.convert(getCondition2(), ",");
		String cond3[] = StringToArrayTokenizer.convert(getCondition3(), ",");
	
		String token1 = getWizardBean().getServices().resolveString(cond1[0]); 
		String token2 = getWizardBean().getServices().resolveString(cond2[0]);
		// All three expressions are resolved before any comparison, so each one is evaluated even
		// when an earlier pair will fail.
		String token3 = getWizardBean().getServices().resolveString(cond3[0]); 

		logEvent(this, "dbg", new StringBuffer("condition1= ").append(token1).append(", condition2= ").append(token2).append(", condition3= ").append(token3).toString());
		
		// equals is case-sensitive: "$W(admin.alreadyInstalled),true" fails if the variable
		// resolves to "TRUE".
		if(token1.equals(cond1[1]) && token2.equals(cond2[1]) && token3.equals(cond3[1]))
		{
			result = true;
		}
		else
		{
			result = false;
		}	
		
	 logEvent(this, "dbg", new StringBuffer("AndCondition result= ").append(result).toString());
		
	 return result;
	}
	
public String defaultName() {
	return "And condition";
}

public String describe() {
	return new StringBuffer(String.valueOf(getCondition1())).append(" && ").append(getCondition2()).append(" && ").append(getCondition3()).toString();
}

public String getCondition1() {
	return condition1;
}

public void setCondition1(String condition1) {
	this.condition1 = condition1;
}

public String getCondition2() {
	return condition2;
}

public void setCondition2(String condition2) {
	this.condition2 = condition2;
}

public String getCondition3() {
	return condition3;
}

public void setCondition3(String condition3) {
	this.condition3 = condition3;
}

}
