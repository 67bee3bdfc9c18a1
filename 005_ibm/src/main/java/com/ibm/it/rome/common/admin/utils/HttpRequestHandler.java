package com.ibm.it.rome.common.admin.utils;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
 * This class detects the client caracteristics, as browser, browser version, client
 * locales, client charset.<br>
 * The detected data is read from the headers of the HttpServletRequest passed to the
 * class constructor, and it is possible to easily read the detected values through
 * the accessor methods provided.<br>
 * This Class includes a trace logger facility to log debug, errors and other
 * informations on the system.
 */
public class HttpRequestHandler {
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";   
  
    // client browser types
    public static final String BROWSER_MSIE = "MSIE";
    public static final String BROWSER_NETSCAPE = "Netscape";
    public static final String BROWSER_MOZILLA = "Mozilla";
    public static final String BROWSER_OPERA = "Opera";
    public static final String BROWSER_UNKNOWN = "Unknown";
    
    // client OS types
    private static final String NT_MACHINE = "windows nt";
    private static final String WINNT_MACHINE = "winnt";
    private static final String XP_MACHINE = "xp";
    private static final String TWO_THOUSANDS_MACHINE = "2000";
    private static final String SUN_OS_MACHINE = "sunos";
    private static final String SOLARIS_MACHINE = "solaris";
    private static final String LINUX_PPC_MACHINE = "linux ppc";
    
	// servlet container OS types for client OS mapping
    private static final String OS_WIN = "win";
    private static final String OS_SUN = "sun";
    private static final String OS_AIX = "aix";
    private static final String OS_LINUX = "linux";
    private static final String OS_HP = "hp";
    private static final String OS_LINUX_PPC = "linuxppc";
    public static final String LINUX_390 = "Linux s390";
    private static final String NOT_AVAILABLE = "not available";
    
    // client configurations
    private String localesString = null;
    private String userAgent = null;
    private String charset = null;
    private String userAgentProperties = null;
    private String contentType = null;    
	private Map localesMap = new HashMap();
	
	// tracer
	private TraceHandler.TraceFeeder tracer = null;
	
    /**
     * Creates a handler for a specific HTTP servlet request.
     * @param request The HTTP Servlet Request.
     */
    public HttpRequestHandler(HttpServletRequest request){	  
    	tracer = new TraceHandler.TraceFeeder(this.getClass());
		// User-Agent may be absent, leaving this null; getClientOsName then fails when it
		// lowercases it, and getBrowser treats it as "not available".
		userAgentProperties = request.getHeader("User-Agent");
		localesString = request.getHeader("Accept-Language");
		// Without an Accept-Language header the locale list defaults to the single US locale, so
		// getLocales always has at least one token.
		if (localesString == null) localesString = Locale.US.toString();  
		charset = request.getHeader("Accept-Charset");
		if (charset == null) charset = NOT_AVAILABLE;
		contentType = request.getHeader("Content-Type");
    }

	/**
	 * Gets the Content Type value sent by the request.
	 * @return the Content Type value sent by userAgent & browser info.
	 */
	public String getContentType(){
		return this.contentType;
	}
    
    /**
     * Gets the userAgentProperties value sent by the request.
     * @return userAgentProperties value sent by userAgent & browser info.
     */
    public String getUserAgentProperties(){
        return this.userAgentProperties;
    }

    /**
     * Gets the client browser name.
     * @return  The client browser name.
     */
    public String getBrowser(){
		String browser = BROWSER_UNKNOWN;
		// This overwrites the stored header with its lowercase form, so getUserAgentProperties
		// returns lowercase text after the first call.
		if (userAgentProperties == null) userAgentProperties = NOT_AVAILABLE;
		userAgentProperties = getUserAgentProperties().toLowerCase();
      
		// The msie check comes first because its user agent also contains "mozilla"; moving the
		// Mozilla branches above it would misclassify it.
		if (userAgentProperties.indexOf("msie") != -1) {
			browser = BROWSER_MSIE;    
		} else if ( userAgentProperties.indexOf("mozilla") != -1 &&
				userAgentProperties.indexOf("msie") == -1 && 
				userAgentProperties.indexOf("netscape") != -1) {
			browser = BROWSER_NETSCAPE; 
		} else if (userAgentProperties.indexOf("mozilla") != -1 && 
				userAgentProperties.indexOf("msie") == -1 && 
				userAgentProperties.indexOf("netscape") == -1) {
			browser = BROWSER_MOZILLA;    
		}	else if (userAgentProperties.indexOf("opera") != -1) {
			browser = BROWSER_OPERA;
		}	else browser = BROWSER_UNKNOWN ;
      
		return browser;
	}
	
