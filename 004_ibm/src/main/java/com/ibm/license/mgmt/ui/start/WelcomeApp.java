package com.ibm.license.mgmt.ui.start;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

import javax.portlet.PortletRequest;

/**
 * Portlet application for the welcome page; builds one panel backed by WelcomePanelBean.
 */
public class WelcomeApp extends MultiTaskWebApplicationAdapter implements WelcomeElement {
	
    static final String                COPYRIGHT                       = Copyright.COPYRIGHT_2007;

	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(WelcomeApp.class);

	public WelcomeApp() {
		super();
	}
	
    public void render(String action){
    	tracer.entry("render");
    	// make a data bean for my panel:
    	tracer.jlog("render", "creating and loading panel bean");
    	WelcomePanelBean databean = new WelcomePanelBean(getUserContext().getLocale());
    	PortletRequest req = (PortletRequest)this.getRequest();
    	// Links must use the same scheme, host and port as the incoming request, so they are set
    	// before load().
    	databean.setScheme(req.getScheme());
    	databean.setServerName(req.getServerName());
    	databean.setServerPort(req.getServerPort());
    	//build the help links
    	databean.load();
    	DataBean[] dataBeans = {databean};

		// Make a user task manager for my panel and add it to the WebApp
    	UserTaskManager utm;
    	try {
    		utm = new UserTaskManager(APP_FULL_PATH, PANEL_NAME, 
		    	dataBeans, getUserContext());
		    addTask(utm);
		
		    // Kick off the UTM, creating the panel
		    utm.invoke();
    	} catch (Exception e) {
    		tracer.jerror("render", e);
		}
	    tracer.exit("render");
    }
}
