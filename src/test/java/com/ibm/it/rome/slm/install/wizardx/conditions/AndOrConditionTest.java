/*
 * Checks AndCondition and OrCondition. Each of their condition strings holds a value the wizard
 * resolves plus the value it must equal. The holds helpers give each condition a fresh bean that
 * has a wizard, set two pairs and evaluate them.
 */
package com.ibm.it.rome.slm.install.wizardx.conditions;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.slm.install.wizardx.actions.FileParser;
import com.installshield.wizard.Wizard;
import org.junit.jupiter.api.Test;

/** The conditions that join up to three "resolved value,expected value" pairs. */
class AndOrConditionTest {

    private static FileParser bean() {
        FileParser bean = new FileParser();
        bean.setWizard(new Wizard());
        return bean;
    }

    private static boolean holds(AndCondition and, String c1, String c2) {
        and.setWizardBean(bean());
        and.setCondition1(c1);
        and.setCondition2(c2);
        return and.evaluateTrueCondition();
    }

    private static boolean holds(OrCondition or, String c1, String c2) {
        or.setWizardBean(bean());
        or.setCondition1(c1);
        or.setCondition2(c2);
        return or.evaluateTrueCondition();
    }

    @Test
    void andHoldsOnlyWhenEveryResolvedValueIsTheExpectedOne() {
        // $J reads a Java system property, which is cleared in finally so that other tests never
        // see it.
        System.setProperty("htests4.installType", "server");
        try {
            // The first pair resolves to server,server and true,true matches literally. Changing
            // the second pair to false,true makes the whole And false.
            assertTrue(holds(new AndCondition(), "$J(htests4.installType),server", "true,true"));
            assertFalse(holds(new AndCondition(), "$J(htests4.installType),server", "false,true"));
        } finally {
            System.clearProperty("htests4.installType");
        }
    }

    @Test
    void orHoldsWhenOneResolvedValueIsTheExpectedOne() {
        System.setProperty("htests4.installType", "agent");
        try {
            // With the property set to agent, the first pair fails and the second holds, which is
            // enough for Or.
            assertTrue(holds(new OrCondition(), "$J(htests4.installType),server", "$J(htests4.installType),agent"));
            assertFalse(holds(new OrCondition(), "$J(htests4.installType),server", "false,true"));
        } finally {
            System.clearProperty("htests4.installType");
        }
    }
}