    /**
     * Gets the client version of browser.
     * @return  The client version of browser.
     */
	public String getBrowserVersion() throws CmnException {
		// getBrowser is called first so the lowercased user agent is in place before the
		// fixed-offset substrings below.
		String browser = getBrowser();
		String browserVersion = "";
		int idx = 0; 
	   
		if(browser.equals(BROWSER_MSIE)) {
		  	idx = userAgentProperties.indexOf("msie");
		  	// The offsets assume a fixed layout after the token, e.g. "msie 6.0;" gives "6.0"; a
		  	// shorter string raises StringIndexOutOfBoundsException.
		  	browserVersion = userAgentProperties.substring(idx + 5 , idx + 8);
		} else if(browser.equals(BROWSER_NETSCAPE)) {
		  	idx = userAgentProperties.indexOf("mozilla");
		  	browserVersion = userAgentProperties.substring(idx + 8 , idx + 11);
		} else if(browser.equals(BROWSER_MOZILLA)) {
		  	// If "rv" is missing indexOf returns -1 and the substring starts near the beginning of
		  	// the string instead of at a version.
		  	idx = userAgentProperties.indexOf("rv");
		  	browserVersion = userAgentProperties.substring(idx + 2 , idx + 6);
		} else if(browser.equals(BROWSER_OPERA)) {
		  	idx = userAgentProperties.indexOf("opera");
		  	browserVersion = userAgentProperties.substring(idx + 6 , idx + 10);
		} else if(browser.equals(BROWSER_UNKNOWN)) {
		  	browserVersion = NOT_AVAILABLE;
		}else{
			Object[] args = {"Accept-Language"}; 
			throw new CmnException("CODWI7920E", null, args);			
		}
		return browserVersion;
	}
    
	/**
     * Gets the client OS name.
     * @return  The client OS name.
     */
	public String getClientOsName(){
		String os = null;
		String agent = (userAgentProperties == null) ? NOT_AVAILABLE : userAgentProperties.toLowerCase();
		// Tests run in order and the first match wins, so "2000" anywhere in the agent string maps
		// to Windows even on another system.
		if ((agent.indexOf(NT_MACHINE) >=0) || (agent.indexOf(WINNT_MACHINE) >=0) || (agent.indexOf(XP_MACHINE) >=0) || (agent.indexOf(TWO_THOUSANDS_MACHINE) >= 0)) {
			os = OS_WIN;
		} else if ((agent.indexOf(SUN_OS_MACHINE) >=0) || (agent.indexOf(SOLARIS_MACHINE) >=0)){
			os = OS_SUN;
		} else if (agent.indexOf(OS_AIX) >= 0){
			os = OS_AIX; 
		} else if (agent.indexOf(OS_HP) >= 0){
			os = OS_HP;
		} else if (agent.indexOf(LINUX_PPC_MACHINE) >= 0){
			os = OS_LINUX_PPC; 
		} else if (agent.indexOf(OS_LINUX_PPC) >= 0){
			os = OS_LINUX_PPC; 
		} else if (agent.indexOf(LINUX_390.toLowerCase()) >= 0){
			os = LINUX_390;
		} else if (agent.indexOf(OS_LINUX) >= 0){
			os = OS_LINUX;
		} 
		// Null when no known system name appears in the agent string.
		return os;
	}
  
