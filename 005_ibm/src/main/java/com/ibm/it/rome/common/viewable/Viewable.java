/*
 * Base for objects that render a model object into one or more named output formats.
 * setModelObject stores the model and then runs the subclass hook handleSetModelObject; the
 * session and the includeSessionData flag are only stored here, for subclasses to read when they
 * build output.
 */
package com.ibm.it.rome.common.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;

public abstract class Viewable {
	private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002. "
			+ "All rights reserved.";

	protected Object modelObject = null;

	protected UserSession userSession = null;

	protected boolean includeSessionData = false;

	protected static final String NOT_AVAILABLE = "-";

	protected TraceHandler.TraceFeeder tracer = null;

	public Viewable() {
		this.tracer = new TraceHandler.TraceFeeder(getClass());
	}

	public void setModelObject(Object modelObject) throws CmnException {
		// The model is assigned before the hook runs so that the hook can read modelObject; if the
		// hook throws, the new model stays set.
		this.modelObject = modelObject;
		handleSetModelObject();
	}

	protected abstract void handleSetModelObject() throws CmnException;

	public void setUserSession(UserSession userSession) {
		this.userSession = userSession;
	}

	public void setIncludeSessionData(boolean includeSessionData) {
		this.includeSessionData = includeSessionData;
	}

	public abstract String[] getSupportedOutputFormats();

	public abstract Object getOutput() throws CmnException;

	public abstract Object getOutput(String format) throws CmnException;
}
