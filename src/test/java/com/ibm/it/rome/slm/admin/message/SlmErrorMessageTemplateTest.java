package com.ibm.it.rome.slm.admin.message;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The texts an error shows: its message filled with the error's parameters, its explanation and
 * the action that solves it.
 */
class SlmErrorMessageTemplateTest {

    @Test
    void errorTextsAreFilledWithTheErrorParameters() {
        SlmErrorMessageTemplate template = new SlmErrorMessageTemplate(
                "The agent {0} is not in the organization {1}.",
                "CODDB2002E The agent {0} is not in the organization {1}.",
                "Check the agent {0}.",
                1);
        Object[] parameters = new Object[] {"host42", "Acme"};
        assertEquals("The agent host42 is not in the organization Acme.",
                template.formatExternalMessage(parameters, Locale.ENGLISH));
        assertEquals("CODDB2002E The agent host42 is not in the organization Acme.",
                template.formatInternalMessage(parameters, Locale.ENGLISH));
        assertEquals("Check the agent host42.", template.formatActionMessage(parameters, Locale.ENGLISH));
        assertEquals(1, template.getErrorCategory());
    }
}
