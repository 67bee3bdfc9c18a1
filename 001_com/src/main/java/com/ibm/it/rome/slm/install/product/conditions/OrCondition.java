package com.ibm.it.rome.slm.install.product.conditions;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductBeanCondition;

/**
 * <P>Class <Code>OrCondition</Code> implements an ISMP condition that
 * is true if any of its three input conditions is true.
 * </P>
 * <P>
 * Each condition is of the form expression,expectedValue: the expression is
 * resolved and compared with the expected value.
 * </P>
 */
public class OrCondition extends ProductBeanCondition implements MessagesInterface{
	
	/**
	 * Each condition has the form "expression,expectedValue". The third default, "true,false",
	 * resolves "true" and compares it with "false", so on its own it never matches.
	 */
	private String condition1 = "condition,true";
	private String condition2 = "condition,true";
	private String condition3 = "true,false";

	
	/**
	 * @description True if any Of The conditions is met
	 */
	public boolean evaluateTrueCondition() {
		// Returns true when any resolved expression equals its expected value, compared exactly
		// and case-sensitively. A condition with no comma leaves no second element to compare.
		boolean result = false;
		
		String[] cond1 = StringToArrayTokenizer.convert(getCondition1(), "," );
		String[] cond2 = StringToArrayTokenizer.convert(getCondition2(), "," );
		String[] cond3 = StringToArrayTokenizer.convert(getCondition3(), "," );

		String token1 = getProductBean().getServices().resolveString(cond1[0]);
		String token2 = getProductBean().getServices().resolveString(cond2[0]);
		String token3 = getProductBean().getServices().resolveString(cond3[0]);
		logEvent(this, "dbg","condition1= " +  token1+ ", condition2= "  +  token2 + ", condition3= "  +  token3);
		if (token1.equals(cond1[1]) || token2.equals(cond2[1]) || token3.equals(cond3[1])){
			result = true;	
		}
		
		logEvent(this, "dbg", "OrCondition result= "  +  result);
		return result;
	}

	/* (non-Javadoc)
	 * @see com.installshield.wizard.AbstractWizardBean#defaultName()
	 */
	public String defaultName() {
		
		return "Or condition";
	}
	
	public String describe() {
		return getCondition1() + " || " +  getCondition2() + " || " + getCondition3();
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

	/**
	 * @return Returns the condition.
	 */
	public String getCondition2() {
		return condition2;
	}

	/**
	 * @param condition2 The condition2 to set.
	 */
	public void setCondition2(String condition2) {
		this.condition2 = condition2;
	}

	/**
	 * @return Returns the condition.
	 */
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
