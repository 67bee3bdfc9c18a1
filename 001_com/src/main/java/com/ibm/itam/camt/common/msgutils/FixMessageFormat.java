package com.ibm.itam.camt.common.msgutils;


/**
 * Prepares message patterns for java.text.MessageFormat: a single apostrophe
 * in a message is meant as text, so it is doubled; apostrophes that are
 * already doubled are kept.
 */
public class FixMessageFormat {


    public static String fixPattern(String pattern) {
        if (pattern == null) {
            return null;
        }
        // The extra 8 characters leave room for a few doubled apostrophes.
        StringBuffer sb = new StringBuffer(pattern.length() + 8);
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            sb.append(c);
            if (c == '\'') {
                // A pair is copied once and skipped, so fixed text stays as it is: "it's" becomes
                // "it''s", and "it''s" stays "it''s".
                if (i + 1 < pattern.length() && pattern.charAt(i + 1) == '\'') {
                    i++;
                }
                sb.append('\'');
            }
        }
        return sb.toString();
    }
}
