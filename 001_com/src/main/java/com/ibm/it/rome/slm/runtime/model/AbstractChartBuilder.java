/*
 * Base for builders that turn report data into result page entries through
 * createTrendAnalysisEntries. Call setUserSession before building when a subclass reads the
 * session.
 */
package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;

public abstract class AbstractChartBuilder {

	protected UserSession userSession = null;
	protected TraceHandler.TraceFeeder tracer = null;
	
	public AbstractChartBuilder() {
		// getClass() returns the runtime subclass, so trace output is tagged with the concrete
		// builder.
		tracer = new TraceHandler.TraceFeeder(getClass());
	}
	
	public abstract ResultPageEntry[] createTrendAnalysisEntries() throws CmnException;
	
	public void setUserSession(UserSession userSession) {
		this.userSession = userSession;
	}
}
