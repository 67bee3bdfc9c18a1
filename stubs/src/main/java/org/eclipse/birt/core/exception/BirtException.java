/*
 * Stand-in for the BIRT report engine (org.eclipse.birt), a renderer that is not part of the
 * build: it opens report designs and takes the parameters and render options, but renders nothing.
 */
package org.eclipse.birt.core.exception;

public class BirtException extends Exception {

    private static final long serialVersionUID = 1L;

    public BirtException(String message) {
        super(message);
    }
}
