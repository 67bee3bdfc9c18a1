/* Stand-in for the maker's web UI framework (com.ibm.ui.application): the base of a web application run by a portlet. */
package com.ibm.ui.application;

import com.ibm.mdr.DrPortletUser;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.portlet.PortletRequest;

/**
 * A web application: the portlet hands it the request and response, then calls render with the
 * portlet mode. Subclasses build their tasks in render.
 */
public abstract class WebApplicationAdapter {
    protected Object m_request;
    private Object response;
    private DrPortletUser userContext;
    private Map<String, Object> applicationParms = new HashMap<String, Object>();

    public abstract void render(String renderMode);

    public void setRequest(Object request) {
        this.m_request = request;
        if (request instanceof PortletRequest) {
            applicationParms = new HashMap<String, Object>(((PortletRequest) request).getParameterMap());
            if (userContext == null) {
                userContext = new DrPortletUser(((PortletRequest) request).getLocale(), this);
            }
        }
    }

    public Object getRequest() {
        return m_request;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    public Object getResponse() {
        return response;
    }

    public Map<String, Object> getApplicationParms() {
        return applicationParms;
    }

    public DrPortletUser getUserContext() {
        if (userContext == null) {
            userContext = new DrPortletUser(Locale.getDefault(), this);
        }
        return userContext;
    }

    /** The console's step after each action that disposed the task on show: an application moves on along its flow of tasks here. */
    public void proccessFlow() {
    }

    /** Runs the work at once: in this stand-in the caller is already on the request thread. */
    public void runOnRequestThread(Runnable work) {
        work.run();
    }
}
