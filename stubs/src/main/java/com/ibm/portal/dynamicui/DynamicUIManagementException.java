/* Stand-in for the portal server's API (com.ibm.portal.dynamicui): failure to change the portal's pages. */
package com.ibm.portal.dynamicui;

/** A dynamic page could not be added or removed. */
public class DynamicUIManagementException extends Exception {
    private static final long serialVersionUID = 1L;

    public DynamicUIManagementException(String message) {
        super(message);
    }
}
