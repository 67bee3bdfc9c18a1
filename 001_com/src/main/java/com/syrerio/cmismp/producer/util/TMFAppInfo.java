package com.syrerio.cmismp.producer.util;

import com.syrerio.cmismp.util.XmlObj;

import java.util.ArrayList;
import java.util.List;

/**
 * Container POJO to hold info about a plugin.xml file needed
 * for shaping and generating a TMF application install record.
 *
 */

public class TMFAppInfo {
    
  /** The copyright message */
  public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-C06\n(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor\n\n";
  
  /**
   * POJO data
   */

  /**
   * The plugin ID
   */
  private String pluginId = "";

  /**
   * The application name
   */
  private String appName = "";

  /**
   * The application version
   */
  private String appVersion = "";

  /**
   * The list of products that comprise an application
   * this is a List of XmlObjects
   */
  private List products = new ArrayList();


  /**
   * Ctor. Returns an object representing a plugin with an empty id,
   * name and version, and no products.
   *
   */
  public TMFAppInfo () {
    // Sets empty strings and an empty list so that equals, hashCode and the getters work at once.
    this( "", "", "", new ArrayList() );
  }

  /**
   * Ctor. Returns an object representing a plugin with an id,
   * name and a version, as well as a copy of the list of products for
   * the given plugin.id.
   *
   */
  public TMFAppInfo( String pid,
                     String name,
                     String version,
                     List prods )
  {
    pluginId = pid;
    appName = name;
    appVersion = version;
    // Copies the product list. A null list throws NullPointerException.
    products = new ArrayList( prods );
  }

  /**
   * Two plugins are equal when their plugin IDs match, ignoring case.
   */
  public boolean equals( Object obj )
  {
    boolean equals = false;

    // Equality ignores case, but hashCode uses the exact plugin id. Ids that differ only in case
    // may go to different hash buckets. A null plugin id throws NullPointerException.
    if (( obj != null ) && ( obj instanceof TMFAppInfo )) {
      String pId = ((TMFAppInfo) obj).getPluginId();
      if ( getPluginId().equalsIgnoreCase( pId )) {
        equals = true;
      }
    }

    return equals;
  }

  /**
   * Implemetnation of standard Object-specified method to return
   * a hash code for this object.
   */
  public int hashCode()
  {
    // Throws NullPointerException if setPluginId was given null.
    return pluginId.hashCode();
  }

  /**
   * Various getters and setters ...
   *
   */
  public String getPluginId()
  {
    return pluginId;
  }

  public void setPluginId( String pid )
  {
    pluginId = pid;
  }

  public String getApplicationName()
  {
    return appName;
  }

  public void setApplicationName( String name )
  {
    appName = name;
  }

  public String getApplicationVersion()
  {
    return appVersion;
  }

  public void setApplicationVersion( String version )
  {
    appVersion = version;
  }

  public void addApplicationProduct( XmlObj product ) {
    // Unlike SpbPackageInfo, this adds null without any check.
    products.add( product );
  }

  /**
   * Returns the product list itself, not a copy.
   */
  public ArrayList getApplicationProducts() {
    // Changes made by the caller change this application's products directly.
    return (ArrayList) products;
  }

  /**
   * Allow the client to replace all products with the
   * contents of the given list.
   */
  public void setApplicationProducts( List prods ) {
    // Copying before clearing keeps this correct when the list passed in is the one returned by
    // getApplicationProducts.
    List tmpList = new ArrayList( prods );
    products.clear();
    products.addAll( tmpList );
  }

} // EoC
