/*
 * Condition that resolves a compare string and a token list through the wizard services. It splits
 * the list on the delimiter characters and is true when any token passes compareTest under the
 * chosen comparison type. If either string fails to resolve, the error is logged and the condition
 * is false. The four bean properties are set by the builder before evaluateTrueCondition runs.
 */
package com.syrerio.cmismp.wizard.conditions;

import com.installshield.util.StringResolverException;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.util.StringTokenizer;

public class TMETokenCompareCondition extends WizardBeanCondition {

   /**
    * The comparisonType codes, also listed as enumeration values in the matching BeanInfo.
    */
   public static final int EXACT_MATCH = 0;
   public static final int STARTS_WITH = 1;
   public static final int ENDS_WITH = 2;
   public static final int CONTAINS = 3;

   public static final String COPYRIGHT = "Licensed Materials - Property of Acme Software Ltd.\n" +
                                          "5724-C06\n" +
                                          "(C)Copyright Acme Software Ltd. 2001, 2002. All Rights Reserved.\n" +
                                          "US Government Users Restricted Rights - Use, duplication or\n" +
                                          "disclosure restricted by GSA ADP Schedule Contract with Acme Software Ltd.\n\n";

    private String compareString = "";
    private String tokens = "";
    /**
     * Each character is a separate delimiter: comma, single quote and double quote.
     */
    private String delimiterCharacters = ",\'\"";
    private int comparisonType = EXACT_MATCH;

public TMETokenCompareCondition() {
    super();
}
/** 
Checks whether the resolved compare string matches any token of the resolved token list.
@return <code>true</code> if a matching token is found; 
<code>false</code> otherwise.
*/
public boolean evaluateTrueCondition() {
	logEvent(this, "dbg", "Enter evaluateTrueCondition");

	boolean result = false;

        try {
            // Resolution can throw StringResolverException; the catch below logs it and leaves
            // result false.
            String target = getWizardBean().getServices().resolveStringWithValidation(this.getCompareString());
            String tkns = getWizardBean().getServices().resolveStringWithValidation(this.getTokens());
            logEvent(this, "dbg", "Tokens: " + tkns);
            logEvent(this, "dbg", "Delimiter Characters: " + this.getDelimiterCharacters());
            logEvent(this, "dbg", "Comparison Type: " + this.getComparisonType());
    
            // StringTokenizer drops empty tokens between adjacent delimiters. For example, 'a','b'
            // yields the tokens a and b.
            StringTokenizer st = new StringTokenizer(tkns, this.getDelimiterCharacters());
            while(st.hasMoreTokens())
            {
                String token = st.nextToken();
    
                // Stops at the first matching token, since one hit is enough for true.
                if(compareTest(token, target))
                {
                    result = true;
                    break;
                }
            }
            if(result == true) 
                logEvent(this, "dbg", "Compare string " + target + " found");
            else
                logEvent(this, "dbg", "Compare string " + target + " NOT found");
        } catch (StringResolverException ex) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex ));
        }

	logEvent(this, "dbg", "Exit evaluateTrueCondition");

	return(result);
}
public void build(WizardBuilderSupport builder) {
    super.build(builder);
}
/**
 * Returns a default name for this WizardBean.
 */
public String defaultName() {
    return "TME Token Compare";
}
/**
 * Return a brief description of what this condition checks.
 */
public String describe() {
    // Uses the unresolved compare string, unlike evaluateTrueCondition, which resolves it first.
    String msg = "String " + getCompareString();
    if(getEvaluate() == 1)
        msg += " must ";
    else
        msg += " must not ";
    msg += "be found in token list.";
    return msg;
}
public void setCompareString( String value ) {
    compareString = value;
}
public String getCompareString () {
    return compareString;
}
public void setTokens( String value ) {
    tokens = value;
}
public String getTokens () {
    return tokens;
}
public void setDelimiterCharacters( String value ) {
    delimiterCharacters = value;
}
public String getDelimiterCharacters () {
    return delimiterCharacters;
}
/**
 * Not range-checked; codes other than 1, 2 and 3 fall back to exact matching in compareTest.
 */
public void setComparisonType( int value ) {
    comparisonType = value;
}
public int getComparisonType () {
    return comparisonType;
}
/**
 * The token is the receiver, so STARTS_WITH is true for token "abcdef" and target "abc", not the
 * reverse.
 */
private boolean compareTest( String token, String target ) {
    boolean result = false;

    switch( getComparisonType() ) {
    case STARTS_WITH: result = token.startsWith( target ); break;
    case ENDS_WITH:   result = token.endsWith( target );   break;
    case CONTAINS:  result = token.indexOf( target ) >= 0; break;
    case EXACT_MATCH:
    default: result = token.equals( target );
    }

    return result;
}
}
