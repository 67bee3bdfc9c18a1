package com.ibm.it.rome.common.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.io.OutputStream;
import java.util.Locale;

/**
 * Subclasses are found by name: the factory loads package + format + "ViewPage", so a new format
 * needs a class named like "XmlViewPage" in this package.
 */
public abstract class ViewPage {

  private static final String COPYRIGHT = "(C) Copyright Example Software Inc. 2001-2002. " +
                                          "All rights reserved.";
  /**
   * This is the representation object on which the viewPage must retrieve
   * the data to show.
   */  
  protected Object modelObject = null;

  /**
   * The output stream on where the ViewPage writes the results of its execution.
   */  
  protected OutputStream outputStream = null;   

  /**
   * The Context of the request.
   */  
  protected String context = null;

  /**
   * The user session on which the viewPage operates.
   */  
  protected UserSession userSession = null;

  /**
   * The user locale.
   * This could be the locale of the window to be generated or the locale
   * related with the user working on SLM.
   */  
  protected Locale userLocale = Locale.US;

  /**
   * The trace feeder the view page uses to trace data
   */
  protected TraceHandler.TraceFeeder tracer = null;

  /**
   * Creates a new view page.
   */
  public ViewPage() {
    // getClass() gives the runtime subclass, so trace output is tagged with the concrete page
    // type.
    tracer = new TraceHandler.TraceFeeder(getClass());
  }

  /**
   * Builds the viewable object from the model and session; generateOutput calls it before reading
   * any output.
   */
  protected abstract void setViewable() throws CmnException;

  /**
   * Sets the context this view page belongs to.
   */
  public void setContext(String context) {
    this.context = context;
  }
  
  /**
   * Sets the output stream on where the ViewPage writes the results.
   */
  public void setOutputStream(OutputStream outputStream) {
    this.outputStream = outputStream;
  }

  /**
   * Sets the abstract representation of the page to be printed.
   */
  public void setModelObject(Object modelObject) {
    this.modelObject = modelObject;
  }

  /**
   * General routine which generates the output using 
   * the type specified as input.
   * 
   * @param    type the type of output to be generated (Xml, Html,...)
   * @throws   CmnException
   * @throws   SlmException
   */
  public abstract void generateOutput(String type) throws CmnException, SlmException;

  /**
   * Sets the user session on which the view page operates
   */
  public void setUserSession(UserSession session) {
    userSession = session;
  }

  /**
   * Sets the Locale related to the client window or to the SLM user when the
   * request is not associated to any window.
   */
  public void setUserLocale(Locale locale) {
    // A null locale is stored as given and replaces the Locale.US default.
    userLocale = locale;
  }
  
  /**
   * Returns the simple name, "ViewPage", used as the suffix when the factory builds class names.
   */
  public static final String getClassName() {
    String className = ViewPage.class.getName();
    // Keeps the part after the last dot, e.g. "com.ibm.it.rome.common.view.ViewPage" becomes
    // "ViewPage".
    className = className.substring(className.lastIndexOf(".")+1,className.length());
    return className;
  }

  public static final String getPackageName() {
    String name = ViewPage.class.getName();
    // Keeps the part before the last dot, e.g. "com.ibm.it.rome.common.view".
    name = name.substring(0,name.lastIndexOf("."));
    return name;
  }

  /**
   * Returns the supported output formats
   * for the view page, like Html and XML
   * @return the expected output formats
   */
  public abstract String[] getSupportedOutputFormats();

}
