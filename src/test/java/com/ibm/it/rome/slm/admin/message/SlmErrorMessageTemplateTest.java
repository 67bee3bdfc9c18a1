/*
 * Checks SlmErrorMessageTemplate and SlmFileBasedErrorList. A template holds an external message,
 * an internal message that carries the error code, an action text and a numeric category, and
 * fills the {n} placeholders with the parameters given at format time. One test formats from two
 * threads at once and checks that each text stays whole. Another feeds the error list a hand-built
 * ResourceBundle to see how a category that is not a number is taken. The last reads the built-in
 * default list.
 */
package com.ibm.it.rome.slm.admin.message;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;

/**
 * The texts an error shows: its message filled with the error's parameters, its explanation and
 * the action that solves it.
 */
class SlmErrorMessageTemplateTest {

    @Test
    void errorTextsAreFilledWithTheErrorParameters() {
        // The arguments go in the order external message, internal message, action text, category.
        SlmErrorMessageTemplate template = new SlmErrorMessageTemplate(
                "The agent {0} is not in the organization {1}.",
                "CODDB2002E The agent {0} is not in the organization {1}.",
                "Check the agent {0}.",
                1);
        // {0} takes the first parameter and {1} the second; the action text uses only {0}, so the
        // second parameter plays no part there.
        Object[] parameters = new Object[] {"host42", "Acme"};
        assertEquals("The agent host42 is not in the organization Acme.",
                template.formatExternalMessage(parameters, Locale.ENGLISH));
        assertEquals("CODDB2002E The agent host42 is not in the organization Acme.",
                template.formatInternalMessage(parameters, Locale.ENGLISH));
        assertEquals("Check the agent host42.", template.formatActionMessage(parameters, Locale.ENGLISH));
        assertEquals(1, template.getErrorCategory());
    }

    @Test
    void anErrorShownToTwoUsersAtOnceKeepsEachTextWhole() throws Exception {
        SlmErrorMessageTemplate template = new SlmErrorMessageTemplate(
                "The agent {0} is not in the organization {1}.",
                "CODDB2002E The agent {0} is not in the organization {1}.",
                "Check the agent {0}.",
                1);
        Object[] parameters = new Object[] {"host42", "Acme"};
        // Each task formats 20000 times and returns the first text that differs from the expected
        // one, or "ok", so many calls of the two threads can interleave on the one template.
        Callable<String> external = () -> {
            for (int i = 0; i < 20000; i++) {
                String text = template.formatExternalMessage(parameters, Locale.ENGLISH);
                if (!text.equals("The agent host42 is not in the organization Acme.")) {
                    return text;
                }
            }
            return "ok";
        };
        Callable<String> action = () -> {
            for (int i = 0; i < 20000; i++) {
                // The expected text is the English one even with the German locale, so the locale
                // does not change the words here.
                String text = template.formatActionMessage(parameters, Locale.GERMAN);
                if (!text.equals("Check the agent host42.")) {
                    return text;
                }
            }
            return "ok";
        };
        // Two threads let both tasks run on the template at the same time.
        ExecutorService pool = Executors.newFixedThreadPool(2);
        try {
            Future<String> first = pool.submit(external);
            Future<String> second = pool.submit(action);
            // get waits for each task and rethrows, wrapped, anything the task threw.
            assertEquals("ok", first.get());
            assertEquals("ok", second.get());
        } finally {
            // shutdownNow ends the pool's threads even when an assertion fails.
            pool.shutdownNow();
        }
    }

    @Test
    void aCodeWithANonNumericCategoryDoesNotDropTheCodesAfterIt() throws Exception {
        // The public static fields of SlmErrorCodes are read as code strings, and the first and
        // the last are used below.
        java.lang.reflect.Field[] codes = SlmErrorCodes.class.getFields();
        String first = (String) codes[0].get(null);
        String last = (String) codes[codes.length - 1].get(null);
        ResourceBundle bundle = new ResourceBundle() {
            protected Object handleGetObject(String key) {
                // The first code's ".cat" entry is "x", any other ".cat" entry is "1", and every
                // other key gets a text naming the key, so each lookup finds a value.
                return key.equals(first + ".cat") ? "x" : key.endsWith(".cat") ? "1" : "text of " + key;
            }
            public Enumeration<String> getKeys() {
                return Collections.emptyEnumeration();
            }
        };
        // The anonymous subclass calls initErrorMessageTemplateList in its instance initializer,
        // so the list is loaded from the bundle above.
        SlmFileBasedErrorList list = new SlmFileBasedErrorList() {{ initErrorMessageTemplateList(bundle); }};
        // The unparsable "x" gives category 0, and the last code still gets category 1, so loading
        // went on past the bad entry.
        assertEquals(0, list.getErrorMessageTemplate(first).getErrorCategory());
        assertEquals(1, list.getErrorMessageTemplate(last).getErrorCategory());
    }

    @Test
    void theDefaultListGivesTheBuiltInTextsOfAFailedSignIn() {
        com.ibm.it.rome.common.message.CmnErrorMessageTemplate template =
                SlmFileBasedErrorList.getDefaultErrorMessageTemplateList().getErrorMessageTemplate("CODIF1100E");
        // Null parameters are accepted for a message with no placeholders.
        assertEquals("Wrong user id or password.", template.formatExternalMessage(null, Locale.US));
        assertEquals(1, template.getErrorCategory());
    }
}
