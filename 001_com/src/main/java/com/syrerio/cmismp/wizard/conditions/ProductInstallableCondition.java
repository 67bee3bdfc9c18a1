package com.syrerio.cmismp.wizard.conditions;

import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.util.ProductStateInterface;

/** This class is a Wizard Bean that evaluates to true if a product install is to be started
 *  <p>
 *<pre>
 * Bean properties: spbProductName - name of a product input/output field
 * </pre><pre>
 *                 evaluate - True if property should be compared to installer
 * </pre>   
 */
public class ProductInstallableCondition extends ProductStateCondition {

    public final static String CR = "Licensed Materials - Property of IBM\n" +
                                    "5724-C06\n" +
                                    "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
                                    "US Government Users Restricted Rights - Use, duplication or\n" +
                                    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /***************************/
    /** class methods **/
    /***************************/

    /**
     * isStateMatched
     * @param productState the product state that is provided by abstract class
     * @return boolean
     */
    protected boolean isStateMatched(ProductStateInterface productState) {

        // Matched when state flag 1 is set and state flag 2 is not
        if (productState.match(1L)) {
            if (!productState.match(2L))
            return true;
        }
        return false;
    }

    /**
     * Returns default name for condition
     * @return the name as a String
     */
    public String defaultName() {
        return "Product Installable";
    }

    /**
     * Returns the description of the condition
     * @return the description
     */
    public String describe() {
     
        String msg = "SPB product " + getSpbProductName();
        if (getEvaluate() == 1)
            msg += " must ";
        else
            msg += " must not ";

        msg += "be installable.";
        return msg;
    }

    /**
     * build method
     * @param support needed for the properties menu
     */
    public void build(WizardBuilderSupport support) {
        super.build(support);
    }

} // end class ProductInstallableCondition
