package com.ibm.it.rome.common.admin.utils;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.CommonParametersInterface;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

public abstract class HttpRequestHandler implements CommonParametersInterface {
  static final String COPYRIGHT =
      "(C) Copyright Sample Vendor 2010. " +
      "All rights reserved.";

  //
  // Browser names
  //
  public static final String BROWSER_MSIE = "MSIE";
  public static final String BROWSER_NETSCAPE = "Netscape";
  /**
   * Most browsers send "Mozilla" in their User-Agent, so this value is only reached after the MSIE
   * and Netscape checks fail.
   */
  public static final String BROWSER_MOZILLA = "Mozilla";
  public static final String BROWSER_OPERA = "Opera";
  public static final String BROWSER_UNKNOWN = "Unknown";

  //
  // Operating systems names
  //
  public final static String LINUX_390     = "Linux s390";
  public final static String NT_MACHINE    = "nt";
  public final static String XP_MACHINE    = "xp";
  public final static String TWO_THOUSANDS_MACHINE = "2000";
  public final static String SUN_OS_MACHINE = "sunos";
  public final static String SOLARIS_MACHINE = "solaris";
  /**
   * The space matters: it matches "linux ppc"; the joined form "linuxppc" is checked on its own.
   */
  private final static String LINUX_PPC_MACHINE = "linux ppc";
  public static final String OS_HP_UX = "hp-ux";

  private static final String NOT_AVAILABLE = "not available";

  protected HttpServletRequest request = null;
  private String localesString = null;
  private String charset = null;
  private String userAgentProperties = null;
  private String contentType = null;
  private Map localesMap = new HashMap();
  private TraceHandler.TraceFeeder tracer = null;

  public abstract String getParameter (String parameterKey);
  public abstract String[] getParameterValues (String parameterKey);
  public abstract Enumeration getParameterNames();


 /**
  * Returns the part of this request's URL that names the servlet.
  * <p>
  * @return String The name of the servlet
  *
  **/
  public String getServletPath() {
    return this.request.getServletPath();
  }

 /**
  * Returns the name of the scheme used to make this request, for example,
  * http, https, or ftp.
  * <p>
  * @return String A String containing the name of the scheme of this request
  *
  **/
  public String getScheme() {
    return this.request.getScheme();
  }

 /**
  * Returns the host name of the server that received the request.
  * <p>
  * @return String The host name of the server that received the request
  *
  **/
  public String getServerName() {
    return this.request.getServerName();
  }

 /**
  * Returns the port number on which this request was received.
  * <p>
  * @return int The port number on which this request was received
  *
  **/
  public int getServerPort() {
    return this.request.getServerPort();
  }

 /**
  * Returns the full URI of this request. 
  * <p>
  * @return String The servlet URI
  *
  **/
  public String getRequestURI() {
    return this.request.getRequestURI();
  }

 /**
  * Returns the charset character encoding for this Request.
  * <p>
  * @return String The caracter encoding
  *
  **/
  public String getCharacterEncoding() {
    return this.request.getCharacterEncoding();
  }

 /**
  * Returns the value of the Content-Type header of this request.
  * <p>
  * @return String The content type
  *
  **/
  public String getContentType() {
    return contentType;
  }

  /**
   * Returns the userAgentProperties field.
   * @return Returns the userAgentProperties.
   */
  public String getUserAgentProperties() {
    return userAgentProperties;
  }

 /**
  * Returns the context path for this Request.
  * <p> 
  * @return String The context path
  * 
  **/
  public String getContextPath() {
    return this.request.getContextPath();
  }
  
 /**
  * Returns the browser name. It must be:  
  * <ul>
  *  <li> MSIE
  *  <li> Opera
  *  <li> Netscape
  *  <li> Mozilla
  *  <li> Unknown
  * </ul> 
  * <p> 
  * @return the browser name
  * 
  **/
  public String getBrowser() {
    // Also replaces the stored header with its lower-case form, which getBrowserVersion relies on.
    // A missing User-Agent header is treated as "not available".
    if (userAgentProperties == null) {
      userAgentProperties = NOT_AVAILABLE;
    }
    userAgentProperties = getUserAgentProperties().toLowerCase();
    if ( userAgentProperties.indexOf("msie") != -1 ) {
      return BROWSER_MSIE;
    } else	if ( (userAgentProperties.indexOf("mozilla") != -1) && (userAgentProperties.indexOf("msie") == -1) && (userAgentProperties.indexOf("netscape") != -1)) {
      return BROWSER_NETSCAPE;
    } else	if ( (userAgentProperties.indexOf("mozilla") != -1) && (userAgentProperties.indexOf("msie") == -1) && (userAgentProperties.indexOf("netscape") == -1)) {
      return BROWSER_MOZILLA;
    } else if ( userAgentProperties.indexOf("opera") != -1 ) {
      return BROWSER_OPERA;
    }
    return BROWSER_UNKNOWN;
  }

