/*
 * Shows the panel that displays server version data. In view mode, render builds an
 * InformationPanelBean, creates a UserTaskManager for InformationElement's application path and
 * panel, fills the bean and starts the task; other modes only trace entry and exit. Any Throwable
 * during setup is logged and swallowed, so render never throws it.
 */
package com.ibm.license.mgmt.ui.aboutpage;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

public class InformationApp extends MultiTaskWebApplicationAdapter
		implements InformationElement {
	
	 static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(
			InformationApp.class);

	/**
	 * Constructor for ApplicationAdapter.
	 */
	public InformationApp() {
		super();
	}

	/**
	 * this method resemble to a panel (single-single windows)
	 */
	public void render(String renderMode) {
		tracer.entry("render");
		UserTaskManager UTM = null;
		if ("view".equals(renderMode)) {
			tracer.jlog("render", "creating and loading panel bean");
			InformationPanelBean bean = new InformationPanelBean();
			DataBean[] beans = new DataBean[] { bean };
			try {
				tracer.jlog("render", "creating UTM");
				UTM = new UserTaskManager(InformationElement.APP_FULL_PATH,
						PANEL_NAME, beans, getUserContext());
				// Must come before load, because load reports service errors through this manager.
				bean.setUtm(UTM);
				bean.load();
				addTask(UTM);

				tracer.jlog("render", "invoking UTM");
				UTM.invoke();
			} catch (Throwable e) {
				tracer.jerror("render", e);
			}
		}

		tracer.exit("render");
	}
}
