package com.ibm.it.rome.common.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.io.OutputStream;
import java.util.Locale;

/**
 * Subclasses must set the viewable in setViewable before generateOutput reads it; userLocale
 * defaults to Locale.US when no session is given.
 */
public abstract class ViewPage {
	/**
	 * Type of model
	 */
	// Note that the root of the viewable document must be set by the subclass

	protected Object modelObject = null;

	protected OutputStream outputStream = null;
	protected String viewableRootName = null;
	protected String context = null;
	protected UserSession userSession = null;
	protected Locale userLocale = Locale.US;

	protected static final String COMMON_PACKAGE = "common";
	protected static final String SLM_PACKAGE = "slm";
	protected static final String ADMIN_PACKAGE = "admin";
	protected static final String RUNTIME_PACKAGE = "runtime";

	protected TraceHandler.TraceFeeder tracer = null;

	/*** Unique interface (Template Method pattern) exposed by all view/page subclasses */
	public abstract void generateOutput(String format)
		throws CmnException, SlmException;

	/**
	 * Provides the list of supported serialisation formats (Template Method pattern)
	 */
	public abstract String[] getSupportedOutputFormats();

	protected abstract void setViewable() throws CmnException;

	public void setContext(String key) {
		context = key;
	}

	/***** Methods used to set required objects
	 */
	public void setModelObject(Object object) {
		modelObject = object;
	}

	public void setOutputStream(OutputStream stream) {
		outputStream = stream;
	}

	public void setUserLocale(Locale loc) {
		userLocale = loc;
	}

	public void setUserSession(UserSession session) {
		userSession = session;
	}

	public void setViewableRootName(String name) {
		viewableRootName = name;
	}

	// Constructor
	public ViewPage() {
		// The tracer is keyed to the runtime subclass, not to ViewPage.
		tracer =
			new TraceHandler.TraceFeeder(this.getClass());
	}

	// Returns subclasses prefix
	public static final String getClassName() {
	String fullName = ViewPage.class.getName();
		return fullName.substring(fullName.lastIndexOf(".") + 1, fullName.length());
	}

	// Returns page and viewable common package (after 'page/viewable' package)
	public static final String getPackageName() {
		String name = ViewPage.class.getName();
		return name.substring(0, name.lastIndexOf("."));
	}

}
