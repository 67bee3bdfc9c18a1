/*
 * Abstract base for pages that render a model object to an output stream in a named format.
 * Callers fill in the context, stream, model, session and locale through the setters, then call
 * generateOutput. Subclasses build their viewable in setViewable and list the formats they accept.
 */
package com.ibm.it.rome.common.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.io.OutputStream;
import java.util.Locale;

public abstract class ViewPage {

  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

  public ViewPage() {
    super();
    // The tracer is built from the runtime class, so trace lines name the concrete subclass rather
    // than this base.
    tracer = new TraceHandler.TraceFeeder (getClass());
  }

  protected abstract void setViewable () throws CmnException;

  public void setContext (String context) {
    this.context = context;
  }

  public void setOutputStream (OutputStream outputStream) {
    this.outputStream = outputStream;

  }

  public void setModelObject (Object modelObject) {
    this.modelObject = modelObject;
  }

  public abstract void generateOutput (String outputFormat) throws CmnException, SlmException;

  public void setUserSession (UserSession userSession) {
    this.userSession = userSession;
  }

  public void setUserLocale (Locale userLocale) {
    this.userLocale = userLocale;

  }

  /**
   * Returns the text after the last dot, "ViewPage"; ViewPageFactory appends it to a format prefix
   * to find the concrete class.
   */
  public final static String getClassName () {
    String className = ViewPage.class.getName();
    return className.substring(className.lastIndexOf(".") + 1, className.length());
  }

  /**
   * Returns the text before the last dot, which is this package, where the factory looks for every
   * concrete page.
   */
  public final static String getPackageName () {
    String packageName = ViewPage.class.getName();
    return packageName.substring(0, packageName.lastIndexOf("."));
  }

  public abstract String[] getSupportedOutputFormats ();

  protected TraceHandler.TraceFeeder tracer = null;

  protected Object modelObject = null;

  protected OutputStream outputStream = null;

  protected String context = null;

  protected UserSession userSession = null;

  /**
   * Used when no session locale is available; stays US until setUserLocale is called.
   */
  protected Locale userLocale = Locale.US;

}
