/*
 * Condition that is true when the named SPB product is in registry state 1 and passes the version
 * rule. The registry lookup and version check are inherited from ProductStateCondition. This
 * subclass provides only the state code and the tree-display text.
 */
package com.syrerio.cmismp.wizard.conditions;

import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.util.ProductStateInterface;

public class ProductSelectedCondition extends com.syrerio.cmismp.wizard.conditions.ProductStateCondition {

    public static final String CR = "Licensed Materials - Property of Acme Software Ltd.\n" +
                                    "5724-C06\n" +
                                    "(C)Copyright Acme Software Ltd. 2001, 2002. All Rights Reserved.\n" +
                                    "US Government Users Restricted Rights - Use, duplication or\n" +
                                    "disclosure restricted by GSA ADP Schedule Contract with Acme Software Ltd.\n\n";

/**
 * Matches the selected state (1).
*/
protected boolean isStateMatched(ProductStateInterface pi) {
    // Reached only when the inherited version check has already passed, since
    // evaluateTrueCondition combines the two tests with &&.
    return pi.match(1L);
}
public ProductSelectedCondition() {
    super();
}
/**
 * Return a default name for tree display.
*/
public String defaultName() {
    return "Product Selected";
}
/**
 * Return a brief description of what this condition checks.
 */
public String describe() {
    String msg = "SPB product " + getSpbProductName();
    // Any evaluate value other than 1 reads as "must not". For example, name X with evaluate 1
    // gives "SPB product X must be selected.".
    msg += ((getEvaluate() == 1) ? " must " : " must not ");
    msg += "be selected.";

    return msg;
}
public void build(WizardBuilderSupport builder) {
    super.build(builder);
}
}
