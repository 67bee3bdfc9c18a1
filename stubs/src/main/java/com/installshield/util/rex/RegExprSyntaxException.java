// Stand-in for the installer engine (a host that cannot be had): a regular expression that does not parse.
package com.installshield.util.rex;

public class RegExprSyntaxException extends IllegalArgumentException {
    public RegExprSyntaxException() {
    }

    public RegExprSyntaxException(String message) {
        super(message);
    }
}
