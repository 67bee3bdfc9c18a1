/*
 * Chooses the locale the application uses for a web client by matching the client's ranked
 * preferred locales against the supported locales listed in locales.properties. The constructor
 * creates both lists, stores the request handler, reads the file and then copies the client's
 * preferences, in that order. setUserLocale walks the preferences in rank order and keeps the
 * first one a supported locale satisfies, falling back to Locale.US; its overload also stores the
 * result in a UserSession.
 */
package com.ibm.it.rome.common.language;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.admin.utils.HttpRequestHandler;
import com.ibm.it.rome.common.admin.utils.HttpRequestHandlerFactory;
import com.ibm.it.rome.common.io.FileUtils;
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

public class LocalesHandler {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
	
	/**
	 * The file name is appended directly to this value, so it has to end with a path separator.
	 */
	private static final String CONF_FILE_LOCATION = SlmRoot.getInstance().getConfFileLocation();
	private static final String AVAILABLE_LOCALES_FILE = "locales.properties";
	
	private static final String ESCAPE_CHARACTER = "#";
	
	private Vector availableLocales;
	private Vector preferredLocales;
	/**
	 * Locale.US until setUserLocale picks another.
	 */
	private Locale locale = Locale.US;
	private HttpRequestHandler httpRequestHandler = null;
	protected TraceHandler.TraceFeeder tracer = null;
	

// **********************************************************************************************************
//	CONSTRUCTORS
// **********************************************************************************************************
	private LocalesHandler() {
		this.tracer = new TraceHandler.TraceFeeder(this.getClass());
	}
	
	public LocalesHandler(HttpRequestHandler httpRequestHandler) throws CmnException {
		this();
		this.availableLocales = new Vector();
		this.preferredLocales = new Vector();
		this.httpRequestHandler = httpRequestHandler;
		// Both lists must already exist, because these calls append to them.
		loadAvailableLocales();
		setPreferredLocales();
	}

	/**
	 * Wrapper Constructor for HttpRequestHandler factory support.
	 */
	public LocalesHandler(HttpServletRequest request) throws CmnException {
		this(HttpRequestHandlerFactory.createHttpRequestHandler(request));
	}

	
	public String getBrowser() {
		return httpRequestHandler.getBrowser();
	}


	public String getClientOsName() {
		return httpRequestHandler.getClientOsName();
	}
	
	
// **********************************************************************************************************
//	RETRIEVE AVAILABLE LOCALES
// **********************************************************************************************************	
	/**
	 * Loads the locales supported by the application
	 * @throws CmnException
	 */
	public final void loadAvailableLocales() throws CmnException {
		this.tracer.entry("loadAvailableLocales");
		String line = new String();
		BufferedReader br = null;
		
		final String filePath = CONF_FILE_LOCATION + AVAILABLE_LOCALES_FILE;
		final File file = new File(filePath);		
		
		try {
			br = new BufferedReader(new FileReader(file));
		} catch (FileNotFoundException e) {
			Object[] params = {file.getName()};
			FileUtils.closeStream(br);
			// A missing file is reported with only the file name, not the full path.
			throw new CmnException("CODIF1500E", params);
		}
		
		try {
			while ((line = br.readLine()) != null) {
				// Ignore empty lines and lines that start with escape character
				if (!(line.equals("")) && !(line.startsWith(ESCAPE_CHARACTER))) {
					// Entries are ll or ll_CC: the first two characters give the language,
					// lowercased, and in five-character lines characters 3 and 4 give the country,
					// uppercased, with index 2 left unchecked; for example, pt-br gives pt_BR and
					// en gives a locale with an empty country.
					String language = line.substring(0, 2).toLowerCase();
					String country = null;
					
					switch (line.length()) {
						case 2:
							country = new String("");
							break;
	
						case 5:
							country = line.substring(3, 5).toUpperCase(Locale.ENGLISH);
							break;
							
						default:
							// Any other length, such as en_US with a trailing space, stops
							// loading; the finally block still closes the reader.
							throw new CmnException("CODIF1501E");
						
					}
					
					this.availableLocales.addElement(new Locale(language, country));
				}
			}
		} catch (IOException ioe) {
			throw new CmnException("CODIF1501E");
		} finally {
			FileUtils.closeStream(br);
		}
		
		this.tracer.exit("loadAvailableLocales");
	}
	
		
// **********************************************************************************************************
//	RETRIEVE CLIENT LOCALES/S
// **********************************************************************************************************
	public void setPreferredLocales() throws CmnException {
		// The map is read by Integer keys 1 to n, so index 0 of preferredLocales holds the
		// client's first choice; each call appends, so a second call duplicates the entries.
		final Map preferredLocalesMap = this.httpRequestHandler.getLocales();
		final int localesCount = preferredLocalesMap.keySet().size();

		for (int i = 1; i <= localesCount; i++) {
			this.preferredLocales.addElement((Locale) preferredLocalesMap.get(new Integer(i)));
		}
	}
	
	
	public Vector getPreferredLocales() {
		return this.preferredLocales;	
	}
		
		
	public void setUserLocale() {
		this.tracer.entry("setUserLocale");
		
		boolean localeMatch = false;
		
		Locale preferredLocale = null;
		Locale availableLocale = null;
		
		// For each preference, supported locales are tried in file order, and the first that is
		// equal to it, or that has no country but the same language, wins; with supported [de,
		// de_AT] a preference de_AT picks de, and with preferences [fr_CA, en_US] and supported
		// [en_US, fr] the result is fr.
		for (int i = 0; i < this.preferredLocales.size(); i++) {
			preferredLocale =  (Locale) this.preferredLocales.elementAt(i);
			
			for (int j = 0; j < this.availableLocales.size(); j++) {
				availableLocale =  (Locale) this.availableLocales.elementAt(j);
				
				if (preferredLocale.equals(availableLocale)) {
					this.locale = preferredLocale;
					this.tracer.trace("Locale {0} set (best match)", this.locale);
					localeMatch = true;
					break;
				} else if ((availableLocale.getCountry().equals("")) && 
						(preferredLocale.getLanguage().equals(availableLocale.getLanguage()))) {
					this.locale = availableLocale;
					this.tracer.trace("Locale {0} set (language match)", this.locale);
					localeMatch = true;
					break;
				}
			}
			
			if (localeMatch) {
				break;
			}
		}
		
		if (!localeMatch) {
			// No match is found. Use the default locale.
			this.locale = Locale.US;
			this.tracer.trace("Locale {0} set (default)", this.locale);
		}

		this.tracer.exit("setUserLocale");
	}
	
	
	public void setUserLocale(UserSession userSession) {
		// The matching runs first, so the session receives Locale.US whenever nothing matches.
		setUserLocale();
		userSession.setLocale(this.locale);
	}
		
	
	public Locale getLocale() {
		return locale;
	}
	
}
