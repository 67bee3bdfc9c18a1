/* Stand-in for the maker's portlet bridge of its web UI framework (com.ibm.mdr): a portlet that runs a web application and shows its task on show. */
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

    /** Starts the application on the first view, then writes the task on show as a plain page. */
    public void doView(RenderRequest request, RenderResponse response) throws PortletException, IOException {
        WebApplicationAdapter adapter = getAdapter(request);
        adapter.setRequest(request);
        adapter.setResponse(response);
        if (adapter.getUserContext().getShownTask() == null) {
            adapter.render("view");
        }
        com.ibm.ui.framework.UserTaskManager task = adapter.getUserContext().getShownTask();
        if (task != null) {
            task.write(response.getWriter(), response.createActionURL().toString());
        }
    }

    /**
     * Hands the posted values and the action (parameters "action" and "element") to the task on
     * show, as the framework does for a button or menu item; when the action disposed the task,
     * the application's flow goes on (proccessFlow) as long as the task on show is disposed.
     */
    public void processAction(ActionRequest request, ActionResponse response) throws PortletException, IOException {
        WebApplicationAdapter adapter = getAdapter(request);
        adapter.setRequest(request);
        adapter.setResponse(response);
        com.ibm.ui.framework.UserTaskManager task = adapter.getUserContext().getShownTask();
        if (task != null) {
            task.post(request.getParameterMap(), request.getParameter("action"), request.getParameter("element"));
            // as the console does, the application goes on along its flow while the task shown was disposed
            while (task != null && !task.isInvoked() && task != adapter.getUserContext().getShownTask()) {
                task = adapter.getUserContext().getShownTask();
                adapter.proccessFlow();
            }
        }
    }
}
