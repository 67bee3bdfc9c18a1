/* Stand-in for the ICU library of the maker (com.ibm.icu.text.MessageFormat): hands on to java.text.MessageFormat. */
package com.ibm.icu.text;

import java.util.Locale;

/** A message format as java.text.MessageFormat reads it, with ICU's apostrophe helper. */
public class MessageFormat extends java.text.MessageFormat {
    private static final long serialVersionUID = 1L;

    /**
     * Every lone apostrophe starts a quote here, as in java.text; ICU's default quotes only before
     * syntax characters.
     */
    public MessageFormat(String pattern) {
        super(pattern);
    }

    public MessageFormat(String pattern, Locale locale) {
        super(pattern, locale);
    }

    /**
     * Doubles each apostrophe that would otherwise start a quote by mistake, so that a text such
     * as "don't {0}" keeps its apostrophe: an apostrophe stays as it is only when it quotes a
     * brace or is already doubled.
     */
    public static String autoQuoteApostrophe(String pattern) {
        StringBuilder b = new StringBuilder(pattern.length() + 8);
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            b.append(c);
            if (c == '\'') {
                char next = i + 1 < pattern.length() ? pattern.charAt(i + 1) : 0;
                if (next == '\'') {
                    b.append(next);
                    i++;
                } else if (next == '{' || next == '}') {
                    int end = pattern.indexOf('\'', i + 1);
                    if (end < 0) {
                        b.append(pattern.substring(i + 1)).append('\'');
                        break;
                    }
                    b.append(pattern, i + 1, end + 1);
                    i = end;
                } else {
                    b.append('\'');
                }
            }
        }
        return b.toString();
    }
}
