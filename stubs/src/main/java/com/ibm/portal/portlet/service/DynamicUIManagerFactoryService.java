/* Stand-in for the portal server's API (com.ibm.portal.portlet.service): the service that gives page controls. */
package com.ibm.portal.portlet.service;

import com.ibm.portal.dynamicui.DynamicUICtrl;
import com.ibm.portal.dynamicui.DynamicUIManagementException;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;

/** Gives the control that adds pages, for a request and a named extension point. */
public interface DynamicUIManagerFactoryService {
    DynamicUICtrl getDynamicUICtrl(ActionRequest request, ActionResponse response, String extensionName) throws DynamicUIManagementException;
}
