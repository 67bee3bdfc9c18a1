/*
 * Loads the catalog manager's settings from a properties file into plain string fields, lets
 * callers read and change them through getters and setters, and writes them back on request. One
 * shared instance is used, created on the first getInstance call. loadProperties must run before
 * saveProperties, getDriverName or getDbNameComp, because those use the Properties object that
 * only loadProperties creates. saveProperties writes back the same object that was loaded, so
 * driver and alias-URL keys with no field of their own are kept in the file unchanged. The file
 * name is held by CatalogManagerResources and read again on every load and save.
 */
package com.ibm.it.rome.slm.catalogmanager.utils;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.nls.CatalogManagerResources;
import com.ibm.it.rome.slm.catalogmanager.objects.CatalogException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The class handles the Configuration properties
  * 
 */

public class ConfigurationHandler {

	private static final String 
	   COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005.  All rights reserved.";

  /**
   * Shared instance. It is created lazily by getInstance and never replaced afterwards.
   */
  private static ConfigurationHandler instance = null; 
  
  /**
   * Trace feeder that records the exceptions caught in loadProperties and saveProperties before
   * they are turned into a CatalogException.
   */
  private TraceHandler.TraceFeeder trace = null;
  
  //Name of key in properties file
  private static final String DB_NAME_TAG = "db_name";	
  private static final String DB_USER_TAG = "db_user";
  private static final String DBMS_TAG = "dbms";
  /**
   * Prefix key: the driver name passed to getDriverName is appended to it, so "db2" is looked up
   * as "db_driver.db2".
   */
  private static final String DB_DRIVER_TAG = "db_driver.";
  /**
   * Prefix key: the current dbms value is appended to it in getDbNameComp to find the URL prefix
   * for that database type.
   */
  private static final String DB_ALIAS_URL_TAG = "db_alias_url.";
  private static final String DB_HOSTNAME_TAG = "db_hostname";
  private static final String DB_PORT_TAG = "db_port";
  private static final String COLOR_TAG = "color";
  private static final String FONT_NAME_TAG = "font_name";
  private static final String FONT_SIZE_TAG = "font_size";
  private static final String IBMUPDATE_PATH_TAG = "last_ibm_update_path";
    
  
  //Catalog Manager Properties
  private String dbName;
  private String dbUser;
  private String dbms;
  private String dbHostname;
  private String dbPort;
  private String color;
  private String fontName;
  private String fontSize;
  /**
   * Stays null when the key is missing from the file; getLastIbmUpdatePath hides that null from
   * callers.
   */
  private String lastIbmUpdatePath;
  
  //The properties
  private Properties catMgrProperties = null;
  
  /**
   * getInstance method
   * 
   * @return  the singleton instance
   */
  public static ConfigurationHandler getInstance() {
    
    // The null check is the only guard, so the constructor runs once per class load and every
    // caller shares the same fields.
    if (instance == null) {
      instance = new ConfigurationHandler();
    }

    return instance;
  }
  
  private ConfigurationHandler() {
  	trace = new TraceHandler.TraceFeeder(this);
  }  
  
  /**
   * loadProperties 
   * 
   * loads the properties file into catMgrProperties
   * @throws CatalogException
   */
  public void loadProperties() throws CatalogException {
  	
    // Each call builds a new Properties object and overwrites all nine fields, so unsaved setter
    // changes are lost. Any key missing from the file leaves its field null.
    try {

      catMgrProperties = new Properties();
      trace.jdebug("loadProperties", "props file: " 
        + CatalogManagerResources.getCatMgrPropertiesFileName());      
      FileInputStream fis = 
      	new FileInputStream(CatalogManagerResources.getCatMgrPropertiesFileName());      
      catMgrProperties.load(fis);
      trace.jdebug("loadProperties","Cat Mgr Properties loaded" );
      
      this.dbName = catMgrProperties.getProperty(DB_NAME_TAG);
      this.dbUser = catMgrProperties.getProperty(DB_USER_TAG);
      this.dbms = catMgrProperties.getProperty(DBMS_TAG);
      this.dbHostname = catMgrProperties.getProperty(DB_HOSTNAME_TAG);
      this.dbPort = catMgrProperties.getProperty(DB_PORT_TAG);
      this.color = catMgrProperties.getProperty(COLOR_TAG);
      this.fontName = catMgrProperties.getProperty(FONT_NAME_TAG);
      
      this.fontSize = catMgrProperties.getProperty(FONT_SIZE_TAG);
      this.lastIbmUpdatePath = catMgrProperties.getProperty(IBMUPDATE_PATH_TAG);

    } catch (FileNotFoundException fnfe) {
      trace.error( fnfe );
      // Both a missing file and a read failure map to the same message code.
      throw new CatalogException( "CODCT6005E" );
    } catch (IOException ioe) {
      trace.error( ioe );
      throw new CatalogException( "CODCT6005E" );
    } 
  }
  
