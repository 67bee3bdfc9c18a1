/* Stand-in for the application server's portlet container (com.ibm.ws.portletcontainer): a portlet context over a servlet context. */
package com.ibm.ws.portletcontainer.core.impl;

import javax.servlet.ServletContext;

/** A portlet context that gives the servlet context of its web application. */
public abstract class PortletContextImpl implements javax.portlet.PortletContext {
    private final ServletContext servletContext;

    protected PortletContextImpl(ServletContext servletContext) {
        this.servletContext = servletContext;
    }

    public ServletContext getServletContext() {
        return servletContext;
    }
}
