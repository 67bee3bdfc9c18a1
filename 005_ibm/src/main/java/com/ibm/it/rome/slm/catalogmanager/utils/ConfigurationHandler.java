package com.ibm.it.rome.slm.catalogmanager.utils;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.objects.CatalogException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * <p>Il tipo ConfigurationHandler permette di accedere ad informazioni contenute all'interno
 * del file di Properties.</p>
 * 
 *
 */
public class ConfigurationHandler {
	
	private static final String COPYRIGHT =
		"(C) Copyright Sample Software Ltd 2001-2002.  All rights reserved.";
	
	private static ConfigurationHandler instance = null;
	private TraceHandler.TraceFeeder trace = null;

	private static final String DB_NAME_TAG = "db_name";
	private static final String DB_USER_TAG = "db_user";
	private static final String DBMS_TAG = "dbms";
	private static final String DB_DRIVER_TAG = "db_driver.";
	private static final String DB_ALIAS_URL_TAG = "db_alias_url.";
	private static final String COLOR_TAG = "color";
	private static final String FONT_NAME_TAG = "font_name";
	private static final String FONT_SIZE_TAG = "font_size";
	private static final String IBMUPDATE_PATH_TAG = "last_ibm_update_path";

	private String dbName;
	private String dbUser;
	private String dbms;
	private String color;
	private String fontName;
	private String fontSize;
	private String lastIbmUpdatePath;

	private Properties catMgrProperties = null;
	private static String catMgrPropertiesFileName = "CM_Conf.properties";	
	
    /**
     * Lazy singleton with no synchronization; concurrent first calls can create two instances.
     */
    public static ConfigurationHandler getInstance() {
        if (instance == null) {
        	instance = new ConfigurationHandler();
        }
        return instance;
    }
	
	private ConfigurationHandler() {
    	trace = new TraceHandler.TraceFeeder(this);		
	}
	
	/**
	 * <p>Carica il file contenente i parametri generali di configurazione.</p>
	 *
	 * @throws CatalogException
	 */
	public void loadProperties() throws CatalogException {
		try {
			catMgrProperties = new Properties();
			// The path is resolved against the working directory unless
			// setCatMgrPropertiesFileName supplies an absolute one. That setter must be called
			// before loading to have any effect.
			FileInputStream fileInput  = new FileInputStream(catMgrPropertiesFileName);
			catMgrProperties.load(fileInput);
			trace.debug("Cat Mgr Properties loaded");
			dbName=catMgrProperties.getProperty(DB_NAME_TAG);
			dbUser=catMgrProperties.getProperty(DB_USER_TAG);
			dbms=catMgrProperties.getProperty(DBMS_TAG);
			color=catMgrProperties.getProperty(COLOR_TAG);
			fontName=catMgrProperties.getProperty(FONT_NAME_TAG);
			fontSize=catMgrProperties.getProperty(FONT_SIZE_TAG);
			lastIbmUpdatePath=catMgrProperties.getProperty(IBMUPDATE_PATH_TAG);
		} catch (FileNotFoundException e) {
			trace.error(e);
			// A missing file and a read error produce the same message code.
			throw new CatalogException("CODCT6005E");
		} catch (IOException e) {
			trace.error(e);
			throw new CatalogException("CODCT6005E");
		}
	}

	/**
	 * <p>Salva all'interno del file delle proprietà tutte le opzioni di configurazione.</p>
	 * 
	 * @throws CatalogException
	 */
	public void saveProperties() throws CatalogException {
		// Requires loadProperties to have run first, since catMgrProperties is null until then.
		// Properties.setProperty rejects null values, so a field that is null is skipped.
		try {
			if (dbName != null) catMgrProperties.setProperty(DB_NAME_TAG,dbName);
			if (dbUser != null) catMgrProperties.setProperty(DB_USER_TAG,dbUser);
			if (dbms != null) catMgrProperties.setProperty(DBMS_TAG,dbms);
			if (color != null) catMgrProperties.setProperty(COLOR_TAG,color);
			if (fontName != null) catMgrProperties.setProperty(FONT_NAME_TAG,fontName);
			if (fontSize != null) catMgrProperties.setProperty(FONT_SIZE_TAG,fontSize);
			if (lastIbmUpdatePath != null) catMgrProperties.setProperty(IBMUPDATE_PATH_TAG,lastIbmUpdatePath);
			FileOutputStream fileOutput =  new FileOutputStream(catMgrPropertiesFileName);
			// Passing null writes no comment line.
			catMgrProperties.store(fileOutput,null);
		} catch (FileNotFoundException e) {
			trace.error(e);
			throw new CatalogException("CODCT6003E",new Object[]{catMgrPropertiesFileName},null,null);
		} catch (IOException e) {
			trace.error(e);
			throw new CatalogException("CODCT6001E");
		}
	}	
	
	/**
	 * <p>Recupera il valore della proprietà dbName.</p>
	 *
	 * @return dbName contenente il nome del database in uso.
	 */
	public String getDbName() {
		return dbName;
	}

	/**
	 * <p>Imposta il valore della proprietà dbName.</p>
	 *
	 * @param dbName nome del database in uso.
	 */
	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	/**
	 * <p> Recupera il valore della proprietà dbUser.</p>
	 *
	 * @return dbUser contenente il nome dell'utenza che ha accesso al database.
	 */
	public String getDbUser() {
		return dbUser;
	}

	/**
	 * <p> Imposta il valore della proprietà dbUser.</p>
	 *
	 * @param dbUser nome dell'utenza che ha accesso al database.
	 */
	public void setDbUser(String dbUser) {
		this.dbUser = dbUser;
	}

	/**
	 * <p>Recupera il valore della proprietà dbms.</p>
	 *
	 * @return dbms contenente la stringa rappresentativa del DBMS in uso.
	 */
	public String getDbms() {
		return dbms;
	}

	/**
	 * <p>Imposta il valore della proprietà dbms.</p>
	 *
	 * @param dbms contenente la stringa rappresentativa del DBMS in uso.
	 */
	public void setDbms(String dbms) {
		this.dbms = dbms;
	}

	/**
	 * The key is "db_driver." followed by the DBMS name, for example "db_driver.db2".
	 */
	public String getDriverName(String dbms) {
		return catMgrProperties.getProperty(DB_DRIVER_TAG+dbms);
	}

	/**
	 * The key uses the dbms field, not the argument. An absent alias prefix produces "null"
	 * followed by the name.
	 */
	public String getDbNameComp(String dbName) {
		return catMgrProperties.getProperty(DB_ALIAS_URL_TAG+dbms)+dbName;
	}
	
	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public String getFontSize() {
		return fontSize;
	}

	public void setFontSize(String fontSize) {
		this.fontSize = fontSize;
	}

	public static void setCatMgrPropertiesFileName(String catMgrPropertiesFileName) {
		ConfigurationHandler.catMgrPropertiesFileName = catMgrPropertiesFileName;
	}
	
	public String getLastIbmUpdatePath() {
		// Returns an empty string instead of null so callers can use it directly as a path.
		return (lastIbmUpdatePath != null ? lastIbmUpdatePath : "");
	}

	public void setLastIbmUpdatePath(String lastIbmUpdatePath) {
		this.lastIbmUpdatePath = lastIbmUpdatePath;
	}
	
	
}
