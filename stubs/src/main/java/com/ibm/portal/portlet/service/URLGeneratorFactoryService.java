/* Stand-in for the portal server's API (com.ibm.portal.portlet.service): the service that makes portal URLs. */
package com.ibm.portal.portlet.service;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;

/** Gives the URL generator of a request. */
public interface URLGeneratorFactoryService {
    URLGenerator getURLGenerator(ActionRequest request, ActionResponse response);
}
