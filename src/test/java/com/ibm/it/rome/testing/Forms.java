package com.ibm.it.rome.testing;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What a browser reads from the servers' HTML forms. */
public final class Forms {

    private Forms() {
    }

    /** The action of the page's first form. */
    public static String formAction(String html) {
        // Only a double-quoted action is found, and only "&amp;" is decoded. A page without a form
        // fails the test and shows the page.
        Matcher m = Pattern.compile("<form[^>]*action=\"([^\"]*)\"").matcher(html);
        assertTrue(m.find(), html);
        return m.group(1).replace("&amp;", "&");
    }

    /** The page's hidden fields by name (of two of one name, the last). */
    public static Map<String, String> hiddenFields(String html) {
        Map<String, String> fields = new LinkedHashMap<>();
        // type="hidden" may stand anywhere in the tag. An input without a name is skipped, and one
        // without a value maps to "".
        Matcher m = Pattern.compile("<input[^>]*type=\"hidden\"[^>]*>").matcher(html);
        while (m.find()) {
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(m.group());
            Matcher v = Pattern.compile("value=\"([^\"]*)\"").matcher(m.group());
            if (n.find()) fields.put(n.group(1), v.find() ? v.group(1).replace("&amp;", "&") : "");
        }
        return fields;
    }

    /** The value of the selection table's row that shows the text. */
    public static String row(String html, String text) {
        // text is a regular expression here, not quoted. The lookahead stops the match at the next
        // SelectionTable field, so the value returned is the nearest one before the text.
        Matcher m = Pattern.compile("name=\"SelectionTable\"[^>]*value=\"([^\"]*)\"((?!name=\"SelectionTable\").)*" + text,
                Pattern.DOTALL).matcher(html);
        assertTrue(m.find(), html);
        return m.group(1);
    }

    /** The index of the console table's row whose first column starts with the text. */
    public static String row(String html, String table, String text) {
        // text is literal, and the markup between the index and the text must be exactly
        // "\"></td><td>".
        Matcher m = Pattern.compile("name=\"" + table + "Selection\" value=\"(\\d+)\"></td><td>" + Pattern.quote(text)).matcher(html);
        assertTrue(m.find(), html);
        return m.group(1);
    }
}
