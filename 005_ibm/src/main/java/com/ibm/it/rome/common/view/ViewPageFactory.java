package com.ibm.it.rome.common.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;

/**
 * Builds view pages by reflection from a format name; the single instance is created lazily
 * through getInstance.
 */
public class ViewPageFactory implements FormatTypes {

  private static final String COPYRIGHT = "(C) Copyright Example Software Inc. 2001-2002. " +
                                          "All rights reserved.";
  private static ViewPageFactory instance = null;
  private static Object semaphore = new Object();
  /**
   * The trace feeder the view page uses to trace data
   */
  protected TraceHandler.TraceFeeder tracer = null;

  /**
   * This is the constructor of the ViewPageFactory.
   */
  private ViewPageFactory() {
    super();
    tracer = new TraceHandler.TraceFeeder(getClass());
  }

  /**
   * It is possible to instantiate ViewPageFactory through this static method.
   * The ViewPageFactory is a singleton so that it exists only one instance of it.
   * 
   * @return the only instance of ViewPageFactory
   */
  public final static ViewPageFactory getInstance() {
    // Checked once outside the lock to skip locking later, and again inside so that two threads
    // racing here create only one instance.
    if (instance == null) {
      synchronized(semaphore) {
        if (instance == null)
          instance = new ViewPageFactory();
      }
    }
  
    return instance;
  }

  /**
   * This method creates the right instance of the ViewPage subclass
   * given as input the format type.
   *
   * @param formatType the kind of format which outputs the viewPage
   * @return the right instance of the ViewPage subclass
   *
   */
  public ViewPage createViewPage(String formatType)
    throws CmnException {

    ViewPage viewPage = null;
    StringBuffer className = new StringBuffer();
    Object[] args = null;

    // For formatType "Xml" this gives "com.ibm.it.rome.common.view.XmlViewPage". The value is not
    // checked, so null gives "...nullViewPage" and fails the class lookup.
    className.append(ViewPage.getPackageName()).append(".").append(formatType);
    className.append(ViewPage.getClassName());

    Class cls = null;

    try {
      // This trace is written before instantiation, so it also appears when newInstance fails.
      cls = Class.forName(className.toString());
      tracer.trace("View Page {0} created.",className.toString());
      // A public no-argument constructor is needed; otherwise IllegalAccessException or
      // InstantiationException is thrown, and both map to the same error as a missing class.
      viewPage = (ViewPage)cls.newInstance();
    }
    catch (ClassNotFoundException e) {
      args = new String[1];
      args[0] = className.toString();
      throw new CmnException("CODWI7890E",null,args);
    }
    catch (IllegalAccessException e) {
      args = new String[1];
      args[0] = className.toString();
      throw new CmnException("CODWI7890E",null,args);
    }
    catch (InstantiationException e) {
      args = new String[1];
      args[0] = className.toString();
      throw new CmnException("CODWI7890E",null,args);               
    }
    
    return viewPage;
  }
}
