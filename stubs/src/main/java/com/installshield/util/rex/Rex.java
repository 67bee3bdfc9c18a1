// Stand-in for the installer engine (a host that cannot be had): regular expression matching.
package com.installshield.util.rex;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class Rex {
    /** True when the whole string matches the expression. */
    public static boolean matches(String s, String regex) {
        try {
            return s != null && Pattern.matches(regex, s);
        } catch (PatternSyntaxException e) {
            throw new RegExprSyntaxException(e.getMessage());
        }
    }
}