 /**
  * Retrieves the version of the connected browser. It basicly depends on the browser type.
  * With :
  * <ul>
    * <li><b>MSIE</b> the first three characters after the "MSIE" are returned
    * <li><b>Netscape</b> the first three characters after the "Mozilla" are returned
    * <li><b>Mozilla</b> the first four characters after the "rv" are returned
    * <li><b>Opera</b> the first four characters after the "opera" are returned
    * <li><b>Unknown</b> return the void value ("not available")
  * </ul>
  * <p> 
  * @return the version of the connected browser
  * 
  **/
  public String getBrowserVersion() throws CmnException {
    String browser = getBrowser();
    int pos = 0;
    if ( browser.equals(BROWSER_MSIE )) {
      pos = userAgentProperties.indexOf("msie");
      // Takes a fixed number of characters after each marker, for example "msie 6.0;" gives "6.0".
      // A shorter string throws StringIndexOutOfBoundsException.
      return userAgentProperties.substring( pos + 5, pos + 8);
    } else if ( browser.equals(BROWSER_NETSCAPE ) ) {
      pos = userAgentProperties.indexOf("mozilla");
      return userAgentProperties.substring( pos + 8, pos + 11);
    } else if ( browser.equals(BROWSER_MOZILLA ) ) {
      pos = userAgentProperties.indexOf("rv");
      // Skips only "rv", so "rv:1.7)" gives ":1.7". The version checks in getLocales then never
      // see a leading digit and take the other parsing path.
      return userAgentProperties.substring( pos + 2, pos + 6);
    } else if ( browser.equals(BROWSER_OPERA ) ) {
      pos = userAgentProperties.indexOf("opera");
      return userAgentProperties.substring( pos + 6, pos + 10);
    } else if ( browser.equals(BROWSER_UNKNOWN) ) {
      return NOT_AVAILABLE;
    }
    // Not reachable while getBrowser only returns the five constants.
    throw new CmnException ("CODWI7920E", new Object[] { "Accept-Language" });
  }

 /**
  * Retrieves the client OS name . It must be
  * <ul>
    * <li> <b>win32</b> 
    * <li> <b>linux</b> 
    * <li> <b>linux390</b> on Linux390
    * <li> <b>linuxppc</b> on linux-POWER
    * <li> <b>sun</b>  
    * <li> <b>aix</b>  
    * <li> <b>hpux</b>  
  * </ul>
  * <p>
  *        
  * @return the OS Name
  *
  **/
  public String getClientOsName() {
    String os = null;
    // A missing User-Agent header is treated as "not available". Returns null when no known
    // system matches.
    String clientOS = (userAgentProperties == null) ? NOT_AVAILABLE : userAgentProperties.toLowerCase();
    // Windows NT, WinNT, XP and 2000 user agents count as Windows.
    if ( (clientOS.indexOf("windows nt") < 0) && (clientOS.indexOf("winnt") < 0) && (clientOS.indexOf("xp") < 0) && (clientOS.indexOf("2000") < 0)) {
      if ( (clientOS.indexOf("sunos") < 0) && (clientOS.indexOf("solaris") < 0)) {
        if ((clientOS.indexOf("aix")) >= 0) {
          os = "aix";
        } else if ((clientOS.indexOf(OS_HP_UX)) >= 0) {
          os = "hpux";
        } else if ( (clientOS.indexOf(LINUX_PPC_MACHINE)) >= 0 ) {
          os = "linuxppc";
        } else if ( (clientOS.indexOf("linuxppc")) >= 0 ) {
          os = "linuxppc";
        } else if ((clientOS.indexOf(LINUX_390.toLowerCase())) >= 0) {
          os = "linux390";
        } else if ((clientOS.indexOf("linux")) >= 0) {
          os = "linux";
        }
      } else {
        os = "sun";
      }
    } else {
      os = "win32";
    }
    return os;
  }

