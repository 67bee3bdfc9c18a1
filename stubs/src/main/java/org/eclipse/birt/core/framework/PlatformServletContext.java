/*
 * Stand-in for the BIRT report engine (org.eclipse.birt), a renderer that is not part of the
 * build: it opens report designs and takes the parameters and render options, but renders nothing.
 */
package org.eclipse.birt.core.framework;

import javax.servlet.ServletContext;

public class PlatformServletContext {

    private final ServletContext context;

    public PlatformServletContext(ServletContext context) {
        this.context = context;
    }

    public ServletContext getServletContext() {
        return context;
    }
}