  	/**
     * Gets the settings of Locales as Map.
     * @return  The settings of Locales as Map.
     */
	public Map getLocales() throws CmnException { 
		tracer.entry("getLocales");
		// Map keys start at 1 and follow the order of the header entries, so key 1 is the first
		// language listed.
		int i = 1;
		StringTokenizer localesStringtoken = new StringTokenizer(localesString, ",");
		localesStringtoken.countTokens();
		Locale locale = null;
		StringTokenizer localetoken = null;
		String browser = getBrowser();
		// Throws for a browser value other than the known constants, which aborts locale detection
		// entirely.
		String browserVersion = getBrowserVersion();
		
		if(!browser.equals(BROWSER_UNKNOWN)){
			tracer.trace("Connected client browser is {0}, engine version {1}.",new Object[]{browser, browserVersion} );
		}
		else tracer.trace("Connected client browser is unknown.");
      
		if(browser.equals(BROWSER_MSIE)){
			while (localesStringtoken.hasMoreTokens()) {
				String string2 = localesStringtoken.nextToken();
				localetoken = new StringTokenizer(string2, ";");
				// only the language part before any ";q=" quality value is used
				String locale2 = localetoken.nextToken().trim();
				// The wildcard "*" names no language and is skipped.
				if (locale2.length() < 2)
					continue;
				locale = new Locale(locale2.substring(0, 2).toLowerCase(),"");
				switch (locale2.length()) {
					case 2:	locale = new Locale(locale2.trim().substring(0, 2).toLowerCase(),""); 
						break;
					// For "en-us" the language is "en" and the country "US"; the seven-character
					// case also keeps only those first five characters.
					case 5: locale = new Locale(locale2.substring(0, 2).toLowerCase(),locale2.substring(3, 5).toUpperCase());	 
						break;
					case 7: locale = new Locale(locale2.substring(0, 2).toLowerCase(),locale2.substring(3, 5).toUpperCase());           
						break;
					default:
						tracer.debug("Locale country not recognized and set to void.");
						locale = new Locale(locale2.substring(0, 2).toLowerCase(),"");
						break;
				}
				localesMap.put(new Integer(i++), locale);
			}
		}
      
		if(browser.equals(BROWSER_NETSCAPE) || browser.equals(BROWSER_MOZILLA)){
			// Older engine versions send the header without ";q=" weights, so each token is taken
			// whole rather than split on ";".
			if( browserVersion.startsWith("1") || browserVersion.startsWith("2") || browserVersion.startsWith("3") || browserVersion.startsWith("4")){  
				// The set drops duplicate locales but loses header order, so the descending keys
				// below follow hash order, not preference.
				Set ourCollection = new HashSet(); 
				while (localesStringtoken.hasMoreTokens()) {
					String locale2 = localesStringtoken.nextToken().trim();
					if (locale2.length() < 2)
						continue;
					locale = new Locale("","");
					switch(locale2.length()){
						case 2:	locale = new Locale(locale2.substring(0, 2).toLowerCase(),"");
							break;
						case 5: locale = new Locale(locale2.substring(0, 2).toLowerCase(),locale2.substring(3, 5).toUpperCase());
							break;
						case 7:	locale = new Locale(locale2.substring(0, 2).toLowerCase(),locale2.substring(3, 5).toUpperCase());
							break;
						default:locale = new Locale(locale2.substring(0, 2).toLowerCase(),"");
							tracer.debug("Locale country not recognized and set to void.");
							break;
					}
					ourCollection.add(locale);
				}
				Iterator ourIterator = ourCollection.iterator();
				// Keys run from the set size down to 1, so every entry gets a unique key even
				// though the order is arbitrary.
				i = ourCollection.size(); 
				while (ourIterator.hasNext()){
					localesMap.put(new Integer(i--),ourIterator.next());
				}
			} else { 
				while (localesStringtoken.hasMoreTokens()) {
					String string2 = localesStringtoken.nextToken(); 
					localetoken = new StringTokenizer(string2, ";");
					// only the language part before any ";q=" quality value is used
					String locale2 = localetoken.nextToken().trim();
					if (locale2.length() < 2)
						continue;
					locale = new Locale("","");
					switch(locale2.length()){
						case 2:	locale = new Locale(locale2.substring(0, 2).toLowerCase(),""); 
							break;
						case 5: locale = new Locale(locale2.substring(0, 2).toLowerCase(),locale2.substring(3, 5).toUpperCase());	 
							break;
						case 7: locale = new Locale(locale2.substring(0, 2).toLowerCase(),locale2.substring(3, 5).toUpperCase());         
							break;
						default: locale = new Locale(locale2.substring(0, 2).toLowerCase(),"");
							tracer.debug("Locale country not recognized and set to void.");
							break;
					}
					localesMap.put(new Integer(i++), locale);
				}
			}
		}
      
		if(browser.equals(BROWSER_OPERA)) {
			while (localesStringtoken.hasMoreTokens()) {
				String string2 = localesStringtoken.nextToken();
				localetoken = new StringTokenizer(string2, ";");
				// only the language part before any ";q=" quality value is used
				String locale2 = localetoken.nextToken().trim();
				if (locale2.length() < 2)
					continue;
				locale = new Locale("","");
				switch(locale2.length()){
					case 2: locale = new Locale(locale2.substring(0, 2).toLowerCase(),""); 
						break;
					case 5: locale = new Locale(locale2.substring(0, 2).toLowerCase(),locale2.substring(3, 5).toUpperCase()); 
						break;
					case 7: locale = new Locale(locale2.substring(0, 2).toLowerCase(),locale2.substring(3, 5).toUpperCase());    
						break;
					default:
						locale = new Locale(locale2.substring(0, 2).toLowerCase(),"");
						tracer.debug("Locale country not recognized and set to void.");
						break;	
				}
				localesMap.put(new Integer(i++), locale);
			}
		}
		tracer.exit("getLocales");
		// The same map is returned and extended on each call, so repeated calls keep adding
		// entries under new or overwritten keys.
		return localesMap;
	}

	/**
     * Gets the client charset.
     * @return  The client charset.
     */
	public String getCharset(){
		return charset;
	}
}
