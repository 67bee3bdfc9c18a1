package com.ibm.it.rome.slm.runtime.service.util;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmRoot;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * UnknownFilesUtility is a wildcard utility
 */
public class UnknownFilesUtility {
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(UnknownFilesUtility.class);
	private static List windowsPathToSkip = null;
	private static List unixPathToSkip = null;
	
	private static final String UNKNOWNFILES_PROPERTIES_FILE = "unknownFiles.properties";
	private static final String WINDOWS_PROPERTY_NAME = "windowsPathToSkip";
	private static final String UNIX_PROPERTY_NAME = "unixPathToSkip";
	private static final String FORMAT_DELIMITER = ";";
	private static final char WILDCARD = '*';
	
	static { /** PROPERTIES LOADING */
		Properties prop = loadProperty();
		if ( prop != null ) {
			windowsPathToSkip = splitWindowsProperty( prop.getProperty ( WINDOWS_PROPERTY_NAME ) ) ;			
			unixPathToSkip = splitUnixProperty( prop.getProperty ( UNIX_PROPERTY_NAME ) );
		}

	}
	
	// ACCESSOR METHODS FROM THE MEMORY
	
	public static List getWindowsPathToSkip () {
		return windowsPathToSkip;
	}
	
	public static List getUnixPathToSkip () {
		return unixPathToSkip;
	}
	
	// UTILITY METHOD	
	
	private static Properties loadProperty () {
		Properties prop = new Properties();
		SlmRoot theRoot = SlmRoot.getInstance();
		String fileName = new StringBuffer().append(theRoot.getConfFileLocation()).append(UNKNOWNFILES_PROPERTIES_FILE).toString();
		try {
			FileInputStream fin = new FileInputStream ( fileName );
			prop.load(fin);
		}
		catch ( Exception e ) {
			trace.debug("Error on loading {0}", fileName);
			return null;
		}
		trace.debug("File {0} successfully loaded", fileName);
		return prop;
	}
	
	/**
	 * Remove the ";" delimiter and return a List of formatted windows paths.
	 * @return List
	 * @param windowsPaths java.lang.String
	 */
	private static List splitWindowsProperty (String windowsPaths) {
		List result = null;
		if ( windowsPaths != null ) {			
			result = new ArrayList();			
			
			StringTokenizer st = new StringTokenizer(windowsPaths, FORMAT_DELIMITER);
			String windowsToken;
			while ( st.hasMoreElements() ) {
				windowsToken = WindowsFilesPaths.removeEndSeparator( ( ( String ) st.nextToken() ).trim() );
				if ( windowsToken.compareTo("") != 0 )
					result.add(WindowsFilesPaths.format(windowsToken));
			}

		}
		return result;
	}
	
	/**
	 * Remove the ";" delimiter and return a List of formatted unix paths.
	 * @return List
	 * @param unixPaths java.lang.String
	 */
	private static List splitUnixProperty (String unixPaths) {
		List result = null;
		if ( unixPaths != null ) {			
			result = new ArrayList();			
			
			StringTokenizer stu = new StringTokenizer(unixPaths, FORMAT_DELIMITER);
			String unixToken;
			while ( stu.hasMoreElements() ) {
				unixToken = UnixFilesPaths.removeEndSeparator( ( ( String ) stu.nextToken() ).trim() );
				if ( unixToken.compareTo("") != 0 )
					result.add(UnixFilesPaths.format(unixToken));
			}

		}
		return result;
	}
	
	/**
	 * This method takes a pattern as string and returns a PreProcessedPattern object
	 * @return com.ibm.it.rome.slm.runtime.service.util.PreProcessedPattern
	 * @param pattern java.lang.String
	 */
	public static PreProcessedPattern splitPattern ( String pattern ) {
		PreProcessedPattern result = null;
		if ( pattern != null ) {
			if ( !pattern.equals ( "" ) ) {
				boolean startsWithWildcard = false;
				boolean endsWithWildcard = false;
				
				Vector tokens = new Vector(5);
				StringTokenizer tokenizer = new StringTokenizer(pattern, String.valueOf(WILDCARD));
				String token;
				while ( tokenizer.hasMoreElements() ) {
					token = (String) tokenizer.nextToken();
					if ( !token.equals("") )
						tokens.add(token);
				}

				if ( pattern.charAt(0) == WILDCARD )
					startsWithWildcard = true;
				
				if ( pattern.charAt(pattern.length() - 1) == WILDCARD )
					endsWithWildcard = true;				
				
				result = new PreProcessedPattern (startsWithWildcard, endsWithWildcard, tokens);
				
			}
		}
		return result;
	}
	
	/**
	 * Return true if the 'text' matches the preprocessed wildcard pattern.
	 * The pattern must have at least one token.
	 * @return boolean
	 * @param patternAsObj com.ibm.it.rome.slm.runtime.service.util.PreProcessedPattern
	 * @param text java.lang.String
	 */
	public static boolean wildcardMatch(PreProcessedPattern patternAsObj, String text) {
		Vector tokens = patternAsObj.getTokens();
		boolean startsWithWildcard = patternAsObj.getStartsWithWildcard();		
		boolean endsWithWildcard = patternAsObj.getEndsWithWildcard();		
		
	
		int i = 1;
		boolean noMatch = false;
		String firstToken = ( String ) tokens.elementAt(0);
		
		if ( startsWithWildcard == true && text.indexOf ( firstToken ) == -1 ) noMatch = true;
		else {
			if ( startsWithWildcard == false ) {
				// se la stringa inizia per lo stesso pattern
				if ( !text.startsWith ( firstToken ) ) {
					noMatch = true;
				}			
			}
		}
		
		if ( noMatch == false ) {

			int strIndex = text.indexOf( firstToken ) + firstToken.length();
	
			// se il pattern non contiene wildcard, e l'endString e' piu' lungo
			if ( strIndex < text.length() && startsWithWildcard == false && endsWithWildcard == false && tokens.size() == 1 ) {
				noMatch = true;
			}
			else {			
				while (i < tokens.size() && noMatch == false && strIndex < text.length() ) {					
					String token = ( String ) tokens.elementAt(i);
					
					int foundIndex = text.indexOf( token , strIndex );
					if ( foundIndex == -1 ) noMatch = true;
	
					strIndex = foundIndex + token.length();
					i++;				
				}
		
				if ( noMatch == false ) {
					if ( i < tokens.size() ) noMatch = true;
					else {
						if ( strIndex != text.length() && endsWithWildcard == false && !text.endsWith ( ( String ) tokens.elementAt(i - 1) ) ) {
							noMatch = true;
						}							
					}				
				}									
			}
	
		}	
		return !noMatch;
	}
}
