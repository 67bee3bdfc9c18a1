/*
 * Wraps strings in fixed HTML fragments for display: bold text, links that open in a target named
 * "new", a bare html wrapper, or spaced parentheses; arguments are concatenated unchanged, so a
 * null shows as "null".
 */
package com.ibm.license.mgmt.ui.util;

import com.ibm.license.mgmt.copyright.Copyright;

public class TextUtilities {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	static public String bold(String string)
	{
		return "<html><b>" + string + "</b></html>";
	}
	
	static public String linkWithHtmlTags(String link, String text)
	{
		return "<html><a target=\"new\" href=\"" + link +"\">" + text + "</a></html>";
	}
	
	static public String linkWithoutHtmlTags(String link, String text)
	{
		// Same anchor without the outer html element, for embedding inside text already wrapped in
		// html.
		return "<a target=\"new\" href=\"" + link +"\">" + text + "</a>";
	}
	
	static public String closeWithinHtmlTags(String string)
	{
		return "<html>" + string + "</html>";
	}
	
	static public String closeWithinBrackets(String string)
	{
		return " ( " + string + " ) ";
	}
	
	
}
