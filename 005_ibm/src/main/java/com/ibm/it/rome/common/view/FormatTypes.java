package com.ibm.it.rome.common.view;

/**
 * The HTML and XML values form part of a class name in ViewPageFactory, so "Xml" selects
 * XmlViewPage; changing their spelling changes which class is loaded.
 */
public abstract interface FormatTypes {

  public static final String COPYRIGHT = "(C) Copyright Example Software Inc. 2001-2002. " +
                                         "All rights reserved.";  
  /**
   * This constant represents html format type
   */
  public static final String HTML = "Html";
  
  /**
   * This constant represents xml format type
   */
  public static final String XML = "Xml";

  /**
   * This constant represents document object model format type
   */
  public static final String DOM = "Dom";   
}
