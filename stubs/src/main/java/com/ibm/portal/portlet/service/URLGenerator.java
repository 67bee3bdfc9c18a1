/* Stand-in for the portal server's API (com.ibm.portal.portlet.service): makes portal URLs. */
package com.ibm.portal.portlet.service;

import com.ibm.portal.ObjectID;
import com.ibm.portal.state.exceptions.StateException;

/** Makes the URL of a portal page. */
public interface URLGenerator {
    Object createPageURL(ObjectID page) throws StateException;
}