  /**
   * saveProperties 
   * 
   * save properties to the external (properties) file
   * @throws CatalogException
   */
  public void saveProperties() throws CatalogException {
  	
    // Fields are copied into the loaded Properties before storing, so an earlier loadProperties
    // call is required here.
    try {

      // Properties.setProperty rejects a null value, so a field that is null is skipped and its
      // key is left as it was loaded.
      if (this.dbName != null) catMgrProperties.setProperty( DB_NAME_TAG, this.dbName );
      if (this.dbUser != null) catMgrProperties.setProperty( DB_USER_TAG, this.dbUser );
      if (this.dbms != null) catMgrProperties.setProperty( DBMS_TAG, this.dbms );
      if (this.dbHostname != null) catMgrProperties.setProperty( DB_HOSTNAME_TAG, this.dbHostname );
      if (this.dbPort != null) catMgrProperties.setProperty( DB_PORT_TAG, this.dbPort );            
      if (this.color != null) catMgrProperties.setProperty( COLOR_TAG, this.color );
      if (this.fontName != null) catMgrProperties.setProperty( FONT_NAME_TAG, this.fontName );
      if (this.fontSize != null) catMgrProperties.setProperty( FONT_SIZE_TAG, this.fontSize );
      if (this.lastIbmUpdatePath != null) catMgrProperties.setProperty( IBMUPDATE_PATH_TAG, this.lastIbmUpdatePath );
            
      FileOutputStream fos = 
      	new FileOutputStream( 
      			CatalogManagerResources.getCatMgrPropertiesFileName() );
      catMgrProperties.store( fos, null );

    } catch (FileNotFoundException fnfe) {
      trace.error( fnfe );
      // A file that cannot be opened for writing reports the file name as a message argument.
      // Other write failures use a different code with no argument.
      throw new CatalogException( "CODCT6003E", 
      		new Object[] {CatalogManagerResources.getCatMgrPropertiesFileName()} );
    } catch (IOException ioe) {
      trace.error( ioe );
      throw new CatalogException( "CODCT6001E" );
    }
  }

  /**
   * getDbName method 
   * 
   * @return String
   */
  public String getDbName() {
    return dbName;
  } 

  /**
   * setDbName method 
   * 
   * @param dbName
   */
  public void setDbName(String dbName) {
    this.dbName = dbName;
  }
 
  public String getDbUser(){
  	return this.dbUser;
  }
  
  public void setDbUser(String user){
  	this.dbUser = user;
  }
  
  public String getDbms(){
  	return this.dbms;
  }
  
  public void setDbms(String dbmsName){
  	this.dbms = dbmsName;
  }  
  
  public String getDriverName(String driver){
    // Returns null when no entry exists for that driver name.
    return catMgrProperties.getProperty(DB_DRIVER_TAG+driver);
  }
    
  public String getDbNameComp(String dbName) {
    return ( this.catMgrProperties.getProperty(DB_ALIAS_URL_TAG+this.dbms) + "//"
      + this.dbHostname + ":" + this.dbPort + "/" + dbName);
  } 
 
  public String getDbHostname () {
    return this.dbHostname;
  }
  
  /**
   * Sets the host that getDbNameComp and saveProperties use.
   */
  public void setDbostname (String hostname) {
    this.dbHostname = hostname;
  }
  
  public String getDbPort () {
    return this.dbPort;
  }
  
  public void setDbPort (String port) {
    this.dbPort = port;
  }
  
  /**
   * getColor method
   * 
   * @return String color
   */
  public String getColor() {
    return color;
  }

  /**
   * setColor method
   * 
   * @param color
   */
  public void setColor(String color) {
    this.color = color;
  }

  /**
   * getFontName method
   * 
   * @return String fontName
   */
  public String getFontName() {
    return fontName;
  }

  /**
   * setFontName method
   * 
   * @param fontName
   */
  public void setFontName(String fontName) {
    this.fontName = fontName;
  }

  /**
   * getFontSize method
   * 
   * @return String fontSize
   */
  public String getFontSize() {
    return fontSize;
  }

  /**
   * setFontSize method
   * 
   * @param fontSize
   */
  public void setFontSize(String fontSize) {
    this.fontSize = fontSize;
  } 
  
  public static void setCatMgrPropertiesFileName (String filename) {
  	// Changes the file that the next loadProperties or saveProperties call opens. Values already
  	// loaded stay as they are.
  	CatalogManagerResources.setCatMgrPropertiesFileName(filename);
  }
  
  public String getLastIbmUpdatePath() {
    // Returns an empty string instead of null, so callers can use the result as a path without
    // checking for null.
    if (this.lastIbmUpdatePath != null ) 
    	return this.lastIbmUpdatePath;
    return (new String(""));
  }
  
  public void setLastIbmUpdatePath( String path ) {
  	this.lastIbmUpdatePath = path;
  }   

}
