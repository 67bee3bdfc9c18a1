/*
 * Decides an installer condition by checking whether a compare string matches any token in a
 * delimited token list. evaluateTrueCondition first resolves both strings through the product
 * bean's services, then splits the list on the delimiter characters and passes each token to
 * compareTest. compareTest applies the selected comparison type, and the loop stops at the first
 * match. If resolution fails, the error is logged and the result is false. build adds
 * ExceptionHelper to the installer so the error logging can use it.
 */
package com.syrerio.cmismp.product.conditions;

import com.installshield.product.ProductBeanCondition;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.util.StringResolverException;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.util.StringTokenizer;

/**
 * @exclude 
 */

public class TMETokenCompareCondition extends ProductBeanCondition {
	// Types of comparisons
	public static final int EXACT_MATCH = 0;
	/**
	 * These codes must match the Integer values 0 through 3 that the BeanInfo lists for
	 * comparisonType.
	 */
	public static final int STARTS_WITH = 1;
	public static final int ENDS_WITH = 2;
	public static final int CONTAINS = 3;
	
	/**
	* Evaluates to true or false based on whether the compare string matches a token in the token list.
	*
	* @return The boolean truth of the condition.
	*/
	public boolean evaluateTrueCondition() {
		logEvent(this, "dbg", "Enter evaluateTrueCondition");
		 
		
		boolean result = false;
		
		try {
			// The compare string and the token list are both resolved first, so any placeholders
			// in either are expanded before tokenizing.
			String myCompareString = getProductBean().getServices().resolveStringWithValidation(getCompareString());
			String myTokens = getProductBean().getServices().resolveStringWithValidation(getTokens());
			
			logEvent(this, "dbg", "Tokens: " + myTokens);
			logEvent(this, "dbg", "Delimiter Characters: " + getDelimiterCharacters());
			logEvent(this, "dbg", "Comparison Type: " + getComparisonType());
		
			// Each delimiter character is a separate separator, and empty tokens are dropped; with
			// the default delimiters, a,'b' yields the tokens a and b.
			StringTokenizer st = new StringTokenizer(myTokens, getDelimiterCharacters());
		
			while (st.hasMoreTokens()) {
				String token = st.nextToken();
				// The token is the target and the compare string is the probe, so STARTS_WITH asks
				// whether the token begins with the compare string; for example, token abcdef
				// matches compare string abc.
				if (compareTest(token, myCompareString)) {
					result = true;
					break;
				}	
			}
			
			if (result)
				logEvent(this, "dbg", "Compare string " + myCompareString + " found");
			else
				logEvent(this, "dbg", "Compare string " + myCompareString + " NOT found");
				
		} catch (StringResolverException e) {
			// A resolution failure leaves result false, so it reads the same as not found.
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
		}
		
		logEvent(this, "dbg", "Exit evaluateTrueCondition");
				
		return result;
	}

	/**
	* Includes this and all supported class files in the installer.
	*
	* @param application The application builder support object.
	*/
	public void build(ProductBuilderSupport application) {
		// The superclass build runs first, and then ExceptionHelper is added because
		// evaluateTrueCondition calls it at install time.
		super.build(application);
		try {
			Class cl;
			cl = ExceptionHelper.class;
			application.putClass(cl.getName());
		} catch (Exception ex) {
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
		}
	}
	
	/**
	* This method returns the default name for this type of condition.
	*/
	public String defaultName() {
		return "TME Token Compare";
	}
	
	/**
	* This method returns a description of the condition
	*/
	
	public String describe() {
		// This text uses the unresolved compare string; getEvaluate of 1 gives must, and any other
		// value gives must not.
		String result = "String " + getCompareString();
		if (getEvaluate() == 1)
			result += " must ";
		else
			result += " must not ";
		result += "be found in token list.";
		return result;
	}
		
	// getters and setters
	public void setCompareString(String s) {
		this.compareString = s;
	}
	
	public String getCompareString() {
		return this.compareString;
	}
	
	public void setTokens(String s) {
		this.tokens = s;
	}
	
	public String getTokens() {
		return this.tokens;
	}
	
	public void setDelimiterCharacters(String s) {
		this.delimiterCharacters = s;
	}
	
	public String getDelimiterCharacters() {
		return this.delimiterCharacters;
	}
	
	public void setComparisonType(int i) {
		this.comparisonType = i;
	}
	
	public int getComparisonType() {
		return this.comparisonType;
	}
	
	// PRIVATE METHODS
	private boolean compareTest(String target, String compare) {
		boolean result = false;
	
		// A comparison type outside 0 to 3 matches no case, so every token fails and the condition
		// is false.
		switch(getComparisonType()) {
			case EXACT_MATCH :  result = target.equals(compare);
								break;
								
			case STARTS_WITH :  result = target.startsWith(compare);
								break;
			
			case ENDS_WITH :    result = target.endsWith(compare);
								break;
								
			// An empty compare string makes STARTS_WITH, ENDS_WITH and CONTAINS true for any
			// token, because indexOf of an empty string returns 0.
			case CONTAINS :     result = (target.indexOf(compare) >= 0);
								break;									
		}
		
		return result;
	}
		
	// PRIVATE FIELDS
	private String compareString = "";
	private String tokens = "";
	/**
	 * The defaults split on commas and on single and double quotes.
	 */
	private String delimiterCharacters = ",'\"";
	private int comparisonType = EXACT_MATCH;

	public static final String CR = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" +
									"US Government Users Restricted Rights - Use, duplication or\n" +
									"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
