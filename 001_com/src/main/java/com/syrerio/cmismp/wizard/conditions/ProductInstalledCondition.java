/*
 * Condition that is true when the named SPB product is in registry state 2 and passes the version
 * rule. All lookup and version logic comes from ProductStateCondition. This class only supplies
 * the state code passed to match and the texts shown in the builder tree.
 */
package com.syrerio.cmismp.wizard.conditions;

import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.util.ProductStateInterface;

public class ProductInstalledCondition extends com.syrerio.cmismp.wizard.conditions.ProductStateCondition {

    public static final String CR = "Licensed Materials - Property of Acme Software Ltd.\n" +
                                    "5724-C06\n" +
                                    "(C)Copyright Acme Software Ltd. 2001, 2002. All Rights Reserved.\n" +
                                    "US Government Users Restricted Rights - Use, duplication or\n" +
                                    "disclosure restricted by GSA ADP Schedule Contract with Acme Software Ltd.\n\n";

/**
 * Matches the installed state (2).
 */
protected boolean isStateMatched(ProductStateInterface pi) {
    // Called by ProductStateCondition.evaluateTrueCondition only after checkVersion has returned
    // true, because the two tests are joined with &&.
    return pi.match(2L);
}
public ProductInstalledCondition() {
    super();
}
/**
 * Return a default name for tree display.
*/
public String defaultName() {
    return "Product Installed";
}
/**
 * Return a brief description of what this condition checks.
 */
public String describe() {
    String msg = "SPB product " + getSpbProductName();
    // An evaluate value of 1 gives "must"; any other value gives "must not". For example, name X
    // and evaluate 0 produce "SPB product X must not be installed.".
    msg += ((getEvaluate() == 1) ? " must " : " must not ");
    msg += "be installed.";

    return msg;
}
public void build(WizardBuilderSupport builder) {
    super.build(builder);
}
}
