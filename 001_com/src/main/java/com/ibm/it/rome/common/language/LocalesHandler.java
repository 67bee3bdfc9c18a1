package com.ibm.it.rome.common.language;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.admin.utils.HttpRequestHandler;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmRoot;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/***************************************************************************************************************
 * class LocalesHandler
 ***************************************************************************************************************
 * 
 * This class provides methods to determine the best locale among the locales available
 * and the locales experessed as preferred by a user when connecting to SLM
 * 
 **************************************************************************************************************/

public class LocalesHandler {

	/*
	 * =================================================================================================
	 * Costants
	 * =================================================================================================
	 */

	/** SLM base path */
	private final static String SLM_BASE_PATH = SlmRoot.getInstance().getBasePath();
	/** Base path for SLM configuration files */
	private final static String CONF_FILE_LOCATION = SlmRoot.getInstance().getConfFileLocation();
	
	/** Name of the file containing the available SLM locales */
	private final static String AVAILABLE_LOCALES_FILE = "locales.properties";
	/** Escaping characters used in the locales file to represent comments */
	private final static String ESCAPE_CHARACTER = "#";
	
	/*
	 * =================================================================================================
	 * Attributes
	 * =================================================================================================
	 */

	/** A vector of the locales available in SLM */
	private Vector availableLocales;
	/** A vector of the locales preferred by the user */
	private Vector preferredLocales;
	/** The HttpServletRequest of the current session*/
	private HttpServletRequest request;
	/** The best available locale determined by the handler */
	private Locale locale = Locale.US;
	
	/** The trace stream supplier */
	protected TraceHandler.TraceFeeder tracer = null;

	
	/*
	 * =================================================================================================
	 * Constructors
	 * =================================================================================================
	 */

	private LocalesHandler() {
		// Every public construction passes through here so the tracer is always set.
		tracer = new TraceHandler.TraceFeeder( this.getClass() );
	}

	/** constructor 
	* @param	_request	The HttpServletRequest of the current session
	*/
	public LocalesHandler (HttpServletRequest _request) throws CmnException {
		
		this();
		
		this.availableLocales = new Vector();
		this.preferredLocales = new Vector();
		
		this.request = _request;
		// Available locales load first; a missing or malformed file aborts construction with a
		// CmnException.
		this.loadAvailableLocales();
		this.setPreferredLocales();
			
	}

	/*
	 * =================================================================================================
	 * Property Methods
	 * =================================================================================================
	 */

	/** gets the best available locale
	*/
	public Locale getLocale() {
		return this.locale;
	}

	/** gets the locales preferred by the user
	*/
	public Vector getPreferredLocales() {
		return this.preferredLocales;
	}

	/*
	 * =================================================================================================
	 * Other Methods
	 * =================================================================================================
	 */

	/** Loads the available SLM locales. Reads the locales reported in the "AVAILABLE_LOCALES_FILE"
	* and populates the "availableLocales" vector
	*/
	public final void loadAvailableLocales() throws CmnException {

		FileReader inFile = null;
		BufferedReader inLocales = null;
		String line = new String();
		String country = null;
		int lineLenght = 0;
		String localesFile = null;

		localesFile = CONF_FILE_LOCATION + AVAILABLE_LOCALES_FILE;
		File conf = new File(localesFile);
		try {
			inFile = new FileReader(conf);
			inLocales = new BufferedReader(inFile);
		} catch (FileNotFoundException e) {
			Object[] msgArgs = new Object[1];
			msgArgs[0]=localesFile;
			// Error 1500 carries the path of the missing locales file.
			throw new CmnException(1500, null, msgArgs);
		}
		
		try {
			while ((line = inLocales.readLine()) != null) {
				// Blank lines and lines starting with # are skipped. Lines are not trimmed, so
				// trailing spaces change the length and fail the format check.
				if ( !line.equals("") && !line.startsWith(ESCAPE_CHARACTER) ) {
					String language = line.substring(0,2).toLowerCase();
					lineLenght = line.length();
					// Only "ll" (2 characters) or "ll?CC" (5 characters, any separator at index 2)
					// are accepted, e.g. "it_IT" gives language it and country IT.
					switch ( lineLenght ) {
						case 2 : country = new String(""); break;
						case 5 : country = line.substring(3,5).toUpperCase(); break;
						// Any other length aborts loading with error 1501, discarding locales read
						// so far.
						default : throw new CmnException(1501, null, null);
					}
					Locale availableLocale = new Locale ( language, country );
					this.availableLocales.addElement (availableLocale);
				}
			}
		} catch (IOException e) {
			throw new CmnException(1501, null, null);
		} finally {
			try {
				inLocales.close();
			} catch (IOException e) {
				// nothing more can be done if closing the locales file fails
			}
		}
		this.tracer.trace("Available locales loaded");

	}

	/** Sets the locales preferred by the user.
	* The method reads the user's locale preferences from
	* the HTTP request then creates a vector of java.util.Locale object
	* ordered by the user preferences. The first element is the user's preferred
	* locale. The next one is the user's second choice and so on
	*/
	public void setPreferredLocales() throws CmnException {

		HttpRequestHandler requestHandler = new HttpRequestHandler(this.request);
		Map locales = requestHandler.getLocales();
		int localesNumber = locales.keySet().size();
		// Keys are expected to be the preference ranks 1..n; a gap in the keys adds null entries,
		// which would fail in setUserLocale.
		for ( int i = 1; i <= localesNumber; i ++ ) {
			this.preferredLocales.addElement( (Locale)locales.get(new Integer(i)) );
		}
		this.tracer.trace("Preferred locales set");
	}

	/** Determines the best locale of those available in SLM matching the user's preferences
		**/
	public void setUserLocale() {

		Locale currentPreferredLocale = null;
		Locale currentAvailableLocale = null;
		boolean matched = false;
		
		// matches preferred locales to the locales available in SLM
		for ( int i = 0; i < this.preferredLocales.size(); i++ ) {
			currentPreferredLocale = (Locale)preferredLocales.elementAt(i); 
			for ( int k = 0; k < this.availableLocales.size(); k++ ) {
				currentAvailableLocale = (Locale)availableLocales.elementAt(k);
				if ( currentPreferredLocale.equals(currentAvailableLocale) ) {
					matched = true;
					this.locale = currentPreferredLocale;
					this.tracer.trace("Locale {0} set (best match)",this.locale);
					break;
				}
				else if ( currentAvailableLocale.getCountry().equals("") && currentPreferredLocale.getLanguage().equals(currentAvailableLocale.getLanguage())) {
					matched = true;
					this.locale = currentAvailableLocale;
					this.tracer.trace("Locale {0} set (language match)",this.locale);
					break;
				}
			}
			if ( matched ) {
				break;
			}
		}
		// if no match has been found, set the default locale value (US)
		if (!matched) {
			// Also the result when the user sent no preferences.
			this.locale = Locale.US;
			this.tracer.trace("Locale {0} set (default)",this.locale);
		}
		
	}

	/**
	 * method to set the locale
	 */
	public void setUserLocale( UserSession userSession)
	{
		this.setUserLocale();

		userSession.setLocale(this.locale);
	}

}
