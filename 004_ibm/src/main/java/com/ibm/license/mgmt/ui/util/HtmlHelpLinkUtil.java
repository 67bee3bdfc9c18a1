package com.ibm.license.mgmt.ui.util;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.mdr.DrPortletUser;
import com.ibm.ui.framework.UserTaskManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.portlet.PortletRequest;

/**
 * utility class for create an html hyperlinks in the HTML range, and removing an
 * opening HTML range from a string. 
 * The implementation creates the <a in the correct format for the portlet/infocenter. 
 * 
 *
 */
public class HtmlHelpLinkUtil {

	/** Copyright */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

	// trace and error handling
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
			HtmlHelpLinkUtil.class);

	// fields for constructing the <a tag and the closing tag
	private String text;

	private String hostName;

	private String port;

	private String infocenterContextPath;

	private String htmlHelpFile;

	/**
	 * Left empty if no user task manager was given, in which case enclose builds a link starting
	 * with "://".
	 */
	private String httpPrefix = "";


	/**
	 * constructor for creating an hyperlink to html help file in the given
	 * taskcontext (contains information for construcing the link)	.
	 * 
	 * @param utm taskcontext used for creating the link.
	 */
	public HtmlHelpLinkUtil(UserTaskManager utm) {
		if (utm != null) {
			populateSomeFieldsFromUtm(utm);
		}
	}

	/**
	 * creates the enclosing element for a string, according to hostName and infocenterContextPath
	 * values, that creates a link to an html page that popups in a formatted window named
	 * 'PortletHelpWindow'.
	 * see method removeEnclosing.	
	 * 
	 * @return a string that can be used as an html hyperlink to open a formatted window. 
	 */
	public String enclose() {
		// All fields must be set first (constructor with a non-null manager, setText,
		// setHtmlHelpFile); null ones appear as the text "null" in the link.
		trace.entry("enclose");
		StringBuilder enclosingElement = new StringBuilder();

		// TODO: have a more generic way to handle sizes.
		enclosingElement = enclosingElement.append("<a href=\"#\" onClick=\"window.open('")
				.append(httpPrefix).append("://").append(hostName).append(":").append(port).append(
						"/").append(infocenterContextPath).append("/").append(htmlHelpFile).append(
						"?noframes=true', 'PortletHelpWindow', 'status=1,").append(
						"width=450,height=260,screenX=200,screenY=200,resizable=1,").append(
						"scrollbars=yes'); return false; \">").append(text).append("</a>");

		return enclosingElement.toString();
	}	
	
	/**
	 * 
	 * removes the hyperlink markup from a string that starts with &lt;html&gt;, keeping
	 * the text before the link and the link text, separated by the line separator.
	 * 	
	 * @param s string that should be processed by this method.
	 * 
	 * @return s if the pattern is not matched, otherwise the text before the link
	 * and the link text without the markup.
	 *   
	 */
	public static String removeEnclosing(String s) {
		trace.entry("removeEnclosing: " + s);
		String lineSeparator = System.getProperty("line.separator");
		String result = s;
		// Group 1 is text of word characters and spaces before the link; group 2 is link text up
		// to the first '{', '/' or '}', which still carries the trailing '<' of the closing tag.
		String regex = "<html>((?:\\w|\\s|\\d)*)(?:<BR>)*<a[^<>]*>((?:[^{/}])+).*";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(s);
		if (matcher.matches()) {
			// Drops that last character, the '<' of "</a>". Example: "<html>See <a
			// href=x>Help</a>" gives group 2 "Help<", so "Help".
			String textOfLink = matcher.group(2).substring(0, matcher.group(2).length() - 1);
			// If group 1 is empty, trim removes the leading line separator so only the link text
			// remains.
			result = (matcher.group(1) + lineSeparator + textOfLink).trim();
		}
		trace.exit("removeEnclosing: " + result);
		return result;
	}

	/**
	 * populates the HTML-help related fields using the contained user
	 * context. This information is required for constructing the
	 * URL of the help page. Information includes
	 * hostName, port, infocenter context path and the http scheme.
	 * 
	 * @param utm user task manager - which contain the data on the portlet  
	 * that is required for creating the URL. 
	 * 
	 */
	public void populateSomeFieldsFromUtm(UserTaskManager utm) {
		trace.entry("populateSomeFieldsFromUtm");

		// Assumes the user context is a DrPortletUser whose request is a PortletRequest; otherwise
		// this throws ClassCastException.
		hostName = ((PortletRequest) ((DrPortletUser) utm.getUserContext()).getWebApplicationAdapter().getRequest())
				.getServerName();

		infocenterContextPath = ((DrPortletUser) utm.getUserContext()).getInfocenterContextPath();

		int portInt = ((PortletRequest) ((DrPortletUser) utm.getUserContext()).getWebApplicationAdapter()
				.getRequest()).getServerPort();

		Integer portInteger = new Integer(portInt);
		port = portInteger.toString();

		// The scheme follows whether the current request is secure, so the help link matches the
		// page's protocol.
		if (((PortletRequest)((DrPortletUser)utm.getUserContext()).getWebApplicationAdapter().getRequest()).isSecure())
			httpPrefix = "https";
		else
			httpPrefix = "http";
		trace.exit("populateSomeFieldsFromUtm");
	}

	/**
	 * sets the file to refer in the constructed html, after the
	 * full infocenter infrastructure for help is loaded.
	 * 
	 * @param htmlHelpFile help file we wish to load.
	 */
	public void setHtmlHelpFile(String htmlHelpFile) {
		this.htmlHelpFile = htmlHelpFile;
	}

	/**
	 * sets the text to display to the user for the hyperlink
	 * 
	 * @param text the text to display to the user.
	 */
	public void setText(String text) {
		this.text = text;
	}
}
