/* Stand-in for the maker's portlet bridge of its web UI framework (com.ibm.mdr): a portlet that runs a web application. */
package com.ibm.mdr;

import com.ibm.ui.application.WebApplicationAdapter;

import java.io.IOException;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

/**
 * Runs the application named by the portlet's init parameter "application" (a subclass of
 * WebApplicationAdapter), one instance for each portlet session.
 */
public class DrStandardPortlet extends GenericPortlet {
    private static final String KEY_ADAPTER = DrStandardPortlet.class.getName() + ".adapter";

    protected WebApplicationAdapter getAdapter(javax.portlet.PortletRequest request) throws PortletException {
        PortletSession session = request.getPortletSession(true);
        WebApplicationAdapter adapter = (WebApplicationAdapter) session.getAttribute(KEY_ADAPTER);
        if (adapter == null) {
            String name = getInitParameter("application");
            try {
                adapter = (WebApplicationAdapter) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new PortletException("cannot start application " + name, e);
            }
            session.setAttribute(KEY_ADAPTER, adapter);
        }
        return adapter;
    }

    public void doView(RenderRequest request, RenderResponse response) throws PortletException, IOException {
        WebApplicationAdapter adapter = getAdapter(request);
        adapter.setRequest(request);
        adapter.setResponse(response);
        adapter.render("view");
    }

    public void processAction(ActionRequest request, ActionResponse response) throws PortletException, IOException {
        WebApplicationAdapter adapter = getAdapter(request);
        adapter.setRequest(request);
        adapter.setResponse(response);
    }
}