 /**
  * Retrieves the MAP of the locales compatible with this
  * implementation. It depends on the characteristics
  * of the connected browser.
  * <p>
  * @return the map of the locales, keyed by their rank.
  *
  **/
  public Map getLocales() throws CmnException {
    tracer.entry( "getLocales" );
    
    String localeTag = null;
    String language = null;
    String country = null;
    int index = 1;
    Locale locale = null;
    Set localeSet = null;
    // A single tokenizer is shared by all branches; only one branch runs, since browser has just
    // one value.
    StringTokenizer localesTokenizer = new StringTokenizer(localesString, ",");
    // Detect the browser
    String browser = getBrowser();
    String browserVersion = getBrowserVersion();
    if ( ! browser.equals( BROWSER_UNKNOWN ) ) {
      tracer.trace ("Connected client browser is {0}, engine version {1}.", new Object[] { browser, browserVersion }  );
    } else {
      tracer.trace ("Connected client browser is unknown." );
    }
    if ( browser.equals( BROWSER_MSIE ) ) {
      StringTokenizer toto = null;
      while (localesTokenizer.hasMoreTokens()) {
        toto = new StringTokenizer( localesTokenizer.nextToken(), ";" );
        localeTag = toto.nextToken().trim();
        // The wildcard "*" names no language and is skipped. For "en-us;q=0.8" the parts give
        // language "en" and country "US".
        if (localeTag.length() < 2)
          continue;
        language = localeTag.substring(0,2).toLowerCase();
        switch (localeTag.length()) {
          case 2:
            country = "";
            break;
          case 5:
          case 7:
            country = localeTag.substring(3,5).toUpperCase( Locale.ENGLISH );
            break;
          default:
            country = "";
            tracer.debug( "Locale country not recognized and set to void." );
            break;
        }
        // Ranks start at 1 and follow header order, so rank 1 is the preferred locale.
        localesMap.put( new Integer( index++ ), new Locale( language, country ) );
      }
    }

    // Ambiguity on the browsers name. Never change the order of the if!
    if ( (browser.equals(BROWSER_NETSCAPE)) || (browser.equals(BROWSER_MOZILLA)) ) {
      if (browserVersion.startsWith("1") || browserVersion.startsWith("2") || browserVersion.startsWith("3") || browserVersion.startsWith("4")) {
        // The Set drops duplicates but loses header order, so ranks in this branch follow the
        // set's iteration order, not the client's preference.
        localeSet = new HashSet();
        while( localesTokenizer.hasMoreTokens() ) {
          // Tags are not split on ';', so a quality suffix makes the length neither 5 nor 7 and
          // the country becomes empty.
          localeTag = localesTokenizer.nextToken().trim();
          if (localeTag.length() < 2)
            continue;
          language = localeTag.substring(0,2).toLowerCase();
          switch( localeTag.length() ) {
            case 2:
              country = "";
              break;
            case 5:
            case 7:
              country = localeTag.substring(3,5).toUpperCase( Locale.ENGLISH );
              break;
            default:
              country = "";
              tracer.debug( "Locale country not recognized and set to void." );
              break;
          }
          locale = new Locale( language, country );
          // The locale is added when the Set doesn't contain any previous identical object.
          localeSet.add( locale );
        }
        Iterator toto = localeSet.iterator();
        index = localeSet.size();
        while (toto.hasNext()) {
          // Ranks count down from the set size to 1.
          localesMap.put( new Integer( index-- ), toto.next() );
        }
      } else {
        StringTokenizer toto2 = null;
        while( localesTokenizer.hasMoreTokens() ) {
          toto2 = new StringTokenizer( localesTokenizer.nextToken(), ";" );
          localeTag = toto2.nextToken().trim();
          if (localeTag.length() < 2)
            continue;
          language = localeTag.substring( 0,2 ).toLowerCase();
          switch (localeTag.length()) {
            case 2:
              country = "";
              break;
            case 5:
            case 7:
              country = localeTag.substring(3,5).toUpperCase(Locale.ENGLISH);
              break;
            default:
              country = "";
              tracer.debug( "Locale country not recognized and set to void." );
              break;
          }
          localesMap.put( new Integer( index++ ), new Locale( language, country ) );
        }
      }
    }

    if ( browser.equals( BROWSER_OPERA ) ) {
      StringTokenizer toto3 = null;
      while( localesTokenizer.hasMoreTokens() ) {
        toto3 = new StringTokenizer( localesTokenizer.nextToken(), ";" );
        localeTag = toto3.nextToken().trim();
        if (localeTag.length() < 2)
          continue;
        language = localeTag.substring(0,2).toLowerCase();
        switch (localeTag.length()) {
          case 2:
            country = "";
            break;
          case 5:
          case 7:
            country = localeTag.substring(3,5).toUpperCase(Locale.ENGLISH);
            break;
          default:
            country = "";
            tracer.debug( "Locale country not recognized and set to void." );
            break;
        }
        localesMap.put( new Integer(index++), new Locale(language, country) );
      }
    }

    tracer.exit( "getLocales" );
    // The map is a field, so a second call on the same handler adds to or overwrites the earlier
    // entries.
    return localesMap;
  }

  /**
   * Returns the charset field.
   * @return Returns the charset.
   */
  public String getCharset() {
    return charset;
  }

 /**
  * Constructor for HttpRequestHandler.
  * <p> 
  * @param request the HttpServletRequest
  * 
  **/
  public HttpRequestHandler (HttpServletRequest request) throws CmnException {
    this.request = request;
    this.tracer = new TraceHandler.TraceFeeder( getClass() );
    this.userAgentProperties = request.getHeader("User-Agent");
    this.localesString = request.getHeader("Accept-Language");
    if ( localesString == null ) { // English version if no locales is set.
      // Locale.US.toString() gives "en_US", which is five characters and parses as language "en",
      // country "US".
      this.localesString = Locale.US.toString();
    }
    this.charset = request.getHeader("Accept-Charset");
    if (this.charset == null) {
      // Never null afterwards; callers must compare against "not available".
      this.charset = NOT_AVAILABLE;
    }
    this.contentType = request.getHeader( "Content-Type" );
  }

} // end of file
