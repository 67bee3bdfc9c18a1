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

/**All the informations that can be retrieved from the HttpServletRequest.
 * 
 */
public class HttpRequestHandler
{

	// To get trace messages
	private TraceHandler.TraceFeeder tracer = null;
	
	private static final String MSIE           = "MSIE";
	private static final String NETSCAPE       = "Netscape";
    private static final String MOZILLA        = "Mozilla";
	private static final String NOT_AVAILABLE  = "Not available";	

	private String localesString;	
	private String userAgent;	
	private String charset;	
	private String userAgentProperties;
	private String contentType;
	
	private String browser = "";
	private String browserVersion = "";
	private Map localesMap = new HashMap();


	/** Constructor.
	 * @param request
	*/ 
	public HttpRequestHandler(HttpServletRequest request)
	{
		tracer = new TraceHandler.TraceFeeder(this.getClass());
		
		userAgentProperties     = request.getHeader("User-Agent");
		localesString           = request.getHeader("Accept-Language");
		charset 				= request.getHeader("Accept-Charset");	
		// A missing Accept-Charset header becomes "Not available" instead of null.
		if (charset == null)
			charset = NOT_AVAILABLE;
		contentType				= request.getHeader("Content-Type");
	}
	
	/** Returns the name of the client browser of the current session.
	 * 
	 * @return browser 
	 */
	public String getBrowser()
	{
		tracer.trace("Entering <getBrowser>");
		
		// A missing User-Agent header is treated as "Not available".
		userAgentProperties = getUserAgentProperties();
		if (userAgentProperties == null)
			userAgentProperties = NOT_AVAILABLE;
		userAgentProperties = userAgentProperties.toLowerCase();
		
		// Anything without "msie" in the user agent is classed as Netscape.
		if (userAgentProperties.indexOf(MSIE.toLowerCase()) == -1)
			browser = NETSCAPE;
		else	
			browser = MSIE;
			
		tracer.trace("Client browser: {0}...leaving <getBrowser>",browser);
		return browser;
	}
	
    /** Returns the browser engine version of the client browser
     * by exploring its user agent properties.
	 * @param name
	 * @throws CmnException for unknown browsers
	 * @return the client browser version number
	 */	
	public String getBrowserVersion(String name) throws CmnException
	{
		tracer.trace("Entering <getBrowserVersion>");
		
		// Must be called after getBrowser: it searches the lower-cased user agent that getBrowser
		// stores.
		if (name.equals(MSIE))
		{
			int index = userAgentProperties.indexOf(MSIE.toLowerCase());
			// Takes the 3 characters after "msie "; for "msie 6.0;" this is "6.0".
			browserVersion = userAgentProperties.substring(index + 
			                      MSIE.length() + 1, index + MSIE.length() + 4); 								  
		}
		else
			if (name.equals(NETSCAPE))
			{
				// Searches for "Mozilla" in the lower-cased string, so index is -1 and the
				// substring starts near the front of the header.
				int index = userAgentProperties.indexOf(MOZILLA);
				browserVersion = userAgentProperties.substring(index + 
				                    MOZILLA.length() + 2, index + MOZILLA.length() + 5); 
			}
			else
			{
				Object[] args = {"User-Agent"};
				throw new CmnException(9920, null, args);
			}
			
			tracer.trace("Client browser engine version: {0}...leaving <getBrowserVersion>",browserVersion);
			return browserVersion;
	}
	

	public String getCharset()
	{
		return charset;
	}	
	
	public String getContentType()
	{
		return contentType;
	}		

	/** Returns the users's preferred locales retrieved by 
     * parsing the HTTP header Accept-Language.
	  * returns Map with DeviceLocales
	  */ 
	public Map getLocales() throws CmnException
	{	
		tracer.trace("Entering <getLocales>");
		
		String lang = null;
        String country = null;
		int count = 1;
        int numTokenLoc = 0;

		if (localesString != null)
		{
			StringTokenizer st = new StringTokenizer(localesString, ",");
		    numTokenLoc = st.countTokens();
		    // Sets browser and browserVersion, which choose the parsing branch below.
		    getBrowserVersion(this.getBrowser());
			
		    if (this.browser.equals(MSIE))
		    {
				//If the client browser is Internet Explorer     	
			    while (st.hasMoreTokens())
   			    {
					StringTokenizer st2 = new StringTokenizer(st.nextToken(), ";");
					String tok = st2.nextToken();
					tok = tok.trim();
					// A tag of 5 characters, such as "en-us", gives a country; other tags keep only
					// their language, and the wildcard "*", which names none, is skipped.
					if (tok.length() < 2)
						continue;
					lang = tok.substring(0,2).toLowerCase();
					    
					switch (tok.length())
					{
						case 2: 
							country = "";
							break;
						case 5:
							country = tok.substring(3,5).toUpperCase();
							break;
						default: 
							country = "";
							break;
					}
					
					// Keys start at 1 and follow header order, so the first listed locale gets key
					// 1.
					localesMap.put(new Integer(count++), new Locale(lang, country));
 				}
		    }
		    else //Other browsers (including Mozilla)
		    	if ((this.browserVersion.startsWith("1"))||
					(this.browserVersion.startsWith("2"))||
					(this.browserVersion.startsWith("3"))||
      				(this.browserVersion.startsWith("4")))
	       			{
						// The set removes duplicate locales, but the ranking follows HashSet
						// iteration order, not header order.
						Set set = new HashSet();
						//The locales are read without quality values and
						//ranked in reverse order of the set iteration
						
                        while (st.hasMoreTokens())
				        {
							// Quality values are not stripped on this branch, so a token like
							// "en;q=0.5" keeps only its language.
							String tok = st.nextToken();
							tok = tok.trim();
							if (tok.length() < 2)
								continue;
							lang = tok.substring(0,2).toLowerCase();
					
							switch (tok.length())
							{
								case 2: 
									country = "";
									break;
						
								case 5:
									country = tok.substring(3,5).toUpperCase();
									break;
								
								default: 
									country = "";
									break;
							}
							
							set.add(new Locale(lang, country));
						}
						//Now we are assembling the Map with locales keyed by a descending count
						Iterator it = set.iterator();
						// Keys count down from the number of distinct locales to 1.
						count = set.size(); //number of locales retrieved
						while (it.hasNext())
                        {
							localesMap.put(new Integer(count--), it.next());
                        }
	       			}
	       			else
	       				while (st.hasMoreTokens())
   			    		{
							StringTokenizer st2 = new StringTokenizer(st.nextToken(), ";");
							String tok = st2.nextToken();
							tok = tok.trim();
							if (tok.length() < 2)
								continue;
							lang = tok.substring(0,2).toLowerCase();
						    
							switch (tok.length())
							{
								case 2: 
									country = "";
									break;
							
								case 5:
									country = tok.substring(3,5).toUpperCase();
									break;
								
								default: 
									country = "";
									break;
							}
							
							localesMap.put(new Integer(count++), new Locale(lang, country));
	       		}
	       		tracer.trace("Users preferred locales retrieved...leaving <getLocales>");
		}
		else
			tracer.trace("Users preferred locales not available...leaving <getLocales>");

	// localesMap is a field, so repeated calls add to or overwrite earlier entries.
	return localesMap;
	}
	
	/** 
	 * returns the user-agent-properties string...
	 */
	public String getUserAgentProperties()
	{
		return userAgentProperties;
	}


}
