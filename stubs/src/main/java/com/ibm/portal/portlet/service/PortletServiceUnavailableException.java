/* Stand-in for the portal server's API (com.ibm.portal.portlet.service): a portlet service that cannot be had. */
package com.ibm.portal.portlet.service;

/** The portlet service asked for is not available. */
public class PortletServiceUnavailableException extends Exception {
    private static final long serialVersionUID = 1L;

    public PortletServiceUnavailableException(String message) {
        super(message);
    }
}
