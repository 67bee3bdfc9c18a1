/* Stand-in for the portal server's API (com.ibm.portal.portlet.service): the JNDI home of a portlet service. */
package com.ibm.portal.portlet.service;

/** Found in JNDI under "portletservice/<interface name>"; gives the service of that interface. */
public interface PortletServiceHome {
    <T> T getPortletService(Class<T> serviceInterface) throws PortletServiceUnavailableException;
}
