/* Stand-in for the maker's portlet bridge of its web UI framework (com.ibm.mdr): the user of a portlet application. */
package com.ibm.mdr;

import com.ibm.aui.UserContext;
import com.ibm.ui.application.WebApplicationAdapter;

import java.util.Locale;

/** The user context of a portlet application, tied to the application adapter that serves it. */
public class DrPortletUser extends UserContext {
    private final WebApplicationAdapter adapter;

    public DrPortletUser(Locale locale, WebApplicationAdapter adapter) {
        super(locale);
        this.adapter = adapter;
    }

    /** The context path of the help (infocenter) web application: the portlet's init parameter "infocenterContextPath", else "/help". */
    public String getInfocenterContextPath() {
        Object request = adapter.getRequest();
        String path = request instanceof javax.portlet.PortletRequest
                ? ((javax.portlet.PortletRequest) request).getPortletSession(true).getPortletContext().getInitParameter("infocenterContextPath") : null;
        return path == null ? "/help" : path;
    }

    public WebApplicationAdapter getWebApplicationAdapter() {
        return adapter;
    }

    /** The task on show (the last one invoked, or the parent of one disposed), or null. */
    private com.ibm.ui.framework.UserTaskManager shownTask;

    public com.ibm.ui.framework.UserTaskManager getShownTask() {
        return shownTask;
    }

    public void setShownTask(com.ibm.ui.framework.UserTaskManager task) {
        this.shownTask = task;
    }
}
