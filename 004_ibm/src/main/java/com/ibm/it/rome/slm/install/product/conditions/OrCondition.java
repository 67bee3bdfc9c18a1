package com.ibm.it.rome.slm.install.product.conditions;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductBeanCondition;

/**
 * OR algorithm condition for ISMP conditions.
 * <p>
 * Each of condition1, condition2 and condition3 is a "property,value" pair.
 * The property is resolved and compared with the value; the condition is
 * true if any of the three pairs match.
 */
public class OrCondition
    extends ProductBeanCondition
   		implements MessagesInterface{

    /**
     * Each condition is a "property,value" pair.
     */
    private String condition1 = "condition,true";
    private String condition2 = "condition,true";
    /**
     * The default condition3 compares the literal "true" with "false". Unless the resolver changes
     * the string "true", it never matches, so only the first two conditions count by default.
     */
    private String condition3 = "true,false";



        /**
         * Each condition string must hold at least two comma-separated tokens; fewer makes the [1]
         * index throw. Extra tokens are ignored.
         */
        public boolean evaluateTrueCondition() {
        boolean orCondition = false;

                // first we break down the input string to evaluate
                // and get the initial values for property,value

                String condition1Arr[] = StringToArrayTokenizer.convert(getCondition1(), ",");
                String condition2Arr[] = StringToArrayTokenizer.convert(getCondition2(), ",");
                String condition3Arr[] = StringToArrayTokenizer.convert(getCondition3(), ",");

                // create the resolved strings for the conditions
                String newCondition1 = getProductBean().getServices().resolveString(condition1Arr[0]);
                String newCondition2 = getProductBean().getServices().resolveString(condition2Arr[0]);
                String newCondition3 = getProductBean().getServices().resolveString(condition3Arr[0]);

                logEvent(this,"dbg","condition1= " + newCondition1 + ", condition2= " + newCondition2 + ", condition3= " + newCondition3);

                // compare each resolved property with its expected value

                if (newCondition1.equals(condition1Arr[1]) ||
                newCondition2.equals(condition2Arr[1]) ||
                newCondition3.equals(condition3Arr[1])){

                orCondition = true;

                }

                logEvent(this,"dbg","OrCondition result= " + orCondition);

                return orCondition;

        }


    /**
     * Gets default name for this condition.
     * @return Default display name.
     */
    public String defaultName() {
        return  "Or condition";
    }

    /**
     * Gets default description to display in wizard.
     * @return Description for wizard wizard_condition.
     */
    public String describe() {
      // The description shows the raw "property,value" strings, not the resolved ones.
      return getCondition1() + " || " +  	getCondition2() + " || " + getCondition3() ;
    }



        /**
     * Get attribute condition1.
     * <p>
     * @return  condition1 attribute value.
     */
    public String getCondition1() {
        return condition1;
    }

    
    /**
     * Sets attribute condition1.
     * <p>
     * @param newName the new condition
     */
    public void setCondition1(String newName) {
        condition1 = newName;
    }

    /**
     * Get attribute condition2.
     * <p>
     * @return  condition2 attribute value.
     */
    public String getCondition2() {
        return condition2;
    }


    /**
     * Sets attribute condition2.
     * <p>
     * @param newName the new condition
     */
    public void setCondition2(String newName) {
        condition2 = newName;
    }

    /**
     * Get attribute condition3.
     * <p>
     * @return condition3 attribute value.
     */
    public String getCondition3() {
        return condition3;
    }

    /**
     * Sets attribute condition3.
     * <p>
     * @param newName the new condition
     */
    public void setCondition3(String newName) {
        condition3 = newName;
    }    

}
