/*
 * Lazily created singleton that turns a format name into a ViewPage by reflection. It relies on a
 * naming rule: the concrete class lives in the ViewPage package and is named after the format
 * followed by "ViewPage".
 */
package com.ibm.it.rome.common.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;

public class ViewPageFactory implements FormatTypes {

  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

  private ViewPageFactory() {
    super();
    tracer = new TraceHandler.TraceFeeder (getClass());

  }

  public final static ViewPageFactory getInstance() {
    // Double-checked locking on semaphore, so only one instance is created when the first calls
    // race.
    if (instance == null)
      synchronized (semaphore) {
        if (instance == null)
          instance = new ViewPageFactory();
      }

    return instance;

  }

  public ViewPage createViewPage(String formatType) throws CmnException {

    StringBuffer packageName = new StringBuffer();
    // For formatType "Xml" this names the class XmlViewPage in this package; the prefix is
    // case-sensitive, and the class needs an accessible no-argument constructor.
    packageName.append(ViewPage.getPackageName()).append(".").append(formatType).append(ViewPage.getClassName());

    try {

      Class viewPageClass = Class.forName(packageName.toString());
      tracer.trace("View Page {0} created.", packageName.toString());
      return (ViewPage) viewPageClass.newInstance();

    }

    catch (ClassNotFoundException e) {
      // All three reflection failures map to the same message key, with the full class name as the
      // argument.
      Object[] args = { packageName.toString() };
      throw new CmnException("CODWI7890E", args);
    }
    catch (IllegalAccessException e) {
      Object[] args = { packageName.toString() };
      throw new CmnException("CODWI7890E", args);
    }
    catch (InstantiationException e) {
      Object[] args = { packageName.toString() };
      throw new CmnException("CODWI7890E", args);
    }

  }

  private static ViewPageFactory instance = null;

  private static Object semaphore = new Object();

  protected TraceHandler.TraceFeeder tracer = null;
}
