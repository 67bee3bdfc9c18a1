package com.ibm.it.rome.common.language;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.admin.utils.HttpRequestHandler;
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

	/**
	 * common Copyright Declaration statement
	 */
	private static final String COPYRIGHT = "(C) Copyright Example Corp 2001-2002. All rights reserved.";
	
	/**
	 * SLM root path (base path)
	 */
	private static final String SLM_BASE_PATH = SlmRoot.getInstance().getBasePath();
	
	/**
	 * SLM configuration file location
	 */
	private static final String CONF_FILE_LOCATION = SlmRoot.getInstance().getConfFileLocation();
	
	/**
	 * Available locales file holding the locales the application is translated in
	 */
	private static final String AVAILABLE_LOCALES_FILE = "locales.properties";
	
	/**
	 * escape character deciding to exclude from the available locales file a line of text
	 */
	private static final String ESCAPE_CHARACTER = "#";
	
	/**
	 * available application locales
	 */
	private Vector availableLocales;
	
	/**
	 * user (client) "preferred" locales
	 */
	private Vector preferredLocales;
	
	/**
	 * HTTP request object
	 */
	private HttpServletRequest request;
	
	/**
	 * final "matched" locale
	 */
	private Locale locale = Locale.US;
	
	private HttpRequestHandler httpRequestHandler = null;
	
	protected TraceHandler.TraceFeeder tracer = null;
	
	/**
	 * Private constructor: only sets up the tracer
	 */
	private LocalesHandler ()
	{
		// Only the tracer is set here; the public constructor fills the rest.
		tracer = new TraceHandler.TraceFeeder(getClass());	
	}
	
	
	/**
	 * Builds the handler from the request, loading available and preferred locales
	 */
	public LocalesHandler (HttpServletRequest request) throws CmnException
	{
		// Both locale lists are filled at once, so a missing or bad locales file makes
		// construction fail.
		this();
		
		availableLocales = new Vector();
		preferredLocales = new Vector();
		this.request = request;
		httpRequestHandler = new HttpRequestHandler(request);
		
		loadAvailableLocales();
		setPreferredLocales();
	}
	
	
	 /** Returns a browser name
	   *
	   */
	public String getBrowser (){
		return httpRequestHandler.getBrowser();
	}
	  
	 /** Returns the name of the OS the client is running on
	   *
	   */
	public String getClientOsName () {
		return httpRequestHandler.getClientOsName();
	}

	
	/**
	 * Load locales the application is translated in
	 */
	public final void loadAvailableLocales() throws CmnException{
		
		tracer.entry("loadAvailableLocales");
		
		BufferedReader bufferedReader = null;
		int length = 0;
		String lineInputText = new String();
		String language = null;
		String country = null;
	
		String file = CONF_FILE_LOCATION + AVAILABLE_LOCALES_FILE;
		File availableLocalesFile = new File(file);
		FileReader fileReader = null;

		try{
			fileReader = new FileReader(availableLocalesFile);
		}
		catch(FileNotFoundException fileNotFound)
		{
				Object params[] = new Object[1];
				params[0] = availableLocalesFile.getName();
				Object values[] = new Object[1];
				values[0] = file;
				
				// bufferedReader is still null here; the reader was never opened.
				FileUtils.closeStream(bufferedReader);
				throw new CmnException("CODIF1500E",params,values);
		}
		
		try
		{
			bufferedReader = new BufferedReader(fileReader);
			
			while((lineInputText = bufferedReader.readLine())!=null) {
			
				// Empty lines and lines starting with the escape character are skipped; other
				// lines must be "ll" or "ll?CC", the separator at index 2 not being checked.
				if (!lineInputText.equals("") && !lineInputText.startsWith(ESCAPE_CHARACTER)){ 
					// A line of 1 character throws StringIndexOutOfBoundsException rather than a
					// CmnException.
					language = lineInputText.substring(0, 2).toLowerCase();
					length = lineInputText.length();
					
					switch(length){
						case 2:
							// An empty country marks a language-only entry, which setUserLocale
							// matches on language alone.
							country = new String("");
							break;
					
						case 5:
							country = lineInputText.substring(3, 5).toUpperCase();
							break;
					
						default:
							// Any length other than 2 or 5, trailing spaces included, rejects the
							// whole file.
							throw new CmnException("CODIF1501E", null, null);
					}
					availableLocales.addElement(new Locale(language, country));
				}
			}
		}
		catch(IOException ioe)
		{
			throw new CmnException("CODIF1501E", null, null);
		}
		finally{
			FileUtils.closeStream(bufferedReader);
		}
		
		tracer.exit("loadAvailableLocales");
	
	}
		
	/**
	 * Set client preferred locales
	 */
	public void setPreferredLocales() throws CmnException{
		
		int localesNumber = 0;
		Map _preferredLocales = null;
		
		_preferredLocales = httpRequestHandler.getLocales();
		localesNumber = _preferredLocales.keySet().size();
		
		// The map is read by keys 1 to size, so it is expected to be keyed by consecutive Integers
		// from 1; a gap adds a null, which setUserLocale then fails on.
		for (int i = 1; i <= localesNumber; i++)
		
			preferredLocales.addElement((Locale)_preferredLocales.get(new Integer(i)));
			
	}
	
	/**
	 * Returns client preferred locales
	 */
	public Vector getPreferredLocales(){
		return preferredLocales;
	}
	
	/**
	 *  Match client preferred locales with available application locales
	 *  1. Check if, along the preferred locales retrieved from the request header, there is a match in the available locales
	 *  2. Check if, exclusively along the languages, there is a match in the available locales
	 *  3. Smooth degrade in case of one of the above checks are KO
	 */
	public void setUserLocale(){
		
		tracer.entry("setUserLocale");
		
		Locale preferredLocale = null;
		Locale availableLocale = null;
		
		boolean found = false;
		
		int i = 0, j = 0;
		int preferredLocalesNumber, availableLocalesNumber = 0;
		
		preferredLocalesNumber = preferredLocales.size();
		
		for (i = 0; i < preferredLocalesNumber; i++){
			
			preferredLocale = (Locale)preferredLocales.elementAt(i);
			availableLocalesNumber = availableLocales.size();
			
			// Preferred locales are tried in order, and for each one all available locales are
			// scanned before moving to the next preference.
			for (j = 0; j < availableLocalesNumber; j++) {
				
				availableLocale = (Locale)availableLocales.elementAt(j);
				
				// best match check: the client preferred locale perfectly matches an application locale
				if (preferredLocale.equals(availableLocale)){
					
					locale = preferredLocale;
					tracer.trace("Locale {0} set (best match)", locale);
					found = true;
					break;
				}
				else {
					// 2. Only compare the languages of the preferred locale and the available one
					if (( availableLocale.getCountry()).equals("") && (preferredLocale.getLanguage()).equals(availableLocale.getLanguage())){
						
						// the preferred locale language matches one of the available languages
						locale = availableLocale;
						tracer.trace("Locale {0} set (language match)", locale);
						found = true;
						break;
					}
				}
			}
			if (found)
				break;
			else
				continue;
		}
		
		// In case 1. and 2. fail we rely on the Locale.US
		if (!found){
			// Reset so that an earlier call's result does not carry over.
			locale = Locale.US;
			tracer.trace("Locale {0} set (default)", locale);
		}
		
		tracer.exit("setUserLocale");
	}

	/**
	 * Bind the locale retrieved to session to allow saving app execution context
	 * @param session
	 */
	public void setUserLocale(UserSession session){
		// Recomputes the match each time before saving it on the session.
		setUserLocale();
		session.setLocale(locale);
	}
	
	
	/**
	 * Get the specific Locale objects
	 * @return the Locale retrieved
	 */
	public Locale getLocale() {
		return locale;
	}
	
}
